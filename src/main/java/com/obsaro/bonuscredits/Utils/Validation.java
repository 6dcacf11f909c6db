package com.obsaro.bonuscredits.Utils;

import android.widget.EditText;

import com.obsaro.bonuscredits.R;

/**
 * Field checks for the add-or-edit screens. A failed check sets an error on the field and
 * returns false; a passed one clears the error.
 */
public class Validation {

    public static boolean hasText(EditText editText) {
        editText.setError(null);
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(editText.getContext().getString(R.string.Required));
            return false;
        }
        return true;
    }

    /**
     * An empty field fails only when required. Otherwise the text must be digits with an optional
     * leading +.
     */
    public static boolean isPhoneNumber(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (text.length() == 0) {
            if (required) {
                editText.setError(editText.getContext().getString(R.string.Required));
            }
            return !required;
        }
        if (!text.matches("\\+?[0-9]+")) {
            editText.setError(editText.getContext().getString(R.string.NotAPhone));
            return false;
        }
        return true;
    }
}

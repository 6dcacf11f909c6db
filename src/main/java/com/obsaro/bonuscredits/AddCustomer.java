/*
 * Lets a user create a new customer, or edit and delete an existing one, depending on the
 * "AddCustomer" intent extra. When that extra is absent, the screen loads the customer named by
 * the "CustomerId" extra; otherwise update and delete stay disabled. Text fields and two spinners
 * fill the customer_* fields, which the save and update branches of onClick read once
 * checkValidation passes and then hand to DbHelper. Saving stays disabled until both spinners have
 * had an entry past position 0 picked. A successful insert returns result code 3 to the caller
 * before closing, while update and delete just close the screen.
 */
package com.obsaro.bonuscredits;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.Customer;
import com.obsaro.bonuscredits.Utils.Validation;

import java.util.Arrays;
import java.util.List;

public class AddCustomer extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    /**
     * Customer loaded by LoadEditData in edit mode. The update and delete branches read and change
     * it, so they need it loaded, and add mode disables those buttons.
     */
    Customer EditCustomer;
    String customer_id;
    EditText name, surname, phone, email;
    Button btnSave, btnUpdate, btnDelete;
    String customer_name, customer_surname,customer_phone, customer_email, customer_age, customer_gender;
    Spinner age, gender;
    /**
     * Each flag is set once its spinner gets a pick past position 0. Save is enabled only after
     * both are set, and neither flag is ever reset to false.
     */
    boolean spinage, spingender;
    int CountNonEmptyText=0;
    DbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_customer);

        btnSave=(Button)findViewById(R.id.btnSaveNewCustomer);
        btnSave.setOnClickListener(this);
        btnUpdate=(Button)findViewById(R.id.btnUpdateCustomer);
        btnUpdate.setOnClickListener(this);
        btnDelete=(Button)findViewById(R.id.btnDeleteCustomer);
        btnDelete.setOnClickListener(this);

        name = (EditText)findViewById(R.id.editCustName);
        surname = (EditText)findViewById(R.id.editCustSurname);
        email = (EditText)findViewById(R.id.editCustEmail);
        phone = (EditText)findViewById(R.id.editCustPhone);
        age = (Spinner) findViewById(R.id.spinAge);
        gender = (Spinner)findViewById(R.id.spinGender);

        // Name and surname are forced to upper case as they are typed; email and phone are kept as
        // entered.
        name.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        surname.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        db = new DbHelper(this);

        // Save starts disabled in both modes until the two spinner listeners below have each seen
        // a real pick.
        btnSave.setEnabled(false);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.ages,R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        age.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,R.array.gender,R.layout.spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(adapter2);

        age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, so reselecting it keeps the last picked age and leaves
                // the flag set.
                if(position>0){
                    customer_age=age.getSelectedItem().toString();
                    spinage=true;
                    if(spingender) {
                        btnSave.setEnabled(true);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                    customer_gender=gender.getSelectedItem().toString();
                    spingender=true;
                    if(spinage) {
                        btnSave.setEnabled(true);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validates when the field loses focus. The hasText result is not used here; the
                // full check runs again in checkValidation on save or update.
                if (!name.hasFocus()) {
                    Validation.hasText(name);
                }
            }
        });

        surname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!surname.hasFocus()) {
                    Validation.hasText(surname);
                }
            }
        });

        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!phone.hasFocus()) {
                    // This call passes true, while checkValidation passes false for the same
                    // field.
                    Validation.isPhoneNumber(phone, true);
                }
            }
        });

        /* Get calling Activity and fill data in layout */
        Intent intent = getIntent();

        String status = intent.getStringExtra("AddCustomer");

        // A missing "AddCustomer" extra means edit mode, and any non-null value means add mode.
        if (status == null)
            {
                customer_id = intent.getStringExtra("CustomerId");
                LoadEditData(customer_id);
            }
        else {
                btnDelete.setEnabled(false);
                btnUpdate.setEnabled(false);
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnSaveNewCustomer:

                // The texts are read fresh on each click, while age and gender were already stored
                // by the spinner listeners.
                customer_name = name.getText().toString();
                customer_surname = surname.getText().toString();
                customer_phone = phone.getText().toString();
                customer_email = email.getText().toString();

                if (checkValidation ())
                {
                    // A new customer gets the Member status string and a last argument of 0. A
                    // return of -1 counts as failure and keeps the screen open so the user can try
                    // again.
                    long id= db.insertCustomer(customer_name,customer_surname,customer_phone,customer_email,customer_age,customer_gender,getResources().getString(R.string.Member),0);

                    if (id!=-1){
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.Success),Toast.LENGTH_LONG).show();
                        Intent intent=new Intent();
                        // Result code 3 tells the calling activity that a customer was added.
                        setResult(3,intent);
                        finish();

                    }else{
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.Failure),Toast.LENGTH_LONG).show();
                    }


                }else{

                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.FillFailure),Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btnUpdateCustomer:

                customer_name = name.getText().toString();
                customer_surname = surname.getText().toString();
                customer_phone = phone.getText().toString();
                customer_email = email.getText().toString();
                // Position 0 of the age spinner is not an age range, so then age keeps the
                // listener's value or the loaded one, as gender always does.
                if (age.getSelectedItemPosition() > 0)
                    customer_age=age.getSelectedItem().toString();

                // The Customer is changed before validation, so a failed check leaves these edits
                // only in memory. The next update click sets every field again.
                EditCustomer.setName(customer_name);
                EditCustomer.setSurname(customer_surname);
                // Credits and status are set back to their own current values, so this screen
                // never changes them.
                EditCustomer.setCredits(EditCustomer.getCredits());
                EditCustomer.setStatus(EditCustomer.getStatus());
                EditCustomer.setEmail(customer_email);
                EditCustomer.setPhone(customer_phone);
                EditCustomer.setAgeRange(customer_age);
                EditCustomer.setGender(customer_gender);

                if (checkValidation ()){

                    long id= db.updateCustomer(EditCustomer);

                    // Unlike save, a successful update finishes without setting a result.
                    if (id!=-1){

                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.Success),Toast.LENGTH_LONG).show();

                        finish();

                    }else{

                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.Failure),Toast.LENGTH_LONG).show();

                    }

                }else{

                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.FillFailure),Toast.LENGTH_LONG).show();

                }

                break;

            case R.id.btnDeleteCustomer:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.Confirm));
                // Cancelling only shows a toast, and nothing is deleted.
                builder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.DeleteCancel),Toast.LENGTH_LONG).show();
                    }
                });

                builder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes the loaded customer with a flag of true, then closes the
                        // database before finishing, so no further database work follows on this
                        // screen.
                        db.deleteCustomerAndTask(EditCustomer,true);
                        db.closeDB();
                        finish();
                    }
                });

                // show() returns at once, and the delete happens later, only in the Yes callback.
                builder.show();

                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Every check runs without short-circuiting, so name, surname and phone are each validated
     * even after an earlier one fails. Email, age and gender are not checked here.
     */
    private boolean checkValidation ()
    {

        boolean ret = true;

        if (!Validation.hasText(name)) ret = false;
        if (!Validation.hasText(surname)) ret = false;
        if (!Validation.isPhoneNumber(phone, false)) ret = false;

        return ret;
    }

    private void LoadEditData(String cust_id)
    {

        // A null id loads nothing, which leaves EditCustomer null and the fields empty.
        if (cust_id != null)
        {

            // The id extra must be numeric text, because Integer.parseInt throws
            // NumberFormatException otherwise.
            EditCustomer = db.getCustomer(Integer.parseInt(cust_id));

            name.setText(EditCustomer.getName());
            surname.setText(EditCustomer.getSurname());
            email.setText(EditCustomer.getEmail());
            phone.setText(EditCustomer.getPhone());

            // Seeding these from the record lets update keep the stored age and gender when the
            // user picks nothing new.
            customer_age = EditCustomer.getAgeRange();
            customer_gender = EditCustomer.getGender();

            List<String> Ages = Arrays.asList(getResources().getStringArray(R.array.ages));
            List<String> Genders = Arrays.asList(getResources().getStringArray(R.array.gender));

            // Finds the stored value among the resource entries by exact string match. For
            // example, if it equals the entry at index 2, the spinner moves to position 2. With no
            // match, the spinner keeps its current position.
            for (int i=0;i<Ages.size();i++) {
                if (Ages.get(i).toString().equals(customer_age)) {
                    age.setSelection(i);
                    break;
                }
            }
            for (int i=0;i<Genders.size();i++) {
                if (Genders.get(i).toString().equals(customer_gender)) {
                    gender.setSelection(i);
                    break;
                }
            }

        }
    }


}

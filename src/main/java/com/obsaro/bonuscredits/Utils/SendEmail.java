/*
 * Builds a localized email from the first AnEmail in a list and hands it to a mail app the user
 * picks through an Android send chooser. The body alternates string resources with the service
 * name, customer credits, discount credits, discount percent and price, and the price is followed
 * by a euro sign. Intent extras carry a one-element recipient array, the subject and the text.
 */
package com.obsaro.bonuscredits.Utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obsaro.bonuscredits.Models.AnEmail;
import com.obsaro.bonuscredits.R;

import java.util.ArrayList;

public class SendEmail {
    public static final String Eggs = "TVFiTlA43om0jpJpLTNQcwhkWwjD0goqYRTkysVONGlowEl7+lfeFeyf3xCtHcSliGsQZz3hPu3xhbG8AsuiX6QIDAQA";

    /**
     * Reads only element 0, so the list must not be empty; an empty list throws
     * IndexOutOfBoundsException before anything is shown. The method returns true whichever branch
     * runs.
     */
    public static boolean Email(Activity act, ArrayList<AnEmail> emaillist){
        String Email = emaillist.get(0).getEmailAddress();
        String Subject = emaillist.get(0).getSubject();
        String ServiceName = emaillist.get(0).getServiceName();
        String CustomerCredits = emaillist.get(0).getCustomerCredits();
        String DiscountCredits = emaillist.get(0).getDiscountCredits();
        String DiscountPercent = emaillist.get(0).getDiscountPercent();
        String ServicePrice = emaillist.get(0).getServicePrice();
        // A missing or empty address takes the toast branch. In that case the activity stays open
        // and no intent is sent.
        if (Email != null && Email.length() > 0) {
            String message = act.getResources().getString(R.string.TextEmail) + act.getResources().getString(R.string.TextEmail0) + " " + ServiceName + act.getResources().getString(R.string.TextEmail1) + " " + CustomerCredits + ".\n" + act.getResources().getString(R.string.TextEmail2) + " " + DiscountCredits + " " + act.getResources().getString(R.string.TextEmail3) + " " + act.getResources().getString(R.string.TextEmail4) + " " + DiscountPercent + " " + act.getResources().getString(R.string.TextEmail5) + " " + act.getResources().getString(R.string.TextEmail6) + " " + ServicePrice + "€\n\n" + act.getResources().getString(R.string.TextEmail7);
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{Email});
            email.putExtra(Intent.EXTRA_SUBJECT, Subject);
            email.putExtra(Intent.EXTRA_TEXT, message);
            // The message/rfc822 type limits the chooser to apps that handle email messages rather
            // than any share target.
            email.setType("message/rfc822");
            act.finish();
            act.startActivity(Intent.createChooser(email, act.getResources().getString(R.string.ChooseApp)));
        }else{
            Toast.makeText(act.getBaseContext(), act.getResources().getString(R.string.NoEmail), Toast.LENGTH_LONG).show();
        }
        return true;
    }
}

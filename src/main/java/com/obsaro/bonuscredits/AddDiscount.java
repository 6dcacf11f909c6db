/*
 * Lets a user add a discount to the service passed in the "SERVICEID" extra, or edit and delete an
 * existing discount named by "DiscountId". The "AddDiscount" extra picks the mode: when absent,
 * the screen loads the discount and disables save; when present, it disables update and delete.
 * The percent spinner listener and LoadEditData both fill the shared percent field, which save and
 * update send to DbHelper. A successful create returns result code 4 before closing.
 */
package com.obsaro.bonuscredits;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.obsaro.bonuscredits.Models.Discount;
import com.obsaro.bonuscredits.Utils.Validation;

import java.util.Arrays;
import java.util.List;

public class AddDiscount extends AppCompatActivity implements View.OnClickListener ,AdapterView.OnItemSelectedListener {

    Spinner spinPercent;
    EditText name,credits,details;
    /**
     * ServiceID is used only by save, which parses it as an int, so add mode needs a numeric
     * SERVICEID extra.
     */
    String ServiceID,Discount_id, discount_name, discount_credits, discount_details,percent;
    Button btnSave, btnUpdate, btnDelete;
    /**
     * Loaded only in edit mode. Update and delete read it, and add mode keeps them from running by
     * disabling their buttons.
     */
    Discount EditDiscount;
    DbHelper db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_discount);
        db = new DbHelper(this);

        /* Get calling Activity and fill data in layout */

        Intent intent = getIntent();
        ServiceID = intent.getStringExtra("SERVICEID");

        spinPercent=(Spinner)findViewById(R.id.spinDiscount);
        credits=(EditText)findViewById(R.id.editDiscountCredits);
        name=(EditText)findViewById(R.id.editDiscountName);
        details=(EditText)findViewById(R.id.editDiscountDetails);

        // Name and details are upper-cased as they are typed; credits are not filtered.
        name.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        details.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        btnSave =(Button)findViewById(R.id.btnDiscountSave);
        btnSave.setOnClickListener(this);
        btnUpdate=(Button)findViewById(R.id.btnDiscountUpdate);
        btnUpdate.setOnClickListener(this);
        btnDelete=(Button)findViewById(R.id.btnDiscountDelete);
        btnDelete.setOnClickListener(this);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.discount_percent,R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPercent.setAdapter(adapter);

        spinPercent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, so in add mode percent stays null until a real entry is
                // picked, and save checks for that.
                if(position>0){
                    percent=spinPercent.getSelectedItem().toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        String status = intent.getStringExtra("AddDiscount");

        if (status == null)
        {
            Discount_id = intent.getStringExtra("DiscountId");
            // Edit mode turns save off, so an existing discount changes only through update.
            btnSave.setEnabled(false);
            LoadEditData(Discount_id);
        }
        else {
            btnDelete.setEnabled(false);
            btnUpdate.setEnabled(false);
            btnSave.setEnabled(true);
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnDiscountSave:
                // Empty credits, or no percent picked, are refused before the credits are parsed.
                discount_credits=credits.getText().toString();
                discount_details=details.getText().toString();
                discount_name=name.getText().toString();
                if (!Validation.hasText(credits) || percent == null){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.FillFailure),Toast.LENGTH_LONG).show();
                    break;
                }
                // Name and details are not validated on save, so they may be empty.
                // Integer.parseInt needs credits as digits within int range, or it throws
                // NumberFormatException.
                long id=db.createDiscount(Integer.parseInt(ServiceID), percent,Integer.parseInt(discount_credits), discount_name, discount_details);
                // Success here means an id above -1, while update instead compares against -1 with
                // !=.
                if (id>-1){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.Success),Toast.LENGTH_LONG).show();
                    Intent intent=new Intent();
                    // Result code 4 tells the caller that a discount was created.
                    setResult(4,intent);

                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.Failure),Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnDiscountUpdate:
                discount_name=name.getText().toString();
                discount_credits=credits.getText().toString();
                discount_details = details.getText().toString();
                // The entry at position 0 is not a percent, so it keeps the stored or picked one.
                if (spinPercent.getSelectedItemPosition() > 0)
                    percent = spinPercent.getSelectedItem().toString();

                // These changes reach the object before validation. If validation fails, nothing
                // is saved, and the next click sets them again.
                EditDiscount.setName(discount_name);
                EditDiscount.setDetails(discount_details);
                EditDiscount.setDiscount(percent);


                if (checkValidation ()){
                    // Parsed only once validation has refused empty credits.
                    EditDiscount.setCredits(Integer.parseInt(discount_credits));

                    long idUp = db.updateDiscount(EditDiscount);

                    if (idUp != -1){

                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.Success),Toast.LENGTH_LONG).show();

                        // No result is set on update, unlike save.
                        finish();

                    }else{

                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.Failure),Toast.LENGTH_LONG).show();

                    }

                }else{

                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.FillFailure),Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.btnDiscountDelete:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.Confirm));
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
                        // Deletes by the loaded discount's id, then closes the database before
                        // finishing.
                        db.deleteDiscounts(EditDiscount.getDiscountid());
                        db.closeDB();
                        finish();
                    }
                });

                // show() does not wait. Deletion happens only in the Yes callback, and No just
                // shows a toast.
                builder.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * All checks always run, so name, details and credits each get validated. Percent is not
     * checked.
     */
    private boolean checkValidation()
    {
        boolean ret=true;

        if(!Validation.hasText(name))ret=false;
        if(!Validation.hasText(details))ret=false;
        if(!Validation.hasText(credits))ret=false;

        return ret;
    }

    private void LoadEditData(String discount_id)
    {

        // With a null id nothing loads, and EditDiscount stays null.
        if (discount_id != null)
        {

            EditDiscount = db.getDiscount(Integer.parseInt(discount_id));

            name.setText(EditDiscount.getName());
            // Credits are held as an int and shown as decimal text, so 150 becomes "150", which
            // update later parses back.
            credits.setText(String.valueOf(EditDiscount.getCredits()));
            details.setText(EditDiscount.getDetails());

            // Keeps the stored percent so update saves it unchanged when no new entry is picked.
            percent = EditDiscount.getDiscount();


            List<String> Percent = Arrays.asList(getResources().getStringArray(R.array.discount_percent));

            // Uses an exact string match against the resource entries. A stored percent equal to
            // the entry at index 3 selects position 3, and no match leaves the spinner where it
            // is.
            for (int i=0;i<Percent.size();i++) {
                if (Percent.get(i).toString().equals(percent)) {
                    spinPercent.setSelection(i);
                    break;
                }
            }

        }
    }

}

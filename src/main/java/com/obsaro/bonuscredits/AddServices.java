/*
 * Runs one form screen that either creates a service record or edits and deletes an existing one,
 * storing it through DbHelper. onCreate wires the buttons, the caps filters, the gender spinner
 * and the per-field focus checks. It then picks the mode from the launching intent: with no
 * "AddService" extra it loads the record named by the "ServiceID" extra into the fields and into
 * EditService, otherwise update and delete are disabled. onClick reads the fields into the
 * service_* strings, runs checkValidation and then inserts or updates; delete runs only after a
 * confirm dialog. service_gender is shared by the spinner listener, LoadEditData and both save
 * paths.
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
import com.obsaro.bonuscredits.Models.Service;
import com.obsaro.bonuscredits.Utils.Validation;

import java.util.Arrays;
import java.util.List;

public class AddServices extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
    Spinner spinServiceGender;
    Button btnSave, btnUpdate, btnDelete;
    EditText name,price,credits,details;
    /**
     * Strings copied from the fields on each save or update press; service_gender is instead set
     * by the spinner or by LoadEditData and kept across presses.
     */
    String service_name,service_price,service_details,service_gender;
    String service_credits,service_id;
    DbHelper db;
    /**
     * Record being edited; assigned only in LoadEditData, then changed and written by the update
     * path and passed to the delete path.
     */
    Service EditService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_service);
        spinServiceGender = (Spinner)findViewById(R.id.spinServiceGender);

        btnSave =(Button)findViewById(R.id.btnServiceSave);
        btnSave.setOnClickListener(this);
        btnUpdate = (Button)findViewById(R.id.btnServiceUpdate);
        btnUpdate.setOnClickListener(this);
        btnDelete =(Button)findViewById(R.id.btnServiceDelete);
        btnDelete.setOnClickListener(this);

        name =(EditText)findViewById(R.id.editServiceName);
        price =(EditText)findViewById(R.id.editServicePrice);
        credits =(EditText)findViewById(R.id.editServiceCredits);
        details =(EditText)findViewById(R.id.editServiceDetails);
        // setFilters replaces any filters set earlier on the field, so name and details hold only
        // the caps filter, and text typed or pasted there is stored upper-case.
        name.setFilters(new InputFilter[] {new InputFilter.AllCaps()});//all caps
        details.setFilters(new InputFilter[] {new InputFilter.AllCaps()});//all caps


        db = new DbHelper(this);

        ArrayAdapter<CharSequence> adapterG = ArrayAdapter.createFromResource(this, R.array.gender, R.layout.spinner_item);
        adapterG.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinServiceGender.setAdapter(adapterG);
        spinServiceGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 never updates service_gender, so choosing it leaves the last picked
                // or loaded value in place, or null on a new record where nothing was picked.
                if(position>0){
                    service_gender=spinServiceGender.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each of the three required fields runs Validation.hasText when it loses focus, the same
        // check checkValidation repeats on save; the boolean result is discarded here.
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if( !name.hasFocus() ) {
                    Validation.hasText(name);
                }
            }
        });
        price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if( !price.hasFocus() ) {
                    Validation.hasText(price);
                }
            }
        });
        credits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if( !credits.hasFocus() ) {
                    Validation.hasText(credits);
                }
            }
        });

        final Intent intent = getIntent();
        String status = intent.getStringExtra("AddService");
        // Only the presence of the "AddService" extra matters: absent means edit mode, so an edit
        // launch must send "ServiceID" instead; any value means add mode.
        if(status==null){
            service_id = intent.getStringExtra("ServiceID");
            LoadEditData(service_id);
        }
        else{
            btnDelete.setEnabled(false);
            btnUpdate.setEnabled(false);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnServiceSave:
                service_name=name.getText().toString();
                service_price=price.getText().toString();
                service_credits=credits.getText().toString();
                service_details=details.getText().toString();

                // insertService returns a row id, with -1 taken as failure; only success sets
                // result code 2 and closes the screen, so a failed insert keeps the typed data for
                // another try.
                if(checkValidation()){
                    long InsResult=db.insertService(service_name,service_price,Integer.parseInt(service_credits),service_details,service_gender);
                    if (InsResult!=-1) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Success), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        setResult(2, intent);
                        finish();//finishing activity
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Failure), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.FillFailure), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnServiceUpdate:
                service_name=name.getText().toString();
                service_price=price.getText().toString();
                service_credits=credits.getText().toString();
                service_details=details.getText().toString();
                // As on the add path, position 0 of the gender spinner is ignored, so the
                // stored or picked gender is kept.
                if (spinServiceGender.getSelectedItemPosition() > 0)
                    service_gender=spinServiceGender.getSelectedItem().toString();

                // These setters run before checkValidation, so a rejected update still leaves the
                // typed values in EditService; nothing is written until updateService runs.
                EditService.setService_name(service_name);
                EditService.setService_price(service_price);
                EditService.setService_details(service_details);
                EditService.setService_gender(service_gender);
                if(checkValidation()){
                    // Parsed only once validation has refused an empty field.
                    EditService.setService_credits(Integer.parseInt(service_credits));
                    int UpdResult=db.updateService(EditService);
                    if (UpdResult!=-1) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Success), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Failure), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.FillFailure), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnServiceDelete:
                // Nothing is deleted until the user confirms; the No button only shows a
                // cancellation toast, and the dialog closes on either choice.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.Confirm));
                alertDialog.setNegativeButton(getResources().getString(R.string.No),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.DeleteCancel), Toast.LENGTH_LONG).show();
                            }
                        });
                alertDialog.setPositiveButton(getResources().getString(R.string.Yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the loaded EditService with a true flag to the helper,
                                // then closes the database before finishing; the count call's
                                // result is not used.
                                db.deleteServiceAndTask(EditService,true);
                                db.getServicesCount();
                                db.closeDB();
                                finish();
                            }
                        });
                alertDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Sets ret rather than returning at the first failure, so hasText runs on all three required
     * fields every time; details is not checked. Example: empty name and empty credits give false
     * after both checks run.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(name)) ret = false;
        if (!Validation.hasText(price)) ret = false;
        if (!Validation.hasText(credits)) ret = false;
        return ret;
    }

    /**
     * Satisfies the OnItemSelectedListener interface the class declares; the spinner is given a
     * separate anonymous listener in onCreate, so selections are handled there.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    //_______________________________ Προετοιμασία screen για επεξεργασία____________________________
    private void LoadEditData(String serv_id){
        // Fills the form from the stored record; with a null id nothing is loaded and EditService
        // stays unset. The id arrives as a string extra and is parsed to int for getService.
        if(serv_id!=null){
            EditService=db.getService(Integer.parseInt(serv_id));
            name.setText(EditService.getService_name());
            price.setText(EditService.getService_price());
            credits.setText(Integer.toString(EditService.getService_credits()));
            details.setText(EditService.getService_details());
            service_gender=EditService.getService_gender();

            // Selects the spinner row whose text equals the stored gender, stopping at the first
            // match; a stored value equal to array entry 2 gives setSelection(2). With no match
            // the spinner keeps its current row and service_gender still holds the stored value.
            List<String> Genders = Arrays.asList(getResources().getStringArray(R.array.gender));
            for(int j=0; j<Genders.size(); j++){
                if (Genders.get(j).toString().equals(service_gender)) {
                    spinServiceGender.setSelection(j);
                    break;
                }
            }
        }
    }

}

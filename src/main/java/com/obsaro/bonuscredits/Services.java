/*
 * Lists the catalogue of services from the local database, filtered by the customer's gender when
 * one is passed in. Tapping a service for a given customer records a task after confirmation, adds
 * the service's credits to the customer, recomputes the membership tier through CheckCredits and
 * opens Tasks. The floating button opens AddServices, except when exactly five services exist and
 * billing reports no premium; then it offers a purchase flow. That flow goes through the account
 * picker, onActivityResult and md5 before reaching the billing object. The billing helper gets
 * each activity result before this screen's own handling, and the lifecycle calls are forwarded to
 * MyBilling.
 */
package com.obsaro.bonuscredits;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsaro.bonuscredits.Adapters.CatalogueAdapter;
import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.Customer;
import com.obsaro.bonuscredits.Models.Service;
import com.obsaro.bonuscredits.Util.IabHelper;
import com.google.android.gms.common.AccountPicker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Services extends AppCompatActivity {

    boolean ServiceLimit;
    DbHelper db;
    ListView myServices;
    IabHelper mHelper;
    /**
     * Created in onCreate; onStart and onResume call into it, so both depend on onCreate having
     * run first.
     */
    MyBilling startBilling;
    @Override
    protected void onStart() {
        super.onStart();
        // The Android lifecycle runs onStart after onCreate, so startBilling is already assigned
        // here.
        startBilling.onStart();
    }
    TextView mTitleTextView;
    String CustomerID, CustomerGender, possibleEmail;
    /**
     * Row id returned by createTASK; any value above -1 is treated as a successful insert.
     */
    long taskid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalogue);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.Services));
        actionBar.setCustomView(R.layout.actionbar_client_item_no);
        View myview = actionBar.getCustomView();
        actionBar.setDisplayShowHomeEnabled(false);
        TextView mTitleText = (TextView) myview.findViewById(R.id.textView16);
        mTitleTextView = (TextView) myview.findViewById(R.id.txtClientCount);
        db = new DbHelper(this);
        myServices = (ListView) findViewById(R.id.listServices);
        Intent intent = getIntent();
        // Null when the screen is opened without a customer; item taps then only make the row
        // unclickable instead of creating a task.
        CustomerID = intent.getStringExtra("CustomerID");
        CustomerGender = intent.getStringExtra("CustomerGender");

        db.insertServiceLimit(0);
        myServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                                if (CustomerID != null) {
                                    // Assumes the extra is a decimal number; any other text throws
                                    // NumberFormatException inside the click handler.
                                    final long custId = Long.parseLong(CustomerID);
                                    // The service id is read from a hidden text view in the row
                                    // rather than from the position, so each row layout must carry
                                    // numeric text in txtService_id.
                                    TextView txtid = (TextView) view.findViewById(R.id.txtService_id);
                                    final String serid = txtid.getText().toString();
                                    final Service SelectedService = db.getService(Long.parseLong(serid));


                                    AlertDialog.Builder builder = new AlertDialog.Builder(Services.this);
                                    builder.setTitle(getResources().getString(R.string.Confirm));
                                    // The confirmation reads the name, the With string, the price
                                    // followed by a euro sign, the And string and then the
                                    // details.
                                    builder.setMessage(SelectedService.getService_name() + " " + getResources().getString(R.string.With) + " " + SelectedService.getService_price() + "\u20ac " + getResources().getString(R.string.And) + " " + SelectedService.getService_details());
                                    builder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            // Declining only shows a toast; nothing is written to
                                            // the database.
                                            Toast.makeText(getApplicationContext(), "No is clicked",
                                                    Toast.LENGTH_LONG).show();

                                        }

                                    });

                                    builder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            // The task is stored only when the user confirms,
                                            // pairing the customer with the tapped service.
                                            taskid = db.createTASK(custId, Long.parseLong(serid));
                                            if (taskid > -1) {
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Success), Toast.LENGTH_LONG).show();
                                                //EDW GINETE TO UPDATE TIS STATUS TOY CUSTOMER!
                                                Customer MyCustomerUpdate = db.getCustomer(custId);
                                                // The service is loaded again by the same id to read
                                                // how many credits it grants.
                                                Service MyCustomersService = db.getService(Long.parseLong(serid));
                                                int ServiceCredits = MyCustomersService.getService_credits();
                                                int credits = MyCustomerUpdate.getCredits();
                                                MyCustomerUpdate.setCredits(credits + ServiceCredits);
                                                // Status is computed from the new total, not the old
                                                // one: a customer with 25 credits taking a service
                                                // worth 10 ends at 35, and CheckCredits(35) yields
                                                // SilverMember.
                                                String Status = CheckCredits(credits + ServiceCredits);
                                                MyCustomerUpdate.setStatus(Status);
                                                db.updateCustomer(MyCustomerUpdate);

                                            }
                                            //StartIntent!
                                            Intent myIntent = new Intent(getBaseContext(), Tasks.class);
                                            // Tasks is started whether or not the insert
                                            // succeeded, with both ids passed as strings.
                                            myIntent.putExtra("ServiceID", serid);
                                            myIntent.putExtra("CustomerID", String.valueOf(CustomerID));
                                            // Starting an activity from the base context instead
                                            // of the activity requires FLAG_ACTIVITY_NEW_TASK.
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getBaseContext().startActivity(myIntent);

                                        }
                                    });
                                    builder.show();
                                } else {
                                    view.setClickable(false);
                                }
                            }
                        });

                db.getCustomerCountByGender(CustomerGender);
                // This count covers all services and fills the action bar even when the list below
                // is filtered by gender.
                int Count = db.getServicesCount();
                mTitleTextView.setText(String.valueOf(Count));
                mTitleText.setText(getResources().getString(R.string.OfferedServices));

                // With a gender the filtered list is always bound; without one, a list is bound
                // only when at least one service exists, otherwise the ListView keeps no adapter.
                if (CustomerGender !=null) {
                    ArrayList<Service> arrayOfServices = new ArrayList<Service>();
                    arrayOfServices = db.getAllServicesByGender(CustomerGender);
                    CatalogueAdapter adapter = new CatalogueAdapter(this, arrayOfServices);
                    myServices.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else if (Count > 0) {
                    ArrayList<Service> arrayOfServices = new ArrayList<Service>();
                    arrayOfServices = db.getAllServices();
                    CatalogueAdapter adapter = new CatalogueAdapter(this, arrayOfServices);
                    myServices.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }


                startBilling = new MyBilling(this);
                startBilling.onCreate();
                // Copied out so onActivityResult and onDestroy can reach the helper directly.
                mHelper = startBilling.mHelper;

        FloatingActionButton FAB =(FloatingActionButton)findViewById(R.id.fab2);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ServiceCount = db.getServicesCount();
                ServiceLimit = db.getServiceLimit();
                        // Only a count of exactly five triggers the purchase check; counts such as
                        // 4 or 6 go straight to AddServices.
                        if ((ServiceCount==5))
                        {
                            // Premium state is read from the billing object at the moment of the
                            // tap.
                            if (startBilling.mIsPremium==false) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(Services.this);
                                builder.setTitle("Start Buying Procedure?");
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                    }

                                });

                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // The picker is restricted to Google accounts, and its
                                        // result comes back to onActivityResult under request code
                                        // 1976.
                                        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
                                        startActivityForResult(intent, 1976);
                                        dialog.dismiss();

                                    }
                                });
                                builder.show();

                            }
                            else
                            {
                                Intent intent = new Intent(getBaseContext(), AddServices.class);
                                intent.putExtra("AddService", "1");
                                // Request code 3 tells onActivityResult to reload the list once
                                // the add screen returns.
                                startActivityForResult(intent, 3);
                            }
                        }
                        else {
                            Intent intent = new Intent(getBaseContext(), AddServices.class);
                            intent.putExtra("AddService", "1");
                            startActivityForResult(intent, 3);
                        }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        Log.d("MHELPER", String.valueOf(mHelper));
        // Codes 3 and 1976 are handled only when mHelper exists and reports that it did not
        // consume the result; with a null helper neither branch runs.
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            if (requestCode == 3) {

                // After adding, the full unfiltered list is shown, even if the screen was opened
                // for one gender.
                ArrayList<Service> arrayOfServices = new ArrayList<Service>();
                arrayOfServices = db.getAllServices();
                CatalogueAdapter adapter = new CatalogueAdapter(this, arrayOfServices);
                myServices.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                int Count = db.getServicesCount();
                mTitleTextView.setText(String.valueOf(Count));
                db.closeDB();
            }
            // The account name is read only on RESULT_OK, since a cancelled picker may return no
            // data.
            if ((requestCode == 1976) && (resultCode == Activity.RESULT_OK)) {
                String emailAddress = data.getStringExtra("authAccount");
                Calendar c = Calendar.getInstance();
                // The timestamp has minute precision, so the same account picked twice within one
                // minute produces the same hash.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm");
                String formattedDate = df.format(c.getTime());
                // The hashed account-plus-time string becomes the value handed to
                // purchaseRemoveAds.
                possibleEmail = md5(emailAddress + formattedDate);
                startBilling.purchaseRemoveAds(possibleEmail);
            }
        }
    }
    @Override
    public void onBackPressed()
    {
        Intent it = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity, and finish drops this
        // screen as well.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }


    /**
     * Maps a credit total to a tier label: under 10 Member, 10 to 29 Bronze, 30 to 49 Silver, 50
     * to 79 Gold, 80 and above Platinum. The ranges do not overlap, so one branch matches;
     * negative totals also give Member.
     */
    public String CheckCredits(int credits)
    {
        String status = getResources().getString(R.string.Member);
        if (credits < 10) {
            status = getResources().getString(R.string.Member);
        }
        if ((credits >= 10) && (credits < 30)) {
            status = getResources().getString(R.string.BronzeMember);
        }
        if ((credits >= 30) && (credits < 50)) {
            status = getResources().getString(R.string.SilverMember);
        }
        if ((credits >= 50) && (credits < 80)) {
            status = getResources().getString(R.string.GoldMember);
        }
        if (credits >= 80) {
            status = getResources().getString(R.string.PlatinumMember);
        }
        return status;
    }

    /**
     * Returns the MD5 of the string's bytes, taken in the platform default charset, as 32
     * lowercase hex characters. It returns an empty string when the MD5 algorithm is unavailable.
     */
    private static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 gives ff
                // instead of ffffffff.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values so every byte takes two characters; for example, 0x0a
                // gives a, which becomes 0a.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.dispose();
            // Nulling the field after dispose makes later onActivityResult calls skip the helper.
            mHelper = null;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen and reloads the list, for the customer's gender when
        // one was given, and the count, so services added elsewhere show up.
        ArrayList<Service> arrayOfServices = new ArrayList<Service>();
        arrayOfServices = CustomerGender != null ? db.getAllServicesByGender(CustomerGender) : db.getAllServices();
        CatalogueAdapter adapter = new CatalogueAdapter(this, arrayOfServices);
        myServices.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        int Count = db.getServicesCount();
        mTitleTextView.setText(String.valueOf(Count));
        db.closeDB();
        // Billing resumes only after the list has been rebuilt.
        startBilling.onResume();
    }
}

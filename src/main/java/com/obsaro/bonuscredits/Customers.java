/*
 * Lists customers from DbHelper and lets the user narrow, open, add and delete them. arrayOfUsers
 * holds the current base list, replaced by the first load, onResume, each status or gender filter
 * and each delete; the search box never changes it and instead copies surname prefix matches into
 * TemparrayOfUsers and shows those. A tap opens Services for that customer, a long press stores
 * the customer id in custid and starts an action mode whose delete item removes that customer, and
 * the floating button opens AddCustomer for a result. Each reload also refreshes CountCustomers
 * and the count shown in the action bar.
 */
package com.obsaro.bonuscredits;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obsaro.bonuscredits.Adapters.CustomerAdapter;
import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.Customer;

import java.util.ArrayList;

public class Customers extends AppCompatActivity implements ActionMode.Callback,View.OnClickListener {
    TextView mTitleTextView;
    /**
     * arrayOfUsers is the list the search filters; TemparrayOfUsers is cleared and refilled on
     * each search. Both stay null until onResume when onCreate finds no customers.
     */
    ArrayList<Customer> arrayOfUsers,TemparrayOfUsers;
    CustomerAdapter adapter;
    ListView myCustomers;
    EditText inputSearch;
    private ActionMode mActionMode;
    DbHelper db;
    /**
     * Only reset to -1 when the action mode ends.
     */
    public int selectedPlayer=-1;
    /**
     * Id text of the last tapped or long-pressed row; the delete action reads it, so it must come
     * from the long press that opened the mode.
     */
    String custid;
    /**
     * Medalflag and Genderflag hold the next step of the status and gender filter cycles.
     */
    int CountCustomers,Genderflag=0,Medalflag=0;
    ImageButton silver,gold,bronze,genderbtn;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.customer);
        ActionBar actionBar = getSupportActionBar();
        // Leaves only the custom view showing, so the title set next is not displayed; the custom
        // view's own text views carry the label and the count.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.RegisteredClients));

        actionBar.setCustomView(R.layout.actionbar_client_item_no);
        View myview = actionBar.getCustomView();
        actionBar.setDisplayShowHomeEnabled(false);
        final TextView mTitleText = (TextView) myview.findViewById(R.id.textView16);
        mTitleTextView = (TextView) myview.findViewById(R.id.txtClientCount);


        inputSearch=(EditText) findViewById(R.id.inputSearch);
        myCustomers = (ListView) findViewById(R.id.listCustomers);
        gold=(ImageButton) findViewById(R.id.imgbtnGold);
        genderbtn=(ImageButton) findViewById(R.id.imgbtnGender);

        gold.setOnClickListener(this);
        genderbtn.setOnClickListener(this);

        db = new DbHelper(this);
        // Loads the list only when the count is positive; with zero customers no adapter is set
        // here and the arrays stay null for onResume to fill.
        CountCustomers=db.getCustomerCount();
        if(CountCustomers>0){
            arrayOfUsers = new ArrayList<>();
            TemparrayOfUsers = new ArrayList<>();
            arrayOfUsers = db.getAllCustomers();
            adapter = new CustomerAdapter(this,arrayOfUsers);
            myCustomers.setAdapter(adapter);
            db.closeDB();
        }
        mTitleTextView.setText(String.valueOf(CountCustomers));
        mTitleText.setText(getResources().getString(R.string.RegisteredClients));

        myCustomers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            //Αυτη η μεθοδος καλειται με παρατεταμενο πατημα στο item της λιστας
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
                // Toggles the action mode: a long press while it is active clears the pressed
                // row's background and finishes it, otherwise it starts with this activity as
                // callback and highlights the row. Both branches return true, which consumes the
                // press so onItemClick does not also fire for it.
                boolean selected = false;
                // retrieve the TextView item
                final TextView txtid = (TextView) view.findViewById(R.id.txtId);
                // custid is overwritten even on the press that closes the mode.
                custid=txtid.getText().toString();
                if (mActionMode != null) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    mActionMode.finish();
                    selected=true;
                }else {
                    mActionMode = startSupportActionMode(Customers.this);
                    view.setSelected(true);
                    view.setBackgroundColor(Color.parseColor("#b8dbd3"));
                    selected=true;
                }
                return selected;
            }
        });

        myCustomers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // retrieve the TextView item
                TextView txtid = (TextView) view.findViewById(R.id.txtId);
                custid=txtid.getText().toString();

                // Looks up the customer by the row's id so its gender can go to Services with the
                // id; starting from the base context needs FLAG_ACTIVITY_NEW_TASK.
                Customer SelectedCustomer=db.getCustomer(Long.parseLong(custid));
                String Gender = SelectedCustomer.getGender();

                Intent myIntent = new Intent( getBaseContext(), Services.class);
                myIntent.putExtra("CustomerID", custid);
                myIntent.putExtra("CustomerGender", Gender);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(myIntent);
                //close DB
                db.closeDB();
            }
        });

        FloatingActionButton FAB = (FloatingActionButton)findViewById(R.id.fab);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( getBaseContext(), AddCustomer.class);
                intent.putExtra("AddCustomer", "1");
                // Request code 2 is what onActivityResult matches to reload the list.
                startActivityForResult(intent, 2);
            }
        });

        /**
         * Enabling Search Filter
         * */
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // no customers loaded yet, nothing to filter
                if (arrayOfUsers == null || TemparrayOfUsers == null) {
                    return;
                }
                // When user changed the Text
                String SearchString = inputSearch.getText().toString();
                int textLength = SearchString.length();
                TemparrayOfUsers.clear();
                String customerSurName;
                for (int i = 0; i < arrayOfUsers.size(); i++) {
                    customerSurName = arrayOfUsers.get(i).getSurname().toString();
                    if (textLength <= customerSurName.length()) {
                        if (SearchString.equalsIgnoreCase(customerSurName.substring(0,textLength)))
                            TemparrayOfUsers.add(arrayOfUsers.get(i));
                    }
                }
                // Each keystroke builds a fresh adapter on the search results; the adapter field
                // then points at that list, not at arrayOfUsers.
                adapter = new CustomerAdapter(getBaseContext(),TemparrayOfUsers);
                adapter.notifyDataSetChanged();
                // Assign adapter to ListView
                myCustomers.setAdapter(adapter);
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 2 whatever the result code, so returning from AddCustomer without
        // saving also refreshes. The local adapter leaves arrayOfUsers and the adapter field
        // untouched; onResume, which runs after this callback, reloads arrayOfUsers.
        if(requestCode==2){
            ArrayList<Customer> arrayOfCustomers = new ArrayList<>();
            arrayOfCustomers = db.getAllCustomers();
            CustomerAdapter adapter = new CustomerAdapter(this,arrayOfCustomers);
            myCustomers.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            CountCustomers=db.getCustomerCount();
            mTitleTextView.setText(String.valueOf(CountCustomers));
            //close DB
            db.closeDB();
        }
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true shows the mode with the items from menu_main2.
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_main2, menu);
        return true;
    }
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deletes the customer whose id the last long press stored, reloads the full list
                // and count, dropping any status or gender filter, and finishes the mode, which
                // runs onDestroyActionMode.
                Customer CustomerToDelete = db.getCustomer(Long.parseLong(custid));
                db.deleteCustomerAndTask(CustomerToDelete,true);
                CountCustomers=db.getCustomerCount();
                arrayOfUsers = new ArrayList<>();
                TemparrayOfUsers = new ArrayList<>();
                arrayOfUsers = db.getAllCustomers();
                adapter = new CustomerAdapter(this,arrayOfUsers);
                myCustomers.setAdapter(adapter);
                mTitleTextView.setText(String.valueOf(CountCustomers));
                db.closeDB();
                mode.finish();
                return true;
            default:
                return false;
        }
    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing mActionMode lets the next long press start a new action mode. Redrawing the
        // rows gives the highlighted one its own background again, however the mode was closed.
        mActionMode = null;
        selectedPlayer=-1;
        myCustomers.invalidateViews();
    }

    @Override
    public void onBackPressed() {
        // Back returns to MainActivity; CLEAR_TOP removes activities above an existing
        // MainActivity in the task, and this screen finishes as well.
        Intent it = new Intent(this, MainActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The search filters arrayOfUsers, so it is loaded here too.
        arrayOfUsers = db.getAllCustomers();
        TemparrayOfUsers = new ArrayList<>();
        CustomerAdapter adapter = new CustomerAdapter(this,arrayOfUsers);
        myCustomers.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The count is read again so the action bar matches changes made on other screens.
        CountCustomers=db.getCustomerCount();
        mTitleTextView.setText(String.valueOf(CountCustomers));
        //close DB
        db.closeDB();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each press shows the current step and advances Medalflag, cycling all customers,
            // then Member, Bronze, Silver, Gold and Platinum, then all again. Example: on a fresh
            // screen the first press shows all and the second shows Member.
            case R.id.imgbtnGold:
                switch(Medalflag){
                    case 0:
                        AllCustomers();
                        Medalflag = 1;
                        break;
                    case 1:{
                        String SelectedStatus=getResources().getString(R.string.Member);
                        GetCustomersByStatus(SelectedStatus);
                        Medalflag = 2;
                    }
                        break;
                    case 2:
                    {
                        String SelectedStatus=getResources().getString(R.string.BronzeMember);
                        GetCustomersByStatus(SelectedStatus);
                        Medalflag = 3;
                    }
                        break;
                    case 3:
                    {
                        String SelectedStatus=getResources().getString(R.string.SilverMember);
                        GetCustomersByStatus(SelectedStatus);
                        Medalflag = 4;
                    }
                        break;
                    case 4:
                    {
                        String SelectedStatus=getResources().getString(R.string.GoldMember);
                        GetCustomersByStatus(SelectedStatus);
                        Medalflag = 5;
                    }
                        break;
                    case 5:
                    {
                        String SelectedStatus=getResources().getString(R.string.PlatinumMember);
                        GetCustomersByStatus(SelectedStatus);
                        Medalflag = 0;
                    }
                        break;
                }
                break;
            // Same cycle for gender in three steps: all, male, female. The two flags advance
            // independently, and each step replaces arrayOfUsers, so pressing one button drops the
            // other's filter.
            case R.id.imgbtnGender:
                switch(Genderflag){
                    case 0:
                        AllCustomers();
                        Genderflag=1;
                        break;
                    case 1:
                    {
                        String SelectedGender=getResources().getString(R.string.GenderMale);
                        GetCustomersByGender(SelectedGender);
                        Genderflag=2;
                    }
                        break;
                    case 2:
                    {
                        String SelectedGender=getResources().getString(R.string.GenderFemale);
                        GetCustomersByGender(SelectedGender);
                        Genderflag=0;
                    }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The three loaders below share one pattern: with a positive CountCustomers they replace both
     * lists, empty the search results and rebind the list; with a zero count a press changes
     * nothing but the flag.
     */
    private void GetCustomersByGender(String gndr){
        if(CountCustomers>0){
            arrayOfUsers = new ArrayList<>();
            TemparrayOfUsers = new ArrayList<>();
            arrayOfUsers = db.getAllCustomersByGender(gndr);
            adapter = new CustomerAdapter(this,arrayOfUsers);
            myCustomers.setAdapter(adapter);
            db.closeDB();
        }
    }
    private void GetCustomersByStatus(String status){
        if(CountCustomers>0){
            arrayOfUsers = new ArrayList<>();
            TemparrayOfUsers = new ArrayList<>();
            arrayOfUsers = db.getAllCustomersByStatus(status);
            adapter = new CustomerAdapter(this,arrayOfUsers);
            myCustomers.setAdapter(adapter);
            db.closeDB();
        }
    }
    private void AllCustomers(){
        if(CountCustomers>0){
            arrayOfUsers = new ArrayList<>();
            TemparrayOfUsers = new ArrayList<>();
            arrayOfUsers = db.getAllCustomers();
            adapter = new CustomerAdapter(this,arrayOfUsers);
            myCustomers.setAdapter(adapter);
            db.closeDB();
        }
    }


}

/*
 * Lists the discounts of one service, whose id arrives as the "ServiceID" string extra and is
 * parsed to int for each query. The floating button opens AddDiscount for a new entry with request
 * code 4, and tapping a row opens AddDiscount for that row's discount id. onResume and
 * onActivityResult both reload the list from DbHelper.
 */
package com.obsaro.bonuscredits;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsaro.bonuscredits.Adapters.DiscountAdapter;
import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.Discount;

import java.util.ArrayList;

public class Discounts extends AppCompatActivity implements View.OnClickListener {
    DbHelper db;
    ListView myDiscounts;
    /**
     * Read once in onCreate; every query and the add launch need it present and numeric.
     */
    String ServiceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discounts);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.DiscountForService));
        myDiscounts = (ListView) findViewById(R.id.listDiscounts);
        //Receive Extras
        ServiceID = getIntent().getStringExtra("ServiceID");

        FloatingActionButton FAB = (FloatingActionButton)findViewById(R.id.fab3);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( getBaseContext(), AddDiscount.class);
                // The service id goes out under "SERVICEID", a different key from the one this
                // screen reads, along with an "AddDiscount" extra.
                intent.putExtra("SERVICEID", ServiceID.toString());
                intent.putExtra("AddDiscount", "1");
                Discounts.this.startActivityForResult(intent, 4);
            }
        });

        //Open Database
        db = new DbHelper(this);
        // The list is filled only when the count is above zero. onResume fills it again, and
        // closes the helper, each time the screen comes back.
        int Count=db.getDiscountsCount();
        if(Count>0){
            ArrayList<Discount> arrayOfDiscounts = new ArrayList<>();
            arrayOfDiscounts = db.getAllDiscountsByService(Integer.parseInt(ServiceID));
            DiscountAdapter adapter = new DiscountAdapter(this,arrayOfDiscounts);
            myDiscounts.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            //close DB
            db.closeDB();
        }
        myDiscounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //ανακτείτε το TextView id
                TextView TxtDid = (TextView) view.findViewById(R.id.txtItemDscountId);
                String txtDisc_id = TxtDid.getText().toString();

                Intent intent2 = new Intent( getBaseContext(), AddDiscount.class);
                Bundle bundle = new Bundle();
                // NEW_TASK is needed because the base context starts the activity. This launch
                // returns no result, so onResume reloads after it.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putString("DiscountId", txtDisc_id);
                intent2.putExtras(bundle);
                getBaseContext().startActivity(intent2);
            }
        });
    }

    /**
     * Required by the View.OnClickListener interface; the floating button uses its own listener.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the adapter straight from the query with no count check, so an empty result gives
        // an empty list.
        DiscountAdapter adapter = new DiscountAdapter(this,db.getAllDiscountsByService(Integer.parseInt(ServiceID)));
        myDiscounts.setAdapter(adapter);
        //close DB
        db.closeDB();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the add launch; the reload runs whatever the result code, and
        // onResume then reloads again.
        if(requestCode==4){
            ArrayList<Discount> arrayOfDiscounts = new ArrayList<>();
            arrayOfDiscounts = db.getAllDiscountsByService(Integer.parseInt(ServiceID));
            DiscountAdapter adapter = new DiscountAdapter(this,arrayOfDiscounts);
            myDiscounts.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


}

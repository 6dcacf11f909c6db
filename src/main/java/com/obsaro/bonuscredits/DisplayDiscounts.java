/*
 * Loads the customer's discounts from DbHelper once in onCreate and shows them through a
 * DisplayDiscountAdapter, which is also given the customer id. A row tap stores an
 * accepted-discount record for that customer and then asks the adapter to redraw. The same list
 * object backs both the adapter and the tap handler, so a tapped position maps straight to its
 * discount.
 */
package com.obsaro.bonuscredits;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obsaro.bonuscredits.Adapters.DisplayDiscountAdapter;
import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.DisplayDiscount;

import java.util.ArrayList;

/**
 * The discounts that the customer given by the "CustomerId" extra can afford. Tapping one records
 * it as accepted by this customer.
 */
public class DisplayDiscounts extends AppCompatActivity {

    DbHelper db;
    int CustomerId;
    ArrayList<DisplayDiscount> arrayOfDiscounts;
    DisplayDiscountAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_discounts);

        db = new DbHelper(this);
        // parseInt throws NumberFormatException when the extra is missing or not a whole number,
        // so callers must pass the id as a decimal string.
        CustomerId = Integer.parseInt(getIntent().getStringExtra("CustomerId"));
        arrayOfDiscounts = db.getAllDiscountsByCustomer(CustomerId);
        adapter = new DisplayDiscountAdapter(this, arrayOfDiscounts, CustomerId);
        ListView myDiscounts = (ListView) findViewById(R.id.listDisplayDiscounts);
        myDiscounts.setAdapter(adapter);

        myDiscounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayOfDiscounts, the list the adapter shows, so the stored id
                // is that of the tapped row.
                db.createAcceptedDiscount(CustomerId, arrayOfDiscounts.get(position).getDiscountid());
                // The adapter colours accepted discounts when it draws them again.
                adapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Reads the customer's service history into a list, hands it to a HistoryAdapter for the ListView,
 * and closes the database.
 */
package com.obsaro.bonuscredits;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.obsaro.bonuscredits.Adapters.HistoryAdapter;
import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.ServiceHistory;

import java.util.ArrayList;

/**
 * The services a customer, given by the "CustomerId" extra, booked most often.
 */
public class History extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);

        DbHelper db = new DbHelper(this);
        // A missing or non-numeric extra makes parseInt throw before anything is shown.
        int CustomerId = Integer.parseInt(getIntent().getStringExtra("CustomerId"));
        ArrayList<ServiceHistory> arrayOfHistory = db.getAllServicesHistory(CustomerId);
        HistoryAdapter adapter = new HistoryAdapter(this, arrayOfHistory);
        ((ListView) findViewById(R.id.listHistory)).setAdapter(adapter);
        // The rows are already in arrayOfHistory, so the helper is closed right after the adapter
        // is set.
        db.closeDB();
    }
}

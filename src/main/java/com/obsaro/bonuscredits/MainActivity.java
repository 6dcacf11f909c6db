/*
 * Shows three buttons and, through one click handler registered on all of them, starts Customers,
 * Services or Tasks on top of this screen.
 */
package com.obsaro.bonuscredits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Launcher menu. Customers, Services and Tasks come back here on Back.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each button is looked up in the main layout and given this activity as its listener, so
     * onClick tells them apart by view id.
     */
    Button btnCustomers, btnServices, btnTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        btnCustomers = (Button) findViewById(R.id.btnCustomers);
        btnCustomers.setOnClickListener(this);
        btnServices = (Button) findViewById(R.id.btnServices);
        btnServices.setOnClickListener(this);
        btnTasks = (Button) findViewById(R.id.btnTasks);
        btnTasks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the three buttons falls to default and starts nothing.
        switch (v.getId()) {
            case R.id.btnCustomers:
                startActivity(new Intent(this, Customers.class));
                break;
            case R.id.btnServices:
                // With no customer extras the catalogue only browses.
                startActivity(new Intent(this, Services.class));
                break;
            case R.id.btnTasks:
                startActivity(new Intent(this, Tasks.class));
                break;
            default:
                break;
        }
    }
}

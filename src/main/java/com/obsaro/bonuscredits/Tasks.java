/*
 * Lists every stored task and offers a button back to the customer list. The customer and service
 * ids received in the intent are kept but not used to filter the list; the menu button blanks them
 * before passing them on to Customers. Back returns to MainActivity.
 */
package com.obsaro.bonuscredits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.obsaro.bonuscredits.Adapters.TaskAdapter;
import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.Models.Task;

import java.util.ArrayList;

public class Tasks extends AppCompatActivity implements View.OnClickListener {

    DbHelper db;
    Button btnMenu;
    ListView listTasks;
    String CustomerID, ServiceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task);
        //DRAW ACTIONBAR
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.Tasks));

        db = new DbHelper(this);
        btnMenu = (Button) findViewById(R.id.btnGotoMenu);
        btnMenu.setOnClickListener(this);
        listTasks = (ListView) findViewById(R.id.listTasks);

        Intent intent = getIntent();
        CustomerID = intent.getStringExtra("CustomerID");
        ServiceID = intent.getStringExtra("ServiceID");

        // The handler body is empty, so tapping a task does nothing.
        listTasks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, final View v,
                                    int position, long id) {

            }
        });
        // An adapter is bound only when at least one task exists; with zero tasks the list stays
        // unbound.
        int CountTasks = db.getTasksCount();
        if (CountTasks > 0) {
            ArrayList<Task> arrayOfTasks = new ArrayList<Task>();
            // Called without ids, so the list shows all tasks, not just those of the customer who
            // opened the screen.
            arrayOfTasks = db.getTaskDetails();

            TaskAdapter adapter = new TaskAdapter(this, arrayOfTasks);
            listTasks.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGotoMenu:
                //reset!
                CustomerID = "";
                ServiceID = "";
                Intent myIntent = new Intent(getBaseContext(), Customers.class);
                // String.valueOf on the cleared fields passes empty strings, not null, so
                // Customers receives both extras with no content.
                myIntent.putExtra("ServiceID", String.valueOf(ServiceID));
                myIntent.putExtra("CustomerID", String.valueOf(CustomerID));
                // Starting from the base context instead of the activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(myIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        Intent it = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity, and finish closes this
        // screen.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }
}

/*
 * Renders customer rows with personal details, credit balance and status, and wires three buttons
 * in each row to other screens. getView either reuses a recycled row through its ViewHolder tag or
 * inflates customer_item and caches the view lookups, then binds the current Customer's fields.
 * The history, edit and discounts buttons each start an activity with FLAG_ACTIVITY_NEW_TASK and
 * pass the customer id as the string extra "CustomerId". They go to History, AddCustomer and
 * DisplayDiscounts in that order. Rows alternate between two drawables by position.
 */
package com.obsaro.bonuscredits.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obsaro.bonuscredits.AddCustomer;
import com.obsaro.bonuscredits.DisplayDiscounts;
import com.obsaro.bonuscredits.History;
import com.obsaro.bonuscredits.Models.Customer;
import com.obsaro.bonuscredits.R;

import java.util.ArrayList;

public class CustomerAdapter extends ArrayAdapter<Customer> {

    private ArrayList<Customer> users = null;

    /**
     * Holds the row's view references so findViewById runs only when a row is first inflated, not
     * on every scroll or rebind.
     */
    private static class ViewHolder {
        TextView name;
        TextView surname;
        TextView phone;
        TextView age;
        TextView gender;
        TextView email;
        TextView credits;
        TextView status;
        TextView id;
        ImageButton editcustomer;
        ImageButton discounts;
        ImageButton displayhistory;
    }

    public CustomerAdapter(Context context,ArrayList<Customer> users) {
        super(context, R.layout.customer_item, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // cu is final so the click listeners below can capture it. Each listener uses the customer
        // that was bound when it was set.
        final Customer cu = getItem(position);
        final ViewHolder viewHolder;

        // Without a recycled row, customer_item is inflated with attachToRoot false so the list
        // can attach it, and its lookups are stored as the row's tag for later binds.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.customer_item, parent, false);

            viewHolder.name = (TextView)convertView.findViewById(R.id.txtCustomerName);
            viewHolder.surname = (TextView)convertView.findViewById(R.id.txtCustomerSurname);
            viewHolder.phone = (TextView)convertView.findViewById(R.id.txtCustomerPhone);
            viewHolder.age = (TextView)convertView.findViewById(R.id.txtCustomerAge);
            viewHolder.gender = (TextView)convertView.findViewById(R.id.txtCustomerGender);
            viewHolder.email = (TextView)convertView.findViewById(R.id.txtCustomerEmail);
            viewHolder.id = (TextView)convertView.findViewById(R.id.txtId);
            viewHolder.status = (TextView)convertView.findViewById(R.id.txtCustomerStatus);
            viewHolder.credits = (TextView) convertView.findViewById(R.id.txtCustomerCredits);
            viewHolder.discounts = (ImageButton) convertView.findViewById(R.id.imgbtnDisplayDiscounts);
            viewHolder.editcustomer = (ImageButton) convertView.findViewById(R.id.imgbtnEditCustomer);
            viewHolder.displayhistory = (ImageButton) convertView.findViewById(R.id.imgbtnDisplayHistory);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.name.setText(cu.getName());
        viewHolder.surname.setText(cu.getSurname());
        viewHolder.phone.setText(cu.getPhone());
        // The age field shows the range text returned by getAgeRange, not a computed number.
        viewHolder.age.setText(cu.getAgeRange());
        viewHolder.gender.setText(cu.getGender());
        viewHolder.email.setText(cu.getEmail());
        // The id and credits go through String.valueOf because setText(int) would look up a string
        // resource with that number.
        viewHolder.id.setText(String.valueOf(cu.getId()));
        viewHolder.credits.setText(String.valueOf(cu.getCredits()));
        viewHolder.status.setText(cu.getStatus());

        // All three listeners are replaced on every bind, so a recycled row never keeps the
        // listener of the customer it showed before.
        viewHolder.displayhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), History.class);
                Bundle b = new Bundle();
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                // The id is stored as a String, so id 42 is sent as "42" under "CustomerId".
                b.putString("CustomerId", String.valueOf(cu.getId()));
                intent.putExtras(b);
                getContext().startActivity(intent);
            }
        });

        viewHolder.editcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddCustomer.class);
                Bundle b = new Bundle();
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                b.putString("CustomerId", String.valueOf(cu.getId()));
                intent.putExtras(b);
                getContext().startActivity(intent);
            }
        });

        viewHolder.discounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DisplayDiscounts.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                // This uses putExtra directly instead of a Bundle, but the key and string form of
                // the id match the other two buttons.
                intent.putExtra("CustomerId",String.valueOf(cu.getId()));
                getContext().startActivity(intent);
            }
        });

        // Even positions use shadow_drawable and odd ones use even_shadow, so position 0 gets
        // shadow_drawable and position 1 gets even_shadow. Both branches set a drawable, so a
        // recycled row always gets the one for its new position.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.shadow_drawable);
        }else{
            convertView.setBackgroundResource(R.drawable.even_shadow);
        }
        return convertView;
    }

}

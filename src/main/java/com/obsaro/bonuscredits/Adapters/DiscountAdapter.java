/*
 * Displays discount records as read-only rows and has no click handling of its own. getView either
 * reuses a recycled row's ViewHolder tag or inflates discounts_item and caches its six TextViews.
 * It then writes the current Discount's id, percent, credits, service id, name and details into
 * them.
 */
package com.obsaro.bonuscredits.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obsaro.bonuscredits.Models.Discount;
import com.obsaro.bonuscredits.R;

import java.util.ArrayList;

public class DiscountAdapter extends ArrayAdapter<Discount> {

    public DiscountAdapter(Context context, ArrayList<Discount> discounts) {

        super(context, R.layout.discounts_item, discounts);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){

        Discount dc =getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated with attachToRoot false and its lookups are stored in the tag, so
        // later binds of a recycled row skip findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.discounts_item,parent,false);

            viewHolder.id = (TextView) convertView.findViewById(R.id.txtItemDscountId);
            viewHolder.discount = (TextView) convertView.findViewById(R.id.txtItemDiscountPercent);
            viewHolder.credits = (TextView) convertView.findViewById(R.id.txtItemDiscountCredits);
            viewHolder.serviceid = (TextView) convertView.findViewById(R.id.txtItemServiceId);
            viewHolder.details = (TextView) convertView.findViewById(R.id.txtItemDiscountDetails);
            viewHolder.name = (TextView) convertView.findViewById(R.id.txtItemDiscountName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Numeric values go through String.valueOf because setText(int) would be read as a string
        // resource id.
        viewHolder.id.setText(String.valueOf(dc.getDiscountid()));
        // The percent gets a "%" suffix, so 15 is shown as "15%".
        viewHolder.discount.setText(dc.getDiscount() + "%");
        viewHolder.credits.setText(String.valueOf(dc.getCredits()));
        viewHolder.serviceid.setText(String.valueOf(dc.getServiceId()));
        // The name is prefixed with the ServiceName string resource and a space, so the row reads
        // that label followed by the discount's name.
        viewHolder.name.setText(getContext().getResources().getString(R.string.ServiceName) + " " +dc.getName());
        viewHolder.details.setText(String.valueOf(dc.getDetails()));

        return convertView;
    }

    private static class ViewHolder {
        TextView id;
        TextView discount;
        TextView credits;
        TextView serviceid;
        TextView name;
        TextView details;
    }
}

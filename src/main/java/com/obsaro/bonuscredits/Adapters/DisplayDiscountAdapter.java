/*
 * Lists the discounts for one customer, whose id is fixed at construction, and lets each row be
 * emailed or printed. On each bind getView fills the row, opens a DbHelper and asks whether the
 * customer has accepted that row's discount. Accepted rows are coloured and recorded in
 * enabledItems, and isEnabled reads those flags back so the list can block taps by position.
 * toggleItem flips one position's flag and triggers a rebind. Both buttons look up the customer
 * and discount in the database at click time.
 */
package com.obsaro.bonuscredits.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obsaro.bonuscredits.Database.DbHelper;
import com.obsaro.bonuscredits.DisplayDiscounts;
import com.obsaro.bonuscredits.Models.AnEmail;
import com.obsaro.bonuscredits.Models.Customer;
import com.obsaro.bonuscredits.Models.Discount;
import com.obsaro.bonuscredits.Models.DisplayDiscount;
import com.obsaro.bonuscredits.PrintDiscount;
import com.obsaro.bonuscredits.R;
import com.obsaro.bonuscredits.Utils.SendEmail;

import java.util.ArrayList;

public class DisplayDiscountAdapter extends ArrayAdapter<DisplayDiscount> {

    /**
     * The customer whose discounts are shown; every database lookup in this adapter uses it.
     */
    int cid;
    /**
     * This field holds the ViewHolder of the most recently bound row and is overwritten on each
     * getView call.
     */
    ViewHolder viewHolder;
    /**
     * Set from the current item at the start of each bind and read later in the same bind by
     * checkAcceptedDiscount.
     */
    int disc_id;
    /**
     * Enabled flags by position. A missing entry counts as true in isEnabled and toggleItem, but
     * as false in getView's accepted branch.
     */
    private SparseBooleanArray enabledItems = new SparseBooleanArray();

    public DisplayDiscountAdapter(Context context, ArrayList<DisplayDiscount> discounts, int cid) {

        super(context, R.layout.display_discounts_item, discounts);
        this.cid = cid;

    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent){

        // position is final so the listeners below can capture it. They call getItem(position)
        // again at click time and use that item, not dc.
        final DisplayDiscount dc =getItem(position);
        disc_id = dc.getDiscountid();

        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.display_discounts_item,parent,false);

            viewHolder.discount_id = (TextView) convertView.findViewById(R.id.txtDisplayDiscountId);
            viewHolder.service_name = (TextView) convertView.findViewById(R.id.txtDisplayServiceName);
            viewHolder.service_price = (TextView) convertView.findViewById(R.id.txtDisplayServicePrice);
            viewHolder.customer_credits = (TextView)convertView.findViewById(R.id.txtDisplayCustomerCredits);
            viewHolder.discount_credits = (TextView) convertView.findViewById(R.id.txtDisplayDiscountCredits);
            viewHolder.discount_percent = (TextView) convertView.findViewById(R.id.txtDisplayDiscountPercent);
            viewHolder.itemLayout = (GridLayout) convertView.findViewById(R.id.itemLayout);
            viewHolder.imgbtnEmail = (ImageButton) convertView.findViewById(R.id.imgbtnEmail);
            viewHolder.imgbtnPrint = (ImageButton) convertView.findViewById(R.id.imgbtnPrint);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.discount_id.setText(String.valueOf(dc.getDiscountid()));
        viewHolder.service_name.setText(String.valueOf(dc.getDiscount_name()));
        viewHolder.service_price.setText(String.valueOf(dc.getService_price())+'€');
        viewHolder.customer_credits.setText(String.valueOf(dc.getCustomer_credits()));
        viewHolder.discount_credits.setText(String.valueOf(dc.getDiscount_credits()));
        viewHolder.discount_percent.setText(String.valueOf(dc.getDiscount_percent())+'%');

        // A new helper is created on every bind. Both listeners capture this instance, and closeDB
        // is called on it at the end of this method.
        final DbHelper db = new DbHelper(getContext());

        viewHolder.imgbtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer and discount are read from the database by id on each click, so the
                // email carries the stored values at that moment, not those shown when the row was
                // bound.
                Customer ChosenCustomer = db.getCustomer(cid);
                DisplayDiscount dc =getItem(position);
                int Disc_Id = dc.getDiscountid();
                DisplayDiscount DDiscount = db.getDisplayDiscount(Disc_Id);
                AnEmail newEmail = new AnEmail();
                ArrayList<AnEmail> EmailList = new ArrayList<>();
                String  EmailAd = ChosenCustomer.getEmail();
                newEmail.setEmailAddress(EmailAd);
                newEmail.setSubject(getContext().getResources().getString(R.string.DiscountForCustomer));
                newEmail.setServiceName(DDiscount.getDiscount_name());
                newEmail.setCustomerCredits(String.valueOf(ChosenCustomer.getCredits()));
                newEmail.setDiscountCredits(String.valueOf(DDiscount.getDiscount_credits()));
                newEmail.setDiscountPercent(DDiscount.getDiscount_percent());
                newEmail.setServicePrice(String.valueOf(DDiscount.getService_price()));
                EmailList.add(newEmail);

                // The context is cast to DisplayDiscounts, so this adapter has to be constructed
                // with that activity as its context or the click throws ClassCastException.
                SendEmail.Email((DisplayDiscounts)getContext(),EmailList);
            }
        });

        viewHolder.imgbtnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Customer ChosenCustomer = db.getCustomer(cid);

                DisplayDiscount dc =getItem(position);
                int Disc_Id = dc.getDiscountid();
                DisplayDiscount DDiscount = db.getDisplayDiscount(Disc_Id);
                // Two lookups use the same id: the DisplayDiscount supplies the name and percent,
                // and the Discount supplies the details text.
                Discount ChosenDiscount = db.getDiscount(Disc_Id);
                Intent intent = new Intent(getContext(), PrintDiscount.class);
                intent.putExtra("ServiceName",DDiscount.getDiscount_name());
                intent.putExtra("CustomerName",ChosenCustomer.getName());
                intent.putExtra("CustomerSurname",ChosenCustomer.getSurname());
                intent.putExtra("DiscountPercent",DDiscount.getDiscount_percent());
                intent.putExtra("DiscountDetails",ChosenDiscount.getDetails());
                getContext().startActivity(intent);

            }
        });

        boolean CheckDiscount = db.checkAcceptedDiscount(cid,disc_id);

        // The background is reset on every bind, so a recycled row that was red for an accepted
        // discount does not carry that colour into a row that is not accepted.
        viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#e3ff95"));

        // Only discounts the customer has accepted get a flag written and a colour chosen here.
        // Other rows stay green and their flag is left unchanged. An accepted row is red and
        // disabled until toggleItem sets its flag to true, and each bind keeps the flag it finds.
        if (CheckDiscount){

            // Take an accepted row at position 2 on its first bind. The lookup finds no entry and
            // uses the false default, so false is stored, the row turns red and isEnabled(2)
            // returns false. toggleItem(2) then reads false and stores true, and the rebind shows
            // the row green and enabled.
            if (enabledItems.get(position, false)){
                viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#e3ff95"));
                enabledItems.put(position, true);
                viewHolder.imgbtnEmail.setClickable(true);
                viewHolder.imgbtnPrint.setClickable(true);
            }else{
                viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#fbb8b8"));
                enabledItems.put(position, false);
                viewHolder.imgbtnEmail.setClickable(true);
                viewHolder.imgbtnPrint.setClickable(true);
            }
        }

        // The helper is closed once the acceptance check is done, at the end of each bind.
        db.closeDB();
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled(){
        return false;
    }

    @Override
    public boolean isEnabled(int position){
        // Positions that were never written default to true, so rows that are not accepted stay
        // tappable unless toggleItem has turned them off.
        return enabledItems.get(position, true);
    }

    public void toggleItem(int position){
        // A position with no entry reads as true and is flipped to false. For example,
        // toggleItem(5) on a row that is not accepted stores false; getView writes no flag for
        // such a row, so it stays green while isEnabled(5) returns false.
        boolean state = enabledItems.get(position, true);
        enabledItems.put(position, !state);
        // notifyDataSetChanged rebinds the visible rows so their colours match the updated flags.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView discount_id;
        TextView service_name;
        TextView service_price;
        TextView customer_credits;
        TextView discount_credits;
        TextView discount_percent;
        ImageButton imgbtnEmail;
        ImageButton imgbtnPrint;
        GridLayout itemLayout;
    }

}

/*
 * Shows service entries as alternately coloured list rows and turns each row's two buttons into
 * launches of other screens. getView inflates a row only when no recycled one is passed in, caches
 * its views in a ViewHolder kept as the row's tag, then rebinds the text, click listeners and
 * background for the current position. The edit button passes the service id to AddServices in a
 * bundle under "ServiceID". The discount button passes the id shown in the row to Discounts under
 * the same key.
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

import com.obsaro.bonuscredits.AddServices;
import com.obsaro.bonuscredits.Discounts;
import com.obsaro.bonuscredits.Models.Service;
import com.obsaro.bonuscredits.R;

import java.util.ArrayList;

public class CatalogueAdapter extends ArrayAdapter<Service> {

    String id;
    public CatalogueAdapter(Context context, ArrayList<Service> services) {

        super(context, R.layout.catalogue_item, services);

    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){

        final Service se =getItem(position);
        final ViewHolder viewHolder;
        // A null convertView means there is no row to reuse. A new one is inflated with
        // attachToRoot false, so the list attaches it itself, and the findViewById lookups run
        // once and are kept in the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.catalogue_item,parent,false);

            viewHolder.name = (TextView) convertView.findViewById(R.id.txtServiceName);
            viewHolder.price = (TextView) convertView.findViewById(R.id.txtServicePrice);
            viewHolder.credits = (TextView) convertView.findViewById(R.id.txtServiceCredits);
            viewHolder.details = (TextView) convertView.findViewById(R.id.txtServiceDetails);
            viewHolder.id = (TextView) convertView.findViewById(R.id.txtService_id);
            viewHolder.gender = (TextView) convertView.findViewById(R.id.txtServiceGender);
            viewHolder.discounts = (ImageButton) convertView.findViewById(R.id.imgbtnDiscount);
            viewHolder.editservice = (ImageButton) convertView.findViewById(R.id.imgbtnEditService);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(se.getService_name());
        // The price is shown as its string form with "€" appended, so 12 becomes "12€".
        viewHolder.price.setText(se.getService_price() + "€");
        // Numbers go through String.valueOf because TextView.setText(int) would treat the int as a
        // string resource id.
        viewHolder.credits.setText(String.valueOf(se.getService_credits()));
        viewHolder.details.setText(se.getService_details());
        viewHolder.gender.setText(se.getService_gender());
        viewHolder.id.setText(String.valueOf(se.getId()));

        // Listeners are set again on every bind because a recycled row still holds the listener
        // for its previous item and would otherwise open the wrong service.
        viewHolder.editservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddServices.class);
                Bundle b = new Bundle();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the adapter's context is
                // not an Activity.
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                b.putString("ServiceID", String.valueOf(se.getId()));
                intent.putExtras(b);
                getContext().startActivity(intent);
            }
        });

        viewHolder.discounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the row's TextView at click time. That text is rewritten on
                // each bind, so it matches the item the row currently shows.
                String Ser_id = viewHolder.id.getText().toString();
                Intent intent = new Intent(getContext(), Discounts.class);
                intent.putExtra("ServiceID",Ser_id);
                getContext().startActivity(intent);
            }
        });

        // Even positions get colorLightBlue and odd ones holo_orange_light, so position 0 is blue
        // and position 3 is orange. Both branches set a colour, so a recycled row never keeps the
        // other shade.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.colorLightBlue);
        }else{
            convertView.setBackgroundResource(android.R.color.holo_orange_light);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView price;
        TextView credits;
        TextView details;
        TextView gender;
        TextView id;
        ImageButton discounts;
        ImageButton editservice;
    }

}

/*
 * Shows service history rows that pair each service name with a count. getView either reuses a
 * recycled row's ViewHolder tag or inflates service_history_item and caches its two TextViews,
 * then binds the current ServiceHistory entry.
 */
package com.obsaro.bonuscredits.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obsaro.bonuscredits.Models.ServiceHistory;
import com.obsaro.bonuscredits.R;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter<ServiceHistory> {

    public HistoryAdapter(Context context, ArrayList<ServiceHistory> history) {

        super(context, R.layout.service_history_item, history);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){

        ServiceHistory ta =getItem(position);
        ViewHolder viewHolder;
        // Inflation and lookups happen only when no row is recycled; later binds take the
        // ViewHolder from the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.service_history_item,parent,false);

            viewHolder.count = (TextView) convertView.findViewById(R.id.txtHistoryCount);
            viewHolder.serv_name = (TextView) convertView.findViewById(R.id.txtHistoryService);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The count is followed by a space and the Xtimes string resource, so a count of 3 shows
        // "3 " followed by that resource's text.
        viewHolder.count.setText(String.valueOf(ta.getCount()) + " " + getContext().getResources().getString(R.string.Xtimes));
        viewHolder.serv_name.setText(String.valueOf(ta.getServ_name()));

        return convertView;
    }

    private static class ViewHolder {
        TextView count;
        TextView serv_name;
    }
}

/*
 * An ArrayAdapter over a caller-supplied Task list whose getView fills one task_item row per task,
 * reusing the row views the ListView hands back. Each newly inflated row caches its three
 * TextViews in a ViewHolder stored as the view's tag, so later binds skip the findViewById
 * lookups.
 */
package com.obsaro.bonuscredits.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obsaro.bonuscredits.Models.Task;
import com.obsaro.bonuscredits.R;

import java.util.ArrayList;

/**
 * Read-only list of booked tasks in task_item rows: the customer's surname, the service name and
 * the date.
 */
public class TaskAdapter extends ArrayAdapter<Task> {

    public TaskAdapter(Context context, ArrayList<Task> tasks) {

        super(context, R.layout.task_item, tasks);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){

        // getItem reads the list given to the constructor, so position must be below that list's
        // size.
        Task ta =getItem(position);
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // cached; otherwise the tag set on inflation gives the holder back.
        if (convertView == null){
            viewHolder = new ViewHolder();
            // attachToRoot is false because the ListView adds the row itself, while parent still
            // supplies its layout params.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.task_item,parent,false);

            viewHolder.surname = (TextView) convertView.findViewById(R.id.txtTaskSurname);
            viewHolder.serv_name = (TextView) convertView.findViewById(R.id.txtTaskService);
            viewHolder.date = (TextView) convertView.findViewById(R.id.txtTaskDate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.surname.setText(ta.getCust_surname());
        viewHolder.serv_name.setText(ta.getServ_name());
        viewHolder.date.setText(ta.getCreated_at());

        return convertView;
    }

    private static class ViewHolder {
        TextView surname;
        TextView serv_name;
        TextView date;
    }
}

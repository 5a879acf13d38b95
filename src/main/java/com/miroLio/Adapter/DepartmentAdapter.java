/*
 * Shows each DeptGetSet's department name in the tvListItem TextView of the row layout passed as
 * resource. A row is inflated only when none is recycled, and the TextView is cached in a
 * ViewHolder stored in the row's tag.
 */
package com.miroLio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.R;

import java.util.List;

public class DepartmentAdapter extends ArrayAdapter<DeptGetSet> {

    private int resource;
    private LayoutInflater layoutInflater;
    private ViewHolder myHolder;

    public DepartmentAdapter(Context context, int resource, List<DeptGetSet> DeptGetSet1) {
        super(context, resource, DeptGetSet1);
        this.resource = resource;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = layoutInflater.inflate(resource, parent, false);
            myHolder = new ViewHolder();
            try {
                //for Department
                myHolder.deptName = (TextView) view.findViewById(R.id.tvListItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setTag(myHolder);
        } else {
            myHolder = (ViewHolder) view.getTag();
        }
        // Calls toString on the department name, so a null name throws NullPointerException. If
        // the layout lacks tvListItem, the holder field stays null and this line fails the same
        // way.
        myHolder.deptName.setText(getItem(position).getDeptName().toString());
        return view;
    }

    public class ViewHolder {
        private TextView deptName;
    }

}

/*
 * Fills each list row of an ArrayAdapter with the template name of its TempGetSet item. A view
 * holder is kept in the row view's tag, so recycled rows skip the findViewById lookup.
 */
package com.miroLio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miroLio.GetSet.TempGetSet;
import com.miroLio.R;

import java.util.List;

public class TemplateAdapter extends ArrayAdapter<TempGetSet> {
    private int resource;
    private LayoutInflater layoutInflater;
    /**
     * Reassigned on every getView call, so it only refers to the holder of the last row bound.
     */
    private ViewHolder myHolder;

    public TemplateAdapter(Context context, int resId, List<TempGetSet> objects) {
        super(context, resId, objects);

        resource = resId;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = layoutInflater.inflate(resource, parent, false);
            myHolder = new ViewHolder();
            try {
                myHolder.tempName = (TextView) v.findViewById(R.id.tvListItem);
            } catch (Exception e) {
                e.printStackTrace();
            }

            v.setTag(myHolder);
        } else {
            myHolder = (ViewHolder) v.getTag();
        }

        // getTempName() must not return null, since toString() is called on it.
        myHolder.tempName.setText(getItem(position).getTempName().toString());

        return v;
    }

    public class ViewHolder {
        private TextView tempName;
    }
}

/*
 * Labels each online-audit ResultItem with its id and the value of getAuditedby in a
 * single-TextView row, reusing rows through a ViewHolder kept in the row's tag.
 */
package com.miroLio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miroLio.GetSet.OnlineAudit.ResultItem;
import com.miroLio.R;

import java.util.List;

public class FollowupLiveAuditAdapter extends ArrayAdapter<ResultItem> {

    private int resource;
    private LayoutInflater layoutInflater;
    private ViewHolder myHolder;

    public FollowupLiveAuditAdapter(Context context, int resource, List<ResultItem> resultItems) {
        super(context, resource, resultItems);
        this.resource = resource;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The row's view is looked up only on inflation, and recycled rows supply the holder from
        // their tag.
        if (view == null) {
            view = layoutInflater.inflate(resource, parent, false);
            myHolder = new ViewHolder();
            try {
                myHolder.auditLabel = (TextView) view.findViewById(R.id.tvListItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setTag(myHolder);
        } else {
            myHolder = (ViewHolder) view.getTag();
        }
        // For an id of 7 and an auditedby value of "Lead", the row reads "Audit id-7 Lead". A null
        // returned by either getter becomes the text null through string concatenation instead of
        // throwing.
        myHolder.auditLabel.setText("Audit id-" + getItem(position).getId() + " " + getItem(position).getAuditedby());
        return view;
    }

    public class ViewHolder {

        private TextView auditLabel;
    }
}

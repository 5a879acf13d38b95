/*
 * Labels each TblPrjectGetSet in a single-TextView row (tvListItem) with its PID and auditor name,
 * recycling rows through a ViewHolder kept in the row's tag.
 */
package com.miroLio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miroLio.CreateAudit.CreateAuditView;
import com.miroLio.GetSet.TblPrjectGetSet;
import com.miroLio.R;

import java.util.List;

public class FollowAuditAdapter extends ArrayAdapter< TblPrjectGetSet > {

    private int resource;
    private LayoutInflater layoutInflater;
    private ViewHolder myHolder;
    private CreateAuditView context;
    public String strAlert;
    public FollowAuditAdapter(Context context, int resource, List< TblPrjectGetSet > TblPrjectGetSet1) {
        super(context, resource, TblPrjectGetSet1);
        this.resource = resource;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates the row and looks up tvListItem only when no recycled row is passed. Otherwise
        // the cached holder comes from the tag.
        if (view == null) {
            view = layoutInflater.inflate(resource, parent, false);
            myHolder = new ViewHolder();
            try {
                //for Project
                myHolder.auditLabel = (TextView) view.findViewById(R.id.tvListItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setTag(myHolder);
        } else {
            myHolder = (ViewHolder) view.getTag();
        }
        // For a PID of 12 and an auditor name "Lead", string concatenation yields "Audit id-12
        // Lead". A null returned by either getter appears as the text null instead of throwing.
        myHolder.auditLabel.setText("Audit id-" + getItem(position).getPID() + " " + getItem(position).getAuditorName());
        return  view;
    }

    public class ViewHolder {
        private TextView auditLabel;
    }

}

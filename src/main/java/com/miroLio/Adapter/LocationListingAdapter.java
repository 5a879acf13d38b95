/*
 * Binds a list of DeptGetSet records into RecyclerView rows, each showing a running number, the
 * name and edit and delete icons. The icons call back into the AddLocationActivity passed to the
 * constructor to edit or delete the record. If that activity's message field equals "Subscription
 * is expired", ignoring case, its dialog is shown instead. updateList swaps in a new list and
 * redraws every row.
 */
package com.miroLio.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroLio.AddSetUp.AddLocationActivity;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.R;

import java.util.List;

public class LocationListingAdapter extends RecyclerView.Adapter<LocationListingAdapter.MyViewHolder> {

    /**
     * Read directly by onBindViewHolder and getItemCount, so it must not be null.
     */
    private List<DeptGetSet> deptGetSetList;
    private AddLocationActivity contexts;

    /**
     * Keeps the caller's list reference and redraws all rows, with no per-item change tracking.
     */
    public void updateList(List<DeptGetSet> deptGetSetList) {
        this.deptGetSetList = deptGetSetList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvcount, tvLocName;
        private ImageView imgedit, imgDelete;

        public MyViewHolder(View view) {
            super(view);
            tvcount = (TextView) view.findViewById(R.id.tvcount);
            tvLocName = (TextView) view.findViewById(R.id.tvLocName);
            imgedit = (ImageView) view.findViewById(R.id.imgedit);
            imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
        }
    }

    public LocationListingAdapter(List<DeptGetSet> deptGetSetList, AddLocationActivity contexts) {
        this.deptGetSetList = deptGetSetList;
        this.contexts = contexts;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DeptGetSet deptGetSet = deptGetSetList.get(position);
        // The text is only set for a real name. Empty text or the literal string "null" leaves the
        // row empty, as a recycled row is cleared first.
        holder.tvLocName.setText("");
        holder.tvcount.setText("");
        if (!TextUtils.isEmpty(deptGetSet.getDeptName()) && !deptGetSet.getDeptName().equalsIgnoreCase("null")) {
            holder.tvLocName.setText(deptGetSet.getDeptName());
        }
        // A zero ID leaves the number blank; otherwise the number is the 1-based position, so the
        // row at position 0 shows 1.
        if (!TextUtils.isEmpty(String.valueOf(deptGetSet.getDeptID())) && deptGetSet.getDeptID() != 0) {
            holder.tvcount.setText(String.valueOf(position + 1));
        }

        // Each listener captures the record from this bind, so a recycled row's click acts on the
        // record it was last bound to.
        holder.imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is read at click time, so a later change to it applies to rows
                // already bound.
                if (contexts.message.equalsIgnoreCase("Subscription is expired")) {
                    contexts.OpenDialog("Subscription is Expired. you can not edit Location.");
                } else {
                    contexts.setEditLocation(deptGetSet.getDeptID(), true, deptGetSet.getDeptName());
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contexts.message.equalsIgnoreCase("Subscription is expired")) {
                    contexts.OpenDialog("Subscription is Expired. you can not delete Location.");
                } else {
                    contexts.deleteLocation(deptGetSet.getDeptID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return deptGetSetList.size();
    }
}

/*
 * Binds a list of template records to RecyclerView rows, each showing a template name, a company
 * name and a logo, with edit and delete icons. The adapter holds the list and its owning
 * AddTemplateActivity, and both icons hand their work back to that activity. The activity also
 * supplies the subscription message that decides whether a click acts or only opens a dialog.
 * updateList swaps the whole list and redraws every row.
 */
package com.miroLio.Adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miroLio.AddSetUp.AddTemplateActivity;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.R;

import java.util.List;

public class AddTemplateAdapter  extends RecyclerView.Adapter<AddTemplateAdapter.MyViewHolder> {

    private List<TempGetSet> TempRecords;
    private AddTemplateActivity contexts;
    public Uri ImageUri;

    /**
     * Finds the row's five views once per inflated row, so binding does not repeat the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTempName,tvcompname;
        private ImageView imgtemp,imgedit,imgDelete;

        public MyViewHolder(View view) {
            super(view);
            tvTempName=(TextView)view.findViewById(R.id.tvTempName);
            tvcompname=(TextView)view.findViewById(R.id.tvcompname);
            imgtemp=(ImageView)view.findViewById(R.id.imgtemp);
            imgedit=(ImageView)view.findViewById(R.id.imgedit);
            imgDelete=(ImageView)view.findViewById(R.id.imgDelete);
        }
    }

    public AddTemplateAdapter(List<TempGetSet> TempRecords, AddTemplateActivity context) {
        this.TempRecords = TempRecords;
        this.contexts = context;
    }

    /**
     * Keeps the passed list itself rather than copying it, so later changes to that list appear
     * here after the next redraw; notifyDataSetChanged rebinds all rows.
     */
    public void updateList(List<TempGetSet> tempGetSets) {
        TempRecords = tempGetSets;
        notifyDataSetChanged();
    }

    @Override
    public AddTemplateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_list_item, parent, false);

        return new AddTemplateAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddTemplateAdapter.MyViewHolder holder, int position) {
        final TempGetSet item = TempRecords.get(position);
        // A name is shown only when it is non-empty and not the literal text "null", in any letter
        // case. A recycled row is cleared first, so an item without a name or logo shows none.
        holder.tvTempName.setText("");
        holder.tvcompname.setText("");
        Glide.with(contexts).clear(holder.imgtemp);
        if(!(TextUtils.isEmpty(item.getTempName()))) {
            if(!item.getTempName().equalsIgnoreCase("null")) {
                holder.tvTempName.setText(item.getTempName());
            }
        }
        if(!(TextUtils.isEmpty(item.getAuditCName()))) {
            if(!item.getAuditCName().equalsIgnoreCase("null")) {
                holder.tvcompname.setText(item.getAuditCName());
            }
        }
        // The logo string is parsed as a Uri and loaded center-cropped; a null logo leaves the
        // image cleared above.
        if(item.getAuditorCLogo() != null){
            Glide.with(contexts)
                    .load(Uri.parse(item.getAuditorCLogo()))
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.imgtemp);

        }
        // item is final, so the click handlers act on the record of this binding; rebinding a
        // recycled row sets new listeners that replace the old ones.
        holder.imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The match ignores case, and message must be non-null or equalsIgnoreCase throws;
                // when it does not match, the whole record goes to setEditTemplate.
                if(contexts.message.equalsIgnoreCase("Subscription is expired")) {
                    contexts.OpenDialog("Subscription is Expired. you can not edit Template.");

                }else {
                    contexts.setEditTemplate(item);
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same expiry check as edit, but only the template id, not the record, is passed
                // for deletion.
                if(contexts.message.equalsIgnoreCase("Subscription is expired")) {
                    contexts.OpenDialog("Subscription is Expired. you can not Delete Template.");

                }else {

                    contexts.deleteTemplate(item.getTempID());
                }
            }
        });

    }
    /**
     * Counts the current list, so it follows whatever the constructor or updateList last set.
     */
    @Override
    public int getItemCount() {
        return TempRecords.size();
    }

}

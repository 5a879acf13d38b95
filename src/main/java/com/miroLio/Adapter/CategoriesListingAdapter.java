/*
 * Binds categories to RecyclerView rows that show a running number and the category name, with
 * edit and delete icons. The owning AddCategoriesActivity supplies the subscription message
 * checked on each click. It also receives edit and delete requests by category id, and updateList
 * swaps the whole list and redraws.
 */
package com.miroLio.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroLio.AddSetUp.AddCategoriesActivity;
import com.miroLio.GetSet.category_GetSet;
import com.miroLio.R;

import java.util.List;

public class CategoriesListingAdapter  extends RecyclerView.Adapter<CategoriesListingAdapter.MyViewHolder> {

        private List<category_GetSet> categoryGetSets;
        private AddCategoriesActivity contexs;

        /**
         * Holds the row's two text views and two icons, found once when the row is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvcount,tvLocName;
            private ImageView imgedit,imgDelete;
            public MyViewHolder(View view) {
                super(view);
                tvcount=(TextView)view.findViewById(R.id.tvcount);
                tvLocName=(TextView)view.findViewById(R.id.tvLocName);
                imgedit=(ImageView)view.findViewById(R.id.imgedit);
                imgDelete=(ImageView)view.findViewById(R.id.imgDelete);
            }
        }

        public CategoriesListingAdapter(List<category_GetSet> categoryGetSets, AddCategoriesActivity context) {
            this.categoryGetSets = categoryGetSets;
            this.contexs = context;
        }

    /**
     * Keeps the passed list itself, not a copy, then rebinds every row.
     */
    public void updateList(List<category_GetSet> categoryListings) {
        categoryGetSets = categoryListings;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final category_GetSet categoryGetSet = categoryGetSets.get(position);
        // A recycled row is cleared first, so a category without a name or id shows none.
        holder.tvLocName.setText("");
        holder.tvcount.setText("");
        if(!(TextUtils.isEmpty(categoryGetSet.getCatname()))) {

            if(!categoryGetSet.getCatname().equalsIgnoreCase("null")) {
                holder.tvLocName.setText(categoryGetSet.getCatname());
            }
        }

            // The number shown is the position plus one, not the id: the third row, at position 2,
            // shows "3". A cat_id of 0 leaves the number blank.
            if(!(TextUtils.isEmpty(String.valueOf(categoryGetSet.getCat_id())))) {
                if (!(categoryGetSet.getCat_id()==0)) {
                    holder.tvcount.setText(String.valueOf(position + 1));
                }
            }

        // The category is captured as final, so each click acts on the record bound to this row at
        // that time.
        holder.imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The message must be non-null, and a case-insensitive match on the expiry text
                // blocks editing and shows a dialog instead. Otherwise edit mode starts with the
                // id, the true flag and the current name.
                if(contexs.message.equalsIgnoreCase("Subscription is expired")) {
                    contexs.OpenDialog("Subscription is Expired. you can not edit Category.");

                }else {
                    contexs.setEditCategories(categoryGetSet.getCat_id(),true,categoryGetSet.getCatname());
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same expiry check as edit, with its own dialog text.
                if(contexs.message.equalsIgnoreCase("Subscription is expired")) {
                    contexs.OpenDialog("Subscription is Expired. you can not delete audit.");

                }else {

                    // Deletion is by cat_id through the activity's deleteCategories.
                    contexs.deleteCategories(categoryGetSet.getCat_id());
                }
            }
        });

    }
    /**
     * Follows the list most recently set by the constructor or updateList.
     */
    @Override
    public int getItemCount() {
        return categoryGetSets.size();
    }

}

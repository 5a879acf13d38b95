/*
 * Shows a list of categories as single-line rows, one category name per row, reusing recycled row
 * views through a tagged holder.
 */
package com.miroLio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miroLio.GetSet.category_GetSet;
import com.miroLio.R;

import java.util.List;

public class Categegory_Adapter extends ArrayAdapter<category_GetSet> {

	private int resource;
	private LayoutInflater layoutInflater;
	private ViewHolder myHolder;

	public Categegory_Adapter(Context context, int resource,
							  List<category_GetSet> objects) {
		super(context, resource, objects);
		this.resource = resource;
		layoutInflater = LayoutInflater.from(context);
	}

	public class ViewHolder {
		private TextView catName;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its one TextView is cached in the tag; a recycled row reuses
		// that cached view.
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, parent, false);
			myHolder = new ViewHolder();
			try {
				myHolder.catName = (TextView) convertView
						.findViewById(R.id.tvListItem);
			} catch (Exception e) {
				e.printStackTrace();
			}

			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		// The name is set as returned, and a null name shows as an empty line.
		myHolder.catName.setText(this.getItem(position).getCatname());
		return convertView;

	}

}

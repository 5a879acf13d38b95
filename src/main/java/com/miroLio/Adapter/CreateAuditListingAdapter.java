/*
 * Fills list rows from CreateAuditGetSet items. getView inflates the row layout only when no
 * recycled row is passed, caches its child views in a ViewHolder kept in the row's tag, and writes
 * the template name, department name and date text. The item's status picks the status icon in
 * ivImage2, the device's screen-size bucket picks the background of ivImage, and the audit type,
 * compared with the localized full_audit string, picks the icon of btn_audit_type. The
 * constructor's Context is kept for these resource and configuration lookups during binding.
 */
package com.miroLio.Adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.R;

import java.util.List;

/**
 * Binds CreateAuditGetSet rows into the layout passed as resource. That layout must contain
 * tvTemp_Data, tvDept_Data, tvDate_Data, imageView1, imageView2 and btn_audit_type, because the
 * lookups below expect those ids.
 */
public class CreateAuditListingAdapter extends ArrayAdapter<CreateAuditGetSet> {

    private int resource;
    private LayoutInflater layoutInflater;
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row bound most
     * recently and carries no state between rows.
     */
    private ViewHolder myHolder;
    Context context;

    public CreateAuditListingAdapter(Context context, int resource, List<CreateAuditGetSet> CreateAuditGetSets1) {
        super(context, resource, CreateAuditGetSets1);
        this.resource = resource;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A null view means no recycled row is available. The row is inflated with attachToRoot
        // false so that the list, not the inflater, adds it to parent, and the child views are
        // looked up once.
        if (view == null) {
            view = layoutInflater.inflate(resource, parent, false);
            myHolder = new ViewHolder();
            // findViewById returns null for an id the layout lacks instead of throwing. Only a
            // cast to the wrong widget type throws here, and the catch then leaves the remaining
            // holder fields null, so the setText calls below fail on them.
            try {
                myHolder.tempname = (TextView) view.findViewById(R.id.tvTemp_Data);
                myHolder.deptname = (TextView) view.findViewById(R.id.tvDept_Data);
                myHolder.date = (TextView) view.findViewById(R.id.tvDate_Data);
                myHolder.ivImage = (ImageView) view.findViewById(R.id.imageView1);
                myHolder.ivImage2 = (ImageView) view.findViewById(R.id.imageView2);
                myHolder.btn_audit_type = (ImageView) view.findViewById(R.id.btn_audit_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Storing the holder in the tag lets later calls that get this row back as a recycled
            // view skip the lookups.
            view.setTag(myHolder);
        } else {
            myHolder = (ViewHolder) view.getTag();
        }

        myHolder.tempname.setText(getItem(position).getTempName());
        myHolder.deptname.setText(getItem(position).getDeptName());
        myHolder.date.setText(getItem(position).getPDate());

        // Status "0", status "1" and any other value each choose a different status icon; any other
        // value hides it. equals is called on the status, so a null status throws here.
        myHolder.ivImage2.setVisibility(View.VISIBLE);
        if (getItem(position).getStatus().equals("0")) {
            myHolder.ivImage2.setBackgroundResource(R.drawable.inprogress);
            // Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves the size bucket. Small and
            // normal use listbgsmall, while large and xlarge both use listbgxlarge. An undefined
            // size matches no branch, so ivImage keeps whatever background a recycled row already
            // had. The same choice repeats in each status branch.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL
                    || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgsmall);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgxlarge);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgxlarge);
            }
        } else if (getItem(position).getStatus().equals("1")) {
            myHolder.ivImage2.setBackgroundResource(R.drawable.completed);
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL
                    || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgsmall);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgxlarge);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgxlarge);
            }

        } else {
            // Reached only for a status other than "0" and "1". Because the icon is made visible
            // again before the status test, a row hidden here shows its icon again once it is
            // rebound to an item with status "0" or "1".
            myHolder.ivImage2.setVisibility(View.INVISIBLE);
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL
                    || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgsmall);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgxlarge);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                myHolder.ivImage.setBackgroundResource(R.drawable.listbgxlarge);
            }
        }

        try {
            // The comparison is case-sensitive and uses the resource text in the current locale,
            // so any other text shows the cyclic icon. A null audit type throws inside the try,
            // and the empty catch then leaves btn_audit_type with its old background. On a
            // recycled row, that is the previous item's icon.
            if (getItem(position).getAudit_type().equals(context.getString(R.string.full_audit))) {
                myHolder.btn_audit_type.setBackgroundResource(R.drawable.full);
            } else {
                myHolder.btn_audit_type.setBackgroundResource(R.drawable.cyclic);
            }
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * One holder per inflated row, found again through the row view's tag.
     */
    public class ViewHolder {
        private TextView tempname;
        private TextView deptname;
        private Button btnPDF;
        private TextView date;
        private ImageView ivImage;
        private ImageView ivImage2;
        private ImageView btn_audit_type;
    }
}

/*
 * Binds online-audit ResultItem rows for the CreateAuditListing screen and turns each row's icons
 * into actions on that screen. getView caches the row's views in a ViewHolder, fills the text
 * fields from TName, LName, the audited date, AuditorCName and the audit-type code, and shows a
 * progress icon chosen by the item's status. It then sets fresh click listeners that call the
 * screen's getPdf, getdocs1 and getViewAudit methods. Edit and archive first check the screen's
 * message field against a subscription-expired text. Archiving asks for confirmation, shows the
 * shared ProgressDialog while the Retrofit request runs, and on success asks the screen to reload
 * its data from the server.
 */
package com.miroLio.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.GetSet.ArchiveUpload.ArchiveUploadResp;
import com.miroLio.GetSet.OnlineAudit.ResultItem;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOnlineAuditListingAdapter extends ArrayAdapter<ResultItem> {

    /**
     * Created when a row is inflated and replaced each time another row is inflated. The archive
     * flow shows and dismisses whatever instance this field holds at click time, not one tied to
     * its own row.
     */
    ProgressDialog dialog;
    public ViewHolder myHolder;
    private int strId_delete;
    private int resource;
    private LayoutInflater layoutInflater;
    private CreateAuditListing context;
    private String strNotes, strStatusis, U_ID, Branding = "";
    private int pdf_status = 0;
    /**
     * Sent as the first argument of the archive request.
     */
    private String A_ID;
    private int sync_status = 0;
    private boolean PAGE_END, FIRST_PAGE;
    private ArrayList<ResultItem> resultItem;

    public CreateOnlineAuditListingAdapter(final CreateAuditListing context, int resource, ArrayList<ResultItem> resultItems, String strNotes, String strStatusis, String Brand, String U_ID, String A_ID) {
        super(context, resource, resultItems);
        this.resource = resource;
        this.context = context;
        this.strNotes = strNotes;
        this.strStatusis = strStatusis;
        this.Branding = Brand;
        this.U_ID = U_ID;
        this.A_ID = A_ID;
        layoutInflater = LayoutInflater.from(context);
        PAGE_END = true;
        FIRST_PAGE = true;
        this.resultItem = resultItems;

    }

    @Override
    @NonNull
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        // Views are inflated and looked up only when no recycled row is passed. Otherwise the
        // holder comes back from the row's tag.
        if (view == null)
        {
            view = layoutInflater.inflate(resource, parent, false);
            myHolder = new ViewHolder();
            try
            {
                myHolder.tempname = (TextView) view.findViewById(R.id.tvTemp_Data);
                myHolder.deptname = (TextView) view.findViewById(R.id.tvDept_Data);
                myHolder.date = (TextView) view.findViewById(R.id.tvDate_Data);
                myHolder.title = (TextView) view.findViewById(R.id.tvQues_title);
                myHolder.auditType=view.findViewById(R.id.tvAuditType);
                myHolder.imgArchive = (ImageView) view.findViewById(R.id.imgArchive);
                myHolder.imgPdf = (ImageView) view.findViewById(R.id.imgPdf);
                myHolder.imgEdit = (ImageView) view.findViewById(R.id.imgEdit);
                myHolder.imgView = (ImageView) view.findViewById(R.id.imgView);
                myHolder.imgDoc = (ImageView) view.findViewById(R.id.imgDoc);
                myHolder.imgEmail = (ImageView) view.findViewById(R.id.imgEmail);
                myHolder.img_progress = (ImageView) view.findViewById(R.id.img_progress);
                dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.Loading));
                dialog.setCancelable(false);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            view.setTag(myHolder);
        }
        else
        {
            myHolder = (ViewHolder) view.getTag();
        }

        // Keeps only the first ten characters, the date part of a value shaped like
        // yyyy-MM-ddTHH:mm:ss. An audited date shorter than ten characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        final String strDate = getItem(position).getAuditeddate().substring(0, 10);

        myHolder.tempname.setText(getItem(position).getTName());
        myHolder.date.setText(strDate);
        myHolder.deptname.setText(getItem(position).getLName());
        myHolder.title.setText(getItem(position).getAuditorCName());
        // Codes "1" to "4" map to the localized full, follow-up, roll-on and cyclic audit labels.
        // The tests are separate ifs, but at most one can match. Any other code leaves the label
        // empty, which also clears text left by a recycled row, and a null code throws.
        String auditType="";
        if (getItem(position).getAuditType().equalsIgnoreCase("1"))
        {
            auditType=context.getString(R.string.full_audit);
        }
        if (getItem(position).getAuditType().equalsIgnoreCase("2"))
        {
            auditType=context.getString(R.string.follow_up_audit);
        }

        if (getItem(position).getAuditType().equalsIgnoreCase("3"))
        {
            auditType=context.getString(R.string.roll_on_audit);
        }

        if (getItem(position).getAuditType().equalsIgnoreCase("4"))
        {
            auditType=context.getString(R.string.cyclic_audit);
        }
        myHolder.auditType.setText(auditType);
        // An empty or null progress status removes the icon with GONE. "0" shows the in-progress
        // image and "1" shows the done image. Any other non-empty value makes the icon visible but
        // keeps the image a recycled row already had.
        if (!TextUtils.isEmpty(getItem(position).getStatusPrograse())) {
            myHolder.img_progress.setVisibility(View.VISIBLE);
            if (getItem(position).getStatusPrograse().equals("0")) {
                myHolder.img_progress.setImageResource(R.drawable.ic_online_progress);
            } else if (getItem(position).getStatusPrograse().equals("1")) {
                myHolder.img_progress.setImageResource(R.drawable.ic_online_progress_done);
            }
        } else {
            myHolder.img_progress.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because rows are recycled. Each new listener
        // captures this call's position and replaces the one left by the row's previous item.
        myHolder.imgPdf.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Passes true as the second argument. The email chooser below passes false for the
                // same item id and Qid.
                context.getPdf(getItem(position).getId(), true, getItem(position).getQid());

            }
        });

        myHolder.imgDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.getdocs1(getItem(position).getId(), true, getItem(position).getQid());
            }
        });
        myHolder.imgEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a titled list dialog with the R.array.email entries. Choosing one sends
                // the request through getPdf or getdocs1 with false as the second argument.
                final String[] emailOptions = context.getResources().getStringArray(R.array.email);
                // This local Dialog shadows the ProgressDialog field inside this listener, so the
                // dismiss calls below close the chooser only.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_list);
                ListView lv_Dialog = (ListView) dialog.findViewById(R.id.lv_Dialog);
                ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
                TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.frame);

                tv_title.setText(context.getResources().getString(R.string.email));

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.list_item, emailOptions);
                lv_Dialog.setAdapter(adapter);

                closeDialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                lv_Dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int ii, long id) {
                        // Entries are matched against the exact English strings "Pdf Email" and
                        // "Doc Email", so an entry with any other text sends no request. The
                        // chooser is dismissed either way.
                        if (emailOptions[ii].equals("Pdf Email")) {

                            context.getPdf(getItem(position).getId(), false, getItem(position).getQid());
                        } else if (emailOptions[ii].equals("Doc Email")) {
                            context.getdocs1(getItem(position).getId(), false, getItem(position).getQid());
                        }
                        dialog.dismiss();
                    }

                });
                dialog.show();
            }
        });

        myHolder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View passes false as the second argument to getViewAudit, and the edit icon
                // below passes true.
                context.getViewAudit(getItem(position).getId(), false);
            }
        });
        myHolder.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The screen's message is compared case-insensitively with a fixed text. While it
                // matches, editing and archiving only show a notice. message must be non-null when
                // the icon is clicked.
                if(context.message.equalsIgnoreCase("Subscription is expired")){
                    context.OpenDialog("Subscription is Expired. you can not Edit audit.");
                }
                else {
                    context.getViewAudit(getItem(position).getId(), true);
                }
            }
        });
        // Archive Audit
        myHolder.imgArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context.message.equalsIgnoreCase("Subscription is expired")){
                    context.OpenDialog("Subscription is Expired. you can not Archive audit.");
                }else {

                    // Archiving branches on the progress status. Empty or null shows an error
                    // toast, "0" only shows the in-progress notice, and any other value asks for
                    // confirmation before sending the request.
                    if (TextUtils.isEmpty(getItem(position).getStatusPrograse())) {
                        Toast.makeText(context, "Something Went Wrong Please Try Again Later!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!getItem(position).getStatusPrograse().equals("0")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setMessage(context.getText(R.string.Complet_info_message)).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialogInterface, int id)
                                {
                                    // The confirmation is dismissed before the progress dialog
                                    // appears, so only one dialog is on screen. The request is
                                    // enqueued and returns at once, and its callbacks run later on
                                    // the main thread.
                                    dialogInterface.dismiss();
                                    dialog.show();
                                    ApiClient.getClientWithToken(context).create(ApiInterface.class).getArchiveUploadResp(
                                            A_ID,
                                            getItem(position).getUid(),
                                            getItem(position).getId()
                                    ).enqueue(new Callback<ArchiveUploadResp>() {
                                        @Override
                                        public void onResponse(Call<ArchiveUploadResp> call, Response<ArchiveUploadResp> response) {
                                            // A 2xx reply dismisses the progress dialog. Only when
                                            // the body reports no error does the toast confirm the
                                            // move and the list reload through
                                            // getLiveDataFromServer. An error flag of true ends
                                            // with no message.
                                            if (response.isSuccessful()) {
                                                dialog.dismiss();
                                                Log.d("Responses", "=" + response.body());
                                                if (!response.body().getIsError()) {
                                                    Toast.makeText(context, context.getString(R.string.audit_move_to_archive), Toast.LENGTH_SHORT)
                                                            .show();
                                                    if (context != null) {
                                                        context.getLiveDataFromServer();
                                                        notifyDataSetChanged();
                                                    }


                                                }


                                            } else {
                                                // A non-2xx reply shows the HTTP reason phrase from
                                                // response.message() in a toast.
                                                dialog.dismiss();
                                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                                Log.d("failure11", "=" + response.body());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ArchiveUploadResp> call, Throwable t) {
                                            // A network or conversion failure is only logged, so
                                            // the user sees the progress dialog close with no
                                            // message.
                                            Log.d("failure", "=" + t.getMessage());
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).setNegativeButton(context.getResources().getString(R.string.No),
                                    new DialogInterface.OnClickListener() {
                                        // The parameter named dialog shadows the ProgressDialog
                                        // field here, so this dismisses only the confirmation.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } else {
                            // Status "0" shows the in-progress notice with a single OK button and
                            // sends no request.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setMessage(context.getText(R.string.In_progress_info_message)).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.OK),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Holds one row's views and is found again through the row's tag when the view is recycled.
     */
    public class ViewHolder {
        private TextView tempname;
        private TextView deptname;
        private TextView date;
        private TextView title;
        private TextView auditType;
        public ImageView imgArchive;
        public ImageView imgDoc;
        public ImageView imgPdf;
        public ImageView imgEdit;
        public ImageView imgView;
        public ImageView img_progress;
        public ImageView imgEmail;
    }

}

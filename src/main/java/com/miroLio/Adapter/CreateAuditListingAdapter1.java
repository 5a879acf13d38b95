/*
 * Shows each locally stored audit as a list row and turns the row's icons into actions: view,
 * edit, archive, email, upload, and export as a PDF or an HTML report. getView binds the item's
 * text and progress icon and attaches handlers that capture that row's item. The export handlers
 * store the chosen filter code in pdf_status and start pdfgen or DOCgen, which build the file off
 * the UI thread and then open it, share it by email or refresh the owning activity's list. pdfgen
 * always builds through PdfReport, which draws pages with PDFjet through MyTable; the two share
 * the adapter's PAGE_END and FIRST_PAGE flags, which MyTable sets as rows fill a page and
 * PdfReport reads to start continuation pages. Both report builders use the owning
 * CreateAuditListing's database helper and have it refill its reviewlist once per section before
 * reading the rows.
 */
package com.miroLio.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pdfjet.A4;
import com.pdfjet.Box;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Color;
import com.pdfjet.TextLine;
import com.miroLio.Config.Constant;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.SecLabelGet;
import com.miroLio.GetSet.TblPrjectGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.MngAudit.EditCreateAuditView;
import com.miroLio.R;
import com.miroLio.RestClientPost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Each item is a CreateAuditGetSet read through getItem(position); the same position is used by
 * the text binding and by the click handlers made for that row, so a handler acts on the item
 * found at its row's position when it runs.
 */
public class CreateAuditListingAdapter1 extends ArrayAdapter<CreateAuditGetSet> {

    /**
     * Typed as CreateAuditListing rather than a plain Context because handlers and report builders
     * reach into it: message and OpenDialog for the subscription check, dbAdapters for most
     * queries, reviewlist with FILL_QUESTION_DATA and FILL_REVIEW_DATA_PDF for report rows, and
     * RefreshList, uploadAudit and finish for navigation.
     */
    private CreateAuditListing context;
    private int resource;
    private LayoutInflater layoutInflater;

    /**
     * The adapter's own helper handle, assigned only when getView inflates a new row view. The
     * View handler, the email branch of pdfgen, DOCgen's share branch and UploadData use it, while
     * the archive handler and both report builders use the activity's context.dbAdapters.
     */
    private DatabaseHelper dbAdapters;
    /**
     * Account row read just before an email is composed; its user name goes into the subject line
     * and the signature of both share intents.
     */
    private AuthTblGetSet auth;
    /**
     * Progress dialog built with the Loading text each time a row view is inflated; the export
     * tasks show dialogs of their own.
     */
    private ProgressDialog dialog;
    /**
     * Branding is compared with "no": that value leaves the footer text off the PDF pages, and any
     * other value draws it. U_ID and A_ID must be numeric text, since the View handler parses both
     * and the reports parse U_ID; U_ID is also part of every report file name. strNotes and
     * strStatusis are handed unchanged to the edit screen.
     */
    private String Branding="",U_ID,A_ID,strNotes,strStatusis;
    /**
     * Holder of the row bound by the current getView call; it is replaced on every call, so the
     * handlers capture the row's item instead of reading this field.
     */
    private ViewHolder myHolder;
    private boolean IsPdf;
    /**
     * Filter code of the latest export or email choice. PdfReport and DOCgen read this field, not
     * the status given to their task, to pick which reviews are listed; the task's own status only
     * decides whether section heading rows are drawn (0 draws them). The email handler resets it
     * to 0 before each share.
     */
    private int pdf_status = 0;
    /**
     * Both fields are overwritten with the values of whichever row was bound last; the archive
     * handler reads SYNC_STATUS from the captured audit instead.
     */
    private int sync_status = 0;
    private int strId_delete;
    /**
     * Keeps the per-list strings for all rows and takes the inflater from the activity; the
     * objects list goes to ArrayAdapter, which serves getItem and the row count.
     */
    public CreateAuditListingAdapter1(CreateAuditListing context, int resource,
                                      List<CreateAuditGetSet> objects, String strNotes, String strStatusis, String Branding,  String U_ID,String A_ID) {
        super(context, resource, objects);

        this.resource = resource;
        this.context = context;
        this.strNotes = strNotes;
        this.strStatusis = strStatusis;
        this.Branding = Branding;
        this.U_ID = U_ID;
        this.A_ID = A_ID;
        layoutInflater = LayoutInflater.from(context);
        // Page flags shared by every MyTable, through the adapter. They start true, each report
        // (PdfReport) sets them true again, and only MyTable rows change them.
        PAGE_END = true;
        FIRST_PAGE = true;
    }

    /**
     * Binds one row: reuses or inflates the view, sets its text and progress icon, and sets a new
     * listener on each of the seven icons on every call, so a recycled view drops the handlers of
     * the item it showed before.
     */
    @Override
    @NonNull
    public View getView(final int position, View convertView,
                        @NonNull ViewGroup parent) {

        // Views are inflated and looked up only when no recycled view is offered; the holder is
        // stored as the view's tag so later binds of the same view skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(resource, parent, false);
            myHolder = new ViewHolder();
            // A lookup error is printed and the partly filled holder is still tagged, so fields
            // whose lookup did not run stay null.
            try {
                myHolder.tempname = (TextView) convertView
                        .findViewById(R.id.tvTemp_Data);
                myHolder.deptname = (TextView) convertView
                        .findViewById(R.id.tvDept_Data);

                myHolder.date = (TextView) convertView
                        .findViewById(R.id.tvDate_Data);
                myHolder.title = (TextView) convertView
                        .findViewById(R.id.tvQues_title);
                myHolder.auditType = (TextView) convertView.findViewById(R.id.tvAuditType);
                myHolder.imgArchive = (ImageView) convertView
                        .findViewById(R.id.imgArchive);
                myHolder.imgPdf = (ImageView) convertView
                        .findViewById(R.id.imgPdf);
                myHolder.imgEdit = (ImageView) convertView
                        .findViewById(R.id.imgEdit);
                myHolder.imgView = (ImageView) convertView
                        .findViewById(R.id.imgView);
                myHolder.imgDoc = (ImageView) convertView
                        .findViewById(R.id.imgDoc);
                myHolder.imgEmail = (ImageView) convertView
                        .findViewById(R.id.imgEmail);
                myHolder.img_progress = (ImageView) convertView.findViewById(R.id.img_progress);
                myHolder.img_download = (ImageView) convertView.findViewById(R.id.img_download);
                // The helper and progress dialog are set here, so they exist before any row's
                // handler can be tapped.
                dbAdapters = DatabaseHelper
                        .getDBAdapterInstance(context);
                dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.Loading));
            } catch (Exception e) {
                e.printStackTrace();
            }
            convertView.setTag(myHolder);
        } else {
            // A recycled view brings back the holder made when it was inflated.
            myHolder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every bind because a recycled view still shows the previous item's
        // values.
        myHolder.tempname.setText(getItem(position).getTempName());
        myHolder.deptname.setText(getItem(position).getDeptName());
        myHolder.title.setText(getItem(position).getTitle());
        myHolder.auditType.setText(getItem(position).getAudit_type());
        // Captured as final so the PDF, archive, email and Doc handlers of this row keep this
        // exact object, whatever row myHolder points to later.
        final CreateAuditGetSet audit = getItem(position);
        // These hold the last bound row only and change as the list scrolls.
        strId_delete = audit.getPID();
        sync_status = audit.getSYNC_STATUS();
        // Reloads the project by user and PID, passes its fields as extras to EditCreateAuditView
        // in view-only offline mode, and finishes this activity, so it leaves the back stack once
        // the view screen starts.
        myHolder.imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opened and closed around this one query.
                    dbAdapters.openDataBase();
                    List<CreateAuditGetSet> list = dbAdapters.selectCreatAudit_ByPrjID(U_ID,
                            getItem(position).getPID());

                    dbAdapters.close();

                    Intent intent;
                    // The mask keeps only the screen-size bits, so the test is true for every size
                    // other than normal and small; both branches build the same intent.
                    if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL) && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
                        intent = new Intent(context, EditCreateAuditView.class);
                    } else {
                        intent = new Intent(context, EditCreateAuditView.class);
                    }
                    // Only the first row of the query is used; an empty result makes list.get(0)
                    // throw IndexOutOfBoundsException inside the click.
                    intent.putExtra("PrjId", list.get(0).getPID()); // Pass Project
                    // ID
                    intent.putExtra("PDate", list.get(0).getPDate()); // Pass Project
                    // Date
                    intent.putExtra("QID", list.get(0).getQID()); // Pass Questionnair
                    // ID
                    intent.putExtra("PrjStatus", list.get(0).getStatus()); // Pass
                    // Status
                    intent.putExtra("DeptName", list.get(0).getDeptName()); // Pass
                    // Dept
                    // Name
                    intent.putExtra("AuditedBy", list.get(0).getAuditedBy()); // Audited
                    // By
                    // Name
                    intent.putExtra("PrjNotes", list.get(0).getNotes());
                    intent.putExtra("pre_audit_id", list.get(0).getPre_audit());
                    intent.putExtra("que_cat", list.get(0).getQue_cat());
                    intent.putExtra("catid", list.get(0).getCat());
                    // parseInt throws NumberFormatException here if U_ID or A_ID is not numeric
                    // text.
                    intent.putExtra("U_ID", Integer.parseInt(U_ID));
                    intent.putExtra("A_ID", Integer.parseInt(A_ID));
                    intent.putExtra("IsView", true);
                    intent.putExtra("auditViewType", true);
                    intent.putExtra("IsViewOnline", false);
                    intent.putExtra("isOnline", false);
                    intent.putExtra("isOfflineViewEdit", true);
                    context.startActivity(intent);
                    // This activity ends right after the view screen is started.
                    context.finish();
                }
            });

        // Refused with a message when the activity's message equals "Subscription is expired" in
        // any letter case; otherwise opens EditCreateAuditView for editing with only the PID,
        // notes and status in offline mode, and this activity stays open below it.
        myHolder.imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // message must be non-null when tapped, since equalsIgnoreCase is called on
                    // it.
                    if (context.message.equalsIgnoreCase("Subscription is expired")) {
                        context.OpenDialog("Subscription is Expired. You can not Edit audit.");
                    } else {
                           Intent intent = new Intent(context,
                                EditCreateAuditView.class);
                        intent.putExtra("PrjID", getItem(position).getPID());
                        intent.putExtra("strstatus", strStatusis);
                        intent.putExtra("strnotes", strNotes);
                        intent.putExtra("isOnline",false);
                        intent.putExtra("isOfflineViewEdit",false);
                        context.startActivity(intent);
                    }
                }
            });
        // PDF filter codes: all 0, btn_com 1, btn_non_com 2, btn_non_com_mi 4, btn_non_com_ma 5.
        // Code 3 is not offered. The code is written to pdf_status before the task starts, because
        // PdfReport reads that field.
        myHolder.imgPdf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Local dialog with the pdf_yesno layout; each of its five buttons stores its
                    // code, starts pdfgen with task 2 so the file opens in a viewer, and closes
                    // the dialog, while the close icon only dismisses it.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.pdf_yesno);
                    ImageView closeDialog = (ImageView) dialog
                            .findViewById(R.id.closeDialog);

                    Button btn_com = (Button) dialog.findViewById(R.id.btn_com);
                    Button btn_non_com = (Button) dialog.findViewById(R.id.btn_non_com);
                    Button btn_non_com_mi = (Button) dialog.findViewById(R.id.btn_non_com_mi);
                    Button btn_non_com_ma = (Button) dialog.findViewById(R.id.btn_non_com_ma);
                    Button btn_all = (Button) dialog.findViewById(R.id.btn_all);

                    btn_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pdf_status = 0;
                            // The audit captured at bind time is the task's single parameter, read
                            // as params[0] in doInBackground.
                            new pdfgen(2, pdf_status).execute(audit);
                            IsPdf = false;
                            dialog.dismiss();
                        }
                    });
                    btn_com.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pdf_status = 1;
                                new pdfgen(2, pdf_status).execute(audit);
                                IsPdf = false;
                                dialog.dismiss();
                            }
                        });
                    btn_non_com.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pdf_status = 2;
                                new pdfgen(2, pdf_status).execute(audit);
                                IsPdf = false;
                                dialog.dismiss();
                            }
                        });
                    btn_non_com_mi.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            pdf_status = 4;
                            new pdfgen(2, pdf_status).execute(audit);
                            IsPdf = false;
                            dialog.dismiss();
                        }
                    });
                    btn_non_com_ma.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            pdf_status = 5;
                            new pdfgen(2, pdf_status).execute(audit);
                            IsPdf = false;
                            dialog.dismiss();
                        }
                    });
                    closeDialog.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                    // Shown after every listener is set; nothing is generated until a button is
                    // tapped.
                    dialog.show();
                }
            });

        // Same subscription check as Edit. An audit with status "0", the one drawn with the
        // pending icon, is not archived and only gets an information message. Any other status
        // asks for confirmation, then sets the project status to "Archive" and runs pdfgen task 4,
        // which still builds the PDF before having the activity refresh its list.
        myHolder.imgArchive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (context.message.equalsIgnoreCase("Subscription is expired")) {
                       context.OpenDialog("Subscription is Expired. you can not Archive audit.");
                   }else{
                        // getStatus must be non-null here, or equals throws.
                        if (audit.getStatus().equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setMessage(
                                    context.getText(R.string.In_progress_info_message))
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            context.getResources()
                                                    .getString(R.string.OK),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            builder.create().show();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setMessage(
                                    context.getResources().getString(R.string.Guidearchive))
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            context.getResources().getString(R.string.Yes),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    // When the tapped row's SYNC_STATUS is 0, a second
                                                    // confirmation is asked before archiving. Any other
                                                    // value archives straight after the first one.
                                                    if (audit.getSYNC_STATUS() == 0) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                                context);
                                                        builder.setMessage(
                                                                context.getResources().getString(R.string.Guidearchive_1))
                                                                .setCancelable(false)
                                                                .setPositiveButton(
                                                                        context.getResources().getString(R.string.Yes),
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(
                                                                                    DialogInterface dialog,
                                                                                    int id) {
                                                                                // The status update runs before the task starts, and
                                                                                // the list refresh runs only after the task's PDF
                                                                                // step ends.
                                                                                context.dbAdapters.openDataBase();
                                                                                context.dbAdapters.Update_TblProject_Status(audit.getPID(), "Archive");
                                                                                context.dbAdapters.close();
                                                                                new pdfgen(4, 0).execute(audit);
                                                                            }
                                                                        })
                                                                .setNegativeButton(
                                                                        context.getResources()
                                                                                .getString(R.string.cancel),
                                                                        new DialogInterface.OnClickListener() {
                                                                            public void onClick(
                                                                                    DialogInterface dialog,
                                                                                    int id) {
                                                                                dialog.cancel();
                                                                            }
                                                                        });
                                                        builder.create().show();
                                                    } else {
                                                        // Same update and task as the second-confirmation
                                                        // path, without the extra prompt.
                                                        context.dbAdapters.openDataBase();
                                                        context.dbAdapters.Update_TblProject_Status(audit.getPID(), "Archive");
                                                        context.dbAdapters.close();
                                                        new pdfgen(4, 0).execute(audit);
                                                    }
                                                }
                                            })
                                    .setNegativeButton(
                                            context.getResources()
                                                    .getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            builder.create().show();
                        }
                    }
                }
            });

        // Offers the R.array.email entries in a list dialog. The choice is matched by its exact
        // text, so only "Pdf Email" and "Doc Email" start anything and any other entry just closes
        // the dialog; both reset pdf_status to 0 so every review is listed, then run pdfgen task 3
        // or DOCgen task 5 to share the file.
        myHolder.imgEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    final String[] emailOptions = context.getResources().getStringArray(R.array.email);
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_list);
                ListView lv = (ListView) dialog.findViewById(R.id.lv_Dialog);
                ImageView closeDialog = (ImageView) dialog
                        .findViewById(R.id.closeDialog);
                TextView tv_title = (TextView) dialog
                        .findViewById(R.id.tv_title);
                FrameLayout frameLayout= (FrameLayout) dialog
                        .findViewById(R.id.frame);
                tv_title.setText(context.getResources()
                        .getString(R.string.email));
                // Entries show in resource order with the list_item layout, so a tapped position
                // maps one to one onto emailOptions.
                lv.setAdapter(new ArrayAdapter<>(context,
                        R.layout.list_item, emailOptions));

                closeDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                // This position parameter shadows getView's; it indexes emailOptions, not the
                // adapter's items.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (emailOptions[position].equals("Pdf Email")) {
                            pdf_status = 0;
                            new pdfgen(3, pdf_status).execute(audit);
                        } else if (emailOptions[position].equals("Doc Email")) {
                            pdf_status = 0;
                            new DOCgen(5, pdf_status).execute(audit);

                        }
                        // Dismissed after any choice, including entries that match neither text.
                        dialog.dismiss();
                    }
                });

                dialog.show();



            }
        });

        // Same filter dialog as the PDF icon, but every button starts DOCgen task 4, which writes
        // an .html report and opens it as text/html; the close icon only dismisses.
        myHolder.imgDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pdf_yesno);

                Button btn_com = (Button) dialog.findViewById(R.id.btn_com);
                Button btn_non_com = (Button) dialog.findViewById(R.id.btn_non_com);
                Button btn_non_com_mi = (Button) dialog.findViewById(R.id.btn_non_com_mi);
                Button btn_non_com_ma = (Button) dialog.findViewById(R.id.btn_non_com_ma);
                Button btn_all = (Button) dialog.findViewById(R.id.btn_all);

                ImageView closeDialog = (ImageView) dialog
                        .findViewById(R.id.closeDialog);

                closeDialog.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                btn_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pdf_status = 0;
                        // DOCgen gets the code twice: as its status, which decides the section
                        // heading rows, and through pdf_status, which picks the reviews.
                        new DOCgen(4, pdf_status).execute(audit);
                        dialog.dismiss();
                    }
                });

                btn_com.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pdf_status = 1;
                        new DOCgen(4, pdf_status).execute(audit);
                        dialog.dismiss();
                    }
                });
                btn_non_com.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pdf_status = 2;
                        new DOCgen(4, pdf_status).execute(audit);
                        dialog.dismiss();
                    }
                });
                btn_non_com_mi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pdf_status = 4;
                        new DOCgen(4, pdf_status).execute(audit);
                        dialog.dismiss();
                    }
                });
                btn_non_com_ma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pdf_status = 5;
                        new DOCgen(4, pdf_status).execute(audit);
                        dialog.dismiss();
                    }
                });
                dialog.show();


            }
        });


        // Progress icon: status "0" shows the pending image and "1" the done image; any other
        // value sets nothing, so a recycled view keeps the icon it had.
        myHolder.date.setText(getItem(position).getPDate());
        if(getItem(position).getStatus().equals("0")){
            myHolder.img_progress.setImageResource(R.drawable.ic_offline_progress_pending);
        }else if(getItem(position).getStatus().equals("1"))
            myHolder.img_progress.setImageResource(R.drawable.ic_offline_progress_done);

        // Uploading is done by the activity, given this row's PID.
        myHolder.img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.uploadAudit(getItem(position).getPID());

            }
        });
        return convertView;
    }

    /**
     * One holder per inflated row view, kept as its tag; its fields are filled once in getView and
     * read on each rebind.
     */
    public class ViewHolder {
        private ImageView imgEmail, imgEdit, imgArchive, imgPdf, imgView, imgDoc;
        private ImageView img_progress,img_download;
        private TextView tempname, deptname, title, date, auditType;
    }


    /**
     * Copies the bitmap's raw pixels into a heap buffer and wraps the bytes in a stream. The size
     * is height times bytes per row, e.g. 100 rows of 400 bytes give 40000 bytes; the result is
     * uncompressed pixel data, not an encoded image file.
     */
    public static InputStream bitmapToInputStream(Bitmap bitmap) {
        int size = bitmap.getHeight() * bitmap.getRowBytes();
        ByteBuffer buffer = ByteBuffer.allocate(size);
        bitmap.copyPixelsToBuffer(buffer);
        return new ByteArrayInputStream(buffer.array());
    }

    /**
     * Builds the PDF through PdfReport in doInBackground for every task, then acts on the UI
     * thread by task: 2 opens the file in a viewer, 3 shares it in an email chooser, 4 has the
     * activity refresh its list. Each instance runs once, for the one audit passed to execute.
     */
    public class pdfgen extends AsyncTask<CreateAuditGetSet, String, Void> {

        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it on the UI
         * thread.
         */
        File f;
        Uri contentUri;
        int ProjID;
        ProgressDialog progressDialog = null;
        int task;
        int status;

        /**
         * i is the task code described above and pdf_status the filter code; both are fixed for
         * this run.
         */
        public pdfgen(int i, int pdf_status) {
            this.task = i;
            this.status = pdf_status;
        }

        /**
         * Shows a non-cancelable progress dialog while the file is built; an error while showing
         * it is printed and the task goes on.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(context,
                        "", context.getString(R.string.pleasewait));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(CreateAuditGetSet... params) {

            try {
                // Output is Report_<U_ID>_<PID>.pdf in the app's external files folder named by
                // R.string.Reports, e.g. U_ID "7" and PID 42 give Report_7_42.pdf. The name is
                // reused, so a new export of the same audit overwrites the previous file.
                f = new File(context.getExternalFilesDir(context.getString(R.string.Reports)), "Report_" + U_ID + "_" + params[0].getPID()
                        + ".pdf");
                // PdfReport writes the whole file in its constructor, so the file is complete
                // before the URI is built.
                new PdfReport(f, params[0].getPID(), status);
                ProjID = params[0].getPID();

                // The URI goes through the app's FileProvider with authority
                // <package>.fileprovider, which lets the viewer or mail app read the file once the
                // intent grants it.
                contentUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".fileprovider",
                        f);
            } catch (Exception e) {
                // On any failure the trace is printed and onPostExecute still runs; if PdfReport
                // threw, contentUri is still null there.
                e.printStackTrace();
            }
            // No value is returned; results travel through the fields.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed first, for every task.
            progressDialog.dismiss();
            // Task 2 opens the PDF in whichever app handles application/pdf. NO_HISTORY keeps the
            // viewer out of the history once the user leaves it, and the read grant lets it open
            // the content URI; with no such app, a dialog shows the Guidepdf message.
            if (task==2) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(contentUri, "application/pdf");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("contentUri"," == "+contentUri);

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setMessage(context.getResources().getString(R.string.Guidepdf))
                            .setCancelable(false);
                    builder.setNegativeButton(context.getResources()
                                    .getString(R.string.OK),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                }

            } else if (task==3) {

                    // Task 3 reads the account row for the sender's name, then the project's first
                    // row for its questionnaire id, turns that id into the audit title through
                    // CopyFrom and select_Audit_Title, and mails the PDF as EXTRA_STREAM through a
                    // chooser titled with R.string.sendmail.
                    dbAdapters.openDataBase();
                    auth = dbAdapters.selectAuthTblData();
                ArrayList<TblPrjectGetSet> aPRJItems = (ArrayList<TblPrjectGetSet>) context.dbAdapters
                        .selctTblprjct_data(ProjID);
                // aPRJItems must hold at least one row, or get(0) throws here on the UI thread.
                int QID = context.dbAdapters.CopyFrom(aPRJItems.get(0).getQID());
                String title = context.dbAdapters.select_Audit_Title(QID);
                Intent sendIntent;
                // With either Branding value the subject reads "<user> has Shared <title> Audit
                // Report" and the body greets, names the title and signs with the user name.
                if (Branding.equals("no")) {
                    sendIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sendIntent.setType("plain/text");
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_SUBJECT,
                                    auth.getUser_Name()
                                            + " has Shared " + title
                                            + " Audit Report");
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    "Greetings\n\nPlease check the attached "
                                            + title
                                            + " Audit Report for your Review.\n\nRegards From,\n"
                                            + auth.getUser_Name());
                } else {
                    sendIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sendIntent.setType("plain/text");
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_SUBJECT,
                                    auth.getUser_Name()
                                            + " has Shared " + title
                                            + " Audit Report");
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    "Greetings\n\nPlease check the attached "
                                            + title
                                            + " Audit Report for your Review.\n\nRegards From,\n"
                                            + auth.getUser_Name());
                }
                sendIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                        contentUri);
                context.startActivity(Intent.createChooser(sendIntent,
                        context.getResources().getString(R.string.sendmail)));
            }
            else if (task==4) {
                // Task 4 comes from the archive handler; the report file was already written in
                // doInBackground before this refresh.
                context.RefreshList();
            }
        }

    }

    /**
     * Sends the first audit of a list to Constant.Project_Json_Php as form fields and reads a JSON
     * reply. A project_id of "-1" is kept in m; any other id is stored locally as the audit's
     * SYNC_PID when that audit still has SYNC_PID "0". doInBackground returns null on every path.
     */
    private class UploadData extends
            AsyncTask<List<CreateAuditGetSet>, Void, Boolean> {
        ProgressDialog progressDialog = null;
        String AuditorCName, AuditorCLogo, ClientCName, ClientCLogo,
                upresponse, DeptName, TempName;
        /**
         * These ints shadow the adapter's U_ID and A_ID strings inside this task and take the
         * audit's own user and super admin ids.
         */
        int QID, PID, DeptID, U_ID, TempID, A_ID;
        String Que_cat, AuditedBy, TIMESTAMP,
                PDate, SYNC_PID, Notes, Title, TempType,
                upurl,catid, cat_name;
        String pre_audit_name,Audit_type,Pre_adudit_id,revurl,revresponse;
        int Status = 0, Ststus_inprogrss;
        String m="";

        /**
         * Shows a non-cancelable "Uploading" dialog before the request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialog = ProgressDialog.show(context, "Uploading", "Please Wait");

        }

        /**
         * Only al[0], the first list passed to execute, is read.
         */
        @Override
        @SafeVarargs
        protected final Boolean doInBackground(List<CreateAuditGetSet>... al) {

            // An empty list posts nothing and returns null.
            if (al[0].size() > 0) {
                CreateAuditGetSet audit = al[0]
                        .get(0);
                PID = audit.getPID();
                A_ID = audit.getSuperAdminID();
                U_ID = audit.getUID();
                SYNC_PID = audit.getSYNC_PID();
                TempID = audit.getTempID();
                TempName = audit.getTempName();
                DeptID = audit.getDeptID();
                DeptName = audit.getDeptName();
                QID = audit.getQID();
                PDate = audit.getPDate();
                AuditorCName = audit.getAuditorCName();
                AuditorCLogo = audit.getAuditorCLogo();

                ClientCName = audit.getClientCName();
                ClientCLogo = audit.getClientCLogo();
                Audit_type = audit.getAudit_type();

                Pre_adudit_id = audit.getPre_audit();

                pre_audit_name = audit.getPre_audit_name();


                catid=audit.getCat();
                cat_name=audit.getCat_name();
                Que_cat=audit.getQue_cat();

                upurl = Constant.Project_Json_Php;

                // Ints are sent as decimal text by appending "", e.g. TempID 12 becomes "12"; the
                // server's pid field carries SYNC_PID, not the local PID.
                List<NameValuePair> parameter = new ArrayList<>();
                // superadminid and uid come from the audit itself, not from the adapter's strings.
                parameter.add(new BasicNameValuePair("superadminid", A_ID
                        + ""));
                parameter.add(new BasicNameValuePair("uid", U_ID + ""));
                parameter.add(new BasicNameValuePair("pid", SYNC_PID + ""));
                parameter.add(new BasicNameValuePair("tid", TempID + ""));
                parameter.add(new BasicNameValuePair("tname", TempName + ""));
                parameter.add(new BasicNameValuePair("lid", DeptID + ""));
                parameter
                        .add(new BasicNameValuePair("locname", DeptName + ""));
                parameter.add(new BasicNameValuePair("qid", QID + ""));
                parameter.add(new BasicNameValuePair("title", Title + ""));
                parameter.add(new BasicNameValuePair("pdate", PDate));
                parameter.add(new BasicNameValuePair("acname", AuditorCName));
                parameter.add(new BasicNameValuePair("aclogo", AuditorCLogo));
                parameter.add(new BasicNameValuePair("ccname", ClientCName));
                parameter.add(new BasicNameValuePair("cclogo", ClientCLogo));

                parameter.add(new BasicNameValuePair("ttype", TempType));
                parameter.add(new BasicNameValuePair("status", Status
                        + ""));
                parameter.add(new BasicNameValuePair("status_progress", Ststus_inprogrss + ""));
                parameter.add(new BasicNameValuePair("notes", Notes));
                parameter.add(new BasicNameValuePair("auditedby", AuditedBy));
                parameter.add(new BasicNameValuePair("audit_type", Audit_type));
                parameter.add(new BasicNameValuePair("pre_audit_id", Pre_adudit_id));

                parameter.add(new BasicNameValuePair("categoryid", catid));

                parameter.add(new BasicNameValuePair("option", Que_cat));

                try {
                    // A request or parse error is only printed and leaves upresponse null;
                    // building the JSONObject below then throws and is caught, so nothing is
                    // stored.
                    upresponse = RestClientPost.parseJSON(upurl, parameter);

                } catch (Exception e1) {

                    System.out.println("Exception while parsing url");
                }
                try {

                    JSONObject decode = new JSONObject(upresponse);
                    // getString throws when the reply has no project_id; that is caught below like
                    // any other error.
                    if (decode.getString("project_id").equals("-1")) {
                        m = decode.getString("project_id");
                    } else {

                        // Only an audit not yet synced takes the returned id; one that already has
                        // an id keeps it.
                        if (SYNC_PID.equals("0")) {
                            System.out
                                    .println("SYNC PID returned is :"
                                            + decode.getString("project_id"));
                            // Stored against the local PID, and the task's SYNC_PID field takes
                            // the same value.
                            dbAdapters.openDataBase();
                            SYNC_PID = decode.getString("project_id");
                            dbAdapters.Update_TblProjectSYNCPID(PID,
                                    SYNC_PID);
                            dbAdapters.close();
                        }
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }


                return null;
            }
            return null;
        }

    }

    /**
     * Writes the report as one HTML document: a heading, a header table of audit details, a
     * question table built section by section, and the recommendation note. Task 4 names the file
     * .html and opens it as text/html; task 5 names it .doc and shares it by email. A status of 0
     * adds a heading row before each section's questions; any other status lists the questions
     * only.
     */
    private class DOCgen extends AsyncTask<CreateAuditGetSet, String, Void> {
        ProgressDialog progressDialog = null;
        File f;
        int status;
        int task;
        Uri contentUri;
        /**
         * Audit title, set in doInBackground and reused by task 5 for the subject and body.
         */
        String audtitle = "";
        /**
         * i is the task code and pdf_status the status used for section headings; the review
         * filter itself is read from the adapter's field.
         */
        public DOCgen(int i, int pdf_status) {
            this.task = i;
            this.status = pdf_status;
        }

        /**
         * Same non-cancelable progress dialog as pdfgen.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = ProgressDialog.show(context,
                        "", context.getString(R.string.pleasewait));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(CreateAuditGetSet... params) {
            try {
                // Same naming as the PDF with another extension, e.g. Report_7_42.html for task 4
                // and Report_7_42.doc otherwise; a rerun overwrites the file.
                if (task==4) {
                    f = new File(context.getExternalFilesDir(context.getString(R.string.Reports)), "Report_" + U_ID + "_" + params[0].getPID()
                            + ".html");
                }else {
                    f = new File(context.getExternalFilesDir(context.getString(R.string.Reports)), "Report_" + U_ID + "_" + params[0].getPID()
                            + ".doc");
                }

                // createNewFile keeps an existing file; the stream opened next truncates it, so
                // the file holds only this run's output.
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                // Encodes with the platform default charset and buffers its output; closing it
                // below writes the rest.
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fos);
                System.out.println("The path to file is :" + f.getAbsolutePath());
                // A pdf_status outside 0, 1, 2, 4 and 5 leaves statusval null, and null is what
                // FILL_REVIEW_DATA_PDF then receives.
                String statusval = null;

                // Same filter mapping as PdfReport, also read from the adapter's pdf_status field
                // rather than this task's status.
                if (pdf_status == 0) {

                    statusval = "All";

                } else if (pdf_status == 1) {

                    statusval = "0";

                } else if (pdf_status == 2) {

                    statusval = "1";
                } else if (pdf_status == 4) {

                    statusval = "Minor";
                } else if (pdf_status == 5) {

                    statusval = "Major";
                }
                context.dbAdapters.openDataBase();
                // Project rows for this PID; only the first is used. Its questionnaire id goes raw
                // to getCount and FILL_QUESTION_DATA, and through CopyFrom for the title and
                // section labels.
                @SuppressWarnings("unchecked")
                ArrayList<TblPrjectGetSet> aPRJItems = (ArrayList<TblPrjectGetSet>) context.dbAdapters
                        .selctTblprjct_data(params[0].getPID());
                System.out.println("Size of Project List is :::"
                        + aPRJItems.size());

                int QID = context.dbAdapters.CopyFrom(aPRJItems.get(0)
                        .getQID());
                // Number of sections for the questionnaire and this user; the section loop runs
                // from 1 to it, so 0 leaves the question table with its title rows only.
                int sec_size = context.dbAdapters.getCount(
                        aPRJItems.get(0).getQID(),
                        Integer.parseInt(U_ID));

                String que_title;



                FileOutputStream Doc = new FileOutputStream(f);
                PDF pdf = new PDF(Doc);
                Font f1 = new Font(pdf, CoreFont.HELVETICA);
                f1.setSize(15f);
                Page page1 = new Page(pdf, A4.PORTRAIT);

                context.dbAdapters.close();
                context.dbAdapters.openDataBase();
                // Title used in the heading and in task 5's email text.
                audtitle = context.dbAdapters.select_Audit_Title(QID);
                List<CreateAuditGetSet> createAuditgetset = context.dbAdapters.selectCreatAudit_Listing_2(params[0].getPID());
                // The first listing row for this PID supplies every header value; an empty list
                // throws here, the error is caught below, and the file is left as created.
                CreateAuditGetSet createAudit = createAuditgetset.get(0);

                // Heading: the title plus R.string.Reports with every lowercase "s" removed, so a
                // resource reading "Reports" gives "Report".
                String doc1 = "<H1 align='center'><font size=16>"
                        + audtitle
                        + " "
                        + context.getString(R.string.Reports).replace("s", "")
                        + "</font></H1>";

                //audit info
                String dept = context.getString(R.string.pdf_dept);
                // Labels for the header and table come from string resources, so they follow the
                // app's language.
                String aud = context.getString(R.string.pdf_auditor);
                String cmp = context.getString(R.string.pdf_comp);
                String dt = context.getString(R.string.pdf_date);

                String tmpname = context.getString(R.string.TemplateName);
                String isoque = context.getString(R.string.Questionnaire);
                String audtstatus = context.getString(R.string.AuditStatus);
                String audttype = context.getString(R.string.audittype);
                String ln = context.getString(R.string.Department);

                String cat = context.getString(R.string.cat);

                String aud_title = context.getString(R.string.pdf_title);
                String req = context.getString(R.string.pdf_req);
                String isoclo = context.getString(R.string.pdf_conf);
                String ans = context.getString(R.string.pdf_answer);
                String prob = context.getString(R.string.pdf_problem);
                String comen = context.getString(R.string.pdf_coments);
                String tmpN = "";
                // Each header value falls back to "" when the field is null or empty;
                // TextUtils.isEmpty counts null as empty.
                if (!TextUtils.isEmpty(createAudit.getTempName())) {
                    tmpN = createAudit.getTempName();
                }
                String deptName = "";
                if (!TextUtils.isEmpty(createAudit.getDeptName())) {
                    deptName = createAudit.getDeptName();
                }
                String cq = "";
                if (!TextUtils.isEmpty(createAudit
                        .getQue_cat())) {
                    cq = createAudit.getQue_cat();
                }
                String ab = "";
                if (!TextUtils.isEmpty(createAudit.getAuditedBy())) {
                    ab = createAudit.getAuditedBy();
                }
                String para = "";
                // Status "0" in any case prints In Progress, any other non-empty status prints
                // Completed, and an empty one prints nothing.
                if (!TextUtils.isEmpty(createAudit.getStatus())) {
                    if (createAudit.getStatus().equalsIgnoreCase("0")) {
                        para = "In Progress";
                    } else {
                        para = "Completed";
                    }
                }
                String cat_name = "";
                String r = "";
                if (!TextUtils.isEmpty(createAudit.getCat_name())) {
                    cat_name = createAudit.getCat_name();
                }
                if (!TextUtils.isEmpty(createAudit.getAudit_type())) {
                    r = createAudit.getAudit_type();
                }
                String ac = "";
                // Company names stored as the text "null" are blanked as well.
                if (!TextUtils.isEmpty(createAudit.getAuditorCName()) && !createAudit.getAuditorCName().equalsIgnoreCase("null")) {
                    ac = createAudit.getAuditorCName();
                }

                // Logos are referenced by their stored local path, written into the img src of the
                // header table.
                File ar = null;
                if (!TextUtils.isEmpty(createAudit
                        .getAuditorCLogo()) && createAudit
                        .getAuditorCLogo() != null && !createAudit.getAuditorCLogo().equals("")) {
                    ar = new File(createAudit.getAuditorCLogo());

                }
                String cc = "";
                if (!TextUtils.isEmpty(createAudit.getClientCName()) && !createAudit.getClientCName().equalsIgnoreCase("null")) {
                    cc = createAudit.getClientCName();
                }
                File cr = null;

                if (!TextUtils.isEmpty(createAudit.getClientCLogo()) && createAudit.getClientCLogo() != null && !createAudit.getClientCLogo().equals("")) {
                    cr = new File(createAudit.getClientCLogo());
                }
                // Header table, two cells per row: template and department, questionnaire and
                // auditor, status and category, audit type, then auditor and client headings above
                // the company names with their logos at 100 by 100.
                String header_table = "<table width='100%%' border='1px solid' cellspacing='0' cellpadding='0' style='border: 1px solid #000000;margin-bottom:40px;'>"
                        + "<tr><td colspan=2 align='center'><font size=10>Audit Report</font></td></tr>"
                        + "<tr><td align='left' width='50%%' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + tmpname + ": " + tmpN + " </h4></td>"
                        + "<td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + ln + ": " + deptName

                        + "<tr><td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + isoque + ": " + cq + " </h4></td>"
                        + "<td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + aud + ": " + ab

                        + "<tr><td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + audtstatus + ": " + para + " </h4></td>"
                        + "<td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + cat + ": " + cat_name

                        + "<tr><td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + audttype + ": " + r + " </h4></td>"
                        + "<td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"

                        + "<tr><td align='left' style='padding-left: 10px; padding-top: 10px;'><h4> Auditor Information "
                        + " </h4></td>"
                        + "<td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>Client Information</h4></td></tr>"
                        + "<tr><td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>"
                        + cmp + ": " + ac + " <img src=" + ar
                        + " width='100' height='100' hspace='20' vspace='20'> </h4></td>"
                        + "<td align='left' style='padding-left: 10px; padding-top: 10px;'><h4>Client Company Name: " + cc + " <img src=" + cr + " width='100' height='100' hspace='20' vspace='20'></h4></td></tr></table>";
                // Question table with five columns of 15, 50, 10, 10 and 10 percent: Q#,
                // requirement, answer, problem and comments; rows are appended to content_data and
                // the table is closed after the loop.
                String content_table = "<table width='100%%'  border='1px solid' cellspacing='0' cellpadding='0'"
                        + " style='border: 1px solid #000000;'>"
                        + "<tr><td colspan=5 align='center'><font size=10>Questionnaire Information</font></td></tr>"
                        + "<tr >"
                        + "<td width='15%%' align='center'"
                        + " style='border: 1px solid #000000;'><h4>"
                        + "Q#"
                        + "</h4></td>"
                        + "<td width='50%%' align='center' style='border: 1px solid #000000;'><h4>"
                        + req
                        + "</h4></td>"
                        + "<td width='10%%' align='center' style='border: 1px solid #000000;'><h4>"
                        + ans
                        + "</h4></td>"
                        + "<td width='10%%' align='center' style='border: 1px solid #000000;'><h4>"
                        + prob
                        + "</h4></td>"
                        + "<td width='10%%' align='center' style='border: 1px solid #000000;'><h4>"
                        + comen + "</h4></td>" + "</tr>";

                String content_data = "";
                // Sections are numbered from 1. Each pass first has the activity load that
                // section's questions and its reviewlist for this project and filter, because the
                // rows below read context.reviewlist.
                for (int i = 1; i <= sec_size; i++) {

                    System.out.println("The section loop::::::" + i);
                    // Loads the section's questions by the raw questionnaire id and the section
                    // number.
                    context.FILL_QUESTION_DATA(
                            aPRJItems.get(0).getQID(), i);

                    // Refills context.reviewlist with this project's reviews for section i,
                    // filtered by statusval ("All" for code 0).
                    context.FILL_REVIEW_DATA_PDF(params[0].getPID(),
                            i, statusval);

                    context.dbAdapters.openDataBase();
                    // The whole label list is read on each pass; entry i-1 belongs to section i,
                    // so it needs at least sec_size entries or get throws and the report stops.
                    ArrayList<SecLabelGet> aSecLabel = context.dbAdapters
                            .select_Label(QID, U_ID, A_ID);
                    context.dbAdapters.close();

                    System.out.println("total sec size:" + sec_size);
                    System.out.println("size:" + aSecLabel.size());
                    SecLabelGet secLbl = aSecLabel.get(i-1);
                    String sec_Name, sec_Label;
                    // Label and name are each rendered from HTML to plain text and joined with
                    // nothing between them for the heading row.
                    sec_Label = secLbl.getiso9001();
                    sec_Name = secLbl.getiso14001();

                    String sec_data_rep = Html.fromHtml(sec_Label) + ""
                            + Html.fromHtml(sec_Name);

                    // Heading row: blank Q# cell, the section text in the requirement cell, the
                    // other cells empty.
                    if (status == 0) {
                        // section heading row
                        content_data += "<tr><td width='15%%' "
                                + "style='border: 1px solid #000000;padding-left:5px'>"

                                + "</td>"
                                + "<td width='50%%' "
                                + "style='border: 1px solid #000000;padding-left:5px'>"

                                + sec_data_rep
                                + "</td>"
                                + "<td width='10%%' align='center' style='border: 1px solid #000000;'></td>"
                                + "<td width='10%%' "
                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                + "</td>" + "<td width='10%%' "
                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                + "</td>" + "</tr>";

                        // One table row per review of this section, in reviewlist order.
                        for (int j = 1; j <= context.reviewlist
                                .size(); j++) {

                            TblProjectReviewGetSet trg = context.reviewlist
                                    .get(j - 1);

                            String question_title;
                            // Cfield1 fills the Q# cell; null prints as an empty cell.
                            if (trg.getCfield1() != null) {

                                question_title = trg.getCfield1();
                            } else {
                                question_title = "";

                            }

                            if (sec_Label.equals("")
                                    || sec_Name.equals("")) {
                            } else {
                                sec_Label += "." + sec_Name;
                            }


                            // Type "2" rows show only Q# and the description; answer and problem
                            // stay empty and the comment cell holds four line breaks.
                            if (trg.getType().equals("2")) {
                                // Parentheses in the description become braces before
                                // Html.fromHtml renders it, e.g. "Check (A)" becomes "Check {A}".
                                que_title = trg.getDescription()
                                        .replace(")", "}")
                                        .replace("(", "{");
                                content_data += "<tr><td width='15%%' "
                                        + "style='border: 1px solid #000000;padding-left:5px'>"
                                        + question_title
                                        + "</td>"
                                        + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                        + Html.fromHtml(que_title)
                                        + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'></td><td width='10%%' "
                                        + "style='border: 1px solid #000000;padding-left:5px'>"
                                        + "</td><td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                        + "</br></br></br></br></td>" + "</tr>";
                            } else {

                                // The attachment cell numbers each part: 1) image, 2) video, 3)
                                // audio, 4) escalation actions, 5) comment. Files show by name
                                // only, e.g. a stored path ending in /a/pic.jpg prints as
                                // 1)pic.jpg, and a missing comment prints one space.
                                String YNstatus = trg.getYNStatus();
                                String txtcomment, escalation_task, img_path, vdo_path, audio_path, Escalation_path;
                                if (!TextUtils.isEmpty(trg.getComment())
                                        && trg.getComment() != null) {
                                    txtcomment = "5)" + trg.getComment();
                                } else {
                                    txtcomment = " ";
                                }

                                if (!TextUtils.isEmpty(trg.getImage())
                                        && trg.getImage() != null) {
                                    File image_path = new File(trg.getImage());
                                    img_path = "1)" + image_path.getName();
                                } else {
                                    img_path = "";
                                }
                                if (!TextUtils.isEmpty(trg.getVideo())
                                        && trg.getVideo() != null) {
                                    File vedio = new File(trg.getVideo());
                                    vdo_path = "2)" + vedio.getName();
                                } else {
                                    vdo_path = "";
                                }

                                if (!TextUtils.isEmpty(trg.getAudio())
                                        && trg.getAudio() != null) {
                                    File audio = new File(trg.getAudio());
                                    audio_path = "3)" + audio.getName();
                                } else {
                                    audio_path = "";
                                }
                                if (!TextUtils.isEmpty(trg.getOption())
                                        && trg.getOption() != null) {

                                    // Option is a comma list of codes 1 to 5, each mapped to an
                                    // action name followed by a comma and two newlines; unknown
                                    // codes add nothing. With a limit of 5 parts, a sixth code
                                    // stays joined to the fifth, e.g. "1,2,3,4,5,1" leaves "5,1",
                                    // which matches nothing.
                                    String[] activity = trg.getOption().split(",", 5);
                                    String value = "";
                                    for (String s : activity) {
                                        if (s.equalsIgnoreCase("1")) {
                                            value += "Corrective And Prevention Action,\n\n";
                                        }

                                        if (s.equalsIgnoreCase("2")) {
                                            value += "Opportunity for improvement,\n\n";
                                        }
                                        if (s.equalsIgnoreCase("3")) {
                                            value += "Training Management,\n\n";
                                        }
                                        if (s.equalsIgnoreCase("4")) {
                                            value += "Calibration,\n\n";
                                        }
                                        if (s.equalsIgnoreCase("5")) {
                                            value += "Document Control,\n\n";
                                        }
                                    }
                                    Escalation_path = "4)" + value;
                                    escalation_task = value;
                                }else {
                                    Escalation_path = "";
                                    escalation_task = "";
                                }
                                    // Log only; the HTML uses Escalation_path, which carries the
                                    // "4)" prefix.
                                    Log.d("option","option :"+escalation_task);

                                que_title = trg.getDescription()
                                        .replace(")", "}")
                                        .replace("(", "{");

                                // YNstatus "1" prints NO, with Major when Problem is 0 and Minor
                                // otherwise; every other YNstatus prints YES with an empty problem
                                // cell.
                                if (YNstatus.equals("1")) {
                                    if (trg.getProblem() == 0) {
                                        content_data += "<tr><td width='15%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                                + question_title
                                                + "</td>"
                                                + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + Html.fromHtml(que_title)
                                                + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'>NO</td><td width='10%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                                + "Major"
                                                + "</td><td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + img_path + "</br>" + vdo_path
                                                + "</br>" + audio_path + "</br>"  + Escalation_path + "</br>" + txtcomment
                                                + "</td>" + "</tr>";

                                    } else {
                                        content_data += "<tr><td width='15%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                                + question_title
                                                + "</td>"
                                                + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + Html.fromHtml(que_title)
                                                + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'>NO</td><td width='10%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                                + "Minor"
                                                + "</td><td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + img_path + "</br>" + vdo_path
                                                + "</br>" + audio_path + "</br>" + Escalation_path + "</br>" + txtcomment
                                                + "</td>" + "</tr>";
                                    }
                                } else {

                                    content_data += "<tr><td width='15%%' "
                                            + "style='border: 1px solid #000000;padding-left:5px'>"
                                            + question_title
                                            + "</td>"
                                            + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                            + Html.fromHtml(que_title)
                                            + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'>YES</td><td width='10%%' "
                                            + "style='border: 1px solid #000000;padding-left:5px'>"
                                            + "</td><td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                            + img_path + "</br>" + vdo_path
                                            + "</br>" + audio_path + "</br>"  + Escalation_path + "</br>" + txtcomment
                                            + "</td>" + "</tr>";
                                }


                                Log.d("TAG", "Description is type 3 :"
                                        + Html.fromHtml(que_title)
                                        + "   type is :" + trg.getType());
                            }
                            // The section strings are cleared after the first review; the next
                            // section reloads them from the label list.
                            sec_data_rep = "";
                            sec_Label = "";
                            sec_Name = "";
                        }

                    } else {
                        // A status other than 0 gives the same question rows without section
                        // heading rows; type "2" rows here end with five line breaks.
                        for (int k = 1; k <= context.reviewlist
                                .size(); k++) {

                            TblProjectReviewGetSet trg = context.reviewlist
                                    .get(k - 1);

                            String question_title;
                            if (trg.getCfield1() != null) {

                                question_title = trg.getCfield1();
                            } else {
                                question_title = "";
                            }
                            if (sec_Label.equals("")
                                    || sec_Name.equals("")) {
                            } else {
                                sec_Label += "." + sec_Name;
                            }
                            if (trg.getType().equals("2")) {
                                que_title = trg.getDescription()
                                        .replace(")", "}")
                                        .replace("(", "{");
                                content_data += "<tr><td width='15%%' "
                                        + "style='border: 1px solid #000000;padding-left:5px'>"
                                        + question_title
                                        + "</td>"
                                        + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                        + Html.fromHtml(que_title)
                                        + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'></td><td width='10%%' "
                                        + "style='border: 1px solid #000000;padding-left:5px'>"
                                        + "</td>"
                                        + "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                        + "</br></br></br></br></br></td>" + "</tr>";
                            } else {
                                String YNstatus = trg.getYNStatus();
                                String txtcomment, escalation_task, img_path, vdo_path, audio_path, Escalation_path;
                                if (!TextUtils.isEmpty(trg.getComment())
                                        && trg.getComment() != null) {
                                    txtcomment = "5)" + trg.getComment();
                                } else {
                                    txtcomment = " ";
                                }

                                if (!TextUtils.isEmpty(trg.getImage())
                                        && trg.getImage() != null) {
                                    File image_path = new File(trg.getImage());
                                    img_path = "1)" + image_path.getName();
                                } else {
                                    img_path = "";
                                }

                                if (!TextUtils.isEmpty(trg.getVideo())
                                        && trg.getVideo() != null) {
                                    File vedio = new File(trg.getVideo());
                                    vdo_path = "2)" + vedio.getName();
                                } else {
                                    vdo_path = "";
                                }

                                if (!TextUtils.isEmpty(trg.getAudio())
                                        && trg.getAudio() != null) {
                                    File audio = new File(trg.getAudio());
                                    audio_path = "3)" + audio.getName();
                                } else {
                                    audio_path = "";
                                }
                                if (!TextUtils.isEmpty(trg.getOption())
                                        && trg.getOption() != null) {

                                    String[] activity = trg.getOption().split(",", 5);
                                    String value = "";
                                    for (String s : activity) {
                                        if (s.equalsIgnoreCase("1")) {
                                            value += "Corrective And Prevention Action,\n\n";
                                        }

                                        if (s.equalsIgnoreCase("2")) {
                                            value += "Opportunity for improvement,\n\n";
                                        }
                                        if (s.equalsIgnoreCase("3")) {
                                            value += "Training Management,\n\n";
                                        }
                                        if (s.equalsIgnoreCase("4")) {
                                            value += "Calibration,\n\n";
                                        }
                                        if (s.equalsIgnoreCase("5")) {
                                            value += "Document Control,\n\n";
                                        }
                                    }
                                    Escalation_path = "4)" + value;
                                    escalation_task = value;
                                }else {
                                    Escalation_path = "";
                                    escalation_task = "";
                                }
                                Log.d("option","option :"+escalation_task);
                                que_title = trg.getDescription()
                                        .replace(")", "}")
                                        .replace("(", "{");
                                // Same answer rule as in the status 0 branch: "1" is NO with Major
                                // or Minor by Problem, anything else YES.
                                if (YNstatus.equals("1")) {
                                    if (trg.getProblem() == 0) {
                                        content_data += "<tr><td width='15%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px '>"
                                                + question_title
                                                + "</td>"
                                                + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + Html.fromHtml(que_title)
                                                + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'>NO</td><td width='10%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                                + "Major"
                                                + "</td><td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + img_path + "</br>" + vdo_path
                                                + "</br>" + audio_path + "</br>" + audio_path + "</br>" + Escalation_path + "</br>" + txtcomment
                                                + "</td>" + "</tr>";
                                    } else {
                                        content_data += "<tr><td width='15%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                                + question_title
                                                + "</td>"
                                                + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + Html.fromHtml(que_title)
                                                + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'>NO</td><td width='10%%' "
                                                + "style='border: 1px solid #000000;padding-left:5px'>"
                                                + "Minor"
                                                + "</td><td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                                + img_path + "</br>" + vdo_path
                                                + "</br>" + audio_path + "</br>" + audio_path + "</br>" + Escalation_path + "</br>" + txtcomment
                                                + "</td>" + "</tr>";
                                    }
                                } else {
                                    content_data += "<tr><td width='15%%' "
                                            + "style='border: 1px solid #000000;padding-left:5px'>"
                                            + question_title
                                            + "</td>"
                                            + "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>"
                                            + Html.fromHtml(que_title)
                                            + "</td><td width='10%%' align='center' style='border: 1px solid #000000;'>YES</td><td width='10%%' "
                                            + "style='border: 1px solid #000000;padding-left:5px'>"
                                            + ""
                                            + "</td><td width='10%%' style='border: 1px solid #000000;padding-left:5px'>"
                                            + img_path
                                            + "</br>"
                                            + vdo_path
                                            + "</br>"
                                            + audio_path + "</br>" + audio_path + "</br>" +Escalation_path + "</br>" + txtcomment
                                            + "</td>" + "</tr>";
                                }
                                Log.d("TAG", "Description is type 3 :"
                                        + Html.fromHtml(que_title)
                                        + "   type is :" + trg.getType());
                            }
                            sec_data_rep = "";
                            sec_Label = "";
                            sec_Name = "";
                        }

                    }


                }

                // Closes the question table after the last section.
                content_data += "</table>";

                String Rec = "<font size=6>"
                        + context.getString(R.string.pdf_rec) + ":</font>";
                // The project's note follows the recommendation label in a smaller font; it is
                // blank when empty or stored as the text "null".
                String rec_note = "<font size=5>"
                        + (!TextUtils.isEmpty(aPRJItems.get(0).getNote()) && !aPRJItems
                        .get(0).getNote().equalsIgnoreCase("null") ? aPRJItems
                        .get(0).getNote() : "") + "</font>";
                Rec = Rec + " " + rec_note;

                // Body order: header table, question table, recommendation.
                String body = header_table + content_table
                        + content_data + Rec;

                // The heading and body go into one html/body element styled in 12px Helvetica; the
                // string is written with a single append.
                doc1 = "<html><body style='font-family:Helvetica;color:#000000;bgcolor:#ffff;font-size:12px; padding:15px;' >"
                        + doc1 + body + "</body></html>";
                System.out.println("Doc:" + doc1);
                myOutWriter.append(doc1);

                // Closing the writer flushes its buffer and closes fos under it; fos.close then
                // closes the same stream again.
                myOutWriter.close();
                fos.close();

            } catch (Exception e) {
                // Any failure while writing is printed; the URI below is still built for whatever
                // was written.
                e.printStackTrace();
            }
            contentUri =  FileProvider.getUriForFile(
                    context, context.getPackageName() + ".fileprovider",
                    f);

            return null;


        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before acting, for both tasks.
            progressDialog.dismiss();
            // Task 4 opens the file as text/html with the same flags as the PDF viewer; with no
            // handler the Guidedoc message is shown.
            if (task==4) {
                Log.d("FDSDASS", "" + contentUri.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(contentUri, "text/html");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setMessage(
                            context.getResources()
                                    .getString(R.string.Guidedoc))
                            .setCancelable(false);
                    builder.setNegativeButton(
                            context.getResources()
                                    .getString(R.string.OK),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                }
            }else if (task==5) {
                // Task 5 reads the account row through the adapter's helper for the sender's name
                // and shares the file through a mail chooser.
                Log.d("FDSDASS111", "" + contentUri.toString());
                Intent sendIntent;
                dbAdapters.openDataBase();
                auth = dbAdapters.selectAuthTblData();
                // With either Branding value the subject is "<user> has Shared <title>" plus
                // R.string.fivesreport, and the body names the title and signs with the user name.
                if (Branding.equals("no")) {

                    sendIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sendIntent.setType("plain/text");
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_SUBJECT,
                                    auth.getUser_Name()
                                            + " has Shared " + audtitle
                                            + " "
                                            + context.getString(R.string.fivesreport));
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    "Greetings\n\nPlease check the attached  "
                                            + audtitle
                                            + "  Audit Report for your Review.\n\nRegards From,\n"
                                            + auth.getUser_Name());
                } else {
                    sendIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sendIntent.setType("plain/text");
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_SUBJECT,
                                    auth.getUser_Name()
                                            + " has Shared " + audtitle
                                            + " "
                                            + context.getString(R.string.fivesreport));
                    sendIntent
                            .putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    "Greetings\n\nPlease check the attached  "
                                            + audtitle
                                            + "  Audit Report for your Review.\n\nRegards From,\n"
                                            + auth.getUser_Name()
                            );

                }
                // The file is attached by its content URI.
                sendIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                        contentUri);
                // Started for result with request code 8, so the activity's onActivityResult
                // receives 8 when the chooser returns.
                context.startActivityForResult(Intent.createChooser(sendIntent,
                        context.getResources().getString(
                                R.string.sendmail)), 8);

            }
        }

    }
    /**
     * Read and set across PdfReport and MyTable. See fillRow for when each one changes.
     */
    private boolean PAGE_END ;
    private boolean FIRST_PAGE;
    /**
     * Writes the whole PDF in its constructor. Page 1 gets the title, the footer text, an info box
     * filled by setHeader and the framed question grid; each section then gets an optional heading
     * row and one row per review, moving to continuation pages when MyTable sets the shared flags;
     * a last page carries the recommendation notes. Exceptions pass to the caller, pdfgen's
     * doInBackground.
     */
    class PdfReport {
        public PdfReport(File fil, int projID, int status) throws Exception {
            // A report that filled page 1 left the flags changed; each report starts on page 1.
            PAGE_END = true;
            FIRST_PAGE = true;
            System.out.println("Branding:" + Branding);
            // Footer text, drawn at the bottom right of every page when Branding is not "no"; with
            // "no" it stays empty.
            String branding = "";
            if (!Branding.equals("no"))
                branding = "Powered by Examplesoft";
            String statusval = null;

            // Filter text passed to FILL_REVIEW_DATA_PDF: 0 gives "All", 1 gives "0", 2 gives "1",
            // 4 gives "Minor", 5 gives "Major"; any other code leaves null.
            if (pdf_status == 0) {

                statusval = "All";

            } else if (pdf_status == 1) {

                statusval = "0";

            } else if (pdf_status == 2) {

                statusval = "1";
            } else if (pdf_status == 4) {

                statusval = "Minor";
            } else if (pdf_status == 5) {

                statusval = "Major";
            }

            // The activity's helper is used for every report query.
            context.dbAdapters.openDataBase();

            @SuppressWarnings("unchecked")
            ArrayList<TblPrjectGetSet> aPRJItems = (ArrayList<TblPrjectGetSet>) context.dbAdapters
                    .selctTblprjct_data(projID);

            // The raw questionnaire id feeds getCount, while its CopyFrom result picks the title
            // and section labels.
            int QID = context.dbAdapters.CopyFrom(aPRJItems.get(0).getQID());
            int sec_size = context.dbAdapters.getCount(aPRJItems.get(0)
                            .getQID(), Integer.parseInt(U_ID));

            String que_title;



            // PDFjet writes the document into this stream; the file is complete only after
            // pdf.flush at the end.
            FileOutputStream Doc = new FileOutputStream(fil);
            PDF pdf = new PDF(Doc);
            Font f1 = new Font(pdf, CoreFont.HELVETICA);
            f1.setSize(15f);
            Page page = new Page(pdf, A4.PORTRAIT);
            context.dbAdapters.close();
            context.dbAdapters.openDataBase();
            String Template_name = context.dbAdapters.select_Audit_Title(QID);
            // Title is the audit title plus R.string.Reports with lowercase "s" removed, in
            // 15-point Helvetica.
            TextLine header = new TextLine(f1, Template_name+" "+
                    context.getString(R.string.Reports).replace("s", ""));
            // Placed 60 left of the page middle at y 20; on A4 portrait, 595 wide, that is x
            // 237.5.
            header.setPosition((page.getWidth() / 2) - 60, 20);
            header.drawOn(page);



            // Separate 10-point font for the footer, untouched by the resizing that setHeader and
            // setHeaders apply to f1.
            Font f2 = new Font(pdf, CoreFont.HELVETICA);
            f2.setSize(10f);
            TextLine brnding = new TextLine(f2, branding);
            // Bottom right of the page: x 475 and y 827 on A4 (595 by 842), below the grid frames,
            // which end no lower than 812.
            brnding.setPosition((page.getWidth()) - 120, page.getHeight() - 15);
            brnding.drawOn(page);
            // Info box at (15, 30), 560 wide: seven 15-high rows outline y 30 to 135,
            // addColms(280) splits it at x 295 below its first 14 units, and addHeader(90)
            // outlines the top 90 units again from the origin.
            MyTable table = new MyTable(page, 560);
            table.drawAt(15, 30);
            table.addRow(15);
            table.addRow(15);
            table.addRow(15);
            table.addRow(15);
            table.addRow(15);
            table.addRow(15);
            table.addRow(15);
            table.addColms(280);
            table.addHeader(90);

            MyTable table_data = new MyTable(page, 560);
            // The question table starts at y 140 with a 20-high title band. That nonzero band
            // enables the first-page 540 to 599 break.
            table_data.drawAt(15, 140);
            table_data.addHeader(20);

            // The first listing row for this project supplies the info box values.
            List<CreateAuditGetSet> createAuditgetset = context.dbAdapters.selectCreatAudit_Listing_2(projID);
            CreateAuditGetSet createAudit = createAuditgetset.get(0);
            // These text fields print a single space when empty or stored as "null"; department,
            // company, date and auditor are passed as stored.
            String tmpN = "";
            if (!TextUtils.isEmpty(createAudit.getTempName()) && !createAudit.getTempName().equals("null")) {
                tmpN = createAudit.getTempName();
            } else {
                tmpN = " ";
            }

            String cq = "";
            if (!TextUtils.isEmpty(createAudit.getQue_cat()) && !createAudit.getQue_cat().equals("null")) {
                cq = createAudit.getQue_cat();
            } else {
                cq = " ";
            }
            String para = "";
            if (!TextUtils.isEmpty(createAudit.getStatus()) && !createAudit.getStatus().equals("null")) {
                if (createAudit.getStatus().equalsIgnoreCase("0")) {
                    para = "In Progress";
                } else {
                    para = "Completed";
                }
            } else {
                para = " ";
            }
            String r = "";
            if (!TextUtils.isEmpty(createAudit.getAudit_type()) && !createAudit.getAudit_type().equals("null")) {
                r = createAudit.getAudit_type();
            } else {
                r = " ";
            }
            String cat_name = "";
            if (!TextUtils.isEmpty(createAudit.getCat_name()) && !createAudit.getCat_name().equals("null")) {
                cat_name = createAudit.getCat_name();
            } else {
                cat_name = " ";
            }

            String cc = "";
            if (!TextUtils.isEmpty(createAudit.getClientCName()) && !createAudit.getClientCName().equalsIgnoreCase("null")) {
                cc = createAudit.getClientCName();
            } else {
                cc = " ";
            }

            // The info box takes label-prefixed strings; setHeader compares the client string to
            // decide whether the client block appears.
            table.setHeader(page, f1, "Template Name :" + tmpN, "ISO Questionnaire :" + cq, "Audit Status :" + para, "Audit Type :" + r,
                    "Department Name :" + createAudit.getDeptName(), "Company Name :" + createAudit.getAuditorCName(), "Date :" + createAudit.getPDate(), "Auditor Name :" + createAudit.getAuditedBy(), createAudit.getAuditorCLogo(), pdf, "Category :"+cat_name, "Client Name :"+cc);


            // Bold 8.5-point font for column titles and section headings; f4 is the regular
            // 8.5-point font for review rows.
            Font f3 = new Font(pdf, CoreFont.HELVETICA_BOLD);
            f3.setSize(8.5f);
            // Writes the band title inside table_data's 20-high header.
            table_data.setHeaders(page, f1, "Questionnaire Information");

            // Column titles go into the 30-high band added next; fillTitleRow also grows
            // table_data's text offset.
            table_data.fillTitleRow(f3,
                    "Q#",
                    "",
                    context.getString(R.string.Requirements),
                    "Answer",
                    "Problem",
                    context.getString(R.string.Comments));
            table_data.addRow(30);
            // The first-page grid is drawn before the rows (its height does not depend on them),
            // because PDFjet writes page 1 out, and takes no more drawing on it, once a
            // continuation page is made. The cursor then goes back up to where the rows start.
            // Rows start at y 190 and the frame ends at y 782, above the footer.
            table_data.addRow((int) page.getHeight() - 250);
            // Column rules at x 55, 310, 380 and 460 (15 plus 40, 295, 365 and 445) run from y 160
            // to 782 and line up with fillRow's text at x 19, 57, 335, 395 and 462.
            table_data.addCol(40);
            table_data.addCol(255);
            table_data.addCol(70);
            table_data.addCol(80);
            table_data.DrawAtY -= (int) page.getHeight() - 250;
            // fillRow resizes the font it is given to 7.5, 8.5 and 6.5 points as it draws each
            // column.
            Font f4 = new Font(pdf, CoreFont.HELVETICA);
            f4.setSize(8.5f);

            // Null until the first row after page 1 needs a page; from then on it is the table of
            // the current continuation page.
            MyTable table_data_next = null;

            // One pass per section, numbered from 1 to sec_size.
            for (int i = 1; i <= sec_size; i++) {
                // Refills context.reviewlist with this project's reviews for section i, filtered
                // by statusval, before the rows below read it.
                context.FILL_REVIEW_DATA_PDF(projID, i, statusval);

                context.dbAdapters.openDataBase();
                ArrayList<SecLabelGet> aSecLabel = context.dbAdapters
                        .select_Label(QID, U_ID, A_ID);
                context.dbAdapters.close();
                // Entry i-1 holds section i's labels; the list needs sec_size entries, or get
                // throws out of the constructor.
                SecLabelGet secLbl = aSecLabel.get(i-1);
                String sec_Name = "" + Html.fromHtml(secLbl.getiso9001());
                String sec_Label = "" + Html.fromHtml(secLbl.getiso14001());

                String sec_data_rep = sec_Name + sec_Label;

                // A status of 0 draws a heading row for each section before its reviews; other
                // values skip it.
                if (status == 0) {
                    // While FIRST_PAGE holds, rows go into table_data on page 1; once a row clears
                    // it, every later row goes to a continuation table.
                    if (FIRST_PAGE) {
                        table_data.fillRow(f3, "",
                                sec_data_rep,
                                "", "",
                                "", "", "", "", "", "");
                    } else {
                        // At a page end the finished continuation page first gets its column
                        // titles and grid, since, as with page 1, making the next Page ends
                        // drawing on it. A new A4 page with a table at (15, 30) then takes over
                        // and the footer text is repeated. PAGE_END is still true when FIRST_PAGE
                        // first clears, so the first continuation page is opened here too, with no
                        // earlier table to finish.
                        if (PAGE_END) {
                            if (table_data_next != null) {
                                table_data_next.fillTitleRow(f3,
                                        "Q#",
                                        "",
                                        context.getString(R.string.Requirements),
                                        "Answer",
                                        "Problem",
                                        context.getString(R.string.Comments));

                                // Title band from y 30 to 50, then the frame down to 812; addCol
                                // then draws the same four column rules as page 1, from y 30.
                                table_data_next.addRow(20);
                                table_data_next.addRow((int) page.getHeight() - 80);

                                table_data_next.addCol(40);
                                table_data_next.addCol(255);
                                table_data_next.addCol(70);
                                table_data_next.addCol(80);


                            }
                            // Creating this page ends drawing on the previous one, which is why
                            // its grid is drawn first.
                            Page page1 = new Page(pdf, A4.PORTRAIT);
                            table_data_next = new MyTable(page1, 560);
                            table_data_next.drawAt(15, 30);

                            if (!Branding.equals("no"))
                                brnding.drawOn(page1);
                            // Stays false until this table's text offset reaches 700.
                            PAGE_END = false;
                        }


                        // A new table starts its offset at 20, so its first row's text sits near y
                        // 60, below the title band.
                        table_data_next.fillRow(f3, "",
                                sec_data_rep,
                                "", "",
                                "", "", "", "", "",
                                "");
                    }

                    // Per review: missing image, video, audio, escalation and comment become "",
                    // type "2" rows are blanked, then the row goes to page 1 or the current
                    // continuation table by the same rules as the heading row.
                    for (int j = 1; j <= context.reviewlist.size(); j++) {

                        TblProjectReviewGetSet trg = context.reviewlist
                                .get(j - 1);
                        String Escalation;
                        String txtcomment, image, video, audio;

                        if (!TextUtils.isEmpty(trg.getImage())
                                && trg.getImage() != null) {
                            image = trg.getImage();
                        } else {
                            image = "";
                        }
                        if (!TextUtils.isEmpty(trg.getVideo())
                                && trg.getVideo() != null) {
                            video = trg.getVideo();
                        } else {
                            video = "";
                        }
                        if (!TextUtils.isEmpty(trg.getAudio())
                                && trg.getAudio() != null) {
                            audio = trg.getAudio();
                        } else {
                            audio = "";
                        }
                        if (!TextUtils.isEmpty(trg.getOption())
                                && trg.getOption() != null) {

                            // Same code-to-action mapping as the HTML report, but the names are
                            // joined by commas only, e.g. "2,5" gives "Opportunity for
                            // improvement,Document Control,".
                            String[] activity = trg.getOption().split(",", 5);
                            String value = "";
                            for (String s : activity) {
                                if (s.equalsIgnoreCase("1")) {
                                    value += "Corrective And Prevention Action,";
                                }

                                if (s.equalsIgnoreCase("2")) {
                                    value += "Opportunity for improvement,";
                                }
                                if (s.equalsIgnoreCase("3")) {
                                    value += "Training Management,";
                                }
                                if (s.equalsIgnoreCase("4")) {
                                    value += "Calibration,";
                                }
                                if (s.equalsIgnoreCase("5")) {
                                    value += "Document Control,";
                                }
                            }
                            Escalation = value;
                        } else {
                            Escalation = "";
                        }

                        if (!TextUtils.isEmpty(trg.getComment())
                                && trg.getComment() != null) {

                            txtcomment = trg.getComment();
                        } else {
                            txtcomment = "";
                        }

                        // Cfield1 fills the Q# column; fillRow wraps it at commas, so Q# values
                        // over 12 characters need a comma within their first 7.
                        if (trg.getCfield1() != null) {

                            que_title = trg.getCfield1();

                        } else {
                            que_title = "";

                        }
                        // Read before the type check so type "2" rows can blank it.
                        String YNstatus = trg.getYNStatus();
                        // text questions carry no answer or attachments
                        if (trg.getType().equals("2")) {
                            YNstatus = "";
                            txtcomment = "";
                            image = "";
                            video = "";
                            audio = "";
                            Escalation = "";
                        }
                        // Answer column: YNstatus "1" prints NO with Major when Problem is 0 and
                        // Minor otherwise, "0" prints YES, and any other value, including the
                        // blank set for type "2", prints as it is.
                        if (FIRST_PAGE) {
                            // Braces replace parentheses before Html.fromHtml renders the
                            // description, as in the HTML report.
                            String req_title = trg.getDescription().replace(")", "}").replace("(", "{");
                            if (YNstatus.equals("1")) {
                                int problem = trg.getProblem();
                                String comment = trg.getComment();
                                String img = trg.getImage();
                                String vdo = trg.getVideo();
                                String aud = trg.getAudio();
                                if (problem == 0) {
                                    if (trg.getType().equals("2")) {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "", "", "", "", "", "", "");
                                    } else {
                                        Log.d("EscaltValue","="+Escalation);
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "NO ", "Major", comment, img, vdo, aud, Escalation);
                                    }
                                } else {
                                    table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "NO ", " Minor", comment, img, vdo, aud, Escalation);
                                }
                            } else {
                                String comment = trg.getComment();
                                String img = trg.getImage();
                                if (YNstatus.equals("0")) {
                                    if (trg.getType().equals("2")) {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "", "", "", "", "", "", "");
                                    } else if (YNstatus.equals("0")) {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "YES", "", comment, img, video, audio, Escalation);
                                    } else {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                YNstatus, "", comment, img, video, audio, Escalation);
                                    }
                                } else {
                                    table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            YNstatus, "", comment, img, video, audio, Escalation);
                                }
                            }
                            } else {
                            // Same page switch as for section heading rows, here before a review
                            // row.
                            if (PAGE_END) {
                                if (table_data_next != null) {
                                    table_data_next.fillTitleRow(f3,
                                            "Q#",
                                            "",
                                            context.getString(R.string.Requirements),
                                            "Answer",
                                            "Problem",
                                            context.getString(R.string.Comments));

                                    table_data_next.addRow(20);
                                    table_data_next.addRow((int) page.getHeight() - 80);

                                    table_data_next.addCol(40);
                                    table_data_next.addCol(255);
                                    table_data_next.addCol(70);
                                    table_data_next.addCol(80);


                                }
                                Page page1 = new Page(pdf, A4.PORTRAIT);
                                table_data_next = new MyTable(page1, 560);
                                table_data_next.drawAt(15, 30);

                                if (!Branding.equals("no"))
                                    brnding.drawOn(page1);
                                PAGE_END = false;

                            }
                            String req_title = trg.getDescription().replace(")", "}").replace("(", "{");
                            // Same answer rule as on page 1.
                            if (YNstatus.equals("1")) {
                                if (trg.getProblem() == 0) {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "NO ", " Major", txtcomment, image, video, audio, Escalation);
                                } else {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "NO ", " Minor", txtcomment, image, video, audio, Escalation);
                                }
                            } else if (YNstatus.equals("0")) {
                                if (trg.getType().equals("2")) {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            YNstatus, "", txtcomment, image, video, audio, Escalation);
                                } else {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "YES", "", txtcomment, image, video, audio, Escalation);
                                }
                            } else {
                                table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                        YNstatus, "", txtcomment, image, video, audio, Escalation);
                            }
                        }
                    }
                } else {

                    // Non-zero status: the same review rows and page rules, without section
                    // heading rows.
                    for (int j = 1; j <= context.reviewlist.size(); j++) {

                        TblProjectReviewGetSet trg = context.reviewlist
                                .get(j - 1);
                        String Escalation;
                        String txtcomment, image, video, audio;

                        if (!TextUtils.isEmpty(trg.getImage())
                                && trg.getImage() != null) {
                            image = trg.getImage();
                        } else {
                            image = "";
                        }
                        if (!TextUtils.isEmpty(trg.getVideo())
                                && trg.getVideo() != null) {
                            video = trg.getVideo();
                        } else {
                            video = "";
                        }
                        if (!TextUtils.isEmpty(trg.getAudio())
                                && trg.getAudio() != null) {
                            audio = trg.getAudio();
                        } else {
                            audio = "";
                        }

                        if (!TextUtils.isEmpty(trg.getOption())
                                && trg.getOption() != null) {

                            // This split has no limit, so every code in the list is mapped, e.g.
                            // "1,2,3,4,5,1" gives six names.
                            String[] activity = trg.getOption().split(",");
                            String value = "";
                            for (String s : activity) {
                                if (s.equalsIgnoreCase("1")) {
                                    value += "Corrective And Prevention Action,";
                                }

                                if (s.equalsIgnoreCase("2")) {
                                    value += "Opportunity for improvement,";
                                }
                                if (s.equalsIgnoreCase("3")) {
                                    value += "Training Management,";
                                }
                                if (s.equalsIgnoreCase("4")) {
                                    value += "Calibration,";
                                }
                                if (s.equalsIgnoreCase("5")) {
                                    value += "Document Control,";
                                }
                            }
                            Escalation = value;
                        } else {
                            Escalation = "";
                        }

                        if (!TextUtils.isEmpty(trg.getComment())
                                && trg.getComment() != null) {
                            txtcomment = trg.getComment();
                        } else {
                            txtcomment = "";
                        }

                        if (trg.getCfield1() != null) {

                            que_title = trg.getCfield1();

                        } else {
                            que_title = "";

                        }
                        String YNstatus = trg.getYNStatus();
                        // text questions carry no answer or attachments
                        if (trg.getType().equals("2")) {
                            txtcomment = "";
                            image = "";
                            video = "";
                            audio = "";
                            Escalation = "";
                            YNstatus = "";
                        }
                        if (FIRST_PAGE) {
                            String req_title = trg.getDescription().replace(")", "}").replace("(", "{");
                            if (YNstatus.equals("1")) {
                                int problem = trg.getProblem();
                                String comment = trg.getComment();
                                String img = trg.getImage();
                                String vdo = trg.getVideo();
                                String aud = trg.getAudio();
                                // On page 1 the escalation text is rebuilt from Option whenever
                                // Option is non-null, with the 5-part limit.
                                if (trg.getOption() != null) {
                                    Escalation = "";
                                    for (String s : trg.getOption().split(",", 5)) {
                                        if (s.equalsIgnoreCase("1")) {
                                            Escalation += "Corrective And Prevention Action,";
                                        }
                                        if (s.equalsIgnoreCase("2")) {
                                            Escalation += "Opportunity for improvement,";
                                        }
                                        if (s.equalsIgnoreCase("3")) {
                                            Escalation += "Training Management,";
                                        }
                                        if (s.equalsIgnoreCase("4")) {
                                            Escalation += "Calibration,";
                                        }
                                        if (s.equalsIgnoreCase("5")) {
                                            Escalation += "Document Control,";
                                        }
                                    }
                                } else {
                                    Escalation = "";
                                }
                                if (problem == 0) {
                                    if (trg.getType().equals("2")) {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "", "", "", "", "", "", "");
                                    } else {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "NO ", "Major", comment, img, vdo, aud, Escalation);
                                    }
                                } else {
                                    table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "NO ", " Minor", comment, img, vdo, aud, Escalation);
                                }
                            } else {
                                String comment = trg.getComment();
                                String img = trg.getImage();
                                String vdo = trg.getVideo();
                                if (trg.getOption() != null) {
                                    Escalation = "";
                                    for (String s : trg.getOption().split(",", 5)) {
                                        if (s.equalsIgnoreCase("1")) {
                                            Escalation += "Corrective And Prevention Action,";
                                        }
                                        if (s.equalsIgnoreCase("2")) {
                                            Escalation += "Opportunity for improvement,";
                                        }
                                        if (s.equalsIgnoreCase("3")) {
                                            Escalation += "Training Management,";
                                        }
                                        if (s.equalsIgnoreCase("4")) {
                                            Escalation += "Calibration,";
                                        }
                                        if (s.equalsIgnoreCase("5")) {
                                            Escalation += "Document Control,";
                                        }
                                    }
                                } else {
                                    Escalation = "";
                                }
                                if (YNstatus.equals("0")) {
                                    if (trg.getType().equals("2")) {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "", "", "", "", "", "", "");
                                    } else if (YNstatus.equals("0")) {
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                "YES", "", comment, img, vdo, audio, Escalation);
                                    } else {
                                        Log.d("VFDDSD", " = " + que_title);
                                        table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                                YNstatus, "", comment, img, vdo, audio, Escalation);
                                    }
                                } else {
                                    Log.d("VFDDSD", " = " + que_title);
                                    table_data.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            YNstatus, "", comment, img, vdo, audio, Escalation);
                                }
                            }
                        } else {

                            if (PAGE_END) {
                                if (table_data_next != null) {
                                    table_data_next.fillTitleRow(f3,
                                            "Q#",
                                            "",
                                            context.getString(R.string.Requirements),
                                            "Answer",
                                            "Problem",
                                            context.getString(R.string.Comments));

                                    table_data_next.addRow(20);
                                    table_data_next.addRow((int) page.getHeight() - 80);

                                    table_data_next.addCol(40);
                                    table_data_next.addCol(255);
                                    table_data_next.addCol(70);
                                    table_data_next.addCol(80);


                                }
                                Page page1 = new Page(pdf, A4.PORTRAIT);
                                table_data_next = new MyTable(page1, 560);
                                table_data_next.drawAt(15, 30);

                                if (!Branding.equals("no"))
                                    brnding.drawOn(page1);
                                PAGE_END = false;

                            }
                            String req_title = trg.getDescription().replace(")", "}").replace("(", "{");

                            if (YNstatus.equals("1")) {
                                if (trg.getProblem() == 0) {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "NO ", " Major", txtcomment, image, video, audio, Escalation);
                                } else {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "NO ", " Minor", txtcomment, image, video, audio, Escalation);
                                }
                            } else if (YNstatus.equals("0")) {
                                if (trg.getType().equals("2")) {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            YNstatus, "", txtcomment, image, video, audio, Escalation);
                                } else {
                                    table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                            "YES", "", txtcomment, image, video, audio, Escalation);
                                }
                            } else {
                                table_data_next.fillRow(f4, que_title, "", "" + Html.fromHtml(req_title),
                                        YNstatus, "", txtcomment, image, video, audio, Escalation);
                            }
                        }


                    }


                }
            }
            // The last continuation page gets its frame and column rules only, 762 high from y 30,
            // before the notes page is made and drawing on it ends; a report that never left page
            // 1 skips this.
            if (table_data_next != null) {
                table_data_next.addRow((int) page.getHeight() - 80);
                table_data_next.addCol(40);
                table_data_next.addCol(255);
                table_data_next.addCol(70);
                table_data_next.addCol(80);

            }
            // Running offset for note lines: the first line sits at y 50 and each next one 10
            // lower.
            int count = 30;
            // The notes always get a page of their own after the rows.
            Page page1 = new Page(pdf, A4.PORTRAIT);
            Font rec_title= new Font(pdf,CoreFont.HELVETICA_BOLD);
            rec_title.setSize(11f);
            TextLine rec = new TextLine(rec_title, context.getString(R.string.Recommendation));
            // Title bar: a 560 by 20 outline at (10, 10) with the Recommendation text at x 217.5
            // on A4 and y 23.
            page1.drawRect(10,10,560,20);
            rec.setPosition((page.getWidth()/2)-80,23);
            rec.drawOn(page1);
            if (!Branding.equals("no"))
                brnding.drawOn(page1);
            // Shrinks the bold font to 9 points for the note text; the title above was drawn at
            // 11.
            rec_title.setSize(9f);

            // Notes print as a single space when empty or stored as "null".
            String notes = "";
            if (!TextUtils.isEmpty(aPRJItems.get(0).getNote()) && !aPRJItems.get(0).getNote().equals("null")) {
                notes = aPRJItems.get(0).getNote();
            } else {
                notes = " ";
            }
            String noteText = context.getString(R.string.Notes) + " : " + notes;
            // Lines break at the last space at or before index 126, and that space is dropped;
            // with no space there the cut is made at 122. E.g. a 200-character text whose last
            // space within its first 127 characters is at 120 prints 120 characters, then the
            // remaining 79.
            while (noteText.length() > 126) {
                int k;
                for (k = 126; noteText.charAt(k) != ' ' && k != 0; k--) ;
                if(k==0){
                    k=122;
                }
                String thisLine = noteText.substring(0, k);
                TextLine text = new TextLine(rec_title, thisLine);
                text.setPosition(15, (10 + count + 10));
                count += 10;
                noteText = noteText.substring(k + 1);
                text.drawOn(page1);
            }

            // The remainder, 126 characters or fewer, goes on the next line.
            TextLine text = new TextLine(rec_title, noteText);
            text.setPosition(15, (10 + count + 10));
            text.drawOn(page1);

            // flush writes the remaining PDF data into the stream; the file is then closed, and
            // the database last.
            pdf.flush();
            Doc.close();
            context.dbAdapters.close();

        }
    }
    /**
     * Draws a ruled table by hand on one PDFjet page. drawAt fixes the origin (tblcordx, tblcordy)
     * and the cursor DrawAtY; addRow and the header methods outline bands and move the cursor
     * down, and addCol and addColms draw vertical rules at the origin plus the running width
     * tblwidth, down to the current table height. fillRow and fillTitleRow write text below the
     * cursor at the running offset intent without moving the cursor, grow that offset by the
     * tallest column, and set the adapter's page flags when it crosses the break limits.
     */
    class MyTable {
        int tblcordx;
        int tblcordy;

        PDF pdf;
        Page page;
        int DrawAtX;
        int DrawAtY;
        /**
         * Offset below DrawAtY where the next row's text starts: 20 for a new table, grown by each
         * fill, and set to 0 at a page break.
         */
        int intent;
        int rowwidth;
        /**
         * Table width in page units; every horizontal line runs from the left edge to the left
         * edge plus this.
         */
        int rowlength;
        /**
         * Sum of header and row heights; column rules run down to tblcordy plus this, so columns
         * must be added after the rows they should cross.
         */
        int tblheight;
        /**
         * Running distance from the left edge to the last column rule; each addCol or addColms
         * moves it right by the given width.
         */
        int tblwidth;
        /**
         * Stroke width of every line.
         */
        double BordWidth;
        int col;
        boolean HEADER;
        /**
         * Height of the header band; column rules start below it, and a non-zero value enables the
         * first-page break in the fill methods.
         */
        int HEADER_WIDTH;


        /**
         * pge is the only page this table draws on and rwlen its width.
         */
        MyTable(Page pge, int rwlen) {
            this.page = pge;
            this.DrawAtX = 0;
            this.DrawAtY = 0;
            this.rowwidth = 50;
            this.rowlength = rwlen;
            this.tblheight = 0;
            this.tblwidth = 0;
            this.BordWidth = 1.2;
            this.tblcordx = 0;
            this.tblcordy = 0;
            this.col = 0;
            this.HEADER = false;
            this.HEADER_WIDTH = 0;
            this.intent = 20;
        }

        /**
         * Sets the fixed origin used by the header and column methods and the moving cursor used
         * by addRow; without this call everything is placed from (0, 0).
         */
        public void drawAt(int x, int y) {
            this.DrawAtX = x;
            this.DrawAtY = y;
            this.tblcordx = x;
            this.tblcordy = y;

        }

        /**
         * Outlines a rectangle rowlength wide and rowwidth high with its top at the cursor, then
         * moves the cursor and tblheight down by that height. E.g. with the cursor at 30,
         * addRow(15) outlines 30 to 45 and leaves the cursor at 45; neighbouring rows draw their
         * shared edge twice.
         */
        public void addRow(int rowwidth) throws Exception {
            Line l1 = new Line(DrawAtX, DrawAtY, DrawAtX + rowlength, DrawAtY);
            l1.setWidth(BordWidth);
            l1.setColor(Color.black);
            l1.drawOn(page);

            Line l2 = new Line(DrawAtX, DrawAtY, DrawAtX, DrawAtY + rowwidth);
            l2.setWidth(BordWidth);
            l2.setColor(Color.black);
            l2.drawOn(page);

            Line l3 = new Line(DrawAtX + rowlength, DrawAtY, DrawAtX + rowlength, DrawAtY + rowwidth);
            l3.setWidth(BordWidth);
            l3.setColor(Color.black);
            l3.drawOn(page);

            Line l4 = new Line(DrawAtX, DrawAtY + rowwidth, DrawAtX + rowlength, DrawAtY + rowwidth);
            l4.setWidth(BordWidth);
            l4.setColor(Color.black);
            l4.drawOn(page);

            // The cursor moves but intent does not, so later fill calls measure their text from
            // the new cursor.
            DrawAtY += rowwidth;
            tblheight = tblheight + rowwidth;
        }

        /**
         * Vertical rule at the left edge plus tblwidth plus colwidth, from below the header band
         * to the bottom of all rows so far; tblwidth then grows, so calls take widths, not
         * positions. E.g. from x 15, widths 40 then 255 give rules at 55 and 310.
         */
        public void addCol(int colwidth) throws Exception {
            Line l1 = new Line(tblcordx + tblwidth + colwidth, tblcordy + HEADER_WIDTH, tblcordx + tblwidth + colwidth, tblcordy + tblheight);
            l1.setWidth(BordWidth);
            l1.setColor(Color.black);
            l1.drawOn(page);

            tblwidth = tblwidth + colwidth;
        }

        /**
         * Outlines a band HeaderWidth high at the origin, not at the cursor, records its height
         * for addCol and the page-break test, and adds it to tblheight and the cursor. In the info
         * box it is called after the rows, so it draws over them and moves the cursor down by 90
         * more.
         */
        public void addHeader(int HeaderWidth) throws Exception {

            this.HEADER_WIDTH = HeaderWidth;
            Line l1 = new Line(tblcordx, tblcordy, tblcordx + rowlength, tblcordy);
            l1.setWidth(BordWidth);
            l1.setColor(Color.black);
            l1.drawOn(page);

            Line l2 = new Line(tblcordx, tblcordy, tblcordx, tblcordy + HeaderWidth);
            l2.setWidth(BordWidth);
            l2.setColor(Color.black);
            l2.drawOn(page);

            Line l3 = new Line(tblcordx + rowlength, tblcordy, tblcordx + rowlength, tblcordy + HeaderWidth);
            l3.setWidth(BordWidth);
            l3.setColor(Color.black);
            l3.drawOn(page);

            Line l4 = new Line(tblcordx, tblcordy + HeaderWidth, tblcordx + rowlength, tblcordy + HeaderWidth);
            l4.setWidth(BordWidth);
            l4.setColor(Color.black);
            l4.drawOn(page);

            tblheight = tblheight + HeaderWidth;
            DrawAtY += HEADER_WIDTH;
        }
        /**
         * Same lines and bookkeeping as addHeader.
         */
        public void addHeader1(int HeaderWidth) throws Exception {
            this.HEADER_WIDTH=HeaderWidth;
            Line l1=new  Line(tblcordx, tblcordy, tblcordx+rowlength, tblcordy);
            l1.setWidth(BordWidth);
            l1.setColor(Color.black);
            l1.drawOn(page);

            Line l2=new Line(tblcordx, tblcordy, tblcordx, tblcordy+HeaderWidth);
            l2.setWidth(BordWidth);
            l2.setColor(Color.black);
            l2.drawOn(page);

            Line l3=new Line(tblcordx+ rowlength, tblcordy, tblcordx + rowlength, tblcordy+HeaderWidth);
            l3.setWidth(BordWidth);
            l3.setColor(Color.black);
            l3.drawOn(page);

            Line l4=new Line(tblcordx, tblcordy +HeaderWidth, tblcordx+rowlength, tblcordy+HeaderWidth);
            l4.setWidth(BordWidth);
            l4.setColor(Color.black);
            l4.drawOn(page);


            tblheight = tblheight + HeaderWidth;
            DrawAtY=DrawAtY+HEADER_WIDTH;
        }

        /**
         * Like addCol, but the rule always starts 14 below the origin whatever the header height;
         * in the info box this leaves the top strip with the "Audit Report" line undivided.
         */
        public void addColms(int c) throws Exception {
            Line l3 = new Line(tblcordx + tblwidth + c,
                    tblcordy + 14, tblcordx + tblwidth + c, tblcordy
                    + tblheight);
            l3.setWidth(BordWidth);
            l3.setColor(Color.black);
            l3.drawOn(page);
            tblwidth = tblwidth + c;
        }

        /**
         * Draws one section or review row at the cursor plus intent: Q# at x+4, section and
         * requirement text at x+42, answer at x+320, problem at x+380 and the numbered attachment
         * list at x+447. Each column tracks its own line offset; the largest plus 20 becomes the
         * next intent, and the break rule may then reset it and set a page flag.
         */
        public void fillRow(Font f, String q, String sec, String req, String ans, String ptb, String cmnt, String img, String vdo, String audio, String Escltion) throws Exception {
            String img_path = "";
            String video_path = "";
            String audio_path = "";
            String Escalation_path = "";
            // Attachments are shown by file name with numbers 1 to 3, e.g. a path ending
            // /v/clip.mp4 becomes "2. clip.mp4"; null or "" adds nothing.
            if (!TextUtils.isEmpty(img)) {
                File Image = new File(img);
                img_path = "1. " + Image.getName();
            }
            if (!TextUtils.isEmpty(vdo)) {
                File Video = new File(vdo);
                video_path = "2. " + Video.getName();
            }
            if (!TextUtils.isEmpty(audio)) {
                File Audio = new File(audio);
                audio_path = "3. " + Audio.getName();
            }
            // The escalation text goes through File.getName, which keeps only what follows the
            // last '/'. The labels built in PdfReport have no '/', so they print whole.
            if (!TextUtils.isEmpty(Escltion)) {
                File Escalation = new File(Escltion);
                Escalation_path = "4. " + Escalation.getName();
            }
            // Q# lines start 10 below the offset, 10 apart, in 7.5 points.
            int quest_per = intent;
            f.setSize(7.5f);

            String quest = q;
            // Q# text over 12 characters breaks after the last comma at or before index 6, keeping
            // the comma and skipping the character after it. E.g. "1.1, 1.2, 1.3" prints "1.1,"
            // and continues with "1.2, 1.3". Without a comma in the first 7 characters the scan
            // reaches index -1 and charAt throws.
            while (quest.length() > 12) {
                int s;
                for (s = 6; quest.charAt(s) != ','; s--)
                    ;
                String thisLine = quest.substring(0, s + 1);
                TextLine text = new TextLine(f, thisLine);
                text.setPosition(DrawAtX + 4, DrawAtY + quest_per + 10);
                quest_per += 10;
                s = s + 2;
                quest = quest.substring(s);
                text.drawOn(page);
            }
            Log.d("SecLble"," = "+quest);
            TextLine text = new TextLine(f, quest);
            text.setPosition(DrawAtX + 4, DrawAtY + quest_per + 10);
            text.drawOn(page);

            // section heading row with shaded number cell
            if (!TextUtils.isEmpty(sec)) {
                // Section text, 8.5 points from x+42, breaks at the last space at or before index
                // 60 with that space dropped; longer text needs a space in each 61-character
                // window or the scan throws. A filled 40 by 20 box shades the Q# cell and a 559 by
                // 20 outline spans the row, both at the row's top.
                int sec_per = intent;
                f.setSize(8.5f);
                System.out.println("" + sec);
                String section = sec;
                while (section.length() > 60) {
                    int s;
                    for (s = 60; section.charAt(s) != ' '; s--)
                        ;
                    String thisLine = section.substring(0, s);
                    TextLine text1 = new TextLine(f, thisLine);
                    text1.setPosition(DrawAtX + 42, DrawAtY + sec_per + 6);
                    sec_per = sec_per + 10;
                    s = s + 1;
                    section = section.substring(s);

                    text1.drawOn(page);
                }
                TextLine text1 = new TextLine(f, section);
                text1.setPosition(DrawAtX + 42, DrawAtY + sec_per + 8);
                text1.drawOn(page);

                Box box = new Box();
                box.setPosition(DrawAtX, DrawAtY + quest_per);
                box.setColor(0x99A3A8);
                box.setSize(40f, 20f);
                box.setFillShape(true);
                box.drawOn(page);

                Box box1 = new Box();
                box1.setPosition(DrawAtX, DrawAtY + quest_per);
                box1.setSize(559f, 20f);
                box1.drawOn(page);

            }

            // Requirement lines start 8 below the offset.
            int req_per = intent;
            f.setSize(8.5f);
            System.out.println("" + req);
            String request = req;
            // Requirement text wraps like section text: 60 characters per line, 10 units per line,
            // starting 42 right of the row edge. A word longer than a line is cut at 60: a space
            // put there is dropped as at a word break.
            while (request.length() > 60) {
                int p;
                for (p = 60; request.charAt(p) != ' ' && p != 0; p--) ;
                if (p == 0) {
                    p = 60;
                    request = request.substring(0, p) + " " + request.substring(p);
                }
                String thisLine = request.substring(0, p);
                TextLine text1 = new TextLine(f, thisLine);
                text1.setPosition(DrawAtX + 42, DrawAtY + req_per + 8);
                req_per = req_per + 10;
                p = p + 1;
                request = request.substring(p);
                text1.drawOn(page);
            }
            TextLine text1 = new TextLine(f, request);
            text1.setPosition(DrawAtX + 42, DrawAtY + req_per + 8);
            text1.drawOn(page);

            TextLine text2 = new TextLine(f, ans);
            text2.setPosition(DrawAtX + 320, DrawAtY + intent + 16);
            text2.drawOn(page);

            if (!TextUtils.isEmpty(ptb)) {
                TextLine text3 = new TextLine(f, ptb);
                text3.setPosition(DrawAtX + 380, DrawAtY + intent + 16);
                text3.drawOn(page);
            }
            // Attachment list in 6.5 points: the image 6 below the offset; the video 14 below
            // after an image, or at 6 in its place; the audio 24 below after a video, or at 14.
            int intent5 = intent;
            f.setSize(6.5f);

            TextLine text5 = new TextLine(f, img_path);
            text5.setPosition(DrawAtX + 447, DrawAtY + intent5 + 6);
            text5.drawOn(page);
            if (TextUtils.isEmpty(img_path)) {
                intent5 = intent;
                TextLine text7 = new TextLine(f, video_path);
                text7.setPosition(DrawAtX + 447, DrawAtY + intent5 + 6);
                text7.drawOn(page);
            } else {
                intent5 = intent;
                TextLine text7 = new TextLine(f, video_path);
                text7.setPosition(DrawAtX + 447, DrawAtY + intent5 + 14);
                text7.drawOn(page);
            }
            if (TextUtils.isEmpty(video_path)) {
                intent5 = intent;
                TextLine text7 = new TextLine(f, audio_path);
                text7.setPosition(DrawAtX + 447, DrawAtY + intent5 + 14);
                text7.drawOn(page);
            } else {
                intent5 = intent;
                TextLine text7 = new TextLine(f, audio_path);
                text7.setPosition(DrawAtX + 447, DrawAtY + intent5 + 24);
                text7.drawOn(page);
            }



            intent5 = intent;
            // Escalation text follows 24 below when there is no audio line and 32 below when there
            // is, 6 units per line, breaking at the last space at or before index 35; longer text
            // needs a space in each 36-character window or the scan throws.
            if (TextUtils.isEmpty(audio_path)) {
                String escalation = Escalation_path;

                while (escalation.length() > 35) {
                    int p;
                    for (p = 35; escalation.charAt(p) != ' '; p--) ;
                    String thisLine = escalation.substring(0, p);
                    TextLine text6 = new TextLine(f, thisLine);
                    text6.setPosition(DrawAtX + 447, DrawAtY + intent5 + 24);
                    intent5 = intent5 + 6;
                    p = p + 1;
                    escalation = escalation.substring(p);
                    text6.drawOn(page);

                }
                TextLine text10 = new TextLine(f, escalation);
                text10.setPosition(DrawAtX + 447, DrawAtY + intent5 + 24);
                text10.drawOn(page);
            } else {
                String escalation = Escalation_path;

                while (escalation.length() > 35) {
                    int p;
                    for (p = 35; escalation.charAt(p) != ' '; p--) ;
                    String thisLine = escalation.substring(0, p);
                    TextLine text6 = new TextLine(f, thisLine);
                    text6.setPosition(DrawAtX + 447, DrawAtY + intent5 + 32);
                    intent5 = intent5 + 6;
                    p = p + 1;
                    escalation = escalation.substring(p);
                    text6.drawOn(page);
                }
                TextLine text10 = new TextLine(f, escalation);
                text10.setPosition(DrawAtX + 447, DrawAtY + intent5 + 32);
                text10.drawOn(page);
            }

            Boolean firstCommentLine = false;

            int com_per = intent;

            // The comment starts 32 below the offset without escalation and 52 below with it, 6
            // units per line.
            if (TextUtils.isEmpty(Escalation_path)) {
                if (!TextUtils.isEmpty(cmnt)) {
                    String com = cmnt;
                    // This flag marks the first printed comment line, the only one that gets the
                    // "5. " prefix. Later wrapped lines print bare. A word longer than a line is
                    // cut at 35, as the requirement text is at 60.
                    firstCommentLine = true;
                    while (com.length() > 35) {
                        int p;
                        for (p = 35; com.charAt(p) != ' ' && p != 0; p--) ;
                        if (p == 0) {
                            p = 35;
                            com = com.substring(0, p) + " " + com.substring(p);
                        }
                        String thisLine = com.substring(0, p);
                        if (firstCommentLine) {
                            TextLine text10 = new TextLine(f, "5. " + thisLine);
                            text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 32);
                            com_per = com_per + 6;
                            p = p + 1;
                            com = com.substring(p);
                            text10.drawOn(page);

                        } else {
                            TextLine text10 = new TextLine(f, thisLine);
                            text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 32);
                            com_per = com_per + 6;
                            p = p + 1;
                            com = com.substring(p);
                            text10.drawOn(page);

                        }

                        firstCommentLine = false;
                    }

                    if (firstCommentLine) {
                        TextLine text10 = new TextLine(f, "5. " + com);
                        text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 32);
                        text10.drawOn(page);

                    } else {
                        TextLine text10 = new TextLine(f, com);
                        text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 32);
                        text10.drawOn(page);
                    }
                    firstCommentLine = false;
                }
            } else {
                if (!TextUtils.isEmpty(cmnt)) {
                    String com = cmnt;
                    firstCommentLine = true;
                    while (com.length() > 35) {
                        int p;
                        for (p = 35; com.charAt(p) != ' ' && p != 0; p--) ;
                        if (p == 0) {
                            p = 35;
                            com = com.substring(0, p) + " " + com.substring(p);
                        }
                        String thisLine = com.substring(0, p);
                        if (firstCommentLine) {
                            TextLine text10 = new TextLine(f, "5." + thisLine);
                            text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 52);
                            com_per = com_per + 6;
                            p = p + 1;
                            com = com.substring(p);
                            text10.drawOn(page);

                        } else {
                            TextLine text10 = new TextLine(f, thisLine);
                            text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 52);
                            com_per = com_per + 6;
                            p = p + 1;
                            com = com.substring(p);
                            text10.drawOn(page);

                        }

                        firstCommentLine = false;
                    }

                    if (firstCommentLine) {
                        TextLine text10 = new TextLine(f, "5. " + com);
                        text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 52);
                        text10.drawOn(page);

                    } else {
                        TextLine text10 = new TextLine(f, com);
                        text10.setPosition(DrawAtX + 447, DrawAtY + com_per + 52);
                        text10.drawOn(page);
                    }
                    firstCommentLine = false;
                }
            }

            // Row height is the largest of the Q#, requirement and comment offsets, plus 20;
            // attachment and escalation lines are not in the list. E.g. a new table (intent 20)
            // with a three-line requirement (req_per 40) and a two-line comment (com_per 26) gives
            // a next intent of 60.
            int vals[] = new int[]{quest_per, 0, req_per, com_per, com_per};
            int max = vals[0];
            for (int i = 0; i < vals.length; i++) {
                if (vals[i] > max) {
                    max = vals[i];
                }
            }
            // The next row's text starts 20 below the deepest counted line of this one.
            intent = max + 20;

            // Page-break rule. A table with a header band (HEADER_WIDTH not 0; in PdfReport only
            // table_data has one) that reaches 540 to 599 clears FIRST_PAGE, so later rows go to
            // continuation pages; its rows start at y 190, so this keeps them on the page. Any
            // table reaching 700 or more sets PAGE_END, and the next row then opens a new page.
            // Both cases restart the offset at 0.
            if (intent >= 540 && intent <= 599 && HEADER_WIDTH != 0) {
                System.out.println("The NEW_PAGE is set to 1");
                FIRST_PAGE = false;
                intent = 0;
            } else if (intent >= 700) {
                System.out.println("The page ended at ::: " + intent);
                PAGE_END = true;
                intent = 0;
            }
        }

        /**
         * Writes the column titles 8 below the cursor plus intent: Q# at x+4, requirement title at
         * x+42, answer at x+300, problem at x+380 and comments at x+450, in 8.5 points; sec is not
         * drawn. It then grows intent and applies the same page-break rule as fillRow.
         */
        public void fillTitleRow(Font f, String q, String sec, String req, String ans, String ptb, String cmnt) throws Exception {
            int quest_per = intent;
            f.setSize(7.5f);

            String quest = q;
            // Q# wraps as in fillRow, but lines here are only 2 apart.
            while (quest.length() > 12) {
                int s;
                for (s = 6; quest.charAt(s) != ','; s--)
                    ;
                String thisLine = quest.substring(0, s + 1);
                TextLine text = new TextLine(f, thisLine);
                text.setPosition(DrawAtX + 4, DrawAtY + quest_per + 8);
                quest_per += 2;
                s = s + 2;
                quest = quest.substring(s);
                text.drawOn(page);
            }
            TextLine text = new TextLine(f, quest);
            text.setPosition(DrawAtX + 4, DrawAtY + quest_per + 8);
            text.drawOn(page);

            int requirment = intent;
            f.setSize(8.5f);
            System.out.println("" + req);
            String request = req;
            // Title text over 60 characters needs a space in each 61-character window, as with
            // section text.
            while (request.length() > 60) {
                int s;
                for (s = 60; request.charAt(s) != ' '; s--)
                    ;
                String thisLine = request.substring(0, s);
                TextLine text1 = new TextLine(f, thisLine);
                text1.setPosition(DrawAtX + 42, DrawAtY + requirment + 8);
                requirment = requirment + 10;
                s = s + 1;
                request = request.substring(s);
                text1.drawOn(page);
            }
            TextLine text1 = new TextLine(f, request);
            text1.setPosition(DrawAtX + 42, DrawAtY + requirment + 8);
            text1.drawOn(page);

            TextLine text2 = new TextLine(f, ans);
            text2.setPosition(DrawAtX + 300, DrawAtY + intent + 8);
            text2.drawOn(page);

            if (!TextUtils.isEmpty(ptb)) {
                TextLine text3 = new TextLine(f, ptb);
                text3.setPosition(DrawAtX + 380, DrawAtY + intent + 8);
                text3.drawOn(page);
            }
            int com_per = intent;

            if (cmnt != null && !cmnt.isEmpty()) {
                String com = cmnt;

                // The comment title breaks at the last space at or before index 36, 10 units per
                // line; with no space it cuts at 32.
                while (com.length() >= 36) {
                    int s;
                    for (s = 36; com.charAt(s) != ' ' && s != 0; s--)
                        ;
                    if (s == 0) {
                        s = 32;
                    }
                    String thisLine = com.substring(0, s);
                    TextLine text4 = new TextLine(f, thisLine);
                    text4.setPosition(DrawAtX + 450, DrawAtY + com_per + 8);
                    com_per = com_per + 10;
                    s = s + 1;
                    com = com.substring(s);
                    text4.drawOn(page);
                }

                TextLine text4 = new TextLine(f, com);
                text4.setPosition(DrawAtX + 450, DrawAtY + com_per + 8);
                text4.drawOn(page);
            }
            int vals[] = new int[]{quest_per, 0, requirment, com_per, com_per};
            int max = vals[0];
            for (int i = 0; i < vals.length; i++) {
                if (vals[i] > max) {
                    max = vals[i];
                }
            }
            intent = max + 20;

            // Same break rule as fillRow, so a title row can also clear FIRST_PAGE or set
            // PAGE_END.
            if (intent >= 540 && intent <= 599 && HEADER_WIDTH != 0) {
                System.out.println("The NEW_PAGE is set to 1");
                FIRST_PAGE = false;
                intent = 0;
            } else if (intent >= 700) {
                System.out.println("The page ended at ::: " + intent);
                PAGE_END = true;
                intent = 0;
            }
        }

        /**
         * Writes the title 220 right of the origin and 14 below it, inside a 20-high header band.
         */
        public void setHeaders(Page page, Font f, String title) throws Exception {
            TextLine text = new TextLine(f, title);
            f.setSize(12.0f);
            text.setPosition(tblcordx + 220, tblcordy + 14);
            text.drawOn(page);
        }


        /**
         * Fills the info box. "Audit Report" goes at x+250, y+11. The left column holds template,
         * questionnaire, status and type at 26, 40, 54 and 70 below the origin, "Audit
         * Information" at 86 and the company at 100. The right column, at the origin plus the page
         * width minus 310 (x 300 on A4), holds date, department, auditor and category at the same
         * heights.
         */
        public void setHeader(Page page, Font f, String tmplName, String Quesname, String audtstatus, String audttype, String dep_name, String cmp_name, String date, String audt_by, String imgpath, PDF pdf, String cat_name, String cc) throws Exception {


            TextLine text = new TextLine(f, "Audit Report");
            f.setSize(12.0f);
            text.setPosition(tblcordx + 250, tblcordy + 11);
            text.drawOn(page);

            TextLine text1 = new TextLine(f, tmplName);
            f.setSize(10.0f);
            text1.setPosition(tblcordx + 5, tblcordy + 26);
            text1.drawOn(page);

            TextLine text2 = new TextLine(f, Quesname);
            f.setSize(10.0f);
            text2.setPosition(tblcordx + 5, tblcordy + 40);
            text2.drawOn(page);

            TextLine text9 = new TextLine(f, audtstatus);
            f.setSize(10.0f);
            text9.setPosition(tblcordx + 5, tblcordy + 54);
            text9.drawOn(page);

            TextLine text18 = new TextLine(f, audttype);
            f.setSize(10.0f);
            text18.setPosition(tblcordx + 5, tblcordy + 70);
            text18.drawOn(page);

            TextLine text3 = new TextLine(f, "Audit Information");
            f.setSize(14.0f);
            text3.setPosition(tblcordx + 5, tblcordy + 86);
            text3.drawOn(page);

            TextLine text19 = new TextLine(f, cmp_name);
            f.setSize(10.0f);
            text19.setPosition(tblcordx + 5, tblcordy + 100);
            text19.drawOn(page);


            TextLine text4 = new TextLine(f, date);
            f.setSize(10.0f);
            text4.setPosition(tblcordx + page.getWidth() - 310, tblcordy + 26);
            text4.drawOn(page);

            TextLine text5 = new TextLine(f, dep_name);
            f.setSize(10.0f);
            text5.setPosition(tblcordx + page.getWidth() - 310, tblcordy + 40);
            text5.drawOn(page);

            TextLine text6 = new TextLine(f, audt_by);
            f.setSize(10.0f);
            text6.setPosition(tblcordx + page.getWidth() - 310, tblcordy + 54);
            text6.drawOn(page);

            TextLine text7 = new TextLine(f, cat_name);
            f.setSize(10.0f);
            text7.setPosition(tblcordx + page.getWidth() - 310, tblcordy + 70);
            text7.drawOn(page);
            // The client block is skipped when cc equals "Client Name : " ignoring case; PdfReport
            // turns a missing client name into " ", which gives exactly that text.
            if (!cc.equalsIgnoreCase("Client Name : ")) {

                TextLine text8 = new TextLine(f, "Client Information");
                f.setSize(14.0f);
                text8.setPosition(tblcordx + page.getWidth() - 310, tblcordy + 86);
                text8.drawOn(page);

                TextLine text10 = new TextLine(f, cc);
                f.setSize(10.0f);
                text10.setPosition(tblcordx + page.getWidth() - 310, tblcordy + 100);
                text10.drawOn(page);
            }
        }
        /**
         * Writes the bitmap as PNG into a new file from getOutputMediaFile and returns it; when
         * the folder cannot be made it returns null, and write errors are only logged while the
         * file is still returned.
         */
        private File storeImage(Bitmap bm) {
            File pictureFile = getOutputMediaFile();
            if (pictureFile == null) {
                Log.d("Constraints",
                        "Error creating media file, check storage permissions: ");
                return pictureFile;
            }
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("Constraints", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("Constraints", "Error accessing file: " + e.getMessage());
            }
            return pictureFile;
        }

        /**
         * Folder <external storage>/Android/data/<package>/Files/Images, created when missing;
         * returns null when creating it fails.
         */
        private File getOutputMediaFile() {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                    + context.getPackageName() + "/Files/Images");

            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {

                    return null;
                }
            }
            // The name is MI_ plus day, month, year, hour and minute in ddMMyyyy_HHmm form, so two
            // calls within the same minute get the same file.
            String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
            String mImageName = "MI_" + timeStamp + ".bmp";
            return new File(mediaStorageDir.getPath() + File.separator + mImageName);
        }
    }

}

/*
 * Fills a ListView with archived audit records from the server, one row per ResultItem, and wires
 * each row's email, PDF and delete icons. Email attaches a report PDF expected in the app's
 * external Reports folder through a FileProvider URI. PDF asks the API for a URL and opens it in
 * Pdf_Web_View_Activity, while delete asks for confirmation and then calls the owning
 * AuditHistoryView. U_ID names the local report file and A_ID goes with each PDF request.
 */
package com.miroLio.Adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miroLio.AuditHistory.AuditHistoryView;
import com.miroLio.GetSet.ArchiveListing.ResultItem;
import com.miroLio.GetSet.ViewPdf.ViewPdfResp;
import com.miroLio.Pdf_Web_View_Activity;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * myHolder, dialog and audit_type are fields shared by every row and reassigned on each getView
 * call, not kept per row.
 */
public class ArchiveListingAdapter extends ArrayAdapter<ResultItem> {

	AuditHistoryView context;
	
	private int resource;
	private LayoutInflater layoutInflater;
	private ViewHolder myHolder;
	private ProgressDialog dialog;
	private String U_ID,A_ID;
	private String audit_type;
	int strId_delete;
	public class ViewHolder {
		private TextView tempname, deptname, date, auditType, title;
		private ImageView imgEmail, imgPdf, imgDelete;
	}

	public ArchiveListingAdapter(AuditHistoryView context, int resource, List<ResultItem> objects, String u_ID, String a_ID) {
		super(context, resource, objects);
		this.resource = resource;
		this.context = context;
		U_ID = u_ID;
		A_ID = a_ID;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so the row is inflated, its views
		// are looked up once and the holder is stored as the tag; otherwise the tagged holder is
		// reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, parent, false);
			myHolder = new ViewHolder();

			try {
				myHolder.tempname = (TextView) convertView
						.findViewById(R.id.tvTemp_Data);
				myHolder.deptname = (TextView) convertView
						.findViewById(R.id.tvDept_Data);
				myHolder.date = (TextView) convertView
						.findViewById(R.id.tvDate_Data);
				myHolder.auditType = (TextView) convertView
						.findViewById(R.id.tvAuditType);
				myHolder.title = (TextView) convertView
						.findViewById(R.id.tvQues_title);

				myHolder.imgDelete = (ImageView) convertView
						.findViewById(R.id.imgDelete);
				myHolder.imgEmail = (ImageView) convertView
						.findViewById(R.id.imgEmail);
				myHolder.imgPdf = (ImageView) convertView
						.findViewById(R.id.imgPdf);

			} catch (Exception e) {
				e.printStackTrace();
			}
			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}

		myHolder.tempname.setText(this.getItem(position).getTName());
		myHolder.deptname.setText(this.getItem(position).getLName());
		myHolder.title.setText(this.getItem(position).getAuditorCName());
		// Maps the type code to a label: "1" full, "2" follow-up, "3" roll-on, "4" cyclic. Any
		// other code leaves audit_type as the row bound before it set it, and a null code throws.
		if((this.getItem(position).getAuditType()).equalsIgnoreCase("1")){
			audit_type = context.getResources().getString(R.string.full_audit);
		}else if((this.getItem(position).getAuditType()).equalsIgnoreCase("2")){
			audit_type = context.getResources().getString(R.string.follow_up_audit);
		}else if((this.getItem(position).getAuditType()).equalsIgnoreCase("3")){
			audit_type = context.getResources().getString(R.string.roll_on_audit);
		}else if((this.getItem(position).getAuditType()).equalsIgnoreCase("4")){
			audit_type = context.getResources().getString(R.string.cyclic_audit);
		}

		myHolder.auditType.setText(audit_type);

		final ResultItem item = this.getItem(position);
		// getId must hold a decimal integer, or parseInt throws NumberFormatException while the
		// row is being bound.
		strId_delete = Integer.parseInt(item.getId());
		// A new ProgressDialog is built for every bound row and stored in the shared field, so a
		// PDF click shows the one made by the latest getView call.
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.Loading));
		myHolder.imgEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.fivesreport));
                email.putExtra(Intent.EXTRA_TEXT, "");
                // The attachment path is built from U_ID and the item id: for U_ID "5" and id "12"
                // the file is Report_5_12.pdf. The URI authority is the package name plus
                // ".fileprovider", which must match a provider the app declares, or getUriForFile
                // throws.
                File pathFile = new File(context.getExternalFilesDir(context.getString(R.string.Reports)),
                        "Report_" + U_ID + "_" + item.getId() + ".pdf");

				Uri uri = FileProvider.getUriForFile(
						context, context.getPackageName() + ".fileprovider", pathFile);
                email.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				context.dbAdapters.close();
                // Request code 8 lets the activity recognise this result in onActivityResult, and
                // the chooser lets the user pick the mail app.
                context.startActivityForResult(Intent.createChooser(email, context.getString(R.string.sendmail)),8);

			}
		});


		myHolder.imgPdf.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
                dialog.show();
				ApiInterface apiInterface= ApiClient.getClientWithToken(context).create(ApiInterface.class);
				// The audit type argument is the fixed text "Full Audit" for every row, whatever
				// its type code.
				Call<ViewPdfResp> call=apiInterface.getPdfUrl(A_ID,getItem(position).getId(),"Full Audit");
				call.enqueue(new Callback<ViewPdfResp>() {
					@Override
					public void onResponse(Call<ViewPdfResp> call, Response<ViewPdfResp> response) {
						// Retrofit on Android delivers this callback on the main thread, so
						// starting an activity or showing a toast here is allowed. A success
						// passes the returned URL as "PdfUrl" together with the WebViewData flag.
						if(response.isSuccessful()) {
							ViewPdfResp viewPdfResp = response.body();
							Intent intent = new Intent(context, Pdf_Web_View_Activity.class);
							intent.putExtra("PdfUrl",viewPdfResp.getPdfResultItems().getPdfUrl());
							intent.putExtra("WebViewData", true);
							context.startActivity(intent);
						}else {
							Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
							Log.d("Responses", "=" + response.body());
						}
						// The dialog is dismissed after both success and error responses, and
						// onFailure dismisses it too, so the spinner goes away however the call
						// ends.
						dialog.dismiss();
					}
					@Override
					public void onFailure(Call<ViewPdfResp> call, Throwable t) {
						Log.d("Failure", "=" + t.getMessage());
						dialog.dismiss();
					}
				});

			}
		});

		myHolder.imgDelete.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context,R.style.Theme_AppCompat_Light_Dialog_MinWidth);
				// "Yes" sits on the negative button and "No" on the positive one
				builder.setMessage(context.getResources().getString(R.string.message_delete))
						.setCancelable(false)
						.setNegativeButton(context.getResources().getString(R.string.Yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// A null id skips the deletion, but the dialog still
										// closes.
										if(getItem(position).getId() != null){
											context.deleteArchive(getItem(position).getId());

										}
										dialog.dismiss();
									}
								}).setPositiveButton(context.getResources().getString(R.string.No),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {

												dialog.dismiss();
											}
										});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// The creation date text is shown as the server sent it, with no formatting.
		myHolder.date.setText(this.getItem(position).getCreatedAt());

		return convertView;

	}


}

/*
 * Fills a ListView with audits stored on the device, one row per CreateAuditGetSet, and handles
 * each row's email, PDF and delete icons. Email and PDF both point at the same local report file,
 * Report_<U_ID>_<PID>.pdf in the app's external Reports folder, shared through a FileProvider URI.
 * Delete removes the audit from two local tables through the owning AuditHistoryView's database
 * adapter. It then asks that view to reload the list.
 */
package com.miroLio.Adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

import com.miroLio.AuditHistory.AuditHistoryView;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.R;

import java.io.File;
import java.util.List;

public class AuditHistoryAdapter extends ArrayAdapter<CreateAuditGetSet> {

	AuditHistoryView context;
	
	private int resource;
	private LayoutInflater layoutInflater;
	/**
	 * Shared by all rows and reassigned on each getView, so it holds the holder of the row bound
	 * last.
	 */
	private ViewHolder myHolder;
	String U_ID,A_ID;
	
	int strId_delete;
	public class ViewHolder {
		private TextView tempname, deptname, date, auditType, title;
		private ImageView imgEmail, imgPdf, imgDelete;
	}

	public AuditHistoryAdapter(AuditHistoryView context, int resource, List<CreateAuditGetSet> objects, String u_ID, String a_ID) {
		super(context, resource, objects);
		this.resource = resource;
		this.context = context;
		U_ID = u_ID;
		A_ID = a_ID;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Builds or reuses a row: a null convertView is inflated and its views are cached in a tagged
	 * holder, while a recycled view reuses that tag. Then the texts and three click handlers are
	 * set for this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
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

		// Each of these fields must be non-null, since toString is called on it before setText.
		myHolder.tempname.setText(this.getItem(position).getTempName()
				.toString());
		myHolder.deptname.setText(this.getItem(position).getDeptName()
				.toString());
		myHolder.title.setText(this.getItem(position).getTitle().toString());
		myHolder.auditType.setText(this.getItem(position).getAudit_type()
				.toString());

		final CreateAuditGetSet item = this.getItem(position);
		// getPID is the local record key: it names the report file and selects the rows to delete.
		strId_delete = item.getPID();

		myHolder.imgEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


                Intent email = new Intent(
                        Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.fivesreport));
                email.putExtra(Intent.EXTRA_TEXT, "");
                // For U_ID "5" and PID 12 this names Report_5_12.pdf; the file is attached without
                // first checking that it exists.
                File pathFile = new File(context.getExternalFilesDir(context.getString(R.string.Reports)),
                        "Report_" + U_ID + "_" + item.getPID() + ".pdf");

				Uri uri = FileProvider.getUriForFile(
						context, context.getPackageName() + ".fileprovider", pathFile);
                email.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				// The database adapter is closed before the mail chooser opens, and request code 8
				// tags the result for the activity.
				context.dbAdapters.close();
                context.startActivityForResult(Intent.createChooser(email, context.getString(R.string.sendmail)),8);

			}
		});


		myHolder.imgPdf.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {


				File file = new File(context.getExternalFilesDir(context.getString(R.string.Reports)),
						"Report_" + U_ID + "_" + item.getPID() + ".pdf");
				Log.d("FilePath", " = " + file);
				Uri uri = FileProvider.getUriForFile(
						context, context.getPackageName() + ".fileprovider", file);

				// FLAG_GRANT_READ_URI_PERMISSION lets the viewer app read the FileProvider content
				// URI. NEW_TASK and MULTIPLE_TASK start the viewer in a separate task.
				Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
				pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pdfOpenintent.setDataAndType(uri, "application/pdf");
				pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					System.out.println("Exception not handled");
					context.startActivity(pdfOpenintent);

				} catch (ActivityNotFoundException e) {
					System.out.println("Exception handled");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage(context.getString(R.string.Guidepdf))
							.setCancelable(false);
					builder.setNegativeButton(context.getString(R.string.OK),
							new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}


			}
		});

		myHolder.imgDelete.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setMessage(context.getResources().getString(R.string.message_delete))
						.setCancelable(false)
						.setPositiveButton(context.getResources().getString(R.string.Yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// The database is opened just for the two deletes and
										// closed right after. The project row and its review rows
										// are both removed by the same PID before RefreshList
										// rebuilds the list.
										context.dbAdapters.openDataBase();
										context.dbAdapters
												.delete_AuditHistory_TblProject(item.getPID());
										context.dbAdapters
												.delete_AuditHistory_TblProjectReview(item.getPID());

										context.dbAdapters.close();

										context.RefreshList();
										dialog.dismiss();
									}
								}).setNegativeButton(context.getResources().getString(R.string.No),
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

		// Set last, after the listeners; PDate must also be non-null for toString.
		myHolder.date.setText(this.getItem(position).getPDate().toString());

		return convertView;

	}


}

/*
 * Lists a user's audits and produces their reports: audits stored on the device come from SQLite
 * through DatabaseHelper, and audits held on the server come through the Retrofit ApiInterface,
 * each in its own list. The template, department and status pickers set the shared filter fields
 * strTempsID, strDeptID and strStatus, then reload both lists. A long press on a device audit can
 * open it for editing, build a PDF with pdfjet or an HTML or DOC file in the background and view
 * or mail it, or archive a completed audit. Uploading sends the audit header first and then, once
 * the server's project id is known, all answers with their attachments. On success the local copy
 * is deleted. Server audits can be copied into the local tables and opened, or their server-built
 * PDF or DOC links can be viewed or shared, while the report builders share the pdf_status filter
 * and the FIRST_PAGE and PAGE_END paging flags.
 */
package com.miroLio.CreateAudit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pdfjet.A4;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Color;
import com.pdfjet.TextLine;
import com.miroLio.Adapter.CreateAuditListingAdapter1;
import com.miroLio.Adapter.CreateOnlineAuditListingAdapter;
import com.miroLio.Adapter.DepartmentAdapter;
import com.miroLio.Adapter.TemplateAdapter;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.OnlineAudit.AuditResp;
import com.miroLio.GetSet.OnlineAudit.ResultItem;
import com.miroLio.GetSet.QuestionnaireGetSet;
import com.miroLio.GetSet.SecLabelGet;
import com.miroLio.GetSet.TblPrjectGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.GetSet.UploadQuestionary.QuestionaryResp;
import com.miroLio.GetSet.ViewAudit.ViewAuditResp;
import com.miroLio.GetSet.ViewPdf.ViewPdfResp;
import com.miroLio.HomeActivity;
import com.miroLio.MngAudit.EditCreateAuditView;
import com.miroLio.Pdf_Web_View_Activity;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;
import com.utils.SharedPreference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored", "MismatchedQueryAndUpdateOfCollection"})
public class CreateAuditListing extends ListActivity implements OnItemClickListener, OnItemSelectedListener {
	public static String strMngStip;
	public static String strTempID;
	// Paging flags shared by PdfReport and MyTable. onCreateContextMenu sets both true before
	// each report. MyTable clears FIRST_PAGE when the first page fills and sets PAGE_END when an
	// overflow page fills.
	boolean FIRST_PAGE;
	boolean PAGE_END;
	ListView ll_audit_list;
	// Staging fields that getViewAudit fills from each server question row just before
	// Insert_Prj_Review; they hold only the last row written and mean nothing between calls.
	String Comment;
	String image;
	String video;
	String audio;
	String option;
	String flag;
	String temp;
	String Status;
	String status;
	String problem;
	public DatabaseHelper dbAdapters;
	// Schema version passed to the DatabaseHelper constructor in onCreate.
	static int version_val = 1;
	// Staging fields for the project and review rows that getViewAudit copies into the local
	// tables. A value not set by the current response, such as audit_type for an unknown server
	// code, keeps whatever the previous call left in it.
	int QueID, QAID, QID, DeptID, PID,PID2, TempID, QuestionID;
	int Proj_revie_QID, a_id;
	// U_ID and A_ID come from the auth table in onCreate and go into almost every query and
	// request. Branding starts as an empty string so its equals checks work even if the auth row
	// is missing; only the value "no" hides the branding footer and mail line.
	String U_ID, A_ID, Branding = "";
	String PDate, AuditorCName, AuditorCLogo, ClientCName, ClientCLogo, AuditedBy, TempType;
	String User_ID, Admin_ID, pre_que, que_cat, cat, cat_name, Notes, audit_type, YNStatus, DAuditedBy, TempName, DeptName;
    String title;
	public DatabaseHelper mDbHelper;
	// Adapter for the device list; RefreshList builds a new one on every reload instead of
	// updating this one.
	private CreateAuditListingAdapter1 m_adatpter;
	// Intent extras read once in onCreate and passed unchanged into both list adapters and the
	// edit screen.
	String strNotes, strStatusis;
	// Selected department and template filter; 0 is the synthetic "All" entry and means no filter.
	// The online request sends 0 as an empty string.
	public int strDeptID;
	public int strTempsID;
	// Local PID of the row picked in the context menu; kept in a field because the archive
	// confirmation dialogs run after onContextItemSelected returns.
	int strId_delete;
	// One shared blocking progress dialog for uploads and server look-ups; callbacks dismiss it
	// only if it is still showing, so a path that already closed it is harmless.
	public ProgressDialog dialogs;
	Button btnTemps, btnDepts, btnStatus;
	String uid;
	public String message;
	// Server-side project id returned by the header upload and passed to QuestionaryUpload.
	private String JsonPID;
	private TemplateAdapter tempAdapter;
	private DepartmentAdapter deptAdapter;
	// Both picker lists always start with an "All" row whose id is 0, so dialog positions map
	// straight onto these lists.
	private ArrayList<TempGetSet> templist = new ArrayList<>();
	private ArrayList<DeptGetSet> deptlist = new ArrayList<>();
	// Backs the device list; context-menu positions index into it, so it must stay in step with
	// the adapter RefreshList sets.
	private ArrayList<CreateAuditGetSet> mylist = new ArrayList<>();
	// Filled one section at a time by the FILL_REVIEW_DATA methods and read by the report
	// builders; each fill clears it first, so it never mixes sections.
	public ArrayList<TblProjectReviewGetSet> reviewlist = new ArrayList<>();
	private ArrayList<QuestionnaireGetSet> myqueslist = new ArrayList<>();
	private AuthTblGetSet auth;
	// Status filter sent to both list queries: "" means all, "0" in progress, "1" completed.
	private String strStatus;

	// The activity's built-in list (from getListView), which shows device audits; ll_audit_list
	// shows server audits.
	ListView lvCAudit;


	// pdf_status is the answer filter chosen in the report dialogs: 0 all, 1 and 2 the two answer
	// values, 4 minor and 5 major problems. PdfReport and DOCgen read it when they run.
	// sync_status is copied from the row picked in the context menu.
	int pdf_status = 0, sync_status = 0;
	String pre_audit_name;
	private ImageView btnHome;
	private ProgressBar progressBar;

	// Server audits from the last successful list request; each request replaces the list
	// reference, and the online adapter is rebuilt around it.
	private ArrayList<ResultItem> resultItems = new ArrayList<>();
	private CreateOnlineAuditListingAdapter createOnlineAuditListingAdapter;
	private ArrayList<ResultItem> FilterdresultItems = new ArrayList<>();
	private SharedPreference sharedPreference;
	String PdfType = null;


	// Binds the views and wires the three filter pickers and the home button, then loads the auth
	// row, builds the pickers and loads both lists. Filter defaults and auth data are set before
	// FILL_DATA and the first server request, because the queries they trigger read those fields.
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		sharedPreference = new SharedPreference(this);
		setContentView(R.layout.createauditlisting);

		btnHome= findViewById(R.id.home);
		// ListActivity needs its layout to hold the standard list id; this is the device list,
		// while ll_audit_list is a second list for server audits.
		lvCAudit = getListView();
		ll_audit_list=(ListView)findViewById(R.id.ll_audit_list);

		btnTemps =  findViewById(R.id.btnSelectTemp);
		btnDepts =  findViewById(R.id.btnSelectDept);
		btnStatus =  findViewById(R.id.btnSelectStatus);
		progressBar=findViewById(R.id.prog_audit_list);

		// Built once here and reused by every upload and server call instead of one dialog per
		// request.
		dialogs = new ProgressDialog(CreateAuditListing.this);
		dialogs.setTitle(getResources().getString(R.string.app_name));
		dialogs.setMessage(getResources().getString(R.string.Loading));
		dialogs.setCancelable(false);

		Intent intent = getIntent();
		strStatusis = intent.getStringExtra("status");
		strNotes = intent.getStringExtra("Notes");
		message = sharedPreference.getMessage();

		getResources().getString(R.string.plsyncTemplate);

		// CLEAR_TOP returns to an existing HomeActivity below this one rather than stacking a new
		// copy.
		btnHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(CreateAuditListing.this, HomeActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});


		btnDepts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// After FILL_DATA the list holds at least the "All" entry; the empty case only
				// shows a prompt to sync departments.
				if (deptlist.size() == 0) {
					Builder builder = new Builder(CreateAuditListing.this);
					builder.setMessage(getResources().getString(R.string.plsyncDepartment)).setCancelable(false)
							.setNegativeButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.setTitle(getString(R.string.fivesaudit));
					alert.show();
				} else {
					final Dialog dialog = new Dialog(CreateAuditListing.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_list);
					ListView lv_Dialog = dialog.findViewById(R.id.lv_Dialog);
					ImageView closeDialog = dialog.findViewById(R.id.closeDialog);
					TextView tv_title =  dialog.findViewById(R.id.tv_title);
					String group = getResources().getString(R.string.SelectDepartment);
					tv_title.setText(group);
					// The shared deptAdapter wraps deptlist itself, so the clicked position below
					// is also the index into deptlist.
					lv_Dialog.setAdapter(deptAdapter);
					closeDialog.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					lv_Dialog.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							// Picking "All" sets the id to 0, which both refreshes treat as no
							// department filter; the device list reloads at once and the server
							// list reloads when its response arrives.
							strDeptID = deptlist.get(arg2).getDeptID();
							btnDepts.setText(deptlist.get(arg2).getDeptName());
							RefreshList();
							RefreshOnlineAuditList();
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		 

		btnTemps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same flow as the department picker, using templist and tempAdapter built in
				// FILL_DATA.
				if (templist.size()== 0) {
					Builder builder = new Builder(CreateAuditListing.this);
					builder.setMessage(getResources().getString(R.string.plsyncTemplate)).setCancelable(false)
							.setNegativeButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.setTitle(getString(R.string.fivesaudit));
					alert.show();
				}else{
					
				
				final Dialog dialog = new Dialog(CreateAuditListing.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_list);
				ListView lv_Dialog =  dialog.findViewById(R.id.lv_Dialog);
				ImageView closeDialog =  dialog.findViewById(R.id.closeDialog);
				TextView tv_title = dialog.findViewById(R.id.tv_title);
				String group = getResources().getString(R.string.SelectTemplate);
				tv_title.setText(group);
				lv_Dialog.setAdapter(tempAdapter);
				closeDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();


				lv_Dialog.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// Template id 0 from the "All" row clears the template filter in both
						// lists.
						strTempsID = templist.get(arg2).getTempID();
						btnTemps.setText(templist.get(arg2).getTempName());
						RefreshList();
						RefreshOnlineAuditList();
						dialog.dismiss();
					}
				});
				}
			}
		});

	

		 btnStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 // The order of these three labels is the contract for the click handler below:
				 // position 0 is all, 1 in progress, 2 completed.
				 final String[] data =
						 new String[] { getResources().getString(R.string.ALL),
						 		  			getResources().getString(R.string.Inprogress),
								   			getResources().getString(R.string.Completed)};
				final Dialog dialog = new Dialog(CreateAuditListing.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_list);
				ListView lv_Dialog = dialog.findViewById(R.id.lv_Dialog);
				ImageView closeDialog = dialog.findViewById(R.id.closeDialog);
				TextView tv_title =  dialog.findViewById(R.id.tv_title);
				String group=getResources().getString(R.string.SelectStatus);
				tv_title.setText(group);

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateAuditListing.this, R.layout.list_item, data);
				lv_Dialog.setAdapter(adapter);
				closeDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				lv_Dialog.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// Example: tapping the second entry (position 1) sets strStatus to "0", so
						// both lists then show only in-progress audits.
						if (arg2==0) {
							strStatus = "";
							btnStatus.setText(getResources().getString(R.string.ALL));
						} else if(arg2==1){
							strStatus = "0";
							btnStatus.setText(getResources().getString(R.string.Inprogress));
						}else{
							strStatus = "1";
							btnStatus.setText(getResources().getString(R.string.Completed));
						}
						RefreshList();
						RefreshOnlineAuditList();
						dialog.dismiss();
					}
				});
				dialog.show();

		
			}
		});

		// No filter by default; these must be set before FILL_DATA and getLiveDataFromServer,
		// whose callbacks call RefreshList with them.
		strTempsID = 0;
		strDeptID = 0;
		strStatus = "";
		 mDbHelper = new DatabaseHelper(getApplicationContext(), "Database.sqlite", null, version_val);
		 // The shared helper instance is used for every query here; createDataBase is called
		 // before the first open, and each later access opens and closes it around its own work.
		 dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
		 dbAdapters.createDataBase();
		// If the auth row cannot be read, the exception is only printed: U_ID and A_ID stay null
		// and Branding keeps its empty default, which counts as branded.
		try {
			dbAdapters.openDataBase();
			auth = dbAdapters.selectAuthTblData();
			U_ID = auth.getUser_ID();
			A_ID = auth.getAdmin_ID();
			Branding = auth.getBranding();
			dbAdapters.close();
		} catch (Exception e) {
			System.out.println("Auth data not found");
		}

		// Pickers are built from the database first; the server list then loads asynchronously and
		// its callback fills the device list.
		FILL_DATA();
		getLiveDataFromServer();

	}

	// Shows a message in a dialog 70% as wide as the screen, closed by its OK button. Example: on
	// a 1080-pixel-wide display the dialog is set to (int)(1080 * 0.7) = 756 pixels wide and wraps
	// its content height.
	public  void OpenDialog(String msg){
		final Dialog dialog = new Dialog(CreateAuditListing.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_subscription);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying the window's current attributes first keeps its other settings; only width and
		// height are overridden.
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = (int) (width * 0.7f);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		TextView tvmessage = dialog.findViewById(R.id.tvmessage);
		Button btnok = dialog.findViewById(R.id.btnok);
		btnok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvmessage.setText(msg);
		dialog.show();
	}


	// Fetches all server audits for this user and admin with no filters, installs them in the
	// online list and sizes it to fit. Every outcome, including server errors and network failure,
	// also calls RefreshList, so the device list loads even when the server cannot be reached.
	public void getLiveDataFromServer(){

		progressBar.setVisibility(View.VISIBLE);
		ApiInterface apiService =
				ApiClient.getClientWithToken(CreateAuditListing.this).create(ApiInterface.class);
		Call<AuditResp> call = apiService.getAuditResp(A_ID,U_ID);
		call.enqueue(new Callback<AuditResp>() {
			@Override
			public void onResponse(Call<AuditResp> call, Response<AuditResp> response) {

				if (response.isSuccessful()) {
					Log.d("Responses", "=" + String.valueOf(response.body()));
					AuditResp auditResp = response.body();

					// The body's error flag decides between showing the result and showing its
					// message; an HTTP failure is handled in the outer else instead.
					if (!auditResp.isIsError()) {
						resultItems = auditResp.getResult();
						createOnlineAuditListingAdapter = new CreateOnlineAuditListingAdapter(CreateAuditListing.this,
								R.layout.create_audit_listind_data_online, resultItems,
								strNotes, strStatusis, Branding, U_ID, A_ID);
						ll_audit_list.setAdapter(createOnlineAuditListingAdapter);
						createOnlineAuditListingAdapter.notifyDataSetChanged();
						// Needs the adapter set first, because it measures each row the adapter
						// produces.
						setDynamicHeight(ll_audit_list);
						RefreshList();
					}else {
						Toast.makeText(CreateAuditListing.this, auditResp.getMessage(), Toast.LENGTH_LONG).show();
						RefreshList();
					}

				}else {
					Toast.makeText(CreateAuditListing.this, response.message(), Toast.LENGTH_LONG).show();
					RefreshList();
				}
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Call<AuditResp> call, Throwable t) {
				RefreshList();
				progressBar.setVisibility(View.GONE);

				Log.d("failure", "=" + t.getMessage());

			}
		});
	}

	// Reloads the server list with the current picker values. Ids of 0 become empty strings, so
	// "All" sends no filter; example: template 12 and department 0 send "12" and "". The list is
	// hidden while the request runs and is shown again on success or on network failure.
	public void RefreshOnlineAuditList(){

		String strTempsIDs="",strDeptIDs="";

		if (strTempsID == 0) {
			strTempsIDs = "";
		}else {
			strTempsIDs = String.valueOf(strTempsID);
		}

		if (strDeptID == 0) {
			strDeptIDs = "";
		}else {
			strDeptIDs = String.valueOf(strDeptID);
		}


		progressBar.setVisibility(View.VISIBLE);
		// Hidden until a response arrives; on an error flag or HTTP failure it stays hidden.
		ll_audit_list.setVisibility(View.GONE);
		ApiInterface apiService =
				ApiClient.getClientWithToken(CreateAuditListing.this).create(ApiInterface.class);
		Call<AuditResp> call = apiService.getFileterAudits(A_ID,U_ID,
				strTempsIDs,strDeptIDs,strStatus);
		call.enqueue(new Callback<AuditResp>() {
			@Override
			public void onResponse(Call<AuditResp> call, Response<AuditResp> response) {
				if (response.isSuccessful()) {
					Log.d("Responses", "=" + String.valueOf(response.body()));
					AuditResp auditResp = response.body();
					if (!auditResp.isIsError()) {
						resultItems = auditResp.getResult();
						createOnlineAuditListingAdapter = new CreateOnlineAuditListingAdapter(CreateAuditListing.this,
								R.layout.create_audit_listind_data_online, resultItems,
								strNotes, strStatusis, Branding, U_ID, A_ID);
						ll_audit_list.setAdapter(createOnlineAuditListingAdapter);
						createOnlineAuditListingAdapter.notifyDataSetChanged();
						setDynamicHeight(ll_audit_list);
						RefreshList();
						ll_audit_list.setVisibility(View.VISIBLE);
					}else {
						Toast.makeText(CreateAuditListing.this, auditResp.getMessage(), Toast.LENGTH_SHORT).show();
						RefreshList();
					}

				}else {
					ll_audit_list.setVisibility(View.GONE);
					Toast.makeText(CreateAuditListing.this, "Data Not Available !", Toast.LENGTH_SHORT).show();
					RefreshList();
				}
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Call<AuditResp> call, Throwable t) {
				RefreshList();
				progressBar.setVisibility(View.GONE);
				ll_audit_list.setVisibility(View.VISIBLE);
				Log.d("failure", "=" + t.getMessage());

			}
		});
	}

	



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	// Interface callbacks required by the declared listeners; this activity does nothing with
	// them.
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}	 

	// Rebuilds both picker lists from the database for the current user and admin, each headed by
	// an "All" row with id 0, and creates their adapters. It clears the lists first, so calling it
	// again does not duplicate rows; it opens and closes the database itself.
	public void FILL_DATA() {
		templist.clear();

		dbAdapters.openDataBase();
		List<TempGetSet> Tempdata = new ArrayList<>();
		TempGetSet allTemp = new TempGetSet();
		allTemp.setTempID(0);
		allTemp.setTempName(getResources().getString(R.string.ALL));
		Tempdata.add(allTemp);
		templist.add(Tempdata.get(0));
		List<TempGetSet> GetAllTemp = dbAdapters.selectAllTemp(U_ID, A_ID);
		templist.addAll(GetAllTemp);

		// The adapter holds templist itself, so dialog positions and list indexes stay the same.
		tempAdapter = new TemplateAdapter(CreateAuditListing.this, R.layout.list_item, templist);

		deptlist.clear();
		List<DeptGetSet> Deptdata = new ArrayList<DeptGetSet>();
		DeptGetSet allDept = new DeptGetSet();
		allDept.setDeptID(0);
		allDept.setDeptName(getResources().getString(R.string.ALL));
		Deptdata.add(allDept);
		deptlist.add(Deptdata.get(0));
		List<DeptGetSet> GetAllDept = dbAdapters.selectAllDept(U_ID, A_ID);
		for (int i = 0; i < GetAllDept.size(); i++) {
			deptlist.add(GetAllDept.get(i));
		}

		deptAdapter = new DepartmentAdapter(CreateAuditListing.this, R.layout.list_item, deptlist);

		dbAdapters.close();

	}

	// Resizes the list to the summed height of all its rows so it can sit inside a scrolling parent
	public static void setDynamicHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// The width spec uses the list's current width with UNSPECIFIED mode, so each row is
		// measured at its natural size rather than clipped.
		int wms = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View view = listAdapter.getView(i, null, listView);
			// A height spec of 0 is UNSPECIFIED with size 0, letting the row pick its own height.
			view.measure(wms, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. Example: three rows of 100 pixels each with a 2-pixel
		// divider give 300 + 2 * 2 = 304.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterContextMenuInfo md = (AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(mylist.get(md.position).getTempName().toUpperCase());
		String[] menuItems = getResources().getStringArray(R.array.menu_1);
		for (int i = 0; i < menuItems.length; i++) {
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
		// Both paging flags start true before any report: FIRST_PAGE puts rows in the first page's
		// table, and PAGE_END being true makes PdfReport open the first overflow page as soon as
		// MyTable clears FIRST_PAGE.
		PAGE_END = true;
		FIRST_PAGE = true;
	}

	// Dispatches on the chosen item by comparing its text with menu_1 entries: 0 opens the editor,
	// 2 picks an answer filter and views a PDF, 3 mails a full PDF, 4 picks a filter and views an
	// HTML file, 5 mails a full DOC file, and any other entry archives. Each report choice stores
	// its filter in pdf_status before starting the task, because the builders read that field.
	@Override
	public boolean onContextItemSelected(MenuItem aItem) {

		final AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) aItem.getMenuInfo();
		int menuItemIndex = aItem.getItemId();
		String[] menuItems = getResources().getStringArray(R.array.menu_1);
		// The item id was set to the array index when the menu was built, so it indexes the same
		// array here.
		String menuItemName = menuItems[menuItemIndex];
		final CreateAuditGetSet dataview = mylist.get(menuInfo.position);
		// Stored in fields because the archive dialogs use them after this method returns.
		strId_delete = dataview.getPID();
		sync_status = dataview.getSYNC_STATUS();

		if (menuItemName.equals(menuItems[0])) {
			Intent passValue = new Intent(CreateAuditListing.this, EditCreateAuditView.class);
			passValue.putExtra("PrjID",strId_delete);
			passValue.putExtra("strstatus", strStatusis);
			passValue.putExtra("strnotes", strNotes);
			startActivity(passValue);
		} else if (menuItemName.equals(menuItems[2])) {
			final Dialog dialog = new Dialog(CreateAuditListing.this);
			dialog.setContentView(R.layout.pdf_yes_no);
			dialog.setTitle(getString(R.string.choose_audit_type));
			Button btn_com =  dialog.findViewById(R.id.btn_com);
			Button btn_non_com =  dialog.findViewById(R.id.btn_non_com);
			Button btn_non_comMi =  dialog.findViewById(R.id.btn_non_com_mi);
			Button btn_non_comMa =  dialog.findViewById(R.id.btn_non_com_ma);
			Button btn_all =  dialog.findViewById(R.id.btn_all);
			// Task 2 views the PDF once written; the button sets the filter 0, 1, 2, 4 or 5, and
			// the same number is passed as the task status, which picks PdfReport's layout branch.
			btn_all.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 0;
					new pdfgen(2, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			btn_com.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 1;
					new pdfgen(2, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			btn_non_com.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 2;
					new pdfgen(2, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			btn_non_comMi.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 4;
					new pdfgen(2, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			btn_non_comMa.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 5;
					new pdfgen(2, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			dialog.show();

		} else if (menuItemName.equals(menuItems[3])) {
			// Mail always uses the full report, with filter 0 and the layout that prints section
			// labels.
			pdf_status = 0;
			new pdfgen(3,pdf_status).execute(dataview);
		}else if (menuItemName.equals(menuItems[4])) {			
			final Dialog dialog = new Dialog(CreateAuditListing.this);
			dialog.setContentView(R.layout.pdf_yes_no);
			Button btn_com = dialog.findViewById(R.id.btn_com);
			Button btn_non_com = dialog.findViewById(R.id.btn_non_com);
			Button btn_non_comMi = dialog.findViewById(R.id.btn_non_com_mi);
			Button btn_non_comMa = dialog.findViewById(R.id.btn_non_com_ma);			
			Button btn_all = dialog.findViewById(R.id.btn_all);
			btn_all.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 0;		
					// DOCgen task 4 writes an .html file and opens it in a viewer.
					DOCgen doCgen=new DOCgen(4, pdf_status);
					Log.d("","");
					doCgen.execute(dataview);					
					dialog.dismiss();
				}
			});

			btn_com.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 1;
					new DOCgen(4, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			btn_non_com.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 2;
					new DOCgen(4, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			btn_non_comMi.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 4;
					new DOCgen(4, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			btn_non_comMa.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pdf_status = 5;
					new DOCgen(4, pdf_status).execute(dataview);
					dialog.dismiss();
				}
			});

			dialog.show();

		} else if (menuItemName.equals(menuItems[5])) {
			pdf_status = 0;
			// DOCgen task 5 writes a .doc file with the same HTML content and offers it through a
			// share chooser.
			new DOCgen(5, pdf_status).execute(dataview);
		}else {
			// Only a completed audit (status other than "0") can be archived; in-progress audits
			// just get a toast.
			String audits_status = dataview.getStatus();
			if (audits_status.equals("0")) {
				Toast.makeText(CreateAuditListing.this, getText(R.string.In_progress_info_message), Toast.LENGTH_SHORT).show();
			} else {
				Builder builder = new Builder(CreateAuditListing.this);				
				builder.setMessage(getResources().getString(R.string.Guidearchive)).setCancelable(false).setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						// A sync status of 0 asks for a second confirmation; either way the row is
						// marked "Archive" and pdfgen task 4 builds the PDF and then reloads the
						// list.
						if(sync_status==0)
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditListing.this);
							builder.setMessage(getResources().getString(R.string.Guidearchive_1)).setCancelable(false)
									.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int id) {								
											
											dbAdapters.openDataBase();
											dbAdapters.Update_TblProject_Status(strId_delete, "Archive");
											dbAdapters.close();
											new pdfgen(4, 0).execute(dataview);	
										}
									});

							builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();									
								}
							});
							builder.create().show();
						}
						else
						{
							dbAdapters.openDataBase();
							dbAdapters.Update_TblProject_Status(strId_delete, "Archive");
							dbAdapters.close();
							new pdfgen(4, 0).execute(dataview);	
						}														
					}
				});
				
				builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		}
		return true;

	}

	@SuppressWarnings("unused")
	public void RefreshList() {
		mylist.clear();
		dbAdapters.openDataBase();
		List<CreateAuditGetSet> audits =   dbAdapters.selectCreatAudit_Listing(strTempsID,strDeptID, strStatus, U_ID);

		for (int i = 0; i < audits.size(); i++) {
			mylist.add(audits.get(i));
		}
		dbAdapters.close();
		m_adatpter = new CreateAuditListingAdapter1(CreateAuditListing.this, R.layout.createauditlistingdata, mylist, strNotes, strStatusis, Branding, U_ID, A_ID);

		lvCAudit.setAdapter(m_adatpter);
		m_adatpter.notifyDataSetChanged();
		CreateAuditListing.setDynamicHeight(lvCAudit);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(CreateAuditListing.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Replaces reviewlist with one section's answers for a project, filtered by the string
	// PdfReport and DOCgen build from pdf_status ("All", "0", "1", "Minor" or "Major"). It opens
	// and closes the database itself, so callers that need it afterwards must reopen it.
	public void FILL_REVIEW_DATA_PDF(int prjId, int section, String filter) {
		reviewlist.clear();
		dbAdapters.openDataBase();
		List<TblProjectReviewGetSet> reviews = dbAdapters.selectTblPrjReview_pdf(prjId, section, filter);
		Log.d("Querdsd", "SAA = " + prjId + " = " + section + " = " + filter);
		for (int i = 0; i < reviews.size(); i++) {
			reviewlist.add(reviews.get(i));
		}
		Log.d("SizeOfReviewList", "=" + reviewlist.size());
		dbAdapters.close();
	}

	// Replaces myqueslist with one section's questions for a questionnaire and this user; opens
	// and closes the database itself.
	public void FILL_QUESTION_DATA(int qid, int section) {
		myqueslist.clear();
		dbAdapters.openDataBase();
		List<QuestionnaireGetSet> questions = dbAdapters.selectAllQuestionAnswer_1(qid, section, U_ID);
		for (int i = 0; i < questions.size(); i++) {
			myqueslist.add(questions.get(i));
		}
		dbAdapters.close();
	}

	// Like FILL_REVIEW_DATA_PDF but with no answer filter: loads every review row of one section
	// into reviewlist.
	public void FILL_REVIEW_DATA(int prjId, int section) {
		reviewlist.clear();
		dbAdapters.openDataBase();
		List<TblProjectReviewGetSet> reviews = dbAdapters.selectTblPrjReview(prjId, section);
		for (int i = 0; i < reviews.size(); i++) {
			reviewlist.add(reviews.get(i));
		}
		System.out.println("size is   ::: Review list" + reviewlist.size());
		dbAdapters.close();
	}

	// Uploads the local project header, then its answers and attachments
	@SuppressWarnings("unchecked")
	public void uploadAudit(final int prjId) {
		// Each callback path below closes this dialog, either here or in QuestionaryUpload.
		dialogs.show();
		dbAdapters.openDataBase();
		final List<CreateAuditGetSet> PrjSyncList = dbAdapters.selectSingleProjects(U_ID, String.valueOf(prjId));
		// No local project row for this user and id: nothing is sent and the sync prompt is shown.
		if (PrjSyncList.size() == 0) {
			if (dialogs.isShowing()) {
				dialogs.dismiss();
			}
			Builder builder = new Builder(CreateAuditListing.this);
			builder.setMessage(getResources().getString(R.string.DiaSync)).setCancelable(false)
					.setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.setTitle(getResources().getString(R.string.fivesaudit));
			alert.show();
		} else {
			final CreateAuditGetSet project = PrjSyncList.get(0);
			String auditType = "";
			Map params = new HashMap();
			params.put("superadminid", A_ID);
			params.put("uid", U_ID);
			// pid is the server ID from an earlier sync, while pre_audit_id carries the stored
			// previous audit.
			params.put("pid", project.getSYNC_PID());
			params.put("tid", project.getTempID());
			params.put("tname", project.getTempName());
			params.put("lid", project.getDeptID());
			params.put("locname", project.getDeptName());
			params.put("qid", project.getQID());
			params.put("title", project.getTitle());
			params.put("audited_date", project.getPDate());
			params.put("acname", project.getAuditorCName());
			params.put("aclogo", project.getAuditorCLogo());
			// An empty client name or logo, or one stored as the text "null", is sent as an empty
			// string.
			params.put("ccname", !TextUtils.isEmpty(project.getClientCName())
					&& !project.getClientCName().equalsIgnoreCase("null") ? project.getClientCName() : "");
			params.put("cclogo", !TextUtils.isEmpty(project.getClientCLogo())
					&& !project.getClientCLogo().equalsIgnoreCase("null") ? project.getClientCLogo() : "");
			// Template type "Own" becomes "o" and any other value "c"; a null type sends an empty
			// string.
			params.put("ttype", project.getTempType() != null
					? (project.getTempType().equals("Own") ? "o" : "c") : "");
			params.put("status", project.getSYNC_STATUS());
			params.put("status_progress", project.getStatus());
			params.put("notes", "" + project.getNotes());
			params.put("auditedby", project.getAuditedBy());
			// The stored audit type is a localized label; it is mapped back to the server codes
			// "1" to "4" by comparing it with the same string resources. An empty or unmatched
			// value sends "".
			if (!TextUtils.isEmpty(project.getAudit_type())) {
				if (project.getAudit_type().equalsIgnoreCase(getString(R.string.full_audit))) {
					auditType = "1";
				} else if (project.getAudit_type().equalsIgnoreCase(getString(R.string.follow_up_audit))) {
					auditType = "2";
				} else if (project.getAudit_type().equalsIgnoreCase(getString(R.string.roll_on_audit))) {
					auditType = "3";
				} else if (project.getAudit_type().equalsIgnoreCase(getString(R.string.cyclic_audit))) {
					auditType = "4";
				}
			}
			params.put("audit_type", auditType);
			params.put("pre_audit_id", project.getPre_audit());
			params.put("categoryid", project.getCat());
			String quecat = project.getQue_cat();
			String optionValue;
			// The placeholder label means no category and sends ""; otherwise the "non" label
			// sends "1", the Yes label "2" and anything else "0".
			if (!quecat.equals(getString(R.string.sel_quecat))) {
				System.out.println("quecat:" + quecat);
				if (quecat.equalsIgnoreCase(getString(R.string.non))) {
					optionValue = "1";
				} else if (quecat.equalsIgnoreCase(getString(R.string.Yes))) {
					optionValue = "2";
				} else {
					optionValue = "0";
				}
			} else {
				optionValue = "";
			}
			params.put("option", optionValue);
			ApiInterface apiService =
					ApiClient.getClientWithToken(CreateAuditListing.this).create(ApiInterface.class);
			Call<JsonObject> call = apiService.getUploadData(params);
			call.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					if (response.isSuccessful()) {
						try {
							// The Gson body is turned back into text and parsed with org.json; the
							// server's project_id is stored on the local row as its sync id, so a
							// later upload sends it as pid.
							JSONObject object = new JSONObject(response.body().toString());
							dbAdapters.openDataBase();
							JSONObject result = object.getJSONObject("result");
							JsonPID = result.getString("project_id");
							dbAdapters.Update_TblProjectSYNCPID(prjId, JsonPID);
							dbAdapters.close();
						} catch (JSONException e) {
							e.printStackTrace();
							// Without the server's project_id no answers are sent and the local
							// audit stays.
							if (dialogs.isShowing()) {
								dialogs.dismiss();
							}
							Toast.makeText(CreateAuditListing.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
							return;
						}
						// The answers go only after the header succeeded, under the server id just
						// stored, starting from review row 0.
						QuestionaryUpload(JsonPID, 0, prjId);
						Log.d("aclogo", "=" + project.getAuditorCLogo());
					} else {
						if (dialogs.isShowing()) {
							dialogs.dismiss();
						}
						// The toast shows the error body object's text, not the parsed server
						// message.
						Toast.makeText(CreateAuditListing.this, response.errorBody().toString(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					if (dialogs.isShowing()) {
						dialogs.dismiss();
					}
					Toast.makeText(CreateAuditListing.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
					Log.d("failure", "=" + t.getLocalizedMessage());
				}
			});
		}
	}

	// Sends every review row of a local project in one multipart request: a JSON array of answers
	// plus one file part per attachment. Each attachment's name in the JSON matches its part name,
	// built from the row's index in projectReviews. If the server reports no error, the local
	// project and its reviews are deleted and both lists reload.
	private void QuestionaryUpload(String projectId, final int pos, int localPid) {
		dbAdapters.openDataBase();
		final List<TblProjectReviewGetSet> projectReviews = dbAdapters.selectTblPrjReview(localPid);
		if (projectReviews.size() == 0) {
			// A project with no answers uploads nothing more; the header sent before stays on the
			// server.
			Toast.makeText(CreateAuditListing.this, getResources().getString(R.string.NoReviewList), Toast.LENGTH_SHORT).show();
			if (dialogs.isShowing()) {
				dialogs.dismiss();
			}
		} else {
			JSONArray answers = new JSONArray();
			try {
				for (int i = 0; i < projectReviews.size(); i++) {
					TblProjectReviewGetSet review = projectReviews.get(i);
					JSONObject object = new JSONObject();
					object.put("queid", String.valueOf(review.getQAID()));
					object.put("qaid", String.valueOf(review.getQueID()));
					object.put("answer", review.getYNStatus());
					// An answer of "0" sends an empty problem; any other answer sends the stored
					// problem value.
					if (review.getYNStatus().equals("0")) {
						object.put("problem", "");
					} else {
						object.put("problem", review.getProblem());
					}
					if (TextUtils.isEmpty(review.getComment())) {
						object.put("comment", "");
					} else {
						object.put("comment", review.getComment());
					}
					object.put("attachment", "");
					// Attachments are referenced by the multipart field names sent below
					if (TextUtils.isEmpty(review.getImage())) {
						object.put("image", "");
					} else {
						object.put("image", "image_que_" + String.valueOf(i));
					}
					if (TextUtils.isEmpty(review.getVideo())) {
						object.put("video", "");
					} else {
						object.put("video", "video_que_" + String.valueOf(i));
					}
					if (TextUtils.isEmpty(review.getAudio())) {
						object.put("audio", "");
					} else {
						object.put("audio", "audio_que_" + String.valueOf(i));
					}
					// removeLastChar drops the final character, so "3,5," is sent as "3,5"; a null
					// or empty option becomes null and is sent as "".
					if (TextUtils.isEmpty(removeLastChar(review.getOption()))) {
						object.put("option", "");
					} else {
						object.put("option", removeLastChar(review.getOption()));
					}
					answers.put(object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String answerJson = answers.toString();
			List<MultipartBody.Part> files = new ArrayList<>();
			// Walks the same rows in the same order as the JSON loop, so index i gives matching
			// part names. Example: row 2 with an image and audio adds parts "image_que_2" and
			// "audio_que_2".
			for (int i = 0; i < projectReviews.size(); i++) {
				TblProjectReviewGetSet review = projectReviews.get(i);
				if (!TextUtils.isEmpty(review.getImage())) {
					files.add(prepareFilePartImage("image_que_" + i, review.getImage()));
				}
				if (!TextUtils.isEmpty(review.getVideo())) {
					files.add(prepareFilePartVideo("video_que_" + i, review.getVideo()));
				}
				if (!TextUtils.isEmpty(review.getAudio())) {
					files.add(prepareFilePartAudio("audio_que_" + i, review.getAudio()));
				}
			}
			ApiInterface apiService =
					ApiClient.getClientWithToken(CreateAuditListing.this).create(ApiInterface.class);
			// The questionnaire id sent is taken from the review row at pos, which is 0 when
			// called from uploadAudit.
			Call<QuestionaryResp> call = apiService.getUploadFilesQuestionData(createPartFromString(A_ID),
					createPartFromString(answerJson), createPartFromString(projectId),
					createPartFromString(String.valueOf(projectReviews.get(pos).getQID())), files);
			call.enqueue(new Callback<QuestionaryResp>() {
				@Override
				public void onResponse(Call<QuestionaryResp> call, Response<QuestionaryResp> response) {
					if (response.isSuccessful()) {
						Log.d("Response", "=" + String.valueOf(response.body()));
						if (!response.body().getIsError()) {
							dbAdapters.openDataBase();
							// Deletion uses the PID of the review row at pos; the server list then
							// reloads so the uploaded audit moves from the device list to the
							// online list.
							dbAdapters.delete_AuditHistory_TblProject(projectReviews.get(pos).getPID());
							dbAdapters.delete_AuditHistory_TblProjectReview(projectReviews.get(pos).getPID());
							RefreshList();
							getLiveDataFromServer();
							Toast.makeText(CreateAuditListing.this, getResources().getString(R.string.createsuccess), Toast.LENGTH_LONG).show();
							dbAdapters.close();
						} else {
							Log.d("Response", "status = 0");
							Toast.makeText(CreateAuditListing.this, getResources().getString(R.string.createunsuccess), Toast.LENGTH_LONG).show();
						}
					} else {
						Log.d("Response", "status = " + response.errorBody().toString());
						Toast.makeText(CreateAuditListing.this, response.message(), Toast.LENGTH_SHORT).show();
					}
					if (dialogs.isShowing()) {
						dialogs.dismiss();
					}
				}

				@Override
				public void onFailure(Call<QuestionaryResp> call, Throwable t) {
					if (dialogs.isShowing()) {
						dialogs.dismiss();
					}
					Toast.makeText(CreateAuditListing.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
					Log.d("failure", "=" + t.getLocalizedMessage());
				}
			});
		}
	}

	@NonNull
	private RequestBody createPartFromString(String value) {
		return RequestBody.create(MultipartBody.FORM, value);
	}

	@NonNull
	private MultipartBody.Part prepareFilePartImage(String partName, String path) {
		File file = new File(path);
		RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}

	@NonNull
	private MultipartBody.Part prepareFilePartVideo(String partName, String path) {
		File file = new File(path);
		RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), file);
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}

	@NonNull
	private MultipartBody.Part prepareFilePartAudio(String partName, String path) {
		File file = new File(path);
		RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);
		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}


	// Builds a PDF report off the main thread and then acts on it by task: 2 opens it in a PDF
	// viewer, 3 mails it, 4 only reloads the device list after an archive. The status argument
	// chooses PdfReport's layout branch; the answer filter comes separately from the pdf_status
	// field.
	public class pdfgen extends AsyncTask<CreateAuditGetSet, String, Void> {
		public pdfgen(int i, int status) {
			this.task = i;
			this.status = status;
		}

		int task;
		int status;

		File f;
		Uri contentUri;

		ProgressDialog progressDialog = null;

		/**
		 * Shows a "please wait" dialog on the main thread while the report is built.
		 */
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		protected void onPreExecute() {

			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(CreateAuditListing.this, "",
						CreateAuditListing.this.getString(R.string.pleasewait));
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("Error","="+e.getMessage());
			}

		}

		/**
		 * Writes the report to the app's external files folder named after the Reports string, as
		 * Report_<user id>_<project id>.pdf, replacing an earlier report for the same audit. The
		 * content URI comes from FileProvider under the authority package name plus
		 * ".fileprovider", so other apps can read the file.
		 */
		@Override
		protected Void doInBackground(CreateAuditGetSet... param) {
			try
			{
			f = new File(CreateAuditListing.this.getExternalFilesDir(CreateAuditListing.this.getResources().getString(R.string.Reports)),"Report_"+U_ID+"_" + param[0].getPID() + ".pdf");
			new PdfReport(f, param[0].getPID(), status);
			contentUri = FileProvider.getUriForFile(CreateAuditListing.this,CreateAuditListing.this.getPackageName() + ".fileprovider", f);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (task ==2) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The read grant lets the viewer app open the content URI; without it FileProvider
				// refuses access.
				intent.setDataAndType(contentUri,"application/pdf");
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Log.d("contentUri"," == "+contentUri);
				try {
					CreateAuditListing.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditListing.this);
					builder.setMessage(getResources().getString(R.string.Guidepdf)).setCancelable(false);
					builder.setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert3 = builder.create();
					alert3.show();
				}
			} else if (task == 3) {
				// Branded reports get a branding line a few blank lines under the mail body; with
				// Branding "no" the body is empty.
				String message = "";
				if (Branding.equals("no")) {
					message = "";
				} else {
					message = "\n\n\n\n\n\n\n\n" + " Powered by Examplesoft";
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fivesreport));
				intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
				intent.putExtra(Intent.EXTRA_STREAM, contentUri);
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.sendmail)));
			}
			else if (task == 4) {
				RefreshList();
				}
		}
	}

	
	// Writes a whole audit report to a PDF file in its constructor. It looks up the project and
	// its template, draws the title, branding footer and header table, then walks every section,
	// putting a label row and one row per answer into the first page's table until MyTable clears
	// FIRST_PAGE, and then into tables on new pages. The grid lines go in last, and a final page
	// holds the recommendation heading and the wrapped notes.
	class PdfReport {
		@SuppressWarnings("unchecked")
		PdfReport(File f, int PrjID, int status) throws Exception {
			System.out.println("Branding:" + Branding);
			String message = "";
			if (Branding.equals("no")) {
				message = "";
			} else {
				message = "Powered by Examplesoft";
			}
			// Maps the dialog choice to the filter string passed to selectTblPrjReview_pdf.
			// Example: pdf_status 4 gives "Minor"; a value not listed leaves it empty.
			String statusFilter = "";
			if (pdf_status == 0) {
				statusFilter = "All";
			} else if (pdf_status == 1) {
				statusFilter = "0";
			} else if (pdf_status == 2) {
				statusFilter = "1";
			}else if (pdf_status == 4) {
				statusFilter = "Minor";
			}else if (pdf_status == 5) {
				statusFilter = "Major";
			}
			dbAdapters.openDataBase();
			// The database stays open from here until the end of the constructor, apart from the
			// helper calls below that close and reopen it.
			List<TblPrjectGetSet> ProjectList = dbAdapters.selctTblprjct_data(PrjID);
			System.out.println("Size of Project List is :::" + ProjectList.size());

			// Assumes the project exists: its first row supplies the questionnaire id, which gives
			// the template id and the section count for this user.
			int Tempo_ID = dbAdapters.CopyFrom(ProjectList.get(0).getQID());
			int secno = dbAdapters.getCount(ProjectList.get(0).getQID(),Integer.parseInt(U_ID));
			FileOutputStream fos = new FileOutputStream(f);
			PDF pdf = new PDF(fos);
			Font f6 = new Font(pdf, CoreFont.HELVETICA);
			f6.setSize(15);
			Page page = new Page(pdf, A4.PORTRAIT);
			String audtitle = dbAdapters.select_Audit_Title(Tempo_ID);

			// Removes every lowercase "s" from the Reports string to make a singular, so "Reports"
			// becomes "Report".
			audtitle = audtitle+ " "+getString(R.string.Reports).replace("s", "");
			TextLine audit_title = new TextLine(f6, audtitle);
			// Roughly centred: on A4 (595 points wide) the title starts at 595 / 2 - 60 = 237.5.
			audit_title.setPosition(((page.getWidth() / 2) - 60),30);
			audit_title.drawOn(page);

			Font f10 = new Font(pdf, CoreFont.HELVETICA);
			f10.setSize(10);

			// With Branding "no" the footer text is empty, so the first page shows nothing there;
			// later pages draw it only when branded.
			TextLine footer = new TextLine(f10, message);
			footer.setPosition(page.getWidth() - 120, page.getHeight() - 15);
			footer.drawOn(page);			
			
			// ----------------Adding label---------------------------//
			SecLabelGet labelget = null;

			// The first page's table is 560 wide at x 15, with a 40-high header box starting at y
			// 50, so rows start at y 90. Its non-zero header height is what lets MyTable move to
			// overflow pages at the 640 mark.
			MyTable myTable = new MyTable(page, 560);
			myTable.drawAt(15, 50);
			myTable.addHeader(40);
			// Kept for the final grid row, drawn once all sections are done.
			int Pageht = (int) page.getHeight();			
			CreateAuditGetSet auditInfo = dbAdapters.selectCreatAudit_Listing_2(PrjID).get(0);
			myTable.setHeader(page,f6,"Department Name :" + auditInfo.getDeptName(), 
					"Company Name :" + auditInfo.getAuditorCName(), 
					"Date :" + auditInfo.getPDate() ,"Auditor Name :" + auditInfo.getAuditedBy());
			
			Font f11 = new Font(pdf, CoreFont.HELVETICA_BOLD);
			f11.setSize(8.5);
			myTable.fillTitleRow(f11, "Q#", "", getString(R.string.Requirements), 
					"Answer", "Problem", getString(R.string.Comments));
			
			Font f12 = new Font(pdf, CoreFont.HELVETICA);
			f12.setSize(8.5);
			
			MyTable myTable2 = null;
			int i = 0, section = 1;
			// Status 0 adds a row with each section's label before its answers; the other branch
			// computes the label but draws no label row.
			if (status == 0) {
				for (section = 1; section <= secno; section++) {
					FILL_REVIEW_DATA_PDF(PrjID, section, statusFilter);
					dbAdapters.openDataBase();
					ArrayList<SecLabelGet> labellist = dbAdapters.select_Label(Tempo_ID, U_ID, A_ID);
					dbAdapters.close();
					String y = "";
					// Labels are looked up by section number minus one, so the template needs at
					// least secno labels.
					labelget = labellist.get(section - 1);
					// Html.fromHtml strips the markup from both label parts before they are joined
					// into one string.
					y = "" + Html.fromHtml(labelget.getiso9001());
					String z = "" + Html.fromHtml(labelget.getiso14001());
					y = y + " " + z;
					// After the first page fills, rows go to myTable2, which is created the first
					// time it is needed because PAGE_END starts true.
					if(FIRST_PAGE){
						myTable.fillRow(f11, "", "", y , "", "", "", "");
					}
					else
					{
						if(PAGE_END)
						{
							// Close the table on the filled page and continue on a new one
							if(myTable2 != null){
							myTable2.fillTitleRow(f11, "Q#", "", getString(R.string.Requirements), 
									"Answer", "Problem", getString(R.string.Comments));
							myTable2.addRow(20);
							// The closing grid for a filled overflow page: a 20-high title strip
							// at the top, then a body down to 80 points above the page bottom (842
							// - 80 = 762 on A4). The column lines come last because they span the
							// table's height so far.
							myTable2.addRow((int) page.getHeight() - 80);
							myTable2.addCol(40);
							myTable2.addCol(255);
							myTable2.addCol(70);
							myTable2.addCol(80);
							}
							// Overflow tables have no header box, so HEADER_WIDTH stays 0 and
							// MyTable moves on from them only at 700 or more.
							Page page2 = new Page(pdf, A4.PORTRAIT);
							myTable2 = new MyTable(page2, 560);
							myTable2.drawAt(15, 30);
							if (!Branding.equals("no")) {	
								footer.drawOn(page2);
							}
							PAGE_END = false;
						}
						myTable2.fillRow(f11, "","",y , "", "", "", "");
					}
					for (i = 1; i <= reviewlist.size(); i++) {
						TblProjectReviewGetSet prpd = reviewlist.get(i - 1);
						String Image = "";
						if (prpd.getImage() != null) {
							Log.d("Crateimages", "=" + prpd.getStatus());
							Image = prpd.getImage();
						}
						String comm = "";
						if (prpd.getComment() != null) {
							Log.d("Crateimages", "=" + prpd.getStatus());
							comm = prpd.getComment();
						}
						String cfield1 = "";
						if (prpd.getCfield1() != null) {
							cfield1 = prpd.getCfield1();
						}
						String status2 = "";
						int problem2;

						String answer = prpd.getYNStatus();
						// Type "2" rows are text-only entries: answer, comment and image are
						// blanked so they print with empty cells.
						if (prpd.getType().equals("2")) {
							Log.d("Crateimages", "=" + prpd.getStatus());
							answer = "";
							comm="";
							Image = "";
						}

						if(FIRST_PAGE){

							status2 = prpd.getDescription();
							// Parentheses become braces before Html.fromHtml; example: "Check (a)"
							// prints as "Check {a}".
							status2 = status2.replace(")", "}");
							status2 = status2.replace("(", "{");
							// Answer "1" prints "NO " with problem 0 as Major and any other
							// problem as Minor; answer "0" prints "YES"; any other value prints as
							// stored.
							if (answer.equals("1")) {
								problem2 = prpd.getProblem();
								comm = prpd.getComment();
								Image = prpd.getImage();
								if (problem2 == 0) {
									if (prpd.getType().equals("2")) {
										myTable.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "", "", "", "");
									}
									else
									{
										// Example: answer "1" with problem 0 prints "NO " and
										// "Major" together with the comment.
										myTable.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", "Major", comm, Image);
									}


								}
								else {

									myTable.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", " Minor", comm, Image);
								}
							}
							else {
								// Comment text is re-read here and used as it is stored.
								String c = prpd.getComment();
								if (answer.equals("0")) {
									if (prpd.getType().equals("2")) {
										myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), "", "", "", "");
									} else {
										if (answer.equals("0")) {
											myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), "YES", "", c, Image);
										} else			
										{
											myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), answer, "", c, Image);
										}

									}

								} else {		

									myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), answer, "", c, Image);


								}
							}
						}
						else{

							// A filled overflow page is closed with its title strip and grid, and
							// a new page and table are opened before this row is drawn.
							if(PAGE_END)
							{
								if(myTable2 != null){
								myTable2.fillTitleRow(f11, "Q#", "", getString(R.string.Requirements), 
										"Answer", "Problem", getString(R.string.Comments));
								myTable2.addRow(20);
								myTable2.addRow((int) page.getHeight() - 80);
								myTable2.addCol(40);
								myTable2.addCol(255);
								myTable2.addCol(70);
								myTable2.addCol(80);
								}
								Page page2 = new Page(pdf, A4.PORTRAIT);
								myTable2 = new MyTable(page2, 560);
								myTable2.drawAt(15, 30);
								if (!Branding.equals("no")) {	
									footer.drawOn(page2);
								}
								PAGE_END = false;
							}
							status2 = prpd.getDescription();
							status2 = status2.replace(")", "}");
							status2 = status2.replace("(", "{");
							if (answer.equals("1")) {
								problem2 = prpd.getProblem();
								// The overflow branch checks the problem the other way round from
								// the first-page branch, but the mapping is the same: 0 is Major,
								// non-zero is Minor.
								if (problem2 != 0) {

									myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", " Minor", comm, Image);
								}
								else {
									myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", " Major", comm, Image);
								}
							}
							else {
								if (answer.equals("0")) {
									if(prpd.getType().equals("2")){
										myTable2.fillRow(f12, cfield1, "",""+Html.fromHtml(status2),answer, "", comm, Image);	
									}
									else {
										myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "YES", "", comm, Image);
									}
								} else {
									myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), answer, "", comm, Image);
								}
							}

						}
					}
				}
				// Rows are only text, so the first page's grid is one tall box from y 90 plus four
				// column lines. On A4 the box is 842 - 150 = 692 high, ending at y 782; the lines
				// fall at x 55, 310, 380 and 460, between the text columns placed by fillRow.
				myTable.addRow(Pageht- 150);
				myTable.addCol(40);
				myTable.addCol(255);
				myTable.addCol(70);
				myTable.addCol(80);
				// The last overflow page gets its body box and column lines but no title strip.
				if(myTable2 != null){
				myTable2.addRow((int) page.getHeight() - 80);
				myTable2.addCol(40);
				myTable2.addCol(255);
				myTable2.addCol(70);
				myTable2.addCol(80);
				}
			}			
			else {
				// The second layout: no section label rows, otherwise the same row rules and
				// paging as above.
				for (section = 1; section <= secno; section++) {
					FILL_REVIEW_DATA_PDF(PrjID, section, statusFilter);
					dbAdapters.openDataBase();
					ArrayList<SecLabelGet> labellist = dbAdapters.select_Label(Tempo_ID, U_ID, A_ID);
					dbAdapters.close();
					String y = "";
					labelget = labellist.get(section - 1);
					y = "" + Html.fromHtml(labelget.getiso9001());
					String z = "" + Html.fromHtml(labelget.getiso14001());
					y = y + z;
					for (i = 1; i <= reviewlist.size(); i++) {
						TblProjectReviewGetSet prpd = reviewlist.get(i - 1);
						String comm = "";
						String Image = "";
						// Here the image is taken only when a comment exists.
						if (prpd.getComment() != null) {
							comm = prpd.getComment();
							Image = prpd.getImage();
						}
						String cfield1 = "";
						if (prpd.getCfield1() != null) {
							cfield1 = prpd.getCfield1();
						}
						String status2 = "";
						int problem2;

						String answer = prpd.getYNStatus();
						if (prpd.getType().equals("2")) {
							answer = "";
							comm="";
							Image = "";
						}
						if(FIRST_PAGE){

							status2 = prpd.getDescription();
							status2 = status2.replace(")", "}");
							status2 = status2.replace("(", "{");
							if (answer.equals("1")) {
								problem2 = prpd.getProblem();
								comm = prpd.getComment();
								Image = prpd.getImage();
								if (problem2 == 0) {
									if (prpd.getType().equals("2")) {
										myTable.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "", "", "", "");
									}
									else
									{
										myTable.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", "Major", comm, Image);
									}


								}
								else {

									myTable.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", " Minor", comm, Image);
								}
							}
							else {
								String c = prpd.getComment();
								// The image is re-read for answers other than "1", including rows
								// whose comment was null.
								Image = prpd.getImage();
								if (answer.equals("0")) {
									if (prpd.getType().equals("2")) {
										myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), "", "", "", "");
									} else {
										if (answer.equals("0")) {
											myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), "YES", "", c, Image);
										} else			
										{
											Log.d("VFDDSD", " = " + cfield1);
											myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), answer, "", c, Image);
										}

									}

								} else {		
									Log.d("VFDDSD", " = " + cfield1);
									myTable.fillRow(f12, cfield1, "", "" + Html.fromHtml(status2), answer, "", c, Image);


								}
							}
						}
						else{

							if(PAGE_END)
							{
								if(myTable2 != null){
								myTable2.fillTitleRow(f11, "Q#", "", getString(R.string.Requirements),
										"Answer", "Problem", getString(R.string.Comments));
								myTable2.addRow(20);
								myTable2.addRow((int) page.getHeight() - 80);
								myTable2.addCol(40);
								myTable2.addCol(255);
								myTable2.addCol(70);
								myTable2.addCol(80);
								}
								Page page2 = new Page(pdf, A4.PORTRAIT);
								myTable2 = new MyTable(page2, 560);
								myTable2.drawAt(15, 30);
								if (!Branding.equals("no")) {	
									footer.drawOn(page2);
								}
								PAGE_END = false;
							}
							status2 = prpd.getDescription();
							status2 = status2.replace(")", "}");
							status2 = status2.replace("(", "{");
							if (answer.equals("1")) {
								problem2 = prpd.getProblem();
								if (problem2 != 0) {

									myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", " Minor", comm, Image);
								}
								else {
									myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "NO ", " Major", comm, Image);
								}
							}
							else {
								if (answer.equals("0")) {
									if(prpd.getType().equals("2")){
										myTable2.fillRow(f12, cfield1, "",""+Html.fromHtml(status2),answer, "", comm, Image);	
									}
									else {
										myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), "YES", "", comm, Image);
									}
								} else {
									myTable2.fillRow(f12, cfield1, "", ""+Html.fromHtml(status2), answer, "", comm, Image);
								}
							}

						}
					}
				}
				myTable.addRow(Pageht- 150);
				myTable.addCol(40);
				myTable.addCol(255);
				myTable.addCol(70);
				myTable.addCol(80);
				if(myTable2 != null){
				myTable2.addRow((int) page.getHeight() - 80);
				myTable2.addCol(40);
				myTable2.addCol(255);
				myTable2.addCol(70);
				myTable2.addCol(80);
				}
			}

			// The recommendation page: a boxed heading at the top, then the notes in 9-point text,
			// one line per 10 points starting at y 50.
			Page page1 = new Page(pdf, A4.PORTRAIT);
			Font fr13 = new Font(pdf, CoreFont.HELVETICA_BOLD);
			fr13.setSize(11);
			TextLine tlhr13 = new TextLine(fr13, getString(R.string.Recommendation));
			page1.drawRect(10, 10, 560, 20);
			tlhr13.setPosition((page.getWidth() / 2) - 80, 23);		
			tlhr13.drawOn(page1);
			if (!Branding.equals("no")) {	
				// Draw text at the bottom of the page		
				footer.drawOn(page1);
			}
			fr13.setSize(9);
			String label = getString(R.string.Notes)+" :" + ProjectList.get(0).getNote();
			int notesY = 30;
			// Wrap the notes at the last space before 126 characters
			while (label.length() > 126) {
				int a = 126;
				// Walks back from index 126 to the nearest space; example: in a 130-character
				// label with a space at index 120, the first line is characters 0 to 119 and the
				// text resumes at 121. With no space found, the cut is forced at 122.
				for (; label.charAt(a) != ' '; a--)
				{
					if (a == 0) {
						break;
					}
				}
				if (a == 0) {
					a = 122;
				}
				String report = label.substring(0, a);
				TextLine tll = new TextLine(fr13, report);
				tll.setPosition(15, notesY + 20);
				notesY += 10;
				a++;
				label = label.substring(a);
				tll.drawOn(page1);
			}
			TextLine tl = new TextLine(fr13, label);
			tl.setPosition(15, notesY + 20);
			tl.drawOn(page1);
			// Flushing writes the finished PDF to the stream; the file stream and the database
			// opened at the start are then closed.
			pdf.flush();
			fos.close();
			dbAdapters.close();
		}
	}
// Builds the same report as one HTML document off the main thread. Task 4 saves it as .html and
// opens it in a viewer; task 5 saves it as .doc and offers it through a share chooser. Header
// values, labels, codes, comments and notes pass through escapeHtml.
@SuppressWarnings("unchecked")
@SuppressLint("NewApi")
private class DOCgen extends AsyncTask<CreateAuditGetSet, String, Void> {
	public DOCgen(int i, int status) {
			this.task = i;
			this.status = status;
		}

		int task;
		int status;
		File f;
		Uri contentUri;
		String audtitle = "";

		ProgressDialog progressDialog = null;

		/**
		 * Shows a "please wait" dialog on the main thread while the file is built.
		 */
		@SuppressLint({ "NewApi", "SdCardPath" })
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(CreateAuditListing.this, "",
						CreateAuditListing.this.getString(R.string.pleasewait));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(CreateAuditGetSet... param) {

		    try {
		    	// The folder name here is the literal "Reports"; only the extension differs
		    	// between the two tasks.
		    	if (task==4) {
		    		f = new File(CreateAuditListing.this.getExternalFilesDir("Reports"), "Report_"+ U_ID + "_" + param[0].getPID() + ".html");
		    	}else {
		    		f = new File(CreateAuditListing.this.getExternalFilesDir("Reports"), "Report_"+ U_ID + "_" + param[0].getPID() + ".doc");
		    	}

		    	// Creates the file if it is missing; the stream opened next truncates an existing
		    	// one.
		    	f.createNewFile();
	        	 FileOutputStream fop = new FileOutputStream(f);
	        	 OutputStreamWriter out= new OutputStreamWriter(fop);
				 System.out.println("The path to file is :"+f.getAbsolutePath());

		// Same mapping from pdf_status to the review filter as PdfReport.
		String statusFilter = "";
					if (pdf_status == 0) {
						statusFilter = "All";
					} else if (pdf_status == 1) {
						statusFilter = "0";
					} else if (pdf_status == 2) {
						statusFilter = "1";
					}else if (pdf_status == 4) {
						statusFilter = "Minor";
					}else if (pdf_status == 5) {
						statusFilter = "Major";
					}

					dbAdapters.openDataBase();
					List<TblPrjectGetSet> ProjectList = dbAdapters.selctTblprjct_data(param[0].getPID());
					System.out.println("Size of Project List is :::" + ProjectList.size());
					int Tempo_ID = dbAdapters.CopyFrom(ProjectList.get(0).getQID());
					int secno = dbAdapters.getCount(ProjectList.get(0).getQID(),Integer.parseInt(U_ID)); 
					
					FileOutputStream fos = new FileOutputStream(f);
					PDF pdf = new PDF(fos);
					Font f6 = new Font(pdf, CoreFont.HELVETICA);
					f6.setSize(15);
					Page page = new Page(pdf, A4.PORTRAIT);


					audtitle = dbAdapters.select_Audit_Title(Tempo_ID);

					CreateAuditGetSet auditInfo = dbAdapters.selectCreatAudit_Listing_2(param[0].getPID()).get(0);

					// The title is escaped, then followed by the Reports string with its lowercase
					// "s" removed, as in the PDF.
					String title = "<H1 align='center'>" + escapeHtml(audtitle) + " " + getString(R.string.Reports).replace("s", "") + "</H1>";
					String deptlabel = "";
					String auditlabel = "";
					String complabel = "";
					String datelabel = "";
					String Reqlabel = "";
					String Answerlabel = "";
					String Problemlabel = "";
					String Commentslabel = "";
					deptlabel = getString(R.string.pdf_dept);
					auditlabel = getString(R.string.pdf_auditor);
					complabel = getString(R.string.pdf_comp);
					datelabel = getString(R.string.pdf_date);
					getString(R.string.pdf_title);
					Reqlabel = getString(R.string.pdf_req);
					getString(R.string.pdf_conf);
					Answerlabel = getString(R.string.pdf_answer);
					Problemlabel = getString(R.string.pdf_problem);
					Commentslabel = getString(R.string.pdf_coments);
					// Two-row header table: department and auditor on the first row, company and
					// date on the second.
					String header = "<table width='100%%' height='70px'>" + "<tr>" + "<td align='left' width='50%%'><h4>" + deptlabel + ": " + escapeHtml(auditInfo.getDeptName()) + " </h4></td>" + "<td align='right'><h4>" + auditlabel + ": " + escapeHtml(auditInfo.getAuditedBy()) + "</h4></td>" + "</tr>"
							+ "<tr>" + "<td align='left' width='50%%'><h4>" + complabel + ": " + escapeHtml(auditInfo.getAuditorCName()) + " </h4></td>" + "<td align='right'><h4>" + datelabel + ": " + escapeHtml(auditInfo.getPDate()) + "</h4></td>" + "</tr>" + "</table><br/>";

					// Opens the bordered answer table with its five column headings; rows are
					// appended below and the table is closed after the last section.
					String headerPart = "<table width='100%%'  border='1px solid' cellspacing='0' cellpadding='0' style='border: 1px solid #000000;'>" + "<tr >"
										+ "<td width='15%%' align='center' style='border: 1px solid #000000;'><h4>Q#</h4></td>"
										+ "<td width='50%%' align='center' style='border: 1px solid #000000;'><h4>" + Reqlabel + "</h4></td>"
										+ "<td width='10%%' align='center' style='border: 1px solid #000000;'><h4>" + Answerlabel + "</h4></td>"
										+ "<td width='10%%' align='center' style='border: 1px solid #000000;'><h4>" + Problemlabel + "</h4></td>"
										+ "<td width='10%%' align='center' style='border: 1px solid #000000;'><h4>" + Commentslabel + "</h4></td>" + "</tr>";

					String mainText_ans1 = "";

					String y = "";

					// Each section reloads its questions and filtered answers, then its label. The
					// label text is stripped of markup by Html.fromHtml and escaped before use.
					for (int section = 1; section <= secno; section++) {
						
						System.out.println("The section loop::::::" + section);
						
							FILL_QUESTION_DATA(ProjectList.get(0).getQID(), section);
							FILL_REVIEW_DATA_PDF(param[0].getPID(), section, statusFilter);
						
						dbAdapters.openDataBase();
						ArrayList<SecLabelGet> labellist = dbAdapters.select_Label(Tempo_ID, U_ID, A_ID);
						dbAdapters.close();
						System.out.println("total sec size:" + secno);
						System.out.println("size:" + labellist.size());
						SecLabelGet seclabel = labellist.get(section - 1);
						y = "" + Html.fromHtml(seclabel.getiso9001());
						String z = "" + Html.fromHtml(seclabel.getiso14001());
						y = escapeHtml(y + z);

					// Status 0 starts each section with a label row; the other branch writes
					// answer rows only.
					if (status == 0) {
						String text_ans = "<tr>" + "<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>"
										+ "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + y + "</td>"
										+ "<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "" + "</td>"
										+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>"
										+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>" + "</tr>";
						mainText_ans1 = mainText_ans1 + text_ans;
						for (int i = 1; i <= reviewlist.size(); i++) {
							TblProjectReviewGetSet prpd = reviewlist.get(i - 1);
							String cfield1 = "";
							if (prpd.getCfield1() != null) {
								cfield1 = escapeHtml(prpd.getCfield1());
							}
							String c = "";
							if (prpd.getComment() != null) {
								c = escapeHtml(prpd.getComment());
							}
							if (y.equals("") == false && z.equals("") == false) {
								y = y + "." + z;
								y = "";
								z = "";
							}
							// Type "2" rows print their description with empty answer, problem and
							// comment cells.
							if (prpd.getType().equals("2")) 
							{
								Log.d("TAG","comment :Question type :" + prpd.getDescription());
								Log.d("TAG","ynstatus :" + "");
								// Parentheses become braces, and Html.fromHtml turns the
								// description into plain text for the cell.
								String textd = prpd.getDescription();
								String re = textd.replace(")", "}");
								String re1 = re.replace("(", "{");
								Log.d("TAG","Description is type 2 :" + Html.fromHtml(re1)+"   type is :"+prpd.getType());
								String text = "<tr>" 
										+"<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>"
										+"<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
										+"<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "" + "</td>"
										+"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>"
										+"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>" + "</tr>";
								
								mainText_ans1 = mainText_ans1 + text;

							} 
							else 
							{
								String ynstatus = prpd.getYNStatus();
								Log.d("TAG","ynstatus :" + ynstatus);
								int problem = 0;
								String textd = prpd.getDescription();
								String re = textd.replace(")", "}");
								String re1 = re.replace("(", "{");
								// Answer "1" prints NO with Major for problem 0 and Minor
								// otherwise; any other answer prints YES. This differs from the
								// PDF, which prints unknown answers as stored.
								if (ynstatus.equals("1")) 
								{
									problem = prpd.getProblem();
									if (problem == 0) 
									{
										String text = "<tr>" 
												+	"<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>" 
												+	"<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
												+	"<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "NO" + "</td>"
												+	"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "Major" + "</td>"
												+	"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + c + "</td>" + "</tr>";
										mainText_ans1 = mainText_ans1 + text;
									} else {
										String text = "<tr>" + "<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>" 
												+ "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
												+ "<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "NO" + "</td>"
												+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "Minor" + "</td>"
												+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + c + "</td>" + "</tr>";
										
										mainText_ans1 = mainText_ans1 + text;
									}
								} else 
								{
									String text = "<tr>"
											+ "<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>"
											+ "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
											+ "<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "YES" + "</td>"
											+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>"
											+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + c + "</td>" + "</tr>";
									mainText_ans1 = mainText_ans1 + text;
								}
								Log.d("TAG","Description is type 3 :" + Html.fromHtml(re1)+"   type is :"+prpd.getType());
							}
							// Cleared after each row so the label parts carry no text into later
							// rows.
							y = "";
							z = "";

						}

					} else 
					{
						for (int i = 1; i <= reviewlist.size(); i++) {
						TblProjectReviewGetSet prpd = reviewlist.get(i - 1);
						String cfield1 = "";
						if (prpd.getCfield1() != null) {
							cfield1 = escapeHtml(prpd.getCfield1());
						}
						String c = "";
						if (prpd.getComment() != null) {
							c = escapeHtml(prpd.getComment());
						}
						if (y.equals("") == false && z.equals("") == false) {
							y = y + "." + z;
							y = "";
							z = "";
						}

						if (prpd.getType().equals("2")) 
						{
							Log.d("TAG","comment :Question type :" + prpd.getDescription());
							Log.d("TAG","ynstatus :" + "");
							String textd = prpd.getDescription();
							String re = textd.replace(")", "}");
							String re1 = re.replace("(", "{");
							Log.d("TAG","Description is type 2 :" + Html.fromHtml(re1)+"   type is :"+prpd.getType());
							String text = "<tr>" 
									+"<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>"
									+"<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
									+"<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "" + "</td>"
									+"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>"
									+"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>" + "</tr>";
							
							mainText_ans1 = mainText_ans1 + text;

						} 
						else 
						{
							String ynstatus = prpd.getYNStatus();
							Log.d("TAG","ynstatus :" + ynstatus);
							int problem = 0;
							String textd = prpd.getDescription();
							String re = textd.replace(")", "}");
							String re1 = re.replace("(", "{");
							if (ynstatus.equals("1")) 
							{
								problem = prpd.getProblem();
								if (problem == 0) 
								{
									String text = "<tr>" 
											+	"<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>" 
											+	"<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
											+	"<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "NO" + "</td>"
											+	"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "Major" + "</td>"
											+	"<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + c + "</td>" + "</tr>";
									mainText_ans1 = mainText_ans1 + text;
								} else {
									String text = "<tr>" + "<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>" 
											+ "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
											+ "<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "NO" + "</td>"
											+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "Minor" + "</td>"
											+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + c + "</td>" + "</tr>";
									
									mainText_ans1 = mainText_ans1 + text;
								}
							} else 
							{
								String text = "<tr>"
										+ "<td width='15%%' style='border: 1px solid #000000;padding-left:5px'>" + cfield1 + "</td>"
										+ "<td width='50%%' style='border: 1px solid #000000;padding-left:5px'>" + Html.fromHtml(re1) + "</td>"
										+ "<td width='10%%' align='center' style='border: 1px solid #000000;'>" + "YES" + "</td>"
										+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + "" + "</td>"
										+ "<td width='10%%' style='border: 1px solid #000000;padding-left:5px'>" + c + "</td>" + "</tr>";
								mainText_ans1 = mainText_ans1 + text;
							}
							Log.d("TAG","Description is type 3 :" + Html.fromHtml(re1)+"   type is :"+prpd.getType());
						}
						y = "";
						z = "";

					}

					}
				
				}
					// Closes the answer table, adds the recommendation heading with the escaped
					// notes, and wraps everything in one HTML body with its inline style.
					String finalTable = "</table>";
					String rec = "<h4>" + getString(R.string.pdf_rec) + ":</h4>";
					String des = "<p><dd>" + escapeHtml(ProjectList.get(0).getNote()) + "</dd></p>";
					String notes = rec + des;
					String docmetadata = "<html><body style='font-family:Helvetica;color:#000000;bgcolor:#ffff;font-size:12px;'>"+ title + header + headerPart + mainText_ans1 + finalTable + notes+"</body></html>";
					System.out.println("Doc:"+docmetadata);
					out.append(docmetadata);
				// The writer is closed before its underlying stream so its buffered text is
				// written first.
				out.close();
				fop.close();

					} catch (Exception e) {
			e.printStackTrace();
		}
			 // The URI is built even after a failure in the block above, so the viewer or share
			 // sheet gets whatever was written.
			 contentUri = FileProvider.getUriForFile(CreateAuditListing.this,CreateAuditListing.this.getPackageName() + ".fileprovider", f);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Opened as text/html so a browser-type app can show it; with no such app a dialog
			// explains it.
			if (task == 4) {
				Log.d("FDSDASS",""+contentUri.toString());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
				intent.setDataAndType(contentUri,"text/html");
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					CreateAuditListing.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					AlertDialog.Builder builder = new AlertDialog.Builder(CreateAuditListing.this);
					builder.setMessage(getResources().getString(R.string.Guidedoc)).setCancelable(false);
					builder.setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert3 = builder.create();
					alert3.show();
				}
			}
				else  if (task == 5) {
					Log.d("FDSDASS111",""+contentUri.toString());
					String message = "";
					if (Branding.equals("no")) {
						message = "";
					} else {
						// Same branding rule as the PDF mail; the subject here also carries the
						// audit title.
						message = "\n\n\n\n\n\n\n\n" + " Powered by Examplesoft";
					}
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("plain/text");
					intent.putExtra(Intent.EXTRA_SUBJECT, audtitle + " " + getString(R.string.fivesreport));
					intent.putExtra(Intent.EXTRA_TEXT, message);
					intent.putExtra(Intent.EXTRA_STREAM, contentUri);
					// Request code 8 comes back to onActivityResult, which only calls the
					// superclass.
					startActivityForResult(Intent.createChooser(intent,getResources().getString(R.string.sendmail)),8);
				}
		    }

	}
	// Draws a simple ruled table with pdfjet lines on one page. Text and ruling are separate:
	// fillRow and fillTitleRow place wrapped text at the running offset intent below DrawAtY and
	// advance it, while addHeader, addRow and addCol draw boxes and lines that grow tblheight and
	// tblwidth. When a row ends low on the page it resets intent and signals the outer FIRST_PAGE
	// or PAGE_END flag instead of starting a page itself.
	class MyTable {

		Page page;
		int rowlength, rowwidth, DrawAtX, DrawAtY, tblheight, tblwidth;
		/**
		 * intent is the offset of the next text row below DrawAtY; it starts at 20, leaving room
		 * at the top of the table.
		 */
		int col, tblcordx, tblcordy, HEADER_WIDTH, intent;
		double BordWidth;
		boolean HEADER;
		PDF pdf;

		/**
		 * rowlength is the table's width in points; drawAt must be called before drawing, since
		 * the origin starts at 0, 0.
		 */
		MyTable(Page page, int rowlength) {
			this.page = page;
			this.DrawAtX = 0;
			this.DrawAtY = 0;
			this.rowwidth = 50;
			this.rowlength = rowlength;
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

		public void drawAt(int x, int y) {// Draw Table at x,y
			this.DrawAtX = x;
			this.DrawAtY = y;
			this.tblcordx = x;
			this.tblcordy = y;
		}

		/**
		 * Draws a box h high at the table origin and moves the row cursor below it. Column lines
		 * then start under the header, and a non-zero HEADER_WIDTH lets fillRow use the 640 to 699
		 * page break.
		 */
		public void addHeader(int h) throws Exception {

			HEADER_WIDTH = h;
			Line l = new Line(tblcordx, tblcordy, tblcordx + rowlength,
					tblcordy);// Horizontal,top line
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(tblcordx, tblcordy, tblcordx, tblcordy + h);// left side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(tblcordx + rowlength, tblcordy, tblcordx + rowlength,
					tblcordy + h);// right side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(tblcordx, tblcordy + h, tblcordx + rowlength,
					tblcordy + h);// bottom side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);
		    
			tblheight += h;

			DrawAtY += HEADER_WIDTH;
		}
		
		/**
		 * Draws exactly what addHeader draws.
		 */
		public void addHeader1(int h) throws Exception {

			HEADER_WIDTH = h;
			Line l = new Line(tblcordx, tblcordy, tblcordx + rowlength,
					tblcordy);// Horizontal,top line
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(tblcordx, tblcordy, tblcordx, tblcordy + h);// left side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(tblcordx + rowlength, tblcordy, tblcordx + rowlength,
					tblcordy + h);// right side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(tblcordx, tblcordy + h, tblcordx + rowlength,
					tblcordy + h);// bottom side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);
		    
			tblheight += h;

			DrawAtY += HEADER_WIDTH;
		}

		/**
		 * Writes four lines of text into the header box: two on the left at x + 5 and two on the
		 * right page width minus 165 further in (445 on A4 with x 15), at 14 and 30 below the top.
		 * The font is set to 9 points and stays that size for later users.
		 */
		public void setHeader(Page page,  Font f13, String text1, String text2, String text3, String text4)
				throws Exception {
			TextLine tlhead1 = new TextLine(f13, text1);
			f13.setSize(9.0);
			tlhead1.setPosition(tblcordx + 5, tblcordy + 14);
			tlhead1.drawOn(page);

			TextLine tlhead2 = new TextLine(f13, text2);
			f13.setSize(9.0);
			tlhead2.setPosition(tblcordx + 5, tblcordy + 30);
			tlhead2.drawOn(page);

			TextLine tlhead3 = new TextLine(f13, text3);
			f13.setSize(9.0);
			tlhead3.setPosition(tblcordx + page.getWidth() - 165, tblcordy + 14);
			tlhead3.drawOn(page);

			TextLine tlhead4 = new TextLine(f13, text4);
			f13.setSize(9.0);
			tlhead4.setPosition(tblcordx + page.getWidth() - 165, tblcordy + 30);
			tlhead4.drawOn(page);

		}

		/**
		 * Draws a vertical line w to the right of the previous one, from below the header to the
		 * current table height, so it must follow all addRow calls. Example: widths 40 then 255
		 * draw lines at x + 40 and x + 295.
		 */
		public void addCol(int w) throws Exception {

			Line l = new Line(tblcordx + tblwidth + w, tblcordy + HEADER_WIDTH,
					tblcordx + tblwidth + w, tblcordy + tblheight);
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);
			tblwidth += w;
		}

		/**
		 * Draws a box h high at the row cursor and moves the cursor and table height down by h, so
		 * successive calls stack boxes.
		 */
		public void addRow(int h) throws Exception {

			Line l = new Line(DrawAtX, DrawAtY, DrawAtX + rowlength, DrawAtY);// Horizontal,top line
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(DrawAtX, DrawAtY, DrawAtX, DrawAtY + h);// left side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(DrawAtX + rowlength, DrawAtY, DrawAtX + rowlength,
					DrawAtY + h);// right side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			l = new Line(DrawAtX, DrawAtY + h, DrawAtX + rowlength, DrawAtY + h);// bottom side
			l.setWidth(BordWidth);
			l.setColor(Color.black);
			l.drawOn(page);

			// Update the DrawAtY to the next row position
			DrawAtY += h;
			tblheight += h;
		}

		// Lets make an easy way to populate the table
		public void fillTitleRow(Font f11, String a, String b, String c, String d, String e,
				String f) throws Exception {
			// Running vertical offsets per column; the row ends below the lowest one
			int[] intent_row = new int[5];
			intent_row[0] = intent;
			intent_row[1] = 0;
			intent_row[3] = intent_row[4] = intent_row[2] = intent;

				// Title text: 7.5-point question code, then 8.5 points for the rest.
				f11.setSize(7.5);
				String mainText = a;
				// Wrap the first column at a comma
				while (mainText.length() > 12) {
					// With the "Q#" label that PdfReport passes, the text is under 13 characters
					// and is never wrapped.
					int i = 6;
					for (; mainText.charAt(i) != ','; i--)
						;
					String report = mainText.substring(0,i+1);

					TextLine tl21 = new TextLine(f11, report);
					tl21.setPosition(DrawAtX + 4,DrawAtY + intent_row[0] + 14);
					intent_row[0] += 10;
					i = i + 2;
					mainText = mainText.substring(i);
					tl21.drawOn(page);
				}

				TextLine tl1 = new TextLine(f11, mainText);

				tl1.setPosition(DrawAtX + 4, DrawAtY + intent_row[0] + 14);
				tl1.drawOn(page);

				f11.setSize(8.5);
				String mainText1 = c;
				System.out.println("" + c);
				// The title requirement wraps at the last space at or before index 60, and that
				// space is dropped.
				while (mainText1.length() > 60) {
					int i = 60;
					for (; mainText1.charAt(i) != ' '; i--)
						;

					String report = mainText1.substring(0, i);
					TextLine tl2 = new TextLine(f11, report);

					tl2.setPosition(DrawAtX + 42, DrawAtY + intent_row[2]+ 14);
					intent_row[2] += 10;
					i = i + 1;
					mainText1 = mainText1.substring(i);
					tl2.drawOn(page);

				}

				TextLine tl2 = new TextLine(f11, mainText1);
				tl2.setPosition(DrawAtX + 42, DrawAtY + intent_row[2]+ 14);
				tl2.drawOn(page);

				TextLine tl3 = new TextLine(f11, d);
				// Answer and problem titles are not wrapped and sit on the row's first line, at x
				// + 300 and x + 380.
				tl3.setPosition(DrawAtX + 300, DrawAtY + intent + 14);
				tl3.drawOn(page);

				TextLine tl4 = new TextLine(f11, e);
				tl4.setPosition(DrawAtX + 380, DrawAtY + intent + 14);
				tl4.drawOn(page);

				if (f != null) {
					String mainText11 = f;
					// Title comments wrap at the last space at or before index 36; if none is
					// found before index 0, the cut is made at 32.
					while (mainText11.length() >= 36) {

						int i = 36;
						for (; mainText11.charAt(i) != ' ' && i != 0; i--)
							;
						if (i == 0) {
							i = 32;
						}
						String comment = mainText11.substring(0, i);
						TextLine tl5 = new TextLine(f11, comment);
						tl5.setPosition(DrawAtX + 450, DrawAtY + intent_row[3] + 14);
						intent_row[3] += 10;
						i = i + 1;
						mainText11 = mainText11.substring(i);
						tl5.drawOn(page);
					}
				}
				intent_row[4] = intent_row[3];

				TextLine tl5 = new TextLine(f11, f);
				tl5.setPosition(DrawAtX + 450, DrawAtY + intent_row[4]+ 14);
				tl5.drawOn(page);

				List<Integer> Lst = new ArrayList<Integer>();
				for (int j = 0; j < intent_row.length; j++) {
					Lst.add(intent_row[j]);

				}

				// The next row starts 20 below the deepest column. Example: a row at intent 20
				// whose requirement wraps into three lines leaves intent_row[2] at 40, so the next
				// row starts at 60.
				intent = Collections.max(Lst) + 20;
			
				// A row ending between 640 and 699 on a table with a header clears FIRST_PAGE; one
				// ending at 700 or more sets PAGE_END. Both restart intent at 0 for the table that
				// takes the next rows.
				if ((intent >= 640 && intent <= 699) && HEADER_WIDTH != 0) {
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
		 * Draws one answer row as text: code, wrapped requirement, answer, problem and wrapped
		 * comment, then moves intent below the tallest column and signals a page break when it
		 * passes the same limits as fillTitleRow.
		 */
		public void fillRow(Font f11, String a, String b, String c, String d,
				String e, String f, String image) throws Exception {
			Log.d("conformance"," = "+d);
			// Running vertical offsets per column; the row ends below the lowest one
			int[] intent_row = new int[5];
			intent_row[0] = intent;
			intent_row[1] = 0;
			intent_row[3] = intent_row[4] = intent_row[2] = intent;

				f11.setSize(7.5);
				String mainText = a;
				Log.d("SecLble11"," = "+mainText);
				// Wrap the first column at a comma
				while (mainText.length() > 12) {
					// Example: "A1, B2, C3, D4" (14 characters) has a comma at index 6, so "A1,
					// B2," prints first and the text resumes two characters on at "C3, D4", which
					// fits.
					int i = 6;
                    
					for (; mainText.charAt(i) != ','; i--)
						;
					
					String report = mainText.substring(0,i+1);

					TextLine tl21 = new TextLine(f11, report);
					tl21.setPosition(DrawAtX + 4,DrawAtY + intent_row[0] + 14);
					intent_row[0] += 10;
					i = i + 2;
					mainText = mainText.substring(i);
					tl21.drawOn(page);
				}

				Log.d("SecLble"," = "+mainText);
				TextLine tl1 = new TextLine(f11, mainText);

				tl1.setPosition(DrawAtX + 4, DrawAtY + intent_row[0] + 14);
				tl1.drawOn(page);

				f11.setSize(8.5);
				String mainText1 = c;
				System.out.println("" + c);
				// The requirement wraps at the last space at or before index 60, and that space is
				// dropped. A word longer than a line is cut at 60: a space put there is dropped as
				// at a word break.
				while (mainText1.length() > 60) {
					int i = 60;
					for (; mainText1.charAt(i) != ' ' && i != 0; i--)
						;
					if (i == 0) {
						i = 60;
						mainText1 = mainText1.substring(0, i) + " " + mainText1.substring(i);
					}

					String report = mainText1.substring(0, i);
					TextLine tl2 = new TextLine(f11, report);

					tl2.setPosition(DrawAtX + 42, DrawAtY + intent_row[2]+ 14);
					intent_row[2] += 10;
					i = i + 1;
					mainText1 = mainText1.substring(i);
					tl2.drawOn(page);

				}

				TextLine tl2 = new TextLine(f11, mainText1);
				tl2.setPosition(DrawAtX + 42, DrawAtY + intent_row[2]+ 14);
				
				tl2.drawOn(page);
				
				TextLine tl3 = new TextLine(f11, d);
				// Answer and problem are not wrapped and sit on the row's first line, at x + 320
				// and x + 380.
				tl3.setPosition(DrawAtX + 320, DrawAtY + intent + 14);
				tl3.drawOn(page);
				
				TextLine tl4 = new TextLine(f11, e);
				tl4.setPosition(DrawAtX + 380, DrawAtY + intent + 14);
				tl4.drawOn(page);
				String mainText11 = f;
				if (f != null) {
					// Comments wrap at the last space at or before index 30 and continue after it;
					// example: a 45-character comment with its last such space at 28 prints
					// characters 0 to 27, then continues from 29. With no space found before index
					// 0, the cut is made at 26.
					while (mainText11.length() > 30) {
						int i = 30;
						for (; mainText11.charAt(i) != ' ' && i != 0; i--) ;
						if(i==0){i=26;}
						String comment = mainText11.substring(0,i);
						TextLine tl5 = new TextLine(f11, comment);
						tl5.setPosition(DrawAtX + 450, DrawAtY + intent_row[3] + 14);
						intent_row[3] += 10;
						i = i + 1;
						mainText11 = mainText11.substring(i);
						tl5.drawOn(page);
						}
					}				
				intent_row[4] = intent_row[3];
				
				TextLine tl5 = new TextLine(f11, mainText11);
				
				tl5.setPosition(DrawAtX + 450, DrawAtY + intent_row[4]+ 14);
				
				tl5.drawOn(page);

				List<Integer> Lst = new ArrayList<Integer>();
				for (int j = 0; j < intent_row.length; j++) {
					Lst.add(intent_row[j]);                

					}

				// Same page-break rule as fillTitleRow, using the deepest column of this row.
				intent = Collections.max(Lst) + 20;
			
				if ((intent >= 640 && intent <= 699) && HEADER_WIDTH != 0) {
					System.out.println("The NEW_PAGE is set to 1");
					FIRST_PAGE = false;
					intent = 0;	

				} else if (intent >= 700) {
					System.out.println("The page ended at ::: " + intent);
	    				PAGE_END = true;
	    				intent = 0;

				}
			
		}
}

	// Returns the string minus its final character, or null for null or empty input. Example:
	// "3,5," becomes "3,5".
	public String removeLastChar(String s) {
		 if (s == null || s.length() == 0) {
		 return null;
		 }
		 return s.substring(0, s.length()-1);
		}

	// Converts any value with String.valueOf, so null becomes the text "null", then escapes <, >,
	// &, quotes and apostrophes for HTML.
	private static String escapeHtml(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	
	
	// The selection string ("all", "yes", "no", "minor" or "major") is sent to the server. If
	// isView is true the PDF opens in the web view; otherwise its link is shared by mail.
	public void getPdf(final String id,final boolean isView,final String qid){
		final Dialog dialog = new Dialog(CreateAuditListing.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pdf_yesno);
		ImageView closeDialog =  dialog.findViewById(R.id.closeDialog);
		Button btn_com =  dialog.findViewById(R.id.btn_com);
		Button btn_non_com =  dialog.findViewById(R.id.btn_non_com);
		Button btn_non_comMi =  dialog.findViewById(R.id.btn_non_com_mi);
		Button btn_non_comMa =  dialog.findViewById(R.id.btn_non_com_ma);
		Button btn_all =  dialog.findViewById(R.id.btn_all);
		// Each button sends its filter word to the server and closes the dialog at once; the
		// request carries on in the background.
		btn_all.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PdfDatas(id,isView,qid,"all");
				dialog.dismiss();
			}
		});

		btn_com.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PdfDatas(id,isView,qid,"yes");
				dialog.dismiss();
			}
		});

		btn_non_com.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PdfDatas(id,isView,qid,"no");
				dialog.dismiss();

			}
		});

		btn_non_comMi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PdfDatas(id,isView,qid,"minor");
				dialog.dismiss();
			}
		});

		btn_non_comMa.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PdfDatas(id,isView,qid,"major");
				dialog.dismiss();
			}
		});

		closeDialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// Asks the server for a PDF link for an online audit with the chosen filter. On success it
	// opens the link in Pdf_Web_View_Activity when isView is true, otherwise it hands the link to
	// setOnlinePdfLink with the questionnaire id.
	private void PdfDatas(String id,final boolean isView,final String qid,String selectionType){
		dialogs.show();
		ApiInterface apiService =
				ApiClient.getClientWithToken(CreateAuditListing.this).create(ApiInterface.class);
		Call<ViewPdfResp> call = apiService.getPdfUrl(A_ID,id,selectionType);
		call.enqueue(new Callback<ViewPdfResp>() {
			@Override
			public void onResponse(Call<ViewPdfResp> call, Response<ViewPdfResp> response) {
				if (response.isSuccessful()) {
					ViewPdfResp viewPdfResp = response.body();
					if (isView) {
						Intent i = new Intent(CreateAuditListing.this, Pdf_Web_View_Activity.class);
						i.putExtra("PdfUrl", viewPdfResp.getPdfResultItems().getPdfUrl());
						i.putExtra("WebViewData", true);
						startActivity(i);
					}else {
						setOnlinePdfLink(viewPdfResp.getPdfResultItems().getPdfUrl(),qid);
					}

				}else {
					Log.d("", "" + getListView());
					Toast.makeText(CreateAuditListing.this, response.message(), Toast.LENGTH_SHORT).show();
					Log.d("Responses", "=" + String.valueOf(response.body()));
				}
				if (dialogs.isShowing()) {
					dialogs.dismiss();
				}
			}

			@Override
			public void onFailure(Call<ViewPdfResp> call, Throwable t) {
				if (dialogs.isShowing()) {
					dialogs.dismiss();
				}
				Toast.makeText(CreateAuditListing.this, t.getMessage(), Toast.LENGTH_SHORT).show();
				Log.d("Failure", "=" + t.getMessage());
			}
		});
	}

	// Looks up the audit title in the local database by the numeric questionnaire id and offers a
	// mail with the link, signed with the user name from the auth row.
	private void setOnlinePdfLink(String pdfurl, String qid) {

		dbAdapters.openDataBase();
		String audtitle = dbAdapters.select_Audit_Title(Integer.parseInt(qid));

		dbAdapters.close();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_SUBJECT, auth.getUser_Name()+" has Shared " + audtitle + " Audit Report");
		intent.putExtra(Intent.EXTRA_TEXT, "Greetings\n"+"\nPlease check the attached " + audtitle + " Audit Report for your Review.\n\n"+pdfurl+"\n\nRegards From,\n" + auth.getUser_Name());
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.sendmail)));
	}

	public static JSONObject makeHttpRequest(String url, boolean toString, String decode) {
		String jsonResult = "";
		InputStream is;
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("pid", "6"));
		params.add(new BasicNameValuePair("user_id", "853"));

		try {
			if ("POST".equalsIgnoreCase("POST")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost("https://iso.example/api/get_word_file");
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
				httpPost.setEntity(entity);
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity httpEntity = response.getEntity();
				is = httpEntity.getContent();

			} else if ("POST".equalsIgnoreCase("GET")) {

				DefaultHttpClient httpClient = new DefaultHttpClient();
				String paramString = URLEncodedUtils.format(params, "utf-8");
				String getUrl = "https://iso.example/api/get_word_file?" + paramString;
				HttpGet httpGet = new HttpGet(getUrl);

				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity httpEntity = response.getEntity();
				is = httpEntity.getContent();
			} else {
				is = null;
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			is = null;
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			is = null;
		} catch (IOException e) {

			e.printStackTrace();
			is = null;
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			jsonResult = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		JSONObject jArray;
		try {
			jArray = new JSONObject(jsonResult);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
			jArray = null;
		}
		return jArray;
	}

	// id is the online audit's id. If isView is true the DOC opens in a viewer app; otherwise its
	// link is shared by mail.
	public void getdocs1(String id, final boolean isView, final String qid) {

		dialogs.show();
		ApiInterface apiService = ApiClient.getClientWithToken(CreateAuditListing.this).create(ApiInterface.class);
		try {
			// The request body is a JSON string holding the audit id and this user's id.
			JSONObject json = new JSONObject();
			json.put("pid", id);
			json.put("user_id", U_ID);
			Call<String> call = apiService.getDocsUrlnew(json.toString());
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						JSONObject respons = null;
						try {
							respons = new JSONObject(response.body());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							// The isError value is read but not checked; the link is taken from
							// result.doc_url, and a missing key only prints the JSON error.
							respons.getString("isError");
							String docUrl = respons.getJSONObject("result").getString("doc_url");
							if (isView) {
								try {
									// The link is handed to any app that accepts the msword type;
									// if none exists a toast explains it.
									startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(docUrl), "application/msword"));
								} catch (ActivityNotFoundException e) {
									Toast.makeText(CreateAuditListing.this, getString(R.string.Guidedoc), Toast.LENGTH_SHORT).show();
								}
							} else {
								setOnlineDocsLink(docUrl, qid);
							}
						}catch(JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(CreateAuditListing.this, response.message(), Toast.LENGTH_SHORT).show();
					}
					if (dialogs.isShowing()) {
						dialogs.dismiss();
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					if (dialogs.isShowing()) {
						dialogs.dismiss();
					}
					Toast.makeText(CreateAuditListing.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
					Log.d("Failure", "=" + t.getMessage());
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Builds the same mail as setOnlinePdfLink, with the DOC link in the body.
	private void setOnlineDocsLink(String docUrl, String qid) {

		dbAdapters.openDataBase();
		String audtitle = dbAdapters.select_Audit_Title(Integer.parseInt(qid));

		dbAdapters.close();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_SUBJECT, auth.getUser_Name()+" has Shared " + audtitle + " Audit Report");
		intent.putExtra(Intent.EXTRA_TEXT, "Greetings\n"+"\nPlease check the attached " + audtitle + " Audit Report for your Review.\n\n"+docUrl+"\n\nRegards From,\n" + auth.getUser_Name());
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.sendmail)));
	}


	// Loads an online audit into the local tables, then opens it for editing or viewing
	public void getViewAudit(String auditid, final boolean IsEditView){
		dialogs.show();
		ApiInterface apiService =
				ApiClient.getClientWithToken(CreateAuditListing.this).create(ApiInterface.class);
		Call<ViewAuditResp> call = apiService.getViewAudit(A_ID,U_ID,auditid);
		call.enqueue(new Callback<ViewAuditResp>() {
			@Override
			public void onResponse(Call<ViewAuditResp> call, Response<ViewAuditResp> response) {
				if (response.isSuccessful()) {
					ViewAuditResp auditResp = response.body();

					// Any local copy stored under this server id is deleted first, so opening the
					// same audit again replaces it rather than adding a duplicate; the server id
					// becomes the local PID.
					dbAdapters.openDataBase();
					dbAdapters.delete_AuditHistory_TblProject(Integer.parseInt(auditResp.getResult().getProjectDetails().getId()));
					dbAdapters.delete_AuditHistory_TblProjectReview(Integer.parseInt(auditResp.getResult().getProjectDetails().getId()));
					dbAdapters.close();
					// ---------- Parsing Value To Project Table i.e. TblProject
					PID2 = Integer.parseInt(auditResp.getResult().getProjectDetails().getId());
					TempID = Integer.parseInt(auditResp.getResult().getProjectDetails().getTempid());
					TempName = auditResp.getResult().getProjectDetails().getTName();
					DeptID = Integer.parseInt(auditResp.getResult().getProjectDetails().getLocid());
					DeptName = auditResp.getResult().getProjectDetails().getLName();
					QID = Integer.parseInt(auditResp.getResult().getProjectDetails().getQid());
					// Keeps the first ten characters of the creation timestamp, the date part of a
					// "yyyy-MM-dd HH:mm:ss" value.
					PDate = auditResp.getResult().getProjectDetails().getCreatedAt().substring(0, 10);

					// Empty company names and logos are stored as empty strings.
					if(!TextUtils.isEmpty(auditResp.getResult().getProjectDetails().getAuditorCName())){
						AuditorCName = auditResp.getResult().getProjectDetails().getAuditorCName();
					}else{
						AuditorCName = "";
					}


					if(!TextUtils.isEmpty(auditResp.getResult().getProjectDetails().getAuditorCLogo())){
						AuditorCLogo = auditResp.getResult().getProjectDetails().getAuditorCLogo();
					}else{
						AuditorCLogo = "";
					}

					if(!TextUtils.isEmpty(auditResp.getResult().getProjectDetails().getClientCName())){
						ClientCName = auditResp.getResult().getProjectDetails().getClientCName();
					}else{
						ClientCName = "";
					}


					if(!TextUtils.isEmpty(auditResp.getResult().getProjectDetails().getClientCLogo())){
						ClientCLogo = auditResp.getResult().getProjectDetails().getClientCLogo();
					}else{
						ClientCLogo = "";
					}
					TempType = auditResp.getResult().getProjectDetails().getTType();
					AuditedBy = auditResp.getResult().getProjectDetails().getAuditedby();
					User_ID = U_ID;
					Admin_ID = A_ID;


					// Server codes "1" to "4" are mapped back to the localized audit-type labels,
					// the reverse of uploadAudit; any other code keeps the value left from an
					// earlier call.
					if (auditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("1")) {
						audit_type = getResources().getString(R.string.full_audit);
					} else if (auditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("2")) {
						audit_type = getResources().getString(R.string.follow_up_audit);
					} else if (auditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("3")) {
						audit_type = getResources().getString(R.string.roll_on_audit);
					} else if (auditResp.getResult().getProjectDetails().getAuditType().equalsIgnoreCase("4")) {
						audit_type = getResources().getString(R.string.cyclic_audit);
					}
					pre_que =  String.valueOf(auditResp.getResult().getProjectDetails().getPreAuditId());
					que_cat = "";
					cat = auditResp.getResult().getProjectDetails().getCategoryid();
					pre_audit_name = "";
					cat_name = auditResp.getResult().getProjectDetails().getCategoryname();
					status = auditResp.getResult().getProjectDetails().getStatusPrograse();
					if(!TextUtils.isEmpty(auditResp.getResult().getProjectDetails().getNotes())){
						// Notes arrive as HTML and are stored as plain text.
						Notes = String.valueOf(android.text.Html.fromHtml(auditResp.getResult().getProjectDetails().getNotes()));
					}else{
						Notes = "";
					}

					title=auditResp.getResult().getProjectDetails().getTName();
					dbAdapters.openDataBase();


					dbAdapters.Insert_Tbl_Project2(PID2, TempID, TempName, DeptID, DeptName
							, QID, PDate, AuditorCName, AuditorCLogo, ClientCName, ClientCLogo
							, TempType, AuditedBy, User_ID, Admin_ID, audit_type, pre_que
							, que_cat, cat, pre_audit_name, cat_name, status, Notes,title);
					dbAdapters.close();
					// --------- End OF Adding Project -----------

					if (auditResp.getResult().getQuestionDetail()!=null && !auditResp.getResult().getQuestionDetail().isEmpty()) {
						for (int i=0;i<auditResp.getResult().getQuestionDetail().size();i++){
							PID = Integer.parseInt(auditResp.getResult().getQuestionDetail().get(i).getPid());
							Proj_revie_QID = Integer.parseInt(auditResp.getResult().getQuestionDetail().get(i).getQid());
							QAID = Integer.parseInt(auditResp.getResult().getQuestionDetail().get(i).getQueId());
							QueID = Integer.parseInt(auditResp.getResult().getQuestionDetail().get(i).getSid());
							a_id = Integer.parseInt(A_ID);
							YNStatus = auditResp.getResult().getQuestionDetail().get(i).getAnswer();

							problem =   auditResp.getResult().getQuestionDetail().get(i).getProblem();
							Comment =	auditResp.getResult().getQuestionDetail().get(i).getComment();
							Status = "null";
							uid =U_ID;

							// The file name is the last segment of the attachment's path, so
							// "a/b/photo.jpg" is stored as "photo.jpg".
							if (!TextUtils.isEmpty(auditResp.getResult().getQuestionDetail().get(i).getImage())) {
								String[] fileSplitedPath = String.valueOf(auditResp.getResult().getQuestionDetail().get(i).getImage()).split("/");
								String fileName = fileSplitedPath[fileSplitedPath.length - 1];
								// DownloadManager downloads in the background, so the returned
								// path may not exist yet when the next screen opens.
								image = downloadFile(String.valueOf(auditResp.getResult().getQuestionDetail().get(i).getImage()), true, false, false,fileName);
							}else{
								image="";
							}

							if (!TextUtils.isEmpty(auditResp.getResult().getQuestionDetail().get(i).getVideo())) {
								String[] fileSplitedPath = String.valueOf(auditResp.getResult().getQuestionDetail().get(i).getVideo()).split("/");
								String fileName = fileSplitedPath[fileSplitedPath.length - 1];
								video = downloadFile(String.valueOf(auditResp.getResult().getQuestionDetail().get(i).getVideo()), false, true, false,fileName);
							}else{
								video="";
							}


							if (!TextUtils.isEmpty(auditResp.getResult().getQuestionDetail().get(i).getAudio())) {
								String[] fileSplitedPath = String.valueOf(auditResp.getResult().getQuestionDetail().get(i).getAudio()).split("/");
								String fileName = fileSplitedPath[fileSplitedPath.length - 1];
								audio = downloadFile(String.valueOf(auditResp.getResult().getQuestionDetail().get(i).getAudio()), false, false, true,fileName);
							}else{
								audio="";
							}

							option = auditResp.getResult().getQuestionDetail().get(i).getOption();
							flag = "null";
							temp = "true";
							QuestionID = Integer.parseInt((auditResp.getResult().getQuestionDetail().get(i).getQueId()));
							dbAdapters.openDataBase();
							dbAdapters.Insert_Prj_Review(PID, Proj_revie_QID, QAID,
									QueID, YNStatus, problem, Comment, Status,
									Integer.parseInt(uid), a_id, image, video, audio, option, flag, temp,
									QuestionID);


							dbAdapters.close();

						}
					}

					// Edit mode opens the editor on the copied project; view mode reloads the
					// stored row, passes its fields as extras, and then finishes this activity.
					if (IsEditView){
						Intent intent=new Intent(CreateAuditListing.this,EditCreateAuditView.class);
						intent.putExtra("PrjID",PID2);
						intent.putExtra("strstatus", strStatus);
						intent.putExtra("strnotes", strNotes);
						intent.putExtra("isOnline",true);
						startActivity(intent);
					}else {
						dbAdapters.openDataBase();
						List<CreateAuditGetSet> auditGetSetList =
								dbAdapters.selectCreatAudit_ByPrjID(U_ID,
										Integer.parseInt(auditResp.getResult().getProjectDetails().getId()));

						dbAdapters.close();

						Intent intent;
						if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL) && ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)) {
							intent=new Intent(CreateAuditListing.this,EditCreateAuditView.class);
						} else {
							intent=new Intent(CreateAuditListing.this,EditCreateAuditView.class);
						}

						// Needs the insert above to have succeeded; its first row supplies every
						// extra.
						intent.putExtra("PrjId",auditGetSetList.get(0).getPID());
						intent.putExtra("PDate",auditGetSetList.get(0).getPDate());
						intent.putExtra("QID",auditGetSetList.get(0).getQID());
						intent.putExtra("PrjStatus",auditGetSetList.get(0).getStatus());
						intent.putExtra("DeptName",auditGetSetList.get(0).getDeptName());
						intent.putExtra("AuditedBy",auditGetSetList.get(0).getAuditedBy());
						intent.putExtra("PrjNotes",auditGetSetList.get(0).getNotes());
						intent.putExtra("pre_audit_id",auditGetSetList.get(0).getPre_audit());
						intent.putExtra("que_cat",auditGetSetList.get(0).getQue_cat());
						intent.putExtra("catid",auditGetSetList.get(0).getCat());
						intent.putExtra("U_ID",Integer.parseInt(U_ID));
						intent.putExtra("A_ID",Integer.parseInt(A_ID));
						intent.putExtra("IsView",true);
						intent.putExtra("auditViewType",true);
						intent.putExtra("IsViewOnline",true);
						intent.putExtra("IsOnline",false);
						startActivity(intent);
						finish();

					}

				} else {
					Toast.makeText(CreateAuditListing.this, response.message(), Toast.LENGTH_SHORT).show();
				}

				if (dialogs.isShowing()) {
					dialogs.dismiss();
				}

			}

			@Override
			public void onFailure(Call<ViewAuditResp> call, Throwable t) {
				if (dialogs.isShowing()) {
					dialogs.dismiss();
				}
				Log.d("Failure","="+t.getMessage());

			}
		});


	}


	public Boolean checkFileIsExist(String foldername,String filename){
		File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ "/IsoAudit/"+foldername+"/"+filename);
		Boolean fileExists = false;
		if (path.exists()) {
			fileExists = true;
		}

		return fileExists;
	}

	// Queues a download of the attachment unless it is already on disk and returns its local path
	public String downloadFile(String fileUrl, boolean img, boolean vdo, boolean aud,String fileName) {

		String filePath = "";

		// Makes sure the base folder exists before any download is queued into it.
		File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/IsoAudit");

		if (!direct.exists()) {
			direct.mkdirs();
		}

		@SuppressWarnings("deprecation")
		DownloadManager mgr = (DownloadManager) CreateAuditListing.this.getSystemService(Context.DOWNLOAD_SERVICE);

		// An empty URL, or one stored as the text "null", queues nothing and returns "".
		if (!fileUrl.isEmpty() && !fileUrl.equalsIgnoreCase("null")) {

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));

			// Each attachment type has its own folder. A file already present is not downloaded
			// again; either way the path returned matches the download's destination.
			if (img) {
				if (checkFileIsExist("Image", fileName)){

					Log.d("CreateAuditListing", "downloadFile: " + direct.toString() + "/Image/" + fileName);

				}else {

					// Allowed over Wi-Fi and mobile data but not while roaming, and listed in the
					// system downloads screen.
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
							.setAllowedOverRoaming(false).setTitle("Image")
							.setVisibleInDownloadsUi(true)
							.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "IsoAudit/Image/" + fileName);


					if (mgr != null) {
						mgr.enqueue(request);
					}
				}
				filePath = direct.toString() + "/Image/" + fileName;
			} else if (vdo) {

				if (checkFileIsExist("Video", fileName)){

					Log.d("CreateAuditListing", "downloadFile: " + direct.toString() + "/Video/" + fileName);

				}else {

					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
							.setAllowedOverRoaming(false).setTitle("Video")
							.setVisibleInDownloadsUi(true)
							.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "IsoAudit/Video/" + fileName);
					if (mgr != null) {
						mgr.enqueue(request);
					}
				}
				filePath = direct.toString() + "/Video/" + fileName;
			} else if (aud) {

				if (checkFileIsExist("Audio", fileName)){

					Log.d("CreateAuditListing", "downloadFile: " + direct.toString() + "/Audio/" + fileName);

				}else {

					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
							.setAllowedOverRoaming(false).setTitle("Audio")
							.setVisibleInDownloadsUi(true)
							.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "IsoAudit/Audio/" + fileName);
					if (mgr != null) {
						mgr.enqueue(request);
					}
				}
				filePath = direct.toString() + "/Audio/" + fileName;
			}else {
				filePath="";
			}
		}
		return filePath;
	}

}

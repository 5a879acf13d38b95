/*
 * Archive screen. onCreate reads the user and admin ids from the auth row and builds the template
 * and location pickers from the local database. It then fills the device list at once and fetches
 * the server list through an asynchronous Retrofit call. Both loaders share the filter ids
 * strTempsID and strDeptID, so each pick in OpenListDialog reloads both lists. A confirmed server
 * delete reloads only the server list.
 */
package com.miroLio.AuditHistory;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miroLio.Adapter.ArchiveListingAdapter;
import com.miroLio.Adapter.AuditHistoryAdapter;
import com.miroLio.Adapter.DepartmentAdapter;
import com.miroLio.Adapter.TemplateAdapter;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.ArchiveListing.ArchiveResp;
import com.miroLio.GetSet.ArchiveListing.ResultItem;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeleteArchive.DeleteArchiveResp;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.HomeActivity;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Archive screen, opened from Home. It lists the audits archived on this device (TblProject rows
 * with status "Archive") and the audits archived on the server, both under the same template and
 * location filters. Server rows are deleted on the server and the list is reloaded.
 */
public class AuditHistoryView extends Activity {

	/**
	 * Each read below opens the database itself and closes it when done, so no method here relies
	 * on it staying open.
	 */
	public DatabaseHelper dbAdapters;
	/**
	 * User and admin ids from the stored auth row, sent with every local query and server call on
	 * this screen.
	 */
	private String U_ID, A_ID;
	// 0 means no template / location filter.
	private int strTempsID = 0, strDeptID = 0;
	private Button btnTemps, btnDepts;
	private ImageView btnHome;
	private ListView lvLocalArchive, lvOnlineArchive;
	private ProgressBar progressBar;
	/**
	 * Non-cancelable dialog, built once in onCreate and shown only while a server delete runs.
	 */
	private ProgressDialog dialogs;
	/**
	 * Built by FILL_DATA over templist and deptlist, so a clicked position in the picker indexes
	 * those same lists.
	 */
	private TemplateAdapter tempAdapter;
	private DepartmentAdapter deptAdapter;
	private ArrayList<TempGetSet> templist = new ArrayList<>();
	private ArrayList<DeptGetSet> deptlist = new ArrayList<>();
	/**
	 * Rows of the device list; each RefreshList clears and refills it.
	 */
	private ArrayList<CreateAuditGetSet> mylist = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_history);

		btnHome = findViewById(R.id.home);
		btnTemps = findViewById(R.id.btnSelectTemp);
		btnDepts = findViewById(R.id.btnSelectDept);
		lvLocalArchive = findViewById(R.id.lvLocalArchive);
		lvOnlineArchive = findViewById(R.id.lvOnlineArchive);
		progressBar = findViewById(R.id.prog_archive_list);

		dialogs = new ProgressDialog(AuditHistoryView.this);
		dialogs.setTitle(getResources().getString(R.string.app_name));
		dialogs.setMessage(getResources().getString(R.string.Loading));
		dialogs.setCancelable(false);

		btnHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		btnTemps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenListDialog(getResources().getString(R.string.SelectTemplate), tempAdapter, true);
			}
		});
		btnDepts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenListDialog(getResources().getString(R.string.SelectDepartment), deptAdapter, false);
			}
		});

		// A failure to create the database is only printed; opening still goes ahead below.
		dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
		try {
			dbAdapters.createDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing auth row only prints a message; the ids then stay null and the lists still
		// load.
		try {
			dbAdapters.openDataBase();
			AuthTblGetSet auth = dbAdapters.selectAuthTblData();
			U_ID = auth.getUser_ID();
			A_ID = auth.getAdmin_ID();
			dbAdapters.close();
		} catch (Exception e) {
			System.out.println("Auth data not found");
		}

		// FILL_DATA must run first so the picker adapters exist before either filter button is
		// pressed.
		FILL_DATA();
		RefreshList();
		// Asynchronous: the server list appears later, when the call answers.
		RefreshOnlineArchiveList();
	}

	/**
	 * Template (template true) or location picker. Picking a row sets that filter and reloads both
	 * lists.
	 */
	private void OpenListDialog(String title, ListAdapter adapter, final boolean template) {
		// A fresh dialog for every open; the adapter passed in is reused.
		final Dialog dialog = new Dialog(AuditHistoryView.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_list);
		ListView lv_Dialog = dialog.findViewById(R.id.lv_Dialog);
		ImageView closeDialog = dialog.findViewById(R.id.closeDialog);
		TextView tv_title = dialog.findViewById(R.id.tv_title);
		tv_title.setText(title);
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
				// arg2 is the clicked position; position 0 is the All entry, whose ID 0 clears
				// that filter.
				if (template) {
					strTempsID = templist.get(arg2).getTempID();
					btnTemps.setText(templist.get(arg2).getTempName());
				} else {
					strDeptID = deptlist.get(arg2).getDeptID();
					btnDepts.setText(deptlist.get(arg2).getDeptName());
				}
				// The other filter keeps its earlier value, so both lists reload with the new
				// pair.
				RefreshList();
				RefreshOnlineArchiveList();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// Both filter lists start with an "All" entry with ID 0.
	public void FILL_DATA() {
		dbAdapters.openDataBase();
		templist.clear();
		TempGetSet allTemp = new TempGetSet();
		allTemp.setTempID(0);
		allTemp.setTempName(getResources().getString(R.string.ALL));
		templist.add(allTemp);
		// Database rows follow the All entry, so position 1 is the first real template.
		templist.addAll(dbAdapters.selectAllTemp(U_ID, A_ID));
		// A new adapter on each call; the button listener reads this field at click time.
		tempAdapter = new TemplateAdapter(AuditHistoryView.this, R.layout.list_item, templist);

		deptlist.clear();
		DeptGetSet allDept = new DeptGetSet();
		allDept.setDeptID(0);
		allDept.setDeptName(getResources().getString(R.string.ALL));
		deptlist.add(allDept);
		deptlist.addAll(dbAdapters.selectAllDept(U_ID, A_ID));
		deptAdapter = new DepartmentAdapter(AuditHistoryView.this, R.layout.list_item, deptlist);
		dbAdapters.close();
	}

	// Reloads the audits archived on this device under the current filters. AuditHistoryAdapter
	// calls it after a local delete.
	public void RefreshList() {
		// Cleared first so the list never mixes rows from two filter settings.
		mylist.clear();
		dbAdapters.openDataBase();
		// Passes both filter ids, with 0 meaning none, along with the status Archive and the user
		// id.
		mylist.addAll(dbAdapters.selectAuditHistory_Listing(strTempsID, strDeptID, "Archive", U_ID));
		dbAdapters.close();
		// A new adapter over the shared mylist, given this activity and both ids.
		lvLocalArchive.setAdapter(new AuditHistoryAdapter(AuditHistoryView.this, R.layout.audithistorydata, mylist, U_ID, A_ID));
		CreateAuditListing.setDynamicHeight(lvLocalArchive);
	}

	// Without a filter the whole server archive is asked for; otherwise the filtered one, with ""
	// for a filter left at "All".
	public void RefreshOnlineArchiveList() {
		progressBar.setVisibility(View.VISIBLE);
		ApiInterface apiService = ApiClient.getClientWithToken(AuditHistoryView.this).create(ApiInterface.class);
		Call<ArchiveResp> call;
		// Example: template 5 with location at All calls the filter endpoint with "5" and ""; with
		// both at 0 the unfiltered call is used.
		if (strTempsID == 0 && strDeptID == 0) {
			call = apiService.getArchiveResp(A_ID, U_ID);
		} else {
			call = apiService.getArchiveFilterResp(A_ID, U_ID,
					strTempsID == 0 ? "" : String.valueOf(strTempsID),
					strDeptID == 0 ? "" : String.valueOf(strDeptID));
		}
		call.enqueue(new Callback<ArchiveResp>() {
			@Override
			public void onResponse(Call<ArchiveResp> call, Response<ArchiveResp> response) {
				// Starts empty, so an error answer or a null result clears the server list rather
				// than keeping old rows.
				ArrayList<ResultItem> resultItems = new ArrayList<>();
				if (response.isSuccessful()) {
					ArchiveResp archiveResp = response.body();
					// isError false with a null result shows no message and an empty list.
					if (!archiveResp.isIsError() && archiveResp.getResult() != null) {
						resultItems = archiveResp.getResult();
					} else if (archiveResp.isIsError()) {
						Toast.makeText(AuditHistoryView.this, archiveResp.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					// A non-2xx answer shows the HTTP status message.
					Toast.makeText(AuditHistoryView.this, response.message(), Toast.LENGTH_SHORT).show();
				}
				// Set on every response, errors included, using the same row layout as the device
				// list.
				lvOnlineArchive.setAdapter(new ArchiveListingAdapter(AuditHistoryView.this, R.layout.audithistorydata, resultItems, U_ID, A_ID));
				CreateAuditListing.setDynamicHeight(lvOnlineArchive);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Call<ArchiveResp> call, Throwable t) {
				// On network failure the old rows stay and only a log line is written.
				progressBar.setVisibility(View.GONE);
				Log.d("failure", "=" + t.getMessage());
			}
		});
	}

	// Called by ArchiveListingAdapter after the user confirms; id is the server audit id.
	public void deleteArchive(String id) {
		// Blocks the screen until the server answers.
		dialogs.show();
		ApiInterface apiService = ApiClient.getClientWithToken(AuditHistoryView.this).create(ApiInterface.class);
		Call<DeleteArchiveResp> call = apiService.postDeleteArchive(A_ID, U_ID, id);
		call.enqueue(new Callback<DeleteArchiveResp>() {
			@Override
			public void onResponse(Call<DeleteArchiveResp> call, Response<DeleteArchiveResp> response) {
				dialogs.dismiss();
				// Only a 2xx answer with isError false counts; the server list is then fetched
				// again and the device list is left as it is.
				if (response.isSuccessful() && !response.body().isIsError()) {
					Toast.makeText(AuditHistoryView.this, getString(R.string.archive_deleted), Toast.LENGTH_SHORT).show();
					RefreshOnlineArchiveList();
				} else {
					Toast.makeText(AuditHistoryView.this, getString(R.string.archive_not_deleted), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<DeleteArchiveResp> call, Throwable t) {
				dialogs.dismiss();
				Log.d("failure", "=" + t.getMessage());
				Toast.makeText(AuditHistoryView.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void goHome() {
		Intent i = new Intent(AuditHistoryView.this, HomeActivity.class);
		// CLEAR_TOP returns to a HomeActivity already in the task and drops the screens above it;
		// finish closes this one either way.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		goHome();
	}
}

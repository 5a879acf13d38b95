/*
 * Lists the account's templates from the local database under two tabs, own company and client
 * company, and opens AddTemplatesData to add or edit one. onCreate adds the two tabs. initview
 * runs on each resume and pause; it binds views, loads the own templates and sets the listeners.
 * It then selects the current tab again, so selectedTab reloads the rows of that tab's type.
 * TabPosition, set in selectedTab, decides whether adds, edits and post-delete reloads use own or
 * client templates. Deleting asks for confirmation, calls the API, then updates the row locally
 * and redraws through setDataList.
 */
package com.miroLio.AddSetUp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.miroLio.Adapter.AddTemplateAdapter;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.HomeActivity;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;
import com.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTemplateActivity extends AppCompatActivity {
    private TabLayout addTemplatetabs;
    private RecyclerView rvAddTemplate;
    private TextView txtnotemp;
    private ImageView icback,imgadtemplate;
    /**
     * Progress dialog, rebuilt on each initview run.
     */
    private ProgressDialog dialog;
    /**
     * Rows of the tab shown at the moment, replaced on each tab switch and after a delete.
     */
    private List<TempGetSet> TempRecord = new ArrayList<>();
    private DatabaseHelper dbAdapters;
    private AddTemplateAdapter addTemplateAdapter;
    private String U_ID,A_ID;
    private SharedPreference sharedPreference;
    /**
     * 0 for own company and 1 for client company. It stays 0 until selectedTab records another
     * tab.
     */
    private int TabPosition;
    public String message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_template);
        addTemplatetabs = (TabLayout) findViewById(R.id.addTemplatetabs);
        // Tab order sets the positions: 0 is own company and 1 is client company, matching the
        // cases in selectedTab.
        addTemplatetabs.addTab(addTemplatetabs.newTab().setText("Own Company"));
        addTemplatetabs.addTab(addTemplatetabs.newTab().setText("Client Company"));

        addTemplatetabs.setTabGravity(TabLayout.GRAVITY_FILL);
        addTemplatetabs.setTabTextColors(ColorStateList
                .valueOf(getResources().getColor(R.color.white)));
        addTemplatetabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows changes made in AddTemplatesData after the user returns.
        initview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        initview();
    }

    /**
     * Rebuilds the screen state. The list first holds own templates whatever tab is selected; the
     * tab selection at the end replaces them with the selected tab's rows.
     */
    private void initview() {
        sharedPreference = new SharedPreference(AddTemplateActivity.this);
        rvAddTemplate = (RecyclerView) findViewById(R.id.rvAddTemplate);
        imgadtemplate = (ImageView) findViewById(R.id.imgadtemplate);
        txtnotemp = (TextView) findViewById(R.id.txtnotemp);
        icback = (ImageView) findViewById(R.id.icback);
        dialog = new ProgressDialog(AddTemplateActivity.this);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage(getResources().getString(R.string.Loading));
        dialog.setCancelable(false);
        dbAdapters = DatabaseHelper.getDBAdapterInstance(AddTemplateActivity.this);

        U_ID = getIntent().getStringExtra("UID");
        A_ID = getIntent().getStringExtra("AID");
        // Read on each run, so a changed subscription status applies from the next resume.
        message = sharedPreference.getMessage();
        dbAdapters.openDataBase();
        TempRecord = dbAdapters.selectAllOwnTemps(U_ID, A_ID, "Own");
        dbAdapters.close();
        if (TempRecord.size() == 0) {
            txtnotemp.setVisibility(View.VISIBLE);
            rvAddTemplate.setVisibility(View.GONE);
        } else {
            // Each run with rows makes a fresh adapter, which setDataList reuses later.
            addTemplateAdapter = new AddTemplateAdapter(TempRecord, AddTemplateActivity.this);
            rvAddTemplate.setLayoutManager(new GridLayoutManager(AddTemplateActivity.this, 1));
            rvAddTemplate.setAdapter(addTemplateAdapter);
            txtnotemp.setVisibility(View.GONE);
            rvAddTemplate.setVisibility(View.VISIBLE);
        }

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes the activities above an existing HomeActivity; this screen is
                // not finished here.
                Intent activity = new Intent(AddTemplateActivity.this, HomeActivity.class);
                activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(activity);
            }
        });
        // initview runs on every resume and pause, so the listener of the previous run goes first.
        addTemplatetabs.clearOnTabSelectedListeners();
        addTemplatetabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectedTab(tab.getPosition());
            }
        });

        imgadtemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.equalsIgnoreCase("Subscription is expired")){
                    OpenDialog("Subscription is Expired. you can not Add Template.");
                }else {
                    // The own-template flag follows the selected tab: true on tab 0, false
                    // otherwise. Both paths open AddTemplatesData in add mode.
                    if (TabPosition == 0) {
                        Intent activity = new Intent(AddTemplateActivity.this, AddTemplatesData.class);
                        activity.putExtra("SuperAdminId", A_ID);
                        activity.putExtra("UID", U_ID);
                        activity.putExtra("OwnTemplate", true);
                        activity.putExtra("IsEditTemplate", false);
                        startActivity(activity);
                    } else {
                        Intent activity = new Intent(AddTemplateActivity.this, AddTemplatesData.class);
                        activity.putExtra("SuperAdminId", A_ID);
                        activity.putExtra("UID", U_ID);
                        activity.putExtra("OwnTemplate", false);
                        activity.putExtra("IsEditTemplate", false);
                        startActivity(activity);
                    }
                }
            }
        });

        // Selecting the tab that is already selected fires onTabReselected, which calls
        // selectedTab. The list therefore matches the tab after each run.
        TabLayout.Tab tab = addTemplatetabs.getTabAt(addTemplatetabs.getSelectedTabPosition());
        tab.select();
    }

    /**
     * Resets the tab colors, records the position and loads "Own" or "Client" rows for position 0
     * or 1. Any other position is ignored.
     */
    private void selectedTab(int position) {
        addTemplatetabs.setTabTextColors(ColorStateList
                .valueOf(getResources().getColor(R.color.white)));
        addTemplatetabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
        switch (position) {
            case 0:
                TabPosition = position;
                dbAdapters.openDataBase();
                TempRecord = dbAdapters.selectAllOwnTemps(U_ID, A_ID, "Own");
                dbAdapters.close();
                setDataList(TempRecord);
                break;
            case 1:
                TabPosition = position;
                dbAdapters.openDataBase();
                TempRecord = dbAdapters.selectAllOwnTemps(U_ID, A_ID, "Client");
                dbAdapters.close();
                setDataList(TempRecord);
                break;
            default:
                break;
        }
    }
    /**
     * Shows a titleless dialog with the given text and an OK button that closes it. Its width is
     * 70% of the screen, so a 720-pixel display gives (int)(720 * 0.7) = 504 pixels.
     */
    public void OpenDialog(String msges) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subscription);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only the width and height change.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = (int) (width * .7f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
        Button btnok=(Button)dialog.findViewById(R.id.btnok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvmessage.setText(msges);
        dialog.show();
    }

    /**
     * An empty list shows the no-templates text and hides the list, leaving the adapter's old
     * contents. Otherwise it shows the list and either creates the adapter or passes it the new
     * rows.
     */
    private void setDataList(List<TempGetSet> tempRecord) {
        if (tempRecord.size() == 0) {
            txtnotemp.setVisibility(View.VISIBLE);
            rvAddTemplate.setVisibility(View.GONE);
        } else {
            txtnotemp.setVisibility(View.GONE);
            rvAddTemplate.setVisibility(View.VISIBLE);
            TempRecord = tempRecord;
            // the adapter is only created when the first list loaded was not empty
            if (addTemplateAdapter == null) {
                addTemplateAdapter = new AddTemplateAdapter(tempRecord, AddTemplateActivity.this);
                rvAddTemplate.setLayoutManager(new GridLayoutManager(AddTemplateActivity.this, 1));
                rvAddTemplate.setAdapter(addTemplateAdapter);
            } else {
                addTemplateAdapter.updateList(tempRecord);
            }
        }
    }

    /**
     * Opens AddTemplatesData in edit mode. The template goes as the "TempGetSet" extra, and the
     * own flag comes from TabPosition as with adding.
     */
    public void setEditTemplate(final TempGetSet tempGetSet) {
        if (TabPosition == 0) {
            Intent activity = new Intent(AddTemplateActivity.this, AddTemplatesData.class);
            activity.putExtra("SuperAdminId", A_ID);
            activity.putExtra("UID", U_ID);
            activity.putExtra("TempGetSet", tempGetSet);
            activity.putExtra("IsEditTemplate", true);
            activity.putExtra("OwnTemplate", true);
            startActivity(activity);
        } else {
            Intent activity = new Intent(AddTemplateActivity.this, AddTemplatesData.class);
            activity.putExtra("SuperAdminId", A_ID);
            activity.putExtra("UID", U_ID);
            activity.putExtra("TempGetSet", tempGetSet);
            activity.putExtra("IsEditTemplate", true);
            activity.putExtra("OwnTemplate", false);
            startActivity(activity);
        }
    }

    /**
     * Asks for confirmation in a non-cancelable alert. Only Yes calls DeleteTemplate; No just
     * cancels.
     */
    public void deleteTemplate(final int id) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddTemplateActivity.this);
        builder.setMessage("Are You Sure?....You will not be able to recover this data afterwards!")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int i) {
                        DeleteTemplate(id);
                    }
                }).setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.fivesaudit));
        alert.show();
    }

    /**
     * Sends the delete with the id as text. Any 2xx HTTP status counts as deleted, and the body is
     * not read.
     */
    private void DeleteTemplate(final int id) {
        // initview makes a new dialog on pause and resume; the answer closes the one shown here.
        final ProgressDialog dialog = this.dialog;
        dialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddTemplateActivity.this).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.deleteTemplate(A_ID, U_ID, String.valueOf(id));
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    dbAdapters.openDataBase();
                    // Updates the local row, then reloads the rows of the tab recorded in
                    // TabPosition, so the shown list drops the template.
                    dbAdapters.updateStatusTempID(String.valueOf(id));
                    if (TabPosition == 0) {
                        TempRecord = dbAdapters.selectAllOwnTemps(U_ID, A_ID, "Own");
                    } else {
                        TempRecord = dbAdapters.selectAllOwnTemps(U_ID, A_ID, "Client");
                    }

                    dbAdapters.close();
                    setDataList(TempRecord);
                    Toast.makeText(AddTemplateActivity.this, "Template Deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddTemplateActivity.this, "Template Not Deleted", Toast.LENGTH_SHORT).show();

                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is only logged; the local row stays unchanged.
                Log.d("Failure", "=" + t.getLocalizedMessage());
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key opens HomeActivity with CLEAR_TOP and finishes this screen. The
                // event is still passed on to super below.
                startActivity(new Intent(AddTemplateActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
        return super.onKeyDown(keycode, e);
    }
}

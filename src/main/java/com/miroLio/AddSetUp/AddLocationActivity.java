/*
 * Shows the account's locations from the local database in a one-column list, and lets the user
 * add, rename or delete them through a remote API. initview reads the user and account ids from
 * the intent, then fills the list from DatabaseHelper. The plus button or setEditLocation opens a
 * name dialog. Its submit posts either a new or an edited location, chosen by the shared
 * isEditable and DeptId fields. After a successful save, getLocations downloads the full list,
 * replaces the local rows and runs initview again to redraw. Deleting asks for confirmation, calls
 * the API, then updates the row locally and reloads the list.
 */
package com.miroLio.AddSetUp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miroLio.Adapter.LocationListingAdapter;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AddCategories.CatDeleteResp;
import com.miroLio.GetSet.AddLocation.AddLocResp;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;
import com.utils.SharedPreference;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddLocationActivity extends AppCompatActivity {

    private ImageView icback,imgplus;
    private RecyclerView rvAddLocation;
    private LocationListingAdapter locationListingAdapter;
    private SharedPreference sharedPreference;
    private ProgressDialog progressDialog;
    private TextView txtnoloca;
    /**
     * Read from the "UID" and "AID" intent extras in initview, and sent with every local query and
     * API call on this screen.
     */
    private String U_ID,A_ID;
    private List<DeptGetSet> DeptRecord;
    /**
     * Chooses between the edit and add endpoints in setLocation and the toast wording in its
     * callback. setEditLocation sets it, and the plus button resets it to false.
     */
    private boolean isEditable=false;
    /**
     * Id of the location being edited, sent as text to editLocation. It only matters while
     * isEditable is true.
     */
    private int DeptId;
    public DatabaseHelper dbAdapters;
    /**
     * Subscription status text from SharedPreference. A case-insensitive match with "Subscription
     * is expired" blocks adding.
     */
    public String message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        initview();
    }

    /**
     * Binds views, reads the intent ids, builds a non-cancelable progress dialog and loads the
     * list. getLocations runs it again after each refresh, so each run makes a new progress dialog
     * and sets the click listeners again.
     */
    private void initview() {
        icback = (ImageView)findViewById(R.id.icback);
        rvAddLocation = (RecyclerView)findViewById(R.id.rvAddLocation);
        imgplus = (ImageView)findViewById(R.id.imgplus);
        txtnoloca = (TextView)findViewById(R.id.txtnoloca);
        dbAdapters = DatabaseHelper.getDBAdapterInstance(AddLocationActivity.this);

        U_ID = getIntent().getStringExtra("UID");
        A_ID=getIntent().getStringExtra("AID");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        sharedPreference = new SharedPreference(AddLocationActivity.this);
        // Read once per initview run, so a changed subscription status is only seen on the next
        // run.
        message = sharedPreference.getMessage();
        setLocationData();

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        imgplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.equalsIgnoreCase("Subscription is expired")){
                    OpenDialog("Subscription is Expired. you can not Add Location.");
                }else {
                    // adding a new location, not editing a previous one
                    isEditable=false;
                    // An empty name makes the dialog start blank for a new location.
                    showDialogBox("");
                }

            }
        });
    }

    /**
     * Shows a titleless dialog with the given text and an OK button that closes it. Its width is
     * 70% of the screen, so a 1080-pixel-wide display gives (int)(1080 * 0.7) = 756 pixels; the
     * height wraps the content.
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
     * Loads every location row for the user and account. An empty result hides the list and shows
     * the no-locations text; otherwise a new adapter over the rows is set on a single-column grid.
     */
    private void setLocationData() {
        dbAdapters.openDataBase();
        DeptRecord=dbAdapters.selectAllDept(U_ID,A_ID);
        // Closed straight after the query; the returned list is used after the database is closed.
        dbAdapters.close();

        if (DeptRecord.size()==0){
            txtnoloca.setVisibility(View.VISIBLE);
            rvAddLocation.setVisibility(View.GONE);
        }else {
            locationListingAdapter = new LocationListingAdapter(DeptRecord,AddLocationActivity.this);
            rvAddLocation.setLayoutManager(new GridLayoutManager(AddLocationActivity.this, 1));
            rvAddLocation.setAdapter(locationListingAdapter);
            txtnoloca.setVisibility(View.GONE);
            rvAddLocation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the name dialog prefilled with locationName. Whether submit adds or edits depends on
     * isEditable when setLocation runs, not on this argument. The close icon and cancel both just
     * dismiss.
     */
    private void showDialogBox(String locationName) {

        final Dialog dialog = new Dialog(AddLocationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_location_item);
        final EditText edtlocname = (EditText) dialog.findViewById(R.id.edtlocname);
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btnsubmit = (Button) dialog.findViewById(R.id.btnsubmit);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        edtlocname.setText(locationName);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input such as "   " trims to empty, so the field shows an error and the
                // dialog stays open.
                if (TextUtils.isEmpty(edtlocname.getText().toString().trim())) {
                    edtlocname.setError("Please Enter Location Name");
                } else {
                    // The trimmed name is sent, so " Store A " becomes "Store A".
                    String locname=edtlocname.getText().toString().trim();
                    setLocation(locname);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds an API client with the token. With isEditable it calls editLocation, passing DeptId
     * as a string; otherwise it calls setLocation. The progress dialog shows until the callback. A
     * network failure is only logged.
     */
    private void setLocation(final String locname) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddLocationActivity.this).create(ApiInterface.class);
        Call<AddLocResp> call =null;
        if (isEditable){
             call = apiInterface.editLocation(A_ID,locname,U_ID,String.valueOf(DeptId));
        }else {
            call = apiInterface.setLocation(A_ID,locname,U_ID);
        }

        call.enqueue(new Callback<AddLocResp>() {
            @Override
            public void onResponse(Call<AddLocResp> call, Response<AddLocResp> response) {
                if (response.isSuccessful()) {
                    // A false error flag in the body means the server accepted the change.
                    if (!response.body().isIsError()){
                        if (isEditable){
                            Toast.makeText(AddLocationActivity.this, "Location Updated Successfully", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(AddLocationActivity.this, "Location Added Successfully", Toast.LENGTH_SHORT).show();
                        }

                        // Resyncs the local table from the server, rather than editing the local
                        // row by hand.
                        getLocations();
                    }else{
                        if (isEditable){
                            Toast.makeText(AddLocationActivity.this, "Location Not Successfully Updated.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(AddLocationActivity.this, "Location Not Successfully Add.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    // A non-2xx HTTP response shows the HTTP status message.
                    Toast.makeText(AddLocationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<AddLocResp> call, Throwable t) {
                Log.d("Failure","="+t.getLocalizedMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Stores the edit mode and location id, then opens the name dialog prefilled with DeptName.
     * Both fields stay set until the next call or plus click, so a submit with editable true goes
     * to editLocation.
     */
    public void setEditLocation(int deptId,boolean editable,String DeptName) {
        isEditable =editable;
        DeptId=deptId;
        showDialogBox(DeptName);
    }

    /**
     * Downloads every location for the account and user and replaces the local location rows with
     * them. It then runs initview to rebuild the screen from the database, after success, HTTP
     * error and network failure alike.
     */
    public void getLocations() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddLocationActivity.this).create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.getLocationDatas(A_ID,U_ID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    Log.d("responsesLocation", "Responses=" +String.valueOf(response.body()));
                    try {
                        JsonParser parser = new JsonParser();
                        // Re-parses the Gson body into an org.json object so that getJSONArray can
                        // read "result". A missing key or item field throws and lands in the catch
                        // below.
                        JsonObject gsonObject = parser.parse(response.body().toString()).getAsJsonObject();
                        JSONObject jObj = new JSONObject(gsonObject.toString());
                        JSONArray jsonArray = jObj.getJSONArray("result");

                        dbAdapters.openDataBase();
                        // The DatabaseHelper's deleteLocation, not this activity's, clears the
                        // local locations before the insert. The table then holds only what the
                        // server returned.
                        dbAdapters.deleteLocation();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.get("locid").toString();
                            String locname = object.get("locname").toString();
                            String timestamp = object.get("loctimestamp").toString();
                            // Each row keeps the current user id, not a value from the item.
                            String uid = U_ID;
                            String auid=object.get("super-admin_id").toString();
                            String locdate = object.get("locupdateddate").toString();

                            // Each item is stored with the fixed last argument "1".
                            dbAdapters.Insert_Mng_Dept(id,locname,timestamp,uid,auid,locdate,"1");
                        }

                        dbAdapters.close();

                    } catch (Exception e) {
                        System.out.println("Exception in On post execute");
                        e.printStackTrace();
                    }

                } else {
                    progressDialog.dismiss();
                    Log.d("responses", "Responses=" + response.errorBody());
                }
                // Redraws from the local table whether or not parsing succeeded.
                initview();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                initview();
                progressDialog.dismiss();
                Log.d("OnFailure", "=" + e.getMessage());
            }
        });
    }

    /**
     * Asks for confirmation in a non-cancelable alert. Only Yes calls DeleteLocation; No just
     * cancels the alert.
     */
    public void deleteLocation(final int deptID) {

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddLocationActivity.this);
        builder.setMessage("Are You Sure?....You will not be able to recover this data afterwards!")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        DeleteLocation(deptID);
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
     * Sends the delete with the id as text. When the body's error flag is false, the local row is
     * updated through updateStatusDeptID and the list is redrawn from the database, without a new
     * download.
     */
    private void DeleteLocation(final int deptID) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddLocationActivity.this).create(ApiInterface.class);
        Call<CatDeleteResp> call = apiInterface.deleteLocation(A_ID,String.valueOf(deptID),U_ID);
        call.enqueue(new Callback<CatDeleteResp>() {
            @Override
            public void onResponse(Call<CatDeleteResp> call, Response<CatDeleteResp> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isIsError()){
                        dbAdapters.openDataBase();
                        dbAdapters.updateStatusDeptID(String.valueOf(deptID));
                        dbAdapters.close();

                        // Rebuilds the adapter from the local table, so the list reflects the
                        // status change just written.
                        setLocationData();
                        Toast.makeText(AddLocationActivity.this, "Location Deleted Successfully", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(AddLocationActivity.this, "Location Not Deleted Successfully", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A non-2xx response shows the HTTP status message; a network failure below is
                    // only logged.
                    Toast.makeText(AddLocationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<CatDeleteResp> call, Throwable t) {
                Log.d("Failure","="+t.getLocalizedMessage());
                progressDialog.dismiss();
            }
        });
    }
}

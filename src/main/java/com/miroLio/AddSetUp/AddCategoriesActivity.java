/*
 * Shows the categories stored locally for the UID and AID strings passed in the intent, and lets
 * the user add, rename or delete them via the server. Adds and edits share one dialog: isEditable
 * and CatID are set first, then the dialog's submit calls setCate, which picks the add or edit
 * request. A successful add or edit calls getCategorie, which replaces every stored category with
 * the server's list and reruns initview to redraw. A delete is confirmed first, then on success
 * marks the row in the local database and redraws from it.
 */
package com.miroLio.AddSetUp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.miroLio.Adapter.CategoriesListingAdapter;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AddCategories.CatDeleteResp;
import com.miroLio.GetSet.AddLocation.AddLocResp;
import com.miroLio.GetSet.category_GetSet;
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

public class AddCategoriesActivity extends AppCompatActivity {

    private ImageView icback, imgplus;
    private ProgressDialog progressDialog;
    private RecyclerView rvAddCategories;
    private SharedPreference sharedPreference;
    private TextView txtnocate;
    private String A_ID, U_ID;
    private CategoriesListingAdapter categoriesListingAdapter;
    private List<category_GetSet> CatRecord;
    public DatabaseHelper dbAdapters;
    /**
     * Loaded from SharedPreference in initview and compared to "Subscription is expired", ignoring
     * case, before a new category dialog is opened; it must not be null.
     */
    public String message;
    /**
     * Chooses the edit request over the add request in setCate; the plus button clears it and
     * setEditCategories sets it, each just before the dialog opens.
     */
    private boolean isEditable = false;
    /**
     * Only sent to the server when isEditable is true, as a string.
     */
    private int CatID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_categories);

        // initview is run again after each category fetch, so everything it sets up, including
        // listeners, the progress dialog and the message, is rebuilt each time.
        initview();
    }

    //-------------------------Initialize View----------------------------------------------//
    private void initview() {
        icback = (ImageView) findViewById(R.id.icback);
        rvAddCategories = (RecyclerView) findViewById(R.id.rvAddCategories);
        imgplus = (ImageView) findViewById(R.id.imgplus);
        txtnocate = (TextView) findViewById(R.id.txtnocate);

        // The helper is opened and closed around each use below rather than held open.
        dbAdapters = DatabaseHelper.getDBAdapterInstance(AddCategoriesActivity.this);
        U_ID = getIntent().getStringExtra("UID");
        A_ID = getIntent().getStringExtra("AID");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        sharedPreference = new SharedPreference(AddCategoriesActivity.this);
        message = sharedPreference.getMessage();

        // Draws the list from the local database only; no fetch happens on start.
        setCategories();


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
                // A new category is refused while the saved message says the subscription has
                // expired; otherwise add mode is set before the empty dialog opens.
                if (message.equalsIgnoreCase("Subscription is expired")) {
                    OpenDialog("Subscription is Expired. you can not Add Category.");
                } else {
                    isEditable = false;
                    showDialogBox("");
                }
            }
        });

    }///////////////////////////////END OF INITIALIZING VIEW/////////////////////////////////////


    /**
     * The parameter hides the message field, so the text shown is the one passed in.
     */
    public void OpenDialog(String message) {
        final Dialog dialog = new Dialog(AddCategoriesActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subscription);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only width
        // and height change.
        layoutParam.copyFrom(dialog.getWindow().getAttributes());
        // The dialog is 70% of the screen width, so a 1080-pixel-wide display gives a 756-pixel
        // dialog, with the height fitting its content.
        layoutParam.width = (int) (width * 0.7f);
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(layoutParam);
        TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);

        Button btokay = (Button) dialog.findViewById(R.id.btnok);
        btokay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvmessage.setText(message);
        dialog.show();
    }

    //--------------------ShowDialogBox for set Category-----------------------------//
    private void showDialogBox(String catname) {
        // Reuses the location dialog layout, relabelled for categories, with catname prefilled:
        // empty for a new category, the current name for an edit.
        final Dialog dialog = new Dialog(AddCategoriesActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_location_item);
        final EditText edtlocname = (EditText) dialog.findViewById(R.id.edtlocname);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.textView5);
        TextView tvNameLabel = (TextView) dialog.findViewById(R.id.textView6);
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btnOk = (Button) dialog.findViewById(R.id.btnsubmit);
        ImageView image = (ImageView) dialog.findViewById(R.id.imageView);

        tvTitle.setText("Categories");
        tvNameLabel.setText("Categories Name");
        edtlocname.setText(catname);


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is empty after trimming shows an error and leaves the dialog open;
                // otherwise the trimmed name is sent, so "  Tools " is sent as "Tools".
                if (TextUtils.isEmpty(edtlocname.getText().toString().trim())) {
                    edtlocname.setError("Please Enter Category Name");
                } else {
                    setCate(edtlocname.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    //---------------------------Set CAtegories--------------------------//
    private void setCate(String catName) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddCategoriesActivity.this).create(ApiInterface.class);
        Call<AddLocResp> setCat;
        // isEditable and CatID are read when the request is built, so they must be set before the
        // dialog is submitted.
        if (isEditable) {
            setCat = apiInterface.editCategories(A_ID, catName, U_ID, String.valueOf(CatID));
        } else {
            setCat = apiInterface.setCategories(A_ID, catName, U_ID);
        }
        setCat.enqueue(new Callback<AddLocResp>() {
            @Override
            public void onResponse(Call<AddLocResp> call, Response<AddLocResp> response) {
                if (response.isSuccessful()) {
                    // An HTTP success can still carry an error flag in the body; only when it is
                    // clear are the categories fetched again.
                    if (!response.body().isIsError()) {
                        if (isEditable) {
                            Toast.makeText(AddCategoriesActivity.this, "Categories Updated Successfully", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(AddCategoriesActivity.this, "Categories Added Successfully", Toast.LENGTH_SHORT).show();
                        getCategorie();
                    } else {
                        Toast.makeText(AddCategoriesActivity.this, "Categories Not Successfully Add.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-2xx reply shows the HTTP status message.
                    Toast.makeText(AddCategoriesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AddLocResp> call, Throwable t) {
                // A failed request only logs and closes the progress dialog, with no toast.
                Log.d("Failure", "=" + t.getLocalizedMessage());
                progressDialog.dismiss();
            }
        });

    }

    //------------------------------Get Categories---------------//
    public void getCategorie() {
        // Every outcome, success, HTTP error or failure, ends in initview, so the screen is
        // redrawn from whatever the database then holds.
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddCategoriesActivity.this).create(ApiInterface.class);

        Call<JsonObject> getCatCall = apiInterface.getCategoriesDatas(A_ID, U_ID);

        getCatCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // initview() replaces the dialog, so the shown one must be closed first
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    Log.d("responsesCategories", "Responses=" + response.body());
                    try {
                        JsonParser parser = new JsonParser();
                        // The body goes through a string into a Gson JsonObject and then into an
                        // org.json JSONObject, whose getJSONArray throws if "result" is missing or
                        // not an array.
                        JsonObject gsonObject = (JsonObject) parser.parse(response.body().toString());

                        JSONObject jsonResponse = new JSONObject(gsonObject.toString());
                        JSONArray categories = jsonResponse.getJSONArray("result");
                        dbAdapters.openDataBase();
                        // All stored categories are removed before the fetched ones are inserted,
                        // so the table mirrors the server list; an exception partway jumps to the
                        // catch and keeps only the rows inserted so far.
                        dbAdapters.deteleCategories();
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject category = categories.getJSONObject(i);

                            // Each value is read with get and turned to a string, so a missing key
                            // throws JSONException; U_ID is stored with each row rather than a
                            // value from the reply.
                            dbAdapters.Insert_category(category.get("catid").toString(), category.get("catname").toString(), category.get("cattimestamp").toString(), U_ID,
                                    category.get("super-admin_id").toString(), category.get("catupdateddate").toString(), "1");

                        }
                        dbAdapters.close();


                    } catch (Exception e) {
                        System.out.println("Exception in On post execute");
                        e.printStackTrace();
                        Log.d("Error", "=" + e.getMessage());

                    }
                    // Runs even when parsing failed, redrawing from the database as it was left.
                    initview();
                } else {
                    initview();
                    Log.d("responses", "Responses=" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                initview();
                Log.d("failure", "Responses=" + t.getLocalizedMessage());
            }
        });
    }

    //------------------------Show Categories-----------------//
    private void setCategories() {
        dbAdapters.openDataBase();
        CatRecord = dbAdapters.fill_cats(U_ID, A_ID);
        dbAdapters.close();
        // A new adapter and layout manager are built on every call; an empty result shows the
        // no-categories text and hides the list instead.
        if (CatRecord.size() == 0) {
            txtnocate.setVisibility(View.VISIBLE);
            rvAddCategories.setVisibility(View.GONE);
        } else {
            categoriesListingAdapter = new CategoriesListingAdapter(CatRecord, AddCategoriesActivity.this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(AddCategoriesActivity.this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            rvAddCategories.setLayoutManager(mLayoutManager);
            rvAddCategories.setAdapter(categoriesListingAdapter);

            txtnocate.setVisibility(View.GONE);
            rvAddCategories.setVisibility(View.VISIBLE);
        }
    }

    //--------------------------Edit Categories---------------------------------------//
    public void setEditCategories(int catID, boolean isEdit, String catName) {
        // Entry point for editing: storing the flag and ID before opening the dialog makes its
        // submit send an edit for this ID.
        isEditable = isEdit;
        CatID = catID;
        showDialogBox(catName);
    }

    //--------------Delete Categories Method-------------------------------//
    public void deleteCategories(final int catId) {
        // Confirmation can't be dismissed by touching outside or pressing back; only Yes sends the
        // delete.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCategoriesActivity.this);
        builder.setMessage("Are You Sure?....You will not be able to recover this data afterwards!")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteCategories(catId);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.fivesaudit));
        alert.show();

    }

    //---------------Delete Categories--------------//
    private void DeleteCategories(final int catId) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddCategoriesActivity.this).create(ApiInterface.class);

        // catId is final so the callback can use it after the reply arrives.
        Call<CatDeleteResp> dletcatcall = apiInterface.deleteCategories(A_ID, String.valueOf(catId), U_ID);

        dletcatcall.enqueue(new Callback<CatDeleteResp>() {
            @Override
            public void onResponse(Call<CatDeleteResp> call, Response<CatDeleteResp> response) {
                if (response.isSuccessful()) {
                    if (!response.body().isIsError()) {
                        dbAdapters.openDataBase();
                        // On success the local row is updated by ID instead of fetching the list
                        // again, and setCategories redraws from the database without rerunning
                        // initview.
                        dbAdapters.updateStatusCateID(String.valueOf(catId));
                        dbAdapters.close();
                        setCategories();
                        Toast.makeText(AddCategoriesActivity.this, "Categories Deleted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        // With the error flag set, the database is left as it was.
                        Toast.makeText(AddCategoriesActivity.this, "Categories Not Deleted Successfully", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddCategoriesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CatDeleteResp> call, Throwable t) {
                // A failed request only logs; the list is left as it was.
                Log.d("Failure", "=" + t.getLocalizedMessage());
                progressDialog.dismiss();
            }
        });

    }

}

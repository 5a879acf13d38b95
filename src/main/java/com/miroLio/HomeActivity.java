/*
 * Home screen that loads the signed-in user's ids and plan limits from the local database, asks
 * the server which features the user may use, and sends each home button through a chain of
 * asynchronous Retrofit calls. A button press calls deleteTable and then runs getTemplateDatas,
 * getLocations and, unless the audit-history button started it, getCategorie; each step stores its
 * rows and then calls the next, whether its request succeeded or failed. The chain ends in
 * FILL_DATA, which reads the stored lists back and opens the screen that matches buttonId. When
 * the activity starts with the Loading extra, the access-rights reply instead starts
 * getQuestionnair, setSectionData and setQuestionData. The upload button sends each syncable local
 * project in two requests and removes the local rows once the server accepts the second. The
 * progress dialog, the database helper and the user ids are static fields that all of these
 * callbacks share.
 */
package com.miroLio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miroLio.AddSetUp.AddCategoriesActivity;
import com.miroLio.AddSetUp.AddLocationActivity;
import com.miroLio.AddSetUp.AddTemplateActivity;
import com.miroLio.AuditHistory.AuditHistoryView;
import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.CreateAudit.CreateAuditView;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.Questionair;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.GetSet.UploadQuestionary.QuestionaryResp;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;
import com.utils.SharedPreference;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the home buttons. onClick records in buttonId which button
 * began a fetch chain, and FILL_DATA reads that id after the data has been fetched to decide what
 * to open.
 */
public class HomeActivity extends Activity implements View.OnClickListener
{
    /**
     * getAceessRights makes ManageAudit, CreateAudit and AuditHistory visible when the server's
     * result lists the matching right; any right the reply does not list leaves its button as the
     * layout set it.
     */
    Button CreateAudit, ManageAudit, SyncData, UserProfile, btnSetUp, UploadProject, NiftyApps, AuditHistory, Reports;
    /**
     * Filled from the auth table in onCreate. UID and Admin_ID identify the user in the server
     * calls, Branding decides the mail footer, and LIMIT with APPLY_LIMIT cap how many projects
     * may be created. Because these fields are static, they keep the last loaded values across
     * instances.
     */
    static String UID, Admin_ID, Branding, LIMIT, APPLY_LIMIT;
    /**
     * Parsed from a string resource in onCreate and passed to fillspiner when FILL_DATA reads the
     * questionnaire list.
     */
    int LangID;
    /**
     * Shared database helper. Most steps open it around a single read or write and close it
     * straight after.
     */
    private static DatabaseHelper dbAdapters;
    /**
     * Assigned only by the constructor that takes a Context. The activity's own code uses
     * HomeActivity.this instead.
     */
    public static Context context;
    /**
     * Not-connected notice, built once in onCreate and shown each time a network check fails.
     */
    AlertDialog alert;
    /**
     * Number of local projects for the user, counted again just before the create-limit check in
     * FILL_DATA.
     */
    int COUNT = 0;
    /**
     * Set to true when a check finds a network that is active or connecting.
     */
    Boolean connected = false;
    /**
     * Copy of the Loading intent extra. When it is true, a successful access-rights reply goes on
     * to the questionnaire download instead of closing the progress dialog.
     */
    private Boolean loading;
    Bundle b_val;
    private boolean isLogin;
    /**
     * One progress dialog for every network step. Each step calls show again even when the dialog
     * is already up, and the step that ends a chain dismisses or cancels it.
     */
    public static ProgressDialog dialog;
    /**
     * Source of the stored server message that onClick checks for an expired subscription.
     */
    private static SharedPreference sharedPreference;
    private LinearLayout ll_allhomebtnlayout;
    /**
     * Setup rights read from the server. SetUpData shows the template, location and category
     * buttons only for the rights that are true, and shows no dialog when all three are false.
     */
    private Boolean AccessTemplate = false, AccessLocation = false, AccessCategories = false;
    /**
     * These three lists are rebuilt by FILL_DATA from the local tables. Their sizes decide which
     * missing-data alert, if any, stops the chosen button.
     */
    private ArrayList<TempGetSet> templist = new ArrayList<TempGetSet>();
    private ArrayList<DeptGetSet> deptlist = new ArrayList<DeptGetSet>();
    private ArrayList<Questionair> quelist = new ArrayList<Questionair>();
    /**
     * Id of the button that started the current fetch chain. getLocations uses it to skip
     * categories for audit history, and FILL_DATA uses it to pick the screen. Its start value of 0
     * matches none of the button cases.
     */
    public int buttonId = 0;
    /**
     * Server message loaded from preferences in onCreate. The create and archive buttons compare
     * it with the expired-subscription text, ignoring case.
     */
    public String message;

    /**
     * Only stores the given context in the static field. None of the setup in onCreate runs for an
     * instance built this way.
     */
    public HomeActivity(Context home) {
        context = home;

    }

    /**
     * No-argument constructor, which the system uses when it creates the activity.
     */
    public HomeActivity() {
    }

    /**
     * Reads the user's data from the local auth table, wires every button to onClick, and prepares
     * the shared progress dialog and the not-connected alert. It ends by checking the network and
     * asking the server for access rights.
     */
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Crash reporting starts before the layout and database work, so failures later in this
        // method are reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.home_lay);
        sharedPreference = new SharedPreference(HomeActivity.this);
        dbAdapters = DatabaseHelper.getDBAdapterInstance(this);
        // Any error from createDataBase is printed and ignored, so openDataBase runs whether or
        // not creation succeeded.
        try
        {
            dbAdapters.createDataBase();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        dbAdapters.openDataBase();
        AuthTblGetSet getSetauth = dbAdapters.selectAuthTblData();
        // If any getter here throws, the empty catch leaves the remaining static fields as they
        // were (null the first time) and skips the close.
        try
        {
            UID = getSetauth.getUser_ID();
            Admin_ID = getSetauth.getAdmin_ID();
            Branding = getSetauth.getBranding();
            LIMIT = getSetauth.getLimit();
            APPLY_LIMIT = getSetauth.getApply_Limit();
            dbAdapters.close();
        } catch (Exception e)
        {
        }
        // The LangID resource has to hold a decimal integer; otherwise parseInt throws and the
        // activity fails to start.
        LangID = Integer.parseInt(getString(R.string.LangID));
        isLogin = getIntent().getBooleanExtra("IsLogin", false);

        message = sharedPreference.getMessage();
        CreateAudit = (Button) findViewById(R.id.btnCreateAudit);
        ManageAudit = (Button) findViewById(R.id.btnMngAudit);
        AuditHistory = (Button) findViewById(R.id.btnManageHistory);
        SyncData = (Button) findViewById(R.id.btnSyncData);
        UserProfile = (Button) findViewById(R.id.btnUsrProfile);
        UploadProject = (Button) findViewById(R.id.btnUploadProject);
        btnSetUp = (Button) findViewById(R.id.btnSetUp);
        ll_allhomebtnlayout = (LinearLayout) findViewById(R.id.ll_allhomebtnlayout);
        NiftyApps = (Button) findViewById(R.id.btnInfo);
        // Not cancelable, so the user cannot close it; it stays up until a network step dismisses
        // or cancels it.
        dialog = new ProgressDialog(HomeActivity.this);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        CreateAudit.setOnClickListener(this);
        ManageAudit.setOnClickListener(this);
        AuditHistory.setOnClickListener(this);
        SyncData.setOnClickListener(this);
        UserProfile.setOnClickListener(this);
        UploadProject.setOnClickListener(this);
        btnSetUp.setOnClickListener(this);
        NiftyApps.setOnClickListener(this);

        // Logs the maximum heap in megabytes. For a 256 MB limit, 268435456 / 1024 / 1024 gives
        // 256.
        long maxHeapMb = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        System.out.println("Heap is :::" + maxHeapMb);
        // The OK button only closes the alert. Nothing is retried, so the user has to press a
        // button again once a network is available.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.notconnected))
                .setCancelable(false)

                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        alert = builder.create();

        // Read before SetSynchronizeData so the access-rights reply knows whether to go on to the
        // questionnaire download.
        loading = getIntent().getBooleanExtra("Loading", false);
        SetSynchronizeData();
    }

    /**
     * Hides the sync button. It then asks the server for access rights if a network is active or
     * connecting, and shows the not-connected alert otherwise.
     */
    public void SetSynchronizeData()
    {
        SyncData.setVisibility(View.GONE);
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
        {
            connected = true;
        }

        if (connected)
        {
            getAceessRights();
        } else
        {
            alert.show();
        }
    }

    /**
     * Routes each home button. Create, manage, history and setup all start the fetch chain through
     * getTemplateDatas and differ only in buttonId. Upload and profile check the network first,
     * and the info button opens a mail chooser.
     */
    public void onClick(View v)
    {
        // Network state is read once per click and is used only by the upload and profile cases.
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        switch (v.getId())
        {
            case R.id.btnCreateAudit:
                // The expired-subscription check blocks creating and archiving audits, while
                // manage and setup still run their chains.
                if (message.equalsIgnoreCase("Subscription is expired"))
                {
                    OpenDialog(getString(R.string.error_account_subscription));
                } else
                {
                    // buttonId is set after the chain starts. This works because the callbacks
                    // that read it run later on the main thread, after this click handler has
                    // returned.
                    getTemplateDatas();
                    buttonId = R.id.btnCreateAudit;
                }
                break;
            case R.id.btnMngAudit:
                getTemplateDatas();
                buttonId = R.id.btnMngAudit;
                break;
            case R.id.btnManageHistory:
                if (message.equalsIgnoreCase("Subscription is expired"))
                {
                    OpenDialog("Subscription is Expired. You can not Archive audit.");
                } else
                {
                    getTemplateDatas();
                    buttonId = R.id.btnManageHistory;
                }
                break;
            case R.id.btnInfo:
                // Footer is empty when Branding is exactly "no", and otherwise eight newlines
                // followed by a credit line. Calling equals on a null Branding would throw here.
                String strfooter = (Branding.equals("no")) ? "" : "\n\n\n\n\n\n\n\n Powered by Sample Labs";
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // Both addresses come from string resources and go into the To field of the mail.
                String[] recipients = {getResources().getString(R.string.niftymailid), getResources().getString(R.string.supportmailid)};
                // The body holds only the footer, so with Branding "no" the mail starts blank.
                String mailBody = "" + strfooter;
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.inquiry));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
                // A chooser lets the user pick which mail app handles the send intent.
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.sendmail)));
                break;
            case R.id.btnSetUp:
                // Here buttonId is set before the chain starts. FILL_DATA will only open the setup
                // dialog for this button.
                buttonId = R.id.btnSetUp;
                getTemplateDatas();
                break;
            case R.id.btnUploadProject:
                // An active or connecting network sets connected, and only then is the upload
                // offered.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                {
                    connected = true;
                }

                if (connected)
                {
                    Upload();
                } else
                {
                    alert.show();
                }

                break;

            case R.id.btnUsrProfile:
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                {
                    connected = true;
                }

                if (connected)
                {
                    // finish removes the home screen from the back stack, so pressing back on the
                    // profile screen does not return here.
                    startActivity(new Intent(this, UserProfileActivity.class));
                   this.finish();
                } else
                {
                    alert.show();
                }
                break;
        }
    }

    /**
     * Shows the given text in a custom dialog with no title, sized to 70% of the screen width. On
     * a screen 1080 pixels wide, the width becomes (int)(1080 * 0.7f) = 756 and the height wraps
     * its content.
     */
    public void OpenDialog(String value)
    {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subscription);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current window attributes first keeps every other setting, so only width and
        // height are replaced.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * 0.7f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
        Button button = (Button) dialog.findViewById(R.id.btnok);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The OK button only closes this local dialog; it does not touch the shared
                // progress dialog.
                dialog.dismiss();
            }
        });
        tvmessage.setText(value);
        dialog.show();
    }

    /**
     * Shows the progress dialog and fetches the rights for Admin_ID and UID. Each recognised right
     * string either reveals a home button or sets a setup flag, and unrecognised strings are
     * ignored.
     */
    public void getAceessRights()
    {
        dialog.show();
        final ApiInterface apiService =
                ApiClient.getClientWithToken(this).create(ApiInterface.class);

        Call<JsonObject> call = apiService.getAccessRights(Admin_ID, UID);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        // The Gson body is turned back into text and parsed again with org.json,
                        // so the rest of the method can use JSONObject and JSONArray.
                        JsonParser parser = new JsonParser();
                        JsonObject mainObject = parser.parse(response.body().toString()).getAsJsonObject();
                        JSONObject object = new JSONObject(mainObject.toString());
                        // The result array is read before isError is checked, so a reply without
                        // it throws straight to the catch and no button changes.
                        JSONArray jsonArray = object.getJSONArray("result");
                        if (!object.getBoolean("isError"))
                        {
                            System.out.println("Lenght Temp returned is :" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                Log.d("ArrayValue", "=" + jsonArray.get(i));
                                // get returns the stored element, so equals matches only a string
                                // element with exactly this text, case included; "Manage_Audit"
                                // would be ignored.
                                if (jsonArray.get(i).equals("manage_audit"))
                                {
                                    ManageAudit.setVisibility(View.VISIBLE);
                                } else if (jsonArray.get(i).equals("create_audit"))
                                {
                                    CreateAudit.setVisibility(View.VISIBLE);
                                } else if (jsonArray.get(i).equals("location"))
                                {
                                    AccessLocation = true;
                                } else if (jsonArray.get(i).equals("template"))
                                {
                                    AccessTemplate = true;
                                } else if (jsonArray.get(i).equals("category"))
                                {
                                    AccessCategories = true;
                                } else if (jsonArray.get(i).equals("archive"))
                                {
                                    AuditHistory.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } catch (Exception e)
                    {
                        System.out.println("Exception in On post execute");
                        e.printStackTrace();
                        Log.d("Error", "=" + e.getMessage());
                    }
                    // A successful HTTP reply reaches this check even if parsing failed. It goes
                    // on to the questionnaire download when Loading was set, and that chain closes
                    // the dialog itself.
                    if (loading)
                    {
                        getQuestionnair();
                    } else
                    {
                        dialog.cancel();
                    }
                } else
                {
                    // For a non-2xx reply, the dialog closes and the buttons and setup flags stay
                    // as they were.
                    dialog.cancel();
                    Log.d("Something_Went_Wrong", "=" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                // A network failure or an unreadable body closes the dialog and shows a short
                // toast.
                dialog.cancel();
                Log.d("failure", "=" + t.getLocalizedMessage());
                Toast.makeText(HomeActivity.this, "Something want to wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the setup dialog with one button for each granted right. Each button opens its add
     * screen with UID and Admin_ID passed as the UID and AID extras, then closes the dialog. The
     * dialog is shown only when at least one right is granted.
     */
    public void SetUpData()
    {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setup);

        final Button btnTemplate = (Button) dialog.findViewById(R.id.btnTemplate);
        Button btnLocation = (Button) dialog.findViewById(R.id.btnLocation);
        Button btnCategories = (Button) dialog.findViewById(R.id.btnCategories);

        if (AccessLocation || AccessCategories || AccessTemplate)
        {
            if (AccessLocation)
            {
                btnLocation.setVisibility(android.view.View.VISIBLE);
            } else
            {
                btnLocation.setVisibility(android.view.View.GONE);
            }
            if (AccessCategories)
            {
                btnCategories.setVisibility(android.view.View.VISIBLE);
            } else
            {
                btnCategories.setVisibility(android.view.View.GONE);
            }
            if (AccessTemplate)
            {
                btnTemplate.setVisibility(android.view.View.VISIBLE);
            } else
            {
                btnTemplate.setVisibility(android.view.View.GONE);
            }
            // The close icon is looked up only in this branch because the dialog is shown only
            // here.
            ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);
            btnTemplate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(HomeActivity.this, AddTemplateActivity.class);
                    intent.putExtra("UID", UID);
                    intent.putExtra("AID", Admin_ID);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            btnLocation.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(HomeActivity.this, AddLocationActivity.class);
                    intent.putExtra("UID", UID);
                    intent.putExtra("AID", Admin_ID);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            btnCategories.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(HomeActivity.this, AddCategoriesActivity.class);
                    intent.putExtra("UID", UID);
                    intent.putExtra("AID", Admin_ID);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            closeDialog.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else
        {
            dialog.dismiss();
        }

    }

    /**
     * First step of the fetch chain. It shows the progress dialog, calls deleteTable on the local
     * database, then fetches the templates for superadminid and uid and stores each one with its
     * two logos. Whatever the outcome, it goes on to getLocations.
     */
    public void getTemplateDatas()
    {
        dialog.show();
        // dbopenOrNot decides whether openDataBase runs before deleteTable. deleteTable runs
        // before the request is sent, so whatever it removes stays removed even if the request
        // then fails.
        if (dbAdapters.dbopenOrNot())
        {
            dbAdapters.openDataBase();
        }
        dbAdapters.deleteTable();
        dbAdapters.close();

        final ApiInterface apiService =
                ApiClient.getClientWithToken(this).create(ApiInterface.class);
        // The server expects the admin and user ids under the keys superadminid and uid in this
        // request.
        HashMap<String, String> map = new HashMap<>();
        map.put("superadminid", Admin_ID);
        map.put("uid", UID);
        Call<JsonObject> call = apiService.getTemplate(map);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response)
            {
                // getImage reads the logos over the network, which the main thread may not do. The
                // rows are stored on a worker thread, and the chain goes on on the main thread.
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        if (response.isSuccessful())
                        {
                            try
                            {
                                JsonParser parser = new JsonParser();
                                JsonObject mainObject = parser.parse(response.body().toString()).getAsJsonObject();
                                JSONObject object = new JSONObject(mainObject.toString());
                                JSONArray jsonArray = object.getJSONArray("result");
                                if (!object.getBoolean("isError"))
                                {
                                    System.out.println("Lenght Temp returned is :" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        System.out.println("TEMPLATE id IS " + obj.get("template_id").toString());
                                        // The database is opened and closed around each template
                                        // rather than once for the whole loop.
                                        dbAdapters.openDataBase();
                                        String Type = obj.get("template_type").toString();
                                        // Server type codes are stored as words: "o" becomes "Own"
                                        // and "c" becomes "Client", and any other code is kept as
                                        // it came. UploadDatas maps them back, sending "o" for
                                        // "Own" and "c" for any other value.
                                        if (Type.equals("o"))
                                        {
                                            Type = "Own";
                                        } else if (Type.equals("c"))
                                        {
                                            Type = "Client";
                                        } else
                                        {
                                            System.out.println("impossible");
                                        }
                                        // A failed download is caught inside getImage, which
                                        // returns null. A missing logo key throws here instead,
                                        // leaving the remaining logo null while the template is
                                        // still inserted.
                                        byte[] AuditorLogo = null;
                                        byte[] ClientLogo = null;
                                        try
                                        {
                                            AuditorLogo = getImage(obj.get("auditor_clogo").toString());
                                            ClientLogo = getImage(obj.get("client_clogo").toString());
                                        } catch (Exception e)
                                        {
                                            Log.d("Error", "=" + e.getMessage());
                                        }

                                        // The logo URLs are stored next to their downloaded bytes.
                                        // The last argument is always "1", and a missing key
                                        // throws to the outer catch, which ends the loop.
                                        dbAdapters.Insert_Template(obj.get("template_id").toString(), obj.get("template_name").toString(), obj.get("auditor_cname").toString(), obj.get("auditor_clogo").toString(), obj.get("client_cname").toString(), obj.get("client_clogo").toString(), Type, obj.getString("template_timestamp"), UID, obj.get("super-admin_id").toString(), AuditorLogo, ClientLogo, obj.get("modified_date").toString(), "1");
                                        dbAdapters.close();
                                    }

                                }

                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                System.out.println("System in on Post Execute");
                            }
                        } else
                        {
                            Log.d("Something_Went_Wrong", "=" + response.errorBody());
                        }
                        // This runs after a success, an error reply or a parse failure alike, so
                        // getLocations always follows once a reply arrives.
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                getLocations();
                            }
                        });
                    }
                }).start();
            }

            // Without a reply no templates are stored, but the chain still goes on so that
            // FILL_DATA can report what is missing.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                getLocations();
                Log.d("OnFailure", "=" + t.getMessage());
            }
        });
    }

    /**
     * Second step of the chain. It fetches the locations and stores each one as a department row,
     * and it reads result without checking isError.
     */
    public void getLocations()
    {
        dialog.show();
        final ApiInterface apiService =
                ApiClient.getClientWithToken(this).create(ApiInterface.class);

        Call<JsonObject> call = apiService.getLocationDatas(Admin_ID, UID);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    Log.d("responsesLocation", "Responses=" + response.body());
                    try
                    {
                        JsonParser parser = new JsonParser();
                        JsonObject mainObject = parser.parse(response.body().toString()).getAsJsonObject();
                        JSONObject object = new JSONObject(mainObject.toString());
                        JSONArray jsonArray = object.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            dbAdapters.openDataBase();
                            // Each location goes into the department table with its server ids and
                            // dates. A missing key throws and stops the loop, keeping the rows
                            // already inserted.
                            dbAdapters.Insert_Mng_Dept(obj.get("locid").toString(),
                                    obj.get("locname").toString(), obj.get("loctimestamp").toString(),
                                    UID, obj.get("super-admin_id").toString(), obj.get("locupdateddate").toString(), "1");
                            dbAdapters.close();
                        }
                    } catch (Exception e)
                    {
                        System.out.println("Exception in On post execute");
                        e.printStackTrace();

                    }
                } else
                {
                    Log.d("responses", "Responses=" + response.errorBody());
                }

                // Audit history needs no categories, so that button goes straight to FILL_DATA,
                // and every other button fetches categories first. The failure branch below makes
                // the same choice.
                if (buttonId != R.id.btnManageHistory)
                {
                    getCategorie();
                } else
                {
                    FILL_DATA();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                if (buttonId != R.id.btnManageHistory)
                {
                    getCategorie();
                } else
                {
                    FILL_DATA();
                }
                Log.d("OnFailure", "=" + t.getMessage());
            }
        });
    }

    /**
     * Third step, skipped for audit history. It fetches the categories, stores each row with the
     * local UID, and always ends in FILL_DATA.
     */
    public void getCategorie()
    {
        dialog.show();
        final ApiInterface apiService =
                ApiClient.getClientWithToken(this).create(ApiInterface.class);

        Call<JsonObject> call = apiService.getCategoriesDatas(Admin_ID, UID);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    Log.d("responsesCategories", "Responses=" + response.body());
                    try
                    {
                        JsonParser parser = new JsonParser();
                        JsonObject mainObject = parser.parse(response.body().toString()).getAsJsonObject();
                        JSONObject object = new JSONObject(mainObject.toString());
                        JSONArray jsonArray = object.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            dbAdapters.openDataBase();
                            // Each category row gets the "1" constant as its last argument, as the
                            // other stored rows do.
                            dbAdapters.Insert_category(obj.get("catid").toString(), obj.get("catname").toString(), obj.get("cattimestamp").toString(), UID, obj.get("super-admin_id").toString(), obj.get("catupdateddate").toString(), "1");
                            dbAdapters.close();
                        }
                    } catch (Exception e)
                    {
                        System.out.println("Exception in On post execute");
                        e.printStackTrace();
                        Log.d("Error", "=" + e.getMessage());
                    }
                } else
                {
                    Log.d("responses", "Responses=" + response.errorBody());
                }
                // FILL_DATA is reached after a success, an error reply or a parse error alike.
                FILL_DATA();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                FILL_DATA();
                Log.d("failure", "Responses=" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Runs when the Loading extra was set. It calls deleteLoadingtable, fetches the questionnaires
     * for Admin_ID, stores each one, and collects their qid values so it can request their
     * sections and then their questions.
     */
    public void getQuestionnair()
    {
        // deleteLoadingtable runs before the request is sent, so it takes effect even if the fetch
        // fails.
        dbAdapters.openDataBase();
        dbAdapters.deleteLoadingtable();
        dbAdapters.close();
        // A qid is added only after its row is inserted, so a row that throws leaves out its own
        // qid and all later ones.
        final ArrayList<String> load_que = new ArrayList<String>();
        final ApiInterface apiService =
                ApiClient.getClientWithToken(this).create(ApiInterface.class);

        Call<JsonObject> call = apiService.getQuestionnireDatas(Admin_ID);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    Log.d("responsesQuestionnire", "Responses=" + response.body());
                    try
                    {
                        JsonParser parser = new JsonParser();
                        JsonObject mainObject = parser.parse(response.body().toString()).getAsJsonObject();
                        JSONObject object = new JSONObject(mainObject.toString());
                        JSONArray jsonArray = object.getJSONArray("result");

                        if (jsonArray.length() != 0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                dbAdapters.openDataBase();
                                dbAdapters.Insert_Copy_Questionary(obj.get("qid").toString(), obj.get("title").toString(), UID, obj.get("superadminid").toString(), obj.getString("copyfrom"), obj.getString("timestamp"), obj.getString("audittype"), obj.getString("updateddate"), "1");
                                dbAdapters.close();
                                load_que.add(obj.getString("qid"));
                            }
                        }
                    } catch (Exception e)
                    {
                        System.out.println("Exception in doinbackground");
                        e.printStackTrace();
                    }

                    // With no qids there is nothing more to request, so the dialog is closed here
                    // and the chain ends.
                    if (load_que.size() == 0)
                    {
                        System.out.println("No questionnaire to load");
                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                    } else
                    {
                        // Joins the qids with commas and no trailing comma. For qids 4, 7 and 9
                        // the loop adds "4,", then "7,", then "9", giving "4,7,9".
                        String qidstring = "";
                        for (int z = 0; z < load_que.size(); z++)
                        {
                            if (z == load_que.size() - 1)
                            {
                                qidstring += load_que.get(z);
                            } else
                            {
                                qidstring += load_que.get(z) + ",";
                            }
                        }
                        setSectionData(Admin_ID, qidstring);
                    }
                } else
                {
                    // A non-2xx reply ends the chain before any section or question request is
                    // made.
                    dialog.cancel();
                    Log.d("response fail", "Responses=" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                dialog.cancel();
                Log.d("OnFailure", "=" + t.getMessage());
            }
        });
    }

    /**
     * Fetches the sections for the comma-separated qids and stores each one with UID and Admin_ID.
     * Any HTTP reply then goes on to setQuestionData, while a network failure cancels the dialog
     * and ends the chain.
     */
    public void setSectionData(String Adminid, final String qidstring)
    {
        dialog.show();
        final ApiInterface apiService =
                ApiClient.getClientWithToken(this).create(ApiInterface.class);

        Call<JsonObject> call = apiService.getSectionsData(Adminid, qidstring);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    Log.d("responseSection", "=" + response.body());
                    int pre = 0;
                    try
                    {
                        JsonParser parser = new JsonParser();
                        JsonObject mainObject = parser.parse(response.body().toString()).getAsJsonObject();
                        JSONObject object = new JSONObject(mainObject.toString());
                        JSONArray jsonArray = object.getJSONArray("result");
                        if (jsonArray.length() > 0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                dbAdapters.openDataBase();
                                pre++;
                                // Each section row gets its id, number, title, owning qid and
                                // category from the reply, plus the local user and admin ids.
                                dbAdapters.insertsection(obj.getString("sid"), obj.getString("s_no"), obj.getString("s_title"), obj.getString("qid"), UID, Admin_ID, obj.getString("catid"));
                                dbAdapters.close();
                                if (pre == 2)
                                {
                                    pre = 0;
                                }
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    Log.d("Section", "=" + response.errorBody());
                }
                // Uses the same qid string, so sections and questions cover the same
                // questionnaires.
                setQuestionData(Admin_ID, qidstring);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                dialog.cancel();
                Log.d("failure", "=" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Last step of the questionnaire chain. It fetches the questions for the qids and stores each
     * one, then dismisses the dialog whether the reply succeeds, fails or cannot be parsed.
     */
    public void setQuestionData(String Adminid, String qidstring)
    {
        dialog.show();
        final ApiInterface apiService =
                ApiClient.getClientWithToken(this).create(ApiInterface.class);

        Call<JsonObject> call = apiService.getQuestionsData(Adminid, qidstring);
        call.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    Log.d("responseQuestion", "=" + response.body());
                    try
                    {
                        JsonParser parser = new JsonParser();
                        JsonObject mainObject = parser.parse(response.body().toString()).getAsJsonObject();
                        JSONObject object = new JSONObject(mainObject.toString());
                        JSONArray jsonArray = object.getJSONArray("result");
                        if (jsonArray.length() > 0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                dbAdapters.openDataBase();
                                // The third argument is always an empty string, and uid here comes
                                // from each question in the reply rather than from the local UID.
                                dbAdapters.insertQuestion(obj.get("que_id").toString(), obj.get("qid").toString(), "", obj.get("question").toString(), obj.get("uid").toString(),
                                        obj.get("superadminid").toString(), obj.get("sid").toString(), obj.get("catid").toString(), obj.get("type").toString(),
                                        obj.get("c_field1").toString(), obj.get("c_field2").toString());
                                dbAdapters.close();
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.d("Exceptions", "=" + e.getMessage());
                    }
                } else
                {
                    Log.d("Responses", "=" + response.errorBody());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                Log.d("failure", "=" + t.getLocalizedMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the user's syncable projects. With none, it shows a notice; otherwise it asks for
     * confirmation and, on Yes, passes the list to UploadDatas.
     */
    public void Upload()
    {
        dbAdapters.openDataBase();
        Log.d("TAG", "uid :" + UID);
        final List PrjSyncList = dbAdapters.SelectSyncableProjects(UID);
        if (PrjSyncList.size() == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.DiaSync))
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
            // A local alert that hides the not-connected alert field of the same name.
            AlertDialog alert = builder.create();
            alert.setTitle(getResources().getString(R.string.fivesaudit));
            alert.show();
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.UploadAudit))
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialogInterface, int id)
                        {
                            HomeActivity.dialog.cancel();
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // The whole list goes to UploadDatas, which sends every project in one
                            // pass.
                            UploadDatas(PrjSyncList);
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getResources().getString(R.string.fivesaudit));
            alert.show();
        }
    }

    /**
     * Sends each project in two stages. First the project fields go as one request, whose reply
     * carries the server's project_id. Then, in that reply's callback, the project's answers go as
     * a JSON string together with one file part for each image, video or audio. The local project
     * and review rows are deleted only when the second reply reports no error. Every project's
     * first request is started in the same loop, and each has its own callbacks.
     */
    public void UploadDatas(List<CreateAuditGetSet> Project)
    {
        // tem_type and S_Audit_type are declared outside the loop, so a project with a null
        // template type, or an audit type matching none of the four strings, is sent with the
        // previous project's code, or "" for the first project.
        String tem_type = "";
        // One map is refilled for each project, and the same keys are overwritten every time.
        Map<String, Object> params = new HashMap<>();
        String quecat = "";
        String S_Audit_type = "";
        for (int i = 0; i < Project.size(); i++)
        {
            // The shared progress dialog is shown for every project, but the first callback that
            // dismisses it closes it for all of them.
            dialog.show();
            // Declared final so that each project's callbacks keep their own project while the
            // loop moves on.
            final CreateAuditGetSet getSetaudit = Project.get(i);
            PID = getSetaudit.getPID();

            if (Project.size() == 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);
                builder.setMessage(
                        getResources().getString(
                                R.string.DiaSync))
                        .setCancelable(false)
                        .setNegativeButton(
                                getResources().getString(
                                        R.string.OK),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int id)
                                    {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert1 = builder.create();
                alert1.setTitle(getResources().getString(R.string.fivesaudit));
                alert1.show();
            } else
            {
                params.put("superadminid", Admin_ID);
                params.put("uid", UID);
                // pid sends getSYNC_PID, while the local rows are looked up and deleted later by
                // getPID.
                params.put("pid", getSetaudit.getSYNC_PID());
                params.put("tid", getSetaudit.getTempID());
                params.put("tname", getSetaudit.getTempName());
                params.put("lid", getSetaudit.getDeptID());
                params.put("locname", getSetaudit.getDeptName());
                params.put("qid", getSetaudit.getQID());
                params.put("title", getSetaudit.getTitle());
                params.put("audited_date", getSetaudit.getPDate());
                params.put("acname", getSetaudit.getAuditorCName());
                params.put("aclogo", getSetaudit.getAuditorCLogo());
                // Client name and logo are sent as "" when empty, or when they hold the text
                // "null" in any letter case, such as "NULL".
                params.put("ccname", !TextUtils.isEmpty(getSetaudit.getClientCName()) && !getSetaudit.getClientCName().equalsIgnoreCase("null") ?
                        getSetaudit.getClientCName() : "");
                params.put("cclogo", !TextUtils.isEmpty(getSetaudit.getClientCLogo()) && !getSetaudit.getClientCLogo().equalsIgnoreCase("null") ?
                        getSetaudit.getClientCLogo() : "");
                if (getSetaudit.getTempType() != null)
                {
                    if (getSetaudit.getTempType().equals("Own"))
                    {
                        tem_type = "o";
                    } else
                    {
                        tem_type = "c";
                    }
                }
                params.put("ttype", tem_type);
                params.put("status", getSetaudit.getSYNC_STATUS());
                params.put("status_progress", getSetaudit.getStatus());
                params.put("notes", "" + getSetaudit.getNotes());
                params.put("auditedby", getSetaudit.getAuditedBy());
                // Audit types are matched against localized strings, ignoring case: full gives
                // "1", follow-up "2", roll-on "3" and cyclic "4". A null audit type would throw
                // here.
                if (getSetaudit.getAudit_type().equalsIgnoreCase(getString(R.string.full_audit)))
                {
                    S_Audit_type = "1";
                } else if (getSetaudit.getAudit_type().equalsIgnoreCase(getString(R.string.follow_up_audit)))
                {
                    S_Audit_type = "2";
                } else if (getSetaudit.getAudit_type().equalsIgnoreCase(getString(R.string.roll_on_audit)))
                {
                    S_Audit_type = "3";
                } else if (getSetaudit.getAudit_type().equalsIgnoreCase(getString(R.string.cyclic_audit)))
                {
                    S_Audit_type = "4";
                }
                params.put("audit_type", S_Audit_type);
                params.put("pre_audit_id", getSetaudit.getPre_audit());
                params.put("categoryid", getSetaudit.getCat());
                // The question-category choice becomes a code. The placeholder text gives "", the
                // "non" resource gives "1", the Yes resource gives "2" and anything else gives
                // "0". The placeholder check is case-sensitive, while the other two ignore case.
                quecat = getSetaudit.getQue_cat();
                if (!quecat.equals(getString(R.string.sel_quecat)))
                {
                    System.out.println("quecat:" + quecat);
                    if (quecat.equalsIgnoreCase(getString(R.string.non)))
                    {
                        quecat = "1";
                    } else if (quecat.equalsIgnoreCase(getString(R.string.Yes)))
                    {
                        quecat = "2";
                    } else
                    {
                        quecat = "0";
                    }
                } else
                {
                    quecat = "";
                }
                params.put("option", quecat);
            }
            final ApiInterface apiService =
                    ApiClient.getClientWithToken(this).create(ApiInterface.class);

            // The first request carries only the project fields; the answers and files follow once
            // this reply has returned.
            Call<JsonObject> call = apiService.getUploadData(params);
            call.enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {
                    if (response.isSuccessful())
                    {
                        try
                        {
                            // The Gson body's text is parsed directly with org.json to reach
                            // result.project_id.
                            JSONObject jeson = new JSONObject(response.body().toString());
                            dbAdapters.openDataBase();
                            JSONObject AuditDetailObject = jeson.getJSONObject("result");
                            JsonPID = AuditDetailObject.getString("project_id");
                            // The server's project_id is written back to the local project, then
                            // sent again with the answers below.
                            dbAdapters.Update_TblProjectSYNCPID(getSetaudit.getPID(), JsonPID);
                            dbAdapters.close();
                        } catch (JSONException e)
                        {
                            // A reply without result or project_id ends here, and the local copy
                            // stays for another try.
                            e.printStackTrace();
                            dbAdapters.close();
                            dialog.dismiss();
                            Toast.makeText(HomeActivity.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dbAdapters.openDataBase();
                        // Review rows are read by the local PID. If there are none, the user is
                        // told to create a new audit and nothing more is sent for this project.
                        List reviewList = dbAdapters.selectTblPrjReview(getSetaudit.getPID());
                        if (reviewList.size() == 0)
                        {
                            Toast.makeText(HomeActivity.this, "Data Are Not There Please Create New Audit.", Toast.LENGTH_SHORT).show();
                            if (dialog.isShowing())
                            {
                                dialog.dismiss();
                            }
                        } else
                        {
                            JSONObject obj = null;
                            JSONArray jarray = new JSONArray();
                            try
                            {
                                for (int a = 0; a < reviewList.size(); a++)
                                {
                                    obj = new JSONObject();
                                    // The queid key carries getQAID, and the qaid key carries
                                    // getQueID.
                                    obj.put("queid", String.valueOf(((TblProjectReviewGetSet) reviewList.get(a)).getQAID()));
                                    obj.put("qaid", String.valueOf(((TblProjectReviewGetSet) reviewList.get(a)).getQueID()));
                                    obj.put("answer", ((TblProjectReviewGetSet) reviewList.get(a)).getYNStatus());
                                    // An answer of "0" always sends an empty problem, whatever
                                    // problem text is stored.
                                    if (((TblProjectReviewGetSet) reviewList.get(a)).getYNStatus().equals("0"))
                                    {
                                        obj.put("problem", "");
                                    } else
                                    {
                                        obj.put("problem", ((TblProjectReviewGetSet) reviewList.get(a)).getProblem());
                                    }
                                    if (TextUtils.isEmpty(((TblProjectReviewGetSet) reviewList.get(a)).getComment()))
                                    {
                                        obj.put("comment", "");
                                    } else
                                    {
                                        obj.put("comment", ((TblProjectReviewGetSet) reviewList.get(a)).getComment());
                                    }

                                    // attachment is always sent empty; files travel only as the
                                    // media parts.
                                    obj.put("attachment", "");
                                    if (TextUtils.isEmpty(((TblProjectReviewGetSet) reviewList.get(a)).getImage()))
                                    {
                                        obj.put("image", "");
                                    } else
                                    {
                                        // Media fields carry a part name, not a path. The review
                                        // at index 3 with an image sends "image_que_3", and the
                                        // loop below adds the file part under that same name
                                        // because both loops use the same index.
                                        obj.put("image", "image_que_" + String.valueOf(a));
                                    }
                                    if (TextUtils.isEmpty(((TblProjectReviewGetSet) reviewList.get(a)).getVideo()))
                                    {
                                        obj.put("video", "");
                                    } else
                                    {
                                        obj.put("video", "video_que_" + String.valueOf(a));
                                    }
                                    if (TextUtils.isEmpty(((TblProjectReviewGetSet) reviewList.get(a)).getAudio()))
                                    {
                                        obj.put("audio", "");
                                    } else
                                    {
                                        obj.put("audio", "audio_que_" + String.valueOf(a));
                                    }
                                    // option drops its last character, so "a,b," is sent as "a,b".
                                    // A null or empty option gives null, which isEmpty treats as
                                    // empty, so "" is sent.
                                    if (TextUtils.isEmpty(removeLastChar(((TblProjectReviewGetSet) reviewList.get(a)).getOption())))
                                    {
                                        obj.put("option", "");
                                    } else
                                    {
                                        obj.put("option", removeLastChar(((TblProjectReviewGetSet) reviewList.get(a)).getOption()));
                                    }
                                    jarray.put(obj);
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                                Log.d("Error", "=" + e.getMessage());
                            }
                            String answersJson = jarray.toString();
                            List<MultipartBody.Part> parts = new ArrayList<>();
                            // A file part is added only for a non-empty path, named with the same
                            // index b as the JSON entries above.
                            for (int b = 0; b < reviewList.size(); b++)
                            {
                                if (!TextUtils.isEmpty(((TblProjectReviewGetSet) reviewList.get(b)).getImage()))
                                {
                                    // create part for file (photo, video, ...)
                                    parts.add(prepareFilePartImage("image_que_" + b, ((TblProjectReviewGetSet) reviewList.get(b)).getImage()));
                                }
                                if (!TextUtils.isEmpty(((TblProjectReviewGetSet) reviewList.get(b)).getVideo()))
                                {
                                    // create part for file (photo, video, ...)
                                    parts.add(prepareFilePartVideo("video_que_" + b, ((TblProjectReviewGetSet) reviewList.get(b)).getVideo()));
                                }
                                if (!TextUtils.isEmpty(((TblProjectReviewGetSet) reviewList.get(b)).getAudio()))
                                {
                                    // create part for file (photo, video, ...)
                                    parts.add(prepareFilePartAudio("audio_que_" + b, ((TblProjectReviewGetSet) reviewList.get(b)).getAudio()));
                                }
                            }

                            final ApiInterface apiService =
                                    ApiClient.getClientWithToken(HomeActivity.this).create(ApiInterface.class);
                            // Admin_ID, the answers JSON, the server project id and the
                            // questionnaire id go as plain form fields beside the file parts.
                            Call<QuestionaryResp> uploadCall = apiService.getUploadFilesQuestionData(createPartFromString(Admin_ID), createPartFromString(answersJson), createPartFromString(JsonPID), createPartFromString(String.valueOf(getSetaudit.getQID())), parts);
                            uploadCall.enqueue(new Callback<QuestionaryResp>()
                            {
                                @Override
                                public void onResponse(Call<QuestionaryResp> call, Response<QuestionaryResp> response)
                                {
                                    if (response.isSuccessful())
                                    {
                                        dialog.dismiss();
                                        Log.d("Response", "=" + response.body());
                                        QuestionaryResp resp = response.body();
                                        // Only a reply with no error flag deletes the local
                                        // project and its review rows; otherwise they stay for the
                                        // next upload.
                                        if (!resp.getIsError())
                                        {
                                            dbAdapters.openDataBase();
                                            dbAdapters.delete_AuditHistory_TblProject(getSetaudit.getPID());
                                            dbAdapters.delete_AuditHistory_TblProjectReview(getSetaudit.getPID());
                                            Toast.makeText(HomeActivity.this, getResources().getString(R.string.uploadsuccess), Toast.LENGTH_LONG).show();
                                            dbAdapters.close();
                                        } else
                                        {
                                            Log.d("Response", "status = 0");
                                            Toast.makeText(HomeActivity.this, getResources().getString(R.string.uploadunsuccess), Toast.LENGTH_LONG).show();
                                        }
                                    } else
                                    {
                                        dialog.dismiss();
                                        Log.d("Response", "status = " + response.errorBody().toString());
                                        Toast.makeText(HomeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<QuestionaryResp> call, Throwable t)
                                {
                                    dialog.dismiss();
                                    Toast.makeText(HomeActivity.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                                    Log.d("OnFailure", "=" + t.getMessage());
                                }
                            });
                        }
                    } else
                    {
                        dialog.dismiss();
                        // When the first request gets a non-2xx reply, the toast shows the error
                        // body's toString.
                        Toast.makeText(HomeActivity.this, response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    dialog.dismiss();
                    Toast.makeText(HomeActivity.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_SHORT).show();
                    Log.d("failure", "=" + t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Server project id from the most recent first-stage reply, read by that reply's answer
     * upload.
     */
    private String JsonPID;
    /**
     * Local id of the project most recently reached in the upload loop.
     */
    int PID;

    /**
     * Wraps a string as a multipart/form-data body so Retrofit sends it as a text field beside the
     * files.
     */
    private
    @NonNull
    RequestBody createPartFromString(String descriptionString)
    {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartImage(String partName, String fileUri)
    {
        File file = new File(fileUri);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartVideo(String partName, String fileUri)
    {
        File file = new File(fileUri);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("video/*"),
                        file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartAudio(String partName, String fileUri)
    {
        File file = new File(fileUri);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("audio/*"),
                        file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Returns null for null or empty input, and otherwise the string without its last character;
     * for example "ab," becomes "ab".
     */
    public String removeLastChar(String s)
    {
        return (s == null || s.length() == 0)
                ? null
                : (s.substring(0, s.length() - 1));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Shows a message with a single OK button under the app title. FILL_DATA uses it to report
     * missing data.
     */
    public void AlertCall(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.fivesaudit));
        alert.show();
    }

    /**
     * End of the fetch chain. It closes the progress dialog, reloads the template, department and
     * questionnaire lists from the local tables, and opens the screen for buttonId. The setup
     * button only opens the setup dialog. Every other button first needs templates and
     * departments, and all except audit history also need questionnaires.
     */
    public void FILL_DATA()
    {
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
        dbAdapters.openDataBase();
        // Each list is cleared before it is refilled, so rows from an earlier press never stay
        // behind.
        templist.clear();
        List li = dbAdapters.selectAllTemp(UID, Admin_ID);
        for (int i = 0; i < li.size(); i++)
        {
            templist.add((TempGetSet) li.get(i));
        }
        dbAdapters.close();
        dbAdapters.openDataBase();
        deptlist.clear();
        List deptli = dbAdapters.selectAllDept(UID, Admin_ID);
        for (int i = 0; i < deptli.size(); i++)
        {
            deptlist.add((DeptGetSet) deptli.get(i));
        }
        dbAdapters.close();
        dbAdapters.openDataBase();
        quelist.clear();
        // fillspiner also takes LangID, so the questionnaire list depends on the language
        // resource.
        List queli = dbAdapters.fillspiner(UID, Admin_ID, LangID);
        for (int i = 0; i < queli.size(); i++)
        {
            quelist.add((Questionair) queli.get(i));
        }
        dbAdapters.close();
        System.out.println("TempList " + templist);
        System.out.println("DeptList " + deptlist);
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (buttonId == R.id.btnSetUp)
        {
            if (buttonId == R.id.btnSetUp)
            {
                SetUpData();
            }
        } else
        {
            // The checks run in order, so only the first missing kind is reported; with no
            // templates, the department and questionnaire counts are never looked at.
            if (templist.size() == 0)
            {
                AlertCall(getString(R.string.plsyncTemplate));
            } else if (deptlist.size() == 0)
            {
                AlertCall(getString(R.string.plsyncDepartment));
            } else if (buttonId != R.id.btnManageHistory)
            {
                if (quelist.size() == 0)
                {
                    AlertCall(getString(R.string.plsyncQuestionnire));
                } else if (buttonId == R.id.btnCreateAudit)
                {
                    dbAdapters.openDataBase();
                    COUNT = dbAdapters.count_project(UID);
                    dbAdapters.close();
                    System.out.println("COUNT:" + COUNT + " LIMIT:" + LIMIT);
                    // With APPLY_LIMIT "yes" and LIMIT "5", a user with 5 local projects is
                    // stopped, while one with 4 can still create another. Any other APPLY_LIMIT
                    // skips the check, and LIMIT is parsed only when the limit applies.
                    if (APPLY_LIMIT.equals("yes") && COUNT >= Integer.parseInt(LIMIT))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                HomeActivity.this);
                        builder.setMessage(
                                getString(R.string.exceed))
                                .setCancelable(false)
                                .setPositiveButton(
                                        getResources().getString(R.string.OK),
                                        new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog,
                                                                int id)
                                            {
                                                dialog.cancel();
                                            }
                                        })
                                .setNegativeButton(getResources().getString(R.string.visit), new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                                        int id)
                                    {
                                        dialog.cancel();
                                        // The visit button closes the alert and opens a web page
                                        // through ACTION_VIEW.
                                        Uri urlLink = Uri.parse("http://audit-app.example/PricingPlan");
                                        Intent urintent = new Intent(Intent.ACTION_VIEW, urlLink);
                                        HomeActivity.this.startActivity(urintent);
                                    }
                                });
                        AlertDialog alert1 = builder.create();
                        alert1.setTitle(getResources().getString(R.string.fivesaudit));
                        alert1.show();
                    } else
                    {
                        Intent intent = new Intent(HomeActivity.this, CreateAuditView.class);
                        startActivity(intent);
                    }

                } else if (buttonId == R.id.btnMngAudit)
                {
                    Intent intent = new Intent(HomeActivity.this, CreateAuditListing.class);
                    startActivity(intent);
                }
            } else if (buttonId == R.id.btnManageHistory)
            {
                Intent intent = new Intent(HomeActivity.this, AuditHistoryView.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Downloads the whole resource at url into a byte array, using a buffer that starts at 500
     * bytes and grows as bytes are appended. Any error, including a malformed URL, is logged and
     * returns null. It blocks on the network, so callers run it on a worker thread.
     */
    public static byte[] getImage(String url)
    {
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayBuffer baf = null;
        byte[] ImageColumn = null;
        try
        {
            URLConnection conn = new URL(url).openConnection();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);

            baf = new ByteArrayBuffer(500);
            int current;
            // read returns -1 only at the end of the stream, so the loop copies every byte up to
            // that point.
            while ((current = bis.read()) != -1)
            {
                baf.append((byte) current);
            }

            ImageColumn = baf.toByteArray();
        } catch (Exception e)
        {
            Log.d("ImageManager", "Error: " + e.toString());
        }

        return ImageColumn;
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}

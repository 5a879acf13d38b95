/*
 * Lets a user create or edit an audit template of one of two kinds: an own template with one
 * company name and logo, or a client template with auditor and client names and logos. Launch
 * extras choose which layout is visible and, when editing, fill its fields from a serialized
 * TempGetSet. A picked logo comes back through onActivityResult, which sets the logo File fields
 * and the selected flags. Submit validates the visible form and sends a multipart add or edit
 * request. A successful reply writes the row locally, then getTemplateDatas reloads every template
 * from the server and finishes the activity once the table is refilled.
 */
package com.miroLio.AddSetUp;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miroLio.Config.Constant;
import com.miroLio.DatabaseHelper;
import com.miroLio.GetSet.AddTemplate.AddTemplateResp;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.HomeActivity;
import com.miroLio.R;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTemplatesData extends AppCompatActivity implements View.OnClickListener {

    private ScrollView ll_Client_Company_Template;
    private LinearLayout ll_Own_Template;
    private EditText edttemplatename, edtcompanyname, edtclienttemplatename, edtclientauditorcompanyname, edtclientcompanyname;
    private TextView txtClientAuditorComSelectImage, txtClientSelectImage, txtSelectImage;
    private ImageView imgtempimage, imgClientcompimage, imgClientauditorimage, icback, icclientback;
    private Button btnheadername, btntempname, btnsubmit, btnclose, btnClientclose, btnClientsubmit;
    /**
     * IsOwnTemplate picks the visible layout and the own or client endpoints; IsEditTemplate picks
     * edit over add on submit. Both come from launch extras and default to false.
     */
    private boolean IsOwnTemplate, IsEditTemplate;
    private String SuperAdminID, UID;
    private ArrayList<String> AuditorLogo = new ArrayList<>(), ClientLogo = new ArrayList<>();
    /**
     * Request code handed to the chooser in openImageChooser and matched again in
     * onActivityResult.
     */
    private static final int SELECT_PICTURE = 100;
    private DatabaseHelper dbAdapters;
    /**
     * Set true in onActivityResult when a logo is picked in the own or client layout. editTemplate
     * attaches logo files only when these are set. They are boxed, so they must be given a value
     * before any read.
     */
    private Boolean isSelectown,isSelectclient;
    private TempGetSet tempGetSet = new TempGetSet();
    private ProgressDialog dialog;
    /**
     * Each holds either a picked local file or, when editing, a File built from the stored logo
     * URL string. The auditor field is used by both layouts.
     */
    private File imgAuditorLogo, imgClientLogo;
    /**
     * 1 means the auditor logo is being picked and 2 the client logo. onActivityResult reads it to
     * decide which File field and label to fill.
     */
    private int ChooseImageCode;
    /**
     * Last path segment of the auditor logo, set in editTemplate and used as the upload name by
     * prepareFilePartImagesss.
     */
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_templates_data);
        // The Boolean fields start out null, and Validation unboxes them, so both are set before
        // any click can reach it.
        isSelectclient=false;
        isSelectown=false;
        initview();
    }

    private void initview() {
        edttemplatename = findViewById(R.id.edttemplatename);
        edtcompanyname = findViewById(R.id.edtcompanyname);
        txtSelectImage = findViewById(R.id.txtSelectImage);
        imgtempimage = findViewById(R.id.imgtempimage);
        btnsubmit = findViewById(R.id.btnsubmit);
        btnclose = findViewById(R.id.btnclose);
        icback = findViewById(R.id.icback);
        icclientback = findViewById(R.id.icclientback);
        btnheadername = findViewById(R.id.btnheadername);
        btntempname = findViewById(R.id.btntempname);
        ll_Own_Template = findViewById(R.id.ll_Own_Template);
        ll_Client_Company_Template = findViewById(R.id.ll_Client_Company_Template);
        edtclienttemplatename = findViewById(R.id.edtclienttemplatename);
        edtclientauditorcompanyname = findViewById(R.id.edtclientauditorcompanyname);
        edtclientcompanyname = findViewById(R.id.edtclientcompanyname);
        txtClientAuditorComSelectImage = findViewById(R.id.txtClientAuditorComSelectImage);
        txtClientSelectImage = findViewById(R.id.txtClientSelectImage);
        imgClientcompimage = findViewById(R.id.imgClientcompimage);
        imgClientauditorimage = findViewById(R.id.imgClientauditorimage);
        btnClientclose = findViewById(R.id.btnClientclose);
        btnClientsubmit = findViewById(R.id.btnClientsubmit);
        // The database helper and the progress dialog are shared by the add, edit and reload calls
        // below.
        dbAdapters = DatabaseHelper.getDBAdapterInstance(AddTemplatesData.this);
        dialog = new ProgressDialog(AddTemplatesData.this);
        dialog.setMessage(getResources().getString(R.string.Loading));
        dialog.setTitle(getResources().getString(R.string.app_name));
        // Runs after every findViewById because it sets the visibility and text of these views;
        // the click listeners are attached afterwards.
        getIntentData();
        txtSelectImage.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        txtClientAuditorComSelectImage.setOnClickListener(this);
        txtClientSelectImage.setOnClickListener(this);
        btnClientsubmit.setOnClickListener(this);
        btnclose.setOnClickListener(this);
        btnClientclose.setOnClickListener(this);
        icclientback.setOnClickListener(this);
        icback.setOnClickListener(this);
    }

    /**
     * Reads the ids sent with each request, the template kind, and the edit flag. When editing,
     * the TempGetSet extra fills the visible form, so it must be sent along with IsEditTemplate.
     */
    private void getIntentData() {
        SuperAdminID = getIntent().getStringExtra("SuperAdminId");
        UID = getIntent().getStringExtra("UID");
        IsOwnTemplate = getIntent().getBooleanExtra("OwnTemplate", false);
        IsEditTemplate = getIntent().getBooleanExtra("IsEditTemplate", false);
        tempGetSet = (TempGetSet) getIntent().getSerializableExtra("TempGetSet");
        if (IsOwnTemplate) {
            ll_Own_Template.setVisibility(View.VISIBLE);
            ll_Client_Company_Template.setVisibility(View.GONE);
        } else {
            ll_Own_Template.setVisibility(View.GONE);
            ll_Client_Company_Template.setVisibility(View.VISIBLE);
        }
        if (IsEditTemplate) {
            if (IsOwnTemplate) {
                edttemplatename.setText(tempGetSet.getTempName());
                edtcompanyname.setText(tempGetSet.getAuditCName());
                btnheadername.setText("Edit Template");
                // A logo is prefilled only when one is stored; otherwise the label keeps its
                // layout text and the validation asks for an image.
                if(!TextUtils.isEmpty(tempGetSet.getAuditorCLogo())) {
                    Uri uri = Uri.parse(tempGetSet.getAuditorCLogo());
                    Glide.with(AddTemplatesData.this).load(Uri.parse(tempGetSet.getAuditorCLogo())).apply(RequestOptions.centerCropTransform()).into(imgtempimage);
                    // This File wraps the URL text, not a local file, so getName yields its last
                    // segment: a logo URL ending in /logos/a.png shows the label a.png.
                    imgAuditorLogo=new File(String.valueOf(uri));
                    imgClientLogo=new File("");
                    txtSelectImage.setText(imgAuditorLogo.getName());
                }
            } else {
                edtclienttemplatename.setText(tempGetSet.getTempName());
                edtclientauditorcompanyname.setText(tempGetSet.getAuditCName());
                edtclientcompanyname.setText(tempGetSet.getClientCName());
                btntempname.setText("Edit Template");
                // The client logos are prefilled only when both stored values are non-empty. If
                // either is empty, neither preview nor label is set, so the user must pick both.
                if(!TextUtils.isEmpty(tempGetSet.getAuditorCLogo()) && !TextUtils.isEmpty(tempGetSet.getClientCLogo())) {
                    Uri auditorLogoUri = Uri.parse(tempGetSet.getAuditorCLogo()),clientLogoUri= Uri.parse(tempGetSet.getClientCLogo());
                    imgClientauditorimage.setVisibility(View.VISIBLE);
                    Glide.with(AddTemplatesData.this).load(auditorLogoUri).apply(RequestOptions.centerCropTransform()).into(imgClientauditorimage);
                    Glide.with(AddTemplatesData.this).load(clientLogoUri).apply(RequestOptions.centerCropTransform()).into(imgClientcompimage);
                    imgAuditorLogo = new File(String.valueOf(auditorLogoUri));
                    txtClientAuditorComSelectImage.setText(imgAuditorLogo.getName());
                    imgClientLogo = new File(String.valueOf(clientLogoUri));
                    txtClientSelectImage.setText(imgClientLogo.getName());
                }
            }
        } else { btnheadername.setText("Add Template"); }
    }


    /**
     * ChooseImageCode is assigned after openImageChooser returns. That still works because the
     * chooser result reaches onActivityResult only after this handler has finished.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClientclose:
                finish();
                break;
            case R.id.btnClientsubmit:
                ClintValidation();
                break;
            case R.id.btnclose:
                finish();
                break;
            case R.id.btnsubmit:
                Validation();
                break;
            case R.id.icback:
                finish();
                break;
            case R.id.icclientback:
                finish();
                break;
            case R.id.txtClientAuditorComSelectImage:
                openImageChooser();
                ChooseImageCode=1;
                break;
            case R.id.txtClientSelectImage:
                openImageChooser();
                ChooseImageCode=2;
                break;
            case R.id.txtSelectImage:
                openImageChooser();
                ChooseImageCode=1;
                break;
        }
    }

    /**
     * Checks the own form top to bottom and stops at the first failure, which gets an inline
     * error. A label still reading "Choose File" (any case) means no logo was picked or prefilled.
     * Only a fully valid form goes on to editTemplate or addTemplate.
     */
    private void Validation() {
        if(isSelectown){
            Log.d("",""+isSelectown);
        }
        if(isSelectclient){
            Log.d("",""+isSelectclient);
        }
        if (TextUtils.isEmpty(edttemplatename.getText().toString())) {
            edttemplatename.setError("Please Enter Template Name");
        } else if (TextUtils.isEmpty(edtcompanyname.getText().toString())) {
            edtcompanyname.setError("Please Enter Company Name.");
        } else if (txtSelectImage.getText().toString().equalsIgnoreCase("Choose File")) {
            txtSelectImage.setError("Please Select Image.");
        } else {
            if (IsEditTemplate) {
                editTemplate();
            } else {
                addTemplate();
            }
        }
    }

    /**
     * Same flow for the client form: template name, auditor company, client company, auditor logo,
     * then client logo. The first missing value gets the error and nothing is sent.
     */
    private void ClintValidation() {
        if(isSelectown){
            Log.d("",""+isSelectown);
        }
        if(isSelectclient){
            Log.d("",""+isSelectclient);
        }
        if(TextUtils.isEmpty(edtclienttemplatename.getText().toString())){
            edtclienttemplatename.setError("Please Enter Template Name");
        } else if(TextUtils.isEmpty(edtclientauditorcompanyname.getText().toString())){
            edtclientauditorcompanyname.setError("Please Enter Company Name.");
        } else if(TextUtils.isEmpty(edtclientcompanyname.getText().toString())){
            edtclientcompanyname.setError("Please Enter Company Name.");
        }else if(txtClientAuditorComSelectImage.getText().toString().equalsIgnoreCase("Choose File")){
            txtClientAuditorComSelectImage.setError("Please Select Image.");
        } else if(txtClientSelectImage.getText().toString().equalsIgnoreCase("Choose File")){
            txtClientSelectImage.setError("Please Select Image.");
        } else {
            if (IsEditTemplate) { editTemplate(); } else { addTemplate(); }
        }
    }

    /**
     * Sends the new template as multipart form data, stores the server's copy locally on success,
     * then starts the full reload. A failed or rejected call only dismisses the dialog, and the
     * form stays open for another try.
     */
    private void addTemplate() {
        dialog.show();
        List<MultipartBody.Part> imagBody = new ArrayList<>();
        // The auditor logo is always attached; the client logo is added only for client templates.
        // The part names auditorclogo and clientclogo are the fields the server reads.
        imagBody.add(prepareFilePartImage("auditorclogo", new File(imgAuditorLogo.toString())));
        if(!IsOwnTemplate){imagBody.add(prepareFilePartImage("clientclogo", new File(imgClientLogo.toString())));}
        Call<AddTemplateResp> call;
        ApiInterface apiInterface = ApiClient.getClientWithToken(AddTemplatesData.this).create(ApiInterface.class);
        if (IsOwnTemplate) {
            // Own templates send type "o" followed by two empty text parts; client templates send
            // type "c" and the client company name.
            call = apiInterface.setOwnTemplateData(createPartFromString(SuperAdminID), createPartFromString(UID), createPartFromString(edttemplatename.getText().toString().trim()), createPartFromString(edtcompanyname.getText().toString().trim()), createPartFromString("o"), createPartFromString(""), createPartFromString(""), imagBody);
        } else {
            call = apiInterface.setTemplateData(createPartFromString(SuperAdminID), createPartFromString(UID), createPartFromString(edtclienttemplatename.getText().toString().trim()), createPartFromString(edtclientauditorcompanyname.getText().toString().trim()), createPartFromString("c"), createPartFromString(edtclientcompanyname.getText().toString()), imagBody);
        }
        call.enqueue(new Callback<AddTemplateResp>() {
            @Override
            public void onResponse(Call<AddTemplateResp> call, Response<AddTemplateResp> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(AddTemplatesData.this, "Template Added Successfully", Toast.LENGTH_SHORT).show();
                    AddTemplateResp resp = response.body();

                    System.out.println("TEMPLATE id IS " + resp.getResult().getId());

                    dbAdapters.openDataBase();
                    // The server's type code is stored as a readable name: "o" becomes "Own" and
                    // "c" becomes "Client". Any other code is stored as it came.
                    String templatetype = resp.getResult().getTemptype();
                    if (templatetype.equals("o")) {
                        templatetype = "Own";
                    } else if (templatetype.equals("c")) {
                        templatetype = "Client";
                    } else {
                        System.out.println("impossible");
                    }
                    // Each downloadFile call queues a logo download and returns the path it will
                    // be saved to, so the row points at a file that may not exist yet. A null logo
                    // URL stores "". The raw type code is passed separately from the readable
                    // name, and both logo byte columns are null here.
                    dbAdapters.Insert_Template(String.valueOf(resp.getResult().getId()), resp.getResult().getTempname(), resp.getResult().getAuditorcname(), downloadFile(resp.getResult().getAuditorclogo(), true, false, false), resp.getResult().getClientcname(),  downloadFile(resp.getResult().getClientclogo(), true, false, false), templatetype, resp.getResult().getTemptype(), UID, SuperAdminID, null, null, resp.getResult().getUpdatedAt(), "1");
                    dbAdapters.close();
                    // The reload deletes every local template and refills the table from the
                    // server, so the row just inserted is replaced by the server's copy.
                    getTemplateDatas();
                } else {
                    Toast.makeText(AddTemplatesData.this, "Template Not Added Please Try Again.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AddTemplateResp> call, Throwable t) {
                Log.d("Failure","="+t.getLocalizedMessage());
                dialog.dismiss();
            }
        });

    }

    /**
     * All local templates are deleted once a successful, non-error response is in hand, and the
     * table is refilled from it. On failure, on isError, or on a parse exception before the rows,
     * the table keeps its templates and the activity stays open.
     */
    public void getTemplateDatas() {
        dialog.show();
        ApiInterface apiInterface = ApiClient.getClientWithToken(getApplicationContext()).create(ApiInterface.class);
        // The server filters templates by these two ids, taken from the launch extras.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("superadminid", SuperAdminID);
        hashMap.put("uid", UID);
        Call<JsonObject> call = apiInterface.getTemplate(hashMap);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is closed before parsing, so it also goes away on the isError path
                // and when a parse exception is thrown.
                dialog.cancel();
                if(response.isSuccessful()){
                    try {
                        JsonParser jsonParser1 = new JsonParser();
                        // The Gson body is turned into org.json so getJSONArray and getBoolean can
                        // be used. "result" is read before "isError", so an error reply with no
                        // result array throws and lands in the catch below.
                        JsonObject gsonObject1 = jsonParser1.parse(response.body().toString()).getAsJsonObject();
                        JSONObject jsonObject = new JSONObject(gsonObject1.toString());
                        JSONArray rows = jsonObject.getJSONArray("result");
                        boolean isError = jsonObject.getBoolean("isError");
                        if (!isError) {
                            // HomeActivity.getImage reads the logos over the network, which the main
                            // thread may not do: the rows are stored on a worker thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (dbAdapters.dbopenOrNot()){
                                            dbAdapters.openDataBase();
                                        }
                                        // Every template is removed before any new row is written.
                                        // Each insert then opens and closes the database on its
                                        // own.
                                        dbAdapters.deleteTemplate();
                                        dbAdapters.close();
                                        System.out.println("Lenght Temp returned is :" + rows.length());
                                        for (int i = 0; i < rows.length(); i++) {
                                            JSONObject jsonObject1 = rows.getJSONObject(i);

                                            System.out.println("TEMPLATE id IS " + jsonObject1.get("template_id").toString());

                                            dbAdapters.openDataBase();
                                            String templatetype = jsonObject1.get("template_type").toString();
                                            if (templatetype.equals("o")) {
                                                templatetype = "Own";
                                            } else if (templatetype.equals("c")) {
                                                templatetype = "Client";
                                            } else {
                                                System.out.println("impossible");
                                            }

                                            // Both byte arrays start null. If the auditor fetch
                                            // succeeds and the client fetch throws, Logo keeps its
                                            // bytes and ClientLogo stays null; if the auditor
                                            // fetch throws, both stay null.
                                            byte[] Logo=null, ClientLogo=null;
                                            try {
                                                Logo = HomeActivity.getImage(jsonObject1.get("auditor_clogo").toString());
                                                ClientLogo = HomeActivity.getImage(jsonObject1.get("client_clogo").toString());
                                            } catch (Exception e) {
                                                Log.d("Error", "="+e.getMessage());
                                            }
                                            // Unlike addTemplate, this row keeps the server's logo
                                            // URLs as its logo fields and stores the downloaded
                                            // bytes alongside them.
                                            dbAdapters.Insert_Template(jsonObject1.get("template_id").toString(), jsonObject1.get("template_name").toString(), jsonObject1.get("auditor_cname").toString(), jsonObject1.get("auditor_clogo").toString(), jsonObject1.get("client_cname").toString(), jsonObject1.get("client_clogo").toString(), templatetype, jsonObject1.getString("template_timestamp"), UID, jsonObject1.get("super-admin_id").toString(), Logo, ClientLogo, jsonObject1.get("modified_date").toString(), "1");
                                            dbAdapters.close();
                                        }
                                        // finish is posted back to the UI thread only after every
                                        // row is stored. An exception in any row skips it and
                                        // leaves the activity open with only the rows stored so
                                        // far.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } catch (Exception jsonException) {
                        jsonException.printStackTrace();
                        System.out.println("System in on Post Execute");
                    }
                }else {
                    // A non-2xx reply is only logged; the local table and the activity are left as
                    // they are.
                    Log.d("Something_Went_Wrong","="+response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("OnFailure","="+t.getMessage());
            }
        });
    }


    // Queues the image download in the background and returns the path it will be saved to.
    public String downloadFile(final String url, final boolean isImage, boolean isVideo, boolean isDocument) {
        // The time is read once, so the queued file name and the returned path match. A reading of
        // 123456 gives image_123456 followed by Constant.imageExtension in both places.
        final String currentTime = String.valueOf(System.currentTimeMillis());
        Log.d("saveImageFile", "=" + url);
        final DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // A null URL queues nothing and returns "". isVideo and isDocument are not read, and when
        // isImage is false no request is queued, yet the path is still returned.
        if (url != null) {
            // The request is queued on a worker thread and the method returns right away, so
            // callers store the path before the download has started or finished.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        if (isImage) {
                            // Images may download over Wi-Fi or mobile data but not while roaming,
                            // and the media scanner may index the saved file.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                            request.allowScanningByMediaScanner();
                            request.setAllowedOverRoaming(false);
                            request.setTitle("Image");
                            // The returned literal assumes the public Download directory is
                            // /storage/emulated/0/Download. Changing either string breaks the
                            // match between the stored path and the saved file.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "IsoAudit/Image/image_" + currentTime + Constant.imageExtension);
                            if (mgr != null) {
                                mgr.enqueue(request);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return "/storage/emulated/0/Download/IsoAudit/Image/image_" + currentTime + Constant.imageExtension;
        } else {
            return "";
        }
    }


    private void editTemplate() {
        dialog.show();
        Map<String, RequestBody> newMap;
        newMap = new HashMap<>();
        List<MultipartBody.Part> imagBody = new ArrayList<>();
        // In the own layout, a picked logo is sent as a file; when none was picked, no logo part
        // is attached. fileName takes the text after the last slash, so /sdcard/DCIM/a.jpg gives
        // a.jpg.
        if (isSelectown) {
            Uri input = Uri.parse(imgAuditorLogo.toString());
            String path = input.toString();
            int slashIndex = path.lastIndexOf('/');
            fileName = path.substring(slashIndex + 1);
            System.out.println(fileName);
            imagBody.add(prepareFilePartImage("auditorclogo",new File(imgAuditorLogo.toURI())));
        } else {
            System.out.println("ABC");
        }
        // isSelectclient becomes true when either client-layout logo is picked. Only a picked logo
        // is a file here: the one not re-picked is the stored URL prefilled in getIntentData, so
        // it is not sent and the server keeps that logo.
        if (isSelectclient) {
            if (!IsOwnTemplate) {
                if(isSelectclient){
                    if(imgAuditorLogo.exists()){imagBody.add(prepareFilePartImage("auditorclogo",new File(imgAuditorLogo.toURI())));}
                    if(imgClientLogo.exists()){imagBody.add(prepareFilePartImage("clientclogo",new File(imgClientLogo.toURI())));}
                }

            }
        }else {
            System.out.println("ABC");
        }
        Call<AddTemplateResp> call;
        ApiInterface apiInterface = ApiClient.getClientWithToken(this).create(ApiInterface.class);
        if (IsOwnTemplate) {
            // The stored template id is sent so the server updates that template instead of
            // creating one. The rest of the parts match addTemplate in order and kind.
            call=apiInterface.editOwnTemplateData(createPartFromString(SuperAdminID),createPartFromString(UID), createPartFromString(String.valueOf(tempGetSet.getTempID())),createPartFromString(edttemplatename.getText().toString().trim()), createPartFromString(edtcompanyname.getText().toString().trim()), createPartFromString("o"), createPartFromString(""), createPartFromString(""),imagBody);
        }else {
            call=apiInterface.editTemplateData(createPartFromString(SuperAdminID),createPartFromString(UID), createPartFromString(String.valueOf(tempGetSet.getTempID())),createPartFromString(edtclienttemplatename.getText().toString().trim()), createPartFromString(edtclientauditorcompanyname.getText().toString().trim()), createPartFromString("c"), createPartFromString(edtclientcompanyname.getText().toString()),imagBody);
        }
        call.enqueue(new Callback<AddTemplateResp>() {
            @Override
            public void onResponse(Call<AddTemplateResp> call, Response<AddTemplateResp> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(AddTemplatesData.this, "Updated Successfully.", Toast.LENGTH_SHORT).show();

                    AddTemplateResp resp = response.body();
                    System.out.println("TEMPLATE id IS "+resp.getResult().getId());
                    dbAdapters.openDataBase();
                    String templatetype=resp.getResult().getTemptype();
                    if(templatetype.equals("o")){
                        templatetype="Own";
                    }else if(templatetype.equals("c")){
                        templatetype="Client";
                    }else {
                        System.out.println("impossible");
                    }
                    // Besides the two future download paths, the update also passes the raw logo
                    // URLs and the server's update time to the stored row.
                    dbAdapters.Update_MngTemp(String.valueOf(resp.getResult().getId()), resp.getResult().getTempname(), resp.getResult().getAuditorcname(), downloadFile(resp.getResult().getAuditorclogo(),true,false,false), resp.getResult().getClientcname(), downloadFile(resp.getResult().getClientclogo(),true,false,false),templatetype,resp.getResult().getTemptype(),UID,SuperAdminID,resp.getResult().getAuditorclogo(),resp.getResult().getClientclogo(),resp.getResult().getUpdatedAt());
                    dbAdapters.close();
                    // As after an add, the full reload replaces the local table and finishes the
                    // activity once the rows are stored.
                    getTemplateDatas();
                } else {
                    Toast.makeText(AddTemplatesData.this, "Not Updated Successfully.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<AddTemplateResp> call, Throwable t) {
                Log.d("Failure","="+t.getLocalizedMessage());
                dialog.dismiss();
            }
        });

    }

    // this function is triggered when
    // the Select Image Button is clicked
    private void openImageChooser()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // The picked image comes back to onActivityResult under SELECT_PICTURE; ChooseImageCode
        // tells it which logo is being set.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    // this function is triggered when user
    // selects the image from the imageChooser
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        // checking if the result came properly
        if (resultCode == RESULT_OK) {

            // compare the requestCode with the
            // SELECT_PICTURE constant
            if (requestCode == SELECT_PICTURE) {

                // The gallery's content URI is turned into a file path, because the uploads are
                // built from File objects.
                Uri selectedImageUri = data.getData();
                String path = getPathFromURI(selectedImageUri);
                if (path == null) {
                    // Nothing is taken, so the label still asks for an image.
                    return;
                }

                // Code 1 fills the auditor logo, and any other value fills the client logo.
                if(ChooseImageCode==1){
                    imgAuditorLogo=new File(path);
                }else {
                    imgClientLogo=new File(path);
                }

                // The own layout sets isSelectown. The client layout shows the preview matching
                // ChooseImageCode and sets isSelectclient for either logo, so one pick marks both
                // client logos as selected.
                if(IsOwnTemplate){
                    if (null != selectedImageUri && (!selectedImageUri.equals(""))) {
                        txtSelectImage.setText(imgAuditorLogo.getName());
                        imgtempimage.setImageURI(selectedImageUri);
                        isSelectown = true;
                    }
                }else {
                    if (null != selectedImageUri && (!selectedImageUri.equals(""))) {
                        if(ChooseImageCode==1){
                            // The auditor preview is shown here because in the client layout it
                            // may not be visible until a logo is picked or prefilled.
                            imgClientauditorimage.setVisibility(View.VISIBLE);
                            txtClientAuditorComSelectImage.setText(imgAuditorLogo.getName());
                            imgClientauditorimage.setImageURI(selectedImageUri);
                        }else {
                            txtClientSelectImage.setText(imgClientLogo.getName());
                            imgClientcompimage.setImageURI(selectedImageUri);
                        }
                        isSelectclient = true;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns the file-system path from the MediaStore DATA column of the first row. A provider
     * that gives no such path (a cloud gallery) has its image copied into the cache folder, and
     * that copy's path is returned; null when the image cannot be read.
     */
    private String getPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // The DATA column is checked before getColumnIndexOrThrow, so a provider without it falls
        // through to the copy below instead of throwing.
        if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) != -1) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        if (res == null) {
            try {
                // Every fallback writes a new temp file in the app cache, so the upload reads a
                // real local file.
                File copy = File.createTempFile("image_", Constant.imageExtension, getCacheDir());
                InputStream in = getContentResolver().openInputStream(contentUri);
                OutputStream out = new FileOutputStream(copy);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks and stops as soon as read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                res = copy.getPath();
            } catch (IOException e) {
                Log.d("Error", "=" + e.getMessage());
            }
        }
        return res;
    }


    /**
     * Wraps a plain value as a form text part; an empty string gives an empty part.
     */
    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartImage(String partName, File fileUri) {

        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        fileUri);
        return MultipartBody.Part.createFormData(partName,
                fileUri.getName(), requestFile);
    }

    @NonNull
    private MultipartBody.Part prepareFilePartImagesss(String partName, Uri fileUri) {

        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        fileUri.toString());
        return MultipartBody.Part.createFormData(partName,
                fileName, requestFile);
    }

}

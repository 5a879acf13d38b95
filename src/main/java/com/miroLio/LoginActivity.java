/*
 * Sign-in flow: the button checks that both fields are filled and that a network is active, then
 * getLogin posts the credentials through Retrofit. The JSON answer is read key by key. When
 * isError is false, the local auth row is deleted and rewritten, the same values go to shared
 * preferences, and HomeActivity starts while this screen finishes. Each failure path shown
 * dismisses the progress dialog and shows a toast, leaving the user on this screen.
 */
package com.miroLio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;
import com.utils.SharedPreference;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen, opened by SplashScreen when no auth row is stored and by UserProfileActivity
 * after logout. A successful login replaces the auth row and the "LoginDetails" preferences, then
 * opens HomeActivity with "Loading" so the questionnaires are downloaded.
 */
public class LoginActivity extends Activity {

    private EditText etEmail, etPassword;
    private Button btnLogin;
    /**
     * Non-cancelable, so it stays up until the call answers or fails.
     */
    private ProgressDialog progressDialog;
    /**
     * Built once and shown each time no active network is found.
     */
    private AlertDialog alert;
    private DatabaseHelper dbAdapters;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);

        sharedPreference = new SharedPreference(LoginActivity.this);
        dbAdapters = DatabaseHelper.getDBAdapterInstance(this);

        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.app_name));
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.notconnected))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alert = builder.create();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed; the password is sent exactly as typed, spaces
                // included.
                String email = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.plEnterEmail), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.plEnterPassword), Toast.LENGTH_SHORT).show();
                } else {
                    final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when there is no network, which the check
                    // below covers; a connection still being set up also counts.
                    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        getLogin(email, password);
                    } else {
                        alert.show();
                    }
                }
            }
        });
    }

    /**
     * On "isError" false the session is stored and HomeActivity opens; otherwise the server's
     * message is shown and the screen stays.
     */
    private void getLogin(String email, String password) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClientWithToken(LoginActivity.this).create(ApiInterface.class);
        Call<JsonObject> call = apiService.getLogin(email, password);
        // Retrofit runs the request off the main thread and delivers the callback on it, so views
        // can be touched there.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // The Gson tree is printed to text and parsed again with org.json, whose
                        // getters throw on a missing key.
                        JSONObject object = new JSONObject(response.body().toString());
                        String message = object.optString("message");
                        // A missing or non-boolean isError throws and lands in the catch below.
                        if (object.getBoolean("isError")) {
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Every key is read before anything is stored, so a result lacking any one
                        // of them fails with nothing written.
                        JSONObject result = object.getJSONObject("result");
                        String token = result.getString("token");
                        String superadminid = result.getString("superadminid");
                        String userid = result.getString("userid");
                        String role = result.getString("role");
                        String name = result.getString("name");
                        String email_id = result.getString("email_id");
                        String branding = result.getString("branding");
                        String limit = result.getString("limit");
                        String apply_limit = result.getString("apply_limit");

                        try {
                            // A creation failure is only printed; the open below still runs.
                            dbAdapters.createDataBase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dbAdapters.openDataBase();
                        // Deleting first leaves only this login's auth row for other screens to
                        // read.
                        dbAdapters.DeleteAuthEntry();
                        dbAdapters.CreateLoginEntry(userid, superadminid, role, name, email_id, branding, limit, apply_limit, token);
                        dbAdapters.close();
                        // The preferences get the same values plus the server's message.
                        sharedPreference.saveLoginDetails(token, superadminid, userid, role, name, email_id,
                                branding, limit, apply_limit, message);

                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        intent.putExtra("IsLogin", true);
                        intent.putExtra("Loading", true);
                        startActivity(intent);
                        // finish removes the sign-in form, so Back from Home does not return to
                        // it.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx status shows the HTTP reason phrase.
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached on network errors or an unreadable body; the dialog is closed before the
                // toast.
                progressDialog.dismiss();
                Log.d("failure", "=" + t.getMessage());
                Toast.makeText(LoginActivity.this, "Something Went Wrong Please Try Again Latter!", Toast.LENGTH_LONG).show();
            }
        });
    }
}

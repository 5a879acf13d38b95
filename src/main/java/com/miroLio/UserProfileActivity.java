/*
 * Shows the signed-in user's profile and offers logout. onCreate reads the user id from the local
 * auth table, then setProfileData asks the server, through the token-bearing Retrofit client, for
 * the profile and fills the name, email and picture views from its "result" object. The logout
 * button sends a logout request for the same id; on success it deletes the local auth row, calls
 * isUserLogedOut on the shared preference helper and opens LoginActivity. Both requests share the
 * progressDialog field, and the back key and back icon return to HomeActivity.
 */
package com.miroLio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miroLio.Config.Constant;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.retrofit.ApiClient;
import com.miroLio.retrofit.ApiInterface;
import com.utils.SharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends Activity implements View.OnClickListener{

	TextView first_name, email_id;
	/**
	 * UID is filled from the local auth row in onCreate and is sent with both the profile and the
	 * logout request, so it must be read before either runs.
	 */
	String UID, Admin_ID;
	String alertmsg, alertTitle;
	ImageView backhome;
	TextView reset,logout; 
	EditText pwd1, pwd2; 
	private DatabaseHelper dbAdapters;
	/**
	 * Shared by setProfileData and UserLogout; each call replaces the reference, and the matching
	 * callback dismisses whichever dialog it currently holds.
	 */
	ProgressDialog progressDialog = null;
	private CircleImageView imgProfilePic;
	private SharedPreference sharedPreference;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// CLEAR_TOP brings an existing HomeActivity on the back stack to the top and removes the
		// activities above it; this activity also finishes itself, and the key event still goes on
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			startActivity(new Intent(UserProfileActivity.this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.abbbb);

		 logout = findViewById(R.id.btnLogout);
		imgProfilePic = findViewById(R.id.imgProfilePic);
		 logout.setOnClickListener(this);


		sharedPreference =new SharedPreference(UserProfileActivity.this);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(this);

		try {
			// A failure to create the database is only printed, and the open below still runs.
			dbAdapters.createDataBase();
		} catch (Exception e) {

			e.printStackTrace();
		}

		dbAdapters.openDataBase();
		AuthTblGetSet obj = dbAdapters.selectAuthTblData();
		// The database is closed as soon as the auth row is read, before any network call starts.
		dbAdapters.close();
		// When no auth row comes back, the getters throw, the catch ignores it, and UID and
		// Admin_ID stay null for the requests below.
		try{
			UID       = obj.getUser_ID();
			Admin_ID  = obj.getAdmin_ID();
		} catch (Exception e){}

		first_name = findViewById(R.id.fname);
		email_id   = findViewById(R.id.eid);

		backhome = findViewById(R.id.backhome);
		// Runs after the views are found and UID is read, because the callback writes into those
		// views and the request needs the id.
		setProfileData();
		backhome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(UserProfileActivity.this,HomeActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}  
		});
	}

	private void setProfileData() {
		// The dialog stays up until one of the two callbacks dismisses it.
		progressDialog = ProgressDialog.show(UserProfileActivity.this, "",getResources().getString(R.string.pleasewait));
		ApiInterface apiInterface = ApiClient.getClientWithToken(UserProfileActivity.this).create(ApiInterface.class);
		Call<JsonObject> call = apiInterface.getUserProfileData(UID);
		call.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.isSuccessful()) {
					try {
						// The Gson body is turned into text and re-parsed as an org.json object so
						// its "result" object can be read; getString throws JSONException for a
						// missing key, which skips the remaining fields, but the dialog is still
						// dismissed below.
						JsonObject mainObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
						JSONObject jobj = new JSONObject(mainObject.toString()).getJSONObject("result");
						// The name shows only when both parts are non-empty, joined by one space,
						// e.g. "Ann" and "Lee" give "Ann Lee"; otherwise the layout's own text
						// stays.
						if (!TextUtils.isEmpty(jobj.getString("firstname")) && !TextUtils.isEmpty(jobj.getString("lastname"))) {
							first_name.setText(jobj.getString("firstname")+" "+jobj.getString("lastname"));
						}
						if (!TextUtils.isEmpty(jobj.getString("email"))) {
							email_id.setText(jobj.getString("email"));
						}
						// Glide loads the "profilepic" value into the circular image view.
						Glide.with(UserProfileActivity.this).load(jobj.getString("profilepic")).into(imgProfilePic);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// For a non-2xx response the HTTP status message is shown instead.
					Toast.makeText(UserProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
				}
				// Reached for both successful and error responses, so the dialog never outlives a
				// completed call.
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				progressDialog.dismiss();
				Toast.makeText(UserProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		// Only the logout button is routed here; the back icon has its own listener.
		switch (v.getId()){
			case  R.id.btnLogout :
				UserLogout();
				break;
		}
	}

	private void UserLogout(){
		progressDialog = ProgressDialog.show(this, getTitle(), getString(R.string.pleasewait));
		ApiInterface apiInterface = ApiClient.getClientWithToken(UserProfileActivity.this).create(ApiInterface.class);
		Call<JSONObject> call = apiInterface.UserLogout(UID);
		call.enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				// The auth row is deleted before LoginActivity opens, so a later read of the auth
				// table finds no signed-in user.
				if (response.isSuccessful()) {
					dbAdapters.openDataBase();
					dbAdapters.DeleteAuthEntry();
					dbAdapters.close();
					sharedPreference.isUserLogedOut();
					Intent intent =new Intent(UserProfileActivity.this, LoginActivity.class);
					// CLEAR_TOP reuses a LoginActivity already on the back stack and removes the
					// screens above it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(UserProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
				}
				// Dismissed after finish() too; the activity's window is still attached at this
				// point.
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				progressDialog.dismiss();
				Toast.makeText(UserProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private class Logout extends AsyncTask<Void, Void, Boolean>
	{
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() 
		{
			progressDialog = ProgressDialog.show(UserProfileActivity.this, "",getString(R.string.pleasewait));
		}

		@Override
		protected Boolean doInBackground(final Void... params) 
		{
			try 
			{
				RestClient.parseJSON(Constant.Logout_Php+"uid="+UID);
				return true;
			} 
			catch (Exception e) 
			{
				System.out.println("Exception, doinBackground, parsing JSON");
				e.printStackTrace();
				return false;
			}
		}
		@Override
		protected void onPostExecute(final Boolean success) 
		{
			if (success) 
			{
				dbAdapters.openDataBase();
				dbAdapters.DeleteAuthEntry();
				dbAdapters.close();
			}

			progressDialog.dismiss();
			Intent intent =new Intent(UserProfileActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
	private class Reset extends AsyncTask<String, Void, Void>
	{
		String Rsp, req_url; 
		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() 
		{
			progressDialog = ProgressDialog.show(UserProfileActivity.this, "",getResources().getString(R.string.pleasewait));
		}

		@Override
		protected Void doInBackground(String... newPassword) 
		{
			req_url = Constant.Reset_Password_Php + "uid=" + UID
					+ "&password=" + newPassword[0];
			try 
			{
				Rsp = RestClient.parseJSON(req_url);
				System.out.println("New Password is responce :" + Rsp);
			} 
			catch (Exception e) 
			{
				System.out
				.println("Exception in doInBackground while resetting password");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileActivity.this);
			builder.setMessage(alertmsg)
			.setCancelable(false)
			.setNegativeButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.setTitle(alertTitle);
			alert.show();
			pwd1.setText("");
			pwd2.setText("");
		}
	}

}

/*
 * Launch screen that starts Crashlytics and then routes the user once three runtime permissions
 * are granted. With all of them granted, it waits one second, opens the database and goes to login
 * when no auth row is stored, or otherwise to the home screen with that row's details. Without
 * them, it either asks for the permissions or sends the user to the app's settings page. It
 * re-enters firstInit after either path returns, so the flow repeats until all three are granted.
 */
package com.miroLio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.miroLio.GetSet.AuthTblGetSet;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends Activity {
    private DatabaseHelper dbAdapters;
    public static final long SPLASH_SCREEN_TIME_OUT = 1000;
    /**
     * The two request codes tell a permission-dialog result apart from a return from the settings
     * page.
     */
    public static final int RequestPermissionCode = 7;
    public static final int SettingPermissionCode = 10;
    @Override
    public void onActivityReenter(final int resultCode, final Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splashscreen);
        firstInit();
    }

    private void firstInit()
    {
        if(CheckingPermissionIsEnabledOrNot()) {
            // Posted on a main-thread Handler after SPLASH_SCREEN_TIME_OUT (1000 ms), so the
            // database work below also runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Task to be performed after splash screen

                    dbAdapters = DatabaseHelper.getDBAdapterInstance(SplashScreen.this);//DB
                    /*creating the DB*/
                    try {
                        dbAdapters.createDataBase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("Run is called");
                    dbAdapters.openDataBase();
                    AuthTblGetSet authData = dbAdapters.selectAuthTblData();
                    dbAdapters.close();
                    // A null auth row means no stored login, so the user is sent to sign in.
                    if (authData == null) {
                        Intent loginIntent = new Intent(SplashScreen.this, LoginActivity.class);
                        startActivity(loginIntent);
                        // Finishing the splash screen keeps Back from returning to it.
                        finish();
                    } else {
                        Intent dashActivity = new Intent(SplashScreen.this, HomeActivity.class);
                        // The home screen receives the stored user name, ids and branding, plus a
                        // Loading flag set to true.
                        dashActivity.putExtra("Username", authData.getUser_Name());
                        dashActivity.putExtra("UID", authData.getUser_ID());
                        dashActivity.putExtra("Admin_ID", authData.getAdmin_ID());
                        dashActivity.putExtra("Branding", authData.getBranding());
                        dashActivity.putExtra("Loading", true);
                        startActivity(dashActivity);
                        finish();
                    }
                }
            }, SPLASH_SCREEN_TIME_OUT);
        }
        else
        {
            RequestMultiplePermission();
        }
    }
    private void RequestMultiplePermission() {

        // shouldShowRequestPermissionRationale is true for a permission that was denied before
        // without blocking further prompts. In that case the code shows a toast and opens settings
        // instead of prompting again; otherwise it requests all three permissions in one dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.RECORD_AUDIO) || (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) || (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)))){

            Log.w("ContentValues", "requestPermission: true");
            Toast.makeText(SplashScreen.this, getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
            // The settings page is addressed by a fixed package name, not by getPackageName().
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.miroLio"));

            this.startActivityForResult(intent,SettingPermissionCode);
        } else {
            Log.w("ContentValues", "requestPermission: false");

        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
         }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:
                // Re-runs the full check instead of reading grantResults, so the app moves on only
                // when all three permissions are granted. A refusal goes to the app's settings page:
                // once the user blocks further prompts, no hint shows and a new request would be
                // refused at once, over and over.
                if (CheckingPermissionIsEnabledOrNot()) {
                    firstInit();
                } else {
                    Toast.makeText(SplashScreen.this, getString(R.string.storage_permission), Toast.LENGTH_LONG).show();
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:com.miroLio")), SettingPermissionCode);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Any return from settings re-runs the full check, whatever resultCode says, so a
            // permission still denied leads back to a request or to settings.
            case SettingPermissionCode:{
               firstInit();
            }
        }
    }
    /**
     * Returns true only when all three permissions, audio recording and external storage read and
     * write, are granted.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED && ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

}

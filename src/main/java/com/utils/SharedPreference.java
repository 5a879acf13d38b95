/*
 * Keeps the login session in the private "LoginDetails" preferences file through one
 * SharedPreferences handle and one Editor created in the constructor. saveLoginDetails writes
 * every field in a single commit, the getters read values back with "" as the default, and
 * isUserLogedOut reports the session as ended when any of eight required keys is empty or absent.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private Context context;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public SharedPreference(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app; the editor is reused by every
        // later save.
        sharedPreferences = context.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void saveLoginDetails(
            String token,
            String superadminid,
            String userid,
            String role,
            String name,
            String email_id,
            String branding,
            String limit,
            String apply_limit,
            String message
    ) {

        editor.putString("token", token);
        editor.putString("superadminid", superadminid);
        editor.putString("userid", userid);
        editor.putString("role", role);
        editor.putString("name", name);
        editor.putString("email_id", email_id);
        editor.putString("branding", branding);
        editor.putString("limit", limit);
        editor.putString("apply_limit", apply_limit);
        editor.putString("message",message);
        // commit writes the whole batch synchronously on the calling thread.
        editor.commit();

    }

    public String getToken() {
        return sharedPreferences.getString("token", "");
    }

    public String getMessage() {
        return sharedPreferences.getString("message", "");
    }

    /**
     * name and message are not checked. Storing null through putString removes that key, so a null
     * token makes getString return "" and this method returns true.
     */
    public boolean isUserLogedOut() {

        boolean token = sharedPreferences.getString("token", "").isEmpty();
        boolean superadminid = sharedPreferences.getString("superadminid", "" ).isEmpty();
        boolean userid = sharedPreferences.getString("userid", "").isEmpty();
        boolean role = sharedPreferences.getString("role", "").isEmpty();
        boolean email_id = sharedPreferences.getString("email_id", "").isEmpty();
        boolean branding = sharedPreferences.getString("branding", "").isEmpty();
        boolean limit = sharedPreferences.getString("limit", "").isEmpty();
        boolean apply_limit = sharedPreferences.getString("apply_limit", "").isEmpty();



        return token || superadminid || userid || role || email_id || branding || limit || apply_limit;
    }
}

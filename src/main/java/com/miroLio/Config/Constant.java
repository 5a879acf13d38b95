/*
 * Holds shared static configuration: web service endpoint strings, the local media folders, report
 * type codes and media file extensions. Every field is public, static and not final, so any code
 * can reassign it. Endpoints built as MAIN_URL plus a script name are joined once, when the class
 * initialises, so reassigning MAIN_URL later leaves them unchanged. imagedire, videodir and
 * audiodir stay null until createImageDirectory runs.
 */
package com.miroLio.Config;

import android.annotation.SuppressLint;

import java.io.File;

@SuppressLint("SdCardPath")
public class Constant {
    /**
     * Base for most endpoint strings below; each keeps its trailing "?" so query parameters can be
     * appended directly.
     */
    public static String MAIN_URL = "https://audit-server.example/public/webservices/";
    /**
     * Null until createImageDirectory assigns them; read them only after that call.
     */
    public static File imagedire, videodir, audiodir;
    public static String ForGet_Php = MAIN_URL + "json_forget.php?";
    /**
     * Login_Php, Add_Questionnair_TimesTamp_Php, api_projectqreview and Reset_Password_Php are
     * full addresses of their own and do not follow MAIN_URL.
     */
    public static String Login_Php = "https://login.audit-server.example/loginuser?";
    public static String Add_tempData_Php = MAIN_URL + "json_add_template.php?";
    public static String Location_Php = MAIN_URL + "json_add_location.php?";
    public static String QUESTIONNAIR_Php = MAIN_URL + "questionnair_json.php?";
    public static String ADD_CATEGORY_Php = MAIN_URL + "json_add_catagory.php?";
    public static String Questions_Php = MAIN_URL + "questionans_json_c.php?";
    public static String Section_Php = MAIN_URL + "section_json.php?";
    public static String Project_Limit_Php = MAIN_URL + "project_json_limit.php?";
    public static String Project_Json_Php = MAIN_URL + "project_json.php?";
    public static String Question_Review = MAIN_URL + "project_qreview_json.php?";
    public static String User_profile_Php = MAIN_URL + "json_user_profile.php?";


    public static String Add_TempData_TimesTamp_Php = MAIN_URL + "json_add_template_time.php?";
    public static String Add_Location_TimesTamp_Php = MAIN_URL + "json_add_location_time.php?";
    public static String Add_Questionnair_TimesTamp_Php = "https://audit-server.example/questionaair_json_time_lat/";
    public static String Add_Category_TimesTamp_Php = MAIN_URL + "json_add_catagory_time.php?";

    public static String Questionans_json_c_TimesTamp_Php = MAIN_URL + "questionans_json_c_time.php?";
    public static String Section_json_TimesTamp_Php = MAIN_URL + "section_json_time.php?";
    public static String api_projectqreview = "https://audit-server.example/api_projectqreview";
    public static String  Reset_Password_Php  = "https://audit-server.example/passwordreset?";
    public static String Logout_Php = MAIN_URL+"logout_json.php?";



    /**
     * Creates the IsoAudit folder and its Image, Video and Audio subfolders, and stores the three
     * subfolders in the static fields; every mkdir result is ignored.
     */
    public static void createImageDirectory() {
        // mkdirs also creates missing parents, so the single-level mkdir calls below have a parent
        // to create into.
        new File("/storage/emulated/0/Download/IsoAudit/").mkdirs();
        imagedire = new File("/storage/emulated/0/Download/IsoAudit/Image");
        imagedire.mkdir();
        videodir = new File("/storage/emulated/0/Download/IsoAudit/Video");
        videodir.mkdir();
        audiodir = new File("/storage/emulated/0/Download/IsoAudit/Audio");
        audiodir.mkdir();

        // Retries at most one folder: the image folder if it is missing, otherwise video,
        // otherwise audio.
        if (!imagedire.exists()) {
            imagedire.mkdir();
        } else if (!videodir.exists()) {
            videodir.mkdir();
        } else if (!audiodir.exists()) {
            audiodir.mkdir();
        }
    }

    /**
     * Report type codes, 1 to 5, each distinct.
     */
    public static int Full_Audit_report = 1;
    public static int Conformance_Audit_report = 2;
    public static int Non_Conformance_Audit_report = 3;
    public static int Minor_non_Conformance_Audit_report = 4;
    public static int Major_non_Conformance_Full_Audit_report = 5;
    /**
     * Each extension includes its leading dot, so it can be appended straight to a base file name.
     */
    public static String audioExtension = ".mp3";
    public static String videoExtension = ".mp4";
    public static String imageExtension = ".jpg";


}

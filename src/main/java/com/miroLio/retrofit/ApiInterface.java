/*
 * Declares the app's Retrofit HTTP endpoints, one per method, each resolved against the base URL
 * of the Retrofit instance that creates the implementation. Every call is a POST and returns a
 * Call that sends nothing until it is executed or enqueued. Most requests carry superadminid, and
 * many add uid, as plain form fields; file uploads use multipart parts instead. Results are either
 * raw Gson JsonObject trees, which callers read key by key, or GetSet response classes filled by
 * the converter, several of which are shared across endpoints.
 */
package com.miroLio.retrofit;

import com.google.gson.JsonObject;
import com.miroLio.GetSet.AddCategories.CatDeleteResp;
import com.miroLio.GetSet.AddLocation.AddLocResp;
import com.miroLio.GetSet.AddTemplate.AddTemplateResp;
import com.miroLio.GetSet.ArchiveListing.ArchiveResp;
import com.miroLio.GetSet.ArchiveUpload.ArchiveUploadResp;
import com.miroLio.GetSet.DeleteArchive.DeleteArchiveResp;
import com.miroLio.GetSet.Docs.Docs;
import com.miroLio.GetSet.OnlineAudit.AuditResp;
import com.miroLio.GetSet.UploadQuestionary.QuestionaryResp;
import com.miroLio.GetSet.ViewAudit.ViewAuditResp;
import com.miroLio.GetSet.ViewPdf.ViewPdfResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    /**
     * Sends the credentials as url-encoded form fields; a null argument makes Retrofit leave that
     * field out of the body rather than send an empty value.
     */
    @FormUrlEncoded
    @POST("login")
    Call<JsonObject> getLogin(@Field("email") String email,
                              @Field("password") String password);

    @FormUrlEncoded
    @POST("accessrights")
    Call<JsonObject> getAccessRights(@Field("superadminid") String superadminid,
                                     @Field("uid") String uid);

    /**
     * One of the "_time" requests that pair superadminid with a dateandtime string in place of
     * uid; the string is passed through exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("json_add_template_time")
    Call<JsonObject> getTemplateData(@Field("superadminid") String superadminid,
                                     @Field("dateandtime") String dateandtime);


    @FormUrlEncoded
    @POST("json_add_category_time")
    Call<JsonObject> getCategoriesData(@Field("superadminid") String superadminid,
                                       @Field("dateandtime") String dateandtime);


    /**
     * Differs from getCategoriesData by one letter: this one sends uid to json_list_catagory,
     * while that one sends dateandtime to json_add_category_time.
     */
    @FormUrlEncoded
    @POST("json_list_catagory")
    Call<JsonObject> getCategoriesDatas(@Field("superadminid") String superadminid,
                                        @Field("uid") String uid);

    /**
     * delete_category and delete_location both parse into CatDeleteResp, so changing that class
     * changes how both responses are read.
     */
    @FormUrlEncoded
    @POST("delete_category")
    Call<CatDeleteResp> deleteCategories(@Field("superadminid") String superadminid,
                                         @Field("category_id") String category_id,
                                         @Field("uid") String uid);

    @FormUrlEncoded
    @POST("delete_location")
    Call<CatDeleteResp> deleteLocation(@Field("superadminid") String superadminid,
                                       @Field("location_id") String location_id,
                                       @Field("uid") String uid);

    /**
     * Adds and edits for locations and categories all parse into AddLocResp; the edit requests add
     * the id of the item being changed as an extra field.
     */
    @FormUrlEncoded
    @POST("add_location")
    Call<AddLocResp> setLocation(@Field("superadminid") String superadminid,
                                 @Field("location_name") String location_name,
                                 @Field("uid") String uid);

    @FormUrlEncoded
    @POST("edit_location")
    Call<AddLocResp> editLocation(@Field("superadminid") String superadminid,
                                  @Field("location_name") String location_name,
                                  @Field("uid") String uid,
                                  @Field("location_id") String location_id);

    /**
     * Categories send their text as cat_name, whereas locations send location_name.
     */
    @FormUrlEncoded
    @POST("edit_category")
    Call<AddLocResp> editCategories(@Field("superadminid") String superadminid,
                                    @Field("cat_name") String cat_name,
                                    @Field("uid") String uid,
                                    @Field("category_id") String category_id);

    @FormUrlEncoded
    @POST("add_category")
    Call<AddLocResp> setCategories(@Field("superadminid") String superadminid,
                                   @Field("cat_name") String cat_name,
                                   @Field("uid") String uid);

    @FormUrlEncoded
    @POST("json_list_location")
    Call<JsonObject> getLocationDatas(@Field("superadminid") String superadminid,
                                      @Field("uid") String uid);

    @FormUrlEncoded
    @POST("json_add_location_time")
    Call<JsonObject> getLocationData(@Field("superadminid") String superadminid,
                                     @Field("dateandtime") String dateandtime);


    @FormUrlEncoded
    @POST("json_list_questionnair")
    Call<JsonObject> getQuestionnireDatas(@Field("superadminid") String superadminid);


    @FormUrlEncoded
    @POST("view_pdf")
    Call<ViewPdfResp> getPdfUrl(@Field("superadminid") String superadminid,
                                @Field("pid") String pid,
                                @Field("pdf_option") String pdf_option);

    @FormUrlEncoded
    @POST("view_audit")
    Call<ViewAuditResp> getViewAudit(@Field("superadminid") String superadminid,
                                     @Field("uid") String uid,
                                     @Field("pid") String pid);

    @FormUrlEncoded
    @POST("questionaair_json_time_lat")
    Call<JsonObject> getQuestionnireData(@Field("superadminid") String superadminid,
                                         @Field("dateandtime") String dateandtime);


    /**
     * Unlike the other deletes, the template delete comes back as a raw JsonObject, so callers
     * read its keys themselves.
     */
    @FormUrlEncoded
    @POST("delete_template")
    Call<JsonObject> deleteTemplate(@Field("superadminid") String superadminid,
                                    @Field("uid") String uid, @Field("templateid") String templateid);

    @FormUrlEncoded
    @POST("section_list")
    Call<JsonObject> getSectionData(@Field("superadminid") String superadminid,
                                    @Field("qid") String qid);

    @FormUrlEncoded
    @POST("question_answer_list")
    Call<JsonObject> getQuestionData(@Field("superadminid") String superadminid,
                                     @Field("qid") String qid);

    /**
     * Identifies the profile by uid alone, without a superadminid field.
     */
    @FormUrlEncoded
    @POST("json_user_profile")
    Call<JsonObject> getUserProfileData(@Field("uid") String uid);


    /**
     * The int qid is written into the form as its decimal text, so qid 7 is sent as "7".
     */
    @FormUrlEncoded
    @POST("project_qreview_json.php?")
    Call<QuestionaryResp> getUploadQuestionData(@Field("superadminid") String superadminid,
                                                @Field("answer") String answer,
                                                @Field("pid") String pid, @Field("qid") int qid);


    /**
     * Multipart form of the questionnaire upload: the four values travel as named RequestBody
     * parts, and each file part carries its own name and filename because the list has no part
     * name; an empty list sends only the four values.
     */
    @Multipart
    @POST("projectqreview")
    public Call<QuestionaryResp> getUploadFilesQuestionData(@Part("superadminid") RequestBody superadminid,
                                                            @Part("answer") RequestBody answer,
                                                            @Part("pid") RequestBody pid,
                                                            @Part("qid") RequestBody qid,
                                                            @Part List<MultipartBody.Part> files);

    /**
     * An absolute URL here makes Retrofit ignore the base URL for this call. getFileterAudits
     * sends the same five fields to the relative audit_filter path, and both parse into AuditResp.
     */
    @FormUrlEncoded
    @POST("https://audit-server.example/api_audit_filter")
    Call<AuditResp> getFileterAudit(@Field("superadminid") String superadminid,
                                    @Field("uid") String uid,
                                    @Field("tempid") String tempid,
                                    @Field("locid") String locid,
                                    @Field("status_progress") String status_progress);

    /**
     * delete_audit parses into DeleteArchiveResp, and move_audit_to_archive into
     * ArchiveUploadResp; both identify the record with superadminid, uid and pid.
     */
    @FormUrlEncoded
    @POST("delete_audit")
    Call<DeleteArchiveResp> postDeleteArchive(@Field("superadminid") String superadminid,
                                              @Field("uid") String uid,
                                              @Field("pid") String pid);


    @FormUrlEncoded
    @POST("move_audit_to_archive")
    Call<ArchiveUploadResp> getArchiveUploadResp(@Field("superadminid") String superadminid,
                                                 @Field("uid") String uid,
                                                 @Field("pid") String pid);


    @FormUrlEncoded
    @POST("archive_listing")
    Call<ArchiveResp> getArchiveResp(@Field("superadminid") String superadminid,
                                     @Field("uid") String uid);

    /**
     * The archive filter takes tempid and locid but, unlike the audit filters, no status_progress
     * field.
     */
    @FormUrlEncoded
    @POST("archive_filter")
    Call<ArchiveResp> getArchiveFilterResp(@Field("superadminid") String superadminid,
                                           @Field("uid") String uid,
                                           @Field("tempid") String tempid,
                                           @Field("locid") String locid);


    @FormUrlEncoded
    @POST("audit_filter")
    Call<AuditResp> getFileterAudits(@Field("superadminid") String superadminid,
                                     @Field("uid") String uid,
                                     @Field("tempid") String tempid,
                                     @Field("locid") String locid,
                                     @Field("status_progress") String status_progress);



    @FormUrlEncoded
    @POST("audit_listing")
    Call<AuditResp> getAuditResp(@Field("superadminid") String superadminid,
                                 @Field("uid") String uid);

    /**
     * Sends the same endpoint and fields as getQuestionData, and getSectionsData below mirrors
     * getSectionData, so either name of a pair produces an identical request.
     */
    @FormUrlEncoded
    @POST("question_answer_list")
    Call<JsonObject> getQuestionsData(@Field("superadminid") String superadminid,
                                      @Field("qid") String qid);


    @FormUrlEncoded
    @POST("section_list")
    Call<JsonObject> getSectionsData(@Field("superadminid") String superadminid,
                                     @Field("qid") String qid);

    @POST("project_json")
    Call<JsonObject> getUploadData(@QueryMap Map<String, Object> params);


    /**
     * The caller supplies the form field names as map keys; a null key or value in the map makes
     * Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("json_list_template")
    Call<JsonObject> getTemplate(@FieldMap HashMap<String, String> requestParamsMap);

    /**
     * Sends the String as the raw request body, so the Retrofit instance needs a converter able to
     * write a String body.
     */
    @POST("get_word_file")
    Call<String> getDocsUrlnew(@Body String requestBody);
    /**
     * Form variant of the same endpoint; note the user field is named user_id here, not uid.
     */
    @FormUrlEncoded
    @POST("get_word_file")
    Call<Docs> getDocsUrl(@Field("pid") String pid,
                                       @Field("user_id") String user_id);

    /**
     * Sends only uid.
     */
    @FormUrlEncoded
    @POST("logoutapi")
    Call<JSONObject> UserLogout(@Field("uid") String uid);


    /**
     * The four template uploads differ only in their parts: the edit forms add templateid, and the
     * Own forms add clientclogo as a text part, while the image files always travel in the unnamed
     * part list.
     */
    @Multipart
    @POST("add_template")
    public Call<AddTemplateResp> setTemplateData(@Part("superadminid") RequestBody superadminid,
                                                 @Part("uid") RequestBody uid,
                                                 @Part("tempname") RequestBody tempname,
                                                 @Part("auditorcname") RequestBody auditorcname,
                                                 @Part("temptype") RequestBody temptype,
                                                 @Part("clientcname") RequestBody clientcname,
                                                 @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("add_template")
    public Call<AddTemplateResp> setOwnTemplateData(@Part("superadminid") RequestBody superadminid,
                                                    @Part("uid") RequestBody uid,
                                                    @Part("tempname") RequestBody tempname,
                                                    @Part("auditorcname") RequestBody auditorcname,
                                                    @Part("temptype") RequestBody temptype,
                                                    @Part("clientcname") RequestBody clientcname,
                                                    @Part("clientclogo") RequestBody clientclogo,
                                                    @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("edit_template")
    public Call<AddTemplateResp> editTemplateData(@Part("superadminid") RequestBody superadminid,
                                                  @Part("uid") RequestBody uid,
                                                  @Part("templateid") RequestBody templateid,
                                                  @Part("tempname") RequestBody tempname,
                                                  @Part("auditorcname") RequestBody auditorcname,
                                                  @Part("temptype") RequestBody temptype,
                                                  @Part("clientcname") RequestBody clientcname,
                                                  @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("edit_template")
    public Call<AddTemplateResp> editOwnTemplateData(@Part("superadminid") RequestBody superadminid,
                                                     @Part("uid") RequestBody uid,
                                                     @Part("templateid") RequestBody templateid,
                                                     @Part("tempname") RequestBody tempname,
                                                     @Part("auditorcname") RequestBody auditorcname,
                                                     @Part("temptype") RequestBody temptype,
                                                     @Part("clientcname") RequestBody clientcname,
                                                     @Part("clientclogo") RequestBody clientclogo,
                                                     @Part List<MultipartBody.Part> files);




}

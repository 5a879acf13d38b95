/*
 * Keeps a prebuilt SQLite database for audits and gives the app typed reads and writes over it.
 * getDBAdapterInstance makes one shared helper, createDataBase copies the bundled asset into the
 * databases folder when no openable file exists, and openDataBase opens it read-write into
 * myDataBase, which almost every method needs and which is null until then. Templates,
 * departments, categories, questionnaires, sections and questions are inserted, soft-deleted
 * through Status and listed; audits live in TblProject and their answers in TblProjectReview. Most
 * reads map cursor columns by position into GetSet beans, so each table's column order is part of
 * the contract.
 */
package com.miroLio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.miroLio.GetSet.ALlsectionQuestion;
import com.miroLio.GetSet.AuthTblGetSet;
import com.miroLio.GetSet.BeanAnsQuestion;
import com.miroLio.GetSet.CreateAuditGetSet;
import com.miroLio.GetSet.DeptGetSet;
import com.miroLio.GetSet.Managequestion;
import com.miroLio.GetSet.Questionair;
import com.miroLio.GetSet.QuestionnaireGetSet;
import com.miroLio.GetSet.SecLabelGet;
import com.miroLio.GetSet.SectionGetSet;
import com.miroLio.GetSet.TblPrjectGetSet;
import com.miroLio.GetSet.TblProjectReviewGetSet;
import com.miroLio.GetSet.TempGetSet;
import com.miroLio.GetSet.category_GetSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one directly opened connection in myDataBase for all table work, next to the connection
 * SQLiteOpenHelper manages itself; getDBAdapterInstance hands out one shared object so every
 * caller sees the same myDataBase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Passed to SQLiteOpenHelper as the schema version; onUpgrade has an empty body, so raising
     * this number runs no migration on the copied file.
     */
    private static int version_val = 1;
    /**
     * Name of both the asset shipped inside the app and the file written under DB_PATH;
     * checkDataBase, copyDataBase and openDataBase all join DB_PATH with this name, so the two
     * must stay equal.
     */
    private static final String DB_NAME = "Database.sqlite";
    /**
     * Empty until the constructor fills it with the app's databases directory; it is static, so
     * the path set by the last constructed helper is the one the file methods use.
     */
    private static String DB_PATH = "";

    /**
     * Connection opened by openDataBase and used by nearly every query and write here; until
     * openDataBase runs it is null, and those calls fail with a NullPointerException.
     */
    private SQLiteDatabase myDataBase;
    private final Context myContext;

    /**
     * Column names of LOGININFO, used together with TABLE_LOGININFO only by insert below.
     */
    private static final String KEY_USERID = "USERID";
    private static final String KEY_USERNAME = "USERNAME";
    private static final String KEY_PASSWORD = "PASSWORD";
    private static final String KEY_EMAIL = "EMAIL";
    private static final String KEY_TIMESTAMP = "TIMESTAMP";
    private static final String TABLE_LOGININFO = "LOGININFO";
    /**
     * Table names shared by many methods; several methods further down declare local strings with
     * the same names and values, which shadow these fields inside those methods.
     */
    private static final String TABLE_MngTemp ="ManageTemplate";
    private static final String TABLE_QuestionAnswer ="ManageQuestionAnswer";
    private static final String TABLE_MngDept ="ManageDepartment";
    private static final String TABLE_TblProject ="TblProject";
    private static final String TABLE_TblProjectReview ="TblProjectReview";

    /**
     * The single shared helper, created lazily by getDBAdapterInstance and kept for the life of
     * the process.
     */
    private static DatabaseHelper mDBConnection;

    /**
     * Builds the helper for the given file name and version and derives DB_PATH from the
     * application's package name: for a package p the path becomes /data/data/p/databases/, the
     * folder createDataBase fills from the assets.
     */
    public DatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
        this.myContext = context;
        DB_PATH="/data/data/" + myContext.getApplicationContext().getPackageName() + "/databases/";
    }

    /**
     * Adds one LOGININFO row from the five values and returns the new row ID, or -1 when SQLite
     * rejects the row, since SQLiteDatabase.insert reports a failed insert that way instead of
     * throwing.
     */
    public long insert( int userid,String username,String password,String email ,int timestamp ) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USERID,userid );
        initialValues.put(KEY_USERNAME, username);
        initialValues.put(KEY_PASSWORD,password );
        initialValues.put(KEY_EMAIL, email);
        initialValues.put(KEY_TIMESTAMP, timestamp);
        return myDataBase.insert(TABLE_LOGININFO,null,initialValues);
    }

    /**
     * Inserts one ManageTemplate row. Each logo is stored twice: as text in AuditorCLogo and
     * ClientCLogo and as raw bytes in auditor_clogo and client_clogo, the blob columns that
     * selectAllTemp and its variants later read back with getBlob.
     */
    public long Insert_Template(String TempID,String TempName, String AuditorCName, String AuditorClogo,String ClientCName,String ClientClogo,String TempType,String TempTimestamp, String UserID, String AdminID , byte[] byte_auditor,byte[] byte_client,String Modified_Date,String Status ) {
        // Slots 10 and 11 stay null because the two image byte arrays go straight into the
        // ContentValues; only slots 0 to 9, 12 and 13 are read below.
        String[] values = new String[14];
        values[0]=TempID;
        values[1]=TempName;
        values[2]=AuditorCName;
        values[3]=AuditorClogo;
        values[4]=ClientCName;
        values[5]=ClientClogo;
        values[6]=TempType;
        values[7]=TempTimestamp;
        values[8]=UserID;
        values[9]=AdminID;
        values[12]=Modified_Date;
        values[13]=Status;


        // Keys must match ManageTemplate's column names exactly; a key with no matching column
        // makes insert fail and return -1.
        ContentValues initialValues = new ContentValues();
        initialValues.put("TempID",values[0]);
        initialValues.put("TempName",values[1]);
        initialValues.put("AuditorCName",values[2]);
        initialValues.put("AuditorCLogo",values[3]);
        initialValues.put("ClientCName",values[4]);
        initialValues.put("ClientCLogo",values[5]);
        initialValues.put("TempType",values[6]);
        initialValues.put("TempTimestamp",values[7]);
        initialValues.put("U_ID",values[8]);
        initialValues.put("A_ID",values[9]);
        initialValues.put("auditor_clogo",byte_auditor);
        initialValues.put("client_clogo",byte_client);
        initialValues.put("Modified_Date",values[12]);
        initialValues.put("Status",values[13]);

        long count;
        // The message below is printed whether or not the insert succeeded; only the returned row
        // ID, -1 on failure, tells the two apart.
        count = myDataBase.insert(TABLE_MngTemp,null,initialValues);
        System.out.println("Successfully inserted");
        return count;
    }


    /**
     * Inserts one tbl_category row using locally named columns; uid and superadminid are the owner
     * keys that fill_cat filters on and that clearDeptTemp deletes by, and Status is later
     * compared with 1 by the active-only lists.
     */
    public long Insert_category(String catid, String catname, String timestamp,String UserID, String AdminID,String modifiedDate ,String status ) {
        String TABLE_CATEGORY="tbl_category";
        String CAT_ID="catid";
        String CAT_NAME="catname";
        String TIME_STAMP= "cattimestamp";
        String USERID="uid";
        String ADMINID="superadminid";

        String[] values = new String[7];
        values[0]=catid;
        values[1]=catname;
        values[2]=timestamp;
        values[3]=UserID;
        values[4]=AdminID;
        values[5]=modifiedDate;
        values[6]=status;



        ContentValues initialValues = new ContentValues();
        initialValues.put(CAT_ID,values[0]);
        initialValues.put(CAT_NAME,values[1]);
        initialValues.put(TIME_STAMP,values[2]);
        initialValues.put(USERID,values[3]);
        initialValues.put(ADMINID,values[4]);
        initialValues.put("Modified_Date",values[5]);
        initialValues.put("Status",values[6]);

        long count;
        count = myDataBase.insert(TABLE_CATEGORY, null, initialValues);
        System.out.println("Successfully inserted");
        return count;
    }

    /**
     * Lists the stored questions of one section of a questionnaire for a user and admin, keeping
     * four columns; the Description column goes into the bean's CheckItem field. An empty result
     * gives an empty list.
     */
    public List<QuestionnaireGetSet> selectAllQuestionAnswer1(int SEC_ID, int QID, int U_ID ,int A_ID)
    {
        // All four ids are ints, so concatenation yields plain numbers such as SEC_ID=4 and
        // QID=12; note the user column of ManageQuestionAnswer is named UID, not U_ID.
        String queryAllQuestionAnswer = "SELECT  QAID,QID,QueID,Description  from "+TABLE_QuestionAnswer  +" where SEC_ID="+
                SEC_ID +" and QID="+ QID  + " and UID=" + U_ID +" and A_ID="+ A_ID ;

        List<QuestionnaireGetSet> qid_list = new ArrayList<QuestionnaireGetSet>();

        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, null);

        if(cursor.moveToFirst()){
            do{

                QuestionnaireGetSet user_data = new QuestionnaireGetSet();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                qid_list.add(user_data);

            }
            while (cursor.moveToNext());
        }
        // Every value has been copied into the beans, so the cursor can be closed before the list
        // is returned.
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return qid_list;
    }


    /**
     * Inserts one ManageQuestionnaire row with its copy source, audit type and Status; fillspiner
     * and fillspiners show only rows whose Status is 1.
     */
    public long Insert_Copy_Questionary(String QID,String Title, String UID,String SuperAdminID,String CopyFrom,String TIMESTAMP,String audittype,String Modified_Date,String Status) {
        String TABLE_COPY_QUESTIONNIRE = "ManageQuestionnaire";
        String COL_TAB6_QID = "QID";
        String COL_TAB6_QUESNAME = "Title";
        String COL_TAB6_UID = "UID";
        String COL_TAB6_SuperAdminID = "SuperAdminID";
        String COL_TAB6_CopyFrom = "CopyFrom";
        String COL_TAB6_TIMESTAMP = "TIMESTAMP";


        long insertedID;
        ContentValues initialValues = new ContentValues();
        initialValues.put(COL_TAB6_QID, QID);
        initialValues.put(COL_TAB6_QUESNAME, Title);
        initialValues.put(COL_TAB6_UID, UID );
        initialValues.put(COL_TAB6_SuperAdminID, SuperAdminID);
        initialValues.put(COL_TAB6_CopyFrom, CopyFrom);
        initialValues.put(COL_TAB6_TIMESTAMP, TIMESTAMP);
        initialValues.put("audittype",audittype);
        initialValues.put("Modified_Date",Modified_Date);
        initialValues.put("Status",Status);
        // The result is the new row ID, -1 when SQLite rejects the row, or 0 when an
        // SQLiteException escapes insert and is caught here; insert itself normally reports a
        // rejected row as -1 without throwing.
        try {
            insertedID = myDataBase.insert(TABLE_COPY_QUESTIONNIRE,null,initialValues);
        }
        catch (SQLiteException ex) {
            insertedID = 0;
            System.out.println("Exception");
        }
        return insertedID;
    }


    /**
     * Adds a department with only its name, leaving every other ManageDepartment column at its
     * table default; the seven-argument overload further down writes the whole row.
     */
    public long Insert_Mng_Dept(String DeptName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("DeptName",DeptName);

        long count;
        count = myDataBase.insert(TABLE_MngDept, null, initialValues);
        return count;
    }




    /**
     * Reads the Status text of one project. A TblProject row with this PID must exist: on an empty
     * result getString on the unpositioned cursor throws CursorIndexOutOfBoundsException.
     */
    public String selectstatus(int PID){


        String TABLE_TBLPROJECT ="TblProject";

        String queryAllQuestionAnswer = "SELECT Status FROM "+TABLE_TBLPROJECT+" where PID="+PID;
        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, null);
        cursor.moveToFirst();
        String Status = cursor.getString(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return Status;

    }


    /**
     * Same lookup as selectstatus for the Notes column, with the same need for an existing PID;
     * getNotice reads the same value by column name and returns an empty string when the project
     * is absent.
     */
    public String selectTblProjectData(int PID){


        String TABLE_TBLPROJECT ="TblProject";

        String queryAllQuestionAnswer = "SELECT Notes FROM "+TABLE_TBLPROJECT+" where PID="+PID;
        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, null);
        cursor.moveToFirst();
        String Notes = cursor.getString(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return Notes;

    }


    /**
     * Returns the Modified_Date stored for one template. TempID is bound as a parameter, so its
     * text is matched as a value. The template must exist, because reading column 0 of an empty
     * cursor throws; the next three methods do the same for departments, categories and
     * questionnaires.
     */
    public String SelectManageTampTimesTamps(String TempID) {

        String queryAllQuestionAnswer = "SELECT Modified_Date FROM "+TABLE_MngTemp+" Where TempID=?";
        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, new String[]{TempID});
        cursor.moveToFirst();

        String timestamp = cursor.getString(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return timestamp;
    }

    public String SelectManageDeptTimesTamps(String DeptID) {

        String queryAllQuestionAnswer = "SELECT Modified_Date FROM "+TABLE_MngDept+" Where DeptID=?";
        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, new String[]{DeptID});
        cursor.moveToFirst();

        String timestamp = cursor.getString(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return timestamp;
    }


    public String SelectCategoriesTimesTamps(String categoriesID) {


        String TABLE_CATEGORY="tbl_category";

        String queryAllQuestionAnswer = "SELECT Modified_Date FROM "+TABLE_CATEGORY+" Where catid=?";

        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, new String[]{categoriesID});
        cursor.moveToFirst();

        String timestamp = cursor.getString(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return timestamp;
    }



    /**
     * TABLE_COPY_QUESTIONNIRE is a static constant declared near the end of the class; a method
     * may use a field declared below it.
     */
    public String SelectManageQuestionnaireTimesTamps(String qid) {

        String queryAllQuestionAnswer = "SELECT Modified_Date FROM "+TABLE_COPY_QUESTIONNIRE+" Where QID=?";

        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, new String[]{qid});
        cursor.moveToFirst();

        String timestamp = cursor.getString(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return timestamp;
    }






    /**
     * Counts only active templates, Status = 1, by loading every matching row and taking the
     * cursor's size. It goes through getReadableDatabase, the helper's own connection, rather than
     * myDataBase.
     */
    public int getTamplateCount() {

        String countQuery = "SELECT  * FROM " + TABLE_MngTemp + " where Status = 1";
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Counts active departments, Status = 1, the same way as getTamplateCount; the int count
     * widens to the long return type.
     */
    public long getLocationCount() {
        String countQuery = "SELECT  * FROM " + TABLE_MngDept + " where Status = 1";
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Counts every tbl_category row with DatabaseUtils.queryNumEntries, which runs a COUNT(*), so
     * unlike the two methods above soft-deleted rows with Status 0 are included. The connection it
     * closes is the helper's, separate from myDataBase, which stays open.
     */
    public long getCategoriesCount() {

        SQLiteDatabase readableDatabase = getReadableDatabase();
        long cnt = DatabaseUtils.queryNumEntries(readableDatabase, "tbl_category");
        readableDatabase.close();
        return cnt;
    }



    /**
     * Counts all ManageQuestionnaire rows, active or not, the same way as getCategoriesCount.
     */
    public long getQuestionnaireCount() {

        SQLiteDatabase readableDatabase = getReadableDatabase();
        long cnt = DatabaseUtils.queryNumEntries(readableDatabase, "ManageQuestionnaire");
        readableDatabase.close();
        return cnt;
    }




    /**
     * Collects the TempID of every template as text with no Status filter, so soft-deleted
     * templates are listed too; an empty table gives an empty list. SelectCatid, SelectLocationid
     * and SelectQid follow the same pattern for their own tables.
     */
    public ArrayList<String> SelectTempid() {
        ArrayList<String> aList = new ArrayList<String>();

        String selectQuery = "SELECT TempID FROM " + TABLE_MngTemp;
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                aList.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return aList;


    }



    /**
     * Same pattern as SelectTempid over tbl_category's catid column; the extra moveToFirst before
     * the if leaves the cursor on the same first row.
     */
    public ArrayList<String> SelectCatid() {
        ArrayList<String> aList = new ArrayList<String>();
        String TABLE_CATEGORY="tbl_category";
        String selectQuery = "SELECT catid FROM " + TABLE_CATEGORY;
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            do {
                aList.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return aList;


    }


    /**
     * Same pattern over ManageDepartment's DeptID column, soft-deleted departments included.
     */
    public ArrayList<String> SelectLocationid() {
        ArrayList<String> aList = new ArrayList<String>();

        String selectQuery = "SELECT DeptID FROM " + TABLE_MngDept;
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                aList.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return aList;


    }

    /**
     * Same pattern over ManageQuestionnaire's QID column, using the constant declared near the end
     * of the class.
     */
    public ArrayList<String> SelectQid() {
        ArrayList<String> aList = new ArrayList<String>();

        String selectQuery = "SELECT QID FROM " + TABLE_COPY_QUESTIONNIRE;
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                aList.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return aList;


    }

    // Query for checking row exist or not
    public String SelectQuestionQAID(String qaid){

        // The id is bound as a parameter, so it is compared as a value; a non-null result simply
        // echoes that id back.
        String queryAllQuestionAnswer = "SELECT QAID FROM "+TABLE_QuestionAnswer+" WHERE QAID=?";
        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, new String[]{qaid});
        // null when no row has that id
        String section_QueID = cursor.moveToFirst() ? cursor.getString(0) : null;
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return section_QueID;
    }

    /**
     * Existence check on Sections by QueID, built the same way as SelectQuestionQAID: the id comes
     * back when a row exists and null otherwise.
     */
    public String SelectSectionQueID(String queid){

        String TABLE_SEC = "Sections";
        String queryAllQuestionAnswer = "SELECT QueID FROM "+TABLE_SEC+" WHERE QueID=?";
        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, new String[]{queid});
        // null when no row has that id
        String section_QueID = cursor.moveToFirst() ? cursor.getString(0) : null;
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return section_QueID;
    }


    /**
     * Counts the sections of one questionnaire for a user. QID is written as a bare number while
     * U_ID is wrapped in quotes as a text literal, and the count comes from the cursor's size
     * rather than a COUNT query.
     */
    public int getCount(int qid, int U_ID) {
        String TABLE_SEC = "Sections";
        String countQuery = "SELECT QueID from "+TABLE_SEC+" where QID="+qid+" and U_ID='"+U_ID+"'";
        Cursor cursor = myDataBase.rawQuery(countQuery, null);
        // A questionnaire without sections yet gives an empty cursor, which has no row to read.
        int count = cursor.getCount();
        if (cursor.moveToFirst()) cursor.getInt(0);
        System.out.println("Count with QID :" +qid + " is :" + count);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return count;

    }


    // check Section value exit or not
    public int getSction(String catid,String UserId,String qid) {
        // Counts the Sections rows for one category, user and questionnaire; all three keys are
        // bound as text parameters and getCount runs the query to count its rows.
        if (catid.equals("0")) {
            // "All" (catid 0): the questionnaire's sections of every category
            return myDataBase.rawQuery("select * from Sections where U_ID=? and QID=?", new String[]{UserId, qid}).getCount();
        }
        String TABLE_SEC = "Sections";
        String countQuery = "select *  from "+TABLE_SEC+ " where catid=? and  U_ID=? and QID=?";
        Log.d("ffff", "ffff = " + countQuery);


        Cursor cursor = myDataBase.rawQuery(countQuery, new String[]{catid, UserId, qid});
        int count = cursor.getCount();

        return count;
    }



    // check Section value exit or not
    public int getSctionAll(String UserId) {
        // Counts every section the user owns, across all questionnaires and categories, by binding
        // the user id and taking the cursor's size.
        String TABLE_SEC = "Sections";
        String countQuery = "select *  from "+TABLE_SEC+ " where U_ID=?";
        Log.d("ffff", "ffff = " + countQuery);


        Cursor cursor = myDataBase.rawQuery(countQuery, new String[]{UserId});
        int count = cursor.getCount();

        return count;
    }


    /**
     * Lists one questionnaire's sections for a user, admin and category. SELECT * returns Sections
     * in table order, read here as QueID, iso9001, iso14001, QID, U_ID, A_ID and catid at
     * positions 0 to 6; adding or moving a table column shifts every one of these reads.
     */
    public ArrayList<SectionGetSet> section_item(int QID, int U_ID,int A_ID,String catid)
    {
        String TABLE_SEC = "Sections";
        // The three ids are concatenated as numbers while catid alone is bound through the ?
        // placeholder.
        String queryAllSection = "SELECT * from "+TABLE_SEC + " where QID="+QID+" and U_ID="+U_ID+" and A_ID="+A_ID+" and catid=?";
        Log.d("TAG", "section query222 :" + queryAllSection);

        ArrayList <SectionGetSet> qid_list = new ArrayList<SectionGetSet>();

        Cursor cursor = myDataBase.rawQuery(queryAllSection, new String[]{catid});

        if(cursor.moveToFirst()){
            do{

                SectionGetSet user_data = new SectionGetSet();
                user_data.setQueID(cursor.getInt(0));
                user_data.setISO9001(cursor.getString(1));
                user_data.setISO14001(cursor.getString(2));
                user_data.setQID(cursor.getInt(3));
                user_data.setU_ID(cursor.getInt(4));
                user_data.setAID(cursor.getInt(5));
                user_data.setCatid(cursor.getInt(6));
                qid_list.add(user_data);

            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return qid_list;
    }

    /**
     * Same as section_item without the category filter, so sections of every category come back,
     * read in the same seven positions.
     */
    public ArrayList <SectionGetSet> section_itemAll(int QID, int U_ID,int A_ID)
    {
        String TABLE_SEC = "Sections";
        String queryAllSection = "SELECT * from "+TABLE_SEC  + " where QID="+QID+" and U_ID="+U_ID+" and A_ID="+A_ID;
        Log.d("TAG", "section query :" + queryAllSection);

        ArrayList <SectionGetSet> qid_list = new ArrayList<SectionGetSet>();

        Cursor cursor = myDataBase.rawQuery(queryAllSection, null);

        if(cursor.moveToFirst()){
            do{

                SectionGetSet user_data = new SectionGetSet();
                user_data.setQueID(cursor.getInt(0));
                user_data.setISO9001(cursor.getString(1));
                user_data.setISO14001(cursor.getString(2));
                user_data.setQID(cursor.getInt(3));
                user_data.setU_ID(cursor.getInt(4));
                user_data.setAID(cursor.getInt(5));
                user_data.setCatid(cursor.getInt(6));
                qid_list.add(user_data);

            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return qid_list;
    }


    /**
     * Lists the sections of a questionnaire that have answers with the given YNStatus in project
     * PID. The comma join pairs each TblProjectReview row with its section by QueID, and GROUP BY
     * a.QueID folds several answers in one section into a single row, so each section appears
     * once. s.* comes first, so positions 0 to 6 are still the Sections columns.
     */
    public ArrayList <SectionGetSet> sectionYseAndNoItem(int QID, int U_ID, int A_ID,int PID,int YNStatus)
    {
        String queryAllSection = "SELECT s.*,a.* FROM Sections as s," +
                "TblProjectReview as a where a.YNStatus="+YNStatus+" " +
                "and s.QID="+QID+" and a.PID="+PID+" and a.UID="+U_ID+" " +
                "and a.A_ID="+A_ID+" and a.QueID=s.QueID GROUP BY a.QueID";

        ArrayList <SectionGetSet> qid_list = new ArrayList<SectionGetSet>();

        Cursor cursor = myDataBase.rawQuery(queryAllSection, null);

        if(cursor.moveToFirst()){
            do{

                SectionGetSet user_data = new SectionGetSet();
                user_data.setQueID(cursor.getInt(0));
                user_data.setISO9001(cursor.getString(1));
                user_data.setISO14001(cursor.getString(2));
                user_data.setQID(cursor.getInt(3));
                user_data.setU_ID(cursor.getInt(4));
                user_data.setAID(cursor.getInt(5));
                user_data.setCatid(cursor.getInt(6));
                qid_list.add(user_data);

            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return qid_list;
    }

    /**
     * Lists the two labels, the category and the QueID of every section of a questionnaire for a
     * user and admin; U_ID and A_ID are bound as text while QID is concatenated as a number.
     */
    public ArrayList<SecLabelGet> select_Label(int QID, String U_ID,String A_ID)
    {
        String TABLE_SEC = "Sections";
        String queryAllSection = "SELECT iso9001, iso14001,catid,QueID from "+TABLE_SEC  + " where QID="+QID+" and U_ID=? and A_ID=?";
        System.out.println("Query 2566:"+queryAllSection);

        ArrayList<SecLabelGet> qid_list = new ArrayList<SecLabelGet>();

        Cursor cursor = myDataBase.rawQuery(queryAllSection, new String[]{U_ID, A_ID});

        if(cursor.moveToFirst()){
            do{

                SecLabelGet user_data = new SecLabelGet();
                user_data.setiso9001(cursor.getString(0));
                user_data.setiso14001(cursor.getString(1));
                user_data.setCatid(cursor.getString(2));
                user_data.setQueID(cursor.getInt(3));

                qid_list.add(user_data);

            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return qid_list;
    }

    /**
     * Returns only the two label columns of one category's sections. A ManageQuestionnaire row for
     * QID must exist, because the first query reads its CopyFrom column and reading column 0 of an
     * empty cursor throws before the section query runs.
     */
    public ArrayList<SecLabelGet> select_Label_withcatid(int QID, String U_ID, String A_ID, String catid)
    {
        String TABLE_SEC = "Sections";
        String queryCopyFrom = "SELECT CopyFrom from ManageQuestionnaire where QID="+QID;
        System.out.println("Query 1:"+queryCopyFrom);
        Cursor cursor = myDataBase.rawQuery(queryCopyFrom,null);
        cursor.moveToFirst();
        cursor.getInt(0);
        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }

        String queryAllSection = "SELECT iso9001, iso14001 from "+TABLE_SEC  + " where QID="+QID+" and U_ID=? and A_ID=? and catid=?";
        System.out.println("Query 2:"+queryAllSection);

        ArrayList<SecLabelGet> qid_list = new ArrayList<SecLabelGet>();

        // User, admin and category are bound in the same order as their three placeholders.
        Cursor cursor1 = myDataBase.rawQuery(queryAllSection, new String[]{U_ID, A_ID, catid});

        if(cursor1.moveToFirst()){
            do{

                SecLabelGet user_data = new SecLabelGet();
                user_data.setiso9001(cursor1.getString(0));
                user_data.setiso14001(cursor1.getString(1));

                qid_list.add(user_data);

            }
            while (cursor1.moveToNext());
        }
        if((cursor1!=null)&&(!cursor1.isClosed())){
            cursor1.close();
        }
        return qid_list;
    }

    /**
     * Lists the stored questions of one section of a questionnaire. SELECT * is read by position:
     * 0 QAID, 1 QID, 2 QueID, 3 CheckItem, 4 Description, 5 A_ID, 7 UID, 8 catid, 9 type, 10
     * QuestionID, 11 Cfield1, 12 Cfield2, with position 6 not read. The join methods below count
     * on these 13 columns coming before the TblProjectReview ones.
     */
    public ArrayList<Managequestion> getQuestions(int section_id, int Qid)
    {
        String selectMngQuestionAns = "SELECT * FROM "+TABLE_QuestionAnswer +" where QueID="+section_id+" and QID="+Qid;

        ArrayList<Managequestion> QuestionList = new ArrayList<Managequestion>();

        Cursor cursor = myDataBase.rawQuery(selectMngQuestionAns, null);

        if(cursor.moveToFirst()){
            do{
                Managequestion user_data = new Managequestion();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setDescription(cursor.getString(4));
                user_data.setA_ID(cursor.getInt(5));
                user_data.setUID(cursor.getInt(7));
                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(10));
                user_data.setCfield1(cursor.getString(11));
                user_data.setCfield2(cursor.getString(12));

                Log.d("Tag", "cursor :" + cursor.getInt(10));
                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())) {
                cursor.close();
            }
        }
        return QuestionList;
    }

    /**
     * Lists questions of a questionnaire whose answer in project PID carries ynStatus. SELECT *
     * puts the 13 ManageQuestionAnswer columns first, so TblProjectReview column k lands at 13 +
     * k: PrjID 13, PID 14, YNStatus 18, Problem 19, Status 20, Comment 24, image 25, video 26,
     * audio 27, option 28.
     */
    public ArrayList<BeanAnsQuestion> getYesOrNoSelectQuestionAns(int QID, int PID, int UserID, int AdminID,int ynStatus)
    {
        // The comma join with a.QAID=q.QAID acts as an inner join: questions with no matching
        // TblProjectReview row are left out, and a question answered several times yields one bean
        // per answer.
        String selectMngQuestionAns = "SELECT * FROM "+TABLE_QuestionAnswer +" as q," +
                "TblProjectReview as a where a.YNStatus="+ynStatus+" and a.QID="+QID+" " +
                "and a.PID="+PID+" and a.UID="+UserID+" and a.A_ID="+AdminID+" and " +
                "a.QAID=q.QAID";

        Log.d("TAG", "queary is manage question :" + selectMngQuestionAns);
        ArrayList<BeanAnsQuestion> QuestionList = new ArrayList<BeanAnsQuestion>();

        Cursor cursor = myDataBase.rawQuery(selectMngQuestionAns, null);

        if(cursor.moveToFirst()){
            do{

                BeanAnsQuestion user_data = new BeanAnsQuestion();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setDescription(cursor.getString(4));
                user_data.setA_ID(cursor.getInt(5));
                user_data.setUID(cursor.getInt(7));
                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(10));
                user_data.setPrjID(cursor.getInt(13));
                user_data.setPID(cursor.getInt(14));
                user_data.setYNStatus(cursor.getInt(18));
                user_data.setProblem(cursor.getInt(19));
                user_data.setStatus(cursor.getString(20));
                user_data.setComment(cursor.getString(24));
                user_data.setImage(cursor.getString(25));
                user_data.setVideo(cursor.getString(26));
                user_data.setAudio(cursor.getString(27));
                user_data.setOption(cursor.getString(28));

                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return QuestionList;
    }



    /**
     * Same join as getYesOrNoSelectQuestionAns limited to one section through a.QueID. QuestionID
     * comes from position 31, which is 13 + 18, the answer row's own QuestionID, rather than the
     * question table's position 10; Cfield1 and Cfield2 come from 11 and 12.
     */
    public ArrayList<BeanAnsQuestion> getYesOrNoQuestionAns(int QueID, int PID, int UserID, int AdminID,int ynStatus)
    {
        String selectMngQuestionAns = "SELECT * FROM "+TABLE_QuestionAnswer +" as q," +
                "TblProjectReview as a where a.YNStatus="+ynStatus+" and a.QueID="+QueID+" " +
                "and a.PID="+PID+" and a.UID="+UserID+" and a.A_ID="+AdminID
                +" and a.QAID=q.QAID";

        Log.d("TAG", "queary is manage question :" + selectMngQuestionAns);
        ArrayList<BeanAnsQuestion> QuestionList = new ArrayList<BeanAnsQuestion>();

        Cursor cursor = myDataBase.rawQuery(selectMngQuestionAns, null);

        if(cursor.moveToFirst()){
            do{

                BeanAnsQuestion user_data = new BeanAnsQuestion();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setDescription(cursor.getString(4));
                user_data.setA_ID(cursor.getInt(5));
                user_data.setUID(cursor.getInt(7));
                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(31));
                user_data.setCfield1(cursor.getString(11));
                user_data.setCfield2(cursor.getString(12));

                user_data.setPrjID(cursor.getInt(13));
                user_data.setPID(cursor.getInt(14));
                user_data.setYNStatus(cursor.getInt(18));
                user_data.setProblem(cursor.getInt(19));
                user_data.setStatus(cursor.getString(20));
                user_data.setComment(cursor.getString(24));
                user_data.setImage(cursor.getString(25));
                user_data.setVideo(cursor.getString(26));
                user_data.setAudio(cursor.getString(27));
                user_data.setOption(cursor.getString(28));

                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return QuestionList;
    }

    /**
     * Pairs each question of section QueID with its TblProjectReview rows in project PID by
     * matching the two QuestionID columns, whatever the YNStatus. Positions follow the same 13 + k
     * layout as the two methods above.
     */
    public ArrayList<BeanAnsQuestion> getBeanQuestionAns(int QueID, int PID, int UserID, int AdminID,int QID)
    {
        String selectMngQuestionAns = "SELECT * FROM "+TABLE_QuestionAnswer +" as q," +
                "TblProjectReview as a where a.QuestionID=q.QuestionID and  q.QueID="+QueID+" and a.PID="+PID+" " +
                "and a.UID="+UserID+" and a.A_ID="+AdminID+" and a.QID="+QID;

        Log.d("getBeanQuestionAns", "queary is manage question :" + selectMngQuestionAns);
        ArrayList<BeanAnsQuestion> QuestionList = new ArrayList<BeanAnsQuestion>();

        Cursor cursor = myDataBase.rawQuery(selectMngQuestionAns, null);

        if(cursor.moveToFirst()){
            do{

                BeanAnsQuestion user_data = new BeanAnsQuestion();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setDescription(cursor.getString(4));
                user_data.setA_ID(cursor.getInt(5));
                user_data.setUID(cursor.getInt(7));
                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(31));
                user_data.setCfield1(cursor.getString(11));
                user_data.setCfield2(cursor.getString(12));

                user_data.setPrjID(cursor.getInt(13));
                user_data.setPID(cursor.getInt(14));
                user_data.setYNStatus(cursor.getInt(18));
                user_data.setProblem(cursor.getInt(19));
                user_data.setStatus(cursor.getString(20));
                user_data.setComment(cursor.getString(24));
                user_data.setImage(cursor.getString(25));
                user_data.setVideo(cursor.getString(26));
                user_data.setAudio(cursor.getString(27));
                user_data.setOption(cursor.getString(28));

                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return QuestionList;
    }

    /**
     * Same as getBeanQuestionAns except that the answer row's QuestionID is matched against the
     * question's QAID, so it finds answers whose QuestionID holds a QAID value.
     */
    public ArrayList<BeanAnsQuestion> getBeanQuestionAnsOnline(int QueID, int PID, int UserID, int AdminID,int QID)
    {
        String selectMngQuestionAns = "SELECT * FROM "+TABLE_QuestionAnswer +" as q," +
                "TblProjectReview as a where a.QuestionID=q.QAID and  q.QueID="+QueID+" and a.PID="+PID+" " +
                "and a.UID="+UserID+" and a.A_ID="+AdminID+" and a.QID="+QID;

        Log.d("getBeanQuestionAns", "queary is manage question :" + selectMngQuestionAns);
        ArrayList<BeanAnsQuestion> QuestionList = new ArrayList<BeanAnsQuestion>();

        Cursor cursor = myDataBase.rawQuery(selectMngQuestionAns, null);

        if(cursor.moveToFirst()){
            do{

                BeanAnsQuestion user_data = new BeanAnsQuestion();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setDescription(cursor.getString(4));
                user_data.setA_ID(cursor.getInt(5));
                user_data.setUID(cursor.getInt(7));
                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(31));
                user_data.setCfield1(cursor.getString(11));
                user_data.setCfield2(cursor.getString(12));

                user_data.setPrjID(cursor.getInt(13));
                user_data.setPID(cursor.getInt(14));
                user_data.setYNStatus(cursor.getInt(18));
                user_data.setProblem(cursor.getInt(19));
                user_data.setStatus(cursor.getString(20));
                user_data.setComment(cursor.getString(24));
                user_data.setImage(cursor.getString(25));
                user_data.setVideo(cursor.getString(26));
                user_data.setAudio(cursor.getString(27));
                user_data.setOption(cursor.getString(28));

                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return QuestionList;
    }

    /**
     * Lists one section's questions for a questionnaire; UID is bound as text while QID and QueID
     * are concatenated. Description again fills CheckItem, and catid and type are read from
     * positions 4 and 5.
     */
    public List <QuestionnaireGetSet> selectAllQuestionAnswer_1(int QID,int QueID,String UserID)
    {

        String queryAllQuestionAnswer = "SELECT  QAID,QID,QueID,Description,catid,type  from "+TABLE_QuestionAnswer +
                " where QID="+ QID  + " and QueID =" + QueID+" and UID=?" ;

        System.out.println("Query:"+queryAllQuestionAnswer);
        List<QuestionnaireGetSet> QuestioncheckList = new ArrayList<QuestionnaireGetSet>();

        Cursor  cursor = myDataBase.rawQuery(queryAllQuestionAnswer, new String[]{UserID});
        cursor.getCount();


        if(cursor.moveToFirst()){
            do{
                QuestionnaireGetSet user_data = new QuestionnaireGetSet();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setCatid(cursor.getString(4));
                user_data.setType(cursor.getString(5));

                QuestioncheckList.add(user_data);

            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return QuestioncheckList;
    }


    /**
     * Runs a query string supplied by the caller with no bound arguments and expects its first
     * three columns in this order: YNStatus at 0, the check-item text at 1 and Comment at 2;
     * further columns are ignored.
     */
    public List<QuestionnaireGetSet> selectAllQuestionAnswer_1_PDF(String Query)
    {
        System.out.println("Query_PDF_YES_NO:"+Query);
        List<QuestionnaireGetSet> QuestioncheckList = new ArrayList<QuestionnaireGetSet>();
        Cursor  cursor = myDataBase.rawQuery(Query, null);
        cursor.getCount();
        if(cursor.moveToFirst()){
            do{
                QuestionnaireGetSet user_data = new QuestionnaireGetSet();
                user_data.setYNStatus(cursor.getString(0));
                user_data.setComment(cursor.getString(2));
                user_data.setCheckItem(cursor.getString(1));
                QuestioncheckList.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return QuestioncheckList;
    }




    /**
     * Adds one answer row for a question in project PID and returns its row ID, or -1 when SQLite
     * rejects it. YNStatus and Problem arrive as text, while readers such as
     * getYesOrNoSelectQuestionAns fetch them with getInt, which yields the number when the text is
     * numeric.
     */
    public long Insert_Prj_Review(int PID, int QID,int QAID,int QueID,String YNStatus,String Problem,String Comment, String Status, int UID,int AID,String image,String video,String audio,String option ,String flag ,String temp,int question_ID)
    {
        long count;

        ContentValues initialValues = new ContentValues();
        initialValues.put("PID",PID);
        initialValues.put("QID",QID);
        initialValues.put("QAID",QAID);
        initialValues.put("QueID",QueID);
        initialValues.put("YNStatus",YNStatus);
        initialValues.put("Problem",Problem);
        initialValues.put("Comment",Comment);
        initialValues.put("Status",Status);
        initialValues.put("image",image);
        initialValues.put("video",video);
        initialValues.put("audio",audio);
        initialValues.put("option",option);
        initialValues.put("UID",UID);
        initialValues.put("A_ID",AID);
        initialValues.put("flag",flag);
        initialValues.put("temp",temp);

        // QuestionID links this answer back to a question; getBeanQuestionAns matches it to the
        // question's QuestionID and getBeanQuestionAnsOnline to its QAID.
        initialValues.put("QuestionID",question_ID);

        count = myDataBase.insert(TABLE_TblProjectReview, null, initialValues);
        return count;
    }


    /**
     * Rewrites the answer fields of the TblProjectReview rows matching all six keys. The key
     * columns themselves are not written, and the result is the number of rows changed, so 0 means
     * no stored answer matched all six.
     */
    public long Update_Prj_Review(int PID, int QID,int QAID,int QueID,String YNStatus,String Problem,String Comment, String Status, int UID,int AID,String image,String video,String audio,String option,String flag ,String temp,int question_ID )
    {
        String TABLE_REVIEW = "TblProjectReview";
        String REV_PID = "PID";
        String REV_QID = "QID";
        String REV_YNStatus = "YNStatus";
        String REV_Problem = "Problem";
        String REV_Comment = "Comment";
        String REV_Status = "Status";
        String REV_UID = "UID";
        String REV_AID = "A_ID";
        String REV_image="image";
        String REV_video="video";
        String REV_audio="audio";
        String REV_option="option";
        String REV_QAID="QAID";
        String FlAG ="flag";
        String TEMP="temp";
        String QUEsTION_ID="QuestionID";

        long count;

        ContentValues initialValues = new ContentValues();
        initialValues.put(REV_YNStatus,YNStatus);
        initialValues.put(REV_Problem,Problem);
        initialValues.put(REV_Comment,Comment);
        initialValues.put(REV_Status,Status);
        initialValues.put(REV_image,image);
        initialValues.put(REV_video,video);
        initialValues.put(REV_audio,audio);
        initialValues.put(REV_option,option);
        initialValues.put(FlAG,flag);
        initialValues.put(TEMP,temp);

        // Six placeholders in the same order as the six values of _where1: QAID, PID, QID, UID,
        // A_ID and QuestionID, all bound as text.
        String _where = REV_QAID+"=?"+" and "+ REV_PID + "=?"+" and " + REV_QID + "=?"  +" and " + REV_UID + "=?" +" and " + REV_AID + "=?"+
                " and "+QUEsTION_ID+"=?";
        String[]_where1 = {String.valueOf(QAID),String.valueOf(PID),
                String.valueOf(QID),String.valueOf(UID),String.valueOf(AID),String.valueOf(question_ID)};
        count = myDataBase.update(TABLE_REVIEW,initialValues,_where,_where1);

        return count;
    }

    /**
     * Narrower update keyed only on QAID and PID, so every answer row of that question in the
     * project receives the same values; Problem, flag and temp keep what they held.
     */
    public long Update_TblProjectReview(int qaid,String YNStatus,String Comment,String Status,String image,String video,String audio,String option , String pid)
    {
        String TABLE_REVIEW = "TblProjectReview";
        String REV_QAID = "QAID";
        String REV_PID = "PID";
        String REV_YNStatus = "YNStatus";
        String REV_Comment = "Comment";
        String REV_Status = "Status";
        String REV_image="image";
        String REV_video="video";
        String REV_audio="audio";
        String REV_option="option";


        long count;
        String[] values = new String[8];
        values[0]= (YNStatus);
        values[1]=Comment;
        values[2]= Status;
        values[3]= image;
        values[4]= video;
        values[5]=audio;
        values[6]=option;
        values[7]=pid;


        ContentValues initialValues = new ContentValues();
        initialValues.put(REV_YNStatus,values[0]);
        initialValues.put(REV_Comment,values[1]);
        initialValues.put(REV_Status,values[2]);
        initialValues.put(REV_image,values[3]);
        initialValues.put(REV_video,values[4]);
        initialValues.put(REV_audio,values[5]);
        initialValues.put(REV_option,values[6]);

        // Two placeholders bound in order to qaid and pid; String.valueOf leaves the pid text
        // unchanged.
        String _where = REV_QAID+"=?"  +" and " + REV_PID + "=?"  ;
        String[]_where1 = {String.valueOf(qaid),String.valueOf(pid)};
        count = myDataBase.update(TABLE_REVIEW,initialValues,_where,_where1);

        return count;
    }


    /**
     * Adds one ManageQuestionAnswer row with an explicit QAID, catid, type and the two custom
     * fields. Like Insert_Copy_Questionary it returns the row ID, -1 for a rejected row, or 0 when
     * an SQLiteException is caught.
     */
    public long insertQuestion(String QAID, String QID, String CheckItem, String Description,
                               String UID,String A_ID,String QueID ,String Catid ,String Type ,String Cfield1 ,String Cfield2)
    {
        long insertedID;
        ContentValues initialValues = new ContentValues();
        initialValues.put("QAID", QAID);
        initialValues.put("QID", QID);
        initialValues.put("QueID", QueID);
        initialValues.put("CheckItem", CheckItem);
        initialValues.put("Description", Description);
        initialValues.put("UID", UID );
        initialValues.put("A_ID", A_ID);
        initialValues.put("catid", Catid);
        initialValues.put("type", Type);
        initialValues.put("Cfield1",Cfield1);
        initialValues.put("Cfield2",Cfield2);


        try {
            insertedID = myDataBase.insert(TABLE_QuestionAnswer,null,initialValues);
        }
        catch (SQLiteException ex) {
            insertedID = 0;
            System.out.println("Exception!!!");
        }
        return insertedID;

    }



    /**
     * Adds one Sections row with its two labels, owners and category, under the same return rules
     * as insertQuestion.
     */
    public long insertsection(String QueID,String iso9001, String iso14001,String QID,String U_ID ,String A_ID,String catid)
    {
        String TABLE_SEC = "Sections";
        String QUEID = "QueID";
        String ISO9001 = "iso9001";
        String ISO14001 = "iso14001";
        String QIDD = "QID";
        String USER_ID = "U_ID";
        String AID = "A_ID";


        long insertedID;
        ContentValues initialValues = new ContentValues();
        initialValues.put(QUEID, QueID);
        initialValues.put(ISO9001, iso9001);
        initialValues.put(ISO14001, iso14001);
        initialValues.put(QIDD, QID);
        initialValues.put(USER_ID, U_ID );
        initialValues.put(AID, A_ID);
        initialValues.put("catid", catid);

        try {
            insertedID = myDataBase.insert(TABLE_SEC,null,initialValues);
        }
        catch (SQLiteException ex) {
            insertedID = 0;
            System.out.println("Exception!!!");
        }
        return insertedID;

    }



    /**
     * Adds a full department row, including the owner keys U_ID and A_ID and the Status that
     * selectAllDept and getLocationCount compare with 1; returns the row ID or -1.
     */
    public long Insert_Mng_Dept(String DeptID,String DeptName,String DeptTimestamp,String UserID,String AdminID,String modifiedDate,String status) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("DeptID",DeptID);
        initialValues.put("DeptName",DeptName);
        initialValues.put("DeptTimestamp",DeptTimestamp);
        initialValues.put("U_ID",UserID);
        initialValues.put("A_ID",AdminID);
        initialValues.put("Modified_Date",modifiedDate);
        initialValues.put("Status",status);

        long count;
        count = myDataBase.insert(TABLE_MngDept, null, initialValues);
        return count;
    }

    /**
     * Overwrites the TIMESTAMP of the questionnaire whose QID is 3 with a fixed literal, whatever
     * it held before.
     */
    public void updateCategory(){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_TAB6_TIMESTAMP, "2018-03-28 10:01:27");

        myDataBase.update(TABLE_COPY_QUESTIONNIRE,contentValues,"QID=3",null);
    }




    /**
     * Creates a local audit in TblProject and returns its row ID or -1. SYNC_STATUS 0 puts it in
     * SelectSyncableProjects, and SYNC_PID starts at 0 until Update_TblProjectSYNCPID replaces it.
     */
    public long Insert_Tbl_Project(int TempID, int DeptID, int QID, String PDate,String AuditedBy,String UID,String SuperAdminID,String audit_type,String pre_audit,String que_cat,String catid,String preAuditName,String catName,String Status,String Notes,String Title) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("TempID",TempID);
        initialValues.put("DeptID",DeptID);
        initialValues.put("QID",QID);
        initialValues.put("PDate",PDate);
        initialValues.put("AuditedBy",AuditedBy);
        initialValues.put("SYNC_STATUS",0);
        initialValues.put("UID",UID );
        initialValues.put("SuperAdminID",SuperAdminID);
        initialValues.put("SYNC_PID",0);
        initialValues.put("audit_type",audit_type);
        initialValues.put("pre_audit",pre_audit);
        initialValues.put("que_cat",que_cat);
        initialValues.put("catid",catid);
        initialValues.put("pre_audit_name",preAuditName);
        initialValues.put("cat_name",catName);
        initialValues.put("Status",Status);
        initialValues.put("Notes",Notes);
        initialValues.put("Title",Title);

        long count;


        count = myDataBase.insert(TABLE_TblProject, null, initialValues);
        return count;

    }

    /**
     * Stores an audit under a given PID together with copies of the template name, department name
     * and both company names and logos; selectOnlineSingleProjects and
     * selectOnlineCreatAudit_ByPrjID read those copies back from TblProject itself. The row ID
     * from insert is not returned.
     */
    public void Insert_Tbl_Project2(int PID,int TempID,String TempName, int DeptID,String DeptName, int QID, String PDate,String AuditorCName,String AuditorCLogo,String ClientCName,String ClientCLogo,String TempType,String AuditedBy,String UID,String SuperAdminID,String audit_type,String pre_audit,String que_cat,String catid,String preAuditName,String catName,String Status,String Notes,String Title) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("PID",PID);
        initialValues.put("TempID",TempID);
        initialValues.put("TempName",TempName);
        initialValues.put("DeptID",DeptID);
        initialValues.put("DeptName",DeptName);
        initialValues.put("QID",QID);
        initialValues.put("Title",Title);
        initialValues.put("PDate",PDate);
        initialValues.put("AuditorCName",AuditorCName);
        initialValues.put("AuditorCLogo",AuditorCLogo);
        initialValues.put("ClientCName",ClientCName);
        initialValues.put("ClientCLogo",ClientCLogo);
        initialValues.put("TempType",TempType);
        initialValues.put("AuditedBy",AuditedBy);
        initialValues.put("SYNC_STATUS",0);
        initialValues.put("UID",UID);
        initialValues.put("SuperAdminID",SuperAdminID);
        initialValues.put("SYNC_PID",0);
        initialValues.put("audit_type",audit_type);
        initialValues.put("pre_audit",pre_audit);
        initialValues.put("que_cat",que_cat);
        initialValues.put("catid",catid);
        initialValues.put("pre_audit_name",preAuditName);
        initialValues.put("cat_name",catName);
        initialValues.put("Status",Status);
        initialValues.put("Notes",Notes);


        myDataBase.insert(TABLE_TblProject, null, initialValues);


    }


    /**
     * Reads a project by PID into beans. Positions follow TblProject's table order, with TempID at
     * 1, DeptID at 3, QID at 5, PDate at 7, Status at 13, the auditor name at 14 and Notes at 15,
     * the same Status and Notes positions getStatusAndNotes uses.
     */
    public List<TblPrjectGetSet> selctTblprjct_data(int pid)
    {
        String selecttblpdata = "SELECT * FROM " + TABLE_TblProject + " WHERE PID =" + pid;
        System.out.println("Project Query:"+selecttblpdata);
        List<TblPrjectGetSet> user_list = new ArrayList<TblPrjectGetSet>();

        Cursor cursor = myDataBase.rawQuery(selecttblpdata, null);
        if(cursor.moveToFirst()){
            do{
                TblPrjectGetSet user_data = new TblPrjectGetSet(0,"");
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setQID(cursor.getInt(5));
                user_data.setPDate(cursor.getString(7));
                user_data.setStatus(cursor.getString(13));
                user_data.setAuditorName(cursor.getString(14));
                user_data.setNote(cursor.getString(15));

                user_list.add(user_data);

            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("Table Project size is list values"+user_list.size());
        return user_list;
    }


    /**
     * Builds a summary row for one project. Department, template and questionnaire names come from
     * correlated subqueries keyed on the project's DeptID, TempID and QID, while Status,
     * audit_type and cat_name come from subqueries on the same PID. The questionnaire Title at
     * position 2 goes into the bean's Que_cat field.
     */
    public List<CreateAuditGetSet> selectCreatAudit_Listing_2(int pid)
    {
        String selectQuery = "select (SELECT  DeptName from "+ TABLE_MngDept +" where DeptID=TblProject.DeptID),(SELECT TempName from "+ TABLE_MngTemp +" where TempID=TblProject.TempID),(SELECT Title from "+ TABLE_COPY_QUESTIONNIRE +" where QID=TblProject.QID), (SELECT Status " +
                "from TblProject where PID="+pid+"),(SELECT audit_type from TblProject where PID="+pid+")," +
                "(SELECT cat_name from TblProject where PID="+pid+")," +
                "(SELECT ClientCName from "+TABLE_MngTemp+" where TempID=TblProject.TempID)," +
                "(SELECT ClientCLogo from "+TABLE_MngTemp+" where TempID=TblProject.TempID)," +
                "(SELECT AuditorCName from "+TABLE_MngTemp+" where TempID=TblProject.TempID), " +
                "(SELECT AuditorCLogo from "+TABLE_MngTemp+" where TempID=TblProject.TempID), PDate, AuditedBy from " + TABLE_TblProject +
                " where PID="+pid ;

        System.out.println("query is787"+selectQuery);

        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        // Positions 0 to 11 follow the select list: names, Status, audit_type, cat_name, client
        // and auditor names and logos, then PDate and AuditedBy.
        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setDeptName(cursor.getString(0));
                user_data.setTempName(cursor.getString(1));
                user_data.setQue_cat(cursor.getString(2));
                user_data.setStatus(cursor.getString(3));
                user_data.setAudit_type(cursor.getString(4));
                user_data.setCat_name(cursor.getString(5));
                user_data.setClientCName(cursor.getString(6));
                user_data.setClientCLogo(cursor.getString(7));
                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));
                user_data.setPDate(cursor.getString(10));
                user_data.setAuditedBy(cursor.getString(11));

                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }

    /**
     * Returns the CopyFrom value of a questionnaire; the row must exist, since reading column 0 of
     * an empty cursor throws.
     */
    public int CopyFrom(int qid) {
        int CopyFrom = 0;
        String query = "SELECT CopyFrom from "+TABLE_COPY_QUESTIONNIRE+" where QID="+qid;
        Log.d("QueryManage ", " = " + query);

        Cursor cursor = myDataBase.rawQuery(query,null);
        cursor.moveToFirst();

        CopyFrom = cursor.getInt(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }

        return CopyFrom;
    }


    /**
     * Returns a questionnaire's Title, under the same need for an existing row as CopyFrom.
     */
    public String select_Audit_Title(int qid) {
        String Title = null;
        String query = "SELECT Title from "+TABLE_COPY_QUESTIONNIRE+" where QID="+qid;

        Cursor cursor = myDataBase.rawQuery(query,null);
        cursor.moveToFirst();

        Title = cursor.getString(0);
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }

        return Title;
    }


    /**
     * Lists active departments, Status 1, for a user and admin through SQLiteDatabase.query, which
     * binds both keys; only ID and name are copied into each bean, and the local TABLE_MngDept
     * shadows the field of the same value.
     */
    public List<DeptGetSet> selectAllDept(String userId,String adminId) {

        List<DeptGetSet> dept_list = new ArrayList<DeptGetSet>();
        String TABLE_MngDept = "ManageDepartment";
        String DEPT_ID = "DeptID";
        String DEP_NAME = "DeptName";
        String TIMSTAMP = "DeptTimestamp";

        Cursor cursor = myDataBase.query(TABLE_MngDept, new String[]
                {DEPT_ID,DEP_NAME,TIMSTAMP}, "U_ID=? and A_ID=? and Status=1", new String[]{userId,adminId}, null, null, null);
        if(cursor.moveToFirst()){
            do{
                DeptGetSet user_data = new DeptGetSet();
                user_data.setDeptID(cursor.getInt(0));
                user_data.setDeptName(cursor.getString(1));
                dept_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("list values"+dept_list);
        return dept_list;
    }

    /**
     * Same as selectAllDept but filtered on the user and Status alone.
     */
    public List<DeptGetSet> selectAllDepts(String userId,String adminId) {

        List<DeptGetSet> dept_list = new ArrayList<DeptGetSet>();
        String TABLE_MngDept = "ManageDepartment";
        String DEPT_ID = "DeptID";
        String DEP_NAME = "DeptName";
        String TIMSTAMP = "DeptTimestamp";

        Cursor cursor = myDataBase.query(TABLE_MngDept, new String[]
                {DEPT_ID,DEP_NAME,TIMSTAMP}, "U_ID=? and Status=1", new String[]{userId}, null, null, null);
        if(cursor.moveToFirst()){
            do{
                DeptGetSet user_data = new DeptGetSet();
                user_data.setDeptID(cursor.getInt(0));
                user_data.setDeptName(cursor.getString(1));
                dept_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("list values"+dept_list);
        return dept_list;
    }

    /**
     * Lists active questionnaires for the user and admin; ManageQuestionnaire positions 0, 1 and 4
     * hold QID, Title and CopyFrom.
     */
    public List<Questionair> fillspiner(String UID,String SuperAdminID,int qid)
    {
        System.out.println("QID in fillspinner is :"+qid);
        String selectQuery = "select * from ManageQuestionnaire where (UID =? and SuperAdminID=? and Status=1) ";

        System.out.println("query is" + selectQuery );
        List<Questionair> user_list = new ArrayList<Questionair>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{UID, SuperAdminID});
        if (cursor.moveToFirst()) {
            do {
                Questionair user_data = new Questionair();
                user_data.setQID(cursor.getInt(0));
                user_data.setTitle(cursor.getString(1));
                user_data.setCopFrom(cursor.getInt(4));
                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("Questionnire List :"+user_list.size());
        return user_list;
    }


    /**
     * Same list filtered on UID and Status only, read from the same three positions.
     */
    public List<Questionair> fillspiners(String UID,String SuperAdminID,int qid)
    {
        System.out.println("QID in fillspinner is :"+qid);
        String selectQuery = "select * from ManageQuestionnaire where (UID =? and Status=1) ";

        System.out.println("query is" + selectQuery );
        List<Questionair> user_list = new ArrayList<Questionair>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{UID});
        if (cursor.moveToFirst()) {
            do {
                Questionair user_data = new Questionair();
                user_data.setQID(cursor.getInt(0));
                user_data.setTitle(cursor.getString(1));
                user_data.setCopFrom(cursor.getInt(4));
                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("Questionnire List :"+user_list.size());
        return user_list;
    }

    /**
     * Lists active categories for the user and admin, reading catid at 0 and catname at 1 of
     * tbl_category.
     */
    public List<category_GetSet> fill_cat(String UID,String SuperAdminID)
    {

        String selectQuery_cat = "select * from tbl_category where (uid =? and superadminid=? and Status=1) ";

        System.out.println("cat query is" + selectQuery_cat );
        List<category_GetSet> user_list = new ArrayList<category_GetSet>();
        Cursor cursor = myDataBase.rawQuery(selectQuery_cat, new String[]{UID, SuperAdminID});
        if (cursor.moveToFirst()) {
            do {
                category_GetSet user_data = new category_GetSet();
                user_data.setCat_id(cursor.getInt(0));
                user_data.setCatname(cursor.getString(1));
                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("Questionnire List :"+user_list.size());
        return user_list;
    }


    /**
     * Same category list filtered on uid and Status only.
     */
    public List<category_GetSet> fill_cats(String UID,String SuperAdminID)
    {

        String selectQuery_cat = "select * from tbl_category where (uid =? and Status=1) ";

        System.out.println("cat query is" + selectQuery_cat );
        List<category_GetSet> user_list = new ArrayList<category_GetSet>();
        Cursor cursor = myDataBase.rawQuery(selectQuery_cat, new String[]{UID});
        if (cursor.moveToFirst()) {
            do {
                category_GetSet user_data = new category_GetSet();
                user_data.setCat_id(cursor.getInt(0));
                user_data.setCatname(cursor.getString(1));
                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("Questionnire List :"+user_list.size());
        return user_list;
    }

    /**
     * Empties the category, template and department tables in one call, rows of every owner and
     * status alike.
     */
    public void deleteTable(){
        myDataBase.execSQL("delete from tbl_category");
        myDataBase.execSQL("delete from ManageTemplate");
        myDataBase.execSQL("delete from ManageDepartment");
    }

    /**
     * Empties questionnaires, their questions and their sections; TblProject and TblProjectReview
     * rows are left in place.
     */
    public void deleteLoadingtable(){
        myDataBase.execSQL("delete from ManageQuestionnaire");
        myDataBase.execSQL("delete from ManageQuestionAnswer");
        myDataBase.execSQL("delete from Sections");
    }

    /**
     * The next four methods each empty one master table on its own.
     */
    public void deleteTemplate() {
        myDataBase.execSQL("delete from ManageTemplate");
    }

    public void deleteLocation(){
        myDataBase.execSQL("delete from ManageDepartment");
    }

    public void deteleCategories(){
        myDataBase.execSQL("delete from tbl_category");
    }

    public void deleteQuestionnire() {
        myDataBase.execSQL("delete from  ManageQuestionnaire");
    }

    /**
     * Soft-deletes one template by setting Status from 1 to 0, which hides it from every Status =
     * 1 list and count; the id is bound as text, and a row already at 0 is left as it is.
     */
    public void updateStatusTempID(String id) {
        myDataBase.execSQL("update ManageTemplate set Status=0 where Status=1 and TempID=?", new Object[]{id});
    }

    /**
     * Soft-deletes every active template; the department, category and questionnaire pairs below
     * do the same on their own tables and id columns.
     */
    public void updateStatusTemp() {
        myDataBase.execSQL("update ManageTemplate set Status=0 where Status=1");
    }

    public void updateStatusDept() {
        myDataBase.execSQL("update ManageDepartment set Status=0 where Status=1");
    }

    public void updateStatusDeptID(String id) {
        myDataBase.execSQL("update ManageDepartment set Status=0 where Status=1 and DeptID=?", new Object[]{id});
    }

    public void updateStatusCate() {
        myDataBase.execSQL("update tbl_category set Status=0 where Status=1");
    }

    public void updateStatusCateID(String id) {
        myDataBase.execSQL("update tbl_category set Status=0 where Status=1 and catid=?", new Object[]{id});
    }

    public void updateStatusQues() {
        myDataBase.execSQL("update ManageQuestionnaire set Status=0 where Status=1");
    }

    public void updateStatusQuesID(String id) {
        myDataBase.execSQL("update ManageQuestionnaire set Status=0 where Status=1 and QID=?", new Object[]{id});
    }

    /**
     * Lists the user's and admin's questionnaires with no Status filter, so soft-deleted ones are
     * included, read from the same positions as fillspiner.
     */
    public List<Questionair> fillspinerAll(String UID,String SuperAdminID)
    {
        String selectQuery = "select * from ManageQuestionnaire where UID=? and SuperAdminID=?";

        System.out.println("query is" + selectQuery );
        List<Questionair> user_list = new ArrayList<Questionair>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{UID, SuperAdminID});
        if (cursor.moveToFirst()) {
            do {
                Questionair user_data = new Questionair();
                user_data.setQID(cursor.getInt(0));
                user_data.setTitle(cursor.getString(1));
                user_data.setCopFrom(cursor.getInt(4));
                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("list values"+user_list.size());
        return user_list;
    }


    /**
     * Returns a questionnaire's TIMESTAMP for the user, or null when anything throws, including
     * the CursorIndexOutOfBoundsException raised when no row matches.
     */
    public String selectDate(int qid,String uid)
    {

        try {
            String queryTime = "SELECT TIMESTAMP FROM " + TABLE_COPY_QUESTIONNIRE + " where QID=" +
                    qid+" and UID=?";

            Cursor cursor = myDataBase.rawQuery(queryTime, new String[]{uid});
            cursor.moveToFirst();

            String time = cursor.getString(0);
            System.out.println("TIMESTAMP RETUENED WAS" + time);

            return time;
        }
        catch (Exception e) {
            return null;
        }
    }


    /**
     * Sets the TIMESTAMP of a questionnaire by QID for every owner; the local COL_TAB6_TIMESTAMP
     * holds the same text as the field it shadows.
     */
    public void setDate(int qid, String timestamp_new)
    {

        ContentValues argsTimeStamp = new ContentValues();
        String COL_TAB6_TIMESTAMP = "TIMESTAMP";

        argsTimeStamp.put(COL_TAB6_TIMESTAMP, timestamp_new);

        String where= COL_TAB6_QID + "=?";
        String [] values = {String.valueOf(qid)};
        myDataBase.update(TABLE_COPY_QUESTIONNIRE,argsTimeStamp,where,values);

    }


    /**
     * Lists active templates of a user and admin with both logo forms: text from AuditorCLogo and
     * ClientCLogo and bytes through getBlob from auditor_clogo and client_clogo. The projection
     * fixes the order, so ClientCName sits at 3 here, unlike the SELECT * order in
     * selectTemp_Listing.
     */
    public List<TempGetSet> selectAllTemp(String userId,String adminId)
    {
        List<TempGetSet> temp_list = new ArrayList<TempGetSet>();

        String TABLE_MngTemp ="ManageTemplate";
        String TEMP_ID="TempID";
        String TEMP_NAME = "TempName";
        String AUDIT_C_NAME = "AuditorCName";
        String CLIENT_C_NAME = "ClientCName";
        String AUDIT_LOGO = "AuditorCLogo";
        String CLIENT_LOGO = "ClientCLogo";

        String TEMP_TYPE="TempType";
        String TEMP_IMG_AUD="auditor_clogo";
        String TEMP_IMG_CLI="client_clogo";

        Cursor cursor = myDataBase.query(TABLE_MngTemp, new String[]
                {TEMP_ID,TEMP_NAME,AUDIT_C_NAME,CLIENT_C_NAME,AUDIT_LOGO,CLIENT_LOGO,TEMP_TYPE,TEMP_IMG_AUD,TEMP_IMG_CLI},
                "U_ID=? and A_ID=? and Status=1", new String[]{userId,adminId}, null, null, null);
        if(cursor.moveToFirst()){
            do{
                TempGetSet user_data = new TempGetSet();
                user_data.setTempID(cursor.getInt(0));
                user_data.setTempName(cursor.getString(1));
                user_data.setAuditCName(cursor.getString(2));
                user_data.setClientCName(cursor.getString(3));
                user_data.setAuditorCLogo(cursor.getString(4));
                user_data.setClientCLogo(cursor.getString(5));
                user_data.setTempType(cursor.getString(6));
                user_data.setImg_auditor_clogo(cursor.getBlob(7));
                user_data.setImg_client_clogo(cursor.getBlob(8));
                temp_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("list values"+temp_list);
        return temp_list;
    }

    /**
     * Same as selectAllTemp but filtered on the user and Status alone.
     */
    public List<TempGetSet> selectAllTemps(String userId,String adminId)
    {
        List<TempGetSet> temp_list = new ArrayList<TempGetSet>();

        String TABLE_MngTemp ="ManageTemplate";
        String TEMP_ID="TempID";
        String TEMP_NAME = "TempName";
        String AUDIT_C_NAME = "AuditorCName";
        String CLIENT_C_NAME = "ClientCName";
        String AUDIT_LOGO = "AuditorCLogo";
        String CLIENT_LOGO = "ClientCLogo";

        String TEMP_TYPE="TempType";
        String TEMP_IMG_AUD="auditor_clogo";
        String TEMP_IMG_CLI="client_clogo";

        Cursor cursor = myDataBase.query(TABLE_MngTemp, new String[]
                {TEMP_ID,TEMP_NAME,AUDIT_C_NAME,CLIENT_C_NAME,AUDIT_LOGO,CLIENT_LOGO,TEMP_TYPE,TEMP_IMG_AUD,TEMP_IMG_CLI},
                "U_ID=? and Status=1", new String[]{userId}, null, null, null);
        if(cursor.moveToFirst()){
            do{
                TempGetSet user_data = new TempGetSet();
                user_data.setTempID(cursor.getInt(0));
                user_data.setTempName(cursor.getString(1));
                user_data.setAuditCName(cursor.getString(2));
                user_data.setClientCName(cursor.getString(3));
                user_data.setAuditorCLogo(cursor.getString(4));
                user_data.setClientCLogo(cursor.getString(5));
                user_data.setTempType(cursor.getString(6));
                user_data.setImg_auditor_clogo(cursor.getBlob(7));
                user_data.setImg_client_clogo(cursor.getBlob(8));
                temp_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("list values"+temp_list);
        return temp_list;
    }


    /**
     * Same as selectAllTemps narrowed to one TempType, bound as text next to the user id.
     */
    public List<TempGetSet> selectAllOwnTemps(String userId,String adminId,String tempType)
    {
        List<TempGetSet> temp_list = new ArrayList<TempGetSet>();

        String TABLE_MngTemp ="ManageTemplate";
        String TEMP_ID="TempID";
        String TEMP_NAME = "TempName";
        String AUDIT_C_NAME = "AuditorCName";
        String CLIENT_C_NAME = "ClientCName";
        String AUDIT_LOGO = "AuditorCLogo";
        String CLIENT_LOGO = "ClientCLogo";

        String TEMP_TYPE="TempType";
        String TEMP_IMG_AUD="auditor_clogo";
        String TEMP_IMG_CLI="client_clogo";

        Cursor cursor = myDataBase.query(TABLE_MngTemp, new String[]{TEMP_ID,TEMP_NAME,AUDIT_C_NAME,CLIENT_C_NAME,AUDIT_LOGO,CLIENT_LOGO,TEMP_TYPE,TEMP_IMG_AUD,TEMP_IMG_CLI},
                "U_ID=? and Status=1 and TempType=?", new String[]{userId,tempType}, null, null, null);
        if(cursor.moveToFirst()){
            do{
                TempGetSet user_data = new TempGetSet();
                user_data.setTempID(cursor.getInt(0));
                user_data.setTempName(cursor.getString(1));
                user_data.setAuditCName(cursor.getString(2));
                user_data.setClientCName(cursor.getString(3));
                user_data.setAuditorCLogo(cursor.getString(4));
                user_data.setClientCLogo(cursor.getString(5));
                user_data.setTempType(cursor.getString(6));
                user_data.setImg_auditor_clogo(cursor.getBlob(7));
                user_data.setImg_client_clogo(cursor.getBlob(8));
                temp_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }

        System.out.println("list values"+temp_list);
        return temp_list;
    }

    /**
     * Lists the audits that share the user, admin, template, department and questionnaire, each
     * with date, auditor, PID and category. SQLite matches column names without regard to case, so
     * pDate and Auditedby find PDate and AuditedBy.
     */
    public List<TblPrjectGetSet> select_pre_audit(String UID,String SuperAdminID,int DeptID,int TempID,int qid)
    {
        List<TblPrjectGetSet> audit_list = new ArrayList<TblPrjectGetSet>();

        String query = "select pDate,Auditedby,PID,catid,cat_name from TblProject where UID=? " +
                "and  SuperAdminID=? and TempID="+TempID+" and DeptID="+DeptID+" and QID="+qid;
        Cursor cursor = myDataBase.rawQuery(query, new String[]{UID, SuperAdminID});
        System.out.println("Query:"+query);
        if (cursor.moveToFirst()) {
            do {
                TblPrjectGetSet user_data = new TblPrjectGetSet(0,"");
                user_data.setPDate(cursor.getString(0));
                user_data.setAuditorName(cursor.getString(1));
                user_data.setPID(cursor.getInt(2));
                user_data.setCat_id(cursor.getString(3));
                user_data.setCat_name(cursor.getString(4));
                audit_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("list values"+audit_list);
        return audit_list;
    }


    /**
     * Column names of AUTH_TABLE as written by CreateLoginEntry; selectAuthTblData reads the same
     * values by position, user id at 0 through Token at 8.
     */
    private static final String COL_AUTHKEY = "Token";
    private static final String COLADMIN_ID ="A_ID";
    private static final String COLROLE ="ROLE";
    private static final String COLUSER_NAME ="USERNAME";
    private static final String COLE_ID ="E_ID";
    private static final String BRANDING ="BRANDING";
    private static final String LIMIT ="limit_l";
    private static final String APPLY_LIMIT ="apply_limit";
    private static final String AUTHTABLE ="AUTH_TABLE";


    /**
     * Returns the signed-in user's details, or null when AUTH_TABLE is empty. With several rows
     * the loop builds a new bean for each, so the last row read wins.
     */
    public AuthTblGetSet selectAuthTblData() {
        System.out.println("Call passed to Database Helper");
        String query = "select * from " + AUTHTABLE;


        Cursor cursor = myDataBase.rawQuery(query, null);
        System.out.println("Cursor size is :" + cursor.getCount());
        if (cursor.getCount() == 0) {
            System.out.println("It is null");
        }
        AuthTblGetSet authbean = null;

        if (cursor.moveToFirst()) {
            do {
                authbean = new AuthTblGetSet();
                authbean.setUser_ID(cursor.getString(0));
                authbean.setAdmin_ID(cursor.getString(1));
                authbean.setROLE(cursor.getString(2));
                authbean.setUser_Name(cursor.getString(3));
                authbean.setEmail_ID(cursor.getString(4));
                authbean.setBranding(cursor.getString(5));
                authbean.setLimit(cursor.getString(6));
                authbean.setApply_Limit(cursor.getString(7));
                authbean.setToken(cursor.getString(8));
            }
            while (cursor.moveToNext());
        }

        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
        return authbean;
    }






    /**
     * Counts the user's projects. count(*) always yields exactly one row, so the loop runs once
     * and a user with no projects gets 0.
     */
    public int count_project(String UID) {
        int count=0;
        String query = "select count(*) from " + TABLE_TblProject+ " where UID=?";


        Cursor cursor = myDataBase.rawQuery(query, new String[]{UID});
        if(cursor.getCount()==0)
        {
            System.out.println("It is null");
        }



        if (cursor.moveToFirst()) {
            do {
                // The count comes back as text and is parsed; count(*) is never NULL, so parsing
                // always has digits.
                count = Integer.parseInt(cursor.getString(0));
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }

        return count;
    }




    /**
     * Lists every template of a type for all owners and statuses. SELECT * is read in table order,
     * where AuditorCLogo sits at 3 and ClientCName at 4; the logo blobs are not read.
     */
    public List<TempGetSet> selectTemp_Listing(String tempType)
    {
        String selectQuery = "SELECT *FROM " + TABLE_MngTemp+" WHERE "+ "TempType"+ " = ?";
        List<TempGetSet> temp_list = new ArrayList<TempGetSet>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{tempType});
        if (cursor.moveToFirst()) {
            do {
                TempGetSet user_data = new TempGetSet();
                user_data.setTempID(cursor.getInt(0));
                user_data.setTempName(cursor.getString(1));
                user_data.setAuditCName(cursor.getString(2));
                user_data.setAuditorCLogo(cursor.getString(3));
                user_data.setClientCName(cursor.getString(4));
                user_data.setClientCLogo(cursor.getString(5));
                user_data.setTempType(cursor.getString(6));

                temp_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }

        return temp_list;
    }

    /**
     * Lists the answers of a project marked temp = 'true' that pass YNStatus != 'NULL'. That test
     * drops both the text NULL and SQL NULL, because any comparison with NULL gives NULL, which
     * WHERE treats as false. Positions follow TblProjectReview's table order: PrjID 0 to
     * QuestionID 18, with Answer at 9.
     */
    public List<TblProjectReviewGetSet> selectTblPrjReview(int pid)
    {
        String selectQuery = "SELECT  * From "+ TABLE_TblProjectReview + " Where PID = "+ pid +" and YNStatus !='NULL' and temp='true'";
        Log.d("TAG", "q queary :" + selectQuery);
        List<TblProjectReviewGetSet> reviewgetSetList = new ArrayList<TblProjectReviewGetSet>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TblProjectReviewGetSet tblProjectReviewGetSet = new TblProjectReviewGetSet();

                tblProjectReviewGetSet.setPrjID(cursor.getInt(0));
                tblProjectReviewGetSet.setPID(cursor.getInt(1));
                tblProjectReviewGetSet.setQID(cursor.getInt(2));
                tblProjectReviewGetSet.setQAID(cursor.getInt(3));
                tblProjectReviewGetSet.setQueID(cursor.getInt(4));
                tblProjectReviewGetSet.setYNStatus(cursor.getString(5));
                tblProjectReviewGetSet.setProblem(cursor.getInt(6));
                tblProjectReviewGetSet.setStatus(cursor.getString(7));
                tblProjectReviewGetSet.setAnswer(cursor.getInt(9));

                tblProjectReviewGetSet.setComment(cursor.getString(11));
                tblProjectReviewGetSet.setImage(cursor.getString(12));
                tblProjectReviewGetSet.setVideo(cursor.getString(13));
                tblProjectReviewGetSet.setAudio(cursor.getString(14));
                tblProjectReviewGetSet.setOption(cursor.getString(15));
                tblProjectReviewGetSet.setTemp(cursor.getString(17));
                tblProjectReviewGetSet.setQuestionID(cursor.getInt(18));


                reviewgetSetList.add(tblProjectReviewGetSet);

            } while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return reviewgetSetList;
    }

    /**
     * Lists every question of a questionnaire regardless of owner, with Description again going
     * into CheckItem and catid at position 4.
     */
    public List<QuestionnaireGetSet> select_All_QuestionAnswer_1(int QID)
    {

        String queryAllQuestionAnswer = "SELECT  QAID,QID,QueID,Description,catid  from "+TABLE_QuestionAnswer +
                " where QID="+ QID  ;
        Log.d("TAG", "Query :" + queryAllQuestionAnswer);
        List<QuestionnaireGetSet> QuestioncheckList = new ArrayList<QuestionnaireGetSet>();

        Cursor cursor = myDataBase.rawQuery(queryAllQuestionAnswer, null);

        if(cursor.moveToFirst()){
            do{
                QuestionnaireGetSet user_data = new QuestionnaireGetSet();
                user_data.setQAID(cursor.getInt(0));

                user_data.setQID(cursor.getInt(1));

                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setCatid(cursor.getString(4));

                QuestioncheckList.add(user_data);

            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }

        return QuestioncheckList;
    }




    /**
     * Returns Status and Notes of a project as a two-item array, from positions 13 and 15 of
     * TblProject. A matching row must exist, since reading an unpositioned empty cursor throws.
     */
    public String[] getStatusAndNotes(int qid , int uid, int pid){
        String[] values = new String[2];
        String selectQuery = "SELECT * FROM " + TABLE_TblProject + " where QID=" + qid
                +" and UID="+uid+" and PID="+pid;
        Log.d("TblProject","TblProjectStatus = " + selectQuery);
        Cursor cursor = myDataBase.rawQuery(selectQuery,null);
        cursor.moveToFirst();


            values[0] = cursor.getString(13);
            values[1] = cursor.getString(15);

        return values;
    }


    /**
     * Lists a questionnaire's questions in one category for a user and admin, read from the same
     * positions as getQuestions apart from Cfield1 and Cfield2.
     */
    public ArrayList<Managequestion> getSectionQuestionCategory(int qid , int uid,int A_ID,String catid){

        String  selectQuery = "SELECT * FROM " + TABLE_QuestionAnswer  + " where QID=" + qid
                +" and UID="+uid+" and A_ID="+A_ID+" and catid=?";

        Log.d("ssds","sdsds"+ selectQuery);
        ArrayList<Managequestion> QuestionList = new ArrayList<Managequestion>();

        Cursor cursor = myDataBase.rawQuery(selectQuery, new String[]{catid});

        if(cursor.moveToFirst()){
            do{
                Managequestion user_data = new Managequestion();
                user_data.setQAID(cursor.getInt(0));

                user_data.setQID(cursor.getInt(1));

                user_data.setQueID(cursor.getInt(2));

                user_data.setCheckItem(cursor.getString(3));

                user_data.setDescription(cursor.getString(4));

                user_data.setA_ID(cursor.getInt(5));

                user_data.setUID(cursor.getInt(7));

                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(10));
                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return QuestionList;
    }

    /**
     * Reads Notes by name through getColumnIndexOrThrow, so it keeps working if TblProject's
     * columns move; with no matching project it returns the empty string it started with.
     */
    public String getNotice(int PID){
        String notice="";
        String query = "SELECT * FROM " + TABLE_TblProject+" where PID="+PID;
        Cursor c= myDataBase.rawQuery(query,null);
        if(c.moveToFirst()){
            notice=c.getString(c.getColumnIndexOrThrow("Notes"));
        }
        return notice;
    }



    /**
     * Same as getSectionQuestionCategory across all categories of the questionnaire.
     */
    public ArrayList<Managequestion> getSectionQuestion(int qid , int uid,int A_ID){

        String  selectQuery = "SELECT * FROM " + TABLE_QuestionAnswer  + " where QID=" + qid
                +" and UID="+uid+" and A_ID="+A_ID;

        Log.d("ssds","sdsds"+ selectQuery);
        ArrayList<Managequestion> QuestionList = new ArrayList<Managequestion>();

        Cursor cursor = myDataBase.rawQuery(selectQuery, null);

        if(cursor.moveToFirst()){
            do{
                Managequestion user_data = new Managequestion();
                user_data.setQAID(cursor.getInt(0));

                user_data.setQID(cursor.getInt(1));

                user_data.setQueID(cursor.getInt(2));

                user_data.setCheckItem(cursor.getString(3));

                user_data.setDescription(cursor.getString(4));

                user_data.setA_ID(cursor.getInt(5));

                user_data.setUID(cursor.getInt(7));

                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(10));
                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return QuestionList;
    }


    /**
     * Every question the user and admin own, across all questionnaires, read from the same
     * positions.
     */
    public ArrayList<Managequestion> getSectionQuestions(int uid,int A_ID){

        String  selectQuery = "SELECT * FROM " + TABLE_QuestionAnswer
                +" where UID="+uid+" and A_ID="+A_ID;
        ArrayList<Managequestion> QuestionList = new ArrayList<Managequestion>();

        Cursor cursor = myDataBase.rawQuery(selectQuery, null);

        if(cursor.moveToFirst()){
            do{
                Managequestion user_data = new Managequestion();
                user_data.setQAID(cursor.getInt(0));

                user_data.setQID(cursor.getInt(1));

                user_data.setQueID(cursor.getInt(2));

                user_data.setCheckItem(cursor.getString(3));

                user_data.setDescription(cursor.getString(4));

                user_data.setA_ID(cursor.getInt(5));

                user_data.setUID(cursor.getInt(7));

                user_data.setCatid(cursor.getString(8));
                user_data.setType(cursor.getString(9));
                user_data.setQuestionID(cursor.getInt(10));
                QuestionList.add(user_data);

            }
            while (cursor.moveToNext());
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return QuestionList;
    }

    /**
     * Lists every answer row of a project for one user, admin and questionnaire, reading
     * TblProjectReview by position from PrjID at 0 to QuestionID at 18, with Answer at 9 not read.
     */
    public ArrayList<ALlsectionQuestion> getAllSectionQuestionReview(int pid,int uid,int A_ID,int qid)
    {
        String querys = "SELECT * FROM " + TABLE_TblProjectReview + " where PID=" + pid
                + " and UID=" + uid+ " and A_ID= " + A_ID + " and QID="+qid;

        Log.d("getAllSectionQuestion", "queary all question ans11;"
                + querys);
        ArrayList<ALlsectionQuestion> QuestionList = new ArrayList<ALlsectionQuestion>();

        Cursor cursor = myDataBase.rawQuery(querys, null);

        if (cursor.moveToFirst()) {
            do {
                ALlsectionQuestion user_data = new ALlsectionQuestion();
                user_data.setPrjID(cursor.getInt(0));

                user_data.setPID(cursor.getInt(1));

                user_data.setQID(cursor.getInt(2));

                user_data.setQAID(cursor.getInt(3));

                user_data.setQueID(cursor.getInt(4));

                user_data.setYNstatus(cursor.getInt(5));
                user_data.setProblem(cursor.getInt(6));
                user_data.setStatus(cursor.getString(7));
                user_data.setUID(cursor.getInt(8));
                user_data.setA_ID(cursor.getInt(10));
                user_data.setComment(cursor.getString(11));
                user_data.setImage(cursor.getString(12));
                user_data.setVideo(cursor.getString(13));
                user_data.setAudio(cursor.getString(14));
                user_data.setOption(cursor.getString(15));

                user_data.setFlag(cursor.getString(16));

                user_data.setTemp(cursor.getString(17));
                user_data.setQuestionID(cursor.getInt(18));
                QuestionList.add(user_data);
            } while (cursor.moveToNext());
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }

        return QuestionList;
    }



    /**
     * Same query and positions as getAllSectionQuestionReview, filling BeanAnsQuestion beans
     * instead.
     */
    public ArrayList<BeanAnsQuestion> getYesOrNOAllSectionQuestionReview(int pid,int uid,int A_ID,int qid)
    {
        String querys = "SELECT * FROM " + TABLE_TblProjectReview + " where PID=" + pid
                + " and UID=" + uid+ " and A_ID= " + A_ID + " and QID="+qid;

        Log.d("getYesOrNOAllSection", "queary all question ans;"
                + querys);
        ArrayList<BeanAnsQuestion> QuestionList = new ArrayList<BeanAnsQuestion>();

        Cursor cursor = myDataBase.rawQuery(querys, null);

        if (cursor.moveToFirst()) {
            do {
                BeanAnsQuestion user_data = new BeanAnsQuestion();
                user_data.setPrjID(cursor.getInt(0));

                user_data.setPID(cursor.getInt(1));

                user_data.setQID(cursor.getInt(2));

                user_data.setQAID(cursor.getInt(3));

                user_data.setQueID(cursor.getInt(4));

                user_data.setYNStatus(cursor.getInt(5));
                user_data.setProblem(cursor.getInt(6));
                user_data.setStatus(cursor.getString(7));
                user_data.setUID(cursor.getInt(8));
                user_data.setA_ID(cursor.getInt(10));
                user_data.setComment(cursor.getString(11));
                user_data.setImage(cursor.getString(12));
                user_data.setVideo(cursor.getString(13));
                user_data.setAudio(cursor.getString(14));
                user_data.setOption(cursor.getString(15));

                user_data.setFlag(cursor.getString(16));

                user_data.setTemp(cursor.getString(17));
                user_data.setQuestionID(cursor.getInt(18));
                QuestionList.add(user_data);
            } while (cursor.moveToNext());
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }

        return QuestionList;
    }




    /**
     * Lists all answers of a project with only the key fields, YNStatus, Comment and Status.
     */
    public List<TblProjectReviewGetSet> selectTblPrjReview_all(int pid)
    {
        String selectQuery = "SELECT * From "+ TABLE_TblProjectReview + " Where PID =" +pid;

        List<TblProjectReviewGetSet> reviewgetSetList = new ArrayList<TblProjectReviewGetSet>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TblProjectReviewGetSet tblProjectReviewGetSet = new TblProjectReviewGetSet();

                tblProjectReviewGetSet.setPrjID(cursor.getInt(0));
                tblProjectReviewGetSet.setPID(cursor.getInt(1));
                tblProjectReviewGetSet.setQID(cursor.getInt(2));
                tblProjectReviewGetSet.setQAID(cursor.getInt(3));
                tblProjectReviewGetSet.setQueID(cursor.getInt(4));
                tblProjectReviewGetSet.setYNStatus(cursor.getString(5));
                tblProjectReviewGetSet.setComment(cursor.getString(11));
                tblProjectReviewGetSet.setStatus(cursor.getString(7));

                reviewgetSetList.add(tblProjectReviewGetSet);

            } while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return reviewgetSetList;
    }

    /**
     * Lists one section's answers in a project, including flag at position 16 but not temp or
     * QuestionID.
     */
    public List<TblProjectReviewGetSet> selectTblPrjReview(int pid,int QueID)
    {
        String selectQuery = "SELECT * From "+ TABLE_TblProjectReview + " Where PID = " +pid+ " and QueID="+QueID;
         List<TblProjectReviewGetSet> reviewgetSetList = new ArrayList<TblProjectReviewGetSet>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TblProjectReviewGetSet tblProjectReviewGetSet = new TblProjectReviewGetSet();

                tblProjectReviewGetSet.setPrjID(cursor.getInt(0));
                tblProjectReviewGetSet.setPID(cursor.getInt(1));
                tblProjectReviewGetSet.setQID(cursor.getInt(2));
                tblProjectReviewGetSet.setQAID(cursor.getInt(3));
                tblProjectReviewGetSet.setQueID(cursor.getInt(4));
                tblProjectReviewGetSet.setYNStatus(cursor.getString(5));
                tblProjectReviewGetSet.setProblem(cursor.getInt(6));
                tblProjectReviewGetSet.setStatus(cursor.getString(7));

                tblProjectReviewGetSet.setComment(cursor.getString(11));
                tblProjectReviewGetSet.setImage(cursor.getString(12));
               tblProjectReviewGetSet.setVideo(cursor.getString(13));
                tblProjectReviewGetSet.setAudio(cursor.getString(14));
                tblProjectReviewGetSet.setOption(cursor.getString(15));
               tblProjectReviewGetSet.setFlag(cursor.getString(16));


                reviewgetSetList.add(tblProjectReviewGetSet);

            } while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return reviewgetSetList;
    }



    /**
     * Builds answer-plus-question rows for one section of a project. All keeps every answered row,
     * 0 keeps YNStatus 0, Minor keeps YNStatus 1 with Problem 1, Major keeps YNStatus 1 with
     * Problem 0, and any other text is bound as the YNStatus to match. TblProjectReview's 19
     * columns come first, so question column k sits at 19 + k: Description 23, type 28, Cfield1
     * 30, Cfield2 31.
     */
    public List<TblProjectReviewGetSet> selectTblPrjReview_pdf(int pid,int QueID,String status)
    {

        String selectQuery;
        String[] selectArgs = null;
        Log.d("TAG", "pdf :Status :" +status);
            // status must not be null, since equals is called on it directly.
            if(status.equals("All")){
                 selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                        " where p.PID="+ pid +" and m.QAID=p.QAID and p.QueID="+QueID+" and YNStatus !='NULL'";
                Log.d("TAG", "Query all:" +selectQuery);
            }

            else if(status.equals("0")){
                selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                        " where p.PID="+ pid +" and m.QAID=p.QAID and p.QueID="+QueID+" and YNStatus !='NULL' and YNStatus ="+status;
               Log.d("TAG", "Query m and j:" +selectQuery);
            }
            else if (status.equals("Minor")){
                selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                        " where p.PID="+ pid +" and m.QAID=p.QAID and p.QueID="+QueID+" and YNStatus !='NULL' and YNStatus =1 and Problem=1";
                Log.d("TAG", "Query M:" +selectQuery);
            }
            else if (status.equals("Major")){
                selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                        " where p.PID="+ pid +" and m.QAID=p.QAID and p.QueID="+QueID+" and YNStatus !='NULL' and YNStatus =1 and Problem=0";
                Log.d("TAG", "Query Major:" +selectQuery);
            }
            else{
                selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                        " where p.PID="+ pid +" and YNStatus=? and m.QAID=p.QAID and p.QueID="+QueID;
                selectArgs = new String[]{status};
                Log.d("TAG", "Query :" +selectQuery);
            }


        List<TblProjectReviewGetSet> reviewgetSetList = new ArrayList<TblProjectReviewGetSet>();
        // selectArgs stays null in the first four branches, which have no placeholders, so
        // rawQuery binds nothing for them.
        Cursor cursor = myDataBase.rawQuery(selectQuery, selectArgs);
        if (cursor.moveToFirst()) {
            do {
                TblProjectReviewGetSet tblProjectReviewGetSet = new TblProjectReviewGetSet();

                tblProjectReviewGetSet.setPrjID(cursor.getInt(0));
                tblProjectReviewGetSet.setPID(cursor.getInt(1));
                tblProjectReviewGetSet.setQID(cursor.getInt(2));
                tblProjectReviewGetSet.setQAID(cursor.getInt(3));
                tblProjectReviewGetSet.setQueID(cursor.getInt(4));
                tblProjectReviewGetSet.setYNStatus(cursor.getString(5));
                tblProjectReviewGetSet.setProblem(cursor.getInt(6));
                tblProjectReviewGetSet.setStatus(cursor.getString(7));

                tblProjectReviewGetSet.setComment(cursor.getString(11));
                tblProjectReviewGetSet.setImage(cursor.getString(12));
                tblProjectReviewGetSet.setVideo(cursor.getString(13));
                tblProjectReviewGetSet.setAudio(cursor.getString(14));
                tblProjectReviewGetSet.setOption(cursor.getString(15));

                tblProjectReviewGetSet.setDescription(cursor.getString(23));
                tblProjectReviewGetSet.setType(cursor.getString(28));
                tblProjectReviewGetSet.setCfield1(cursor.getString(30));
                tblProjectReviewGetSet.setCfield2(cursor.getString(31));
                reviewgetSetList.add(tblProjectReviewGetSet);




            } while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return reviewgetSetList;
    }


    /**
     * Returns the section labels of every answer row across all projects for a Yes or No choice:
     * No selects YNStatus '1' and Yes selects '0'. With the 19 TblProjectReview columns first,
     * iso9001 and iso14001, Sections columns 1 and 2, sit at 20 and 21.
     */
    public ArrayList<SecLabelGet> previosAns(String status){

        String selectQuery = null;

        if(status.equals("All")){
            Log.d("TAG", "Query all:" +selectQuery);
        }

        else if (status.equals("No")){
            selectQuery = "SELECT * " +
                    "FROM TblProjectReview p,Sections s" +
                    " " +
                    "where p.YNStatus='1' and s.QueID=p.QueID";
            Log.d("TAG", "Query m and j:" +selectQuery);
        }
        else if (status.equals("Yes")){
            selectQuery = "SELECT * " +
                    "FROM TblProjectReview p,Sections s" +
                    " " +
                    "where p.YNStatus='0' and s.QueID=p.QueID";
            Log.d("TAG", "Query M:" +selectQuery);
        }

        System.out.println("Query 2:"+selectQuery);

        ArrayList<SecLabelGet> user_list = new ArrayList<SecLabelGet>();
        // no query is built for "All" or unknown statuses
        if(selectQuery!=null) {
            Cursor cursor = myDataBase.rawQuery(selectQuery, null);

            if(cursor.moveToFirst()){
                do{
                    SecLabelGet user_data = new SecLabelGet();
                    user_data.setiso9001(cursor.getString(20));
                    user_data.setiso14001(cursor.getString(21));
                    user_list.add(user_data);
                }
                while (cursor.moveToNext());
            }
            if((cursor!=null)&&(!cursor.isClosed())){
                cursor.close();
            }
        }
        return user_list;
    }



    /**
     * Joins one project's answers with their questions for a Yes or No filter, Yes matching
     * YNStatus '0' and No matching '1'; a status other than these and All builds no query and
     * returns an empty list. Description and type sit at 23 and 28, as in selectTblPrjReview_pdf.
     */
    public List<TblProjectReviewGetSet> selectTblPrjReviewPrevious(int pid,int QueID,String status)
    {

        String selectQuery=null;
        Log.d("TAG", "pdf :Status :" +status);
        if(status.equals("All")){
            selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                    " where p.PID="+ pid +" and YNStatus='"+status+"' and m.QAID=p.QAID and p.QID="+QueID;
            Log.d("TAG", "Query all:" +selectQuery);
        }

        else if (status.equals("No")){
            selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                    " where p.PID="+ pid +" and YNStatus='1' and m.QAID=p.QAID and p.QueID="+QueID;
            Log.d("TAG", "Query m and j:" +selectQuery);
        }
        else if (status.equals("Yes")){
            selectQuery = "SELECT * FROM "+TABLE_TblProjectReview+" p,"+TABLE_QuestionAnswer+" m" +" " +
                    " where p.PID="+ pid +" and YNStatus='0' and m.QAID=p.QAID and p.QueID="+QueID;
            Log.d("TAG", "Query M:" +selectQuery);
        }


        List<TblProjectReviewGetSet> reviewgetSetList = new ArrayList<TblProjectReviewGetSet>();
        if(selectQuery!=null) {
            Cursor cursor = myDataBase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    TblProjectReviewGetSet tblProjectReviewGetSet = new TblProjectReviewGetSet();

                    tblProjectReviewGetSet.setPrjID(cursor.getInt(0));
                    tblProjectReviewGetSet.setPID(cursor.getInt(1));
                    tblProjectReviewGetSet.setQID(cursor.getInt(2));
                    tblProjectReviewGetSet.setQAID(cursor.getInt(3));
                    tblProjectReviewGetSet.setQueID(cursor.getInt(4));
                    tblProjectReviewGetSet.setYNStatus(cursor.getString(5));
                    tblProjectReviewGetSet.setProblem(cursor.getInt(6));
                    tblProjectReviewGetSet.setStatus(cursor.getString(7));

                    tblProjectReviewGetSet.setComment(cursor.getString(11));
                    tblProjectReviewGetSet.setImage(cursor.getString(12));
                    tblProjectReviewGetSet.setVideo(cursor.getString(13));
                    tblProjectReviewGetSet.setAudio(cursor.getString(14));

                    tblProjectReviewGetSet.setDescription(cursor.getString(23));
                    tblProjectReviewGetSet.setType(cursor.getString(28));
                    reviewgetSetList.add(tblProjectReviewGetSet);


                } while (cursor.moveToNext());
            }
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return reviewgetSetList;
    }








    /**
     * Lists the user's audits newest PDate first. A tempid or deptid of 0 means any: tempid 0 adds
     * A.TempID !=0, while tempid 5 adds A.TempID =5. Status is matched with LIKE %status%, so an
     * empty status matches every Status, and NOSTATUS and Archive are always excluded.
     */
    public List<CreateAuditGetSet> selectCreatAudit_Listing(int tempid, int deptid, String status, String UID)
    {
        String deptid1,tempid1;
        deptid1="="+deptid;
        tempid1="="+tempid;

        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from "+TABLE_MngDept+ " where DeptID=A.DeptID and U_ID=?"+
                        ")," +
                        "A.QID,A.Title,PDate,(SELECT  AuditorCName from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "(Select ClientCName from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCName is not null and U_ID=?"+
                        ")," +
                        "(Select ClientCLogo from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCLogo is not null and U_ID=?"+
                        ")," +
                        "(select TempType from "+ TABLE_MngTemp +" "+" where TempID=A.TempID and  TempType is not null and U_ID=?), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP,A.SYNC_STATUS,A.audit_type from  " + TABLE_TblProject + " "+" A" +
                        " where A.TempID " + (tempid==0?"!="+tempid:tempid1) +
                        " and A.DeptID "+ (deptid==0?"!="+deptid:deptid1) +" and Status like ? and Status not in('NOSTATUS','Archive') and UID =?"+
                        " order by PDate desc";
        Log.d("PDFQuery", " = " + selectQuery);

        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        // Nine arguments fill the placeholders in order: seven UIDs for the name and logo
        // subqueries, then the LIKE pattern, then the project owner.
        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, "%"+status+"%", UID});

        // Positions: 0 PID to 12 TempType from the select list, 13 Status, 14 AuditedBy, 15 Notes,
        // 16 UID, 17 SuperAdminID, 18 TIMESTAMP, which is not read, 19 SYNC_STATUS and 20
        // audit_type.
        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));
                user_data.setUID(cursor.getInt(16));
                user_data.setSuperAdminID(cursor.getInt(17));

                user_data.setSYNC_STATUS(cursor.getInt(19));
                user_data.setAudit_type(cursor.getString(20));
                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }

    /**
     * Lists the user's audits with PDate between two bounds, newest PID first, using the same
     * 0-means-any rule for template and department. BETWEEN compares the stored PDate values, so
     * both bounds are inclusive and must use the same format as PDate.
     */
    public List<CreateAuditGetSet> selectReport_Listing(int tempid, int deptid, String txtStartDate, String txtEndDate, String UID)
    {
        String deptid1,tempid1;
        deptid1="="+deptid;
        tempid1="="+tempid;

        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from "+TABLE_MngDept+ " where DeptID=A.DeptID and U_ID=?"+
                        ")," +
                        "A.QID,A.Title,PDate,(SELECT  AuditorCName from "+TABLE_MngTemp+ " where TempID=A.TempID " +
                        "and U_ID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "(Select ClientCName from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCName is not " +
                        "null and U_ID=?"+
                        ")," +
                        "(Select ClientCLogo from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCLogo is not " +
                        "null and U_ID=?"+
                        ")," +
                        "(select TempType from "+ TABLE_MngTemp +" "+" where TempID=A.TempID and  TempType is not null" +
                        " and U_ID=?), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP from  " + TABLE_TblProject + " "+" A" +
                        " where A.TempID " + (tempid==0?"!="+tempid:tempid1) +
                        " and A.DeptID "+ (deptid==0?"!="+deptid:deptid1) + "" +
                        " and Status not in('NOSTATUS','Archive') and UID =?"+
                        " and PDate BETWEEN ?  " +
                        "AND ? order by PID desc";
        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        // Ten arguments: seven subquery UIDs, the owner UID, then the start and end bounds.
        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, UID, txtStartDate, txtEndDate});

        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));
                user_data.setUID(cursor.getInt(16));
                user_data.setSuperAdminID(cursor.getInt(17));
                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }


    /**
     * Returns the highest per-project sum of Answer values among the user's audits for one
     * template and department. A project counts when strftime('%Y-%m', PDate) equals currentDate,
     * a year-month text, and PDate lies between today minus Months months and today. With no
     * matching project the max is NULL and 0 is returned.
     */
    public int selectBarScore(int tempid, int deptid,String Months, String currentDate, String UID)
    {
        String selectQuery ="select max(data) from (select sum(Answer) as data " +
                "from TblProjectReview  A where A.PID in(select PID from TblProject where  strftime('%Y-%m',PDate)="+
                "?"+" and  PDate between "+"date(\"now\",?)"+" and date(\"now\") and " +
                "TempID="+tempid+" and DeptID="+deptid+" and UID=?"+" and Status not in('NOSTATUS','Archive')) " +
                " group by A.PID) ";




        int count = 0;
        // Three arguments: currentDate for strftime, the date modifier built from Months, so
        // Months 3 gives -3 months, and the owner UID.
        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{currentDate, "-"+Months+" months", UID});
        cursor.moveToFirst();
        // With matching rows the text holds the largest sum; Integer.parseInt needs it to be a
        // whole number.
        String maxScore = cursor.getString(0);
        if(maxScore !=null){
            count = Integer.parseInt(maxScore);

        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return count;

    }

    /**
     * Same filters as selectCreatAudit_Listing, ordered by PID, but NOSTATUS and Archive projects
     * are kept. This select list has no SYNC_STATUS, so audit_type is read from position 19.
     */
    public List<CreateAuditGetSet> selectAuditHistory_Listing(int tempid, int deptid, String status,String UID)
    {
        String deptid1,tempid1;
        deptid1="="+deptid;
        tempid1="="+tempid;

        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from "+TABLE_MngTemp+ " where TempID=A.TempID" +
                        " and U_ID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from "+TABLE_MngDept+ " where DeptID=A.DeptID" +
                        " and U_ID=?"+
                        ")," +
                        "A.QID,A.Title,PDate,(SELECT  AuditorCName from "+TABLE_MngTemp+ " where TempID=A.TempID" +
                        " and U_ID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from "+TABLE_MngTemp+ " where TempID=A.TempID" +
                        " and U_ID=?"+
                        ")," +
                        "(Select ClientCName from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCName is not null" +
                        " and U_ID=?"+
                        ")," +
                        "(Select ClientCLogo from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCLogo is not" +
                        " null and U_ID=?"+
                        ")," +
                        "(select TempType from "+ TABLE_MngTemp +" "+" where TempID=A.TempID and  TempType is not null" +
                        " and U_ID=?"+
                        "), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP,A.audit_type from  " + TABLE_TblProject + " "+" A" +
                        " where A.TempID " + (tempid==0?"!="+tempid:tempid1) +
                        " and A.DeptID "+ (deptid==0?"!="+deptid:deptid1) + "" +
                        " and Status like ?" +
                        " and UID=? order by PID desc";

        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, "%"+status+"%", UID});

        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));

                user_data.setAudit_type(cursor.getString(19));

                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if(!cursor.isClosed()){
            cursor.close();
        }
        return user_list;

    }



    /**
     * Lists the user's audits whose SYNC_STATUS is still 0, apart from NOSTATUS and Archive ones.
     * The insert methods and Update_Tbl_Project set 0, and Update_TblProject_SyncStatus can set
     * another value to drop a project. Positions 19 to 25 are SYNC_PID, audit_type, pre_audit,
     * catid, que_cat, pre_audit_name and cat_name; catid goes into the bean's Cat field.
     */
    public List<CreateAuditGetSet> SelectSyncableProjects(String UID)
    {

        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from "+TABLE_MngTemp+ " where TempID=A.TempID" +
                        " and U_ID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from "+TABLE_MngDept+ " where DeptID=A.DeptID" +
                        " and U_ID=?"+
                        ")," +
                        "A.QID,A.Title,PDate,(SELECT  AuditorCName from "+TABLE_MngTemp+ " where TempID=A.TempID " +
                        "and U_ID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "(Select ClientCName from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCName is not null" +
                        " and U_ID=?"+
                        ")," +
                        "(Select ClientCLogo from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCLogo is not " +
                        "null and U_ID=?"+
                        ")," +
                        "(select TempType from "+ TABLE_MngTemp +" "+" where TempID=A.TempID and  TempType is not " +
                        "null and U_ID=?"+
                        "), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP,A.SYNC_PID,A.audit_type,A.pre_audit,A.catid," +
                        "A.que_cat,A.pre_audit_name,A.cat_name from  " + TABLE_TblProject + " "+" A" +
                        " where A.SYNC_STATUS=0 and Status not in('NOSTATUS','Archive') and" +
                        " A.UID=?"+
                        " order by PID desc";

        Log.d("SQuer111", " = " + selectQuery);
        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        // Eight UIDs: seven for the name and logo subqueries and one for the owner filter.
        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, UID});

        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));
                user_data.setUID(cursor.getInt(16));
                user_data.setSuperAdminID(cursor.getInt(17));

                user_data.setSYNC_PID(cursor.getString(19));

                user_data.setAudit_type(cursor.getString(20));
                user_data.setPre_audit(cursor.getString(21));
                user_data.setCat(cursor.getString(22));
                user_data.setQue_cat(cursor.getString(23));
                user_data.setPre_audit_name(cursor.getString(24));
                user_data.setCat_name(cursor.getString(25));

                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }






    /**
     * Same as SelectSyncableProjects for a single PID, bound as text in the ninth argument, so it
     * still returns nothing once the project's SYNC_STATUS is no longer 0.
     */
    public List<CreateAuditGetSet> selectSingleProjects(String UID, String pid)
    {

        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from "+TABLE_MngTemp+ " where TempID=A.TempID" +
                        " and U_ID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from "+TABLE_MngDept+ " where DeptID=A.DeptID" +
                        " and U_ID=?"+
                        ")," +
                        "A.QID,A.Title,PDate,(SELECT  AuditorCName from "+TABLE_MngTemp+ " where TempID=A.TempID " +
                        "and U_ID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "(Select ClientCName from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCName is not null" +
                        " and U_ID=?"+
                        ")," +
                        "(Select ClientCLogo from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCLogo is not " +
                        "null and U_ID=?"+
                        ")," +
                        "(select TempType from "+ TABLE_MngTemp +" "+" where TempID=A.TempID and  TempType is not " +
                        "null and U_ID=?"+
                        "), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP,A.SYNC_PID,A.audit_type,A.pre_audit,A.catid," +
                        "A.que_cat,A.pre_audit_name,A.cat_name from  " + TABLE_TblProject + " "+" A" +
                        " where A.SYNC_STATUS=0 and Status not in('NOSTATUS','Archive') and" +
                        " A.UID=?"+
                        " and A.PID =?"+
                        " order by PID desc";

        Log.d("SQuer111", " = " + selectQuery);
        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, UID, pid});

        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));
                user_data.setUID(cursor.getInt(16));
                user_data.setSuperAdminID(cursor.getInt(17));

                user_data.setSYNC_PID(cursor.getString(19));

                user_data.setAudit_type(cursor.getString(20));
                user_data.setPre_audit(cursor.getString(21));
                user_data.setCat(cursor.getString(22));
                user_data.setQue_cat(cursor.getString(23));
                user_data.setPre_audit_name(cursor.getString(24));
                user_data.setCat_name(cursor.getString(25));

                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }



    /**
     * Single-project variant whose name and logo subqueries read TblProject itself, the copies
     * stored by Insert_Tbl_Project2, instead of the template and department tables. A subquery
     * that matches several projects yields its first row, and the SYNC_STATUS = 0 filter still
     * applies.
     */
    public List<CreateAuditGetSet> selectOnlineSingleProjects( String UID,String pid)
    {

        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from TblProject where TempID=A.TempID" +
                        " and UID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from TblProject where DeptID=A.DeptID and UID=?"+
                        ")," +
                        "A.QID,A.Title,PDate,(SELECT  AuditorCName from TblProject where TempID=A.TempID " +
                        "and UID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from TblProject where TempID=A.TempID and UID=?"+
                        ")," +
                        "(Select ClientCName from TblProject where TempID=A.TempID and ClientCName is not null" +
                        " and UID=?"+
                        ")," +
                        "(Select ClientCLogo from TblProject where TempID=A.TempID and ClientCLogo is not null" +
                        " and UID=?"+
                        ")," +
                        "(select TempType from TblProject  where TempID=A.TempID and  TempType is not null" +
                        " and UID=?"+
                        "), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP,A.SYNC_PID,A.audit_type,A.pre_audit,A.catid," +
                        "A.que_cat,A.pre_audit_name,A.cat_name from  " + TABLE_TblProject + " "+" A" +
                        " where A.SYNC_STATUS=0 and Status not in('NOSTATUS','Archive') and" +
                        " A.UID=?"+
                        " and A.PID =?"+
                        " order by PID desc";

        Log.d("SQuer111", " = " + selectQuery);
        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, UID, pid});

        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));
                user_data.setUID(cursor.getInt(16));
                user_data.setSuperAdminID(cursor.getInt(17));

                user_data.setSYNC_PID(cursor.getString(19));

                user_data.setAudit_type(cursor.getString(20));
                user_data.setPre_audit(cursor.getString(21));
                user_data.setCat(cursor.getString(22));
                user_data.setQue_cat(cursor.getString(23));
                user_data.setPre_audit_name(cursor.getString(24));
                user_data.setCat_name(cursor.getString(25));

                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }

    /**
     * Reads one project by PID regardless of SYNC_STATUS or Status, with Title taken from the
     * questionnaire table. Here que_cat comes before catid: positions 19 to 24 are audit_type,
     * pre_audit, que_cat, catid, pre_audit_name and cat_name, an order that differs from
     * SelectSyncableProjects.
     */
    public List<CreateAuditGetSet> selectCreatAudit_ByPrjID(String UID,  int pid)
    {

        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from "+TABLE_MngDept+ " where DeptID=A.DeptID and U_ID=?"+
                        ")," +
                        "A.QID,(SELECT Title from "+TABLE_COPY_QUESTIONNIRE+" where QID=A.QID and UID=?"+
                        ")," +
                        "PDate,(SELECT  AuditorCName from "+TABLE_MngTemp+ " where TempID=A.TempID " +
                        "and U_ID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from "+TABLE_MngTemp+ " where TempID=A.TempID and U_ID=?"+
                        ")," +
                        "(Select ClientCName from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCName is " +
                        "not null and U_ID=?"+
                        ")," +
                        "(Select ClientCLogo from "+ TABLE_MngTemp +" where TempID=A.TempID and ClientCLogo " +
                        "is not null and U_ID=?"+
                        ")," +
                        "(select TempType from "+ TABLE_MngTemp +" "+" where TempID=A.TempID and  TempType is " +
                        "not null and U_ID=?"+
                        "), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP,A.audit_type,A.pre_audit,A.que_cat," +
                        "A.catid,A.pre_audit_name,A.cat_name from  " + TABLE_TblProject + " A" +
                        " where A.PID = "+pid;
        Log.w("abc ","Query "+selectQuery);
        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        // Eight UIDs for the eight subqueries; the PID is concatenated as a number rather than
        // bound.
        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, UID});

        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));

                user_data.setAudit_type(cursor.getString(19));

                user_data.setPre_audit(cursor.getString(20));
                user_data.setQue_cat(cursor.getString(21));

                user_data.setCat(cursor.getString(22));
                user_data.setPre_audit_name(cursor.getString(23));
                user_data.setCat_name(cursor.getString(24));

                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }

    /**
     * Same as selectCreatAudit_ByPrjID, but every lookup, Title included, reads the copies held in
     * TblProject, with the same positions.
     */
    public List<CreateAuditGetSet> selectOnlineCreatAudit_ByPrjID(String UID,  int pid)
    {



        String selectQuery =
                "Select A.PID,A.TempID,(SELECT  TempName from TblProject where TempID=A.TempID and UID=?"+
                        ")," +
                        "A.DeptID,(SELECT DeptName from TblProject where DeptID=A.DeptID and UID=?"+
                        ")," +
                        "A.QID,(SELECT Title from TblProject where QID=A.QID and UID=?"+
                        ")," +
                        "PDate,(SELECT  AuditorCName from TblProject where TempID=A.TempID " +
                        "and UID=?"+
                        ")," +
                        "(SELECT AuditorCLogo from TblProject where TempID=A.TempID and UID=?"+
                        ")," +
                        "(Select ClientCName from TblProject where TempID=A.TempID and ClientCName is " +
                        "not null and UID=?"+
                        ")," +
                        "(Select ClientCLogo from TblProject where TempID=A.TempID and ClientCLogo " +
                        "is not null and UID=?"+
                        ")," +
                        "(select TempType from TblProject  where TempID=A.TempID and  TempType is " +
                        "not null and UID=?"+
                        "), A.Status,A.AuditedBy,A.Notes" +
                        " ,A.UID,A.SuperAdminID,A.TIMESTAMP,A.audit_type,A.pre_audit,A.que_cat," +
                        "A.catid,A.pre_audit_name,A.cat_name from  " + TABLE_TblProject + " A" +
                        " where A.PID = "+pid;
        Log.w("abc ","Query "+selectQuery);
        List<CreateAuditGetSet> user_list = new ArrayList<CreateAuditGetSet>();

        Cursor cursor = myDataBase.rawQuery(selectQuery,
                new String[]{UID, UID, UID, UID, UID, UID, UID, UID});

        if (cursor.moveToFirst()) {
            do {
                CreateAuditGetSet user_data = new CreateAuditGetSet();
                user_data.setPID(cursor.getInt(0));
                user_data.setTempID(cursor.getInt(1));
                user_data.setTempName(cursor.getString(2));
                user_data.setDeptID(cursor.getInt(3));
                user_data.setDeptName(cursor.getString(4));
                user_data.setQID(cursor.getInt(5));
                user_data.setTitle(cursor.getString(6));
                user_data.setPDate(cursor.getString(7));

                user_data.setAuditorCName(cursor.getString(8));
                user_data.setAuditorCLogo(cursor.getString(9));

                // Client Name and Client Logo
                user_data.setClientCName(cursor.getString(10));
                user_data.setClientCLogo(cursor.getString(11));


                user_data.setTempType(cursor.getString(12));


                user_data.setStatus(cursor.getString(13));
                user_data.setAuditedBy(cursor.getString(14));
                user_data.setNotes(cursor.getString(15));

                user_data.setAudit_type(cursor.getString(19));

                user_data.setPre_audit(cursor.getString(20));
                user_data.setQue_cat(cursor.getString(21));

                user_data.setCat(cursor.getString(22));
                user_data.setPre_audit_name(cursor.getString(23));
                user_data.setCat_name(cursor.getString(24));

                user_list.add(user_data);
            }
            while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        return user_list;

    }


    /**
     * Sets Status and Notes of one project and returns the number of rows changed; PID here is the
     * static column-name constant declared near the end of the class.
     */
    public long Update_CreateAudit(String Status,String Notes ,int pid )
    {
        String  TABLE_NAME = "TblProject";
        String NOTES = "Notes";
        String STATUS = "Status";

        long count;
        String[] values = new String[2];
        values[0] = Status;
        values[1] = Notes;

        ContentValues initialValues = new ContentValues();

        initialValues.put(STATUS, values[0]);
        initialValues.put(NOTES, values[1]);
        String _where = PID+"=?";
        String[]_where1 = {String.valueOf(pid)};
        count = myDataBase.update(TABLE_NAME, initialValues, _where, _where1);
        return count;
    }


    /**
     * Changes the template, department, questionnaire, date and auditor of a project and resets
     * SYNC_STATUS to 0, which puts the project back into SelectSyncableProjects; returns rows
     * changed.
     */
    public long Update_Tbl_Project(int TempID, int DeptID,int QID, String PDate,String AuditedBy,int pid )
    {

        String  TABLE_TblProject = "TblProject";
        String COL_TAB_TEMPID = "TempID";
        String COL_DEPTID = "DeptID";
        String COL_QID = "QID";
        String COL_PDATE = "PDate";
        String COL_AUDITEDBY = "AuditedBy";
        String SYNC_STATUS = "SYNC_STATUS";

        long count;

        ContentValues initialValues = new ContentValues();

        initialValues.put(COL_TAB_TEMPID, TempID);
        initialValues.put(COL_DEPTID, DeptID);
        initialValues.put(COL_QID, QID);
        initialValues.put(COL_PDATE, PDate);
        initialValues.put(COL_AUDITEDBY, AuditedBy);
        initialValues.put(SYNC_STATUS, 0);
        String _where = PID+"=?";
        String[]_where1 = {String.valueOf(pid)};
        count = myDataBase.update(TABLE_TblProject, initialValues, _where, _where1);

        return count;
    }


    /**
     * Writes Answer and Status of one answer row, keyed by its own PrjID; selectBarScore sums
     * these Answer values per project.
     */
    public long Update_TblProjectReview(int prjid, int answer,String status)
    {
        String TABLE_TblProjectReview = "TblProjectReview";
        String REV_prjid = "PrjID";
        String ANSWER = "Answer";
        String STATUS = "Status";

        long count;

        ContentValues initialValues = new ContentValues();

        initialValues.put(ANSWER, answer);
        initialValues.put(STATUS, status);
        String _where = REV_prjid+"=?";
        String[]_where1 = {String.valueOf(prjid)};
        count = myDataBase.update(TABLE_TblProjectReview, initialValues, _where, _where1);

        return count;
    }

    /**
     * Same effect as Update_CreateAudit with the arguments in another order.
     */
    public long Update_TblProject(int pid, String status, String notes)
    {
        String TABLE_NAME = "TblProject";
        String STATUS = "Status";
        String NOTES = "Notes";

        long count;
        String[] values = new String[3];
        values[0] = String.valueOf(pid);
        values[1] = status;
        values[2] = notes;

        ContentValues initialValues = new ContentValues();

        initialValues.put(STATUS, values[1]);
        initialValues.put(NOTES, values[2]);
        String _where = PID+"=?";
        String[]_where1 = {String.valueOf(pid)};
        count = myDataBase.update(TABLE_NAME, initialValues, _where, _where1);

        return count;
    }

    /**
     * Stores the given SYNC_PID text on one project and returns the number of rows changed, 0 when
     * the PID is unknown.
     */
    public long Update_TblProjectSYNCPID(int pid, String syncpid)
    {
        String TABLE_TblProject = "TblProject";
        String SYNC_PID = "SYNC_PID";

        long count;
        String[] values = new String[2];
        values[0] = String.valueOf(pid);
        values[1] = syncpid;

        ContentValues initialValues = new ContentValues();

        initialValues.put(SYNC_PID, values[1]);
        String _where = PID+"=?";
        String[]_where1 = {String.valueOf(pid)};
        count = myDataBase.update(TABLE_TblProject, initialValues, _where, _where1);
        System.out.println("Update Occurs");
        return count;
    }


    /**
     * Changes only the Status of one project, bound by PID.
     */
    public long Update_TblProject_Status(int pid,String status )
    {

        String  TABLE_TblProject = "TblProject";
        String COL_STATUS = "Status";

        long count;
        String[] values = new String[2];
        values[0] = String.valueOf(pid);
        values[1] = status;


        ContentValues initialValues = new ContentValues();

        initialValues.put(COL_STATUS, values[1]);
        String _where = PID+"=?";
        String[]_where1 = {String.valueOf(pid)};
        count = myDataBase.update(TABLE_TblProject, initialValues, _where, _where1);

        return count;
    }


    /**
     * Sets SYNC_STATUS of one project; any value other than 0 removes it from
     * SelectSyncableProjects, selectSingleProjects and selectOnlineSingleProjects.
     */
    public long Update_TblProject_SyncStatus(int pid,int status )
    {

        String  TABLE_TblProject = "TblProject";
        String COL_SYNC_STATUS = "SYNC_STATUS";

        long count;

        ContentValues initialValues = new ContentValues();

        initialValues.put(COL_SYNC_STATUS, status);
        String _where = PID+"=?";
        String[]_where1 = {String.valueOf(pid)};
        count = myDataBase.update(TABLE_TblProject, initialValues, _where, _where1);
        System.out.println("SYNC STATUS UPDATED");
        return count;
    }


    /**
     * Lists the questions of a questionnaire for a user and admin with Description kept in its own
     * field; QID+"" turns the number into text so all three keys can be bound.
     */
    public List<QuestionnaireGetSet> selectAllQuestionAnswer(int QID, String UID,String A_ID) {

        List<QuestionnaireGetSet> questionAnsList = new ArrayList<QuestionnaireGetSet>();
        String TABLE_QuestionAnswer ="ManageQuestionAnswer";
        String COL_TAB_QAID = "QAID";
        String COL_TAB_QID = "QID";
        String COL_TAB_QueID = "QueID";
        String COL_TAB_CHECK_ITEM = "CheckItem";
        String COL_TAB_DESCRIPTION = "Description";

        Cursor cursor = myDataBase.query(TABLE_QuestionAnswer, new String[]
                {COL_TAB_QAID,COL_TAB_QID,COL_TAB_QueID,COL_TAB_CHECK_ITEM,COL_TAB_DESCRIPTION}, "QID=? and UID=? and A_ID=?", new String[]{QID+"",UID,A_ID}, null, null, null);
        if(cursor.moveToFirst()){
            do{
                QuestionnaireGetSet user_data = new QuestionnaireGetSet();
                user_data.setQAID(cursor.getInt(0));
                user_data.setQID(cursor.getInt(1));
                user_data.setQueID(cursor.getInt(2));
                user_data.setCheckItem(cursor.getString(3));
                user_data.setDescription(cursor.getString(4));
                questionAnsList.add(user_data);
            }
            while (cursor.moveToNext());
        }

        if((cursor!=null)&&(!cursor.isClosed())){
            cursor.close();
        }
        System.out.println("list values"+ questionAnsList);
        return questionAnsList;
    }

    /**
     * Removes the templates, departments and categories of one admin; the category table names its
     * admin column superadminid rather than A_ID.
     */
    public void clearDeptTemp(String A_ID){
        myDataBase.delete(TABLE_MngTemp,"A_ID=?",new String[]{A_ID});
        myDataBase.delete(TABLE_MngDept,"A_ID=?",new String[]{A_ID});
        String TABLE_CATEGORY="tbl_category";
        myDataBase.delete(TABLE_CATEGORY,"superadminid=?",new String[]{A_ID});
    }

    /**
     * Deletes every question of a questionnaire, for all owners.
     */
    public void clearQuestions(int qid) {
        myDataBase.delete(TABLE_QuestionAnswer,"QID=?",new String[]{qid+""});
    }

    /**
     * Deletes the project row only; its answers stay until delete_AuditHistory_TblProjectReview
     * runs for the same id.
     */
    public void delete_AuditHistory_TblProject(int PId) {
        System.out.println("In Datebase Helper File ID"+PId);

        myDataBase.delete(TABLE_TblProject,PID+"=?",new String[]{PId+""});
    }

    public void delete_AuditHistory_TblProjectReview(int PID) {

        System.out.println("In Datebase Helper File ID"+PID);
        String TABLE_TblProjectReview = "TblProjectReview";
        myDataBase.delete(TABLE_TblProjectReview,"PID=?",new String[]{PID+""});

    }


    /**
     * Updates a template found by TempID with the given fields and Modified_Date, using the column
     * constants declared near the end of the class; TempID itself and Status are not written.
     */
    public long Update_MngTemp(String TempID,String TempName, String AuditorCName, String AuditorClogo,String ClientCName,String ClientClogo,String TempType,String TempTimestamp, String UserID, String AdminID,String a_cimg,String c_cimg,String modifiedDate ) {

        String[] values=new String[13];
        values[0]=TempID;
        values[1]=TempName;
        values[2]=AuditorCName;
        values[3]=AuditorClogo;
        values[4]=ClientCName;
        values[5]=ClientClogo;
        values[6]=TempType;
        values[7]=TempTimestamp;
        values[8]=UserID;
        values[9]=AdminID;
        values[10]=a_cimg;
        values[11]=c_cimg;
        values[12]=modifiedDate;


        ContentValues initialValues = new ContentValues();
        initialValues.put(TEMP_NAME,values[1]);
        initialValues.put(AUDIT_C_NAME,values[2]);
        initialValues.put(AUDIT_LOGO,values[3]);
        initialValues.put(CLIENT_C_NAME,values[4]);
        initialValues.put(CLIENT_LOGO,values[5]);
        initialValues.put(TEMP_TYPE,values[6]);
        initialValues.put(TEMP_TIMESTAMP,values[7]);
        initialValues.put(TEMP_U_ID,values[8]);
        initialValues.put(TEMP_A_ID,values[9]);
        initialValues.put(IMG_auditor_clogo,values[10]);
        initialValues.put(IMG_client_clogo,values[11]);
        initialValues.put("Modified_Date",values[12]);
        // Update the data in database
        long count;

        // TempID is bound as text; count is the number of templates changed, 0 when the id is
        // unknown.
        String _where = TEMP_ID+"=?";

        String[]_where1 = {String.valueOf(TempID)};

        count = myDataBase.update(TABLE_MngTemp,initialValues,_where,_where1);

        return count;
    }

    /**
     * Updates a department by DeptID, writing the id back with the same value. Status is not
     * written, so a soft-deleted department stays hidden.
     */
    public long Update_MngDept(String DeptID,String DeptName, String DeptTimestamp, String UserID, String AdminID,String modifiedDate){

        String[] values=new String[6];
        values[0]=DeptID;
        values[1]=DeptName;
        values[2]=DeptTimestamp;
        values[3]=UserID;
        values[4]=AdminID;
        values[5]=modifiedDate;



        ContentValues initialValues = new ContentValues();
        initialValues.put(DEPT_ID,values[0]);
        initialValues.put(DEPT_NAME,values[1]);
        initialValues.put(DEPT_TIMESTAMP,values[2]);
        initialValues.put(DEPT_U_ID,values[3]);
        initialValues.put(DEPT_A_ID,values[4]);
        initialValues.put("Modified_Date",values[5]);


        // Update the data in database
        long count;

        String _where = DEPT_ID+"=?";

        String[]_where1 = {String.valueOf(DeptID)};

        count = myDataBase.update(TABLE_MngDept,initialValues,_where,_where1);

        return count;

    }


    /**
     * Updates a category by catid with name, timestamp, owners and Modified_Date; catid itself and
     * Status are not written.
     */
    public long Update_MngCat(String catid, String catname, String catTimestamp,String uid,String a_cId,String modifiedDate){
        String TABLE_CATEGORY="tbl_category";
        String CAT_ID="catid";
        String CAT_NAME="catname";
        String TIME_STAMP= "cattimestamp";
        String USERID="uid";
        String ADMINID="superadminid";

        String[] values=new String[5];
        values[0]=catid;
        values[1]=catname;
        values[2]=catTimestamp;
        values[3]=uid;
        values[4]=a_cId;



        ContentValues initialValues = new ContentValues();
        initialValues.put(CAT_NAME,values[1]);
        initialValues.put(TIME_STAMP,values[2]);
        initialValues.put(USERID,values[3]);
        initialValues.put(ADMINID,values[4]);
        initialValues.put("Modified_Date",modifiedDate);


        // Update the data in database
        long count;

        String _where = CAT_ID+"=?";

        String[]_where1 = {String.valueOf(catid)};

        count = myDataBase.update(TABLE_CATEGORY,initialValues,_where,_where1);

        return count;

    }


    /**
     * Updates a questionnaire by QID, writing all eight fields including audittype; Status is not
     * written, so activity is unchanged.
     */
    public long Update_MngQuestionnaire(String QID, String Title, String UID, String SuperAdminID, String CopyFrom,String TIMESTAMP, String Type,String modifiedDate ) {

        String[] values = new String[8];
        values[0] = QID;
        values[1] = Title;
        values[2] = UID;
        values[3] = SuperAdminID;
        values[4] = CopyFrom;
        values[5] = TIMESTAMP;
        values[6] = Type;
        values[7] = modifiedDate;


        ContentValues initialValues = new ContentValues();

        initialValues.put(COL_TAB6_QID,values[0]);

        initialValues.put(COL_TAB6_QUESNAME,values[1]);

        initialValues.put(COL_TAB6_UID,values[2]);

        initialValues.put(COL_TAB6_SuperAdminID,values[3]);

        initialValues.put(COL_TAB6_CopyFrom,values[4]);

        initialValues.put(COL_TAB6_TIMESTAMP,values[5]);
        initialValues.put("audittype",values[6]);

        initialValues.put("Modified_Date",values[7]);
        // Update the data in database
        long count;

        String _where = COL_TAB6_QID+"=?";

        String[]_where1 = {String.valueOf(QID)};

        count = myDataBase.update(TABLE_COPY_QUESTIONNIRE,initialValues,_where,_where1);

        return count;
    }
    // table names

    private static final String TABLE_COPY_QUESTIONNIRE = "ManageQuestionnaire";
    /**
     * Column names for ManageQuestionnaire, then ManageDepartment; the methods above use them even
     * though they are declared here.
     */
    private static final String COL_TAB6_QID = "QID";
    private static final String COL_TAB6_QUESNAME = "Title";
    private static final String COL_TAB6_UID = "UID";
    private static final String COL_TAB6_SuperAdminID = "SuperAdminID";
    private static final String COL_TAB6_CopyFrom = "CopyFrom";
    private static final String COL_TAB6_TIMESTAMP = "TIMESTAMP";
    private static final String DEPT_ID = "DeptID";
    private static final String DEPT_NAME = "DeptName";
    private static final String DEPT_TIMESTAMP="DeptTimestamp";
    private static final String DEPT_U_ID = "U_ID" ;
    private static final String DEPT_A_ID = "A_ID";
    //ManageTemplate Table Column
    private static final String TEMP_ID="TempID";
    private static final String TEMP_NAME = "TempName";
    private static final String AUDIT_C_NAME = "AuditorCName";
    private static final String CLIENT_C_NAME = "ClientCName";
    private static final String AUDIT_LOGO = "AuditorCLogo";
    private static final String CLIENT_LOGO = "ClientCLogo";
    private static final String TEMP_TYPE = "TempType";
    private static final String TEMP_TIMESTAMP = "TempTimestamp";

    private static final String TEMP_U_ID = "U_ID" ;
    private static final String TEMP_A_ID = "A_ID";


    /**
     * Blob columns that hold the template logo bytes written by Insert_Template and read by
     * selectAllTemp.
     */
    private static final String IMG_auditor_clogo="auditor_clogo";
    private static final String IMG_client_clogo="client_clogo";


    /**
     * TblProject key column used by the update and delete methods that build PID=? clauses.
     */
    private static final String PID = "PID";


    /**
     * Singleton method returning the shared helper instance.
     *
     * @param context
     *            used for creating the helper

     * @return the helper instance
     */

    public static synchronized DatabaseHelper getDBAdapterInstance(Context context) {
        // The context from the first call is kept; later calls get the same helper whatever
        // context they pass, and synchronized keeps two threads from creating two helpers.
        if (mDBConnection == null) {
            mDBConnection = new DatabaseHelper(context, DB_NAME, null,
                    version_val);
        }
        return mDBConnection;
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Runs only for connections the helper opens itself; myDataBase, opened directly by
        // openDataBase, does not pass through here.
        super.onOpen(db);

        // From API 16 on, write-ahead logging is turned off for the helper's connection, leaving
        // the rollback journal in use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.disableWriteAheadLogging();
        }

    }
    /**
     * Creates no tables; the tables used here come with the asset file copied by createDataBase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    /**
     * Runs no migration, so a version change leaves the copied file as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }




    public void createDataBase()
    {
        // Copies the asset only when checkDataBase cannot open an existing file, so later launches
        // keep the data already written.
        boolean dbExist = checkDataBase();

        if (!dbExist) {

            //By calling this method an empty database will be created into the default system path
            //of the application so it can be overwritten with the bundled database.
            this.getReadableDatabase();

            try {
                Log.d("",""+dbExist);
                copyDataBase();

            } catch (IOException e) {

                // An IOException while copying becomes an Error, which catch (Exception) blocks do
                // not catch.
                throw new Error("Error copying database");

            }

        }


    }





    //Check that the database file exists and can be opened
    private boolean checkDataBase() {
        // Returns true only when the file exists and opens read-only. A missing file returns false
        // at once, and a file SQLite cannot open leaves checkDB null, also false, so
        // createDataBase copies the asset over it.
        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            Log.d("MyPath",myPath);

            File dbFile = new File(myPath);
            if (!dbFile.exists()) {
                return false;
            }
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {

            //database does't exist yet.

        }

        if (checkDB != null) {

            checkDB.close();

        }

        return checkDB != null ? true : false;
    }


    /**
     * Copies the asset named DB_NAME byte for byte to DB_PATH + DB_NAME, replacing whatever file
     * is there.
     */
    private void copyDataBase() throws IOException {

//Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

// Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

//Open the empty db as the output stream
        File f1 = new File(DB_PATH);
        // Creates the databases directory if needed; when mkdirs fails only a log line is written,
        // and the FileOutputStream below then throws FileNotFoundException, an IOException.
        if(!f1.exists()) {
            if(!f1.mkdirs()) {
                Log.d("App","failed to create directory");
            }
        }
        // FileOutputStream truncates any existing file at this path before the copy begins.
        OutputStream myOutput = new FileOutputStream(outFileName);
// transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop; each pass writes only the
        // bytes actually read, so the last partial block is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
//Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Opens the copied file read-write into myDataBase; it has to follow createDataBase, because
     * opening a missing file throws SQLiteException.
     */
    public void openDataBase() throws SQLException {

//Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Closes the directly opened myDataBase first and then the helper's own connection; the
     * myDataBase reference stays set, and dbopenOrNot then sees it as closed through isOpen.
     */
    @Override
    public synchronized void close() {
        if(myDataBase != null)
            myDataBase.close();
        super.close();

    }



    public Boolean dbopenOrNot() {
        // True therefore means openDataBase has to run before any query that uses myDataBase.
        if (myDataBase != null && myDataBase.isOpen()) {
            return false;             // db is open
        }
        else {
            return true;              // db is close or closing right now
        }
    }


    // function to select data using raw Query
    public  ArrayList<ArrayList<String>> selectRecordsFromDBList(String selectQuery, String args2[]) {

        // Turns every row into a list of column texts through getString, in select order, for any
        // query and its ? arguments; an empty result gives an empty outer list, and SQL NULLs
        // become null entries.
        ArrayList<ArrayList<String>> retList = new ArrayList<ArrayList<String>>();
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = myDataBase.rawQuery(selectQuery, args2);
        if (cursor.moveToFirst()) {
            do {
                list = new ArrayList<String>();
                // getColumnCount is the size of the select list, so each inner list has that many
                // entries.
                for (int i=0; i < cursor.getColumnCount(); i++) {
                    list.add(cursor.getString(i));
                }
                retList.add(list);


            } while (cursor.moveToNext());
        }
        if((cursor!=null)&&(!cursor.isClosed())) {
            cursor.close();
        }

        return retList;
    }



    /**
     * Generic pass-throughs over myDataBase that return what SQLiteDatabase returns: the new row
     * ID or -1 here, and the number of rows deleted or updated in the next two.
     */
    public long insertRecordsInDB(String tabName, String nullColumnHack, ContentValues values) {
        long count = 0;

        count = myDataBase.insert(tabName, nullColumnHack, values);
        return count;
    }

    public  int deleteRecordInDB(String tabName, String whereClause, String[] whereValue) {
        int count = 0;
        count = myDataBase.delete(tabName, whereClause, whereValue);
        return count;
    }

    public int updateRecordInDB(String tabName, ContentValues values, String whereString, String[] valueString) {
        return myDataBase.update(tabName, values, whereString, valueString);
    }

    /**
     * Stores the login details in AUTH_TABLE without removing older rows; DeleteAuthEntry empties
     * the table, and selectAuthTblData returns the last row it reads.
     */
    public void CreateLoginEntry(String U_ID , String A_ID , String ROLE, String USERNAME, String E_ID, String branding, String LIMIT_L, String applyLimit, String Token){

        ContentValues values = new ContentValues();

        values.put("U_ID", U_ID);
        values.put(COLADMIN_ID, A_ID);
        values.put(COLROLE, ROLE);
        values.put(COLUSER_NAME, USERNAME);
        values.put(COLE_ID, E_ID);
        values.put(BRANDING, branding);
        values.put(LIMIT, LIMIT_L);
        values.put(APPLY_LIMIT, applyLimit);
        values.put(COL_AUTHKEY, Token);
        myDataBase.insert(AUTHTABLE, null, values);
    }




    /**
     * Reassigns every questionnaire and every question to the given user and admin, since both
     * updates pass a null where clause, which matches all rows.
     */
    public void setAdminID(String U_ID,String A_ID){
        ContentValues values = new ContentValues();

        values.put(COL_TAB6_UID, U_ID);
        values.put(COL_TAB6_SuperAdminID, A_ID);
        myDataBase.update(TABLE_COPY_QUESTIONNIRE,values,null,null);

        ContentValues values1 = new ContentValues();

        values1.put(QUESTION_UID, U_ID);
        values1.put(QUESTION_AID, A_ID);
        myDataBase.update(TABLE_QuestionAnswer,values1,null,null);
    }

    /**
     * Empties AUTH_TABLE, after which selectAuthTblData returns null.
     */
    public void DeleteAuthEntry(){
        myDataBase.delete(AUTHTABLE, null, null);
    }

    private static final String QUESTION_UID = "UID";
    private static final String QUESTION_AID = "A_ID";



    /**
     * Deletes a questionnaire's questions for one user and admin; qid is already text, so qid+""
     * leaves it unchanged.
     */
    public void deleteQuestions(String qid, String uid,String aid){
        myDataBase.delete(TABLE_QuestionAnswer,"QID=? and UID=? and A_ID=?",new String[]{qid+"",uid,aid});
    }

}

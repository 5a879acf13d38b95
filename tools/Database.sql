-- Database.sqlite, the empty local database that DatabaseHelper copies from assets on first start.
-- Make it from the project root with:
--   rm -f src/main/assets/Database.sqlite && sqlite3 src/main/assets/Database.sqlite < tools/Database.sql
-- Column ORDER matters: many readers use SELECT * and cursor.getX(<index>).
-- Only the three ids that the code needs SQLite to generate are primary keys.
-- Every other id comes from the server and has no constraint. The code adds none.

PRAGMA user_version = 1;   -- DatabaseHelper version_val = 1; a higher value makes SQLiteOpenHelper refuse the file

-- Login session. It has 1 row after login and 0 rows when logged out.
-- selectAuthTblData: SELECT * reads indexes 0..8.
CREATE TABLE AUTH_TABLE (
    U_ID        TEXT,
    A_ID        TEXT,
    ROLE        TEXT,
    USERNAME    TEXT,
    E_ID        TEXT,
    BRANDING    TEXT,
    limit_l     TEXT,
    apply_limit TEXT,
    Token       TEXT
);

-- Written only by DatabaseHelper.insert(), which has no caller in the tree. Kept for completeness.
CREATE TABLE LOGININFO (
    USERID    INTEGER,
    USERNAME  TEXT,
    PASSWORD  TEXT,
    EMAIL     TEXT,
    TIMESTAMP INTEGER
);

-- Templates. selectTemp_Listing reads indexes 0..6 through SELECT *.
CREATE TABLE ManageTemplate (
    TempID         INTEGER,
    TempName       TEXT,
    AuditorCName   TEXT,
    AuditorCLogo   TEXT,     -- logo URL or local path (getString)
    ClientCName    TEXT,
    ClientCLogo    TEXT,
    TempType       TEXT,     -- 'Own' / 'Client'
    TempTimestamp  TEXT,
    U_ID           INTEGER,
    A_ID           INTEGER,
    auditor_clogo  BLOB,     -- image bytes (put byte[] / getBlob)
    client_clogo   BLOB,
    Modified_Date  TEXT,
    Status         INTEGER   -- 1 active, 0 inactive
);

-- Locations ("departments").
CREATE TABLE ManageDepartment (
    DeptID         INTEGER,
    DeptName       TEXT,
    DeptTimestamp  TEXT,
    U_ID           INTEGER,
    A_ID           INTEGER,
    Modified_Date  TEXT,
    Status         INTEGER
);

-- Categories. fill_cat/fill_cats read index 0 (getInt) and index 1 (getString) through SELECT *.
CREATE TABLE tbl_category (
    catid          INTEGER,
    catname        TEXT,
    cattimestamp   TEXT,
    uid            INTEGER,
    superadminid   INTEGER,
    Modified_Date  TEXT,
    Status         INTEGER
);

-- Questionnaires. fillspiner/fillspiners/fillspinerAll read indexes 0, 1 and 4 through SELECT *.
CREATE TABLE ManageQuestionnaire (
    QID            INTEGER,
    Title          TEXT,
    UID            INTEGER,
    SuperAdminID   INTEGER,
    CopyFrom       INTEGER,
    TIMESTAMP      TEXT,
    audittype      TEXT,
    Modified_Date  TEXT,
    Status         INTEGER
);

-- Sections of a questionnaire. Several readers use indexes 0..6 through SELECT *.
-- previosAns relies on iso9001/iso14001 being at offsets 1/2 (joined after the 19 review columns).
CREATE TABLE Sections (
    QueID     INTEGER,   -- section id (server "sid")
    iso9001   TEXT,      -- section number (server "s_no")
    iso14001  TEXT,      -- section title (server "s_title")
    QID       INTEGER,
    U_ID      INTEGER,
    A_ID      INTEGER,
    catid     INTEGER
);

-- Questions. There are exactly 13 columns in this order. Review columns are read at offset 13 in
-- joins (q.* first), and these columns at offset 19 when the review comes first.
-- insertQuestion never sets QuestionID, but the code reads it (index 10) and uses it as the
-- question's identity, so SQLite has to generate it. AUTOINCREMENT is left off on purpose
-- (see report).
CREATE TABLE ManageQuestionAnswer (
    QAID         INTEGER,   -- server que_id
    QID          INTEGER,
    QueID        INTEGER,   -- section id (Sections.QueID)
    CheckItem    TEXT,
    Description  TEXT,      -- question text
    A_ID         INTEGER,
    SEC_ID       INTEGER,   -- index 6. Never written. The name comes only from selectAllQuestionAnswer1
    UID          INTEGER,
    catid        TEXT,
    type         TEXT,
    QuestionID   INTEGER PRIMARY KEY,
    Cfield1      TEXT,
    Cfield2      TEXT
);

-- Audits (projects). Indexes 0..15 are fixed by SELECT * readers (selctTblprjct_data, getStatusAndNotes).
-- Insert_Tbl_Project's insert() return value is used as the new PID.
CREATE TABLE TblProject (
    PID             INTEGER PRIMARY KEY AUTOINCREMENT,
    TempID          INTEGER,
    TempName        TEXT,
    DeptID          INTEGER,
    DeptName        TEXT,
    QID             INTEGER,
    Title           TEXT,
    PDate           TEXT,      -- 'yyyy-MM-dd'. strftime('%Y-%m'), BETWEEN and ORDER BY are applied to it
    AuditorCName    TEXT,
    AuditorCLogo    TEXT,
    ClientCName     TEXT,
    ClientCLogo     TEXT,
    TempType        TEXT,
    Status          TEXT,      -- 'In Progress', 'Completed', 'NOSTATUS', 'Archive', ...
    AuditedBy       TEXT,
    Notes           TEXT,
    UID             INTEGER,
    SuperAdminID    INTEGER,
    TIMESTAMP       TEXT,      -- selected, never written, value never used
    SYNC_STATUS     INTEGER,   -- 0 = not yet uploaded
    SYNC_PID        INTEGER,   -- server PID after upload (0 before)
    audit_type      TEXT,
    pre_audit       TEXT,      -- previous audit's PID as a string
    que_cat         TEXT,      -- 'Yes' / 'No' / other
    catid           TEXT,
    pre_audit_name  TEXT,
    cat_name        TEXT
);

-- Answers. There are exactly 19 columns in this order (indexes 0..18 are read through SELECT *,
-- and joined tables are read at offset 19).
-- Insert_Prj_Review never sets PrjID, but Update_TblProjectReview(int prjid, ...) updates by it.
CREATE TABLE TblProjectReview (
    PrjID       INTEGER PRIMARY KEY AUTOINCREMENT,
    PID         INTEGER,
    QID         INTEGER,
    QAID        INTEGER,
    QueID       INTEGER,
    YNStatus    TEXT,      -- '0','1',... or 'NULL'
    Problem     INTEGER,
    Status      TEXT,
    UID         INTEGER,
    Answer      INTEGER,   -- written only by Update_TblProjectReview(prjid, int answer, status); summed by selectBarScore
    A_ID        INTEGER,
    Comment     TEXT,
    image       TEXT,
    video       TEXT,
    audio       TEXT,
    option      TEXT,
    flag        TEXT,
    temp        TEXT,      -- 'true'
    QuestionID  INTEGER
);

-- Locale table Android's SQLite layer expects in every database it opens.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

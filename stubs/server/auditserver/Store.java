/*
 * Stand-in for the audit web service (not the real one), written from the app's calls: the state
 * it keeps. That is accounts with their access rights, templates with their logo files,
 * locations, categories, questionnaires with sections and questions, and uploaded audits with
 * their answers and files. It starts from seed.json. Every answer the server gives is built from
 * this state.
 */
package auditserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Store {

    /** What every account's login answer says in "message" when the accounts are loaded. */
    public static final String EXPIRED = "Subscription is expired";

    public static final class Account {
        public String userid, superadminid, email, password, role, firstname, lastname;
        public String branding, limit, applyLimit, picture;
        public final List<String> rights = new ArrayList<>();
        /**
         * The login answer's "message". Set to EXPIRED when the accounts are loaded; nothing in
         * the server changes it.
         */
        public volatile String subscriptionMessage;

        public String name() { return (firstname + " " + lastname).trim(); }
    }

    public static final class Template {
        public int id;
        public String org, uid, name, auditorCName, auditorLogo = "", clientCName = "", clientLogo = "", type;
        public String created, updated;
    }

    /** A location or a category: both are a name kept per organisation. */
    public static final class Named {
        public int id;
        public String org, uid, name, created, updated;
    }

    public static final class Questionnaire {
        public int qid;
        public String org, uid, title, copyfrom, audittype, created, updated;
        public final List<Section> sections = new ArrayList<>();
    }

    public static final class Section {
        public int sid, qid;
        public String sNo, title, catid;
        public final List<Question> questions = new ArrayList<>();
    }

    public static final class Question {
        public int queId, qid, sid;
        public String catid, type, text, cField1, cField2;
    }

    public static final class Audit {
        public int id;
        public String org, uid, created, updated;
        public boolean archived;
        /** The fields project_json received (tid, tname, lid, locname, qid, title, ...). */
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<Answer> answers = new ArrayList<>();

        public String f(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }
    }

    public static final class Answer {
        public String queId, sid, answer, problem, comment, option;
        /** Stored file names (served under /files/), or "". */
        public String image = "", video = "", audio = "";
    }

    public final List<Account> accounts = new ArrayList<>();
    public final Map<String, Account> tokens = new LinkedHashMap<>();
    public final List<Template> templates = new ArrayList<>();
    public final List<Named> locations = new ArrayList<>();
    public final List<Named> categories = new ArrayList<>();
    public final List<Questionnaire> questionnaires = new ArrayList<>();
    public final List<Audit> audits = new ArrayList<>();
    public final Path filesDir;

    private int nextTemplate = 1, nextLocation = 1, nextCategory = 1, nextAudit = 1, nextFile = 1;

    Store(Path filesDir) {
        this.filesDir = filesDir;
    }

    // ------------------------------------------------------------------ seed

    /** Reads seed.json from the working directory (the project root) or the class path. */
    static JsonObject readSeed() throws IOException {
        Path p = Paths.get("stubs", "server", "auditserver", "seed.json");
        if (Files.isRegularFile(p)) {
            try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        }
        InputStream in = Store.class.getResourceAsStream("/auditserver/seed.json");
        if (in == null) {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl != null) in = cl.getResourceAsStream("auditserver/seed.json");
        }
        if (in == null) throw new IOException("seed.json not found (stubs/server/auditserver/seed.json or class path auditserver/seed.json)");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    void load(JsonObject seed) throws IOException {
        String now = now();
        for (JsonElement e : arr(seed, "accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userid = s(o, "userid");
            a.superadminid = s(o, "superadminid");
            a.email = s(o, "email");
            a.password = s(o, "password");
            a.role = s(o, "role");
            a.firstname = s(o, "firstname");
            a.lastname = s(o, "lastname");
            a.branding = s(o, "branding");
            a.limit = s(o, "limit");
            a.applyLimit = s(o, "apply_limit");
            for (JsonElement r : arr(o, "rights")) a.rights.add(r.getAsString());
            a.subscriptionMessage = EXPIRED;
            a.picture = saveFile("avatar_" + a.userid + ".png", png(colour(s(o, "picture_colour"), 0x5B7083)));
            accounts.add(a);
        }
        for (JsonElement e : arr(seed, "categories")) categories.add(named(e.getAsJsonObject(), "catid", "catname", now));
        for (JsonElement e : arr(seed, "locations")) locations.add(named(e.getAsJsonObject(), "locid", "locname", now));
        for (JsonElement e : arr(seed, "templates")) {
            JsonObject o = e.getAsJsonObject();
            Template t = new Template();
            t.id = Integer.parseInt(s(o, "template_id"));
            t.org = s(o, "superadminid");
            t.uid = s(o, "uid");
            t.name = s(o, "template_name");
            t.auditorCName = s(o, "auditor_cname");
            t.clientCName = s(o, "client_cname");
            t.type = s(o, "template_type");
            t.auditorLogo = saveFile("logo_t" + t.id + "_auditor.png", png(colour(s(o, "auditor_logo_colour"), 0x1F6FB2)));
            if ("c".equals(t.type)) {
                t.clientLogo = saveFile("logo_t" + t.id + "_client.png", png(colour(s(o, "client_logo_colour"), 0xB2561F)));
            }
            t.created = t.updated = now;
            templates.add(t);
        }
        for (JsonElement e : arr(seed, "questionnaires")) {
            JsonObject o = e.getAsJsonObject();
            Questionnaire q = new Questionnaire();
            q.qid = Integer.parseInt(s(o, "qid"));
            q.org = s(o, "superadminid");
            q.uid = s(o, "uid");
            q.title = s(o, "title");
            q.copyfrom = o.has("copyfrom") ? s(o, "copyfrom") : String.valueOf(q.qid);
            q.audittype = s(o, "audittype");
            q.created = q.updated = now;
            for (JsonElement se : arr(o, "sections")) {
                JsonObject so = se.getAsJsonObject();
                Section sec = new Section();
                sec.sid = Integer.parseInt(s(so, "sid"));
                sec.qid = q.qid;
                sec.sNo = s(so, "s_no");
                sec.title = s(so, "s_title");
                sec.catid = s(so, "catid");
                for (JsonElement qe : arr(so, "questions")) {
                    JsonObject qo = qe.getAsJsonObject();
                    Question qu = new Question();
                    qu.queId = Integer.parseInt(s(qo, "que_id"));
                    qu.qid = q.qid;
                    qu.sid = sec.sid;
                    qu.catid = sec.catid;
                    qu.type = s(qo, "type");
                    qu.text = s(qo, "question");
                    qu.cField1 = s(qo, "c_field1");
                    qu.cField2 = s(qo, "c_field2");
                    sec.questions.add(qu);
                }
                q.sections.add(sec);
            }
            questionnaires.add(q);
        }
        for (Template t : templates) nextTemplate = Math.max(nextTemplate, t.id + 1);
        for (Named n : locations) nextLocation = Math.max(nextLocation, n.id + 1);
        for (Named n : categories) nextCategory = Math.max(nextCategory, n.id + 1);
    }

    private static Named named(JsonObject o, String idKey, String nameKey, String now) {
        Named n = new Named();
        n.id = Integer.parseInt(s(o, idKey));
        n.name = s(o, nameKey);
        n.org = s(o, "superadminid");
        n.uid = s(o, "uid");
        n.created = n.updated = now;
        return n;
    }

    // ------------------------------------------------------------------ look-ups

    public Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    public Account accountByUserId(String uid) {
        for (Account a : accounts) if (a.userid.equals(uid)) return a;
        return null;
    }

    /**
     * The account named by a (superadminid, uid) pair, each field taken for what it is named.
     * Falls back to the account of the session token.
     */
    public Account account(String superadminid, String uid, Account byToken) {
        for (Account a : accounts) if (a.superadminid.equals(superadminid) && a.userid.equals(uid)) return a;
        return byToken;
    }

    public boolean isOrg(String superadminid) {
        for (Account a : accounts) if (a.superadminid.equals(superadminid)) return true;
        return false;
    }

    public Template template(String org, String id) {
        for (Template t : templates) if (t.org.equals(org) && String.valueOf(t.id).equals(trim(id))) return t;
        return null;
    }

    public Named find(List<Named> list, String org, String id) {
        for (Named n : list) if (n.org.equals(org) && String.valueOf(n.id).equals(trim(id))) return n;
        return null;
    }

    public Questionnaire questionnaire(String org, String qid) {
        for (Questionnaire q : questionnaires) if (q.org.equals(org) && String.valueOf(q.qid).equals(trim(qid))) return q;
        return null;
    }

    public Questionnaire questionnaire(String qid) {
        for (Questionnaire q : questionnaires) if (String.valueOf(q.qid).equals(trim(qid))) return q;
        return null;
    }

    public Audit audit(String org, String id) {
        for (Audit a : audits) if (a.org.equals(org) && String.valueOf(a.id).equals(trim(id))) return a;
        return null;
    }

    // ------------------------------------------------------------------ changes

    public Template newTemplate() {
        Template t = new Template();
        t.id = nextTemplate++;
        templates.add(t);
        return t;
    }

    public Named newLocation() {
        Named n = new Named();
        n.id = nextLocation++;
        locations.add(n);
        return n;
    }

    public Named newCategory() {
        Named n = new Named();
        n.id = nextCategory++;
        categories.add(n);
        return n;
    }

    public Audit newAudit() {
        Audit a = new Audit();
        a.id = nextAudit++;
        audits.add(a);
        return a;
    }

    /** Stores bytes under a new unique name in the files folder and returns that name. */
    public String saveFile(String originalName, byte[] data) throws IOException {
        String clean = originalName == null ? "file" : originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (clean.isEmpty() || clean.startsWith(".")) clean = "file" + clean;
        String name = "f" + (nextFile++) + "_" + clean;
        Files.write(filesDir.resolve(name), data);
        return name;
    }

    // ------------------------------------------------------------------ helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int colour(String hex, int fallback) {
        try {
            return Integer.parseInt(hex.replace("#", ""), 16);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A small plain-colour PNG (48 x 48), written by hand so no AWT is touched. */
    static byte[] png(int rgb) throws IOException {
        int w = 48, h = 48;
        byte[] raw = new byte[h * (1 + w * 3)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                boolean border = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
                int c = border ? 0xFFFFFF : rgb;
                raw[k++] = (byte) (c >> 16);
                raw[k++] = (byte) (c >> 8);
                raw[k++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}

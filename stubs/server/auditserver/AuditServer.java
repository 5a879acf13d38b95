/*
 * Stand-in for the audit web service (not the real one), written from the app's calls
 * (com.miroLio.retrofit.ApiInterface and the JSON keys its callers read). It serves the relative
 * paths of ApiInterface under http://127.0.0.1:<port>/api/ (the app's Constant.MAIN_URL) and the
 * stored files under /files/. It runs on the JDK's built-in HTTP server, with Gson, and with
 * PDFjet for the PDF reports. Every answer comes from the state in Store, which starts from
 * seed.json.
 */
package auditserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class AuditServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String root;

    private AuditServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the state read from seed.json. */
    public static AuditServer start(int port) {
        try {
            Path dir = Files.createTempDirectory("auditserver-files");
            Store store = new Store(dir);
            store.load(Store.readSeed());
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "auditserver");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            AuditServer server = new AuditServer(http, pool, store);
            http.createContext("/api/", server::api);
            http.createContext("/files/", server::files);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's Constant.MAIN_URL: http://127.0.0.1:<port>/api/ */
    public String baseUrl() {
        return root + "api/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The account object of that e-mail (its public fields can be read and changed in-process), or null. */
    public Store.Account account(String email) {
        synchronized (store) {
            return store.accountByEmail(email);
        }
    }

    /** The whole state, for in-process readers (synchronise on it while reading). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(store.filesDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temp folder is left behind
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        AuditServer s = start(port);
        System.out.println("Audit server stand-in listening; MAIN_URL = " + s.baseUrl());
        System.out.println("Files under " + s.root + "files/ (stored in " + s.store.filesDir + ")");
    }

    // ================================================================== request plumbing

    static final class Upload {
        String name, filename, contentType;
        byte[] data;
    }

    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        Store.Account byToken;
        String token;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    /** An answer: HTTP status and JSON body. */
    static final class Res {
        final int status;
        final JsonObject body;

        Res(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Req req = parse(ex);
            synchronized (store) {
                req.byToken = req.token == null ? null : store.tokens.get(req.token);
                res = route(path, req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new Res(500, error("Server error: " + e));
        }
        byte[] out = new GsonBuilder().disableHtmlEscaping().create().toJson(res.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(res.status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private void files(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        Path f = store.filesDir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || !f.startsWith(store.filesDir) || !Files.isRegularFile(f)) {
            byte[] out = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType(name));
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : Files.size(f));
        try (OutputStream o = ex.getResponseBody()) {
            if (!head) Files.copy(f, o);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".doc")) return "application/msword";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".3gp")) return "video/3gpp";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        return "application/octet-stream";
    }

    /** Query string, then the body: form-urlencoded, multipart/form-data, or JSON (an object, or a string holding one). */
    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) req.token = auth.substring(7).trim();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (body.length == 0) return req;
        if (lower.startsWith("multipart/")) {
            multipart(body, type, req);
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), req.p);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) e = new JsonParser().parse(e.getAsString());
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        JsonElement v = en.getValue();
                        req.p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                    }
                }
            } catch (RuntimeException notJson) {
                if (text.contains("=")) form(text, req.p);
            }
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"|[;\\s]name=([^;\\s]+)");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"|filename=([^;\\s]+)");

    /** multipart/form-data: a part with a filename is a file, any other part is a text field. */
    private static void multipart(byte[] body, String type, Req req) {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd >= 0 && headEnd <= end) {
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String name = null, filename = null, ctype = null;
                for (String line : headers.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String h = line.substring(0, colon).trim();
                    String v = line.substring(colon + 1).trim();
                    if (h.equalsIgnoreCase("Content-Disposition")) {
                        Matcher m = NAME.matcher(";" + v);
                        if (m.find()) name = m.group(1) != null ? m.group(1) : m.group(2);
                        Matcher f = FILENAME.matcher(v);
                        if (f.find()) filename = f.group(1) != null ? f.group(1) : f.group(2);
                    } else if (h.equalsIgnoreCase("Content-Type")) {
                        ctype = v;
                    }
                }
                if (name != null) {
                    if (filename != null) {
                        Upload u = new Upload();
                        u.name = name;
                        u.filename = filename;
                        u.contentType = ctype;
                        u.data = content;
                        req.files.put(name, u);
                    } else {
                        req.p.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ================================================================== answers

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("isError", false);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message, JsonElement result) {
        JsonObject o = ok(message);
        o.add("result", result);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("isError", true);
        o.addProperty("message", message);
        return o;
    }

    private static Res okRes(JsonObject body) {
        return new Res(200, body);
    }

    /** isError with an empty result array, for callers that read "result" as an array. */
    private static Res listError(String message) {
        JsonObject o = error(message);
        o.add("result", new JsonArray());
        return new Res(200, o);
    }

    private String fileUrl(String name) {
        if (name == null || name.isEmpty()) return "";
        try {
            return root + "files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Res route(String path, Req r) throws Exception {
        switch (path) {
            case "login": return login(r);
            case "accessrights": return accessRights(r);
            case "json_user_profile": return profile(r);
            case "logoutapi": return logout(r);
            case "json_list_template": return listTemplates(r);
            case "add_template": return saveTemplate(r, false);
            case "edit_template": return saveTemplate(r, true);
            case "delete_template": return deleteTemplate(r);
            case "json_list_location": return listNamed(r, store.locations, "loc");
            case "add_location": return saveNamed(r, store.locations, "location_name", null, "locname", "Location");
            case "edit_location": return saveNamed(r, store.locations, "location_name", "location_id", "locname", "Location");
            case "delete_location": return deleteNamed(r, store.locations, "location_id", "Location");
            case "json_list_catagory": return listNamed(r, store.categories, "cat");
            case "add_category": return saveNamed(r, store.categories, "cat_name", null, "catname", "Category");
            case "edit_category": return saveNamed(r, store.categories, "cat_name", "category_id", "catname", "Category");
            case "delete_category": return deleteNamed(r, store.categories, "category_id", "Category");
            case "json_list_questionnair": return listQuestionnaires(r);
            case "section_list": return listSections(r);
            case "question_answer_list": return listQuestions(r);
            case "project_json": return saveProject(r);
            case "projectqreview": return saveAnswers(r);
            case "audit_listing": return listAudits(r, false, false);
            case "audit_filter": return listAudits(r, false, true);
            case "archive_listing": return listAudits(r, true, false);
            case "archive_filter": return listAudits(r, true, true);
            case "view_audit": return viewAudit(r);
            case "view_pdf": return report(r, true);
            case "get_word_file": return report(r, false);
            case "move_audit_to_archive": return archive(r);
            case "delete_audit": return deleteAudit(r);
            default: return new Res(404, error("Unknown endpoint: " + path));
        }
    }

    // ------------------------------------------------------------------ accounts

    private Res login(Req r) {
        Store.Account a = store.accountByEmail(r.get("email"));
        if (a == null || !a.password.equals(r.p.get("password"))) return okRes(error("Invalid email or password"));
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, a);
        JsonObject res = new JsonObject();
        res.addProperty("token", token);
        res.addProperty("superadminid", a.superadminid);
        res.addProperty("userid", a.userid);
        res.addProperty("role", a.role);
        res.addProperty("name", a.name());
        res.addProperty("email_id", a.email);
        res.addProperty("branding", a.branding);
        res.addProperty("limit", a.limit);
        res.addProperty("apply_limit", a.applyLimit);
        return okRes(ok(a.subscriptionMessage, res));
    }

    private Store.Account acct(Req r) {
        return store.account(r.get("superadminid"), r.get("uid"), r.byToken);
    }

    private Res accessRights(Req r) {
        Store.Account a = acct(r);
        if (a == null) return listError("Unknown user");
        JsonArray rights = new JsonArray();
        for (String s : a.rights) rights.add(s);
        return okRes(ok("Access rights", rights));
    }

    private Res profile(Req r) {
        Store.Account a = r.get("uid").isEmpty() ? r.byToken : store.accountByUserId(r.get("uid"));
        if (a == null) return okRes(error("Unknown user"));
        JsonObject o = new JsonObject();
        o.addProperty("userid", a.userid);
        o.addProperty("firstname", a.firstname);
        o.addProperty("lastname", a.lastname);
        o.addProperty("name", a.name());
        o.addProperty("email", a.email);
        o.addProperty("profilepic", fileUrl(a.picture));
        return okRes(ok("User profile", o));
    }

    private Res logout(Req r) {
        if (r.token != null && store.tokens.remove(r.token) != null) return okRes(ok("Logged out"));
        Store.Account a = store.accountByUserId(r.get("uid"));
        if (a == null) return okRes(error("Unknown user"));
        store.tokens.values().removeIf(x -> x == a);
        return okRes(ok("Logged out"));
    }

    // ------------------------------------------------------------------ templates

    private JsonObject templateRow(Store.Template t) {
        JsonObject o = new JsonObject();
        o.addProperty("template_id", String.valueOf(t.id));
        o.addProperty("template_name", t.name);
        o.addProperty("auditor_cname", t.auditorCName);
        o.addProperty("auditor_clogo", fileUrl(t.auditorLogo));
        o.addProperty("client_cname", t.clientCName);
        o.addProperty("client_clogo", fileUrl(t.clientLogo));
        o.addProperty("template_type", t.type);
        o.addProperty("template_timestamp", t.created);
        o.addProperty("super-admin_id", t.org);
        o.addProperty("uid", t.uid);
        o.addProperty("modified_date", t.updated);
        return o;
    }

    private Res listTemplates(Req r) {
        Store.Account a = acct(r);
        if (a == null) return listError("Unknown user");
        JsonArray list = new JsonArray();
        for (Store.Template t : store.templates) if (t.org.equals(a.superadminid)) list.add(templateRow(t));
        return okRes(ok(list.size() == 0 ? "No templates" : "Templates", list));
    }

    /** add_template / edit_template. Rejections are HTTP 400/404: the app reads "result" on any 2xx. */
    private Res saveTemplate(Req r, boolean edit) throws IOException {
        Store.Account a = acct(r);
        if (a == null) return new Res(400, error("Unknown user"));
        String type = r.get("temptype");
        if (!type.equals("o") && !type.equals("c")) return new Res(400, error("temptype must be o or c"));
        if (r.get("tempname").isEmpty()) return new Res(400, error("Template name is required"));
        Store.Template t;
        if (edit) {
            t = store.template(a.superadminid, r.get("templateid"));
            if (t == null) return new Res(404, error("No template with id " + r.get("templateid")));
        } else {
            t = store.newTemplate();
            t.org = a.superadminid;
            t.uid = a.userid;
            t.created = Store.now();
        }
        t.name = r.get("tempname");
        t.auditorCName = r.get("auditorcname");
        t.type = type;
        t.clientCName = type.equals("c") ? r.p.getOrDefault("clientcname", "") : "";
        Upload al = r.files.get("auditorclogo");
        if (al != null && al.data.length > 0) t.auditorLogo = store.saveFile(al.filename, al.data);
        Upload cl = r.files.get("clientclogo");
        if (type.equals("c") && cl != null && cl.data.length > 0) t.clientLogo = store.saveFile(cl.filename, cl.data);
        if (type.equals("o")) t.clientLogo = "";
        t.updated = Store.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("uid", Integer.parseInt(t.uid));
        o.addProperty("tempname", t.name);
        o.addProperty("auditorcname", t.auditorCName);
        o.addProperty("auditorclogo", fileUrl(t.auditorLogo));
        o.addProperty("clientcname", t.clientCName);
        if (t.clientLogo.isEmpty()) o.add("clientclogo", JsonNull.INSTANCE);
        else o.addProperty("clientclogo", fileUrl(t.clientLogo));
        o.addProperty("temptype", t.type);
        o.addProperty("is_deleted", 0);
        o.addProperty("created_at", t.created);
        o.addProperty("updated_at", t.updated);
        return okRes(ok(edit ? "Template updated" : "Template added", o));
    }

    private Res deleteTemplate(Req r) {
        Store.Account a = acct(r);
        if (a == null) return okRes(error("Unknown user"));
        Store.Template t = store.template(a.superadminid, r.get("templateid"));
        if (t == null) return okRes(error("No template with id " + r.get("templateid")));
        store.templates.remove(t);
        return okRes(ok("Template deleted"));
    }

    // ------------------------------------------------------------------ locations and categories

    private Res listNamed(Req r, List<Store.Named> list, String prefix) {
        Store.Account a = acct(r);
        if (a == null) return listError("Unknown user");
        JsonArray out = new JsonArray();
        for (Store.Named n : list) {
            if (!n.org.equals(a.superadminid)) continue;
            JsonObject o = new JsonObject();
            o.addProperty(prefix + "id", String.valueOf(n.id));
            o.addProperty(prefix + "name", n.name);
            o.addProperty(prefix + "timestamp", n.created);
            o.addProperty("super-admin_id", n.org);
            o.addProperty("uid", n.uid);
            o.addProperty(prefix + "updateddate", n.updated);
            out.add(o);
        }
        return okRes(ok(out.size() == 0 ? "Nothing listed" : "Listed", out));
    }

    /**
     * add_/edit_location and add_/edit_category. The row is filed under, and looked up in, the
     * organisation the superadminid field names, by the user the uid field names, as posted.
     */
    private Res saveNamed(Req r, List<Store.Named> list, String nameField, String idField, String nameKey, String what) {
        Store.Account a = acct(r);
        if (a == null) return okRes(error("Unknown user"));
        String name = r.get(nameField);
        if (name.isEmpty()) return okRes(error(what + " name is required"));
        Store.Named n;
        if (idField != null) {
            n = store.find(list, r.get("superadminid"), r.get(idField));
            if (n == null) return okRes(error("No " + what.toLowerCase(Locale.ROOT) + " with id " + r.get(idField)));
        } else {
            n = list == store.locations ? store.newLocation() : store.newCategory();
            n.org = r.get("superadminid");
            n.uid = r.get("uid");
            n.created = Store.now();
        }
        n.name = name;
        n.updated = Store.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("uid", Integer.parseInt(n.uid));
        o.addProperty(nameKey, n.name);
        o.addProperty("is_deleted", 0);
        o.addProperty("created_at", n.created);
        o.addProperty("updated_at", n.updated);
        return okRes(ok(what + (idField != null ? " updated" : " added"), o));
    }

    private Res deleteNamed(Req r, List<Store.Named> list, String idField, String what) {
        Store.Account a = acct(r);
        if (a == null) return okRes(error("Unknown user"));
        Store.Named n = store.find(list, r.get("superadminid"), r.get(idField));
        if (n == null) return okRes(error("No " + what.toLowerCase(Locale.ROOT) + " with id " + r.get(idField)));
        list.remove(n);
        return okRes(ok(what + " deleted"));
    }

    // ------------------------------------------------------------------ questionnaires

    /** The organisation named by superadminid, or the session's one. */
    private String org(Req r) {
        String s = r.get("superadminid");
        if (store.isOrg(s)) return s;
        return r.byToken == null ? null : r.byToken.superadminid;
    }

    private Res listQuestionnaires(Req r) {
        String org = org(r);
        if (org == null) return listError("Unknown super admin id " + r.get("superadminid"));
        JsonArray out = new JsonArray();
        for (Store.Questionnaire q : store.questionnaires) {
            if (!q.org.equals(org)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("qid", String.valueOf(q.qid));
            o.addProperty("title", q.title);
            o.addProperty("superadminid", q.org);
            o.addProperty("copyfrom", q.copyfrom);
            o.addProperty("timestamp", q.created);
            o.addProperty("audittype", q.audittype);
            o.addProperty("updateddate", q.updated);
            out.add(o);
        }
        return okRes(ok(out.size() == 0 ? "No questionnaires" : "Questionnaires", out));
    }

    /** The questionnaires of a comma-separated qid list; unknown ids are named in the message. */
    private List<Store.Questionnaire> questionnaires(String org, String qids, List<String> unknown) {
        List<Store.Questionnaire> out = new ArrayList<>();
        for (String id : qids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Store.Questionnaire q = store.questionnaire(org, id);
            if (q == null) unknown.add(id.trim());
            else out.add(q);
        }
        return out;
    }

    private Res listSections(Req r) {
        String org = org(r);
        if (org == null) return listError("Unknown super admin id " + r.get("superadminid"));
        List<String> unknown = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (Store.Questionnaire q : questionnaires(org, r.get("qid"), unknown)) {
            for (Store.Section s : q.sections) {
                JsonObject o = new JsonObject();
                o.addProperty("sid", String.valueOf(s.sid));
                o.addProperty("s_no", s.sNo);
                o.addProperty("s_title", s.title);
                o.addProperty("qid", String.valueOf(s.qid));
                o.addProperty("catid", s.catid);
                out.add(o);
            }
        }
        return listAnswer(out, unknown, "Sections");
    }

    private Res listQuestions(Req r) {
        String org = org(r);
        if (org == null) return listError("Unknown super admin id " + r.get("superadminid"));
        List<String> unknown = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (Store.Questionnaire q : questionnaires(org, r.get("qid"), unknown)) {
            for (Store.Section s : q.sections) {
                for (Store.Question qu : s.questions) {
                    JsonObject o = new JsonObject();
                    o.addProperty("que_id", String.valueOf(qu.queId));
                    o.addProperty("qid", String.valueOf(qu.qid));
                    o.addProperty("question", qu.text);
                    // the owner of the questionnaire: the app keeps questions under this user id
                    o.addProperty("uid", q.uid);
                    o.addProperty("superadminid", q.org);
                    o.addProperty("sid", String.valueOf(qu.sid));
                    o.addProperty("catid", qu.catid);
                    o.addProperty("type", qu.type);
                    o.addProperty("c_field1", qu.cField1);
                    o.addProperty("c_field2", qu.cField2);
                    out.add(o);
                }
            }
        }
        return listAnswer(out, unknown, "Questions");
    }

    private static Res listAnswer(JsonArray out, List<String> unknown, String what) {
        JsonObject o = unknown.isEmpty() ? ok(what) : error("Unknown questionnaire id(s): " + String.join(",", unknown));
        o.add("result", out);
        return okRes(o);
    }

    // ------------------------------------------------------------------ audits

    private static final String[] PROJECT_FIELDS = {"tid", "tname", "lid", "locname", "qid", "title", "audited_date",
            "acname", "aclogo", "ccname", "cclogo", "ttype", "status", "status_progress", "notes", "auditedby",
            "audit_type", "pre_audit_id", "categoryid", "option"};

    /** project_json: fields in the query string. pid 0 (or none) makes a new audit; another pid updates that audit. */
    private Res saveProject(Req r) {
        Store.Account a = acct(r);
        if (a == null) return new Res(400, error("Unknown user"));
        String pid = r.get("pid");
        Store.Audit au;
        if (pid.isEmpty() || pid.equals("0")) {
            au = store.newAudit();
            au.org = a.superadminid;
            au.uid = a.userid;
            au.created = Store.now();
        } else {
            au = store.audit(a.superadminid, pid);
            if (au == null) return okRes(error("No audit with id " + pid));
        }
        for (String k : PROJECT_FIELDS) {
            if (!r.p.containsKey(k)) continue;
            String v = r.p.get(k);
            if (k.equals("notes") && v.equals("null")) v = "";
            au.fields.put(k, v);
        }
        au.updated = Store.now();
        JsonObject o = new JsonObject();
        o.addProperty("project_id", String.valueOf(au.id));
        return okRes(ok(pid.isEmpty() || pid.equals("0") ? "Audit created" : "Audit updated", o));
    }

    /** projectqreview: the answers JSON array and the files it names; replaces the audit's answers. */
    private Res saveAnswers(Req r) throws IOException {
        String org = org(r);
        Store.Audit au = org == null ? null : store.audit(org, r.get("pid"));
        if (au == null) return okRes(error("No audit with id " + r.get("pid")));
        JsonArray items;
        try {
            items = new JsonParser().parse(r.get("answer")).getAsJsonArray();
        } catch (RuntimeException e) {
            return okRes(error("answer must be a JSON array"));
        }
        Map<String, Store.Answer> before = new LinkedHashMap<>();
        for (Store.Answer x : au.answers) before.put(x.queId, x);
        List<Store.Answer> answers = new ArrayList<>();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) return okRes(error("answer items must be objects"));
            JsonObject o = e.getAsJsonObject();
            Store.Answer x = new Store.Answer();
            x.queId = str(o, "queid");
            x.sid = str(o, "qaid");
            x.answer = str(o, "answer");
            x.problem = str(o, "problem");
            x.comment = str(o, "comment");
            x.option = str(o, "option");
            Store.Answer old = before.get(x.queId);
            x.image = file(r, str(o, "image"), old == null ? "" : old.image);
            x.video = file(r, str(o, "video"), old == null ? "" : old.video);
            x.audio = file(r, str(o, "audio"), old == null ? "" : old.audio);
            answers.add(x);
        }
        au.answers.clear();
        au.answers.addAll(answers);
        if (!r.get("qid").isEmpty() && au.f("qid").isEmpty()) au.fields.put("qid", r.get("qid"));
        au.updated = Store.now();
        return okRes(ok(answers.size() + " answers saved"));
    }

    /** The part named in an answer; an empty or missing part keeps the file stored before. */
    private String file(Req r, String partName, String previous) throws IOException {
        if (partName.isEmpty()) return "";
        Upload u = r.files.get(partName);
        if (u == null || u.data.length == 0) return previous;
        return store.saveFile(u.filename, u.data);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Super admins see every audit of their organisation, other users their own. */
    private boolean visible(Store.Account a, Store.Audit au) {
        return au.org.equals(a.superadminid) && (a.userid.equals(a.superadminid) || au.uid.equals(a.userid));
    }

    private Res listAudits(Req r, boolean archived, boolean filtered) {
        Store.Account a = acct(r);
        if (a == null) return listError("Unknown user");
        String tempid = r.get("tempid"), locid = r.get("locid"), progress = r.get("status_progress");
        List<Store.Audit> found = new ArrayList<>();
        for (Store.Audit au : store.audits) {
            if (au.archived != archived || !visible(a, au)) continue;
            if (filtered) {
                if (!tempid.isEmpty() && !tempid.equals("0") && !tempid.equals(au.f("tid"))) continue;
                if (!locid.isEmpty() && !locid.equals("0") && !locid.equals(au.f("lid"))) continue;
                if (!archived && !progress.isEmpty() && !progress.equals(au.f("status_progress"))) continue;
            }
            found.add(au);
        }
        found.sort((x, y) -> Integer.compare(y.id, x.id));
        JsonArray out = new JsonArray();
        for (Store.Audit au : found) out.add(auditRow(au));
        return okRes(ok(out.size() == 0 ? "No audits found" : "Audits found: " + out.size(), out));
    }

    /** The keys of GetSet/OnlineAudit/ResultItem and GetSet/ArchiveListing/ResultItem. */
    private JsonObject auditRow(Store.Audit au) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(au.id));
        o.addProperty("uid", au.uid);
        o.addProperty("tempid", au.f("tid"));
        o.addProperty("t_name", au.f("tname"));
        o.addProperty("t_type", typeLabel(au.f("ttype")));
        o.addProperty("locid", au.f("lid"));
        o.addProperty("l_name", au.f("locname"));
        o.addProperty("qid", au.f("qid"));
        o.addProperty("auditor_c_name", au.f("acname"));
        o.addProperty("auditor_c_logo", au.f("aclogo"));
        o.addProperty("client_c_name", au.f("ccname"));
        o.addProperty("client_c_logo", au.f("cclogo"));
        o.addProperty("notes", au.f("notes"));
        o.addProperty("option", au.f("option"));
        o.addProperty("categoryid", au.f("categoryid"));
        o.addProperty("pre_audit_id", au.f("pre_audit_id"));
        o.addProperty("audited_date", au.f("audited_date"));
        o.addProperty("auditedby", au.f("auditedby"));
        o.addProperty("status", au.archived ? "2" : "1");
        o.addProperty("status_progress", au.f("status_progress"));
        o.addProperty("status_prograse", au.f("status_progress"));
        o.addProperty("audit_type", au.f("audit_type"));
        o.addProperty("created_at", au.created);
        o.addProperty("updated_at", au.updated);
        return o;
    }

    /** The app keeps template types as "Own"/"Client" and sends "o"/"c"; audits are answered with the app's label. */
    private static String typeLabel(String t) {
        return t.equals("o") ? "Own" : t.equals("c") ? "Client" : t;
    }

    private Store.Audit audit(Req r) {
        String org = org(r);
        return org == null ? null : store.audit(org, r.get("pid"));
    }

    /** view_audit: the shape of GetSet/ViewAudit (result.logos, result.question_detail). */
    private Res viewAudit(Req r) {
        Store.Audit au = audit(r);
        if (au == null) return new Res(404, error("No audit with id " + r.get("pid")));
        JsonObject logos = auditRow(au);
        logos.remove("id");
        logos.remove("status_prograse");
        logos.addProperty("pid", String.valueOf(au.id));
        logos.addProperty("categoryname", Reports.categoryName(store, au));
        JsonArray details = new JsonArray();
        for (Store.Answer x : au.answers) {
            JsonObject o = new JsonObject();
            o.addProperty("pid", String.valueOf(au.id));
            o.addProperty("qid", au.f("qid"));
            o.addProperty("que_id", x.queId);
            o.addProperty("sid", x.sid);
            o.addProperty("answer", x.answer);
            o.addProperty("problem", x.problem);
            o.addProperty("comment", x.comment);
            o.addProperty("image", fileUrl(x.image));
            o.addProperty("video", fileUrl(x.video));
            o.addProperty("audio", fileUrl(x.audio));
            o.addProperty("option", x.option);
            details.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "1");
        result.addProperty("error", "");
        result.add("logos", logos);
        result.add("question_detail", details);
        return okRes(ok("Audit", result));
    }

    /** view_pdf (pdf_option) and get_word_file (optional pdf_option): a report file made now from the stored audit. */
    private Res report(Req r, boolean pdf) throws Exception {
        Store.Audit au = audit(r);
        if (au == null && !pdf) {
            // get_word_file sends pid and user_id only
            Store.Account a = store.accountByUserId(r.get("user_id"));
            if (a == null) a = r.byToken;
            if (a != null) au = store.audit(a.superadminid, r.get("pid"));
        }
        if (au == null) return new Res(404, error("No audit with id " + r.get("pid")));
        String option = r.p.containsKey("pdf_option") ? r.get("pdf_option") : r.get("option");
        String filter = Reports.filter(option);
        if (filter == null) return new Res(400, error("Unknown report option " + option + " (all, yes, no, minor, major)"));
        String name = "Report_" + au.id + "_" + filter + (pdf ? ".pdf" : ".doc");
        Path file = store.filesDir.resolve(name);
        if (pdf) Reports.pdf(store, au, filter, file);
        else Reports.doc(store, au, filter, file);
        JsonObject o = new JsonObject();
        o.addProperty(pdf ? "pdf_url" : "doc_url", fileUrl(name));
        return okRes(ok(pdf ? "PDF ready" : "Document ready", o));
    }

    private Res archive(Req r) {
        Store.Audit au = audit(r);
        if (au == null) return okRes(error("No audit with id " + r.get("pid")));
        if (au.archived) return okRes(error("Audit " + au.id + " is already archived"));
        au.archived = true;
        au.updated = Store.now();
        return okRes(ok("Audit moved to archive"));
    }

    private Res deleteAudit(Req r) {
        Store.Audit au = audit(r);
        if (au == null) return okRes(error("No audit with id " + r.get("pid")));
        store.audits.remove(au);
        return okRes(ok("Audit deleted"));
    }
}

/*
 * Stand-in for the audit web service (not the real one), written from the app's calls: the
 * reports that view_pdf and get_word_file point to. Each is made from one stored audit and a
 * filter (all, yes, no, minor, major). The PDF is drawn with PDFjet 5.75 and the DOC is an HTML
 * document saved as .doc, which word processors open.
 */
package auditserver;

import com.pdfjet.A4;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Reports {

    private Reports() {
    }

    /** The filter names the app sends, mapped to all/yes/no/minor/major; null if unknown. */
    static String filter(String option) {
        String o = Store.trim(option).toLowerCase(Locale.ROOT);
        switch (o) {
            case "": case "all": case "full": case "full audit": case "full_audit": return "all";
            case "yes": case "compliance": return "yes";
            case "no": case "non compliance": case "non-compliance": return "no";
            case "minor": return "minor";
            case "major": return "major";
            default: return null;
        }
    }

    static final class Row {
        final String kind; // "section", "heading" or "question"
        final String no, text, answer, problem, comment, files;

        Row(String kind, String no, String text, String answer, String problem, String comment, String files) {
            this.kind = kind;
            this.no = no;
            this.text = text;
            this.answer = answer;
            this.problem = problem;
            this.comment = comment;
            this.files = files;
        }
    }

    static boolean isYes(Store.Answer a) {
        String v = Store.trim(a.answer);
        return v.equals("0") || v.equalsIgnoreCase("yes");
    }

    static boolean isNo(Store.Answer a) {
        String v = Store.trim(a.answer);
        return v.equals("1") || v.equalsIgnoreCase("no") || v.equalsIgnoreCase("minor") || v.equalsIgnoreCase("major");
    }

    /** Problem 1 = Minor, 0 = Major (the app's coding); the old screens store the words. */
    static String problem(Store.Answer a) {
        if (!isNo(a)) return "";
        String v = Store.trim(a.answer);
        if (v.equalsIgnoreCase("minor")) return "Minor";
        if (v.equalsIgnoreCase("major")) return "Major";
        String p = Store.trim(a.problem);
        if (p.equals("1")) return "Minor";
        if (p.equals("0")) return "Major";
        return "";
    }

    static boolean keep(String filter, Store.Answer a) {
        switch (filter) {
            case "yes": return isYes(a);
            case "no": return isNo(a);
            case "minor": return problem(a).equals("Minor");
            case "major": return problem(a).equals("Major");
            default: return true;
        }
    }

    static String filterLabel(String filter) {
        switch (filter) {
            case "yes": return "Compliance (Yes answers)";
            case "no": return "Non-compliance (No answers)";
            case "minor": return "Non-compliance, minor";
            case "major": return "Non-compliance, major";
            default: return "Full audit";
        }
    }

    static String auditType(String code) {
        switch (Store.trim(code)) {
            case "1": return "Full Audit";
            case "2": return "Follow-up Audit";
            case "3": return "Roll-on Audit";
            case "4": return "Cyclic";
            default: return code;
        }
    }

    static String progress(String code) {
        switch (Store.trim(code)) {
            case "0": return "In progress";
            case "1": return "Completed";
            default: return code;
        }
    }

    /** The audit's answers in questionnaire order (section, then question), filtered. */
    static List<Row> rows(Store store, Store.Audit audit, String filter) {
        List<Row> rows = new ArrayList<>();
        Map<String, Store.Answer> byQue = new LinkedHashMap<>();
        for (Store.Answer a : audit.answers) byQue.put(Store.trim(a.queId), a);
        Set<String> used = new HashSet<>();
        Store.Questionnaire q = store.questionnaire(audit.org, audit.f("qid"));
        if (q != null) {
            for (Store.Section s : q.sections) {
                List<Row> part = new ArrayList<>();
                for (Store.Question qu : s.questions) {
                    Store.Answer a = byQue.get(String.valueOf(qu.queId));
                    if (a == null) continue;
                    used.add(String.valueOf(qu.queId));
                    if ("2".equals(qu.type)) {
                        if (filter.equals("all")) part.add(new Row("heading", qu.cField1, qu.text, "", "", "", ""));
                    } else if (keep(filter, a)) {
                        part.add(questionRow(qu.cField1, qu.text, a));
                    }
                }
                if (!part.isEmpty()) {
                    rows.add(new Row("section", s.sNo, s.title, "", "", "", ""));
                    rows.addAll(part);
                }
            }
        }
        List<Row> other = new ArrayList<>();
        for (Store.Answer a : audit.answers) {
            if (used.contains(Store.trim(a.queId)) || !keep(filter, a)) continue;
            other.add(questionRow("", "Question " + a.queId, a));
        }
        if (!other.isEmpty()) {
            rows.add(new Row("section", "", "Other answers", "", "", "", ""));
            rows.addAll(other);
        }
        return rows;
    }

    private static Row questionRow(String no, String text, Store.Answer a) {
        String answer = isYes(a) ? "YES" : isNo(a) ? "NO" : Store.trim(a.answer);
        List<String> files = new ArrayList<>();
        if (!a.image.isEmpty()) files.add("image");
        if (!a.video.isEmpty()) files.add("video");
        if (!a.audio.isEmpty()) files.add("audio");
        String comment = Store.trim(a.comment);
        return new Row("question", no, text, answer, problem(a), comment, files.isEmpty() ? "" : "Attached: " + String.join(", ", files));
    }

    /** Label and value pairs for the report head. */
    static Map<String, String> info(Store store, Store.Audit a, String filter) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("Audit id", String.valueOf(a.id));
        m.put("Questionnaire", a.f("title"));
        m.put("Template", a.f("tname"));
        m.put("Location", a.f("locname"));
        m.put("Auditor company", a.f("acname"));
        if (!a.f("ccname").isEmpty()) m.put("Client company", a.f("ccname"));
        m.put("Audited by", a.f("auditedby"));
        m.put("Audit date", a.f("audited_date"));
        m.put("Audit type", auditType(a.f("audit_type")));
        m.put("Category", categoryName(store, a));
        m.put("Status", progress(a.f("status_progress")));
        m.put("Report", filterLabel(filter));
        return m;
    }

    static String categoryName(Store store, Store.Audit a) {
        String id = a.f("categoryid");
        if (id.isEmpty() || id.equals("0")) return "All";
        Store.Named c = store.find(store.categories, a.org, id);
        return c == null ? "" : c.name;
    }

    static String summary(Store.Audit a) {
        int yes = 0, no = 0, minor = 0, major = 0;
        for (Store.Answer x : a.answers) {
            if (isYes(x)) yes++;
            if (isNo(x)) no++;
            if (problem(x).equals("Minor")) minor++;
            if (problem(x).equals("Major")) major++;
        }
        return "Answers: " + a.answers.size() + "   Yes: " + yes + "   No: " + no + " (minor " + minor + ", major " + major + ")";
    }

    static String plain(String html) {
        return Store.trim(html).replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    // ------------------------------------------------------------------ PDF

    /** Draws the report top to bottom, page after page (PDFjet writes a page out when the next one starts). */
    private static final class Writer {
        final PDF pdf;
        final Font regular, bold, title;
        Page page;
        float y;
        int pageNo;

        Writer(OutputStream out) throws Exception {
            pdf = new PDF(out);
            regular = new Font(pdf, CoreFont.HELVETICA);
            regular.setSize(9f);
            bold = new Font(pdf, CoreFont.HELVETICA_BOLD);
            bold.setSize(9f);
            title = new Font(pdf, CoreFont.HELVETICA_BOLD);
            title.setSize(15f);
            newPage();
        }

        void newPage() throws Exception {
            page = new Page(pdf, A4.PORTRAIT);
            pageNo++;
            page.drawString(regular, "Page " + pageNo, 520f, 825f);
            y = 40f;
        }

        void need(float h) throws Exception {
            if (y + h > 800f) newPage();
        }
    }

    static void pdf(Store store, Store.Audit a, String filter, Path file) throws Exception {
        try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(file))) {
            Writer w = new Writer(out);
            w.pdf.setTitle(safe(a.f("title")) + " Audit Report");
            w.page.drawString(w.title, safe(a.f("title") + " Audit Report"), 40f, w.y + 10f);
            w.y += 30f;
            for (Map.Entry<String, String> e : info(store, a, filter).entrySet()) {
                w.page.drawString(w.bold, safe(e.getKey() + ":"), 40f, w.y);
                w.page.drawString(w.regular, safe(e.getValue()), 150f, w.y);
                w.y += 13f;
            }
            w.page.drawString(w.regular, safe(summary(a)), 40f, w.y + 4f);
            w.y += 22f;

            float[] x = {40f, 80f, 345f, 390f, 440f, 555f};
            header(w, x);
            List<Row> rows = rows(store, a, filter);
            if (rows.isEmpty()) {
                w.page.drawString(w.regular, "No answers match this report.", 45f, w.y + 12f);
                w.y += 20f;
            }
            for (Row r : rows) {
                if (r.kind.equals("section")) {
                    w.need(34f);
                    if (w.y == 40f) header(w, x);
                    w.page.setBrushColor(0xDDE3EA);
                    w.page.fillRect(x[0], w.y, x[5] - x[0], 16f);
                    w.page.setBrushColor(0x000000);
                    String t = (r.no.isEmpty() ? "" : "Section " + r.no + ": ") + r.text;
                    w.page.drawString(w.bold, safe(t), x[0] + 4f, w.y + 11f);
                    w.y += 16f;
                    continue;
                }
                Font f = r.kind.equals("heading") ? w.bold : w.regular;
                List<String> text = wrap(w.regular, r.text, x[2] - x[1] - 6f);
                String c = r.comment + (r.files.isEmpty() ? "" : (r.comment.isEmpty() ? "" : "\n") + r.files);
                List<String> comment = wrap(w.regular, c, x[5] - x[4] - 6f);
                List<String> no = wrap(w.regular, r.no, x[1] - x[0] - 6f);
                int lines = Math.max(1, Math.max(text.size(), Math.max(comment.size(), no.size())));
                float h = lines * 11f + 5f;
                w.need(h);
                if (w.y == 40f) header(w, x);
                for (int i = 0; i < lines; i++) {
                    float ly = w.y + 10f + i * 11f;
                    if (i < no.size()) w.page.drawString(w.regular, safe(no.get(i)), x[0] + 3f, ly);
                    if (i < text.size()) w.page.drawString(f, safe(text.get(i)), x[1] + 3f, ly);
                    if (i < comment.size()) w.page.drawString(w.regular, safe(comment.get(i)), x[4] + 3f, ly);
                }
                w.page.drawString(w.regular, safe(r.answer), x[2] + 3f, w.y + 10f);
                w.page.drawString(w.regular, safe(r.problem), x[3] + 3f, w.y + 10f);
                grid(w, x, h);
                w.y += h;
            }

            List<String> notes = wrap(w.regular, plain(a.f("notes")), 510f);
            w.need(40f);
            w.y += 16f;
            w.page.drawString(w.bold, "Recommendation / Notes", 40f, w.y);
            w.y += 14f;
            if (notes.isEmpty()) notes.add("-");
            for (String line : notes) {
                w.need(12f);
                w.page.drawString(w.regular, safe(line), 40f, w.y);
                w.y += 12f;
            }
            w.pdf.flush();
        }
    }

    private static void header(Writer w, float[] x) throws Exception {
        String[] names = {"Q#", "Requirement", "Answer", "Problem", "Comment"};
        w.page.setBrushColor(0xBFC8D2);
        w.page.fillRect(x[0], w.y, x[5] - x[0], 16f);
        w.page.setBrushColor(0x000000);
        for (int i = 0; i < names.length; i++) w.page.drawString(w.bold, names[i], x[i] + 3f, w.y + 11f);
        grid(w, x, 16f);
        w.y += 16f;
    }

    private static void grid(Writer w, float[] x, float h) throws Exception {
        w.page.setPenColor(0x000000);
        w.page.drawLine(x[0], w.y, x[5], w.y);
        w.page.drawLine(x[0], w.y + h, x[5], w.y + h);
        for (float v : x) w.page.drawLine(v, w.y, v, w.y + h);
    }

    private static List<String> wrap(Font f, String text, float width) {
        List<String> out = new ArrayList<>();
        for (String para : Store.trim(text).split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : para.trim().split("\\s+")) {
                if (word.isEmpty()) continue;
                while (f.stringWidth(safe(word)) > width && word.length() > 1) {
                    int cut = word.length() - 1;
                    while (cut > 1 && f.stringWidth(safe(word.substring(0, cut))) > width) cut--;
                    if (line.length() > 0) {
                        out.add(line.toString());
                        line.setLength(0);
                    }
                    out.add(word.substring(0, cut));
                    word = word.substring(cut);
                }
                String next = line.length() == 0 ? word : line + " " + word;
                if (f.stringWidth(safe(next)) > width && line.length() > 0) {
                    out.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(next);
                }
            }
            if (line.length() > 0) out.add(line.toString());
        }
        return out;
    }

    /** PDFjet's core fonts cover Latin-1 only. */
    private static String safe(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : Store.trim(s).toCharArray()) b.append(c >= 32 && c < 256 ? c : c == '\t' ? ' ' : '?');
        return b.toString();
    }

    // ------------------------------------------------------------------ DOC

    static void doc(Store store, Store.Audit a, String filter, Path file) throws IOException {
        StringBuilder h = new StringBuilder();
        h.append("<html xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w=\"urn:schemas-microsoft-com:office:word\">\n");
        h.append("<head><meta charset=\"utf-8\"><title>").append(esc(a.f("title"))).append(" Audit Report</title>\n");
        h.append("<style>body{font-family:Arial,sans-serif;font-size:10pt} table{border-collapse:collapse;width:100%} ")
                .append("td,th{border:1px solid #000;padding:3px;vertical-align:top} th{background:#BFC8D2} .sec td{background:#DDE3EA;font-weight:bold}</style></head>\n<body>\n");
        h.append("<h2>").append(esc(a.f("title"))).append(" Audit Report</h2>\n<table>\n");
        for (Map.Entry<String, String> e : info(store, a, filter).entrySet()) {
            h.append("<tr><th style=\"text-align:left;width:30%\">").append(esc(e.getKey())).append("</th><td>").append(esc(e.getValue())).append("</td></tr>\n");
        }
        h.append("</table>\n<p>").append(esc(summary(a))).append("</p>\n");
        h.append("<table>\n<tr><th>Q#</th><th>Requirement</th><th>Answer</th><th>Problem</th><th>Comment</th></tr>\n");
        List<Row> rows = rows(store, a, filter);
        if (rows.isEmpty()) h.append("<tr><td colspan=\"5\">No answers match this report.</td></tr>\n");
        for (Row r : rows) {
            if (r.kind.equals("section")) {
                h.append("<tr class=\"sec\"><td colspan=\"5\">").append(esc((r.no.isEmpty() ? "" : "Section " + r.no + ": ") + r.text)).append("</td></tr>\n");
            } else if (r.kind.equals("heading")) {
                h.append("<tr><td>").append(esc(r.no)).append("</td><td colspan=\"4\"><b>").append(esc(r.text)).append("</b></td></tr>\n");
            } else {
                String c = esc(r.comment) + (r.files.isEmpty() ? "" : (r.comment.isEmpty() ? "" : "<br>") + esc(r.files));
                h.append("<tr><td>").append(esc(r.no)).append("</td><td>").append(esc(r.text)).append("</td><td>").append(esc(r.answer))
                        .append("</td><td>").append(esc(r.problem)).append("</td><td>").append(c).append("</td></tr>\n");
            }
        }
        h.append("</table>\n<h3>Recommendation / Notes</h3>\n<p>").append(esc(plain(a.f("notes"))).replace("\n", "<br>")).append("</p>\n</body></html>\n");
        Files.write(file, h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return Store.trim(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

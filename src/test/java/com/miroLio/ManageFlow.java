package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miroLio.CreateAudit.CreateAuditListing;
import com.miroLio.CreateAudit.CreateAuditView;
import com.miroLio.create_audit.Audit_view_Phone;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import auditserver.Store;

/**
 * The steps of the Manage Audits jobs for tests: audits made through the app (Home > Create
 * Audit with a chosen template and location, answers on the pager, saved locally or online),
 * Home > Manage Audit, the listing's rows and filters, and the text of the PDF reports.
 */
final class ManageFlow {

    private ManageFlow() {
    }

    /** Server state: one more template of the organisation (a client template if clientName is set) and one more location. */
    static void addTemplateAndLocation(JobTestBase t, String template, String clientName, String location) {
        synchronized (t.server.store()) {
            Store store = t.server.store();
            Store.Template seeded = store.templates.get(0);
            Store.Template tp = store.newTemplate();
            tp.org = "1";
            tp.uid = "7";
            tp.name = template;
            tp.auditorCName = seeded.auditorCName;
            tp.auditorLogo = seeded.auditorLogo;
            tp.type = clientName == null ? "o" : "c";
            tp.clientCName = clientName == null ? "" : clientName;
            tp.clientLogo = clientName == null ? "" : seeded.auditorLogo;
            tp.created = tp.updated = seeded.created;
            Store.Named loc = store.newLocation();
            loc.org = "1";
            loc.uid = "7";
            loc.name = location;
            loc.created = loc.updated = seeded.created;
        }
    }

    /**
     * Home > Create Audit for the template and location (questionnaire Workplace Inspection, Full
     * Audit), answers on the pager ("question words=yes", "=minor" or "=major"), then the save
     * page: completed or in progress, locally or online. Returns the local project id.
     */
    static int makeAudit(JobTestBase t, HomeActivity home, String template, String location, String category,
                         boolean offline, boolean completed, String... answers) throws Exception {
        CreateAuditView create = AuditFlow.openCreateAudit(t, home);
        AuditFlow.pick(create, R.id.btnTemplate, template);
        AuditFlow.pick(create, R.id.btnDepartment, location);
        AuditFlow.pick(create, R.id.btnselectQuestionary, AuditFlow.QUESTIONNAIRE);
        AuditFlow.pick(create, R.id.btnselectAudittype, "Full Audit");
        AuditFlow.loaded(t);
        AuditFlow.pick(create, R.id.btnselectCat, category);
        t.type(create, R.id.etAuditedBy, "Ann Auditor");
        create.findViewById(offline ? R.id.radioButton1 : R.id.radioButton2).performClick();
        Audit_view_Phone pager = AuditFlow.save(t, create);
        int pid = pager.getIntent().getIntExtra("PrjId", 0);
        answer(pager, answers);
        AuditFlow.saveAudit(t, pager, completed, "Notes of " + template);
        return pid;
    }

    /** Answers rows of the pager: "question words=yes", "=minor" or "=major", then "|comment" if any. */
    static void answer(Audit_view_Phone pager, String... answers) {
        for (String a : answers) {
            String[] qa = a.split("=", 2);
            String[] ac = qa[1].split("\\|", 2);
            View row = AuditFlow.question(pager, qa[0]);
            if (ac[0].equals("yes")) {
                row.findViewById(R.id.rbYes).performClick();
            } else {
                AuditFlow.answerNo(row, ac[0].equals("major"));
            }
            if (ac.length > 1) {
                AuditFlow.comment(row, ac[1]);
            }
        }
    }

    /** Home > Manage Audit; returns the listing once both lists are drawn. */
    static CreateAuditListing openManageAudits(JobTestBase t, HomeActivity home) throws Exception {
        t.tap(home, R.id.btnMngAudit);
        t.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CreateAuditListing list = t.startedNext(CreateAuditListing.class);
        settled(t, list);
        return list;
    }

    /** Waits for the listing's server call and the local list drawn after it. */
    static void settled(JobTestBase t, CreateAuditListing list) throws Exception {
        t.settle(() -> list.getListView().getAdapter() != null
                && list.findViewById(R.id.prog_audit_list).getVisibility() == View.GONE);
    }

    /** The local list's row as laid out on the screen. */
    static View localRow(CreateAuditListing list, int position) {
        return shownRow(list.getListView(), position);
    }

    /** The server list's row as laid out on the screen. */
    static View onlineRow(CreateAuditListing list, int position) {
        return shownRow((ListView) list.findViewById(R.id.ll_audit_list), position);
    }

    private static View shownRow(ListView lv, int position) {
        assertEquals("rows laid out", lv.getAdapter().getCount(), lv.getChildCount());
        return lv.getChildAt(position);
    }

    /** The template column of each row of a list (local or server). */
    static List<String> templates(ListView lv) {
        List<String> names = new ArrayList<>();
        if (lv.getVisibility() != View.VISIBLE || lv.getAdapter() == null) {
            return names;
        }
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            names.add(((TextView) row.findViewById(R.id.tvTemp_Data)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.tvDept_Data)).getText());
        }
        return names;
    }

    /** Taps a filter button and picks the entry showing text; waits for both lists. */
    static void filter(JobTestBase t, CreateAuditListing list, int button, String text) throws Exception {
        AuditFlow.pick(list, button, text);
        settled(t, list);
    }

    /** Taps a report icon of a row and one of the five choices of its filter dialog. */
    static void report(View row, int icon, int choice) {
        row.findViewById(icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** One line of text drawn on a PDF page, at its height from the page's bottom. */
    static final class PdfLine {
        final String text;
        final float y;

        PdfLine(String text, float y) {
            this.text = text;
            this.y = y;
        }

        @Override
        public String toString() {
            return y + " " + text;
        }
    }

    /** The text lines of each page of a PDF that PDFjet wrote (compressed content streams). */
    static List<List<PdfLine>> pdfPages(File pdf) throws Exception {
        String raw = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        List<List<PdfLine>> pages = new ArrayList<>();
        Matcher stream = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL).matcher(raw);
        Pattern line = Pattern.compile("1 0 0 1 ([-\\d.]+) ([-\\d.]+) Tm\\s*\\[<([0-9A-F]*)>\\] TJ");
        while (stream.find()) {
            Inflater inflater = new Inflater();
            inflater.setInput(stream.group(1).getBytes(StandardCharsets.ISO_8859_1));
            byte[] buf = new byte[1 << 20];
            int n;
            try {
                n = inflater.inflate(buf);
            } catch (java.util.zip.DataFormatException notDeflated) {
                continue;
            }
            Matcher m = line.matcher(new String(buf, 0, n, StandardCharsets.ISO_8859_1));
            List<PdfLine> page = new ArrayList<>();
            while (m.find()) {
                String hex = m.group(3);
                byte[] text = new byte[hex.length() / 2];
                for (int i = 0; i < text.length; i++) {
                    text[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                page.add(new PdfLine(new String(text, StandardCharsets.ISO_8859_1), Float.parseFloat(m.group(2))));
            }
            if (!page.isEmpty()) {
                pages.add(page);
            }
        }
        return pages;
    }

    /** All text of a PDF, one line per drawn text line. */
    static String pdfText(File pdf) throws Exception {
        StringBuilder out = new StringBuilder();
        for (List<PdfLine> page : pdfPages(pdf)) {
            for (PdfLine l : page) {
                out.append(l.text).append('\n');
            }
        }
        return out.toString();
    }
}

/*
 * Exercises the template setup list and its form screen. The list is kept as an activity
 * controller and paused while the form is built from the intent the list started. It is resumed
 * once the form has finished, following the order the system uses. Logos come from a generated PNG
 * delivered as the gallery's result. Each test then compares the rows shown, the fields of the
 * named template in the server store and the bytes of its stored logo files. The last tests hold
 * the store, a file or the server address to control when and whether answers arrive.
 */
package com.miroLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.miroLio.AddSetUp.AddTemplateActivity;
import com.miroLio.AddSetUp.AddTemplatesData;
import com.miroLio.Config.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import auditserver.Store;

/** J4: Home > Setup > Template: the Own and Client tabs, add (logos from the gallery), edit, delete. */
public class SetupTemplatesTest extends SetupJobBase {

    /**
     * Created by openSetup in each test and paused and resumed around the form, so the list screen
     * goes through a device's lifecycle.
     */
    private ActivityController<AddTemplateActivity> list;
    /** Whether pick's gallery answers as a cloud gallery may: no file path (no _data column), the image only opens. */
    private boolean cloud;

    private List<String> shown() {
        return rows(list.get(), R.id.rvAddTemplate, R.id.tvTempName);
    }

    /**
     * Position 0 lists own templates and position 1 client ones, matching the types the tests find
     * stored.
     */
    private void tapTab(int position) {
        ((View) ((TabLayout) list.get().findViewById(R.id.addTemplatetabs)).getTabAt(position).view).performClick();
    }

    /**
     * Searches every template in the store, of any organisation, and returns the first with that
     * name, or null when none matches.
     */
    private Store.Template onServer(String name) {
        synchronized (server.store()) {
            for (Store.Template t : server.store().templates) {
                if (t.name.equals(name)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the stored file name a template records for a logo, so its bytes can be compared
     * with what was picked.
     */
    private byte[] logo(String storedName) throws Exception {
        return Files.readAllBytes(server.store().filesDir.resolve(storedName));
    }

    /** The list screen goes to the background while the app's next screen (the form) opens. */
    private AddTemplatesData openForm() {
        // Pausing first matches the order in which one activity starts another. next then builds
        // the form from the intent the list started.
        list.pause();
        return next(AddTemplatesData.class).get();
    }

    /** Submits the form; when the form has finished, the list screen comes back. */
    private void submit(AddTemplatesData form, int button) throws Exception {
        tap(form, button);
        // The list is resumed only after the form reports it is finishing, so its rows are read
        // after the save.
        settle(form::isFinishing);
        list.resume();
    }

    /** The user taps the label and picks an image in the gallery; returns the image's bytes. */
    private byte[] pick(AddTemplatesData form, int label, String name, int colour) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a small one-colour PNG to the cache; each call passes its own colour so two
        // logos' bytes differ.
        Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(form, label);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The result answers the chooser intent the form started, as if the user had picked the
        // file.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, cloud ? galleryResult(file, Documents.class) : galleryResult(file));
        // A gallery without file paths need not put the file's name on the label, so the label is
        // checked only for the ordinary gallery.
        if (!cloud) {
            assertEquals(name, ((TextView) form.findViewById(label)).getText().toString());
        }
        // These bytes are what the server is expected to store as the logo.
        return Files.readAllBytes(file.toPath());
    }

    /** A paid account opens the form of a new own template and types its names. */
    private AddTemplatesData ownForm() throws Exception {
        // Paid first, so the form opens instead of the subscription dialog.
        payAccount();
        list = openSetup(R.id.btnTemplate, AddTemplateActivity.class);
        tap(list.get(), R.id.imgadtemplate);
        AddTemplatesData form = openForm();
        type(form, R.id.edttemplatename, "Branch Office");
        type(form, R.id.edtcompanyname, "North Audits");
        return form;
    }

    @Test
    public void tabsListAddOwnAndClientEditDelete() throws Exception {
        payAccount();
        list = openSetup(R.id.btnTemplate, AddTemplateActivity.class);
        assertEquals(Arrays.asList("Head Office"), shown());

        tap(list.get(), R.id.imgadtemplate);
        AddTemplatesData form = openForm();
        type(form, R.id.edttemplatename, "Branch Office");
        type(form, R.id.edtcompanyname, "North Audits");
        byte[] own = pick(form, R.id.txtSelectImage, "north.png", 0xFF2080C0);
        submit(form, R.id.btnsubmit);
        assertEquals(Arrays.asList("Head Office", "Branch Office"), shown());
        Store.Template added = onServer("Branch Office");
        // An own template is stored with type o, its company name and its one logo, byte for byte.
        assertEquals("o", added.type);
        assertEquals("North Audits", added.auditorCName);
        assertArrayEquals(own, logo(added.auditorLogo));

        tapTab(1);
        // The client tab shows none of the own templates, so it starts empty.
        assertEquals(new ArrayList<String>(), shown());
        tap(list.get(), R.id.imgadtemplate);
        form = openForm();
        type(form, R.id.edtclienttemplatename, "Client Site");
        type(form, R.id.edtclientauditorcompanyname, "North Audits");
        type(form, R.id.edtclientcompanyname, "Acme Ltd");
        byte[] auditor = pick(form, R.id.txtClientAuditorComSelectImage, "auditor.png", 0xFF20C080);
        byte[] client = pick(form, R.id.txtClientSelectImage, "acme.png", 0xFFC08020);
        submit(form, R.id.btnClientsubmit);
        assertEquals(Arrays.asList("Client Site"), shown());
        Store.Template clientTemplate = onServer("Client Site");
        // A client template is stored with type c, a client company name and two logos, each from
        // its own pick.
        assertEquals("c", clientTemplate.type);
        assertEquals("Acme Ltd", clientTemplate.clientCName);
        assertArrayEquals(auditor, logo(clientTemplate.auditorLogo));
        assertArrayEquals(client, logo(clientTemplate.clientLogo));

        tapTab(0);
        // Editing opens the form filled with the stored values. Only the name changes and no image
        // is picked, so the server keeps the same template with the first logo.
        tapRow(list.get(), R.id.rvAddTemplate, R.id.tvTempName, "Branch Office", R.id.imgedit);
        form = openForm();
        assertEquals("Branch Office", ((TextView) form.findViewById(R.id.edttemplatename)).getText().toString());
        type(form, R.id.edttemplatename, "Branch Office East");
        submit(form, R.id.btnsubmit);
        assertEquals(Arrays.asList("Head Office", "Branch Office East"), shown());
        assertEquals(added, onServer("Branch Office East"));
        assertArrayEquals(own, logo(added.auditorLogo));

        // Deleting the seeded template leaves only the renamed one on the own tab and removes it
        // from the store.
        tapRow(list.get(), R.id.rvAddTemplate, R.id.tvTempName, "Head Office", R.id.imgDelete);
        confirm();
        settle(() -> "Template Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Branch Office East"), shown());
        assertNull(onServer("Head Office"));
    }

    @Test
    public void unpaidAccountGetsTheSubscriptionDialogForAddEditAndDelete() throws Exception {
        list = openSetup(R.id.btnTemplate, AddTemplateActivity.class);

        tap(list.get(), R.id.imgadtemplate);
        assertEquals("Subscription is Expired. you can not Add Template.", subscriptionMessage());
        tapRow(list.get(), R.id.rvAddTemplate, R.id.tvTempName, "Head Office", R.id.imgedit);
        assertEquals("Subscription is Expired. you can not edit Template.", subscriptionMessage());
        tapRow(list.get(), R.id.rvAddTemplate, R.id.tvTempName, "Head Office", R.id.imgDelete);
        assertEquals("Subscription is Expired. you can not Delete Template.", subscriptionMessage());

        settle();
        // peek leaves the queue as it is; none of the three taps started the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(Arrays.asList("Head Office"), shown());
        assertNotNull(onServer("Head Office"));
    }

    @Test
    public void emptyFieldsAndMissingLogosAreRefused() throws Exception {
        payAccount();
        list = openSetup(R.id.btnTemplate, AddTemplateActivity.class);
        tap(list.get(), R.id.imgadtemplate);
        AddTemplatesData form = openForm();

        // Each submit stops at the first missing value: template name, then company name, then the
        // image, whose label gets the message.
        tap(form, R.id.btnsubmit);
        assertNotNull(((TextView) form.findViewById(R.id.edttemplatename)).getError());
        type(form, R.id.edttemplatename, "Branch Office");
        tap(form, R.id.btnsubmit);
        assertNotNull(((TextView) form.findViewById(R.id.edtcompanyname)).getError());
        type(form, R.id.edtcompanyname, "North Audits");
        tap(form, R.id.btnsubmit);
        assertEquals("Please Select Image.", ((TextView) form.findViewById(R.id.txtSelectImage)).getError().toString());

        // The form is closed by hand and the list resumed, so the client form can be opened from
        // the second tab.
        form.finish();
        list.resume();
        tapTab(1);
        tap(list.get(), R.id.imgadtemplate);
        form = openForm();
        type(form, R.id.edtclienttemplatename, "Client Site");
        type(form, R.id.edtclientauditorcompanyname, "North Audits");
        type(form, R.id.edtclientcompanyname, "Acme Ltd");
        pick(form, R.id.txtClientAuditorComSelectImage, "auditor.png", 0xFF20C080);
        // Only the auditor logo was picked, so the client logo is the one refused.
        tap(form, R.id.btnClientsubmit);
        assertEquals("Please Select Image.", ((TextView) form.findViewById(R.id.txtClientSelectImage)).getError().toString());

        settle();
        // Neither form finished, and neither template reached the server.
        assertFalse(form.isFinishing());
        assertNull(onServer("Branch Office"));
        assertNull(onServer("Client Site"));
    }

    @Test
    public void editingAClientTemplateWithANewClientLogoKeepsTheAuditorLogo() throws Exception {
        payAccount();
        // Kept to compare with the auditor logo file after the edit.
        byte[] auditor = {1, 2, 3};
        Store.Template stored;
        synchronized (server.store()) {
            stored = server.store().newTemplate();
            stored.org = "1";
            stored.uid = "7";
            stored.type = "c";
            stored.name = "Client Site";
            stored.auditorCName = "North Audits";
            stored.clientCName = "Acme Ltd";
            // saveFile returns the stored names the template records, which logo later resolves.
            stored.auditorLogo = server.store().saveFile("auditor.png", auditor);
            stored.clientLogo = server.store().saveFile("acme.png", new byte[]{4, 5, 6});
            stored.created = stored.updated = "2026-01-01 00:00:00";
        }
        list = openSetup(R.id.btnTemplate, AddTemplateActivity.class);
        tapTab(1);
        tapRow(list.get(), R.id.rvAddTemplate, R.id.tvTempName, "Client Site", R.id.imgedit);
        AddTemplatesData form = openForm();
        // Only the client logo is replaced. The auditor logo file must keep its first bytes.
        byte[] client = pick(form, R.id.txtClientSelectImage, "acme-new.png", 0xFFC08020);
        submit(form, R.id.btnClientsubmit);

        assertEquals(Arrays.asList("Client Site"), shown());
        assertArrayEquals(client, logo(stored.clientLogo));
        assertArrayEquals(auditor, logo(stored.auditorLogo));
    }

    @Test
    public void aRecycledRowBoundToATemplateWithoutNamesShowsNone() throws Exception {
        synchronized (server.store()) {
            // An own template with empty names is added before the list loads, so it lists second.
            Store.Template nameless = server.store().newTemplate();
            nameless.org = "1";
            nameless.uid = "7";
            nameless.type = "o";
            nameless.name = "";
            nameless.auditorCName = "";
            nameless.created = nameless.updated = "2026-01-01 00:00:00";
        }
        list = openSetup(R.id.btnTemplate, AddTemplateActivity.class);
        assertEquals(Arrays.asList("Head Office", ""), shown());
        assertEquals("Example Audit Services",
                text(rowViews(list.get(), R.id.rvAddTemplate).get(0), R.id.tvcompname));

        // Row 0 shows the seeded template's company name. Rebinding it to the nameless template
        // must blank both texts.
        View row = recycle(list.get(), R.id.rvAddTemplate, 0, 1);
        assertEquals("", text(row, R.id.tvTempName));
        assertEquals("", text(row, R.id.tvcompname));
    }

    @Test
    public void aDeleteAnsweredAfterThePauseAndResumeClosesTheProgressDialogItShowed() throws Exception {
        payAccount();
        list = openSetup(R.id.btnTemplate, AddTemplateActivity.class);
        tapRow(list.get(), R.id.rvAddTemplate, R.id.tvTempName, "Head Office", R.id.imgDelete);
        Dialog progress;
        // The server answers while holding its store, so holding it here keeps the answer back
        // until the screen has been paused and resumed.
        synchronized (server.store()) {
            // The confirmation starts the delete, which shows a progress dialog while its answer
            // waits on the held store.
            confirm();
            shadowOf(Looper.getMainLooper()).idle(); // the dialog's Yes click is delivered as a message
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);
            assertTrue(progress.isShowing());
            // The screen goes through a pause and a resume while the answer is still held back.
            list.pause().resume();
        }
        // Leaving the block frees the store and lets the answer through. The dialog shown before
        // the pause must then be closed.
        settle(() -> "Template Deleted".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(progress.isShowing());
        assertEquals(new ArrayList<String>(), shown());
        assertNull(onServer("Head Office"));
    }

    @Test
    public void aLogoPickedFromAGalleryWithoutFilePathsIsUploaded() throws Exception {
        AddTemplatesData form = ownForm();
        // Set after ownForm, so only the pick below answers without a file path.
        cloud = true;
        byte[] own = pick(form, R.id.txtSelectImage, "north.png", 0xFF2080C0);
        submit(form, R.id.btnsubmit);
        // The logo must still be uploaded byte for byte from the opened image.
        assertArrayEquals(own, logo(onServer("Branch Office").auditorLogo));
    }

    @Test
    public void aFailedRefreshAfterAnAddKeepsTheStoredTemplates() throws Exception {
        AddTemplatesData form = ownForm();
        pick(form, R.id.txtSelectImage, "north.png", 0xFF2080C0);
        tap(form, R.id.btnsubmit);
        Constant.MAIN_URL = "http://127.0.0.1:1/api/"; // the network is gone once the add is sent
        // The add itself reaches the server before the address change, and only the refresh after
        // it fails.
        settle(() -> "Template Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // After the failed refresh the form stays open, so it is finished by hand. The list still
        // shows the stored template and the new one.
        assertFalse(form.isFinishing());
        form.finish();
        list.resume();
        assertEquals(Arrays.asList("Head Office", "Branch Office"), shown());
    }

    @Test
    public void theRefreshAfterAnAddReadsTheLogosOffTheMainThread() throws Exception {
        AddTemplatesData form = ownForm();
        pick(form, R.id.txtSelectImage, "north.png", 0xFF2080C0);
        CountDownLatch asked = new CountDownLatch(1), released = new CountDownLatch(1);
        // The latches go to holdFile with the seeded template's logo name; this thread waits on
        // asked and counts down released itself.
        AtomicBoolean answeredInTime = holdFile(onServer("Head Office").auditorLogo, asked, released);
        tap(form, R.id.btnsubmit);
        // The wait ends once the held logo has been requested. released is counted down only
        // afterwards, on this same thread, which also drives the main looper through settle.
        settle(() -> asked.getCount() == 0);
        released.countDown();
        settle(form::isFinishing);
        assertTrue("the main thread waited for the logo", answeredInTime.get());
    }
}

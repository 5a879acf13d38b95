package com.miroLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.miroLio.Config.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import auditserver.AuditServer;

/**
 * Runs the app as a phone would for the job tests: the stand-in server on a free loopback port,
 * Constant.MAIN_URL pointed at it, the permissions granted as the user would, and the state a new
 * start finds (no database copied yet, no DatabaseHelper instance).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static final String EMAIL = "auditor@example.com";
    protected static final String PASSWORD = "audit-pass-7";

    protected AuditServer server;

    @Before
    public void startServerAndFreshApp() throws Exception {
        server = AuditServer.start(0);
        Constant.MAIN_URL = server.baseUrl();
        new File("/data/data/com.miroLio/databases/Database.sqlite").delete();
        Field instance = DatabaseHelper.class.getDeclaredField("mDBConnection");
        instance.setAccessible(true);
        instance.set(null, null);
        // The support FileProvider keeps the folders of its first use in a static map.
        Field providerFolders = FileProvider.class.getDeclaredField("sCache");
        providerFolders.setAccessible(true);
        ((Map<?, ?>) providerFolders.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run (Retrofit answers arrive there) until the condition holds, at most 20 s. */
    protected void settle(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the app did not reach the expected state in time");
    }

    /** Lets pending network answers arrive for a while (for steps with nothing visible to wait for). */
    protected void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run (delayed posts such as the splash screen's). */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Does the system's part: the activity that the app started next is created and shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startedNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
    }

    /** Starts the app from its launcher activity and logs in through the login screen; returns home. */
    protected HomeActivity loginToHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miroLio");
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        advance(5000);
        LoginActivity login = startedNext(LoginActivity.class);
        type(login, R.id.etEmail, EMAIL);
        type(login, R.id.etPassword, PASSWORD);
        tap(login, R.id.btnLogin);
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HomeActivity home = startedNext(HomeActivity.class);
        settle(() -> !HomeActivity.dialog.isShowing());
        return home;
    }

    /** Plays the gallery: hands back a content Uri of the file, as the gallery app would. */
    protected static Intent galleryResult(File file) {
        return galleryResult(file, Gallery.class);
    }

    /** The same answer through another provider, such as Documents. */
    protected static Intent galleryResult(File file, Class<? extends Gallery> provider) {
        String authority = "com.miroLio.test." + provider.getSimpleName();
        Robolectric.setupContentProvider(provider, authority);
        return new Intent().setData(Uri.parse("content://" + authority + file.getAbsolutePath()));
    }

    /** A document provider: it opens the file, and its rows have a display name but no _data column. */
    public static class Documents extends Gallery {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
    }

    /**
     * The gallery app's media store: a content Uri's path is the file's path, answered in
     * MediaStore's _data column (0 in other columns, such as the orientation); the file opens.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] columns = projection == null ? new String[]{"_data"} : projection;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "_data".equals(columns[i]) ? uri.getPath() : (Object) 0;
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Holds the stand-in's stored file: its request counts asked down, and it is answered once released
     * counts down (at most 5 s later); the result tells whether it was released in time.
     */
    protected AtomicBoolean holdFile(String name, CountDownLatch asked, CountDownLatch released) throws Exception {
        byte[] bytes = Files.readAllBytes(server.store().filesDir.resolve(name));
        AtomicBoolean answeredInTime = new AtomicBoolean();
        Field http = AuditServer.class.getDeclaredField("http");
        http.setAccessible(true);
        ((HttpServer) http.get(server)).createContext("/files/" + name, ex -> {
            asked.countDown();
            try {
                answeredInTime.set(released.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        return answeredInTime;
    }

    /** Test-only: makes the seeded account paid on the stand-in server (it answers unpaid otherwise). */
    protected void payAccount() {
        server.account(EMAIL).subscriptionMessage = "Subscription is active";
    }
}

/*
 * Follows a crash report from the app's default uncaught-exception handler into the exception
 * table. From there the upload service posts the stored rows to the mock web service and deletes
 * them only when it answers success 0. The mock service starts before each test, and rows are
 * written through the same DBConnect the app reads. Further cases check that nothing is posted
 * offline and that the boot broadcast starts the upload.
 */
package com.api.diwaliwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.api.diwaliwishes.Exception.Upload_Exception;
import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DBConnect;
import com.api.diwaliwishes.Utils.DbFields;
import com.api.diwaliwishes.Utils.Pojo;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class CrashReportTest extends AppTestBase {
    static final String UPLOAD = "/Error_Reporting/API/upload_exception.php";
    Context app = RuntimeEnvironment.getApplication();
    ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Taken when the test object is built. AppTestBase drops the shared connection after each
     * test, so the next test opens its own.
     */
    DBConnect db = Accessibility.getDbConnect(app);

    @Before
    public void startErrorService() throws Exception {
        startService();
    }

    int storedRows() {
        return db.Count_Records(DbFields.TABLE_EXCEPTION, "", "");
    }

    void storeRow(String message) {
        // Fourteen values in column order; the last twelve fill app_name through incremental, and
        // only the message differs between the stored rows.
        db.Insert_Record("insert", Arrays.asList(null, "1", "Diwali Wishes", "2026-01-01 10:00:00", message, "1.0", "1",
                "brand", "device", "model", "product", "35", "15", "inc"), DbFields.TABLE_EXCEPTION);
    }

    @Test
    public void uncaughtExceptionIsStoredAndReopensTheHomeScreen() {
        // Offline, so the home screen sends no request, and building it registers the crash
        // handler. Services started so far are cleared, so the next started service can only come
        // from the crash.
        goOffline();
        Robolectric.buildActivity(ChooseActionActivity.class).setup();
        host.clearStartedServices();

        // The handler ends in System.exit, which withoutExit turns into an exception so the stored
        // results can still be checked.
        withoutExit(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));

        List<Pojo> rows = db.Get_Records(DbFields.TABLE_EXCEPTION, "");
        assertEquals(1, rows.size());
        Pojo row = rows.get(0);
        assertEquals("Diwali Wishes", row.getApp_name());
        assertTrue(row.getMessage().startsWith("java.lang.IllegalStateException: boom"));
        assertEquals("1.0", row.getVersion());
        assertEquals(Build.PRODUCT, row.getProduct());
        assertEquals(Build.VERSION.INCREMENTAL, row.getIncremental());

        // The handler also reopens the home screen with the error text in the error extra, and
        // starts the upload service.
        Intent home = host.getNextStartedActivity();
        assertEquals(ChooseActionActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("error").contains("IllegalStateException: boom"));
        assertEquals(Upload_Exception.class.getName(), host.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void uploadKeepsRowsUntilTheServiceAcceptsThem() throws Exception {
        storeRow("first");
        storeRow("second");

        // success 1 is not acceptance: the rows are posted but must stay stored.
        answers.put(UPLOAD, "{\"success\":1}");
        Robolectric.buildService(Upload_Exception.class).create();
        waitFor(() -> asked(UPLOAD).size() == 1);
        RecordedRequest upload = requests.stream().filter(r -> r.getPath().equals(UPLOAD)).findFirst().get();
        // Each column goes into the form as a JSON array with one entry per stored row, in insert
        // order, so two rows give message=["first","second"].
        String form = URLDecoder.decode(upload.getBody().readUtf8(), StandardCharsets.UTF_8.name());
        assertTrue(form, form.contains("message=[\"first\",\"second\"]") && form.contains("product=[\"product\",\"product\"]"));
        // The HTTP answer arrives on a background thread and its callback is posted to the main
        // looper; the sleep lets it arrive and idle runs it.
        Thread.sleep(500); // the answer reaches the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, storedRows());

        // A new service instance posts again. With success 0 it deletes every row and then stops
        // itself, which shows as the next stopped service.
        answers.put(UPLOAD, "{\"success\":0}");
        Robolectric.buildService(Upload_Exception.class).create();
        waitFor(() -> storedRows() == 0);
        assertEquals(Upload_Exception.class.getName(), host.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void offlineUploadPostsNothing() {
        storeRow("kept");
        goOffline();
        Robolectric.buildService(Upload_Exception.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(0, asked(UPLOAD).size());
        assertEquals(1, storedRows());
    }

    @Test
    public void bootStartsTheUpload() {
        host.clearStartedServices();
        // The boot-completed broadcast reaches the app's receiver, which starts the upload
        // service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Upload_Exception.class.getName(), host.getNextStartedService().getComponent().getClassName());
    }
}

package com.api.diwaliwishes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DBConnect;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a new application, but the app's statics (the database connection, the default
 * crash handler) live as long as the JVM, as they do in the app's process: they are dropped after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Stands in for the app's web service, once started, on the port that its setting names: it
     * answers each path with the body put in answers (others get 404) and keeps the requests.
     */
    final MockWebServer service = new MockWebServer();
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    void startService() throws IOException {
        service.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        service.start(URI.create(Accessibility.API).getPort());
    }

    /** The paths asked for that end with the suffix, in order. */
    List<String> asked(String suffix) {
        List<String> paths = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().endsWith(suffix)) paths.add(request.getPath());
        }
        return paths;
    }

    @After
    public void dropStatics() throws Exception {
        service.shutdown();
        Thread.setDefaultUncaughtExceptionHandler(null);
        Accessibility.dbConnect = null;
        Field helper = DBConnect.class.getDeclaredField("ourHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Runs the main looper, with time passing, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs code that ends in System.exit: the exit throws, so the test JVM lives on. */
    @SuppressWarnings("removal")
    static void withoutExit(Runnable code) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
        } catch (SecurityException exited) {
        } finally {
            System.setSecurityManager(null);
        }
    }
}

package com.api.diwaliwishes;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.api.diwaliwishes.Exception.Upload_Exception;
import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DbFields;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the app on Robolectric, its host, against the stub server in
 * stubs/, prints the rows the home screen shows, then stops the server. With -Dstart.crash=true it
 * then hands an exception to the crash handler that the app registered and runs the upload
 * service that the stored row starts. Not part of the test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        int port = URI.create(Accessibility.API).getPort();
        Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StubServer.java",
                String.valueOf(port)).redirectErrorStream(true).start();
        new Thread(() -> new BufferedReader(new InputStreamReader(stub.getInputStream())).lines()
                .forEach(System.out::println)).start();
        try {
            waitFor(() -> {
                try (Socket s = new Socket("localhost", port)) {
                    return true;
                } catch (Exception notYet) {
                    return false;
                }
            });
            ChooseActionActivity home = Robolectric.buildActivity(ChooseActionActivity.class).setup().get();
            RecyclerView rows = home.findViewById(R.id.rv_category);
            waitFor(() -> rows.getChildCount() > 0
                    && Accessibility.getDbConnect(home).Count_Records(DbFields.TABLE_SUBCATEGORY, "", "") > 0);
            // Every image that the rows name has been asked for and answered, found or not: Picasso holds no
            // request still waiting for its view's size or for its image. A missing image keeps its placeholder.
            waitFor(() -> !loading(Picasso.with(home)));
            System.out.println("Home screen rows:");
            for (int i = 0; i < rows.getChildCount(); i++) {
                System.out.println("  " + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_category)).getText());
            }

            if (Boolean.getBoolean("start.crash")) {
                withoutExit(() -> Thread.getDefaultUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), new IllegalStateException("crash from the start")));
                System.out.println("Stored crash rows: " + Accessibility.getDbConnect(home).Count_Records(DbFields.TABLE_EXCEPTION, "", ""));
                // The host runs the service that the stored row started.
                Robolectric.buildService(Upload_Exception.class,
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
                waitFor(() -> Accessibility.getDbConnect(home).Count_Records(DbFields.TABLE_EXCEPTION, "", "") == 0);
                System.out.println("Stored crash rows after the upload: 0");
            }
        } finally {
            stub.destroy();
        }
    }

    static boolean loading(Picasso picasso) {
        try {
            for (String requests : new String[] {"targetToDeferredRequestCreator", "targetToAction"}) {
                Field field = Picasso.class.getDeclaredField(requests);
                field.setAccessible(true);
                if (!((Map<?, ?>) field.get(picasso)).isEmpty()) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

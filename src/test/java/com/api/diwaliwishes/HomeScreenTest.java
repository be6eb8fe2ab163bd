package com.api.diwaliwishes;

import static org.junit.Assert.assertEquals;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DBConnect;
import com.api.diwaliwishes.Utils.DbFields;
import com.api.diwaliwishes.Utils.Pojo;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeScreenTest extends AppTestBase {
    MockWebServer service = new MockWebServer();
    List<String> calls = new ArrayList<>();
    Context app = RuntimeEnvironment.getApplication();
    DBConnect db = Accessibility.getDbConnect(app);

    @Before
    public void startService() throws Exception {
        service.start(URI.create(Accessibility.API).getPort());
    }

    @After
    public void stopService() throws Exception {
        service.shutdown();
    }

    void answer(String category, String subCategory) {
        service.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith(".php")) calls.add(request.getPath());
                if (request.getPath().endsWith("/sub_category.php")) return new MockResponse().setBody(subCategory);
                if (request.getPath().endsWith("/category.php")) return new MockResponse().setBody(category);
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    static List<String> shownRows(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_category)).getText().toString());
        }
        return names;
    }

    static List<String> stored(DBConnect db, String table) {
        List<String> rows = new ArrayList<>();
        for (Pojo p : db.Get_Records(table, "")) {
            rows.add(table.equals(DbFields.TABLE_CATEGORY) ? p.getCat_id() + " " + p.getCat_name() + " " + p.getCat_img()
                    : p.getSubcat_id() + " " + p.getCat_id() + " " + p.getSubcat_img());
        }
        return rows;
    }

    @Test
    public void showsAndStoresWhatTheServiceReturns() throws Exception {
        db.Insert_Record("insert", Arrays.asList("9", "Old", "old.png"), DbFields.TABLE_CATEGORY);
        answer("{\"records\":[{\"cat_id\":\"1\",\"cat_name\":\"Lamps\",\"cat_img\":\"lamps.png\"},"
                        + "{\"cat_id\":\"2\",\"cat_name\":\"Sweets\",\"cat_img\":\"sweets.png\"}]}",
                "{\"records\":[{\"subcat_id\":\"7\",\"cat_id\":\"2\",\"subcat_img\":\"laddu.png\"}]}");

        RecyclerView rows = Robolectric.buildActivity(ChooseActionActivity.class).setup().get().findViewById(R.id.rv_category);
        waitFor(() -> shownRows(rows).equals(Arrays.asList("Lamps", "Sweets"))
                && !stored(db, DbFields.TABLE_SUBCATEGORY).isEmpty());

        assertEquals(Arrays.asList("1 Lamps lamps.png", "2 Sweets sweets.png"), stored(db, DbFields.TABLE_CATEGORY));
        assertEquals(Arrays.asList("7 2 laddu.png"), stored(db, DbFields.TABLE_SUBCATEGORY));
    }

    @Test
    public void showsStoredRowsOfflineOrWhenTheServiceFails() throws Exception {
        db.Insert_Record("insert", Arrays.asList("1", "Stored", "stored.png"), DbFields.TABLE_CATEGORY);
        answer("not json", "not json");

        RecyclerView rows = Robolectric.buildActivity(ChooseActionActivity.class).setup().get().findViewById(R.id.rv_category);
        waitFor(() -> calls.size() == 2);
        waitFor(() -> shownRows(rows).equals(Arrays.asList("Stored")));

        goOffline();
        RecyclerView offline = Robolectric.buildActivity(ChooseActionActivity.class).setup().get().findViewById(R.id.rv_category);
        waitFor(() -> shownRows(offline).equals(Arrays.asList("Stored")));
        assertEquals(Arrays.asList("1 Stored stored.png"), stored(db, DbFields.TABLE_CATEGORY));
        assertEquals(2, calls.size());
    }
}

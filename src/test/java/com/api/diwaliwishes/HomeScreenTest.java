/*
 * Runs the home screen against the mock web service. Answers for the category and sub_category
 * paths replace both stored tables, and the list then shows the new names. An unparseable answer
 * or a disconnected device leaves the stored rows in place and shown. Helpers read both what the
 * RecyclerView has laid out and what the database holds.
 */
package com.api.diwaliwishes;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DBConnect;
import com.api.diwaliwishes.Utils.DbFields;
import com.api.diwaliwishes.Utils.Pojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeScreenTest extends AppTestBase {
    static final String CATEGORY = "/greeting/web_services/category.php";
    static final String SUB_CATEGORY = "/greeting/web_services/sub_category.php";
    Context app = RuntimeEnvironment.getApplication();
    DBConnect db = Accessibility.getDbConnect(app);

    @Before
    public void startWebService() throws Exception {
        startService();
    }

    /**
     * Reads the name text of each row view that RecyclerView has laid out, in display order.
     */
    static List<String> shownRows(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_category)).getText().toString());
        }
        return names;
    }

    /**
     * Joins three values with spaces in each table's column order, so one helper checks both
     * tables.
     */
    List<String> stored(String table) {
        List<String> rows = new ArrayList<>();
        for (Pojo p : db.Get_Records(table, "")) {
            rows.add(table.equals(DbFields.TABLE_CATEGORY) ? p.getCat_id() + " " + p.getCat_name() + " " + p.getCat_img()
                    : p.getSubcat_id() + " " + p.getCat_id() + " " + p.getSubcat_img());
        }
        return rows;
    }

    @Test
    public void showsAndStoresWhatTheServiceReturns() throws Exception {
        // The service does not return this row. Since the sync empties the table first, the row
        // must be gone afterwards.
        db.Insert_Record("insert", Arrays.asList("9", "Old", "old.png"), DbFields.TABLE_CATEGORY);
        answers.put(CATEGORY, "{\"records\":[{\"cat_id\":\"1\",\"cat_name\":\"Lamps\",\"cat_img\":\"lamps.png\"},"
                + "{\"cat_id\":\"2\",\"cat_name\":\"Sweets\",\"cat_img\":\"sweets.png\"}]}");
        answers.put(SUB_CATEGORY, "{\"records\":[{\"subcat_id\":\"7\",\"cat_id\":\"2\",\"subcat_img\":\"laddu.png\"}]}");

        RecyclerView rows = Robolectric.buildActivity(ChooseActionActivity.class).setup().get().findViewById(R.id.rv_category);
        // Also waits until the images named by the two rows have been requested from the server
        // under /category/.
        waitFor(() -> shownRows(rows).equals(Arrays.asList("Lamps", "Sweets")) && !stored(DbFields.TABLE_SUBCATEGORY).isEmpty()
                && !asked("/category/lamps.png").isEmpty() && !asked("/category/sweets.png").isEmpty());

        assertEquals(Arrays.asList("1 Lamps lamps.png", "2 Sweets sweets.png"), stored(DbFields.TABLE_CATEGORY));
        assertEquals(Arrays.asList("7 2 laddu.png"), stored(DbFields.TABLE_SUBCATEGORY));
    }

    @Test
    public void showsStoredRowsOfflineOrWhenTheServiceFails() throws Exception {
        db.Insert_Record("insert", Arrays.asList("1", "Stored", "stored.png"), DbFields.TABLE_CATEGORY);
        // The category body cannot be parsed, and sub_category has no answer, so it gets a 404.
        // Neither reaches the delete, so the stored row survives.
        answers.put(CATEGORY, "not json");

        RecyclerView rows = Robolectric.buildActivity(ChooseActionActivity.class).setup().get().findViewById(R.id.rv_category);
        waitFor(() -> asked(".php").size() == 2 && shownRows(rows).equals(Arrays.asList("Stored")));

        // Offline, the new screen sends nothing, so the .php request count stays at two and the
        // stored row still shows.
        goOffline();
        RecyclerView offline = Robolectric.buildActivity(ChooseActionActivity.class).setup().get().findViewById(R.id.rv_category);
        waitFor(() -> shownRows(offline).equals(Arrays.asList("Stored")));
        assertEquals(Arrays.asList("1 Stored stored.png"), stored(DbFields.TABLE_CATEGORY));
        assertEquals(2, asked(".php").size());
    }
}

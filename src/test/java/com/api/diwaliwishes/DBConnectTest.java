/*
 * Calls DBConnect directly on each test's fresh database. Category rows are inserted, read,
 * queried, counted, updated and deleted. Insert lists for exception and sub_category rows are
 * checked against the Pojo fields they fill. Rows go in as string lists in column order and come
 * back as Pojo objects.
 */
package com.api.diwaliwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.api.diwaliwishes.Exception.Upload_Exception;
import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DBConnect;
import com.api.diwaliwishes.Utils.DbFields;
import com.api.diwaliwishes.Utils.Pojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class DBConnectTest extends AppTestBase {
    DBConnect db = Accessibility.getDbConnect(RuntimeEnvironment.getApplication());

    /**
     * Formats each category row as id:name, in the order Get_Records returns them.
     */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (Pojo p : db.Get_Records(DbFields.TABLE_CATEGORY, "")) {
            names.add(p.getCat_id() + ":" + p.getCat_name());
        }
        return names;
    }

    @Test
    public void categoryRowsAreInsertedReadUpdatedCountedAndDeleted() {
        // The action word is matched regardless of case, so insert and INSERT both add a row,
        // while any other word, such as update, stores nothing.
        db.Insert_Record("insert", Arrays.asList("1", "Lamps", "lamps.png"), DbFields.TABLE_CATEGORY);
        db.Insert_Record("INSERT", Arrays.asList("2", "Sweets", "sweets.png"), DbFields.TABLE_CATEGORY);
        db.Insert_Record("update", Arrays.asList("3", "Ignored", "x.png"), DbFields.TABLE_CATEGORY);
        assertEquals(Arrays.asList("1:Lamps", "2:Sweets"), names());

        // A non-empty second argument is run as the whole SQL query instead of reading the full
        // table.
        List<Pojo> queried = db.Get_Records(DbFields.TABLE_CATEGORY, "select * from category where cat_name = 'Sweets'");
        assertEquals(1, queried.size());
        assertEquals("sweets.png", queried.get(0).getCat_img());

        // An empty column and value count every row. A column with a value counts only the
        // matching rows, here one for Lamps.
        assertEquals(2, db.Count_Records(DbFields.TABLE_CATEGORY, "", ""));
        assertEquals(1, db.Count_Records(DbFields.TABLE_CATEGORY, DbFields.CAT_NAME, "Lamps"));
        // True for Lamps, which one row holds, and false for Candles, which no row holds.
        assertTrue(db.is_update_necessary(DbFields.CAT_NAME, "Lamps", DbFields.TABLE_CATEGORY));
        assertFalse(db.is_update_necessary(DbFields.CAT_NAME, "Candles", DbFields.TABLE_CATEGORY));

        // Every column of the rows whose cat_id is 2 is replaced, including the id, which gets the
        // same value.
        db.Update_Record(Arrays.asList("2", "Rangoli", "rangoli.png"), DbFields.TABLE_CATEGORY, DbFields.CAT_ID, "2");
        assertEquals(Arrays.asList("1:Lamps", "2:Rangoli"), names());

        // Deletes only the rows with cat_id 1; the empty id and column below then empty the table.
        db.Delete_Record("1", DbFields.TABLE_CATEGORY, DbFields.CAT_ID);
        assertEquals(Arrays.asList("2:Rangoli"), names());
        db.Delete_Record("", DbFields.TABLE_CATEGORY, "");
        assertEquals(0, db.Count_Records(DbFields.TABLE_CATEGORY, "", ""));
    }

    @Test
    public void exceptionAndSubCategoryRowsMapToTheirFields() {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        host.clearStartedServices();
        // For the exception table, an action word other than insert stores no row, yet the upload
        // service is still started.
        db.Insert_Record("other", Arrays.asList("1", "1", "app", "now", "msg", "1.0", "1", "brand", "device", "model",
                "product", "35", "15", "inc"), DbFields.TABLE_EXCEPTION);
        assertEquals(0, db.Count_Records(DbFields.TABLE_EXCEPTION, "", ""));
        assertEquals(Upload_Exception.class.getName(), host.getNextStartedService().getComponent().getClassName());

        db.Insert_Record("insert", Arrays.asList("1", "1", "app", "now", "msg", "1.0", "1", "brand", "device", "model",
                "product", "35", "15", "inc"), DbFields.TABLE_EXCEPTION);
        Pojo e = db.Get_Records(DbFields.TABLE_EXCEPTION, "").get(0);
        assertEquals(Arrays.asList("app", "now", "msg", "1.0", "1", "brand", "device", "model", "product", "35", "15", "inc"),
                Arrays.asList(e.getApp_name(), e.getDatetime(), e.getMessage(), e.getVersion(), e.getVerCode(), e.getBrand(),
                        e.getDevice(), e.getModel(), e.getProduct(), e.getSdk(), e.getRelease(), e.getIncremental()));

        // The sub-category column order is subcat_id, cat_id, subcat_img, the same order that
        // ChooseActionActivity's Sync builds.
        db.Insert_Record("insert", Arrays.asList("5", "2", "laddu.png"), DbFields.TABLE_SUBCATEGORY);
        Pojo sub = db.Get_Records(DbFields.TABLE_SUBCATEGORY, "").get(0);
        assertEquals(Arrays.asList("5", "2", "laddu.png"), Arrays.asList(sub.getSubcat_id(), sub.getCat_id(), sub.getSubcat_img()));
    }
}

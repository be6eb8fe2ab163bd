/*
 * Shows categories from the local database and, when online, refreshes them from the web service.
 * On create, it binds a RecyclerView to a list of category records and fills it from the category
 * table before any network call. Two Retrofit calls are then queued, one per table. Each
 * successful callback wipes and refills its table, then reloads the list. The two callbacks may
 * finish in either order.
 */
package com.api.diwaliwishes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.diwaliwishes.Exception.ExceptionHandler;
import com.api.diwaliwishes.Exception.webservice;
import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DBConnect;
import com.api.diwaliwishes.Utils.DbFields;
import com.api.diwaliwishes.Utils.Pojo;
import com.api.diwaliwishes.Webservice.Records;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: lists the stored categories, and when online replaces the category and
 * sub_category tables with what the web service returns.
 */
public class ChooseActionActivity extends AppCompatActivity {
    /**
     * showCategories clears and refills this same list object rather than replacing it, because it
     * is the instance passed to the adapter.
     */
    List<Pojo> list_category = new ArrayList<>();
    CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_choose_action);

        RecyclerView rvCategory = findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryAdapter(this, list_category);
        rvCategory.setAdapter(adapter);
        // Loading stored rows first means the screen has content offline and while the requests
        // are still pending.
        showCategories();

        if (Accessibility.isConnectedToInternet(this)) {
            webservice api = Accessibility.retrofit.create(webservice.class);
            api.getCategory().enqueue(new Sync(DbFields.TABLE_CATEGORY));
            api.getSubCategory().enqueue(new Sync(DbFields.TABLE_SUBCATEGORY));
        }
    }

    void showCategories() {
        list_category.clear();
        list_category.addAll(Accessibility.getDbConnect(this).Get_Records(DbFields.TABLE_CATEGORY, ""));
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces one table's rows with the records that came back. On failure the stored rows stay.
     */
    class Sync implements Callback<Records> {
        final String table;

        Sync(String table) {
            this.table = table;
        }

        @Override
        public void onResponse(Call<Records> call, Response<Records> response) {
            // A null body leaves the table as it was, just like onFailure does.
            if (response.body() == null)
                return;
            DBConnect db = Accessibility.getDbConnect(ChooseActionActivity.this);
            // Every row is removed before the inserts, so the table ends up holding only the
            // returned records. An empty record list leaves it empty.
            db.Delete_Record("", table, "");
            for (Pojo p : response.body().getRecords()) {
                // Values in the table's column order (see DbFields).
                db.Insert_Record("insert", table.equals(DbFields.TABLE_CATEGORY)
                        ? Arrays.asList(p.getCat_id(), p.getCat_name(), p.getCat_img())
                        : Arrays.asList(p.getSubcat_id(), p.getCat_id(), p.getSubcat_img()), table);
            }
            // This runs after either table syncs, so a sub_category sync also reloads the category
            // list.
            showCategories();
        }

        @Override
        public void onFailure(Call<Records> call, Throwable t) {
        }
    }
}

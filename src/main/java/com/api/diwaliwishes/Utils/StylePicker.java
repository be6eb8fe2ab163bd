/*
 * Builds a transparent ListView that previews the same text in six fonts loaded from the app's
 * assets, one font per row, for use as a style-picker popup.
 */
package com.api.diwaliwishes.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StylePicker {
    // Stylepicker popup parameters
    private Context mContext;
    public StylePicker(Context con){
        this.mContext =con;
    }
    public static View getStylePicker(final Context con) {
        ListView list = new ListView(con);
        list.setBackgroundColor(Color.TRANSPARENT);
        list.setPadding(5, 5, 5, 5);
        // Only the size of this list matters, since it sets the adapter's row count while getView
        // replaces each row's text. It must stay as long as items_style, which is indexed by
        // position.
        final List<String> items = new ArrayList<String>();
        items.add("Best Wishes");
        items.add("Best Wishes");
        items.add("Best Wishes");
        items.add("Best Wishes");
        items.add("Best Wishes");
        items.add("Best Wishes");

        // font file names under assets/fonts, one per row
        final List<String> items_style = new ArrayList<String>();
        items_style.add("amatic_bold");
        items_style.add("cac_champagne");
        items_style.add("pacifico");
        items_style.add("qwigley_regular");
        items_style.add("seasrn");
        items_style.add("windsong");

        ListAdapter adapter = new ArrayAdapter<String>(con,
                android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView retView = (TextView) super.getView(position, convertView, parent);
                // A new Typeface is read from assets on each call, including for recycled rows, so
                // scrolling reloads the font file.
                Typeface tfstyle = Typeface.createFromAsset(con.getAssets(),
                        "fonts/" + items_style.get(position) + ".ttf");
                retView.setTypeface(tfstyle);
                retView.setText("Best Wishes");

                // AbsListView parameters are set because the row lives in a ListView, which
                // expects its children to carry that type.
                retView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                retView.requestLayout();
                return retView;
            }
        };
        list.setAdapter(adapter);
        return list;
    }
}

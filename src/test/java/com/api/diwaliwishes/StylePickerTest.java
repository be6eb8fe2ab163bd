/*
 * Builds the style picker in the Robolectric application context and checks that its adapter
 * yields six text rows, all reading the same sample text, each in a different typeface other than
 * the default.
 */
package com.api.diwaliwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.api.diwaliwishes.Utils.StylePicker;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StylePickerTest extends AppTestBase {

    @Test
    public void sixRowsEachInItsOwnFont() {
        ListView list = (ListView) StylePicker.getStylePicker(RuntimeEnvironment.getApplication());
        assertEquals(6, list.getAdapter().getCount());
        Set<Typeface> fonts = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals("Best Wishes", row.getText().toString());
            fonts.add(row.getTypeface());
        }
        // The set drops repeated typefaces, so six entries means no two rows share one.
        assertEquals(6, fonts.size());
        assertTrue(!fonts.contains(Typeface.DEFAULT));
    }
}

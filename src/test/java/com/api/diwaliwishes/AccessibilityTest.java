/*
 * Checks the Accessibility helpers: network detection, dp and px conversion, screen size, and the
 * alert with one or two buttons. Each test runs on a fresh Robolectric application, so changes to
 * display metrics or network state stay within one test.
 */
package com.api.diwaliwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.api.diwaliwishes.Utils.Accessibility;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccessibilityTest extends AppTestBase {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void connectedOnlyWhileANetworkIsConnected() {
        // Robolectric starts with a connected network. goOffline marks every NetworkInfo
        // disconnected, after which the helper must report offline.
        assertTrue(Accessibility.isConnectedToInternet(app));
        goOffline();
        assertFalse(Accessibility.isConnectedToInternet(app));
    }

    @Test
    public void dpAndPxFollowTheDensityNotThePhysicalDpi() {
        // densityDpi 320 means a scale of 2, while xdpi is set to an unrelated 401 so a conversion
        // using the physical dpi would fail. 10 dp becomes 20 px, and 25 px becomes 12.5 dp, which
        // is expected as 13.
        app.getResources().getDisplayMetrics().densityDpi = 320;
        app.getResources().getDisplayMetrics().xdpi = 401;
        assertEquals(20, Accessibility.dpToPx(app, 10));
        assertEquals(13, Accessibility.pxToDp(app, 25));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, Accessibility.get_screen_width(app));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, Accessibility.get_screen_height(app));
    }

    @Test
    public void alertShowsTheTitleAndSecondButtonOnlyWhenGiven() {
        Context screen = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        DialogInterface.OnClickListener ok = (d, which) -> clicked.add(which);

        // An empty title and a null second listener give a dialog with no title and a hidden
        // negative button.
        Accessibility.showMessageOKCancel(screen, "", "Plain", ok, null);
        AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", String.valueOf(shadowOf(plain).getTitle()));
        assertEquals(View.GONE, plain.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        plain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Accessibility.showMessageOKCancel(screen, "Title", "Both", ok, ok);
        AlertDialog both = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(both).getTitle());
        assertEquals("Both", shadowOf(both).getMessage());
        // When a second listener is given, the negative button appears with this fixed label.
        assertEquals("Never Show Again", both.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        both.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Button clicks reach the listener through messages on the main looper, so the looper is
        // idled first. The listener must have seen the positive click, then the negative one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE), clicked);
    }
}

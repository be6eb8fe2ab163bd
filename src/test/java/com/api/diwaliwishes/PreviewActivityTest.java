/*
 * Opens PreviewActivity on a small PNG in the app's files directory and checks the image size,
 * what each share button sends, and where the menu items lead. Share targets are simulated by
 * registering launcher activities in Robolectric's package manager. Without them, every share
 * button shows a toast naming the missing app and starts nothing.
 */
package com.api.diwaliwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PreviewActivityTest extends AppTestBase {
    File image;
    PreviewActivity preview;

    @Before
    public void openPreview() throws Exception {
        // Writes a 20 by 10 bitmap as PNG; the activity gets its path in imgPath, along with a
        // category name.
        image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wish.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("imgPath", image.getPath()).putExtra("category", "Lamps");
        preview = Robolectric.buildActivity(PreviewActivity.class, start).setup().get();
    }

    /**
     * Registers a MAIN/LAUNCHER activity for the package, so a lookup of that package's launch
     * activity finds it.
     */
    void install(String pkg) {
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(preview.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(preview.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Returns the started intent, or null when the click started no activity.
     */
    Intent click(int button) {
        preview.findViewById(button).performClick();
        return shadowOf(preview).getNextStartedActivity();
    }

    /**
     * A share is ACTION_SEND aimed at the package, with the image as a file Uri in EXTRA_STREAM. A
     * null package leaves the choice of app to the system.
     */
    void assertSends(Intent send, String pkg) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsTheImageAtHalfTheDisplayHeight() throws Exception {
        ImageView shown = preview.findViewById(R.id.ivPreview);
        // The expected height is half the default display height, with integer division. The image
        // loads asynchronously, so the test waits for the drawable.
        assertEquals(preview.getWindowManager().getDefaultDisplay().getHeight() / 2, shown.getLayoutParams().height);
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void shareButtonsToastWhenTheAppIsMissing() {
        // Buttons and the app names that their toasts show are paired by index.
        int[] buttons = {R.id.ivFacebook, R.id.ivHike, R.id.ivWhatsapp, R.id.ivTwitter};
        String[] apps = {"facebook", "hike", "whatsapp", "twitter"};
        for (int i = 0; i < buttons.length; i++) {
            assertNull(click(buttons[i]));
            assertEquals("There is no " + apps[i] + " found in your device", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareButtonsSendTheImageToTheirApp() {
        install("com.facebook.katana");
        install("com.bsb.hike");
        install("com.whatsapp");
        install("com.twitter.android");
        assertSends(click(R.id.ivFacebook), "com.facebook.katana");
        assertSends(click(R.id.ivHike), "com.bsb.hike");
        assertSends(click(R.id.ivTwitter), "com.twitter.android");
        // One button wraps its send in a chooser, but the inner intent still targets the package.
        // The general share button names no package.
        Intent chooser = click(R.id.ivWhatsapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSends(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "com.whatsapp");
        assertSends(click(R.id.ivShare), null);
    }

    @Test
    public void menuOpensHomeAndMoreApps() {
        // Home opens ChooseActionActivity and more opens MoreAppsActivity, which is then built to
        // check that it gets an action bar.
        shadowOf(preview).clickMenuItem(R.id.action_home);
        assertEquals(ChooseActionActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        shadowOf(preview).clickMenuItem(R.id.action_more);
        Intent more = shadowOf(preview).getNextStartedActivity();
        assertEquals(MoreAppsActivity.class.getName(), more.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MoreAppsActivity.class, more).setup().get().getSupportActionBar());
    }
}

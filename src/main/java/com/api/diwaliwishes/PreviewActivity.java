package com.api.diwaliwishes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PreviewActivity extends AppCompatActivity {
    ImageView ivPreview, ivFacebook, ivHike, ivWhatsapp,ivTwitter,ivShare;
    /**
     * path comes from the imgPath extra and is read again by every share method, so it must still
     * name the file when a button is tapped.
     */
    String path,category;
    public String APP_ID = "YOUR_APP_ID";
    public String ZONE_ID = "YOUR_ZONE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        this.category = getIntent().getStringExtra("category");
        System.out.println("PreviewActivity category = "+category);
        ivPreview = findViewById(R.id.ivPreview);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivHike = findViewById(R.id.ivHike);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivTwitter = findViewById(R.id.ivTwitter);
        ivShare = findViewById(R.id.ivShare);
        path = getIntent().getStringExtra("imgPath");

        // Display.getHeight gives the display height in pixels, and integer division halves it. A
        // height of 1920 gives a preview 960 px tall, and 1921 also gives 960. The width fills the
        // parent.
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height / 2);

        ivPreview.setLayoutParams(params);

        // The FileInputStream constructor throws FileNotFoundException when the file is missing.
        // That, or a failed close, is the only exception caught here, so Picasso is skipped and
        // the preview stays empty.
        try {
            File f = new File(path);
            // The try-with-resources closes this stream before Picasso opens the same file on its
            // own.
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in);
            }
            Picasso.with(PreviewActivity.this).load(f).into(ivPreview);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each button calls one share method; the four targeted ones check for their app first,
        // while ivShare goes straight to the generic send.
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaFacebook();
            }
        });

        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaTwitter();
            }
        });

        ivHike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaHike();
            }
        });

        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaWhatsapp();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnSocialNetwork();
            }
        });
    }

    public void shareViaFacebook(){
        PackageManager pm = getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, so a null here serves as the presence test.
        Intent launchIntent = pm.getLaunchIntentForPackage("com.facebook.katana");
        if (launchIntent != null) {
            final Intent intent = new Intent();
            File file1 = new File(path);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file1));
            // Add text and then Image URI
            intent.putExtra(Intent.EXTRA_TEXT, "Created By: https://play.google.com/store/apps/details?id=com.api.diwaliwishes");
            intent.setType("image/*");
            // setPackage limits delivery to that one app, so no other apps are offered.
            intent.setPackage("com.facebook.katana");

            // The read-grant flag lets the receiving app read the attached stream URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }else {
            Toast.makeText(PreviewActivity.this, "There is no facebook found in your device", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as shareViaFacebook, with setType called before the caption; the order of setType
     * and putExtra calls does not change the resulting intent.
     */
    public void shareViaHike(){
        PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage("com.bsb.hike");
        if (launchIntent != null) {
            final Intent intent = new Intent();
            File file1 = new File(path);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file1));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Created By: https://play.google.com/store/apps/details?id=com.api.diwaliwishes");
            intent.setPackage("com.bsb.hike");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }else {
            Toast.makeText(PreviewActivity.this, "There is no hike found in your device", Toast.LENGTH_LONG).show();
        }

    }

    public void shareViaWhatsapp(){
        PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage("com.whatsapp");
        if (launchIntent != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri screenshotUri = Uri.fromFile(new File(path));
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Created By: https://play.google.com/store/apps/details?id=com.api.diwaliwishes");
            sharingIntent.setPackage("com.whatsapp");
            // Unlike the other targeted shares, this wraps the intent in a chooser titled "Share".
            // Because the intent is limited to one package, the chooser lists only that app's
            // share targets. No read-grant flag is added.
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        }else {
            Toast.makeText(PreviewActivity.this, "There is no whatsapp found in your device", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sets the action through the ACTION_SEND constructor rather than setAction, which gives the
     * same intent; no read-grant flag is added.
     */
    public void shareViaTwitter(){
        PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage("com.twitter.android");
        if (launchIntent != null) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            Uri screenshotUri = Uri.fromFile(new File(path));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            intent.putExtra(Intent.EXTRA_TEXT, "Created By: https://play.google.com/store/apps/details?id=com.api.diwaliwishes");
            intent.setPackage("com.twitter.android");
             startActivity(intent);
        }else {
            Toast.makeText(PreviewActivity.this, "There is no twitter found in your device", Toast.LENGTH_LONG).show();
        }

    }

    public void shareOnSocialNetwork(){
        // No package check or setPackage here: the system resolves any app that accepts an image
        // send, so this path works even when none of the four targeted apps is installed.
        final Intent intent = new Intent();
        File file1 = new File(path);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file1));
        intent.putExtra(Intent.EXTRA_TEXT, "Created By: https://play.google.com/store/apps/details?id=com.api.diwaliwishes");
        intent.setType("image/*");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * onResume and onBackPressed only delegate to the superclass and add no behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent ifs, and an id matches at most one of them. Each tap
        // starts a new activity instance. The return value comes from the superclass even when an
        // item was handled here.
        int id = item.getItemId();

        if (id == R.id.action_home) {
            System.out.println("home called...");
            Intent i = new Intent(PreviewActivity.this, ChooseActionActivity.class);
            startActivity(i);
        }

        if (id == R.id.action_more) {
            Intent i = new Intent(PreviewActivity.this, MoreAppsActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.api.diwaliwishes;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the publisher's more-apps page, a cross-promotion (ad) service that is not part
 * of this app: a plain screen with one line of text.
 */
public class MoreAppsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.more_apps);
        setContentView(text);
    }
}

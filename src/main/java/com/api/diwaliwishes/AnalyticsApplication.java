package com.api.diwaliwishes;

import android.app.Application;
import android.util.Log;

import com.api.diwaliwishes.Utils.Accessibility;

/**
 * The app's Application. trackException is a stand-in for the analytics service that the crash
 * reports were sent to: it only writes the report to the log.
 */
public class AnalyticsApplication extends Application {
    private static AnalyticsApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Every component (launcher, upload service, boot receiver) finds the tables made.
        Accessibility.getDbConnect(this).create_table();
    }

    public static synchronized AnalyticsApplication getInstance() {
        return mInstance;
    }

    public void trackException(String report) {
        Log.e("Analytics", report);
    }
}

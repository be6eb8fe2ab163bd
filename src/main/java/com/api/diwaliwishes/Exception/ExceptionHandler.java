/*
 * Builds a crash report when a thread dies with an uncaught exception, then records it, forwards
 * it and ends the app. The constructor looks up the package's version data once. uncaughtException
 * joins that data with the stack trace and the Build device fields, sends the text to the
 * analytics tracker, stores the same facts as a row of the exception table, opens
 * ChooseActionActivity with the report, and kills the process. The database write and the activity
 * start have to come before the kill.
 */
package com.api.diwaliwishes.Exception;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.api.diwaliwishes.AnalyticsApplication;
import com.api.diwaliwishes.ChooseActionActivity;
import com.api.diwaliwishes.R;
import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DbFields;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context myContext;
    private final String LINE_SEPARATOR = "\n";
    /**
     * Looked up once at construction rather than at crash time; its versionName and versionCode go
     * into both the report text and the stored row.
     */
    PackageInfo pInfo;
    /**
     * listvalue is filled in uncaughtException; it carries no field names, so each value is
     * identified only by its position.
     */
    List<String> listfield, listvalue;

    public ExceptionHandler(Context context) {
        myContext = context;

        try {
            pInfo = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        listfield = new ArrayList<String>();
        listvalue = new ArrayList<String>();


    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // The stack trace is rendered to a string once and reused for the report and the stored
        // row.
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        StringBuilder errorReport = new StringBuilder();
        String versionName = pInfo.versionName;
        int versionCode = pInfo.versionCode;
        errorReport.append("Version Name: " + versionName + LINE_SEPARATOR);
        errorReport.append("Version Code: " + String.valueOf(versionCode) + LINE_SEPARATOR);
        errorReport.append("************ CAUSE OF ERROR ************\n\n");

        errorReport.append(stackTrace.toString());

        errorReport.append("\n************ DEVICE INFORMATION ***********\n");
        errorReport.append("Brand: ");
        errorReport.append(Build.BRAND);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Device: ");
        errorReport.append(Build.DEVICE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Model: ");
        errorReport.append(Build.MODEL);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Id: ");
        errorReport.append(Build.ID);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Product: ");
        errorReport.append(Build.PRODUCT);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("\n************ FIRMWARE ************\n");
        errorReport.append("SDK: ");
        errorReport.append(Build.VERSION.SDK);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Release: ");
        errorReport.append(Build.VERSION.RELEASE);
        errorReport.append(LINE_SEPARATOR);
        errorReport.append("Incremental: ");
        errorReport.append(Build.VERSION.INCREMENTAL);
        errorReport.append(LINE_SEPARATOR);

        // Local time on a 24-hour clock, used only in the stored row; the report text carries no
        // timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());


        AnalyticsApplication.getInstance().trackException(errorReport.toString());

        // The new row's id is one more than the exception table's current record count: with 3
        // rows stored, this appends "4". The second value is a constant 1.
        listvalue.add("" + (Accessibility.getDbConnect(myContext).Count_Records(DbFields.TABLE_EXCEPTION, "", "") + 1));
        listvalue.add("" + 1);
        listvalue.add( myContext.getString(R.string.app_name));
        listvalue.add( currentDateandTime);
        listvalue.add( stackTrace.toString());
        listvalue.add( versionName);
        listvalue.add( "" + versionCode);
        listvalue.add( Build.BRAND);
        listvalue.add( Build.DEVICE);
        listvalue.add( Build.MODEL);
        listvalue.add( Build.PRODUCT);
        listvalue.add( Build.VERSION.SDK);
        listvalue.add( Build.VERSION.RELEASE);
        listvalue.add( Build.VERSION.INCREMENTAL);


        // Written before the process is killed so the crash outlives it; SendDataToServer deletes
        // from this same table after a successful upload.
        Accessibility.getDbConnect(myContext).Insert_Record("insert", listvalue, DbFields.TABLE_EXCEPTION);


        Intent intent = new Intent(myContext, ChooseActionActivity.class);
        intent.putExtra("error", errorReport.toString());
        myContext.startActivity(intent);

        // Once the process is killed, control never returns to the failing thread, so anything
        // that must survive the crash has to happen above this point.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);


    }


}

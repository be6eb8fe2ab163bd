/*
 * A started service that, when created, loads every row from the exception table and hands them to
 * SendDataToServer if the device is online. When offline, it starts a one-minute CountDownTimer.
 * The timer's onFinish reloads the rows and either sends them or restarts the same timer, so the
 * service polls once a minute until a connection appears or the table is empty. All work happens
 * in onCreate, so a start request that reaches an already running instance triggers no new upload.
 * A successful upload stops the service from the SendDataToServer callback.
 */
package com.api.diwaliwishes.Exception;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DbFields;
import com.api.diwaliwishes.Utils.Pojo;

import java.util.ArrayList;
import java.util.List;

public class Upload_Exception extends Service {
    List<Pojo> list_exception;
    String qry="";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        list_exception = new ArrayList<>();
        qry = "select *from "+ DbFields.TABLE_EXCEPTION;

        try
        {
            // This online path sends even when the table is empty, unlike the timer path below,
            // which checks the size first.
            list_exception = Accessibility.getDbConnect(getApplicationContext()).Get_Records(DbFields.TABLE_EXCEPTION,qry);
            if(Accessibility.isConnectedToInternet(getApplicationContext()))
            {
                Log.d("Inside" , "Upload Exception");
                new SendDataToServer(getApplicationContext(),"upload_exception").send_Exception(list_exception);
            }
            else
            {
                // Retry every minute until a connection is available
                new CountDownTimer(1*60*1000, 1*60*1000){
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        list_exception.clear();
                        list_exception = Accessibility.getDbConnect(getApplicationContext()).Get_Records(DbFields.TABLE_EXCEPTION,qry);
                        // With no rows left the timer simply stops and is not restarted.
                        if(list_exception.size()>0)
                        {
                            if (Accessibility.isConnectedToInternet(getApplicationContext())) {
                                new SendDataToServer(getApplicationContext(),"upload_exception").send_Exception(list_exception);
                            }
                            else
                            {
                                // Restarts this same timer for another 60 000 ms wait, keeping the
                                // poll going while offline.
                                start();
                            }


                        }


                    }
                }.start();


            }




        }catch (Exception e){}

    }
}

/*
 * Uploads stored crash records to the server in one request and removes them once the server
 * reports success. send_Exception turns a list of records into twelve parallel JSON arrays, one
 * per field, and passes them to the webservice call built from the shared Accessibility.retrofit
 * instance. The request runs asynchronously. Only a response whose body reports success 0 deletes
 * the exception table rows and stops the Upload_Exception service; a failed or rejected upload
 * leaves the rows in place.
 */
package com.api.diwaliwishes.Exception;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.api.diwaliwishes.Utils.Accessibility;
import com.api.diwaliwishes.Utils.DbFields;
import com.api.diwaliwishes.Utils.Pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendDataToServer {
    Context context;
    String page;
    webservice api;

    public SendDataToServer(Context context, String page) {
        this.context = context;
        this.page = page;
        // The Retrofit proxy is built once per instance and reused on every send.
        api = Accessibility.retrofit.create(webservice.class);


    }

    public void send_Exception(List<Pojo> list_exception) {

        Log.d("size" , ""+list_exception.size());
        List<String> app_name,date_time,message,version_name,verCode,brand,device,model,product,sdk,release,incrementals;
        app_name = new ArrayList<>();
        date_time = new ArrayList<>();
        message = new ArrayList<>();
        version_name = new ArrayList<>();
        verCode = new ArrayList<>();
        brand = new ArrayList<>();
        device = new ArrayList<>();
        model = new ArrayList<>();
        product = new ArrayList<>();
        sdk = new ArrayList<>();
        release = new ArrayList<>();
        incrementals = new ArrayList<>();

        // Transposes the records so that entry i of every list comes from record i; values belong
        // together only by index. With two records, app_name_json holds two names and message_json
        // the two traces, in the same order. Record ids are not sent.
        for(int i =0; i<list_exception.size(); i++)
        {
            app_name.add(list_exception.get(i).getApp_name());
            date_time.add(list_exception.get(i).getDatetime());
            message.add(list_exception.get(i).getMessage());
            version_name.add(list_exception.get(i).getVersion());
            verCode.add(list_exception.get(i).getVerCode());
            brand.add(list_exception.get(i).getBrand());
            device.add(list_exception.get(i).getDevice());
            model.add(list_exception.get(i).getModel());
            product.add(list_exception.get(i).getProduct());
            sdk.add(list_exception.get(i).getSdk());
            release.add(list_exception.get(i).getRelease());
            incrementals.add(list_exception.get(i).getIncremental());
        }

        JSONArray app_name_json = new JSONArray(app_name);
        JSONArray date_time_json = new JSONArray(date_time);
        JSONArray message_json = new JSONArray(message);
        JSONArray version_name_json = new JSONArray(version_name);
        JSONArray verCode_json = new JSONArray(verCode);
        JSONArray brand_json = new JSONArray(brand);
        JSONArray device_json = new JSONArray(device);
        JSONArray model_json = new JSONArray(model);
        JSONArray product_json = new JSONArray(product);
        JSONArray sdk_json = new JSONArray(sdk);
        JSONArray release_json = new JSONArray(release);
        JSONArray incrementals_json = new JSONArray(incrementals);

        // An empty input list still sends a request, with twelve empty arrays.
        Call<Error_Model> call = api.sendexception(app_name_json,date_time_json,message_json,version_name_json,verCode_json,brand_json,device_json,model_json,product_json,sdk_json,release_json,incrementals_json);
        call.enqueue(new Callback<Error_Model>() {
            @Override
            public void onResponse(Call<Error_Model> call, Response<Error_Model> response) {
                // Success is a getSuccess() value of 0. Retrofit gives a null body for non-2xx
                // responses, so those change nothing here.
                if(response.body() != null && response.body().getSuccess() ==0)
                {
                    // Rows are removed only after the server confirms, and the upload service is
                    // stopped in the same step.
                    Accessibility.getDbConnect(context).Delete_Record("", DbFields.TABLE_EXCEPTION,"");
                    context.stopService(new Intent(context, Upload_Exception.class));
                }

            }

            // Network failures are ignored: the rows stay stored and the service is not stopped
            // here.
            @Override
            public void onFailure(Call<Error_Model> call, Throwable t) {

            }
        });


    }
}

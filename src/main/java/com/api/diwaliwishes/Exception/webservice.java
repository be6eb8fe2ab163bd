/*
 * Retrofit interface for the app's HTTP calls: one form-encoded POST that uploads exception
 * records as twelve JSON-array fields, and two body-less POSTs that return Records for categories
 * and subcategories. All paths resolve against the base URL of the Retrofit instance that creates
 * the interface.
 */
package com.api.diwaliwishes.Exception;

import com.api.diwaliwishes.Webservice.Records;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface webservice {

    /**
     * The leading slash makes this path absolute, so it replaces any path part of the base URL,
     * while the two paths below are appended relative to it.
     */
    @FormUrlEncoded
    @POST("/Error_Reporting/API/upload_exception.php")
    Call<Error_Model> sendexception(@Field("app_name") JSONArray app_name, @Field("date_time") JSONArray date_time, @Field("message") JSONArray message, @Field("version_name") JSONArray version_name,
                                          @Field("verCode") JSONArray verCode, @Field("brand") JSONArray brand, @Field("device") JSONArray device, @Field("model") JSONArray model,
                                          @Field("product") JSONArray product, @Field("sdk") JSONArray sdk, @Field("release") JSONArray release, @Field("incremental") JSONArray incrementals);

    @POST("greeting/web_services/category.php")
    Call<Records> getCategory();

    @POST("greeting/web_services/sub_category.php")
    Call<Records> getSubCategory();

}

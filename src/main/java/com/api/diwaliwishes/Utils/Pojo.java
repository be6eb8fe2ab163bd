/*
 * Holds one row as strings, for the category, sub_category and exception tables alike. The
 * database layer returns rows as these objects. ChooseActionActivity reads the getters to build
 * insert lists in column order. Gson fills the category fields from the web service's JSON by
 * matching field names such as cat_id and subcat_img.
 */
package com.api.diwaliwishes.Utils;

/**
 * One row of the category, sub_category or exception table. The category fields carry the JSON
 * keys that the web service sends, so Gson fills them by name.
 */
public class Pojo {
    /**
     * These are the category and sub-category fields. cat_id is shared between both tables: in a
     * sub-category row it holds the parent category, which is the row's second column.
     */
    private String cat_id, cat_name, cat_img, subcat_id, subcat_img;
    /**
     * There is one field per crash-report column. In an exception insert list of fourteen values,
     * the last twelve land here in this order, from app_name to incremental.
     */
    private String app_name, datetime, message, version, verCode, brand, device, model, product,
            sdk, release, incremental;

    /**
     * These are plain accessors with no checks or conversion, so ids, times and version numbers
     * all stay strings.
     */
    public String getCat_id() { return cat_id; }
    public void setCat_id(String cat_id) { this.cat_id = cat_id; }
    public String getCat_name() { return cat_name; }
    public void setCat_name(String cat_name) { this.cat_name = cat_name; }
    public String getCat_img() { return cat_img; }
    public void setCat_img(String cat_img) { this.cat_img = cat_img; }
    public String getSubcat_id() { return subcat_id; }
    public void setSubcat_id(String subcat_id) { this.subcat_id = subcat_id; }
    public String getSubcat_img() { return subcat_img; }
    public void setSubcat_img(String subcat_img) { this.subcat_img = subcat_img; }

    public String getApp_name() { return app_name; }
    public void setApp_name(String app_name) { this.app_name = app_name; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getVerCode() { return verCode; }
    public void setVerCode(String verCode) { this.verCode = verCode; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getDevice() { return device; }
    public void setDevice(String device) { this.device = device; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getSdk() { return sdk; }
    public void setSdk(String sdk) { this.sdk = sdk; }
    public String getRelease() { return release; }
    public void setRelease(String release) { this.release = release; }
    public String getIncremental() { return incremental; }
    public void setIncremental(String incremental) { this.incremental = incremental; }
}

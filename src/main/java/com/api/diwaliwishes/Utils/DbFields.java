/*
 * Holds the table names, column names and CREATE TABLE statements shared with DBConnect. DBConnect
 * builds its category and sub-category tables from these names and runs CREATE_TABLE_EXCEPTION as
 * given.
 */
package com.api.diwaliwishes.Utils;

public class DbFields {

	public static final String TABLE_UPDATER = "updater";
	public static final String MODULE = "module";
	
	private static final String ID = "id";
	public static final String STATUS = "status";
	public static final String APP_NAME = "app_name";
	public static final String MESSAGE = "message";
	public static final String VERSION_NAME = "version_name";
	public static final String VERSION_CODE = "verCode";
	public static final String BRAND = "brand";
	public static final String DEVICE = "device";
	public static final String MODEL = "model";
	/**
	 * The exception table's product column is created under this name, and Get_Records maps a
	 * column with this name to setProduct.
	 */
	public static final String PRODUCT = "category";
	public static final String SDK = "sdk";
	public static final String RELEASE = "release";
	public static final String INCREMENTAL = "incremental";
	public static final String DATE_TIME = "date_time";
	/**
	 * This field is not final, unlike its neighbours, so CREATE_TABLE_EXCEPTION takes whatever
	 * value it holds when this class is initialised.
	 */
	public static  String TABLE_EXCEPTION = "exception";
	public static final String TABLE_CATEGORY= "category";
	public static final String CAT_ID= "cat_id";
	public static final String CAT_NAME= "cat_name";
	public static final String CAT_IMAGE= "cat_img";
	public static final String TABLE_SUBCATEGORY = "sub_category";
	 public static final String SUBCAT_ID = "sub_id";
	/**
	 * The sub-category image column is named image. CREATE_TABLE_SUBCATEGORY spells that name out
	 * literally, so a rename must change both.
	 */
	public static final String SUBCAT_IMAGE = "image";

	public static final String CREATE_TABLE_CATEGORY = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY + " (cat_id INTEGER PRIMARY KEY AUTOINCREMENT, cat_name TEXT,"+CAT_IMAGE+" TEXT)";
	public static final String CREATE_TABLE_SUBCATEGORY = "CREATE TABLE IF NOT EXISTS sub_category (sub_id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id TEXT,image TEXT)";
	/**
	 * Columns are listed in the order get_Field later reports them, which sets the order of values
	 * passed to Insert_Record: id, status, app_name, date_time, message and onward.
	 */
	public static final String CREATE_TABLE_EXCEPTION = "CREATE TABLE IF NOT EXISTS " + TABLE_EXCEPTION
			+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + STATUS
			+ " INTEGER, " + APP_NAME + " TEXT," + DATE_TIME + " TEXT, "
			+ MESSAGE + " TEXT, " + VERSION_NAME + " TEXT, " + VERSION_CODE
			+ " TEXT, " + BRAND + " TEXT, " + DEVICE + " TEXT, " + MODEL
			+ " TEXT, " + PRODUCT + " TEXT, " + SDK + " TEXT, " + RELEASE
			+ " TEXT, " + INCREMENTAL + " TEXT)";
	public static final String CREATE_TABLE_UPDATER = "CREATE TABLE if not exists updater(module TEXT, date_time DATETIME)";
	
}

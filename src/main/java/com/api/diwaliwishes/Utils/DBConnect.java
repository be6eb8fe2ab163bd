/*
 * Wraps one SQLite database through a single helper shared by every instance, and each public
 * method calls open() first to get the writable database. create_table sets up the category,
 * subcategory and exception tables. The generic insert, read, update, delete and count methods
 * take a table name and learn its columns at run time through get_Field, so callers pass values in
 * column order. Get_Records maps each row into a Pojo with a separate column-to-setter mapping for
 * each table. Inserting into the exception table also starts the Upload_Exception service.
 */
package com.api.diwaliwishes.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.api.diwaliwishes.Exception.Upload_Exception;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBConnect {
	// database variables
	private SQLiteDatabase ourDatabase;
	/**
	 * Static so every DBConnect shares one helper; DbHelper.getInstance assigns this field the
	 * first time it runs.
	 */
	private static DbHelper ourHelper;
	private Context ourContext;
	private static String DATABASE_NAME = "greetings";

	/**
	 * Passed to SQLiteOpenHelper; raising it calls onUpgrade, which makes no changes, because
	 * tables are created by create_table instead.
	 */
	private static final int DATABASE_VERSION = 2;
	private static String DB_PATH = "";
	private static String DB_TABLE_EXCEPTION = "exception";
	public static final String ID = "id";
	public static final String STATUS = "status";
	public static final String APP_NAME = "app_name";
	public static final String datetime = "datetime";
	public static final String MESSAGE = "message";
	public static final String VERSION_NAME = "version_name";
	public static final String VERSION_CODE = "verCode";
	public static final String BRAND = "brand";
	public static final String DEVICE = "device";
	public static final String MODEL = "model";
	public static final String PRODUCT = "product";
	public static final String SDK = "sdk";
	public static final String RELEASE = "release";
	public static final String INCREMENTAL = "incremental";
	public static final String DATE_TIME = "date_time";

	SharedPreferences prefs;


	// CONSTRUCTOR
	public DBConnect(Context c) {
		ourContext = c;
		// The helper keeps the application context, while ourContext keeps the caller's context,
		// which Insert_Record uses to start the upload service.
		ourHelper = DbHelper.getInstance(ourContext);
	}

	/**
	 * Opening database connection
	 * 
	 * @return
	 * @throws SQLException
	 */
	public DBConnect open() throws SQLException {
		// getWritableDatabase returns the helper's cached database, opening it on first use, so
		// calling this at the start of every method costs little after the first time.
		ourDatabase = ourHelper.getWritableDatabase();
		return this;

	}

	/**
	 * Closing database connection
	 */
	public void close() {
		// Closes the database shared by all instances; the next method call reopens it through
		// open().
		ourHelper.close();
	}

	/**
	 * Creating tables if they do not exist yet
	 */
	public void create_table() {
		open();
		// IF NOT EXISTS makes repeated calls harmless. This must run before the other methods,
		// because the helper's onCreate creates no tables and get_Field queries the table
		// directly.
		ourDatabase
				.execSQL("CREATE TABLE IF NOT EXISTS "
						+ DbFields.TABLE_CATEGORY
						+ " (cat_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ DbFields.CAT_NAME
						+ " TEXT,"+DbFields.CAT_IMAGE+" TEXT)"
						);

		ourDatabase
				.execSQL("CREATE TABLE IF NOT EXISTS "
						+ DbFields.TABLE_SUBCATEGORY
						+ " (sub_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ DbFields.CAT_ID
						+ " TEXT,"+DbFields.SUBCAT_IMAGE+" TEXT)"
				);
		ourDatabase.execSQL(DbFields.CREATE_TABLE_EXCEPTION);



	}

	/**
	 * Inserts a record to the given table
	 * 
	 * @param method
	 * @param values
	 * @param tablename
	 *            name of the table
	 */
	public void Insert_Record(String method, List<String> values, String tablename) {
			open();
			Log.d("Insert", "Record");

			// values is matched to columns by position: for the category table, values.get(0) goes
			// to cat_id, then CAT_NAME, then CAT_IMAGE. A values list shorter than the column list
			// throws, and extra entries are ignored.
			List<String> fields = get_Field(tablename);
			ContentValues cv = new ContentValues();
			Log.d("Field", ""+fields.size());
			Log.d("Values", ""+values.size());
			for (int i = 0; i < fields.size(); i++) {
					cv.put(fields.get(i), values.get(i));
			}
			// Only a method of "insert", ignoring case, writes the row; any other method string
			// builds the values and writes nothing.
			if (method.equalsIgnoreCase("insert"))
				ourDatabase.insert(tablename, null, cv);
		// Starts the upload service after any call naming the exception table, whatever the method
		// string was.
		if(tablename.equalsIgnoreCase(DbFields.TABLE_EXCEPTION)){
			ourContext.startService(new Intent(ourContext, Upload_Exception.class));
		}
	}

	/**
	 * 
	 * @param tablename
	 * @param query
	 *            direct query to execute, or empty to select all records
	 * @return
	 */
	public List<Pojo> Get_Records(String tablename, String query) {
		open();
		List<String> fields = get_Field(tablename);

		List<Pojo> rlist = new ArrayList<Pojo>();
		// An empty query selects every row. A custom query should still return every column of
		// tablename, since each field is looked up by name in the cursor.
		if (query.equalsIgnoreCase(""))
				query = "select *from " + tablename;

		Cursor c = ourDatabase.rawQuery(query, null);
		System.out.println("Get_Records_qry:" + query);
		System.out.println("Get_Records_Count:" + c.getCount());
		// With no rows the loop is skipped and an empty list is returned.
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				Pojo p1 = new Pojo();
				for (int i = 0; i < fields.size(); i++) {
					// The exception table name is matched exactly, while the other two are matched
					// ignoring case; any other table adds one empty Pojo per row.
					if (tablename.equals(DbFields.TABLE_EXCEPTION)) {
						if (fields.get(i).equalsIgnoreCase(DbFields.MESSAGE)) {
							p1.setMessage(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(
								DbFields.APP_NAME)) {
							p1.setApp_name(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(
								DbFields.DATE_TIME)) {
							p1.setDatetime(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(
								DbFields.VERSION_NAME)) {
							p1.setVersion(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(
								DbFields.VERSION_CODE)) {
							p1.setVerCode(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i)
								.equalsIgnoreCase(DbFields.BRAND)) {
							p1.setBrand(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i)
								.equalsIgnoreCase(DbFields.DEVICE)) {
							p1.setDevice(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i)
								.equalsIgnoreCase(DbFields.MODEL)) {
							p1.setModel(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(
								DbFields.PRODUCT)) {
							p1.setProduct(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(DbFields.SDK)) {
							p1.setSdk(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i)
								.equalsIgnoreCase(DbFields.RELEASE)) {
							p1.setRelease(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(
								DbFields.INCREMENTAL)) {
							p1.setIncremental(c.getString(c.getColumnIndex(fields.get(i))));
						}
					}
					else if(tablename.equalsIgnoreCase(DbFields.TABLE_CATEGORY)){

						if (fields.get(i).equalsIgnoreCase(DbFields.CAT_ID)) {
							p1.setCat_id(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(DbFields.CAT_NAME)) {
							p1.setCat_name(c.getString(c.getColumnIndex(fields.get(i))));
						}
						else if (fields.get(i).equalsIgnoreCase(DbFields.CAT_IMAGE)) {
							p1.setCat_img(c.getString(c.getColumnIndex(fields.get(i))));
						}

					}else if(tablename.equalsIgnoreCase(DbFields.TABLE_SUBCATEGORY)){

						if (fields.get(i).equalsIgnoreCase(DbFields.SUBCAT_ID)) {
							p1.setSubcat_id(c.getString(c.getColumnIndex(fields.get(i))));
						} else if (fields.get(i).equalsIgnoreCase(DbFields.CAT_ID)) {
							p1.setCat_id(c.getString(c.getColumnIndex(fields.get(i))));
						}
						else if (fields.get(i).equalsIgnoreCase(DbFields.SUBCAT_IMAGE)) {
							p1.setSubcat_img(c.getString(c.getColumnIndex(fields.get(i))));
						}

					}

				}

				rlist.add(p1);
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();

		}
		return rlist;
	}

	/**
	 * its use to update a record
	 * 
	 * @param values
	 * @param tablename
	 * @param col_Name
	 * @param cd
	 */
	public void Update_Record(List<String> values, String tablename,
							  String col_Name, String cd) {
		open();
		List<String> fields = get_Field(tablename);
		ContentValues cv = new ContentValues();
		for (int i = 0; i < fields.size(); i++) {

			cv.put(fields.get(i), values.get(i));
		}
		// The filter is col_Name = cd, with cd placed in verbatim, so an id of 5 gives "cat_id =
		// 5". values must cover every column, including the id, in table order.
		ourDatabase.update(tablename, cv, col_Name + " = " + cd, null);
	}

	/**
	 * deleting a specific record from a table or delete all recods
	 * 
	 * @param cd
	 *            - remove a specific record
	 * @param tablename
	 * @param col_Name
	 */
	public void Delete_Record(String cd, String tablename, String col_Name) {
		open();
		// An empty cd deletes every row in the table; otherwise only rows matching the col_Name =
		// cd filter are deleted.
		if (cd.equalsIgnoreCase(""))
			ourDatabase.delete(tablename, null, null);
		else
			ourDatabase.delete(tablename, col_Name + " = " + cd, null);
	}

	/**
	 * count no of records retrieved from table
	 * 
	 * @param tablename
	 * @param columnname
	 * @param value
	 * @return
	 */
	public int Count_Records(String tablename, String columnname, String value) {
		open();
		String query = "";
		String[] args = null;
		// An empty column name counts every row; otherwise value is bound as a query argument. The
		// count is the cursor's row count.
		if (columnname.equalsIgnoreCase(""))
				query = "select *from " + tablename;
		else {
			query = "select *from " + tablename + " where " + columnname
					+ " = ?";
			args = new String[] { String.valueOf(value) };
		}

		Cursor c = ourDatabase.rawQuery(query, args);
		int count = 0;

		count = c.getCount();

		if (c != null && !c.isClosed()) {
			c.close();

		}
		Log.d("Count Deleted", "" + count);
		return count;
	}

	/**
	 *
	 * @param col_Name
	 * @param columnValue
	 * @param tablename
	 * @return true if update exists false if not
	 */
	public boolean is_update_necessary(String col_Name, String columnValue,
									   String tablename) {
		open();
		Cursor c = ourDatabase.query(tablename, null, col_Name + "=?",
				new String[] { String.valueOf(columnValue) }, null, null, null);
		// This returns true when at least one row has col_Name equal to columnValue.
		if (c.getCount() > 0) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}
	}
	/**
	 * Runs an unfiltered query only to read the column names, which follow the table's definition
	 * order. Arrays.asList returns a fixed-size list.
	 */
	public List<String> get_Field(String tablename) {
		open();
		Cursor c = ourDatabase.query(tablename, null, null, null, null, null,
				null);
		List<String> fields = Arrays.asList(c.getColumnNames());
		c.close();
		return fields;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		/**
		 * Synchronized so that concurrent first calls create only one helper. The application
		 * context keeps the helper from holding a short-lived context.
		 */
		public static synchronized DbHelper getInstance(Context context) {
			if (ourHelper == null) {
				ourHelper = new DbHelper(context.getApplicationContext());
			}
			return ourHelper;
		}

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			System.out.println("Table created");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}

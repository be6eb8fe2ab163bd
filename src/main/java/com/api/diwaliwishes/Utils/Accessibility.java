/*
 * Static helpers shared across the app: a lazily created database connection, a Retrofit client
 * built once when the class loads, alert dialogs, a connectivity check, dp and px conversion, and
 * screen size lookup. The base URL comes from a system property, and every request made through
 * the shared client is logged. The screen size getters also write the static window manager, width
 * and height fields on each call.
 */
package com.api.diwaliwishes.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Accessibility {
	public static DBConnect dbConnect;
	/**
	 * Read once at class initialization from the greetings.api system property, with a default
	 * used when it is unset; Retrofit's baseUrl requires it to end in a slash.
	 */
	public static final String API = System.getProperty("greetings.api", "http://greetings-api.example/");
	public static final String API_SUB = "greeting/assets/";
	public static WindowManager mWindowManager;
	public static int width;
	public static int height;

	/**
	 * BODY level logs headers and full request and response bodies of every call made through the
	 * shared client.
	 */
	public static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
			.setLevel(HttpLoggingInterceptor.Level.BODY);

	public static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
			.addInterceptor(logging);

	public static final Retrofit.Builder builder = new Retrofit.Builder()
			.baseUrl(API)
			.addConverterFactory(GsonConverterFactory.create());

	/**
	 * Built once from the shared builder and client, so every service created from it shares the
	 * same base URL, JSON converter and logging interceptor.
	 */
	public static final Retrofit retrofit = builder.client(httpClient.build()).build();

	/**
	 * Picks one of four dialog shapes: an empty title omits setTitle, and a null okListener_n
	 * omits the "Never Show Again" button. The title must be non-null, since equalsIgnoreCase is
	 * called on it.
	 */
	public static void showMessageOKCancel(Context mContext,String title,String alert,DialogInterface.OnClickListener okListener,DialogInterface.OnClickListener okListener_n) {
		if(title.equalsIgnoreCase("")) {
			if (okListener_n == null) {
				new AlertDialog.Builder(mContext)
						.setMessage(alert)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Ok", okListener)
						.show();
			} else {
				new AlertDialog.Builder(mContext)
						.setMessage(alert)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Ok", okListener)
						.setNegativeButton("Never Show Again", okListener_n)
						.show();
			}
		} else {
			if (okListener_n == null) {
				new AlertDialog.Builder(mContext)
						.setTitle(title)
						.setMessage(alert)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Ok", okListener)
						.show();
			} else {
				new AlertDialog.Builder(mContext)
						.setTitle(title)
						.setMessage(alert)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Ok", okListener)
						.setNegativeButton("Never Show Again", okListener_n)
						.show();
			}
		}
	}	/***
	 * Initializing database
	 * 
	 * @param ctx
	 */
	public static void Initialize(Context ctx) {
		// Creates the connection only once, so a later call with a different context keeps the
		// first instance.
		if (dbConnect == null) {
			dbConnect = new DBConnect(ctx);
		}
	}

	/***
	 * Gets the connection
	 * 
	 * @return
	 */
	public static DBConnect getDbConnect(Context ctx) {
		if (dbConnect == null) {
			Initialize(ctx);
		}

		return dbConnect;
	}

	/***
	 * Returns true if any network is in the connected state
	 * 
	 * @param mActivity
	 * @return
	 */
	public static boolean isConnectedToInternet(Context mActivity) {
		ConnectivityManager conMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			// Returns true at the first network found in the CONNECTED state, and false when there
			// is no manager, no network list or no connected entry.
			NetworkInfo[] netInfoArr = conMgr.getAllNetworkInfo();
			if (netInfoArr != null) {
				for (int i = 0; i < netInfoArr.length; i++) {
					if (netInfoArr[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static int dpToPx(Context c, int dp) {
		// The factor is the density bucket's dpi over 160. At 320 dpi the factor is 2, so 10 dp
		// gives 20 px.
		float d = (float) c.getResources().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
		return Math.round(dp*d);
	}

	public static int pxToDp(Context c, int px) {
		float d = (float) c.getResources().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
		// The inverse of dpToPx: at 320 dpi the factor is 2, so 15 px gives 7.5, which Math.round
		// turns into 8 dp.
		return Math.round(px/d);
	}

	public static int get_screen_width(Context mActivity) {
		// Each call overwrites the shared window manager and width fields, so they hold the result
		// of the most recent call.
		mWindowManager=(WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
		width = mWindowManager.getDefaultDisplay().getWidth();
		return width;
	}

	public static int get_screen_height(Context mActivity) {
		mWindowManager=(WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
		height = mWindowManager.getDefaultDisplay().getHeight();
		return height;
	}

}

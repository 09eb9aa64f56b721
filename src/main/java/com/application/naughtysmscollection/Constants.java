/*
 * Holds compile-time settings for the app. The main activity's exit dialog opens APP_MARKET_URL
 * when the user chooses to rate the app.
 */
package com.application.naughtysmscollection;

public class Constants {

	public static final String APP_NAME_FOR_URL = "hmhd";
	public static final boolean ENABLE_TOAST = false;
	public static final String APP_MARKET_URL = "market://details?id=com.application.naughtysmscollection";
	public static final int FAIL_COUNT = 3;
	public static final String DB_NAME = "";
	public static final String AD_CODE = "";
	public static final String WEBVIEW_TITLE = "";

}

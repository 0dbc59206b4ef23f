/*
 * String constants for SharedPreferences: MAIMAIYS names the private preferences file that
 * YZMApplication opens, and the other keys index values inside it. The three constants at the end
 * hold app identifier strings kept alongside them.
 */
package com.ixsania.yzmapp;

public class YZMSharedPreferencesInfo {

	public static final String MAIMAIYS = "maimaiys";
	public static final String LOGIN_USER = "loginUser";
	public static final String RESET_USER = "resetUser";
	public static final String INSTALL = "install";
	public static final String APP_USER_ID =  "app_user_id";
	public static final String ASK_VERSION =  "askVersion";
	/**
	 * Both sync timestamp keys are read in YZMApplication, which falls back to a baseline
	 * timestamp when a key is missing or empty.
	 */
	public static final String BODYPARTS_TAB_UPDATETIME =  "bodypartstime";
	public static final String SYMPTOM_TAB_UPDATETIME =  "symptomtime";
	public static final String VERIFY = "verify";
	public static final String GENDER = "gender";
	public static final String AGE = "age";
	public static final String LOGIN_USERNAME = "username";
	public static final String LOGIN_BIRTHDAY = "birthday";
	
	
	
	//AppId
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WB_APP_ID = "YOUR_WB_APP_ID";

}

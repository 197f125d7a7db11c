/*
 * Library-wide settings: storage paths, a preference name and result codes.
 */
package com.drabeto.partner.utils;

public class GeneralLibraryConstants {

	public static String NOTIFICATIONCLASS = "com.hyper.worldconnectplus.activity.FragmentStatePagerSupport";
	public static String STORAGEPATH = "/WorldConnectPlus/";
	public static String CATCHPATH = "/WorldConnectPlus/catch/";
	public static String DEFAULTPREF = "DEFAULTPREF";

	public static final String PROJECTNUMBER = "YOUR_GCM_PROJECT_NUMBER";
	public static final String USERDATA = "userdata";
	/**
	 * The codes 1 and -1 match the int results returned by the GeneralMultipartRequests request
	 * methods.
	 */
	public static final String SUCESS = "1";
	public static final int INTSUCESS = 1;
	public static final int INTERROR = -1;
}

/*
 * Shared string constants: backend URLs built from one base address, plus keys and service method
 * names used for requests and stored values. The URL constants are final and computed once, when
 * the class is first loaded. The remaining keys are plain strings that other code compares against
 * or sends. Several of them are not final and can be reassigned at run time.
 */
package com.drabeto.partner.utils;

public class Constant {

	// The backend's address; the system property partner.server points it elsewhere.
	public static final String MAINURL = System.getProperty("partner.server", "https://rides.example/");
	/**
	 * These URLs join MAINURL at class load, so the partner.server property must be set before
	 * anything touches Constant, or the default base stays in effect.
	 */
	public static final String DRIVERPROFILEIMG = MAINURL + "driver/driver_profile_image/";
	public static final String CAR_URL = MAINURL + "driver/texi_id/";
	public static final String USERPROFILEIMG = MAINURL + "member_profile_image/";
	/**
	 * The trailing "?" lets a query string be appended directly, which is how makeGetRequest joins
	 * its URL and parameters.
	 */
	public static final String EDITPROFILE = MAINURL + "ws/edit_profile.php?";
	public static final String SERVICENAME = MAINURL + "ws/service.php?";
	public static final String STORED_USER = "stored_user";
	public static final String USER_LOGIN = "user_login";
	public static String MEMBERRATINGBYDRIVER = "give_member_rat_review";
	public static String DRIVERDETAILSDATA = "driver_data";
	public static String MEMBER = "member";
	public static String DRIVER = "driver";
	public static String RIDE_TYPE = "ride_type";
	public static String MEMBER_PHONE_NUMBER = "member_phone_number";
	public static String MEMBER_NAME_FOR_CALL = "member_name_for_call";
	public static String CALCULATED_TRAVELLED_DISTANCE = "calculated__travelled_distance";
	public static String TRIPDETAILS = "trip_receipt_detail";
	/**
	 * PASTRIDE and FUTURERIDE hold the same text, so as keys or method names they cannot be told
	 * apart.
	 */
	public static String PASTRIDE = "driver_trip_details";
	public static String FUTURERIDE = "driver_trip_details";
	public static String STATUS = "driver_status";
	public static String ACCEPTRIDE = "accept_ride";
	public static String STORED_TRIP = "trip_currunt";
	public static final String LOGIN = "driver_login";
	public static final String SIGNUP = "signup";
	public static final String FORGOTPASS = "forgot_password";
	public static String MEMBERDATA = "tripmemberData";
	public static String DROPOFFMETH = "drop_off_ride";
	public static String LOGOUT = "driver_logout";
	public static final String TRIPDATA = "user_trip";
	public static String CHECKTRIP = "check_trip";
	public static String DRIVERLATLANUPDATE = "driver_lat_long_update";
	public static String MEMBERDETAILS = "member_details";
	public static String DRIVER_DETAILS = "driver_details";
	public static final String PICKUP = "user_pickup";
	public static final String DROPOFF = "user_dropoff";
	public static String MEMBERID = "member_id";
	public static String PUSHSTUS = "push_stus";
	public static String ORDERID = "push_orderId";
	public static String ISINRIDE = "is_in_ride";
	
	public static String DRIVERARIVVED = "driver_arrived";
	public static String DRIVERAPSTATUS = "driver_ap_status";
	public static String DRIVERPICKEDUP = "driver_pickup";
	public static String CANCEL_FUTURE_TRIP = "cancel_future_trip";
	/**
	 * Built from MAINURL like the other URLs, but without a trailing "?", so parameters cannot be
	 * appended to it directly.
	 */
	public static final String CRASH_CALL = MAINURL + "ws/crashcall.php";
	public static String ISLOGIN = "is_login_in_app";
	public static String RECEIPT_DATA = "final_receipt_data";
	
}

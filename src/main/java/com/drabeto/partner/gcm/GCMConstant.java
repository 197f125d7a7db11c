/*
 * Constants for the GCM code; USERDATA names the private preferences file in which GCMSettings
 * keeps the registration id.
 */
package com.drabeto.partner.gcm;

public class GCMConstant {

	public static final String SUCESS = "1";
	public static final int INTSUCESS = 1;
	public static final int INTERROR = -1;
	public static final String USERDATA = "userdata";
	public static final String PROJECTNUMBER = "YOUR_GCM_SENDER_ID";
	public static final String GCMDB = "GCMDATA";
}

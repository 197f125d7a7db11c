/*
 * Gson reads it from member_data of a trip reply and as the data of a member-details reply. The
 * position comes as lattitude and longitude strings, null when absent.
 */
package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The member of a trip and where the member is.
 */
public class TripDetailsMemberData {

	private String id;
	private String name;
	private String phoneno;
	@SerializedName("profile_image")
	private String profileImage;
	private String lattitude;
	private String longitude;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public String getLattitude() {
		return lattitude;
	}

	public String getLongitude() {
		return longitude;
	}
}

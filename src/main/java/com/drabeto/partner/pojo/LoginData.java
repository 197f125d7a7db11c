package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in driver, kept as JSON under "stored_user".
 */
public class LoginData {

	private String id;
	private String name;
	@SerializedName("profile_image")
	private String profileImage;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProfileImage() {
		return profileImage;
	}
}

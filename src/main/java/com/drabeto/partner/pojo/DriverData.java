/*
 * Login data plus email, phone and car fields; taxi_id and car_type arrive under those snake_case
 * JSON keys and map to camel-case fields.
 */
package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

public class DriverData extends LoginData {

	private String email;
	private String phoneno;
	@SerializedName("taxi_id")
	private String taxiId;
	@SerializedName("car_type")
	private String carType;

	public String getEmail() {
		return email;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public String getTaxiId() {
		return taxiId;
	}

	public String getCarType() {
		return carType;
	}
}

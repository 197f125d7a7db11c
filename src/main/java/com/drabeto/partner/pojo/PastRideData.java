/*
 * Extends TripDetailsData with four String fields: trip time, base fare, and the member's name and
 * phone, each mapped from a snake_case JSON key. DropOffData and FutureRideData build on it.
 */
package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the driver's trip list, with its fare and member.
 */
public class PastRideData extends TripDetailsData {

	@SerializedName("trip_datetime")
	private String tripDatetime;
	@SerializedName("base_fare")
	private String base_fare;
	@SerializedName("member_name")
	private String member_name;
	@SerializedName("member_phone")
	private String member_phone;

	public String getTripDatetime() {
		return tripDatetime;
	}

	public String getBase_fare() {
		return base_fare;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getMember_phone() {
		return member_phone;
	}
}

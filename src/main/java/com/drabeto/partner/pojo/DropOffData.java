/*
 * Adds start and end times, duration and the fare split to the trip-list row it extends; Gson
 * turns JSON numbers into text, so every value is a String.
 */
package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The receipt of a finished trip; times are UTC, the duration in minutes.
 */
public class DropOffData extends PastRideData {

	@SerializedName("trip_start_time")
	private String tripStartTime;
	@SerializedName("trip_end_time")
	private String tripEndTime;
	@SerializedName("trip_duration")
	private String tripDuration;
	@SerializedName("trip_duration_fare")
	private String tripDurationFare;
	@SerializedName("distance_fare")
	private String distanceFare;

	/**
	 * Same value as getBase_fare(), under a camel-case name.
	 */
	public String getBaseFare() {
		return getBase_fare();
	}

	public String getTripStartTime() {
		return tripStartTime;
	}

	public String getTripEndTime() {
		return tripEndTime;
	}

	public String getTripDuration() {
		return tripDuration;
	}

	public String getTripDurationFare() {
		return tripDurationFare;
	}

	public String getDistanceFare() {
		return distanceFare;
	}
}

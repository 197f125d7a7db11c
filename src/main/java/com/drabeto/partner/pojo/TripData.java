package com.drabeto.partner.pojo;

/**
 * The trip being driven, kept as JSON under "user_trip".
 */
public class TripData {

	private String tripId;
	private String distance;

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}

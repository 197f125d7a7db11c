/*
 * Holds one trip as Gson reads it: ids, status code, pickup and drop-off address and coordinates,
 * distance, total amount and later-ride date. Every field is a String, coordinates included, so
 * they must be parsed before use as numbers. A key missing from the reply leaves its field null.
 */
package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A trip: status "w" waiting for a driver, "p" a ride in progress, "lr" a later ride taken,
 * "co" completed, "ca" cancelled.
 */
public class TripDetailsData {

	private String id;
	private String status;
	@SerializedName("member_id")
	private String memberId;
	@SerializedName("pickup_address")
	private String pickupAddress;
	/**
	 * The JSON key is spelled pickup_lattitude; the serialized name must match it exactly or the
	 * field stays null.
	 */
	@SerializedName("pickup_lattitude")
	private String pickupLattitude;
	@SerializedName("pickup_longitude")
	private String pickupLongitude;
	@SerializedName("dropoff_address")
	private String dropoffAddress;
	@SerializedName("dropoff_lattitude")
	private String dropoffLattitude;
	@SerializedName("dropoff_longitude")
	private String dropoffLongitude;
	private String distance;
	private String totalamount;
	@SerializedName("laterride_date")
	private String laterrideDate;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getPickupAddress() {
		return pickupAddress;
	}

	public String getPickupLattitude() {
		return pickupLattitude;
	}

	public String getPickupLongitude() {
		return pickupLongitude;
	}

	public String getDropoffAddress() {
		return dropoffAddress;
	}

	public String getDropoffLattitude() {
		return dropoffLattitude;
	}

	public String getDropoffLongitude() {
		return dropoffLongitude;
	}

	public String getDistance() {
		return distance;
	}

	public String getTotalamount() {
		return totalamount;
	}

	public String getLaterrideDate() {
		return laterrideDate;
	}
}

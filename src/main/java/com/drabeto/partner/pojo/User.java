/*
 * Gathers request parameters through setters, and toHashMap flattens them through Gson. Gson
 * leaves out null fields by default, so the map holds only the fields that were set. Keys are the
 * serialized names where one is given (device_type, device_id, profile_image) and the field names
 * otherwise.
 */
package com.drabeto.partner.pojo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * What a request sends; each task reads the fields it needs.
 */
public class User {

	/**
	 * id is reused per request: the driver's id for location updates, the member's id for member
	 * lookups.
	 */
	private String id;
	private String email;
	private String password;
	private String lattitude;
	private String longitude;
	/**
	 * Gson writes this under device_type, and toHashMap keeps that key.
	 */
	@SerializedName("device_type")
	private String deviceType;
	@SerializedName("device_id")
	private String deviceId;
	private String status;
	/**
	 * These snake_case names are the wire keys as they stand, since no serialized name overrides
	 * them.
	 */
	private String trip_id;
	private String member_id;
	private String driver_id;
	private String dropoff_address;
	private String dropoff_lattitude;
	private String dropoff_longitude;
	private String distance;
	private String rat;
	private String comment;
	@SerializedName("profile_image")
	private String profileImage;
	/**
	 * Has only a setter, yet it is sent like the other fields whenever it is set.
	 */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLattitude() {
		return lattitude;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrip_id() {
		return trip_id;
	}

	public void setTrip_id(String trip_id) {
		this.trip_id = trip_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public String getDropoff_address() {
		return dropoff_address;
	}

	public void setDropoff_address(String dropoff_address) {
		this.dropoff_address = dropoff_address;
	}

	public String getDropoff_lattitude() {
		return dropoff_lattitude;
	}

	public void setDropoff_lattitude(String dropoff_lattitude) {
		this.dropoff_lattitude = dropoff_lattitude;
	}

	public String getDropoff_longitude() {
		return dropoff_longitude;
	}

	public void setDropoff_longitude(String dropoff_longitude) {
		this.dropoff_longitude = dropoff_longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRat() {
		return rat;
	}

	public void setRat(String rat) {
		this.rat = rat;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The fields that are set, under the keys the backend reads.
	 */
	public Map<String, String> toHashMap() {
		// A new map is built on each call; HashMap gives no key order.
		Map<String, String> map = new HashMap<String, String>();
		// Example: after only setId("7") and setLattitude("1.5") the map is {id=7, lattitude=1.5};
		// every other field is left null and so is absent.
		for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(this).getAsJsonObject().entrySet()) {
			// getAsString works only on scalar values, so a nested object or array field would
			// throw here; new fields must stay Strings or primitives.
			map.put(entry.getKey(), entry.getValue().getAsString());
		}
		return map;
	}
}

package com.drabeto.partner.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * A pin of the ride (pick up or drop off), kept as JSON under user_pickup / user_dropoff.
 */
public class MarkerData {

	private LatLng latLng;
	private String address;
	private int icon;
	private String type;

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setType(String type) {
		this.type = type;
	}
}

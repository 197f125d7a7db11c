/*
 * A trip reply whose member sits beside data, under member_data, not inside the trip.
 */
package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

public class TripDetailsHeader extends BaseHeader<TripDetailsData> {

	@SerializedName("member_data")
	private TripDetailsMemberData memberData;

	public TripDetailsMemberData getMemberData() {
		return memberData;
	}
}

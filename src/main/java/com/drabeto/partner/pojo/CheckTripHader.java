/*
 * A backend reply whose data is one trip, a TripDetailsData.
 */
package com.drabeto.partner.pojo;

public class CheckTripHader extends BaseHeader<TripDetailsData> {
}

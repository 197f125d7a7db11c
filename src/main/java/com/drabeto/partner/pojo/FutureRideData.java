/*
 * A trip-list row; getLaterride_date() returns getLaterrideDate() under another name.
 */
package com.drabeto.partner.pojo;

public class FutureRideData extends PastRideData {

	public String getLaterride_date() {
		return getLaterrideDate();
	}
}

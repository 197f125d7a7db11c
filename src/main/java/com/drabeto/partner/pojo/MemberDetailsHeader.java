/*
 * A backend reply whose data is one TripDetailsMemberData: member and position.
 */
package com.drabeto.partner.pojo;

public class MemberDetailsHeader extends BaseHeader<TripDetailsMemberData> {
}

/*
 * A backend reply whose data is a DriverData: login plus car fields.
 */
package com.drabeto.partner.pojo;

public class DriverHeader extends BaseHeader<DriverData> {
}

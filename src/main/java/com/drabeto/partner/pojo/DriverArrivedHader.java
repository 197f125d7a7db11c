/*
 * A backend reply whose data is left as an untyped Object.
 */
package com.drabeto.partner.pojo;

public class DriverArrivedHader extends BaseHeader<Object> {
}

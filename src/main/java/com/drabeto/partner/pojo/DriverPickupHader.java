/*
 * A backend reply whose data Gson reads as a plain Object.
 */
package com.drabeto.partner.pojo;

public class DriverPickupHader extends BaseHeader<Object> {
}

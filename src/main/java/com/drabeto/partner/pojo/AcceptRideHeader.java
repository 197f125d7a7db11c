/*
 * A backend reply whose data Gson leaves as an untyped Object.
 */
package com.drabeto.partner.pojo;

public class AcceptRideHeader extends BaseHeader<Object> {
}

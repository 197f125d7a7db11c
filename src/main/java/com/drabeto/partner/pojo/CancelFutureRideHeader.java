/*
 * A backend reply with untyped data; only success, msg and method are typed.
 */
package com.drabeto.partner.pojo;

public class CancelFutureRideHeader extends BaseHeader<Object> {
}

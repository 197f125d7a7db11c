/*
 * A backend reply with untyped data; the typed fields are success, msg and method.
 */
package com.drabeto.partner.pojo;

public class DriverLogoutHeader extends BaseHeader<Object> {
}

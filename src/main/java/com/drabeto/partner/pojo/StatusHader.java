/*
 * A backend reply with untyped data; success, msg and method are typed.
 */
package com.drabeto.partner.pojo;

public class StatusHader extends BaseHeader<Object> {
}

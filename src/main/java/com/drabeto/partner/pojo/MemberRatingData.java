/*
 * A whole backend reply with untyped data, not a data payload.
 */
package com.drabeto.partner.pojo;

public class MemberRatingData extends BaseHeader<Object> {
}

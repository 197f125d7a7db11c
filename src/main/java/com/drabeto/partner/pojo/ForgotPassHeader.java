/*
 * A backend reply with untyped data; callers read success and msg.
 */
package com.drabeto.partner.pojo;

public class ForgotPassHeader extends BaseHeader<Object> {
}

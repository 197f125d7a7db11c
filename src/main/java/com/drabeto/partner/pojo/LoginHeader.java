/*
 * A backend reply whose data is the driver's LoginData.
 */
package com.drabeto.partner.pojo;

public class LoginHeader extends BaseHeader<LoginData> {
}

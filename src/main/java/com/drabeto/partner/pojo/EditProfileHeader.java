/*
 * A backend reply carrying a LoginData, the same shape as login.
 */
package com.drabeto.partner.pojo;

public class EditProfileHeader extends BaseHeader<LoginData> {
}

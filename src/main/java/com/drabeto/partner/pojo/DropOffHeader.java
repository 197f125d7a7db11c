/*
 * A backend reply whose data is a single DropOffData receipt.
 */
package com.drabeto.partner.pojo;

public class DropOffHeader extends BaseHeader<DropOffData> {
}

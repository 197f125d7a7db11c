/*
 * A backend reply whose data stays untyped; success, msg and method remain.
 */
package com.drabeto.partner.pojo;

public class LatLanUpdateHader extends BaseHeader<Object> {
}

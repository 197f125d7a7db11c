/*
 * A backend reply whose data is a list of PastRideData rows.
 */
package com.drabeto.partner.pojo;

import java.util.List;

public class PastRideHeader extends BaseHeader<List<PastRideData>> {
}

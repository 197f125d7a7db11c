/*
 * A backend reply whose data is a list of FutureRideData rows.
 */
package com.drabeto.partner.pojo;

import java.util.List;

public class FutureRideHeader extends BaseHeader<List<FutureRideData>> {
}

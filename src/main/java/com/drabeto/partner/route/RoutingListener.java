/*
 * Routing calls these on the main thread: start first, then failure or success.
 */
package com.drabeto.partner.route;

import com.google.android.gms.maps.model.PolylineOptions;

public interface RoutingListener {

    void onRoutingStart();

    void onRoutingFailure();

    void onRoutingSuccess(PolylineOptions mPolyOptions, Route route);
}

/*
 * Stand-in for Google Play services' UiSettings.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}

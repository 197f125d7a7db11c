/*
 * Stand-in for Google Play services' UiSettings.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}

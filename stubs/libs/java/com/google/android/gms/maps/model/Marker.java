/* Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): one marker a GoogleMap stand-in holds. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> map;
    private boolean infoWindowShown;

    /** Made by the GoogleMap stand-in, which passes its own list of markers. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        map.remove(this);
    }
}

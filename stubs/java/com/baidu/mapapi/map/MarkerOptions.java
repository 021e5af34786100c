// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MarkerOptions): holds only what the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Markers of the stand-in map do not move. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}

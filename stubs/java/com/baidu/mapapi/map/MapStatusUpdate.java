// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate): holds only what the app calls, a map status to move to.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}

// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory): holds only what the app calls.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}

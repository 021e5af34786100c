// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptorFactory): holds only what the app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}

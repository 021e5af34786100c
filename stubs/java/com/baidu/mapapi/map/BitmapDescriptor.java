// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): holds only what the app calls, a marker picture by resource id.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final int resId;
    Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}

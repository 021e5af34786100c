// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): holds only what the app calls; draws a plain ground and the markers, no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Places each marker around the centre by a flat projection of the zoom level (256 px per world
 * at zoom 0, doubling per level).
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.status == null || map.status.target == null) return;
        double pixelsPerDegree = 256 * Math.pow(2, map.status.zoom) / 360;
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null || marker.icon == null) continue;
            if (marker.icon.bitmap == null) marker.icon.bitmap = BitmapFactory.decodeResource(getResources(), marker.icon.resId);
            Bitmap icon = marker.icon.bitmap;
            if (icon == null) continue;
            float x = (float) (getWidth() / 2 + (marker.position.longitude - map.status.target.longitude) * pixelsPerDegree);
            float y = (float) (getHeight() / 2 - (marker.position.latitude - map.status.target.latitude) * pixelsPerDegree);
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }
}

/*
 * Starts the Baidu location client and waits for the first usable fix. init builds a client with
 * the shared listener and the options below, then starts it. On an accepted fix the listener
 * stores both coordinates as strings, calls the app's initNetManager and stops the client, so
 * polling ends. Failed results are only logged while the client keeps requesting.
 */
package com.evsanix.viponetoone.managers;

import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.AppController;

public class VipLocationManager {
    /**
     * Null until init runs; each later init call replaces it with a new client.
     */
    @Nullable
    private LocationClient locationClient = null;
    /**
     * Created once per manager, so a client built by a later init reuses this same listener
     * object.
     */
    private BDLocationListener locationListener = new MyLocationListener();

    private VipLocationManager() {
    }

    static class SingletonHolder {
        private static final VipLocationManager INSTANCE = new VipLocationManager();

        private SingletonHolder() {
        }
    }

    public synchronized static VipLocationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init() {
        J_Log.d("J_LOCATION", "启动定位动能------");
        locationClient = new LocationClient(AppController.getInstance());
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setScanSpan(5000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setNeedDeviceDirect(true);
        //可选，设置是否需要设备方向
        option.setOpenGps(true);//可选，设置是否开启Gps定位

        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            J_Log.d("J_LOCATION", "获取定位结果------");
            if (location == null) {
                J_Log.d("J_LOCATION", "获取定位结果------异常");
                return;
            }
            int errorCode = location.getLocType();
            String lng = location.getLongitude() + "";
            String lat = location.getLatitude() + "";
            // Accepts only loc types 61 and 161. "4.9E-324" is the string form of
            // Double.MIN_VALUE, so a result with that value in either coordinate is rejected even
            // when its type matches.
            if ((61 == errorCode || 161 == errorCode) && !"4.9E-324".equals(lng) && !"4.9E-324".equals(lat)) {//定位成功了
                SharedPreUtil.save("longitude", lng);
                SharedPreUtil.save("latitude", lat);
                J_Log.d("J_LOCATION", "获取定位结果------定位成功-lng:" + lng + "---lat:" + lat);
                // Runs only after both coordinates are saved.
                AppController.getInstance().initNetManager();
                // Stopping the client here means no further results arrive unless init is called
                // again.
                if (locationClient != null) {//定位成功了,就没必要继续定位了
                    J_Log.d("J_LOCATION", "关闭定位------");
                    locationClient.stop();
                }
            } else {
                J_Log.d("J_LOCATION", "获取定位结果------定位失败:" + errorCode + "--lng:" + lng + "|lat:" + lat);
            }
        }
    }
}

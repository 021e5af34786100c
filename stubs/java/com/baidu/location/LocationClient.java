// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): holds only what the app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands on Android's LocationManager: start() reports the last known location at once and then
 * each update, as BDLocation (a "gps" fix is TypeGpsLocation, any other TypeNetWorkLocation), with
 * the city and address from Geocoder when the option asks for an address. With no provider to
 * ask (none enabled, or no permission) it reports one failed result (type 62). Callbacks arrive
 * on the main thread.
 */
public class LocationClient {

    private static final int NO_LOCATION = 62;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        Location last = null;
        try {
            if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
            }
            for (String provider : providers) {
                // A scan span under 1000 ms, 0 included, still gives repeating updates here, at
                // least 1000 ms apart; in the Baidu SDK a span under 1000 means a single fix.
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            providers.clear();
        }
        final Location first = last;
        final boolean none = providers.isEmpty();
        if (first != null || none) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!started) return;
                    if (first != null) {
                        report(first);
                    } else {
                        BDLocation failed = new BDLocation();
                        failed.locType = NO_LOCATION;
                        deliver(failed);
                    }
                }
            });
        }
    }

    public void stop() {
        if (!started) return;
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    private void report(Location location) {
        if (!started) return;
        BDLocation result = new BDLocation();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        // The address comes from Android's Geocoder here, not from the Baidu service, so with no
        // Geocoder, no match or an IOException, city and addrStr stay null even though the option
        // asked for them.
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    result.city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                    result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : result.city;
                }
            } catch (IOException e) {
                // no address then
            }
        }
        deliver(result);
    }

    private void deliver(BDLocation result) {
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }
}

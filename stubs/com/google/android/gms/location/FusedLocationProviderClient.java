// Stand-in for Play services' FusedLocationProviderClient: hands on to Android's LocationManager
// (Robolectric's ShadowLocationManager stands for the device). A request listens on the GPS and
// network providers that are enabled, first delivers the last known fix if there is one, then
// each new fix, as a LocationResult on the given looper (the caller's when null), until the
// request's number of updates is reached or the callback is removed.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Map<LocationCallback, Updates> active = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Updates updates = new Updates(callback, request.getNumUpdates());
        active.put(callback, updates);

        Location last = null;
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                locationManager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), 0f, updates, target);
            }
        }
        if (last != null) {
            Location first = last;
            new Handler(target).post(() -> updates.onLocationChanged(first));
        }
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Updates updates = active.remove(callback);
        if (updates != null) {
            updates.stop();
        }
        return Task.forResult(null);
    }

    private final class Updates implements LocationListener {
        private final LocationCallback callback;
        private final int numUpdates;
        private int delivered;
        private boolean stopped;

        Updates(LocationCallback callback, int numUpdates) {
            this.callback = callback;
            this.numUpdates = numUpdates;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped) {
                return;
            }
            delivered++;
            if (delivered >= numUpdates) {
                active.remove(callback);
                stop();
            }
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        void stop() {
            stopped = true;
            locationManager.removeUpdates(this);
        }
    }
}

// Stand-in for Play services' LocationRequest: priority, interval, fastest interval and number of
// updates (unset: every fix, without limit), read by the fused location stand-in (FusedLocationProviderClient).
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval;
    private long fastestInterval = -1;
    private int numUpdates = Integer.MAX_VALUE;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    // Shortest time between two fixes: the fastest interval when set, else the interval.
    public long getMinUpdateIntervalMillis() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }

    public int getNumUpdates() {
        return numUpdates;
    }
}

// Stand-in for Play services' LocationRequest: priority, interval, fastest interval and number of
// updates (unset: every fix, without limit), read by the fused location stand-in (N3.i_2).
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval;
    private long fastestInterval = -1;
    private int numUpdates = Integer.MAX_VALUE;

    private LocationRequest() {
    }

    // create
    public static LocationRequest a() {
        return new LocationRequest();
    }

    // setPriority
    public LocationRequest g0(int priority) {
        this.priority = priority;
        return this;
    }

    // setInterval
    public LocationRequest d0(long millis) {
        this.interval = millis;
        return this;
    }

    // setFastestInterval
    public LocationRequest c0(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    // setNumUpdates
    public LocationRequest f0(int numUpdates) {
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

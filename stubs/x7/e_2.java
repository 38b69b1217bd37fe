// Stand-in for osmdroid's GeoPoint (renamed x7.e_2): a latitude/longitude pair.
package x7;

public class e_2 {
    /** Mean Earth radius in metres. */
    static final double EARTH_RADIUS_M = 6371008.8;

    private final double latitude;
    private final double longitude;

    public e_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** distanceToAsDouble: great-circle distance in metres (haversine). */
    public double c(e_2 other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLon = Math.toRadians(other.longitude - longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}

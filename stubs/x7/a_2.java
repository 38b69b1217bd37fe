// Stand-in for osmdroid's BoundingBox (renamed x7.a_2): north/east/south/west in degrees.
package x7;

import java.util.List;

public class a_2 {
    private final double north;
    private final double east;
    private final double south;
    private final double west;

    public a_2(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }

    /** fromGeoPoints: the smallest box holding every point. */
    public static a_2 c(List<? extends e_2> points) {
        double n = -90, s = 90, e = -180, w = 180;
        for (e_2 p : points) {
            n = Math.max(n, p.getLatitude());
            s = Math.min(s, p.getLatitude());
            e = Math.max(e, p.getLongitude());
            w = Math.min(w, p.getLongitude());
        }
        return new a_2(n, e, s, w);
    }

    /** getLatNorth */
    public double k() {
        return north;
    }

    /** getLatSouth */
    public double l() {
        return south;
    }

    /** getLonEast */
    public double o() {
        return east;
    }

    /** getLonWest */
    public double q() {
        return west;
    }

    /** getLatitudeSpan */
    public double n() {
        return north - south;
    }

    /** getLongitudeSpan */
    public double v() {
        return east - west;
    }

    @Override
    public String toString() {
        return "N:" + north + "; E:" + east + "; S:" + south + "; W:" + west;
    }
}

// Stand-in for osmdroid's TileSourceFactory and its tile sources: the map
// stand-in draws no tiles, so a source is only a name the map keeps.
package org.osmdroid.tileprovider.tilesource;

public final class TileSourceFactory {
    public static final TileSourceFactory MAPNIK = new TileSourceFactory("a");
    public static final TileSourceFactory ChartbundleWAC = new TileSourceFactory("h");

    private final String name;

    private TileSourceFactory(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

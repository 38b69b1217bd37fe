// Stand-in for osmdroid's TileSourceFactory (renamed v7.f_2) and its tile sources: the map
// stand-in draws no tiles, so a source is only a name the map keeps.
package v7;

public final class f_2 {
    public static final f_2 a = new f_2("a");
    public static final f_2 h = new f_2("h");

    private final String name;

    private f_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

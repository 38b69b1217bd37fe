// Stand-in for AdMob's AdSize: width and height in dp.
package S2;

import android.content.Context;
import android.util.DisplayMetrics;

public class h_2 {
    private final int width;
    private final int height;

    private h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Anchored adaptive banner for a width: 15% of the screen height, kept between 50 and 90 dp.
    public static h_2 a(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);
        int height = Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f)));
        return new h_2(width, height);
    }

    // getWidth
    public int d() {
        return width;
    }

    // getHeight
    public int b() {
        return height;
    }
}

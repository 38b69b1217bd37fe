// Stand-in for Play in-app review's ReviewManagerFactory.
package B4;

import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    // create
    public static c_2 a(Context context) {
        return new c_2();
    }
}

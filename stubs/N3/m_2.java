// Stand-in for Play services' LocationServices.
package N3;

import android.content.Context;

public final class m_2 {
    private m_2() {
    }

    // getFusedLocationProviderClient
    public static i_2 a(Context context) {
        return new i_2(context);
    }
}

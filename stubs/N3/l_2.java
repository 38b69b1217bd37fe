// Stand-in for Play services' LocationCallback.
package N3;

import com.google.android.gms.location.LocationResult;

public abstract class l_2 {
    public void onLocationResult(LocationResult result) {
    }
}

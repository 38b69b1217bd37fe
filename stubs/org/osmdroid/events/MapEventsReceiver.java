// Stand-in for osmdroid's MapEventsReceiver.
package org.osmdroid.events;

import org.osmdroid.util.GeoPoint;

public interface MapEventsReceiver {
    boolean singleTapConfirmedHelper(GeoPoint point);

    boolean longPressHelper(GeoPoint point);
}

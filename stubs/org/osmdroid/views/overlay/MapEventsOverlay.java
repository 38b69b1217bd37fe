// Stand-in for osmdroid's MapEventsOverlay: holds the receiver; the map
// stand-in takes no gestures, so it is never called.
package org.osmdroid.views.overlay;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.views.overlay.Overlay;

public class MapEventsOverlay extends Overlay {
    private final MapEventsReceiver receiver;

    public MapEventsOverlay(MapEventsReceiver receiver) {
        this.receiver = receiver;
    }
}

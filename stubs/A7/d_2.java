// Stand-in for osmdroid's MapEventsOverlay (renamed A7.d_2): holds the receiver; the map
// stand-in takes no gestures, so it is never called.
package A7;

import org.osmdroid.views.overlay.Overlay;

public class d_2 extends Overlay {
    private final r7.a_2 receiver;

    public d_2(r7.a_2 receiver) {
        this.receiver = receiver;
    }
}

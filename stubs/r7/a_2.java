// Stand-in for osmdroid's MapEventsReceiver (renamed r7.a_2).
package r7;

import x7.e_2;

public interface a_2 {
    /** singleTapConfirmedHelper */
    boolean a(e_2 point);

    /** longPressHelper */
    boolean b(e_2 point);
}

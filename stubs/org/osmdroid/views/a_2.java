// Stand-in for osmdroid's CustomZoomButtonsController (renamed org.osmdroid.views.a_2): keeps
// the visibility; the map stand-in draws no zoom buttons.
package org.osmdroid.views;

public class a_2 {
    private f_2 visibility;

    /** setVisibility */
    public void q(f_2 visibility) {
        this.visibility = visibility;
    }

    /** Visibility */
    public enum f_2 {
        NEVER
    }
}

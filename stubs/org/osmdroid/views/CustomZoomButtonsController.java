// Stand-in for osmdroid's CustomZoomButtonsController: keeps
// the visibility; the map stand-in draws no zoom buttons.
package org.osmdroid.views;

public class CustomZoomButtonsController {
    private Visibility visibility;

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public enum Visibility {
        NEVER
    }
}

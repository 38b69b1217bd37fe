// Stand-in for osmdroid's MarkerInfoWindow: the info window of a marker; shows its
// title and snippet in the layout's views named bubble_title and bubble_description, if any.
package org.osmdroid.views.overlay.infowindow;

import android.view.View;
import android.widget.TextView;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class MarkerInfoWindow extends InfoWindow {
    protected Marker mMarkerRef;

    public MarkerInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
    }

    public MarkerInfoWindow(View view, MapView mapView) {
        super(view, mapView);
    }

    @Override
    public void onOpen(Object item) {
        mMarkerRef = (Marker) item;
        setText("bubble_title", mMarkerRef.getTitle());
        setText("bubble_description", mMarkerRef.getSnippet());
    }

    @Override
    public void onClose() {
        mMarkerRef = null;
    }

    public Marker getMarkerReference() {
        return mMarkerRef;
    }

    private void setText(String idName, String text) {
        int id = mView.getResources().getIdentifier(idName, "id", mView.getContext().getPackageName());
        View view = id != 0 ? mView.findViewById(id) : null;
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}

// Stand-in for osmdroid's InfoWindow: a view shown on the map at a position while
// open; open/close keep the state.
package org.osmdroid.views.overlay.infowindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public abstract class InfoWindow {
    protected View mView;
    protected MapView mMapView;
    protected boolean mIsVisible;
    protected Object mRelatedObject;

    public InfoWindow(int layoutResId, MapView mapView) {
        this(LayoutInflater.from(mapView.getContext()).inflate(layoutResId, mapView, false), mapView);
    }

    public InfoWindow(View view, MapView mapView) {
        mView = view;
        mMapView = mapView;
    }

    /** Fills the view for the item being opened. */
    public abstract void onOpen(Object item);

    public abstract void onClose();

    /** Shows the view on the map at the position, moved by the offsets (pixels). */
    public void open(Object item, GeoPoint position, int offsetX, int offsetY) {
        close();
        mRelatedObject = item;
        onOpen(item);
        mMapView.addView(mView, new MapView.LayoutParams(position, offsetX, offsetY));
        mIsVisible = true;
    }

    public void close() {
        if (mIsVisible) {
            mIsVisible = false;
            ((ViewGroup) mView.getParent()).removeView(mView);
            onClose();
        }
    }

    public boolean isOpen() {
        return mIsVisible;
    }

    public View getView() {
        return mView;
    }

    public MapView getMapView() {
        return mMapView;
    }

    public Object getRelatedObject() {
        return mRelatedObject;
    }
}

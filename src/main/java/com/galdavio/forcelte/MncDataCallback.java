/*
 * Second step of the cell lookup. It keeps the lat, lon and radio taken from CellDataCallback's
 * answer. On a readable operator answer it opens LocationMapFragment with the operator name and a
 * country line, on the UI thread. Failures reuse CellDataCallback.fail with the same two messages.
 */
package com.galdavio.forcelte;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the operator lookup (/api/mncdata): opens the map of the looked-up cell with its
 * operator's name and country.
 */
public class MncDataCallback implements Callback {
    private final MainActivity activity;
    private final double lat;
    private final double lon;
    private final String radio;

    public MncDataCallback(MainActivity activity, double lat, double lon, String radio) {
        this.activity = activity;
        this.lat = lat;
        this.lon = lon;
        this.radio = radio;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CellDataCallback.fail(activity, R.string.lookup_failed);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // As in CellDataCallback, an error status is shown as cell_not_found, not lookup_failed.
        if (!response.isSuccessful()) {
            CellDataCallback.fail(activity, R.string.cell_not_found);
            return;
        }
        try {
            // Parsing happens on OkHttp's thread; only the finished strings cross to the UI
            // thread.
            JSONObject operator = new JSONObject(response.body().string());
            String name = operator.getString("operator_name");
            // For example, country "Italy" with mcc 222 and mnc 10 gives "Italy (222 / 10)".
            // getInt throws JSONException when a value is missing or not numeric.
            String info = operator.getString("country") + " (" + operator.getInt("mcc") + " / " + operator.getInt("mnc") + ")";
            activity.runOnUiThread(() -> activity.showFragmentWithLocation(
                    new LocationMapFragment(), "location_map_fragment", lat, lon, radio, name, info));
        } catch (JSONException e) {
            CellDataCallback.fail(activity, R.string.cell_not_found);
        }
    }
}

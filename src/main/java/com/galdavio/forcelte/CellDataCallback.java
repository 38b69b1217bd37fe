/*
 * OkHttp calls both callback methods on a background thread, so every UI step goes through
 * runOnUiThread. If the body is JSON with lat, lon and radio, fetchMncData runs with the mcc and
 * mnc given at construction. A network failure leads to fail with lookup_failed. A non-2xx status,
 * or a field that is missing or of the wrong type, leads to fail with cell_not_found.
 */
package com.galdavio.forcelte;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the cell lookup (/api/forcelte): the cell's position and radio; then the operator is
 * looked up (fetchMncData). A failed lookup clears the progress bar and says so.
 */
public class CellDataCallback implements Callback {
    private final MainActivity activity;
    private final String mcc;
    private final String mnc;

    public CellDataCallback(MainActivity activity, String mcc, String mnc) {
        this.activity = activity;
        this.mcc = mcc;
        this.mnc = mnc;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(activity, R.string.lookup_failed);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An error status is reported like an unreadable answer (cell_not_found), not like a
        // network failure.
        if (!response.isSuccessful()) {
            fail(activity, R.string.cell_not_found);
            return;
        }
        try {
            // The body is read on the callback thread; only the parsed values cross to the UI
            // thread. getDouble and getString throw JSONException when a key is missing.
            JSONObject cell = new JSONObject(response.body().string());
            double lat = cell.getDouble("lat");
            double lon = cell.getDouble("lon");
            String radio = cell.getString("radio");
            activity.runOnUiThread(() -> activity.fetchMncData(mcc, mnc, lat, lon, radio));
        } catch (JSONException e) {
            fail(activity, R.string.cell_not_found);
        }
    }

    /**
     * Package-visible and static so MncDataCallback can reuse it. It stops the progress indicator
     * before showing the error, so a failed lookup never leaves the spinner running.
     */
    static void fail(MainActivity activity, int messageId) {
        activity.runOnUiThread(() -> {
            activity.setProgress(false);
            activity.showMessage(activity.getString(R.string.error_message), activity.getString(messageId), true);
        });
    }
}

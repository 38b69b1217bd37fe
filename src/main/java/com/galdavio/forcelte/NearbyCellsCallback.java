/*
 * On OkHttp's callback thread the body is read as a raw JSON string, which is not parsed here. It
 * is handed over on the UI thread to the activity-scoped NearbyCellsViewModel, the same instance
 * any fragment gets when it asks the activity's provider for that class. Both success and failure
 * clear the loading flag.
 */
package com.galdavio.forcelte;

import androidx.lifecycle.ViewModelProvider;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import ui.NearbyCellsViewModel;

/**
 * Answer of the nearby-cells lookup (/api/nearby_cells): the JSON goes to the cell map through
 * NearbyCellsViewModel, on the main thread; a failure ends the loading and says so.
 */
public class NearbyCellsCallback implements Callback {
    private final MainActivity activity;
    /**
     * Used only to prefix the log entry of a failed request.
     */
    private final String tag;

    public NearbyCellsCallback(MainActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only network failures are logged; an error status goes straight to failed() without a
        // log entry.
        logging.Logger.exception(e, tag + ": request failed");
        failed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            failed();
            return;
        }
        // Read before switching threads, so no network reading happens on the main thread.
        String json = response.body().string();
        activity.runOnUiThread(() -> {
            NearbyCellsViewModel model = viewModel();
            // The JSON is stored before loading is cleared, so anything reacting to the loading
            // change already finds the new data.
            model.setNearbyCellsJson(json);
            model.setLoading(false);
        });
    }

    private void failed() {
        activity.runOnUiThread(() -> {
            viewModel().setLoading(false);
            activity.showMessage(activity.getString(R.string.error_message), activity.getString(R.string.lookup_failed), true);
        });
    }

    /**
     * Called only inside runOnUiThread, which meets ViewModelProvider's main-thread requirement.
     * Each call returns the activity's existing instance.
     */
    private NearbyCellsViewModel viewModel() {
        return new ViewModelProvider(activity).get(NearbyCellsViewModel.class);
    }
}

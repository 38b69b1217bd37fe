package ui;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The nearby-cells lookup shared by the activity and the cell map: the server's JSON and whether a
 * lookup is running. The setters may be called from any thread.
 */
public class NearbyCellsViewModel extends ViewModel {
    private final MutableLiveData<String> nearbyCellsJson = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public LiveData<String> getNearbyCellsJson() {
        return nearbyCellsJson;
    }

    public void setNearbyCellsJson(String json) {
        set(nearbyCellsJson, json);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(boolean isLoading) {
        set(loading, isLoading);
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}

package main;

import androidx.lifecycle.ViewModel;

/**
 * The main screen's state: the splash stays while the loading state is 0, until start().
 */
public class MainViewModel extends ViewModel {
    private volatile int loadingState;

    public int getLoadingState() {
        return loadingState;
    }

    public void start() {
        loadingState = 1;
    }
}

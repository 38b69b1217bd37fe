package com.galdavio.forcelte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * About the app and its modes; opening it marks the information as read. It offers rating the app
 * and its Play Store page.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        activity.markInfoRead();
        view.findViewById(R.id.rate_button).setOnClickListener(v -> activity.showRateDialog());
        view.findViewById(R.id.play_store_button).setOnClickListener(v -> activity.openPlayStore(false, null));
    }
}

/*
 * Inflates the policy layout and gives both buttons one handler that differs only in its flag:
 * accept passes false and decline passes true. The flag is the parameter of
 * MainActivity.saveSdkConsent, where true means consent is not allowed. Either answer then leads
 * to the main menu.
 */
package com.galdavio.forcelte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The policy step of the SDK flow: the user accepts or declines the SDK's data collection, and the
 * main menu follows.
 */
public class AcceptPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accept_policy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes MainActivity hosts the fragment; any other host throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) getActivity();
        view.findViewById(R.id.accept_button).setOnClickListener(v -> answer(activity, false));
        view.findViewById(R.id.decline_button).setOnClickListener(v -> answer(activity, true));
    }

    /**
     * The main menu is swapped in first and the answer is stored second, so the stored flag is
     * written even though this fragment is already being replaced.
     */
    private void answer(MainActivity activity, boolean notAllowed) {
        activity.replaceFragment(new MainMenuFragment(), "force_lte_fragment");
        activity.saveSdkConsent(notAllowed);
    }
}

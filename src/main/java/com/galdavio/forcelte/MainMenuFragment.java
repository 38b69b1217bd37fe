/*
 * Shows the main menu. onAttach keeps the host context, onCreate opens the package-named
 * preferences and reads the enable_bl string, onCreateView inflates the layout and looks up the
 * views, and onViewCreated starts fade-in animations and wires the listeners. Each of the four
 * mode buttons calls MainActivity's incrementAdCounterIfNeeded, then setAdMode with a mode string,
 * then runCheckForMode; the middle two are debounced, while the first and last react to every
 * click. The info button and a multi-tap on the snake image hand other fragments to
 * replaceFragment.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrobex.sdk.core.repository.kpi.youtube.datasource.iframe.eOV.AbEEJJQTiR;
import com.google.android.material.button.MaterialButton;

import t4.ZK.UjmRPBcZBNiV;

import timber.log.Timber;

/**
 * MainMenuFragment handles the main menu screen of the app,
 * where users select different modes and access info.
 */
public class MainMenuFragment extends Fragment {

    /**
     * Every listener casts this to MainActivity, so the fragment works only inside that activity.
     */
    public Context context;
    public MaterialButton playButton, mode1Button, mode2Button, mode3Button, mode4Button, infoButton;
    public TextView subtitleText;
    /**
     * One Animation instance is shared by all the views. setAnimation on the play, mode1 and mode2
     * buttons only attaches it, while startAnimation on the others starts it at once.
     */
    public Animation fadeInAnimation;
    public ImageView snakeImage;
    public SharedPreferences prefs;

    /**
     * Stays "0" until onCreate reads "enable_bl" from preferences.
     */
    public String blockLevelPref = "0";

    public MainMenuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the fragment layout
        View v = inflater.inflate(R.layout.main_menu_fragment, container, false);

        // initialize views
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        snakeImage = v.findViewById(R.id.logo_snake);
        playButton = v.findViewById(R.id.play_button);
        playButton.setAnimation(fadeInAnimation);
        mode1Button = v.findViewById(R.id.mode1_button);
        mode2Button = v.findViewById(R.id.mode2_button);
        mode3Button = v.findViewById(R.id.mode3_button);
        mode4Button = v.findViewById(R.id.mode4_button);
        infoButton = v.findViewById(R.id.info_button);
        subtitleText = v.findViewById(R.id.main_menu_subtitle);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set click listener on snake image
        // five quick taps on the snake image open the snake game
        snakeImage.setOnClickListener(new MultiTapClickListener() {
            @Override
            public void onMultiTap(View v) {
                // Code to activate snake game
                ((MainActivity) context).replaceFragment(new SnakeFragment(), "snake_fragment");
            }
        });

        // mode1 button
        mode1Button.setAnimation(fadeInAnimation);
        // A plain listener, unlike modes 2 and 3, so rapid taps repeat all three calls.
        mode1Button.setOnClickListener(v -> {
            ((MainActivity) context).incrementAdCounterIfNeeded();
            ((MainActivity) context).setAdMode("A11minus");
            ((MainActivity) context).runCheckForMode();
        });

        // mode2 button
        mode2Button.setAnimation(fadeInAnimation);
        // A click within 600 ms of the previous click is dropped, and dropped clicks also reset
        // the timer. For example, clicks at t, t+400 and t+800 run the calls only for the first
        // one.
        mode2Button.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((MainActivity) context).incrementAdCounterIfNeeded();
                ((MainActivity) context).setAdMode("A11");
                ((MainActivity) context).runCheckForMode();
            }
        });

        // mode3 button
        mode3Button.startAnimation(fadeInAnimation);
        // Same debounced sequence as mode 2, passing a mode string taken from an imported
        // constant.
        mode3Button.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((MainActivity) context).incrementAdCounterIfNeeded();
                ((MainActivity) context).setAdMode(AbEEJJQTiR.VCnEvpaggroBw);
                ((MainActivity) context).runCheckForMode();
            }
        });

        // mode4 button
        mode4Button.startAnimation(fadeInAnimation);
        mode4Button.setOnClickListener(v -> {
            ((MainActivity) context).incrementAdCounterIfNeeded();
            ((MainActivity) context).setAdMode(UjmRPBcZBNiV.NoTgntMOivK);
            ((MainActivity) context).runCheckForMode();
        });

        // info button
        infoButton.startAnimation(fadeInAnimation);
        infoButton.setOnClickListener(v -> {
            ((MainActivity) context).replaceFragment(new InfoFragment(), "info_fragment");
        });


        // subtitle text
        subtitleText.startAnimation(fadeInAnimation);
        // Relies on prefs opened in onCreate, and a missing "ipa" key reads as false.
        Timber.tag("CAN_SHOW_BUY_PREM? --> ").i(String.valueOf(prefs.getBoolean("ipa", false)));

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the context stored by onAttach, which therefore must run before onCreate. The prefs opened here
        // are used later in onViewCreated.
        String name = context.getPackageName() + "_preferences";
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Read as a string with "0" as the default; a value stored under this key with another
        // type would make getString throw ClassCastException.
        blockLevelPref = prefs.getString("enable_bl", "0");
    }

}

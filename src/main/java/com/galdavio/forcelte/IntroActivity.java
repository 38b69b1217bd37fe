/*
 * Runs the first-launch intro. A ViewPager of three slides is tied to a TabLayout, and the tab
 * listener shows or hides the activity's buttons and texts for each page. The middle page requests
 * phone-state and location permissions through PermissionX. The last page shows the usage text
 * with a checkbox that reveals the start button. Start launches MainActivity and records the
 * isIntroOpnend flag in the package-named preferences, which onStop also does once the box is
 * ticked; back presses are ignored, and several public methods taking a View open fixed web
 * addresses.
 */
package com.galdavio.forcelte;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.permissionx.guolindev.PermissionX;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro Activity with State Management for Permission and Disclaimer Screens.
 */
public class IntroActivity extends AppCompatActivity {

    public CheckBox acceptCheckBox;
    public TextView usageText, welcomeText, splashText;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public IntroPagerAdapter pagerAdapter;
    public MaterialButton nextButton, startButton, skipButton, permissionButton;
    public ScrollView policyScroll;
    public SharedPreferences prefs;
    /**
     * Read back from the pager on every next-button click, so swipes between clicks are taken into
     * account.
     */
    public int currentPage = 0;

    /**
     * Runs when the Activity is created.
     * @param savedInstanceState is the saved instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide title and status bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Content is set only after both window requests, because requestWindowFeature throws once
        // content has been added.
        setContentView(R.layout.activity_intro);

        // initialize UI views
        nextButton = findViewById(R.id.next_button);
        startButton = findViewById(R.id.start_button);
        tabLayout = findViewById(R.id.tableLayout);
        skipButton = findViewById(R.id.skip_button);
        acceptCheckBox = findViewById(R.id.accept_checkbox);
        usageText = findViewById(R.id.accept_usage);
        policyScroll = findViewById(R.id.policy_scroll);
        welcomeText = findViewById(R.id.welcome_title);
        permissionButton = findViewById(R.id.permission_button);
        splashText = findViewById(R.id.splash_title);

        // The slide count drives the tab positions. With three slides, positions 2, 1 and 0 map to
        // the usage, permission and welcome pages in the tab listener, so adding a slide shifts
        // which page is which.
        List<IntroSlide> pages = new ArrayList<>();
        // add slides into List
        pages.add(new IntroSlide(getString(R.string.slide_one_title), getString(R.string.slide_one_sub_title), R.drawable.car_background_vector_1));
        pages.add(new IntroSlide(getString(R.string.slide_two_title), getString(R.string.slide_two_sub_title), R.drawable.track_background_vector));
        pages.add(new IntroSlide(getString(R.string.slide_three_title), getString(R.string.slide_three_sub_title), R.drawable.road_sign_vector_background));

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new IntroPagerAdapter(IntroActivity.this, pages); //set PagerAdapter with List of slides
        // Passing true makes the pager draw its pages from last to first while the transformer
        // animates them.
        viewPager.setPageTransformer(true, new IntroPageTransformer()); //set custom transformer
        viewPager.setAdapter(pagerAdapter);

        // connect the TabLayout with the ViewPager
        tabLayout.setupWithViewPager(viewPager);

        // set listener for the next button
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From page 2 the index becomes 3, and ViewPager clamps that to the last page.
                currentPage = viewPager.getCurrentItem();
                if (currentPage < pages.size()) {
                    //move to the next page
                    currentPage++;
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });

        // set listener for the skip button
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the permission request; it does not change the page.
                requestPhonePermissions();
            }
        });

        // add listener to tabLayout
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // show the relevant UI elements based on the selected tab
                if (tab.getPosition() == pages.size() - 1) {
                    Timber.tag("TAB").d("onTabSelected: %s", tab.getPosition());
                    Timber.tag("TAB").d("onTabSelected: %s", "ACCEPT_USAGE");
                    showAcceptUsagePage();
                }
                if (tab.getPosition() == pages.size() - 2) {
                    Timber.tag("TAB").d("onTabSelected: %s", tab.getPosition());
                    Timber.tag("TAB").d("onTabSelected: %s", "PERMISSION_SCREEN");
                    showPermissionPage();
                    // If phone-state access is already granted, the permission button replaces
                    // skip, so the request is not offered again.
                    if (getApplication().checkCallingOrSelfPermission(
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        permissionButton.setVisibility(View.VISIBLE);
                        skipButton.setVisibility(View.INVISIBLE);
                    }
                }
                if (tab.getPosition() == pages.size() - 3) {
                    Timber.tag("TAB").d("onTabSelected: %s", tab.getPosition());
                    Timber.tag("TAB").d("onTabSelected: %s", "WELCOME_SCREEN");
                    showWelcomePage();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // set click listener for start button
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are closed instead of a second copy being stacked.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // onStop also writes this flag once the box is ticked, so leaving the intro by any
                // other route after accepting still sets it.
                markIntroSeen();
                finish();

            }
        });

        // add listener for the accept checkbox
        acceptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //if checked show start button
                if (buttonView.isChecked()) {
                    // Alpha is reset to 0 before alphaBy(1), so each tick fades the button in from
                    // transparent over 500 ms.
                    startButton.setAlpha(0);
                    startButton.animate().alphaBy(1).setDuration(500);
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * initializes the state and shows welcome page
     */
    public final void showWelcomePage() {
        // Page 0 shows the splash title and the next button, and hides every control of the later
        // pages.
        splashText.setVisibility(View.VISIBLE);
        splashText.setAlpha(0);
        splashText.animate().alphaBy(1).setDuration(500);
        acceptCheckBox.setVisibility(View.INVISIBLE);
        usageText.setVisibility(View.INVISIBLE);
        policyScroll.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.INVISIBLE);
        permissionButton.setVisibility(View.INVISIBLE);
        welcomeText.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * method to show the permission page.
     */
    public final void showPermissionPage() {
        // Hides the usage controls and start button, and shows skip, next and the welcome title
        // faded in. The permission button is left as it was, so the tab listener can reveal it
        // when access is already granted.
        welcomeText.setAlpha(0);
        welcomeText.animate().alphaBy(1).setDuration(500);
        acceptCheckBox.setVisibility(View.INVISIBLE);
        usageText.setVisibility(View.INVISIBLE);
        policyScroll.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        welcomeText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        splashText.setVisibility(View.INVISIBLE);
    }

    /**
     * method to show the usage acceptance page
     */
    public final void showAcceptUsagePage() {
        // Fades in the usage text and hides the navigation. The start button is restored only if
        // the box was ticked earlier, because the checkbox listener fires only on a change.
        usageText.setAlpha(0);
        usageText.animate().alphaBy(1).setDuration(500);
        usageText.setVisibility(View.VISIBLE);
        policyScroll.setVisibility(View.VISIBLE);
        acceptCheckBox.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.INVISIBLE);
        permissionButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.INVISIBLE);
        welcomeText.setVisibility(View.INVISIBLE);
        permissionButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        if (acceptCheckBox.isChecked()) startButton.setVisibility(View.VISIBLE);
    }

    /**
     * method to request phone permissions from the user
     */
    public final void requestPhonePermissions() {

        // PermissionX first shows the rationale dialog, then requests the three permissions, and
        // offers a settings dialog for permanently denied ones. The skip button gives way to the
        // permission button only when all three are granted.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((explainScope, permissions, beforeRequest) -> {
                    explainScope.showRequestReasonDialog(permissions, getString(R.string.permission_rationale_message_phone), getString(R.string.allow_permissions), getString(R.string.deny_permissions));
                })
                .onForwardToSettings((forwardScope, permissions) -> {
                    forwardScope.showForwardToSettingsDialog(permissions, getString(R.string.permission_deny), getString(R.string.allow_permissions), getString(R.string.deny_permissions));
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        skipButton.setVisibility(View.INVISIBLE);
                        permissionButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * method to handle back button behaviour. empty to prevent going back.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * openAdMobPrivacy
     */
    public void openAdMobPrivacy(View view) {
        // Opens the address with whichever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/admob/answer/6128543?hl=en"));
        startActivity(intent);
    }

    /**
     * openFirebaseCrashlytics
     */
    public void openFirebaseCrashlytics(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://firebase.google.com/support/privacy/"));
        startActivity(intent);
    }

    /**
     * openFirebaseAnalyticsPrivacy
     */
    public void openFirebaseAnalyticsPrivacy(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://firebase.google.com/support/privacy"));
        startActivity(intent);
    }

    /**
     * openGooglePlayServicesPrivacy
     */
    public void openGooglePlayServicesPrivacy(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.google.com/privacy"));
        startActivity(intent);
    }

    /**
     * openWeplanAnalyticsPrivacy
     */
    public void openWeplanAnalyticsPrivacy(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.weplananalytics.com/en/sdk_disclaimer/privacy-policy"));
        startActivity(intent);
    }

    /**
     * method to save the flag indicating the intro has been seen
     */
    public final void markIntroSeen() {
        // The name is computed on the calling thread, while the preferences are opened, stored in
        // the prefs field and written on a new thread. apply then persists asynchronously, so the
        // flag may not yet be on disk when finish runs.
        String name = getApplicationContext().getPackageName() + "_preferences";
        new Thread(() -> {
            prefs = getApplication().getSharedPreferences(name, MODE_PRIVATE);
            if (prefs == null) return;
            SharedPreferences.Editor editor = prefs.edit();
            // The key is spelled "isIntroOpnend", and anything reading this flag must use the same
            // spelling.
            editor.putBoolean("isIntroOpnend", true);
            editor.apply();
        }).start();
    }

    /**
     * marks the intro as seen when the activity stops, once the usage is accepted
     */
    @Override
    public void onStop() {
        super.onStop();
        // Writes the flag whenever the box is ticked as the activity stops, so after the start
        // button it is written twice; both writes store true.
        if (acceptCheckBox.isChecked()) markIntroSeen();
    }

}

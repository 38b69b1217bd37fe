/*
 * Drives the app's main screen. It swaps the bottom-navigation fragments into one container. It
 * gates a few device radio and settings shortcuts behind a stored usage counter and interstitial
 * ads. It also coordinates consent, Firebase Remote Config, in-app billing and an optional Weplan
 * SDK. onCreate loads preferences and permission state, then starts a config fetch whose
 * completion copies remote values into SharedPreferences and runs the SDK flow. It starts consent
 * and ads only for non-premium users and always tries to connect billing. Mutable fields such as
 * counter, cloudToInt, isAppForeground, fullScreenAdLoaded and interstitialAd link these
 * asynchronous flows, and user notices pass through a queue so only one animated message panel is
 * on screen at a time.
 */
package com.galdavio.forcelte;

import U4.gzn.HZrujvWzFMn;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.activity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.internal.injection.modules.QS.OVsQJQ;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.permissionx.guolindev.PermissionX;
import com.zalrobex.sdk.core.domain.serializer.hiEm.NFkJdEOsztjFd;
import com.zalrobex.sdk.core.repository.kpi.youtube.datasource.iframe.eOV.AbEEJJQTiR;
import com.zalrobex.weplansdk.WeplanSdk;

import databinding.ActivityMainBinding;

import e7.DA.uxXpTzPabcQzOm;

import h1.h_2;
import h1.j_2;
import h1.m_2;

import main.LayoutHelper;
import main.LocaleHelper;
import main.MainViewModel;

import premium.PremiumFragment;
import premium.PremiumPrefs;

import timber.log.Timber;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.NearbyCellsViewModel;

/**
 * Central hub of the ForceLTE application.
 * <p>
 * This class is responsible for:
 * </p>
 * <ul>
 *     <li>User interface setup and navigation</li>
 *     <li>Permission management for location and network access</li>
 *     <li>Firebase integration (Remote Config, Analytics)</li>
 *     <li>Monetization via Google Billing</li>
 *     <li>Advertising via AdMob</li>
 *     <li>SDK initialization and lifecycle</li>
 * </ul>
 */
public class MainActivity extends AppCompatActivity implements InfoDialogFragment.OnDialogActionListener {
    // TAGS
    private static final String TAG_MAIN_ACTIVITY = "MAIN_ACTIVITY";
    private static final String TAG_BILLING = "BILLING_";
    private static final String TAG_SDK = "SDK";
    private static final String TAG_ADMOB = "ADMOB";
    private static final String TAG_ADMOB_SHOW_AD_ERROR = "ADMOB_SHOW_ADD_ERROR";
    private static final String TAG_CELL_SERVICE = "CELL_SERVICE";
    private static final String TAG_AD_COUNTER = "AD_COUNTER";
    private static final String TAG_ON_RESUME_CHECK = "ON_RESUMECHECK";
    /**
     * Preference key that holds true when the user declined the SDK. saveSdkConsent writes it, and
     * initAds and saveSdkConsent read it back into sdkConsentDenied, which shouldInitSdk and
     * startSdkFlow check.
     */
    private static final String KEY_SDK_CONSENT = "do_not_allow_sdk_consent";
    private static final String TAG_GDPR_CHECK = "GDPR_CHECK";
    private static final String TAG_SHOW_AD = "SHOW_AD";
    private static final String TAG_MAIN_PREMIUM_USER = "MAIN_PREMIUM_USER";
    private static final String TAG_MAIN_AD_NETWORK = "AD_NETWORK";
    private static final String TAG_LOAD_FULL_SCREEN = "LOAD_FULL_SCREEN";
    private static final String TAG_AD_ADVANCED = "AAdvanced";
    private static final String TAG_AD_ALEGACY = "ALegacy";
    private static final String TAG_AD_A_11 = "A11";
    private static final String TAG_AD_A_11_MINUS = "A11minus";
    private static final String TAG_GET_ADS = "GET_ADS ";
    private static final String TAG_ADS = "ADS ";
    private static final String TAG_AD_COUNTER_LEGACY = "AD_COUNTER:Legacy--->";
    private static final String TAG_AD_COUNTER_A_11 = "AD_COUNTER:A11--->";
    private static final String TAG_AD_COUNTER_A_11_OLDER = "AD_COUNTER:A11OLDER--->";
    private static final String TAG_AD_COUNTER_ADVANCED = "AD_COUNTER:ADVANCED--->";

    private static final String TAG_INIT_SDK = "INIT_SDK";
    private static final String TITLE_ENABLE_SDK = "enable_sdk";
    private static final String TAG_SDK_CONSENT = "SDK_CONSENT";
    private static final String TAG_SDK_CELL_INFO = "GET_DATA";
    private static final String TAG_MNC_INFO = "GET_MNC_DATA";
    private static final String HEADER_CLIENT_TOKEN = "FLTE";
    private static final String TAG_FIREBASE_UPDATE = "FIREBASE_UPDATE: ";
    private static final String TAG_FIREBASE_APP_VER = "FIREBASE_APP_VERSION: ";
    private static final String TAG_FIREBASE_FORCE_UPDATE = "FIREBASE_FORCE_UPDATE: ";
    private static final String TAG_LOCAL_APP_VER = "LOCAL_APP_VERSION: ";
    private static final String KEY_NEW_UPDATE = "new_update";
    private static final String KEY_FORCE_UPDATE = "force_update";

    private static final String KEY_MASSAGE_KEY = "massage_key";
    private static final String KEY_TITLE_KEY = "title_key";
    private static final String KEY_LEFT_KEY = "left_key";
    private static final String KEY_RIGHT_KEY = "right_key";

    private static final String KEY_GRAVITE_PERMS = "enable_gravite";
    private static final String KEY_DISABLE_APP = "dis_app";
    /**
     * Most remote keys here have a SharedPreferences twin. applyRemoteConfig copies each fetched
     * value into its twin, and initAds and shouldInitSdk read the stored copy, so the last fetched
     * value stays in use while a later fetch fails.
     */
    private static final String KEY_SDK_COUNTRIES = "sdk_c";
    private static final String KEY_SDK_COUNTRIES_SHARED_PREFS = "sdkc";
    private static final String KEY_SDK_ALLOW_FROM_FIREBASE = "enable_we_plan";
    private static final String KEY_SDK_ALLOW_FROM_SHARED_PREFS = "w_p_enable";
    private static final String KEY_BILLING_ALLOW_FB = "enble_bl";
    private static final String KEY_BILLING_ALLOW_SHARED_PREFS = "enable_bl";
    /**
     * Stores how many gated actions have run since the last interstitial was shown.
     * incrementAdCounterIfNeeded raises it up to cloudToInt, and resetAdCounter sets it back to 0
     * when an ad appears.
     */
    private static final String KEY_AD_COUNTER = "counter";
    /**
     * Stored launch counter that loadPreferences cycles through 1..10 and then back to 0.
     * startSdkFlow disables the SDK on the launches where it is 9 or 10.
     */
    private static final String KEY_START_COUNT = "startCount";
    /**
     * connectBilling writes true or false here from its connection callback, and
     * showIntroIfFirstStart resets it to false. isPremiumUser is taken from
     * PremiumPrefs.getPremium() instead.
     */
    private static final String KEY_IS_PREMIUM = "ipa";
    /**
     * Written through premiumPrefsHelper as 111 after handlePurchase or a query finds a purchase
     * with f() true, and as 0 otherwise. 111 is the same value onCreate compares getPremium()
     * against.
     */
    private static final String KEY_PROCESS_PURCHASE = "prm";
    private static final String KEY_IS_FIRST_START = "firstStart";
    private static final String KEY_WAS_ASK_FOR_SDK = "was_ask_for_sdk";
    private static final String KEY_GDPR_CONSENT = "was_gdpr_asked";
    private static final String KEY_INFO_READ = "infoWasRead";
    private static final String KEY_FIREBASE_AD_TYPE = "ad_layout";
    private static final String KEY_SCAN_SHOW = "scan_show";
    private static final String KEY_EXTRA_KEY = "extra_key";

    /**
     * Remote Config key whose string value applyRemoteConfig parses with Integer.parseInt into
     * cloudToInt. A non-numeric value throws there and stops that method before anything else is
     * stored.
     */
    private static final String KEY_FIREBASE_COUNTER_KEY = "n_ct";
    /**
     * Stored copy of the ad threshold. loadPreferences defaults it to 6 when it was never written.
     */
    private static final String KEY_CLOUD_TO_INT = "cloud_to_int";

    private static final String KEY_FORCE_EN = "force_en";
    private static final String KEY_DIALOG_MODE_DAY_NIGHT = "day_night";
    private static final String KEY_DIALOG_MODE_DARK = "dark";

    private static final String KEY_ON_OPEN = "on_open";
    private static final String TAG_LIFE_CYCLE = "LIFE_CYCLE";

    // Delay Values ==============================================================================================================
    public static long RETRY_DELAY_MS = 3000L; // starts at 3 seconds, doubled after every billing retry
    /**
     * Wait before PurchaseRefreshRunnable re-checks purchases after queryUserPurchases sees one
     * whose c() is 2.
     */
    private static final long BILLING_DELAY = 3000; // 3 sec
    /**
     * Interval between policyChecker attempts while the activity is in the background.
     */
    private static final long AUTO_SHOW_DELAY_MS = 1000;
    /**
     * retryBillingConnection stops scheduling once billingRetries reaches this count.
     */
    private static final int MAX_RETRIES = 5;

    // Fragments on which "back" returns to the main menu
    public static final Set<Class<?>> FORCE_LTE_FRAGMENTS = new HashSet<>(Arrays.asList(
            SplashFragment.class, PremiumFragment.class, SettingsFragment.class, AcceptPolicyFragment.class));

    // Top-level fragments on which "back" asks to press again to exit
    public static final Set<Class<?>> BACK_FRAGMENTS = new HashSet<>(Arrays.asList(
            OptionsFragment.class, MainMenuFragment.class, CellInfoFragment.class,
            CellInfoFragment2.class, WifiScanFragment.class));

    /**
     * States of the top message panel. showMessageBar starts only from HIDDEN and hideMessageBar
     * only from VISIBLE, so taps or new messages that arrive mid-animation are ignored or left
     * queued.
     */
    public enum ViewState {
        HIDDEN,           // View is completely hidden
        ANIMATING_IN,     // View is animating in
        VISIBLE,          // View is fully visible
        ANIMATING_OUT     // View is animating out
    }

    // State Machine for UI Panel
    public ViewState panelState = ViewState.HIDDEN;
    /**
     * FIFO of notices waiting for the panel. A message added while the panel is busy stays here
     * until hideMessageBar finishes and calls showNextMessage.
     */
    public final Queue<ToastMessage> messageQueue = new LinkedList<>(); // Queue for pending messages
    /**
     * Main-looper handler tied to the message panel. hideMessageBar removes every pending callback
     * on it when it starts hiding.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * getAndSet(true) lets only the first caller of initMobileAds run MobileAds.initialize.
     * initConsent can reach initMobileAds twice, once synchronously and once from the consent form
     * callback.
     */
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);

    /**
     * Immutable notice queued by showMessage and passed to MessageBarShowListener when the panel
     * appears.
     */
    public static class ToastMessage {
        public final String title;
        public final String message;
        public final boolean dismissable;

        public ToastMessage(String title, String message, boolean dismissable) {
            this.title = title;
            this.message = message;
            this.dismissable = dismissable;
        }
    }

    /**
     * Assigned in initConsent. While it is still null, isConsentRequired returns false.
     */
    public ConsentInformation consentInformation;
    public int billingRetries = 0;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. onDestroy drops its pending billing retries.
     */
    public final Handler retryHandler = new Handler();

    // Context & Binding ---------------------------------------------------------------------------------------------------------
    public Context localeContext;

    // Permissions & SDK Status --------------------------------------------------------------------------------------------------
    public boolean permissionsGranted = false;
    public boolean cellServiceStarted = false;
    public boolean askedForSdk = false;
    /**
     * Treated as enabled only when it equals "1". The default "0", or any other string from
     * config, keeps the SDK branches in startSdkFlow and launchServiceActivity off.
     */
    public String allowSdkFlag = "0";
    public boolean sdkConsentDenied = false;
    public String billingFlag = "0";
    /**
     * Matched by substring in shouldInitSdk. For example, a stored "us,de" accepts network country
     * "de", and the default "0" accepts no two-letter code.
     */
    public String allowedCountries = "0";
    public boolean sdkAllowed = false;
    /**
     * Set as the first step of startSdkFlow. When startSdkFlow calls initCellService, the check
     * there therefore sees true and does not start the flow again.
     */
    public boolean sdkFlowStarted = false;

    // App State -----------------------------------------------------------------------------------------------------------------
    public int counter = 0;
    public int startCount = 0;
    public boolean pendingPurchase = false;
    /**
     * Holds one of the four TAG_AD_* values set through setAdMode. With the empty default,
     * performAdAction and runCheckForMode match no case and do nothing.
     */
    public String adMode = "";
    /**
     * True between onResume and onPause/onStop. Ad display, dialogs and the policy fragment check
     * it before touching the UI.
     */
    public boolean isAppForeground = false;
    public boolean mInitialized = true;
    public int mShowCounter = 0;
    public final Handler mAutoShowHandler = new Handler(Looper.getMainLooper());
    public int mAutoShowTries = 0;
    public final Handler pauseHandler = new Handler();

    // Ads & Monetization --------------------------------------------------------------------------------------------------------
    public int cloudToInt = 0;
    public boolean adMobInitialized = false;
    /**
     * Set true when an interstitial loads, and false when one is shown, dismissed or fails to
     * show.
     */
    public boolean fullScreenAdLoaded = false;

    // Billing
    public h1.c_2 billingClient;
    /**
     * Filled once per query in the order the billing callback returns. The purchase and title
     * methods read indexes 0, 1 and 2 from it.
     */
    public List<h_2> productDetails;
    public List<Purchase> queryedPurchases = new ArrayList<>();
    /**
     * Time in epoch milliseconds of the last loadFullScreenAd call that got past the throttle.
     */
    public long lastAdLoadTime = 0;
    public boolean isPremiumUser = false;
    public int onOpenCounter = 0;

    // UI Components -------------------------------------------------------------------------------------------------------------
    public SharedPreferences prefs;
    public PremiumPrefs premiumPrefsHelper;
    public ActivityMainBinding binding;
    public MainViewModel viewModel;
    public BottomNavigationView bottomNav;
    public ProgressBar progressBar;
    public MaterialButton customBackButton;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public int topPadding = 0;  // Store the top padding for notification bar

    // Firebase ------------------------------------------------------------------------------------------------------------------
    public FirebaseAnalytics mFirebaseAnalytics;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    // Listeners ---------------------------------------------------------------------------------------------------------------
    public final ActivityResultLauncher requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Both values must be true. isGranted covers only the notification permission just
                // requested, while permissionsGranted covers the earlier location and phone
                // permissions.
                if (isGranted && permissionsGranted) {
                    launchServiceActivity();
                    return;
                }
                Timber.tag(TAG_MAIN_ACTIVITY).i("PERMISSION_DENIED");
                Timber.tag(TAG_MAIN_ACTIVITY).i("startCount %s", startCount);
                // A denied request turns off a running SDK so it does not keep collecting without
                // the needed permission.
                if (WeplanSdk.isEnabled(localeContext)) {
                    WeplanSdk.disable(localeContext);
                }
            });

    public h1.b_2 acknowledgeListener = new h1.b_2() {
        @Override
        public void a(com.android.billingclient.api.a_2 billingResult) {
            Timber.tag(TAG_BILLING).i(" _Purchase acknowledged %s", billingResult.a());
        }
    };

    /**
     * Maps each bottom-navigation id to a fresh fragment shown through replaceFragment. Returning
     * true marks the item selected even for an id that matches no branch.
     */
    public final NavigationBarView.OnItemSelectedListener navItemListener = item -> {
        if (item.getItemId() == R.id.navigation_forcelte) {
            replaceFragment(new MainMenuFragment(), "force_lte_fragment");
        } else if (item.getItemId() == R.id.navigation_info) {
            replaceFragment(new CellInfoFragment(), "dbm_fragment");
        } else if (item.getItemId() == R.id.navigation_settings) {
            replaceFragment(new OptionsFragment(), "options_fragment");
        } else if (item.getItemId() == R.id.navigation_map) {
            replaceFragment(new CellInfoFragment2(), "cell_info_fragment");
        } else if (item.getItemId() == R.id.navigation_wifi) {
            replaceFragment(new WifiScanFragment(), "wifi_info_fragment");
        }
        return true;
    };

    public boolean doubleBackToExitPressedOnce = false;

    // Retries once a second until the app is in the foreground, then shows the policy fragment
    public final Runnable policyChecker = new Runnable() {
        public final int maxTries = 20;

        @Override
        public void run() {
            if (mAutoShowTries < maxTries) {
                if (isAppForeground) {
                    Timber.tag(TAG_SDK).i("IS_APP_FORGROUND? true");
                    replaceFragment(new AcceptPolicyFragment(), "accept_policy_fragment");
                    // Clears any other queued copy of this runnable once the policy fragment has
                    // been shown.
                    mAutoShowHandler.removeCallbacks(this);
                    return;
                }
                Timber.tag(TAG_SDK).i(HZrujvWzFMn.FBsXbwkkPImPsQ);
                Timber.tag(TAG_SDK).i("DIALOG_TRIES: %s", mAutoShowTries);
                mAutoShowTries++;
                mAutoShowHandler.postDelayed(this, AUTO_SHOW_DELAY_MS);
                return;
            }
            mAutoShowHandler.removeCallbacks(this);
        }
    };

    public String clientToken = "YOUR_API_TOKEN";

    /**
     * The first press shows the exit hint and opens a 2000 ms window. A second press inside that
     * window finishes the activity, and after it the flag resets so the next press shows the hint
     * again.
     */
    public final void handleBackPress() {
        if (!doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = true;
            showMessage(getString(R.string.exit_title), getString(R.string.hint_one), true);
            new Handler().postDelayed(() -> {
                doubleBackToExitPressedOnce = false;
            }, 2000);
        } else {
            finish();
        }
    }

    /**
     * Starts the settings package's RadioInfo component explicitly. If the device has no such
     * activity, startActivity throws and the error message is shown instead.
     */
    public final void openRadioInfoSettings() {
        try {
            Intent openRadioInfo = new Intent(Intent.ACTION_MAIN);
            openRadioInfo.setClassName("com.android.settings", "com.android.settings.RadioInfo");
            startActivity(openRadioInfo);
        } catch (Exception ignored) {
            showMessage(getString(R.string.error_message), getString(R.string.show_activity_error), true);
        }
    }

    /**
     * Handles a successful purchase.
     * @param purchase The purchase object.
     */
    public void handlePurchase(Purchase purchase) {
        // Only a purchase whose c() returns 1 and whose f() is false gets processed. The code
        // sends billingClient.a with params built from purchase.d(), stores 111 and shows the
        // congratulation notice. A purchase with c() 2 is only logged.
        if (purchase.c() == 1) {
            if (!purchase.f()) {
                h1.a_2 billingAcknowledgeParams = h1.a_2.b()
                        .b(purchase.d())
                        .a();
                billingClient.a(billingAcknowledgeParams, acknowledgeListener);
                premiumPrefsHelper.putInt(KEY_PROCESS_PURCHASE, 111);
                final String message = getString(R.string.purchased);
                final String title = getString(R.string.congratulation);
                showMessage(title, message, false);
            }

        } else {
            if (purchase.c() == 2) {
                Timber.tag("PENDING_PURCHASE -- >").i(String.valueOf(purchase.b()));
            }
        }
    }

    /**
     * Runs an am command line through Runtime.exec without reading the process result. The error
     * message therefore appears only when exec itself throws IOException.
     */
    public final void openLegacyRadioInfo() {
        try {
            String command = "am start --user 0 -n com.android.settings/.RadioInfo";
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException ignored) {

            showMessage(getString(R.string.error_message), getString(R.string.show_activity_error), true);
        }
    }

    /**
     * Reloads the SDK flags from the copies applyRemoteConfig stored last time, so they are set
     * before the current fetch completes. It then starts the consent step that leads to ad
     * initialisation.
     */
    public final void initAds() {
        allowSdkFlag = prefs.getString(KEY_SDK_ALLOW_FROM_SHARED_PREFS, "0");
        sdkConsentDenied = prefs.getBoolean(KEY_SDK_CONSENT, false);
        allowedCountries = prefs.getString(KEY_SDK_COUNTRIES_SHARED_PREFS, "0");
        Timber.tag(TAG_MAIN_AD_NETWORK).i("START_INIT_AD_NETWORK");
        Timber.tag("ADMOB ").i("ADMOB IS ENABLED");
        initConsent();
    }

    // UI & Navigation Helpers ======================================================
    public void replaceFragment(Fragment fragment, String tag) {
        Timber.tag(TAG_MAIN_ACTIVITY).i("REPLACE_FRAGMENT -> %s", tag);
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        // Flag 0 pops the entries above the named one and keeps the named entry itself.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            // Queues a pop of the current top entry ahead of the new transaction, so each
            // navigation replaces the top entry instead of stacking another one.
            getSupportFragmentManager().popBackStack();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.container, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Works like replaceFragment but first stores lat, lon, radio, operator_info and one more
     * string in the fragment's arguments. When an existing entry is popped instead, the new
     * instance and its arguments are discarded.
     */
    public void showFragmentWithLocation(Fragment fragment, String tag, double lat, double lon, String level, String extraValue, String operator) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lon", lon);
        bundle.putString("radio", level);
        bundle.putString(OVsQJQ.ilq, extraValue);
        bundle.putString("operator_info", operator);
        fragment.setArguments(bundle);
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            getSupportFragmentManager().popBackStack();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.container, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Clears both the stored and the in-memory counter, so the next gated actions go directly to
     * their target again until the threshold is reached.
     */
    public final void resetAdCounter() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_AD_COUNTER, 0);
        editor.apply();
        Timber.tag(TAG_AD_COUNTER).i("RESET_COUNTER");
        counter = 0;
    }

    /**
     * Creates a new AdView on each call and adds it to adsFrame. Size and listener are set
     * afterwards in loadBannerAd, before loadAd.
     */
    public final void initBannerAd() {
        Timber.tag(TAG_ADMOB).i("INIT_BANNER_CONTAINER_ADMOB");
        FrameLayout adContainer = findViewById(R.id.adsFrame);
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainer.addView(adView);
    }

    // Starts the service screen; the SDK is allowed only for allowed countries and when enabled remotely
    public final void launchServiceActivity() {
        // Example: if consent was not denied, the network country "de" appears in the allowed list
        // and the flag is "1", the extra is true. A denied consent makes it false even with the
        // flag on.
        sdkAllowed = shouldInitSdk() && allowSdkFlag.equals("1");
        Intent startServiceIntent = new Intent(this, ServiceActivity.class);
        startServiceIntent.putExtra("allow_sdk", sdkAllowed);
        startActivity(startServiceIntent);
    }

    public void initCellService() {
        Timber.tag(TAG_CELL_SERVICE).i("INIT_CELL_SERVICE");
        Timber.tag(TAG_CELL_SERVICE).i("IS_CELL_SERVICE_PERMS_GRANTED? %s", permissionsGranted);

        // The SDK flow runs before the started check, so it happens once even when the service was
        // already launched.
        if (!sdkFlowStarted) { startSdkFlow(); }

        if (cellServiceStarted) { Timber.tag(TAG_CELL_SERVICE).i("SERVICE_ALREADY_INITIALIZED"); return; }

        try {
            // On Android 13 and later the notification permission is requested first, and
            // requestPermissionLauncher continues the flow from its result. Earlier versions only
            // require the location and phone permissions recorded in permissionsGranted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    return;
                }
                launchServiceActivity();
            } else {
                if (!permissionsGranted) {
                    Timber.tag(TAG_CELL_SERVICE).i("PERMISSION_NOT_GRANTED");
                    return;
                }
                launchServiceActivity();
            }
        } catch (Exception e) {
            Timber.tag(TAG_CELL_SERVICE).e(e);
        }
    }

    /**
     * The listener is registered with the activity, so the Task API removes it when the activity
     * stops. On success the new values are stored and the version check runs, and any exception
     * from parsing the config values is logged instead of thrown.
     */
    public final void fetchRemoteConfig() {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                boolean updated = task.getResult();
                try {
                    applyRemoteConfig();
                    checkForceUpdate();
                } catch (Exception ex) {
                    Timber.tag("FIREBASE_UPDATE_ERROR: ").e(ex);
                }
                Timber.tag(TAG_FIREBASE_UPDATE).i(String.valueOf(updated));
                Timber.tag("LOL: ").i("UPDATE_NOW_FIRE");
            } else {
                Timber.tag(TAG_FIREBASE_UPDATE).i("else_false_error");
                // Puts back the threshold of 6 when nothing usable was stored, so a failed first
                // fetch does not leave ads gated at 0.
                if (cloudToInt == 0) {
                    cloudToInt = 6;
                }
            }
            Timber.tag(TAG_FIREBASE_APP_VER).i(mFirebaseRemoteConfig.getString("app_ver"));
            Timber.tag(TAG_FIREBASE_FORCE_UPDATE).i(mFirebaseRemoteConfig.getString("flte_force_update"));
            Timber.tag("FIREBASE_COUNTER_KEY:").i(mFirebaseRemoteConfig.getString(KEY_FIREBASE_COUNTER_KEY));
            Timber.tag("FIREBASE_AD_LAYOUT:").i(mFirebaseRemoteConfig.getString(KEY_FIREBASE_AD_TYPE));
            Timber.tag("WE_PLAN_ENABLE:").i(mFirebaseRemoteConfig.getString(KEY_SDK_ALLOW_FROM_FIREBASE));
            Timber.tag("WE_PLAN_COUNTRIES:").i(mFirebaseRemoteConfig.getString(KEY_SDK_COUNTRIES));
            Timber.tag("GRAVITE_ENABLE_SYNC:").i(mFirebaseRemoteConfig.getString(KEY_GRAVITE_PERMS));
            Timber.tag("DISABLE:").i(mFirebaseRemoteConfig.getString(KEY_DISABLE_APP));
            Timber.tag("ENABLE_BILLING:").i(mFirebaseRemoteConfig.getString(KEY_BILLING_ALLOW_FB));
            Timber.tag("ON_OPEN:").i(String.valueOf(mFirebaseRemoteConfig.getLong(KEY_ON_OPEN)));

            // If we haven't started the SDK flow, start it now
            if (!sdkFlowStarted) { startSdkFlow(); }
        });
    }

    /**
     * Uses default fetch settings and the defaults from remote_config_defaults. The fetch is
     * requested straight after these asynchronous setters.
     */
    public final void initFirebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        fetchRemoteConfig();
    }

    public void markInfoRead() {
        prefs.edit().putBoolean(KEY_INFO_READ, true).apply();
    }

    /**
     * The purchases listener hands every purchase to handlePurchase when b() returns 0 and the
     * list is non-null, and only logs when b() returns 1. connectBilling then opens the
     * connection.
     */
    public final void initBilling() {
        productDetails = new ArrayList<>();
        billingClient = h1.c_2.c(this)
                .b()
                .d((billingResult, purchases) -> {
                    if (billingResult.b() == 0 && purchases != null) {
                        for (Object item : purchases) {
                            Purchase purchase = (Purchase) item;
                            handlePurchase(purchase);
                            Timber.tag(TAG_BILLING).i(" ON_BILLING_OK HANDLE_PURCHASE");
                        }
                    } else if (billingResult.b() == 1) {
                        Timber.tag(TAG_BILLING).i(" USER_CANCEL");
                    }
                })
                .a();
        Timber.tag(TAG_BILLING).i(" INIT_PLAY_BILLING");
        connectBilling();
    }

    /**
     * The file name packageName + "_preferences" matches the file
     * PreferenceManager.getDefaultSharedPreferences uses. attachBaseContext therefore reads
     * force_en from this same file.
     */
    public final void loadPreferences() {
        final String PREFS_NAME = getPackageName() + "_preferences";
        prefs = getApplication().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        premiumPrefsHelper = new PremiumPrefs(this);
        // Get shared preferences
        prefs.getBoolean(KEY_IS_FIRST_START, true);
        askedForSdk = prefs.getBoolean(KEY_WAS_ASK_FOR_SDK, false);
        counter = prefs.getInt(KEY_AD_COUNTER, 0);
        cloudToInt = prefs.getInt(KEY_CLOUD_TO_INT, 6);
        startCount = prefs.getInt(KEY_START_COUNT, 0);
        onOpenCounter = prefs.getInt(KEY_ON_OPEN, 0);
        // Example: a stored 9 becomes 10 and a stored 10 becomes 0. The value written back is the
        // one startSdkFlow later compares with 9.
        if (startCount < 10) { startCount++; } else { startCount = 0; }
        prefs.edit().putInt(KEY_START_COUNT, startCount).apply();
    }

    /**
     * Runs MobileAds.initialize at most once. Its completion requests the banner, sets
     * adMobInitialized and tries a full-screen load, which loadFullScreenAd may still drop because
     * of its throttle or the counter.
     */
    public final void initMobileAds() {
        if (adInitStarted.getAndSet(true)) return;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
                adMobInitialized = true;
                Timber.tag("ADMOB ").i("ADMOB INITIALIZED COMPLETE");
                loadFullScreenAd();
                Timber.tag(TAG_ON_RESUME_CHECK).i("TRY_LOAD_FULLSCREEN_ON_INIT_COMPLETE");
            }
        });
    }

    /**
     * Ads can start on two paths: straight away when consent from an earlier session already
     * allows ad requests, or after the consent form closes with canRequestAds() true. The
     * update-failure callback is empty, so after a failure only the synchronous check below can
     * start ads.
     */
    public final void initConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            MainActivity.this,
                            formError -> {
                                if (formError != null) {
                                    Timber.tag(TAG_GDPR_CHECK).i("CONSENT_GATHERING_FAILED %s", formError.getErrorCode());
                                    Timber.tag(TAG_GDPR_CHECK).i("CONSENT_GATHERING_FAILED %s", formError.getMessage());
                                }
                                if (consentInformation.canRequestAds()) {
                                    initMobileAds();
                                }
                            });
                },
                formError -> {
                });

        // Checks the consent state saved from a previous session while the update request is still
        // running, so returning users start ads without waiting for it.
        if (consentInformation.canRequestAds()) {
            Timber.tag(TAG_GDPR_CHECK).i("CONSENT_GATHERING_SUCCESS");
            prefs.edit().putBoolean(KEY_GDPR_CONSENT, true).apply();
            initMobileAds();
        }
    }

    // A11 Mode ----------------------------------------------------------------------------------------------------------------
    public void checkAdsA11() {
        counter = prefs.getInt(KEY_AD_COUNTER, 0);
        Timber.tag(TAG_AD_COUNTER_A_11).i(String.valueOf(counter));

        if (isPremiumUser) {
            openRadioInfoPhone(); // Open the radio info directly
        } else if (counter >= cloudToInt && fullScreenAdLoaded) {
            showFullScreenCurtain();
            Timber.tag(TAG_GET_ADS).i("ALL_VAR_MATCH_SHOW_AD%s", counter);
        } else if (counter >= cloudToInt) {
            Timber.tag(TAG_GET_ADS).i("COUNTER_MATCH_BUT_AD_NOT_LOADED TRY_TO_GET_ADD %s", counter);
            loadFullScreenAd();
            showAdCurtain();
        } else {
            openRadioInfoPhone();
        }
    }

    /**
     * Opens the phone package's RadioInfo component explicitly, and shows the error message if
     * startActivity throws.
     */
    public final void openRadioInfoPhone() {
        try {
            Intent openRadioInfo = new Intent(Intent.ACTION_MAIN);
            openRadioInfo.setClassName("com.android.phone", "com.android.phone.settings.RadioInfo");
            startActivity(openRadioInfo);
        } catch (Exception ignored) {
            showMessage(getString(R.string.error_message), getString(R.string.show_activity_error), true);
        }
    }

    // Testing Settings Full Mode ----------------------------------------------------------------------------------------------
    public void checkAdsAdvanced() {
        counter = prefs.getInt(KEY_AD_COUNTER, 0);
        Timber.tag(TAG_AD_COUNTER_ADVANCED).i(String.valueOf(counter));

        if (isPremiumUser) {
            openTestingSettings();
        } else if (counter >= cloudToInt && fullScreenAdLoaded) {
            Timber.tag(TAG_GET_ADS).i("ALL_VAR_MATCH_SHOW_AD CUONTER%s", counter);
            showFullScreenCurtain();
        } else if (counter >= cloudToInt) {
            Timber.tag(TAG_GET_ADS).i("COUNTER_MATCH_BUT_AD_NOT_LOADED TRY_TO_GET_ADD %s", counter);
            loadFullScreenAd();
            showAdCurtain();
        } else {

            openTestingSettings();

        }
    }

    /**
     * Runtime.exec splits on whitespace without a shell, so the $ in the component name is passed
     * to am literally as part of the class name.
     */
    public final void openTestingSettings() {
        try {
            String command = "am start --user 0 -n com.android.settings/.Settings$TestingSettingsActivity";
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException ignored) {

            showMessage(getString(R.string.error_message), getString(R.string.show_activity_error), true);

        }
    }

    // Dropdown Menu Old Settings A11 Older Mode -------------------------------------------------------------------------------
    public void checkAdsA11Older() {
        counter = prefs.getInt(KEY_AD_COUNTER, 0);
        Timber.tag(TAG_AD_COUNTER_A_11_OLDER).i(String.valueOf(counter));

        if (isPremiumUser) {
            openRadioInfoSettings();
        } else if (counter >= cloudToInt && fullScreenAdLoaded) {
            Timber.tag(TAG_GET_ADS).i("ALL_VAR_MATCH_SHOW_AD%s", counter);
            showFullScreenCurtain();
        } else if (counter >= cloudToInt) {
            Timber.tag(TAG_GET_ADS).i("COUNTER_MATCH_BUT_AD_NOT_LOADED TRY_TO_GET_ADD %s", counter);
            loadFullScreenAd();
            showAdCurtain();
        } else {

            openRadioInfoSettings();

        }
    }

    // Legacy Mode -------------------------------------------------------------------------------------------------------------
    public void checkAdsLegacy() {
        counter = prefs.getInt(KEY_AD_COUNTER, 0);
        Timber.tag(TAG_AD_COUNTER_LEGACY).i(String.valueOf(counter));

        if (isPremiumUser) {
            openLegacyRadioInfo();
        } else if (counter >= cloudToInt && fullScreenAdLoaded) {
            Timber.tag(TAG_GET_ADS).i("ALL_VAR_MATCH_SHOW_AD%s", counter);
            showFullScreenCurtain();
        } else if (counter >= cloudToInt) {
            Timber.tag(TAG_GET_ADS).i("COUNTER_MATCH_BUT_AD_NOT_LOADED TRY_TO_GET_ADD %s", counter);
            loadFullScreenAd();
            showAdCurtain();
        } else {

            openLegacyRadioInfo();

        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, and false only when
     * both are off.
     */
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) localeContext.getSystemService(LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Reports whether the consent library says a privacy options entry point must be offered.
     */
    public boolean isConsentRequired() {
        if (consentInformation == null) return false;
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Wraps the single product in a one-item list and starts the billing flow with this activity
     * as host.
     */
    public void launchPurchaseFlow(h_2 skuDetail) {
        ImmutableList productDetailsParamsList =
                ImmutableList.of(h1.f_2.b_2.a()
                        .b(skuDetail)
                        .a()
                );
        h1.f_2 billingFlowParams = h1.f_2.a()
                .b(productDetailsParamsList)
                .a();
        billingClient.b(this, billingFlowParams);
    }

    // Query purchases so we can track if user already purchased
    public void queryPurchases() {
        // Cleared before the asynchronous query, so the list stays empty until the callback runs
        // and replaces it with the returned list.
        queryedPurchases.clear();
        billingClient.e(m_2.a().b("inapp").a(), new j_2() {
            @Override
            public void a(com.android.billingclient.api.a_2 billingResult, List list) {
                if (!list.isEmpty()) {
                    queryedPurchases = list;
                    // Only the first returned purchase decides the stored 111 or 0 value and
                    // whether the pending notice is shown.
                    boolean acknowledgePurchase = ((Purchase) list.get(0)).f();
                    Timber.tag("PURCHASE_ACKNOWLEDGE ").i(String.valueOf(acknowledgePurchase));
                    Timber.tag(TAG_MAIN_PREMIUM_USER).i(list.get(0).toString());
                    if (!acknowledgePurchase) {
                        pendingPurchase = true;
                        final String title = getString(R.string.pending_purchase);
                        final String message = getString(R.string.purchase_processing);
                        showMessage(title, message, false);
                        premiumPrefsHelper.putInt(KEY_PROCESS_PURCHASE, 0);

                    } else {
                        premiumPrefsHelper.putInt(KEY_PROCESS_PURCHASE, 111);
                    }

                } else {
                    premiumPrefsHelper.putInt(KEY_PROCESS_PURCHASE, 0);
                }
            }
        });
    }

    /**
     * Any exception while building or loading the banner hides adsFrame, so the layout does not
     * keep an empty ad slot. Both listener callbacks only log.
     */
    public final void loadBannerAd() {
        Timber.tag(TAG_ADMOB).i("TRY_LOAD_BANNER");
        try {
            initBannerAd();
            if (adView != null) {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Timber.tag(TAG_ADMOB).i("Banner failed to load: %s. Updating padding.", loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Timber.tag(TAG_ADMOB).i("Banner loaded successfully. Updating padding.");
                    }
                });
                Timber.tag(TAG_ADMOB).i("Loading STANDARD adaptive banner.");
                AdRequest adRequest = new AdRequest.Builder().build();
                // The size comes from the current window width and has to be set on the AdView
                // before loadAd.
                AdSize adSize = buildBannerSize();
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            } else {
                Timber.tag(TAG_ADMOB).i("AdView is null after initAdmobBannerContainer()");
            }
        } catch (Exception e) {
            Timber.tag(TAG_ADMOB).i("LOAD_ADMOB_BANNER_ERROR %s", e.getMessage());
            FrameLayout adContainer = findViewById(R.id.adsFrame);
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skips the request while an interstitial is already held. On success it records the ad and
     * calls showInterstitial to attach the display callbacks. On failure it leaves the field null
     * so a later call can retry.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd == null) {
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                            Timber.tag(TAG_ADS).i(" AD_FILED_TO_LOAD %s", loadAdError);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            fullScreenAdLoaded = true;
                            interstitialAd = ad;
                            Timber.tag(TAG_ADS).i("FULL_SCREEN AD_LOAD_DONE ADMOB");
                            // showInterstitial only installs callbacks. The ad is actually shown
                            // later by showAdCurtain or showFullScreenCurtain.
                            showInterstitial();
                        }
                    });
        } else {
            Timber.tag("ADMOB ").i("AD_ALREADY_START_LOADING, IS_AD_ALREADY_LOADED? %s", fullScreenAdLoaded);
        }
    }

    /**
     * Calls less than 3000 ms after the previous accepted one are dropped. A load starts one step
     * before the threshold. For example, with cloudToInt 6 it loads from counter 5, so the ad is
     * ready when the sixth action arrives.
     */
    public void loadFullScreenAd() {
        Timber.tag(TAG_MAIN_AD_NETWORK).i("LOAD_FULL_START ---> ");
        long currentTime = System.currentTimeMillis();
        long delay = 3000;
        if (currentTime - lastAdLoadTime < delay) {
            Timber.tag(TAG_LOAD_FULL_SCREEN).i("TRY_TO_LOAD_TOO_FAST - DROP REQUEST LAST_LOAD:%s", lastAdLoadTime);
            Timber.tag(TAG_LOAD_FULL_SCREEN).i("TRY_TO_LOAD_TOO_FAST - DROP REQUEST CURRENT_LOAD:%s", currentTime);
            Timber.tag(TAG_LOAD_FULL_SCREEN).i("TRY_TO_LOAD_TOO_FAST - DROP REQUEST RESULT:%s", String.valueOf(currentTime - lastAdLoadTime));
            return;
        }
        Timber.tag(TAG_MAIN_AD_NETWORK).i("LOAD_FULL_LOCAL_COUNTER_IS ---> %s", counter);
        Timber.tag(TAG_MAIN_AD_NETWORK).i("LOAD_FULL_CLOUD_COUNTER_IS ---> %s", cloudToInt);
        if (!isPremiumUser) {
            if (counter >= cloudToInt - 1) {
                Timber.tag("ADMOB ").i("START_AD_LOADING_ADMOB_FULLSCREEN");
                loadInterstitialAd();
            } else {
                Timber.tag("ADMOB ").i("FULL_SCREEN_ADMOB_COUNTER_NOT_REACHED");
            }
        } else {
            Timber.tag("ADMOB ").i("FULL_SCREEN_ADMOB_SHOULD_LOAD_AD_BUT_IS_PREMIUM_USER");
        }
        // Updated even when no load started because the user is premium or the counter is short,
        // so any call within the next 3 seconds is dropped as well.
        lastAdLoadTime = System.currentTimeMillis();
    }

    /**
     * Builds a map directions URL to the given coordinates and opens it with ACTION_VIEW.
     */
    public void openMaps(double latitude, double longitude) {
        String uri = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Destination reached after an ad is dismissed, fails to show, or is not ready when a curtain
     * ends. It picks the same target as the matching check method.
     */
    public void performAdAction() {
        switch (adMode) {
            case TAG_AD_A_11_MINUS:
                openRadioInfoSettings();
                break;
            case TAG_AD_ALEGACY:
                openLegacyRadioInfo();
                break;
            case TAG_AD_A_11:
                openRadioInfoPhone();
                break;
            case TAG_AD_ADVANCED:
                openTestingSettings();
                break;
        }
    }

    /**
     * Runs the check method for the current adMode. It is the entry point for a gated action.
     */
    public void runCheckForMode() {
        switch (adMode) {
            case TAG_AD_A_11_MINUS:
                checkAdsA11Older();
                break;
            case TAG_AD_ALEGACY:
                checkAdsLegacy();
                break;
            case TAG_AD_A_11:
                checkAdsA11();
                break;
            case TAG_AD_ADVANCED:
                checkAdsAdvanced();
                break;
        }
    }

    public void openPlayStore(boolean moreInfo, String name) {
        // A null publisher name becomes empty, so the search URL still parses.
        if (name == null) {
            name = "";
        }
        Intent marketIntent;
        if (moreInfo) {
            marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + name));
        } else {
            marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        }
        // Prefers an activity from the com.android.vending package and targets its component
        // directly. If none resolves, the same query opens as a web URL.
        List<ResolveInfo> results = getPackageManager().queryIntentActivities(marketIntent, 0);
        for (ResolveInfo resolveInfo : results) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ComponentName storeComponent = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(storeComponent);
                startActivity(marketIntent);
                return;
            }
        }
        Intent webIntent;
        if (moreInfo) {
            webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + name));
        } else {
            webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        }
        startActivity(webIntent);
    }

    /**
     * Shows the next queued notice only when the panel is hidden, so an active or animating panel
     * delays it until hideMessageBar's completion calls back here.
     */
    public final void showNextMessage() {
        if (panelState == ViewState.HIDDEN && !messageQueue.isEmpty()) {
            ToastMessage message = messageQueue.poll();
            if (message != null) {
                showMessageBar(message);
            }
        }
    }

    /**
     * A failed request and any exception are ignored, and the launch completion listener is empty,
     * so the caller never learns whether a review dialog appeared.
     */
    public void requestInAppReview() {
        final ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            try {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(flowTask -> {
                    });
                }
            } catch (Exception ignored) {
            }
        });

    }

    /**
     * Does nothing in the background. It removes any fragment tagged "dialog" in the same
     * transaction before showing the new one, so only one such dialog exists.
     */
    public void showRateDialog() {
        if (isAppForeground) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            InfoDialogFragment dialog = new InfoDialogFragment();
            Bundle args = new Bundle();
            args.putString(KEY_TITLE_KEY, "rate_app");
            args.putString(KEY_MASSAGE_KEY, getString(R.string.if_you_like_our_app) + getString(R.string.please_rate_us) + getString(R.string.thank_you));
            args.putString(KEY_RIGHT_KEY, "rate");
            args.putString(KEY_LEFT_KEY, "cancel");
            args.putString(KEY_SCAN_SHOW, "true");
            dialog.setArguments(args);
            dialog.show(ft, "dialog");
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        Context baseContext;
        final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(base);
        final boolean forceEn = shared.getBoolean(KEY_FORCE_EN, false);
        if (forceEn) {
            baseContext = LocaleHelper.wrap(base, new Locale("en"));
        } else {
            baseContext = LocaleHelper.wrap(base, Locale.getDefault());
        }
        localeContext = baseContext;
        super.attachBaseContext(baseContext);
    }

    /**
     * The form callback is empty, so errors while showing the privacy options are dropped.
     */
    public void showPrivacyOptionsForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }

    /**
     * Moves the panel below the status bar using the topPadding from setupInsets, fills in the
     * text, and slides it to translationY 0 over 200 ms. MessageBarShowListener receives the
     * animation events for this toast.
     */
    public final void showMessageBar(ToastMessage toast) {
        if (panelState != ViewState.HIDDEN) {
            return;
        }
        panelState = ViewState.ANIMATING_IN;
        View panel = findViewById(R.id.message_panel);
        TextView titleView = findViewById(R.id.message_title);
        TextView messageView = findViewById(R.id.message_text);
        Button closeButton = findViewById(R.id.message_close);
        // Keep the panel below the status bar
        if (panel.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) panel.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, topPadding, layoutParams.rightMargin, layoutParams.bottomMargin);
            panel.requestLayout();
        }
        titleView.setText(toast.title);
        messageView.setText(toast.message);
        // The tag marks that the close listener is installed, so repeated messages do not register
        // it again. A click only closes the panel when it is fully VISIBLE.
        if (closeButton.getTag() == null) {
            closeButton.setOnClickListener(v -> {
                if (panelState == ViewState.VISIBLE) {
                    hideMessageBar();
                }
            });
            closeButton.setTag("initialized");
        }
        panel.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY", 0.0F);
        animator.setDuration(200L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new MessageBarShowListener(this, toast));
        animator.start();
    }

    /**
     * Example: a non-empty purchase list shows "owned". An empty list with productDetails still
     * null shows "billing unavailable". An empty list otherwise shows "not found".
     */
    public void showPurchaseStatus() {
        List<Purchase> purchases = this.queryedPurchases;
        if (purchases != null) {
            if (!purchases.isEmpty()) {
                showMessage(getString(R.string.purchase_title), getString(R.string.purchase_owned), true);
                return;
            }
            if (productDetails == null) {
                showMessage(getString(R.string.error_message), getString(R.string.billing_unavailable), true);
                return;
            }
            showMessage(getString(R.string.purchase_title), getString(R.string.purchase_not_found), true);
            return;
        }
        queryPurchases();
        List<Purchase> refreshedPurchases = this.queryedPurchases;
        if (refreshedPurchases != null) {
            if (!refreshedPurchases.isEmpty()) {
                showMessage(getString(R.string.purchase_title), getString(R.string.purchase_owned), true);
                return;
            }
            showMessage(getString(R.string.error_message), getString(R.string.billing_unavailable), true);
        }
    }

    /**
     * Slides the panel up by its own height over 200 ms. When the animation ends it becomes
     * INVISIBLE, keeping its layout space, and returns to HIDDEN before the next queued message is
     * shown.
     */
    public final void hideMessageBar() {
        if (panelState != ViewState.VISIBLE) {
            return;
        }
        panelState = ViewState.ANIMATING_OUT;
        // Cancels every pending mainHandler callback so nothing queued there runs against a panel
        // that is leaving.
        mainHandler.removeCallbacksAndMessages(null);
        View panel = findViewById(R.id.message_panel);
        ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY", -panel.getHeight());
        animator.setDuration(200L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                panel.setVisibility(View.INVISIBLE);
                panelState = ViewState.HIDDEN;
                showNextMessage();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        animator.start();
    }

    /**
     * Each call schedules one reconnect attempt after the current RETRY_DELAY_MS and doubles the
     * delay for the next call, for example 3000 ms now and 6000 ms next. No more are scheduled
     * once billingRetries reaches MAX_RETRIES.
     */
    public final void retryBillingConnection() {
        if (billingRetries < MAX_RETRIES) {
            retryHandler.postDelayed(() -> {
                // Skips reconnecting when the activity is finishing, but still counts the attempt.
                if (!isFinishing()) {
                    connectBilling();
                    RETRY_DELAY_MS = 3000L;
                }
                billingRetries++;
                Timber.tag(TAG_MAIN_ACTIVITY).i("BILLING_TRY%s", billingRetries);
            }, RETRY_DELAY_MS);
            // Exponential backoff for the next attempt
            RETRY_DELAY_MS *= 2L;
            return;
        }
        Timber.i("Max retry attempts reached. Could not establish connection.");
    }

    /**
     * Shows the shared "dialog"-tagged InfoDialogFragment with the two theme keys as button values
     * and the extra key set to "hide". It removes any previous dialog with that tag first.
     */
    public void showThemeDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MASSAGE_KEY, AbEEJJQTiR.pqIITPsOpPY);
        args.putString(KEY_TITLE_KEY, "Select Theme");
        args.putString(KEY_RIGHT_KEY, KEY_DIALOG_MODE_DAY_NIGHT);
        args.putString(KEY_LEFT_KEY, KEY_DIALOG_MODE_DARK);
        args.putString(KEY_EXTRA_KEY, "hide");
        dialog.setArguments(args);
        dialog.show(ft, "dialog");
    }

    /**
     * Reads and writes prefs on a new background thread. On the first start it opens IntroActivity
     * and then stores the premium flags as false, the purchase value as 0 and firstStart as false,
     * so the intro runs only once.
     */
    public final void showIntroIfFirstStart() {
        new Thread(() -> {
            if (prefs.getBoolean(KEY_IS_FIRST_START, true)) {
                startActivity(new Intent(MainActivity.this, IntroActivity.class));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(KEY_IS_PREMIUM, false);
                editor.putInt(KEY_PROCESS_PURCHASE, 0);
                editor.putBoolean(KEY_IS_FIRST_START, false);
                editor.apply();
            }
        }).start();
    }

    /**
     * Fields are assigned inside the put calls, so each stored value also becomes the live value.
     * The parse comes first, so an invalid counter string stops the method before any other value
     * changes.
     */
    public final void applyRemoteConfig() {
        cloudToInt = Integer.parseInt(mFirebaseRemoteConfig.getString(KEY_FIREBASE_COUNTER_KEY));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_CLOUD_TO_INT, cloudToInt);
        editor.apply();
        editor.putString(KEY_SDK_ALLOW_FROM_SHARED_PREFS, allowSdkFlag = mFirebaseRemoteConfig.getString(KEY_SDK_ALLOW_FROM_FIREBASE));
        editor.apply();
        editor.putString(KEY_BILLING_ALLOW_SHARED_PREFS, billingFlag = mFirebaseRemoteConfig.getString(KEY_BILLING_ALLOW_FB));
        editor.apply();
        editor.putString(KEY_SDK_COUNTRIES_SHARED_PREFS, allowedCountries = mFirebaseRemoteConfig.getString(KEY_SDK_COUNTRIES));
        editor.apply();
        editor.putString(KEY_GRAVITE_PERMS, mFirebaseRemoteConfig.getString(KEY_GRAVITE_PERMS));
        editor.apply();
        editor.putInt(KEY_ON_OPEN, (int) mFirebaseRemoteConfig.getLong(KEY_ON_OPEN));
        editor.apply();
    }

    /**
     * Stores the choice and marks the question as asked. It shows the SDK dialog again if
     * permissions are still missing, and turns off a running SDK when the user declined.
     */
    public void saveSdkConsent(boolean notAllowed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_SDK_CONSENT, notAllowed);
        editor.putBoolean(KEY_WAS_ASK_FOR_SDK, true);
        editor.apply();
        if (!permissionsGranted) {
            showSdkConsentDialog();
        }
        if (notAllowed && WeplanSdk.isEnabled(localeContext)) {
            WeplanSdk.disable(localeContext);
        }
        sdkConsentDenied = prefs.getBoolean(KEY_SDK_CONSENT, false);
        Timber.tag(TAG_SDK_CONSENT).i("SDK_CONSENT_SAVED FROM_SWITCH IS_NOT_ALLOWED %s", String.valueOf(notAllowed));
        Timber.tag(TAG_SDK_CONSENT).i("SDK_CONSENT_SAVED_FROM_SHARED_PREFS IS_NOT_ALLOWED %s", sdkConsentDenied);
    }

    /**
     * The remote app_ver and the local 90102 are compared as floats. dis_app "1" finishes the
     * activity. A newer remote version with flte_force_update "1" shows a blank fragment and a
     * non-cancelable dialog. With "0" it shows a cancelable dialog. Example: remote "90200" with
     * "1" shows the blocking dialog. Any other flag value shows no dialog.
     */
    public final void checkForceUpdate() {
        String forceUpdate = mFirebaseRemoteConfig.getString("flte_force_update");
        String remoteVersion = mFirebaseRemoteConfig.getString("app_ver");
        String localVersion = String.valueOf(90102);
        String disableApp = mFirebaseRemoteConfig.getString(KEY_DISABLE_APP);
        float remoteVersionValue = Float.parseFloat(remoteVersion);
        float localVersionValue = Float.parseFloat(localVersion);
        Timber.tag(TAG_FIREBASE_APP_VER).i(String.valueOf(remoteVersionValue));
        Timber.tag(TAG_LOCAL_APP_VER).i(String.valueOf(localVersionValue));
        if (disableApp.equals("1")) {
            finish();
        }
        if (localVersionValue < remoteVersionValue && forceUpdate.equals("1")) {
            replaceFragment(new BlankFragment(), "empty_fragment");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            InfoDialogFragment dialog = new InfoDialogFragment();
            dialog.setCancelable(false);
            Bundle args = new Bundle();
            args.putString(KEY_MASSAGE_KEY, "ForceLTE ver. " + mFirebaseRemoteConfig.getString("app_ver") + " \n" + getString(R.string.update_prompt));
            args.putString(KEY_TITLE_KEY, KEY_FORCE_UPDATE);
            args.putString(KEY_RIGHT_KEY, "update");
            args.putString(KEY_LEFT_KEY, "exit");
            dialog.setArguments(args);
            dialog.show(ft, "dialog");
            return;
        }
        if (localVersionValue < remoteVersionValue && forceUpdate.equals("0")) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            InfoDialogFragment dialog = new InfoDialogFragment();
            Bundle args = new Bundle();
            args.putString(KEY_MASSAGE_KEY, "ForceLTE ver. " + mFirebaseRemoteConfig.getString("app_ver") + " \n" + getString(R.string.update_prompt));
            args.putString(KEY_TITLE_KEY, KEY_NEW_UPDATE);
            args.putString(KEY_RIGHT_KEY, "update");
            args.putString(KEY_LEFT_KEY, "cancel");
            dialog.setArguments(args);
            dialog.show(ft, "dialog");
        }
    }

    public void setAdMode(String mode) {
        this.adMode = mode;
    }

    /**
     * Requires all three permissions. Fine location granted without phone state, for example,
     * gives false.
     */
    public boolean checkPermissions() {
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(localeContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocationPermission = ContextCompat.checkSelfPermission(localeContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasPhonePermission = ContextCompat.checkSelfPermission(localeContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        permissionsGranted = hasLocationPermission && hasCoarseLocationPermission && hasPhonePermission;
        return permissionsGranted;
    }

    // Sets whether permissions have been granted
    public void setPermissionsGranted(boolean permissionsGranted) {
        this.permissionsGranted = permissionsGranted;
    }

    // ==================================================================================
    // SDK FLOW
    // ==================================================================================
    public final void startSdkFlow() {
        sdkFlowStarted = true;
        Timber.tag(TAG_SDK).i("WAS_ASK_FOR_SDK? %s", askedForSdk);
        Timber.tag(TAG_SDK).i("PERMS_GRANTED? %s", permissionsGranted);
        Timber.tag(TAG_SDK).i("ALLOW_SDK_FROM_FIREBASE? %s", allowSdkFlag);
        Timber.tag(TAG_SDK).i("IS_APP_FORGROUND? %s", isAppForeground);
        Timber.tag(TAG_SDK).i("IS_SDK_ENABLED? %s", WeplanSdk.isEnabled(localeContext));
        Timber.tag(TAG_MAIN_ACTIVITY).i("UPDATE_NOW_POLICY");
        // First-time user flow
        if (!askedForSdk && !permissionsGranted && allowSdkFlag.equals("1")) {
            showPolicyFragment();
            Timber.tag("MAIN_ACTIVITY ").i("SHOULD_SHOW_POLICY");
        }
        // permissions granted
        else if (askedForSdk && permissionsGranted && allowSdkFlag.equals("1")) {
            initCellService();
            Timber.tag("MAIN_ACTIVITY ").i("SHOULD_INIT_CELL_SERVICE");
        }
        // permissions granted before the SDK question was asked
        else if (!askedForSdk && permissionsGranted && allowSdkFlag.equals("1")) {
            Timber.tag("MAIN_ACTIVITY ").i("SHOULD_INIT_CELL_SERVICE");
            initCellService();
        }
        // A running SDK is turned off when startCount is 9 or more, when consent was denied, or
        // when permissions are missing. Example: startCount 10 turns it off even with consent and
        // permissions.
        if (WeplanSdk.isEnabled(localeContext)) {
            if (startCount >= 9) { WeplanSdk.disable(localeContext); Timber.tag(TAG_SDK).i("DISABLED_SDK_NOW");
            } else if (sdkConsentDenied) { WeplanSdk.disable(localeContext);
            } else if (askedForSdk && !permissionsGranted) { WeplanSdk.disable(localeContext);
            } else if (!permissionsGranted) { WeplanSdk.disable(localeContext); }
        } else { Timber.tag(TAG_SDK).i("SDK_NOT_WORKING"); }
    }

    public final void setupBottomNav() {
        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnItemSelectedListener(navItemListener);
    }

    /**
     * Stops at the threshold instead of counting past it. For example, with cloudToInt 6 a stored
     * counter of 6 stays 6 until an ad resets it.
     */
    public void incrementAdCounterIfNeeded() {
        counter = prefs.getInt(KEY_AD_COUNTER, 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (counter >= cloudToInt) {
            return;
        }
        counter++;
        editor.putInt(KEY_AD_COUNTER, counter);
        editor.apply();
    }

    /**
     * Stores the top status-bar inset in topPadding for the message panel and snackbar. It pads
     * the container on top and sides and pads the bottom navigation by the bottom inset. It
     * returns the insets unconsumed so child views still receive them.
     */
    public final void setupInsets() {
        // Re-apply padding once the system bar insets are known.
        final View container = findViewById(R.id.container);
        final View bottomNavHolder = findViewById(R.id.bottom_navigation);
        ViewCompat.setOnApplyWindowInsetsListener(
                binding.getRoot(),
                (v, windowInsets) -> {
                    Insets bars = windowInsets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                    );
                    // Only top; left/right retained; bottom handled by bottom nav padding
                    int topInset = bars.top;

                    // Store the top padding for use by snackbar
                    topPadding = topInset;

                    // Apply padding to the main content container so it does not draw behind the status bar.
                    container.setPadding(bars.left, topInset, bars.right, 0);

                    // Apply only bottom inset for bottom nav.
                    bottomNavHolder.setPadding(
                            bottomNavHolder.getPaddingLeft(),
                            bottomNavHolder.getPaddingTop(),
                            bottomNavHolder.getPaddingRight(),
                            bars.bottom);

                    return windowInsets;
                });
    }

    /**
     * When b() is 0 the premium key is set true and products and purchases are queried, with any
     * exception from those queries logged. Otherwise the key is set false. A disconnect callback
     * schedules a retry.
     */
    public final void connectBilling() {
        billingClient.f(new h1.e_2() {
            @Override
            public void a(com.android.billingclient.api.a_2 billingResult) {
                SharedPreferences.Editor editor = prefs.edit();
                if (billingResult.b() == 0) {
                    editor.putBoolean(KEY_IS_PREMIUM, true).apply();
                    editor.apply();
                    try {
                        queryProductDetails();
                        queryPurchases();
                    } catch (Exception e) {
                        Timber.tag("BILLING_ERROR").e(e);
                    }
                    Timber.tag(TAG_BILLING).i(" CONNECTION_ESTABLISHED");
                } else {
                    editor.putBoolean(KEY_IS_PREMIUM, false).apply();
                    editor.apply();
                    Timber.tag(TAG_BILLING).i(" CANT_CONNECT");
                }
            }

            @Override
            public void b() {
                Timber.tag(TAG_BILLING).i(" CONNECTION_NOT_ESTABLISHED TRY_RETRY");
                retryBillingConnection();
            }
        });
    }

    // The SDK is allowed only with consent and when the network country is in the allowed list
    public final boolean shouldInitSdk() {
        if (!sdkConsentDenied) {
            allowedCountries = prefs.getString(KEY_SDK_COUNTRIES_SHARED_PREFS, "0");
            String country = Locale.getDefault().getCountry();
            String locale = String.valueOf(getResources().getConfiguration().locale);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String networkCountry = telephonyManager.getNetworkCountryIso();
                Timber.tag(TAG_INIT_SDK).i("INIT_SDK_FOR_USER_FROM_DEFAULT %s", country);
                Timber.tag(TAG_INIT_SDK).i("INIT_SDK_FOR_USER_FROM_CONFIG %s", locale);
                Timber.tag(TAG_INIT_SDK).i("INIT_SDK_FOR_USER_FROM_TELEPHONY_MANAGER %s", networkCountry);
                Timber.tag(TAG_INIT_SDK).i("ALLOWED_COUNTRY_LIST %s", allowedCountries);
                // An empty ISO code never matches, because an empty string is contained in every
                // list.
                boolean countryAllowed = !networkCountry.isEmpty() && allowedCountries.contains(networkCountry);
                if (countryAllowed) { return true; }
                Timber.tag(TAG_INIT_SDK).i("COUNTRY_NOT_ALLOWED %s", networkCountry);
            }
            return false;
        } else {
            Timber.tag(TAG_INIT_SDK).i("SDK_CONSENT_NOT_ALLOWED");
            WeplanSdk.disable(localeContext);
            return false;
        }
    }

    /**
     * Must run after interstitialAd is set, which loadInterstitialAd's success callback does. The
     * callbacks run the pending action after dismissal or a failure to show, and clear the held ad
     * and the counter once the ad appears.
     */
    public final void showInterstitial() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                fullScreenAdLoaded = false;
                // Skips the action when the user has left the app in the meantime, so no settings
                // screen opens over another app.
                if (isAppForeground) {
                    performAdAction();
                }
                Timber.tag("AD_CALLBACK").i("DISMISS_AD");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                fullScreenAdLoaded = false;
                if (isAppForeground) {
                    performAdAction();
                }
                Timber.tag("AD_CALLBACK").i("LOAD_AD_ERROR");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                interstitialAd = null;
                fullScreenAdLoaded = false;
                // Showing the ad starts a new counting cycle, so the next cloudToInt actions go
                // directly to their target.
                resetAdCounter();
                Timber.tag("AD_CALLBACK").i("AD_SHOWED");
            }
        });
    }

    public final boolean isBackFragment(Fragment fragment) {
        return BACK_FRAGMENTS.contains(fragment.getClass());
    }

    /**
     * Converts the window width to dp for the adaptive banner. For example, 1080 px at density
     * 2.75 gives 392 dp. From Android 11 it uses WindowMetrics, and on earlier versions it fills
     * displayMetrics from the default display.
     */
    public final AdSize buildBannerSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use WindowMetrics for R+
            final android.view.WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            adWidth = (int) (windowMetrics.getBounds().width() / displayMetrics.density);
        } else {
            // Use legacy Display metrics for older APIs
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        Timber.d("AD width: %d dp, AD Height: %d dp", size.getWidth(), size.getHeight());
        return size;
    }

    public final boolean isForceLteFragment(Fragment fragment) {
        return FORCE_LTE_FRAGMENTS.contains(fragment.getClass());
    }

    /**
     * Walks the current fragments in order and acts on the first one in either set. A ForceLTE
     * fragment returns to the main menu, and a top-level fragment starts the double-press exit. If
     * fragments exist but none matches, the press is consumed without effect.
     */
    @Override
    public void onBackPressed() {
        Timber.tag("TAG").i("MainActivity Back Button Size %s", getSupportFragmentManager().getFragments().size());
        Timber.tag("TAG").i("MainActivity Back Button Count %s", getSupportFragmentManager().getBackStackEntryCount());
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) { Timber.tag(TAG_MAIN_ACTIVITY).i("_FRAGMENTS_LIST: %s", fragments.get(i).getTag()); }
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) { Timber.tag(TAG_MAIN_ACTIVITY).i("_BACKSTACK_LIST: %s", manager.getBackStackEntryAt(i).getName()); }
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (isForceLteFragment(fragment)) {
                    getSupportFragmentManager().popBackStack();
                    replaceFragment(new MainMenuFragment(), "force_lte_fragment");
                    break;
                } else if (isBackFragment(fragment)) {
                    handleBackPress();
                    break;
                }
            }
        } else {

            super.onBackPressed();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        EdgeToEdge.enable(this);
        Timber.tag(TAG_LIFE_CYCLE).i("ON_CREATE_START");

        loadPreferences();
        permissionsGranted = checkPermissions();
        FirebaseApp.initializeApp(this);
        initFirebase();

        //Changing status bar color
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Installed before setContentView so the splash screen can take over the starting window.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(MainActivity.this);
        binding = (ActivityMainBinding) DataBindingUtil.setContentView(this, R.layout.activity_main);
        setupInsets();

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        Timber.tag("ViewModelMain").i("ViewMode Initialized");

        // Keep the splash screen until the view model reports state 0
        splashScreen.setKeepOnScreenCondition(() -> viewModel.getLoadingState() == 0);

        Timber.tag("ViewModelMain").i("ViewMode Initialized");

        // After 1.5 s it starts the view model's update loop, and then applies LayoutHelper only
        // if the activity is in the foreground. An exception is logged rather than crashing.
        new Handler().postDelayed(() -> {
            try {
                // Initialize the ViewModel to start the main update loop
                if (viewModel != null) {
                    viewModel.start();
                    Timber.tag("ViewModelMain").i("INIT_MAIN_VIEW_MODEL");
                }

                if (!isAppForeground) {
                    return;
                }

                Timber.tag("MAIN").i("WAIT_FOR_VIEW IS_APP_FOREGROUND %s", isAppForeground);

                LayoutHelper.apply(MainActivity.this);

            } catch (Exception e) {
                Timber.tag("MAIN").e(e);
            }
        }, 1500L);

        // Check for premium status first
        if (premiumPrefsHelper.getPremium() == 111) {
            isPremiumUser = true;
        } else {
            isPremiumUser = false;
            initAds();
        }
        Timber.i("IS_PREMIUM? %s", isPremiumUser);

        try {
            initBilling();
        } catch (Exception e) {
            Timber.tag(TAG_BILLING).i("BILLING_INIT_ERROR");
        }
        setupBottomNav();
        progressBar = findViewById(R.id.progressBar);
        customBackButton = findViewById(R.id.custom_back_button);
        // On recreation the fragment manager restores the previous fragments itself, so a fragment
        // is added only on a fresh launch.
        if (savedInstanceState == null) {
            if (prefs.getBoolean(KEY_IS_FIRST_START, true)) {
                showIntroIfFirstStart();
            } else {
                replaceFragment(new MainMenuFragment(), "force_lte_fragment");
            }
        }
        Timber.tag(TAG_SDK_CONSENT).i("SDK_CONSENT_SAVED_FROM_SHARED_PREFS IS_NOT_ALLOWED? %s", sdkConsentDenied);
    }

    /**
     * Clears the billing retries and policy attempts so their runnables do not run against a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.tag(TAG_LIFE_CYCLE).i("ON_DESTROY");
        // Remove any pending callbacks to prevent memory leaks
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        if (mAutoShowHandler != null) {
            mAutoShowHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * pauseHandler callbacks are cancelled and isAppForeground turns false before the superclass
     * pause.
     */
    @Override
    public void onPause() {
        Timber.tag(TAG_LIFE_CYCLE).i("ON_PAUSE");
        if (pauseHandler != null) {
            pauseHandler.removeCallbacksAndMessages(null);
        }
        isAppForeground = false;
        super.onPause();
    }

    /**
     * Every resume tries a full-screen load, subject to the 3-second throttle and the counter, and
     * re-queries purchases once billing exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(TAG_LIFE_CYCLE).i("ON_RESUME_START");
        isAppForeground = true;
        Timber.tag("ON_RESUME-CHECK").i("counter: %s isAppForeground: %s isAdmobInitialized: %s", counter, isAppForeground, adMobInitialized);
        if (isAppForeground) {
            Timber.tag("ON_RESUME CHECK").i("TRY_LOAD_FULLSCREEN_ON_RESUME");
            loadFullScreenAd();
        }
        if (billingClient != null) {
            queryUserPurchases();
        } else {
            Timber.tag(TAG_BILLING).i("BILLING_ ON_RESUME_PURCHASES_QUERY_FAILED  %s", "billingClient is null");
        }

    }

    /**
     * A purchase with c() 1 and f() false goes to handlePurchase. A purchase with c() 2 and f()
     * false shows the pending notice and schedules a re-check. Only those two cases replace
     * queryedPurchases with the returned list.
     */
    public void queryUserPurchases() {
        billingClient.e(
                m_2.a().b("inapp").a(),
                (billingResult, list) -> {
                    if (billingResult.b() == 0) {
                        for (Object item : list) {
                            Purchase purchase = (Purchase) item;
                            if (purchase.c() == 1 && !purchase.f()) {
                                Timber.i("BILLING_ ON_RESUME_HANDLE_PURCHASE STATE_PURCHASED GIVE_PURCHASE %s", list);
                                handlePurchase(purchase);
                                queryedPurchases = list;
                            } else if (purchase.c() == 2 && !purchase.f()) {
                                Timber.i("BILLING_ ON_RESUME_HANDLE_PURCHASE STATE_PENDING %s", list);
                                pendingPurchase = true;
                                showMessage(getString(R.string.pending_purchase), getString(R.string.purchase_processing), false);
                                // Schedules PurchaseRefreshRunnable on the main looper after
                                // BILLING_DELAY (3 s).
                                new Handler(Looper.getMainLooper()).postDelayed(new PurchaseRefreshRunnable(this), BILLING_DELAY);
                                queryedPurchases = list;
                            }
                        }
                    } else {
                        Timber.tag(TAG_BILLING).i("BILLING_ ON_RESUME_PURCHASES_QUERY_FAILED NOT_CONNECTED_YET %s", billingResult.b());
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isAppForeground = false;
        Timber.tag(TAG_LIFE_CYCLE).i("ON_STOP");
    }

    public boolean isSdkConsentDenied() { return sdkConsentDenied; }

    /**
     * In the foreground it shows the policy fragment at once. Otherwise policyChecker retries once
     * per second until the app returns or its tries run out.
     */
    public void showPolicyFragment() {
        if (isAppForeground) {
            replaceFragment(new AcceptPolicyFragment(), "accept_policy_fragment");
            return;
        }
        Timber.tag(TAG_SDK).i("IS_APP_FOREGROUND_POLICY? false");
        mAutoShowHandler.post(policyChecker);
    }

    /**
     * Detects a prior purchase by searching queryedPurchases.toString() for the product id at
     * index 1, and shows the "already purchased" notice instead of launching the flow.
     */
    public void purchaseSecondProduct() {
        if (productDetails != null && !productDetails.isEmpty()) {
            String productId = productDetails.get(1).b();
            Timber.tag("Product title").i(productId);
            Timber.tag("Already purchased").i(String.valueOf(queryedPurchases));
            if (queryedPurchases.toString().contains(productId)) {
                showMessage(getString(R.string.purchase_title), getString(R.string.product_already_purchased), true);
            } else {
                launchPurchaseFlow(productDetails.get(1));
            }
        } else {
            showMessage(getString(R.string.error_message), getString(R.string.please_wait), true);
        }
    }

    /**
     * Shows a spinner, back button and snackbar for 3000 ms, giving an in-flight load time to
     * finish. It then shows the ad if one is ready and the app is in the foreground, and otherwise
     * runs performAdAction directly.
     */
    public void showAdCurtain() {
        Timber.tag(TAG_SHOW_AD).i("SHOW_AD_CURTAIN");
        progressBar.setVisibility(View.VISIBLE);
        customBackButton.setVisibility(View.VISIBLE);
        showSnackbar(getString(R.string.wait_for_ad));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                customBackButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                try {
                    if (interstitialAd != null && isAppForeground && fullScreenAdLoaded) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        performAdAction();
                        Timber.tag(TAG_ADMOB).i("ADMOB_AD_STILL_NULL_SHOW_OPTIONS");
                    }
                } catch (Exception e) {
                    Timber.tag(TAG_ADMOB_SHOW_AD_ERROR).e(e);
                }

            }
        }, 3000);

    }

    /**
     * Returns the string from a() on productDetails.get(1).a(), logging it first. A null from
     * get(1).a() throws NullPointerException through requireNonNull. Before products load it
     * returns a single space.
     */
    public String getSecondProductTitle() {
        if (productDetails != null && !productDetails.isEmpty()) {
            Timber.Tree logger = Timber.tag(TAG_BILLING);
            h_2.b_2 offerDetails = productDetails.get(1).a();
            Objects.requireNonNull(offerDetails);
            logger.i(offerDetails.a());
            h_2.b_2 returnedOfferDetails = productDetails.get(1).a();
            Objects.requireNonNull(returnedOfferDetails);
            return returnedOfferDetails.a();
        } else {
            return " ";
        }
    }

    /**
     * Used when an ad is already loaded. After 2000 ms it hides the curtain and shows the ad if
     * the app is still in the foreground. The dismiss callback set in showInterstitial then runs
     * the action.
     */
    public void showFullScreenCurtain() {
        progressBar.setVisibility(View.VISIBLE);
        customBackButton.setVisibility(View.VISIBLE);
        showSnackbar(getString(R.string.wait_for_ad));
        if (interstitialAd != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    customBackButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (isAppForeground) {
                            interstitialAd.show(MainActivity.this);
                        }
                    } catch (Exception e) {
                        Timber.tag(TAG_ADMOB_SHOW_AD_ERROR).e(e);
                    }
                }
            }, 2000);
            Timber.tag(TAG_SHOW_AD).i("SHOW_AD_CURTAIN_EEA");
            return;
        }
        Timber.tag("TAG").i("The interstitial ad wasn't ready yet.");
    }

    /**
     * Reads the dialog's title key to identify it. Closing the SDK dialog with its secondary
     * button still marks the question as asked, so startSdkFlow does not show the policy fragment
     * for it again.
     */
    @Override
    public void onSecondaryAction(androidx.fragment.app.DialogFragment dialogFragment) {
        String action = null;
        if (dialogFragment.getArguments() != null) {
            action = dialogFragment.getArguments().getString(KEY_TITLE_KEY);
        }
        Timber.tag(TAG_MAIN_ACTIVITY).i("NEGATIVE_CLICK %s", action);
        if (Objects.equals(action, TITLE_ENABLE_SDK)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_WAS_ASK_FOR_SDK, true).apply();
            editor.apply();
        }
        dialogFragment.dismiss();
    }

    /**
     * Shows the progress bar and issues an asynchronous GET with the cell identifiers as query
     * parameters. CellDataCallback receives the response on OkHttp's worker thread.
     */
    public void fetchCellData(String mcc, String mnc, String lac, String cid) {
        setProgress(true);
        Timber.tag(TAG_SDK_CELL_INFO).i("GET_DATA_FROM_SERVER_START_FOR:  %s %s %s %s", mcc, mnc, lac, cid);

        // Every request carries the client token header
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header(HEADER_CLIENT_TOKEN, clientToken).build()))
            .build();

        HttpUrl url = new HttpUrl.Builder()
            .scheme("https")
            .host("api.example")
            .addPathSegment("api")
            .addPathSegment("forcelte")
            .addQueryParameter("mcc", mcc)
            .addQueryParameter("mnc", mnc)
            .addQueryParameter("lac", lac)
            .addQueryParameter("cell", cid)
            .build();

        client.newCall(new Request.Builder().url(url).build()).enqueue(new CellDataCallback(this, mcc, mnc));
    }

    /**
     * Shows the progress bar for true and removes it from layout (GONE) for false.
     */
    public void setProgress(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The primary button on the SDK dialog starts the permission request. Every dialog is
     * dismissed afterwards whatever its title.
     */
    @Override
    public void onPrimaryAction(androidx.fragment.app.DialogFragment dialogFragment) {
        String action = null;
        if (dialogFragment.getArguments() != null) {
            action = dialogFragment.getArguments().getString(KEY_TITLE_KEY);
        }
        Timber.tag(TAG_MAIN_ACTIVITY).i("POSITIVE_CLICK %s", action);
        if (Objects.equals(action, TITLE_ENABLE_SDK)) { requestPhonePermissions(); }
        dialogFragment.dismiss(); }

    /**
     * Same duplicate check and launch as purchaseSecondProduct, using the product at index 0.
     */
    public void purchaseFirstProduct() {
        if (productDetails != null && !productDetails.isEmpty()) {
            String productId = productDetails.get(0).b();
            Timber.tag("Product title").i(productId);
            Timber.tag("already purchased").i(String.valueOf(queryedPurchases));
            if (queryedPurchases.toString().contains(productId)) {
                showMessage(getString(R.string.purchase_title), getString(R.string.product_already_purchased), true);
            } else {
                launchPurchaseFlow(productDetails.get(0));
            }
        } else {
            showMessage(getString(R.string.error_message), getString(R.string.please_wait), true);
        }
    }

    /**
     * Can be called from any thread. Enqueueing and the show attempt both run on the UI thread, so
     * the queue and panelState are touched only there.
     */
    public void showMessage(String title, String message, boolean dismissable) {
        runOnUiThread(() -> {
            // Add message to queue
            messageQueue.add(new ToastMessage(title, message, dismissable));
            showNextMessage();
        });
    }

    /**
     * Returns the string from a() on productDetails.get(0).a(), logging it first. A null from
     * get(0).a() throws NullPointerException through requireNonNull. Before products load it
     * returns a single space.
     */
    public String getFirstProductTitle() {
        if (productDetails != null && !productDetails.isEmpty()) {
            Timber.Tree logger = Timber.tag(TAG_BILLING);
            h_2.b_2 offerDetails = productDetails.get(0).a();
            Objects.requireNonNull(offerDetails);
            logger.i(offerDetails.a());
            h_2.b_2 returnedOfferDetails = productDetails.get(0).a();
            Objects.requireNonNull(returnedOfferDetails);
            return returnedOfferDetails.a();
        } else {
            return " ";
        }
    }

    /**
     * Shown only while permissions are missing and the app is in the foreground. Its title value
     * enable_sdk is what onPrimaryAction and onSecondaryAction look for.
     */
    public void showSdkConsentDialog() {
        if (!permissionsGranted) {
            if (isAppForeground) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                InfoDialogFragment dialog = new InfoDialogFragment();
                dialog.setCancelable(true);
                Bundle args = new Bundle();
                args.putString(KEY_MASSAGE_KEY, getString(R.string.sdk_consent_text));
                args.putString(KEY_TITLE_KEY, TITLE_ENABLE_SDK);
                args.putString(KEY_RIGHT_KEY, "allow");
                args.putString(KEY_LEFT_KEY, "cancel");
                args.putString(KEY_EXTRA_KEY, "hide");
                dialog.setArguments(args);
                dialog.show(ft, "dialog");
            }
        }
    }

    /**
     * Asynchronous GET for network data by mcc and mnc. The coordinates and display text are not
     * sent and are only passed on to MncDataCallback.
     */
    public void fetchMncData(String mcc, String mnc, double lat, double lon, String display) {
        Timber.tag(TAG_MNC_INFO).i("GET_MNC_DATA_FROM_SERVER_START_FOR:  %s %s", mcc, mnc);
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header(HEADER_CLIENT_TOKEN, clientToken).build()))
            .build();

        HttpUrl url = new HttpUrl.Builder()
            .scheme("https")
            .host("api.example")
            .addPathSegment("api")
            .addPathSegment("mncdata")
            .addQueryParameter("mcc", mcc)
            .addQueryParameter("mnc", mnc)
            .build();

        client.newCall(new Request.Builder().url(url).build()).enqueue(new MncDataCallback(this, lat, lon, display));
    }

    /**
     * Requests three in-app products: two fixed ids and one from an external constant. The
     * callback fills the list only while it is empty, so a repeated callback adds no duplicates.
     */
    public void queryProductDetails() {
        productDetails.clear();
        ImmutableList productList = ImmutableList.of(
                h1.l_2.b_2.a()
                        .b("flte_normal_remove_ads")
                        .c("inapp")
                        .a(),
                h1.l_2.b_2.a()
                        .b("flte_silver_remove_ads")
                        .c("inapp")
                        .a(),
                h1.l_2.b_2.a()
                        .b(NFkJdEOsztjFd.AjQi)
                        .c("inapp")
                        .a());
        h1.l_2 params =
                h1.l_2.a()
                        .b(productList)
                        .a();
        billingClient.d(params, new h1.i_2() {
            @Override
            public void a(com.android.billingclient.api.a_2 billingResult, List productDetailsList) {
                if (productDetails.isEmpty()) { productDetails.addAll(productDetailsList); }
                final String tag = uxXpTzPabcQzOm.nXxXPCiqs;
                for (int i = 0; i < productDetails.size(); i++) {
                    Timber.tag(tag).i("LIST_PRODUCTS%s", productDetails.get(i).e());
                    Timber.Tree logger = Timber.tag(tag);
                    h_2.b_2 offerDetails = productDetails.get(i).a();
                    Objects.requireNonNull(offerDetails);
                    logger.i(offerDetails.a());
                }
                Timber.tag(tag).i("LIST_PRODUCTS %s", productDetails.size()); }
        });
    }

    /**
     * Sets the NearbyCellsViewModel loading flag, then asks for cells within a fixed radius of 15
     * with at least 20 samples around the given point. NearbyCellsCallback handles the reply.
     */
    public void fetchNearbyCells(double lat, double lon) {
        new ViewModelProvider(this).get(NearbyCellsViewModel.class).setLoading(true);
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header(HEADER_CLIENT_TOKEN, clientToken).build()))
            .build();

        HttpUrl url = new HttpUrl.Builder()
            .scheme("https")
            .host("api.example")
            .addPathSegment("api")
            .addPathSegment("nearby_cells")
            .addQueryParameter("lat", String.valueOf(lat))
            .addQueryParameter("lon", String.valueOf(lon))
            .addQueryParameter("radius", "15")
            .addQueryParameter("min_samples", "20")
            .build();
        Timber.tag("NearbyCells").d("Making request to URL: %s", url);

        client.newCall(new Request.Builder().url(url).build()).enqueue(new NearbyCellsCallback(this, "NearbyCells"));
    }

    /**
     * Places a long snackbar at the top, pushed below the status bar by topPadding. The cast
     * assumes the snackbar's parent is a CoordinatorLayout, because mainLayout hosts it.
     */
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(binding.mainLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setTextColor(getResources().getColor(R.color.gold, null));
        snackbar.setBackgroundTint(getResources().getColor(R.color.black, null));

        View snackbarView = snackbar.getView();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;

        // Add top margin for notification bar
        params.topMargin = topPadding;
        snackbarView.setLayoutParams(params);

        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        snackbar.show();
    }

    /**
     * Requests phone state and both location permissions through PermissionX, with explain and
     * settings dialogs for denials. Only a full grant marks permissionsGranted and continues into
     * initCellService, and the method returns early before attachBaseContext has run.
     */
    public void requestPhonePermissions() {
        if (localeContext == null) { return; }
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, getString(R.string.please_allow_sdk_2), getString(R.string.information), getString(R.string.action_show_settings)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.please_allow_sdk_3), getString(R.string.information), getString(R.string.action_show_settings))).request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        permissionsGranted = true;
                        initCellService();
                    }
                });
    }

    /**
     * Navigates through replaceFragment, so an existing CellMapFragment entry on the back stack is
     * reused.
     */
    public void openCellMap() {
        replaceFragment(new CellMapFragment(), "cell_map_fragment");
    }

    /**
     * Same duplicate check and launch as purchaseSecondProduct, using the product at index 2.
     */
    public void purchaseThirdProduct() {
        if (productDetails != null && !productDetails.isEmpty()) {
            String productId = productDetails.get(2).b();
            Timber.tag("Product title").i(productId);
            Timber.tag("already purchased").i(String.valueOf(queryedPurchases));
            if (queryedPurchases.toString().contains(productId)) {
                showMessage(getString(R.string.purchase_title), getString(R.string.product_already_purchased), true);
            } else {
                launchPurchaseFlow(productDetails.get(2));
            }
        } else {
            showMessage(getString(R.string.error_message), getString(R.string.please_wait), true);
        }
    }

    /**
     * Returns the string from a() on productDetails.get(2).a(), logging it first. A null from
     * get(2).a() throws NullPointerException through requireNonNull. Before products load it
     * returns a single space.
     */
    public String getThirdProductTitle() {
        if (productDetails != null && !productDetails.isEmpty()) {
            Timber.Tree logger = Timber.tag(TAG_BILLING);
            h_2.b_2 offerDetails = productDetails.get(2).a();
            Objects.requireNonNull(offerDetails);
            logger.i(offerDetails.a());
            h_2.b_2 returnedOfferDetails = productDetails.get(2).a();
            Objects.requireNonNull(returnedOfferDetails);
            return returnedOfferDetails.a();
        } else {
            return " ";
        }
    }
}

/*
 * Drives MainActivity through its ad-free purchase screen and its interstitial gate. The product
 * catalog and the remote values come from system properties, and purchases are recorded before
 * each start. Each test sets that input, starts the activity and taps through dialogs and buttons.
 * It then advances the main looper with idle so posted work runs before it checks messages, the
 * ads frame, the progress curtain, started activities and the stored prefs. The After hook clears
 * both properties, so one test's catalog or remote values never reach the next test's activity.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.AppUnderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PremiumAndAdsTest {
    /**
     * A fresh directory per test holds the remote values file written in the ad-gate test, and
     * JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after every test, including failing ones, because a system property lives for the whole
     * JVM and would change what later activities load.
     */
    @After
    public void clearSettings() {
        System.clearProperty("billing.catalog");
        System.clearProperty("remoteconfig.values");
    }

    private static void catalog() {
        // The relative path is resolved against the current working directory. Tests that skip
        // this call start with no products, which withoutProductsBuyingAsksToWait relies on.
        System.setProperty("billing.catalog", new File("stubs/billing/catalog.properties").getAbsolutePath());
    }

    private static void hold(String product, int state, boolean acknowledged) {
        // The state and the acknowledged flag are passed on unchanged. Judging by the messages the
        // tests expect, state 1 is read as a completed purchase and state 2 as a pending one.
        h1.c_2.addPurchaseForTest(RuntimeEnvironment.getApplication(), product, state, acknowledged);
    }

    /** The ad-free offer, opened by the dialog's "Go ad free" button. */
    private static void openGetPro(MainActivity activity) {
        // Opens the enable-ads dialog with these four strings and presses its left button.
        showDialog(activity, "enable_ads", "buy_ad_free", "allow_ads", "cancel_ads").requireDialog().findViewById(R.id.dialog_left).performClick();
        // The fragment change is posted, so the looper must run before screen() can report
        // GetProFragment.
        idle(100);
        assertTrue(screen(activity) instanceof pro.GetProFragment);
    }

    private static String text(MainActivity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // not in the current layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Half a second of looper time lets the click's posted work finish before the caller
        // asserts, such as a purchase flow or a queued message.
        idle(500);
    }

    @Test
    public void getProShowsProductsAndNothingIsPaid() {
        catalog();
        MainActivity activity = start();
        openGetPro(activity);
        // With the catalog loaded, the three titles show its prices in product order.
        assertEquals("$1.99 $3.99 $5.99", text(activity, R.id.product1_title) + " "
                + text(activity, R.id.product2_title) + " " + text(activity, R.id.product3_title));
        click(activity, R.id.product2_button); // the stand-in's flow ends unpaid
        // The bar alone means both sides of the message are empty, so nothing is announced, and
        // prm stays at its default of 0.
        assertEquals("|", message(activity));
        assertEquals(0, prefs().getInt("prm", 0));
    }

    @Test
    public void withoutProductsBuyingAsksToWait() {
        MainActivity activity = start();
        openGetPro(activity);
        // Without catalog() the title is a single space, and buying answers with a wait message
        // instead of opening a flow.
        assertEquals(" ", text(activity, R.id.product1_title));
        click(activity, R.id.product1_button);
        assertEquals("Error|Please wait…", message(activity));
    }

    @Test
    public void heldPurchaseIsKnownAndTheNextStartIsPremiumWithoutAds() {
        catalog();
        hold("flte_silver_remove_ads", 1, true);
        MainActivity activity = start();
        // On the first start the held purchase is not yet applied, so adsFrame still has one
        // child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adsFrame)).getChildCount()); // banner
        openGetPro(activity);
        // Buying a product already held is reported as owned rather than started again.
        click(activity, R.id.product2_button);
        assertEquals("Purchase|You already own this product.", message(activity));
        // The status button checks purchases again, and closing the first message brings up the
        // next queued one.
        click(activity, R.id.purchase_status_button);
        click(activity, R.id.message_close);
        assertEquals("Purchase|Your purchase is active. Thank you!", message(activity));

        // The ad counter is set high before restarting, so only the premium state can explain why
        // no banner or interstitial appears.
        prefs().edit().putInt("counter", 6).commit();
        activity = start();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adsFrame)).getChildCount());
        activity.findViewById(R.id.mode2_button).performClick(); // past the threshold, yet no ad
        // The curtain stays GONE and an activity starts at once, which shows the gate was skipped.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unacknowledgedPurchaseIsAcknowledgedAndPendingOneRefreshed() {
        hold("flte_normal_remove_ads", 1, false);
        // A completed but unacknowledged purchase is acknowledged during start and announced.
        // After one more start, prm reads 111.
        assertEquals("Congratulations|Thank you for your purchase! Ads are now removed.", message(start()));
        start();
        assertEquals(111, prefs().getInt("prm", 0));

        hold("flte_silver_remove_ads", 2, false);
        MainActivity activity = start();
        // For a pending purchase the pending sentence comes first and Processing purchase second.
        assertEquals("Your purchase is pending. It will be applied once the payment is complete.|Processing purchase", message(activity));
        // The queue size is taken now so that the single message added by the later refresh can be
        // counted.
        int queued = activity.messageQueue.size();
        idle(3000); // PurchaseRefreshRunnable queries again
        assertEquals(queued + 1, activity.messageQueue.size());
    }

    @Test
    public void adGateCountsModeTapsAgainstTheRemoteThreshold() throws Exception {
        File values = folder.newFile();
        // n_ct=2 is the remote threshold the mode taps are counted against.
        Files.writeString(values.toPath(), "n_ct=2\nenable_we_plan=0\n");
        System.setProperty("remoteconfig.values", values.getPath());
        MainActivity activity = start();
        View progress = activity.findViewById(R.id.progressBar);
        activity.findViewById(R.id.mode2_button).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity()); // under the threshold: straight on
        // Runs the main looper past the first tap's posted work before the second tap is counted.
        idle(700);
        activity.findViewById(R.id.mode2_button).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility()); // the ad curtain
        assertEquals("Opening after a short ad…", text(activity, R.id.snackbar_text));
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(3000); // no ad came: the chosen screen opens
        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Each later mode tap also raises the curtain, and with no ad loaded its screen opens
        // after 3 s.
        for (int mode : new int[]{R.id.mode3_button, R.id.mode4_button}) {
            activity.findViewById(mode).performClick();
            assertEquals(View.VISIBLE, progress.getVisibility());
            idle(3000);
        }
        // Four mode taps in all leave the stored counter at 2.
        assertEquals(2, prefs().getInt("counter", 0));
    }

    @Test
    public void interstitialThatFailsToShowStillOpensTheChosenScreen() {
        prefs().edit().putInt("counter", 6).commit();
        MainActivity activity = start();
        activity.interstitialAd = new InterstitialAd() { // a loaded ad that then fails to show
            // Holds the callback the activity registers, so show() can report the failure to it.
            FullScreenContentCallback events;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                events = callback;
            }

            @Override
            public void show(android.app.Activity shownOn) {
                events.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error."));
            }
        };
        // Marking the ad as loaded sends showInterstitial and the next mode tap down the ad path.
        activity.fullScreenAdLoaded = true;
        activity.showInterstitial();
        // The failure callback, not an ad close, must be what lets this tap open its screen.
        activity.findViewById(R.id.mode2_button).performClick();
        idle(2000);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The failed show resets fullScreenAdLoaded to false.
        assertFalse(activity.fullScreenAdLoaded);
    }
}

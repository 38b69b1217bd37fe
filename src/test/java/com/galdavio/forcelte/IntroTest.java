/*
 * Exercises the intro and welcome activities and the notification receiver under Robolectric by
 * clicking their views and checking what is visible, which dialogs and intents appear, and what is
 * stored in the shared preferences. The first test walks the intro pages in order. The permission
 * page shows a reason dialog before the system request, and the test delivers the request's result
 * by hand. The policy page then shows the start button only while its checkbox is ticked.
 * assertShownWhole measures and lays out the whole window, then collect gathers the on-screen
 * rectangle of every visible leaf view and fails if one is clipped or two overlap. Checks on the
 * intro flag poll the preferences because the flag is written away from the main thread.
 */
package com.galdavio.forcelte;

import static android.Manifest.permission.*;
import static com.galdavio.forcelte.AppUnderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /**
     * The Robolectric application shared by the tests, used to grant permissions, send broadcasts
     * and read started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    public void introAsksPermissionsThenStartsTheAppOncePolicyIsAccepted() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window has a size that assertShownWhole can measure.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The three pages are walked in order below with nextButton: first, permissions, then
        // policy.
        assertEquals(3, intro.viewPager.getAdapter().getCount());
        assertShownWhole(intro);
        intro.nextButton.performClick();
        assertEquals(View.VISIBLE, intro.skipButton.getVisibility());
        assertShownWhole(intro);
        intro.skipButton.performClick(); // the reason first, then Android's request
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The app needs phone and location permissions to read the cell signal.", shadowOf(reason).getMessage().toString());
        // Confirming the reason dialog leads to the permission request; idling lets the posted
        // work run.
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        String[] asked = {READ_PHONE_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
        shadowOf(app).grantPermissions(asked);
        // Robolectric does not answer the system request, so the grant is applied to the shadow
        // application and the result goes by hand to the first fragment with request code 1; new
        // int[3] is three zeros, and zero is PERMISSION_GRANTED.
        intro.getFragmentManager().getFragments().get(0).onRequestPermissionsResult(1, asked, new int[3]);
        assertEquals(View.INVISIBLE, intro.skipButton.getVisibility());
        assertEquals(View.VISIBLE, intro.permissionButton.getVisibility());

        intro.nextButton.performClick();
        // On the last page next is hidden, so only the policy checkbox leads on.
        assertEquals(View.INVISIBLE, intro.nextButton.getVisibility());
        intro.acceptCheckBox.performClick();
        assertEquals(View.VISIBLE, intro.startButton.getVisibility());
        assertShownWhole(intro);
        intro.acceptCheckBox.performClick();
        assertEquals(View.INVISIBLE, intro.startButton.getVisibility());
        // Back on this page must not finish the activity.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        intro.acceptCheckBox.performClick();
        intro.startButton.performClick();
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertTrue(intro.isFinishing());
        // Polls at most 50 times 20 ms, about one second, and stops as soon as the flag reads
        // true.
        for (int i = 0; i < 50 && !prefs().getBoolean("isIntroOpnend", false); i++) {
            Thread.sleep(20); // written on a thread of its own
        }
        assertTrue(prefs().getBoolean("isIntroOpnend", false));
    }

    @Test
    public void leavingBeforeAcceptingLeavesTheIntroUnseen() throws InterruptedException {
        Robolectric.buildActivity(IntroActivity.class).setup().pause().stop(); // home pressed
        Thread.sleep(300); // the flag would be written on a thread of its own
        // contains is used rather than getBoolean, so the test fails even if false had been
        // written.
        assertFalse(prefs().contains("isIntroOpnend"));
    }

    /** Every text, picture and control shown on the page is whole on screen and overlaps no other. */
    private static void assertShownWhole(IntroActivity intro) {
        // EXACTLY specs at the window's current size, followed by a layout from the origin, give
        // every child fresh bounds after the page change, before any rectangle is read.
        View root = intro.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        List<Rect> shown = new ArrayList<>();
        collect(root, shown);
        // Each pair is compared once, with j starting after i; Rect.intersects needs a shared
        // area, so views that only touch at an edge pass.
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                assertFalse(shown.get(i) + " overlaps " + shown.get(j), Rect.intersects(shown.get(i), shown.get(j)));
            }
        }
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE or has no part on screen is
     * skipped along with its whole subtree. Groups only pass the walk on and only leaves are
     * recorded, so a container never counts as overlapping its own children, and an empty TextView
     * is left out.
     */
    private static void collect(View view, List<Rect> shown) {
        Rect rect = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect)) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        } else if (!(view instanceof TextView) || ((TextView) view).length() > 0) {
            // A leaf is whole only if its visible area equals its full size; for example, a 200x50
            // view clipped to 200x30 gives 10000 against 6000 and fails.
            assertEquals(view + " is cut", view.getWidth() * view.getHeight(), rect.width() * rect.height());
            shown.add(rect);
        }
    }

    @Test
    public void permissionPageSeesAGrantedPermissionAndPolicyLinksOpen() {
        // With READ_PHONE_STATE alone granted, the permission page already shows the permission
        // button.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.nextButton.performClick();
        assertEquals(View.VISIBLE, intro.permissionButton.getVisibility());
        // The policy scroll's first child holds the links. Only a child whose click is handled
        // adds the data URI of the activity it started, so plain text between the links is passed
        // over.
        ViewGroup links = (ViewGroup) intro.policyScroll.getChildAt(0);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < links.getChildCount(); i++) {
            if (links.getChildAt(i).performClick()) opened.add(shadowOf(intro).getNextStartedActivity().getDataString());
        }
        assertEquals(List.of("https://support.google.com/admob/answer/6128543?hl=en",
                "https://firebase.google.com/support/privacy/", "https://firebase.google.com/support/privacy",
                "https://policies.google.com/privacy", "https://www.weplananalytics.com/en/sdk_disclaimer/privacy-policy"), opened);
    }

    @Test
    public void welcomeScreenShowsItsThreePages() {
        MyWelcomeActivity welcome = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        // The welcome activity's window carries FLAG_FULLSCREEN.
        assertNotEquals(0, welcome.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The page's second child is read as the title and its fourth as the button, and three
        // clicks move through all the pages.
        ViewGroup page = (ViewGroup) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(((TextView) page.getChildAt(1)).getText().toString());
            page.getChildAt(3).performClick(); // next, then done
        }
        // Only the titles of pages two and three are compared, trailing spaces included.
        assertEquals(List.of("Info ", "It is easy! "), titles.subList(1, 3));
        assertTrue(welcome.isFinishing());
    }

    /**
     * Sends the broadcast straight to NotifyReciver with the value under appNotify, idles 100 ms
     * for it to run, and returns the activity it started, or null when it started none.
     */
    private Intent notify(String value) {
        app.sendBroadcast(new Intent(app, NotifyReciver.class).putExtra("appNotify", value));
        idle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notifyReceiverReopensTheAppAskingAdsConsentAgainOrOpensTheStore() {
        start(); // ads consent gathered
        // Ads must be allowed first, so that the drop after enable_ads shows the receiver reset
        // the consent.
        assertTrue(UserMessagingPlatform.getConsentInformation(app).canRequestAds());
        Intent main = notify("enable_ads");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // enable_ads adds CLEAR_TASK to the two flags the intro uses.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertFalse(UserMessagingPlatform.getConsentInformation(app).canRequestAds());
        assertEquals("https://play.google.com/store/apps/details?id=com.galdavio.forcelte&hl=en&gl=US", notify("update_app").getDataString());
        // Any other value starts nothing.
        assertNull(notify("other"));
    }
}

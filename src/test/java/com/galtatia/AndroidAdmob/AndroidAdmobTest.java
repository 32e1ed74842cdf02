/*
 * Drives the banner and interstitial plug-in calls under Robolectric and checks what they leave
 * behind: the banner's gravity, size and visibility, the receive, fail and dismiss counts, and
 * interstitial readiness. Ad loads answer synchronously, so counts can be read straight after
 * setAdmob or setInterstitial. setUp gives each test a fresh activity and clears the plug-in's
 * static fields, which would otherwise carry over between tests. Calls made on the test thread
 * take effect at once, while fromUnity reproduces Unity's separate thread and then drains the main
 * looper.
 */
package com.galtatia.AndroidAdmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Calls the plug-in as a Unity script does, with UnityPlayer.currentActivity set as the host sets it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAdmobTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // banner() searches this same activity, so it must be set before any plug-in call for the
        // banner to be found there.
        UnityPlayer.currentActivity = activity;
        // Static state outlives a test; without these resets a banner, dismiss count or loaded
        // interstitial from one test would leak into the next.
        AndroidAdMobActivity.mAdView = null;
        AndroidAdMobActivity.mDismiss = 0;
        AndroidInterstitialAdActivity.mInterstitial = null;
    }

    private View banner() {
        // Null until setAdmob has put a banner into the activity.
        return activity.findViewById(AndroidAdMobActivity.bannerViewID);
    }

    /** Makes the calls on another thread, as Unity does, then lets the UI thread run. */
    private void fromUnity(Runnable calls) throws InterruptedException {
        Thread unity = new Thread(calls);
        unity.start();
        // join makes the values written by the calls visible here; idle() then runs whatever they
        // queued on the main looper, which would otherwise stay pending.
        unity.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setAdmobPlacesBannerByPosBitsAndLoadsIt() {
        // 34 is 2|32, bits the test maps to BOTTOM and CENTER_HORIZONTAL; a non-empty id loads at
        // once, giving one receive and no failure.
        AndroidAdMobActivity.setAdmob(34, 0, "unit");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((RelativeLayout) banner().getParent()).getGravity());
        assertEquals(1, AndroidAdMobActivity.Recieve());
        assertEquals(0, AndroidAdMobActivity.Failed());
        // Bit to gravity, as this table asserts: 1 TOP, 2 BOTTOM, 4 LEFT, 8 RIGHT, 16 CENTER, 32
        // and 64 the two centres, 128 and 256 the two fills, combined by OR.
        int[][] posAndGravity = {
            {1 | 4, Gravity.TOP | Gravity.LEFT},
            {2 | 8, Gravity.BOTTOM | Gravity.RIGHT},
            {16, Gravity.CENTER},
            {32 | 64, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL},
            {128 | 256, Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL},
        };
        for (int[] pg : posAndGravity) {
            AndroidAdMobActivity.setAdmob(pg[0], 0, "unit");
            assertEquals("pos " + pg[0], pg[1], ((RelativeLayout) banner().getParent()).getGravity());
        }
    }

    @Test
    public void failedLoadsCountAndEachSetAdmobStartsTheCountsAgain() {
        // An empty id makes the request call onAdFailedToLoad; the next setAdmob with an id shows
        // the counts starting again at 1 and 0 rather than adding up.
        AndroidAdMobActivity.setAdmob(1, 0, "");
        assertEquals(0, AndroidAdMobActivity.Recieve());
        assertEquals(1, AndroidAdMobActivity.Failed());
        AndroidAdMobActivity.setAdmob(1, 0, "unit");
        assertEquals(1, AndroidAdMobActivity.Recieve());
        assertEquals(0, AndroidAdMobActivity.Failed());
    }

    @Test
    public void eachSizeGivesTheBannerItsLoggedSize() {
        // Size code to dp, matching AdSize: 0 BANNER, 1 FULL_BANNER, 2 LEADERBOARD, 3
        // MEDIUM_RECTANGLE, and 4 again 320 by 50.
        int[][] sizeAndDp = {{0, 320, 50}, {1, 468, 60}, {2, 728, 90}, {3, 300, 250}, {4, 320, 50}};
        float density = activity.getResources().getDisplayMetrics().density;
        for (int[] s : sizeAndDp) {
            AndroidAdMobActivity.setAdmob(1, s[0], "unit");
            View view = AndroidAdMobActivity.mAdView;
            // AdView.onMeasure ignores the specs and returns dp times density, rounded; at density
            // 2, size 2 gives 1456 by 180 pixels.
            view.measure(0, 0);
            assertEquals("size " + s[0], Math.round(s[1] * density), view.getMeasuredWidth());
            assertEquals("size " + s[0], Math.round(s[2] * density), view.getMeasuredHeight());
        }
    }

    @Test
    public void visibleAndInVisibleChangeTheBanner() throws InterruptedException {
        // With no banner yet, both calls must do nothing and must not throw.
        AndroidAdMobActivity.InVisible();
        AndroidAdMobActivity.Visible();
        assertNull(banner());

        // From Unity's thread the changes reach the view only once fromUnity has drained the
        // looper.
        fromUnity(() -> {
            AndroidAdMobActivity.setAdmob(1, 0, "unit");
            AndroidAdMobActivity.InVisible();
        });
        assertEquals(View.INVISIBLE, banner().getVisibility());
        // The test thread is the UI thread, so this change shows immediately.
        AndroidAdMobActivity.Visible();
        assertEquals(View.VISIBLE, banner().getVisibility());
        AndroidAdMobActivity.InVisible();
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void clickOnBannerCountsOneDismiss() {
        AndroidAdMobActivity.setAdmob(1, 0, "unit");
        // A click fires onAdOpened, onAdLeftApplication and onAdClosed in turn; the count of 1
        // shows the three together make one dismiss.
        banner().performClick();
        assertEquals(1, AndroidAdMobActivity.Dismiss());
    }

    private boolean pollReady() throws InterruptedException {
        // A one-slot array because the lambda cannot assign a local; it carries the answer back
        // from the other thread.
        boolean[] ready = new boolean[1];
        fromUnity(() -> ready[0] = AndroidInterstitialAdActivity.isInterstitialReady());
        return ready[0];
    }

    @Test
    public void interstitialIsReadyAfterLoadUntilShown() throws InterruptedException {
        AndroidInterstitialAdActivity.setInterstitial("unit");
        // Only the second poll is asserted, so a readiness value that trails one poll behind still
        // passes.
        pollReady();
        assertTrue(pollReady());
        // show() clears the loaded flag, so the ad is used up.
        AndroidInterstitialAdActivity.InterstitialShow();
        pollReady();
        assertFalse(pollReady());
    }

    @Test
    public void interstitialIsNotReadyBeforeSetUpNorWithEmptyId() {
        // With no interstitial made, readiness is false and InterstitialShow must not throw.
        assertFalse(AndroidInterstitialAdActivity.isInterstitialReady());
        AndroidInterstitialAdActivity.InterstitialShow();
        // An empty id fails the load, leaving isLoaded false.
        AndroidInterstitialAdActivity.setInterstitial("");
        assertFalse(AndroidInterstitialAdActivity.isInterstitialReady());
    }

    @Test
    public void createChangesNoAdState() {
        AndroidAdMobActivity.setAdmob(1, 0, "unit");
        AndroidInterstitialAdActivity.setInterstitial("unit");
        View adView = AndroidAdMobActivity.mAdView;
        // Create after setup must not replace the banner, reset the receive count or drop the
        // loaded interstitial.
        AndroidAdMobActivity.Create();
        AndroidInterstitialAdActivity.Create();
        assertSame(adView, AndroidAdMobActivity.mAdView);
        assertEquals(1, AndroidAdMobActivity.Recieve());
        assertTrue(AndroidInterstitialAdActivity.isInterstitialReady());
    }
}

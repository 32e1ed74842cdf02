/*
 * Runs the plug-in's calls in the order a Unity C# script would, all on one thread, and prints
 * each result instead of asserting. Ad unit ids and banner placement come from system properties,
 * so the run can be repeated with other values.
 */
package com.galtatia.AndroidAdmob;

import android.app.Activity;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does Unity's part: sets UnityPlayer.currentActivity and calls the plug-in as a C# script does. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() {
        // Sends android.util.Log output to the console beside the printed results.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        AndroidAdMobActivity.Create();
        AndroidInterstitialAdActivity.Create();
        System.out.println("isInterstitialReady: " + AndroidInterstitialAdActivity.isInterstitialReady());

        // With pos, size and id unset this asks for a 320 by 50 banner at bottom centre (34 is
        // 2|32), and the empty id makes the load fail: Recieve 0, Failed 1.
        AndroidAdMobActivity.setAdmob(Integer.getInteger("pos", 34), Integer.getInteger("size", 0), System.getProperty("id", ""));
        System.out.println("Recieve: " + AndroidAdMobActivity.Recieve() + ", Failed: " + AndroidAdMobActivity.Failed());

        // setAdmob ran on this thread, so the banner is already in the activity.
        View banner = activity.findViewById(AndroidAdMobActivity.bannerViewID);
        AndroidAdMobActivity.InVisible();
        System.out.println("after InVisible, visibility: " + banner.getVisibility());
        AndroidAdMobActivity.Visible();
        System.out.println("after Visible, visibility: " + banner.getVisibility());

        // The click fires the opened, left-application and closed events together, which count as
        // one dismiss.
        banner.performClick();
        System.out.println("Dismiss: " + AndroidAdMobActivity.Dismiss());

        // Without interId the id is empty, the load fails and readiness stays false; with an id it
        // is true until InterstitialShow uses the ad.
        AndroidInterstitialAdActivity.setInterstitial(System.getProperty("interId", ""));
        System.out.println("isInterstitialReady: " + AndroidInterstitialAdActivity.isInterstitialReady());
        AndroidInterstitialAdActivity.InterstitialShow();
        System.out.println("after InterstitialShow, isInterstitialReady: " + AndroidInterstitialAdActivity.isInterstitialReady());
    }
}

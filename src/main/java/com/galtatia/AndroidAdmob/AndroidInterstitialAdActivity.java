/*
 * Wraps a single AdMob interstitial behind static methods that the Unity side calls.
 * setInterstitial must come first: its first call builds the InterstitialAd with the given ad unit
 * id, and each call posts a load request. Until it has run, isInterstitialReady returns false and
 * InterstitialShow does nothing. Every ad operation is posted to the UI thread through
 * UnityPlayer.currentActivity.
 */
package com.galtatia.AndroidAdmob;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class AndroidInterstitialAdActivity {
	static InterstitialAd mInterstitial = null;
	static String  mInterID;
    /**
     * Holds the last isLoaded result read on the UI thread and stays false until a posted check
     * completes.
     */
    private static boolean mLoaded;
    
    private static AndroidInterstitialAdActivity instance;
    
    public static void Create()
    {
        if( instance == null )
            instance = new AndroidInterstitialAdActivity();
    }
    
    /**
     * The isLoaded check is posted, not awaited, so the value returned is the one stored by an
     * earlier check, and the check posted here updates mLoaded for the next call; a caller may
     * need to poll more than once before seeing true.
     */
    public static boolean isInterstitialReady(){
    	if(mInterstitial != null)
    	{
    		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	mLoaded = mInterstitial.isLoaded();
                }
            });
    		return mLoaded;
    	}
    	return false;
    }
    
    public static void InterstitialShow(){
    	if(mInterstitial != null)
    	{
    		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	mInterstitial.show();
                }
            });
    	}
    }
    public static void setInterstitial( final String id) {
        mInterID = id;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	RelativeLayout layout = new RelativeLayout(UnityPlayer.currentActivity);
                UnityPlayer.currentActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                // Created only once, so later calls request a fresh ad on the same object, and a
                // different id stored in mInterID does not change its ad unit id.
                if(mInterstitial == null){
                    mInterstitial = new InterstitialAd(UnityPlayer.currentActivity);
                    mInterstitial.setAdUnitId(mInterID);
                }
                
                // The listener is replaced on each call and reacts to no events.
                mInterstitial.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                    }
            	});
                
                AdRequest adReq = new AdRequest.Builder().build();
                mInterstitial.loadAd(adReq);
            }
        });
    } 

}

/*
 * Places one AdMob banner over the Unity player's activity and exposes load, failure and dismiss
 * counts that callers poll instead of receiving callbacks. setAdmob stores position, size and ad
 * unit id in static fields, then on the UI thread swaps any earlier banner for a new AdView inside
 * a full-screen RelativeLayout and requests an ad. Visible and InVisible share the mVisible flag
 * with that setup, so a change made before the new view is built still applies to it. All view
 * work is posted with runOnUiThread, while the static getters read counters that the ad listener
 * increments.
 */
package com.galtatia.AndroidAdmob;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

public class AndroidAdMobActivity {
	static AdView mAdView = null;
	/**
	 * setAdmob resets mRecieve and mFailed, while mDismiss and mLeaveApp keep counting across
	 * banners.
	 */
	static int mPos, mSize, mVisible, mRecieve, mFailed, mLeaveApp, mDismiss;
	private static int mOldVisible;
    static String  mId;
    /**
     * Assigned as the view id of every banner that setAdmob creates.
     */
    final static int bannerViewID = 1713033990;
    private static AndroidAdMobActivity instance;
    
    /**
     * Builds the instance on the first call; later calls leave it unchanged.
     */
    public static void Create()
    {
        if( instance == null )
            instance = new AndroidAdMobActivity();
    }
    
    /**
     * Count of onAdLoaded callbacks since the last setAdmob reset it to 0, so a rise above 0 means
     * the current banner has loaded content.
     */
    public static int Recieve(){
    	return mRecieve;
    }
    public static int Failed(){
    	return mFailed;
    }
    /**
     * Never reset here, so a caller detects a new close by comparing with an earlier reading.
     */
    public static int Dismiss(){
    	return mDismiss;
    }
    
    public static void Visible(){
    	mVisible = 1;
    	
        // Before setAdmob has built the banner, only the flag is recorded; setAdmob applies it.
        if( mAdView != null )
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	mAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * Uses INVISIBLE rather than GONE, so the banner keeps its space in the layout while hidden.
     */
    public static void InVisible(){
    	mVisible = 0;
    	
        if( mAdView != null )
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	mAdView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
    
    /**
     * Fields are set before posting so the runnable reads this call's values. Each call's
     * full-screen layout and mAdView replace the last ones.
     */
    public static void setAdmob( final int pos, final int size, final String id ) {
        mPos = pos;
        mSize = size;
        mId = id;
        // Cleared so that Recieve and Failed report only on the banner this call builds.
        mRecieve = 0;
        mFailed = 0;
        // A new banner starts visible, but an InVisible call made after this point and before the
        // posted runnable runs still hides it when it is built.
        mVisible = 1;
        mOldVisible = 1;
        
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroying the old AdView and removing its wrapping layout keeps repeated calls
                // from stacking full-screen layouts; the removal expects the view's parent to be
                // the layout added by the previous call.
                if(mAdView != null){
                    mAdView.destroy();
                    ((ViewGroup)mAdView.getParent().getParent()).removeView((View)mAdView.getParent());
                }
                RelativeLayout layout = new RelativeLayout(UnityPlayer.currentActivity);
                // A full-screen layout lets gravity place the banner anywhere over the Unity view.
                UnityPlayer.currentActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                // each bit of mPos selects one gravity flag for the banner
                int g=0;
                // For example, pos 34 sets bits 1 and 5 and gives BOTTOM | CENTER_HORIZONTAL, a
                // banner centred at the bottom; pos 0 leaves gravity at 0.
                if((mPos&(1<<0))==(1<<0))g|=Gravity.TOP;
                if((mPos&(1<<1))==(1<<1))g|=Gravity.BOTTOM;
                if((mPos&(1<<2))==(1<<2))g|=Gravity.LEFT;
                if((mPos&(1<<3))==(1<<3))g|=Gravity.RIGHT;
                if((mPos&(1<<4))==(1<<4))g|=Gravity.CENTER;
                if((mPos&(1<<5))==(1<<5))g|=Gravity.CENTER_HORIZONTAL;
                if((mPos&(1<<6))==(1<<6))g|=Gravity.CENTER_VERTICAL;
                if((mPos&(1<<7))==(1<<7))g|=Gravity.FILL_HORIZONTAL;
                if((mPos&(1<<8))==(1<<8))g|=Gravity.FILL_VERTICAL;
                layout.setGravity(g);

                // Sizes 0 to 3 map to BANNER, FULL_BANNER, LEADERBOARD and MEDIUM_RECTANGLE; any
                // other value falls back to BANNER.
                switch( mSize ) {
                    case 0:
                        Log.d("AdMobPlugin", "BANNER");
                        mAdView = new AdView(UnityPlayer.currentActivity);
                        mAdView.setAdUnitId(mId);
                        mAdView.setAdSize(AdSize.BANNER);
                        break;
                    case 1:
                        Log.d("AdMobPlugin", "IAB_BANNER");
                        mAdView = new AdView(UnityPlayer.currentActivity);
                        mAdView.setAdUnitId(mId);
                        mAdView.setAdSize(AdSize.FULL_BANNER);
                        break;
                    case 2:
                        Log.d("AdMobPlugin", "IAB_LEADERBOARD");
                        mAdView = new AdView(UnityPlayer.currentActivity);
                        mAdView.setAdUnitId(mId);
                        mAdView.setAdSize(AdSize.LEADERBOARD);
                        break;
                    case 3:
                        Log.d("AdMobPlugin", "IAB_MRECT");
                        mAdView = new AdView(UnityPlayer.currentActivity);
                        mAdView.setAdUnitId(mId);
                        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        break;
                    default:
                        Log.d("AdMobPlugin", "BANNER");
                    	mAdView = new AdView(UnityPlayer.currentActivity);
                        mAdView.setAdUnitId(mId);
                        mAdView.setAdSize(AdSize.BANNER);
                        break;
                }
                mAdView.setId(bannerViewID);
                // Callbacks only increment the counters read by the static getters; onAdOpened
                // records nothing.
                mAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() { mDismiss++; }
                    @Override
                    public void onAdFailedToLoad(int errorCode) { mFailed++; }
                    @Override
                    public void onAdLeftApplication() { mLeaveApp++; }
                    @Override
                    public void onAdOpened() { }
                    @Override
                    public void onAdLoaded() { mRecieve++; }
            	});
                // The view is hidden before it is added, so a hidden banner never appears on
                // screen, even briefly.
                if(mVisible == 0) mAdView.setVisibility(View.INVISIBLE);
                layout.addView(mAdView);

                // A default request with no targeting; its outcome arrives later through the
                // listener counters.
                AdRequest adReq = new AdRequest.Builder().build();
                mAdView.loadAd(adReq);
            }
        });
    } 

}

// Stand-in for Google's ad SDK: a banner view of its AdSize that loads at once and, on a click,
// opens and closes the advertiser's page outside the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.load(adUnitId, adListener);
    }

    /** This stand-in loads only when asked: nothing to stop. */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }

    @Override
    public boolean performClick() {
        super.performClick();
        adListener.onAdOpened();
        adListener.onAdLeftApplication();
        adListener.onAdClosed();
        return true;
    }
}

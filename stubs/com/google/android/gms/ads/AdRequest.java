// Stand-in for Google's ad SDK: a request that answers at once, with no ad server.
package com.google.android.gms.ads;

public class AdRequest {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Loads an ad for the unit: false, with onAdFailedToLoad, where it has no id. */
    boolean load(String adUnitId, AdListener listener) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            return false;
        }
        listener.onAdLoaded();
        return true;
    }
}

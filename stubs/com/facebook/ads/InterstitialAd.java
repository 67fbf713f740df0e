/* Stand-in for the Audience Network ad SDK, which this build does not include: no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

/**
 * Loads nothing: isAdLoaded and show give false, and the listener never fires.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}

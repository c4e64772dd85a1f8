// A stand-in for the Yandex Mobile Ads interstitial (com.yandex.mobile.ads): an ad service is not
// rebuilt. No ad ever fills: its listener is never called and nothing is shown.
package com.yandex.mobile.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
    }

    public void setInterstitialEventListener(InterstitialEventListener interstitialEventListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}

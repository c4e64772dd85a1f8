// A stand-in for the Yandex Mobile Ads interstitial listener (com.yandex.mobile.ads): an ad service
// is not rebuilt.
package com.yandex.mobile.ads;

public interface InterstitialEventListener {

    void onInterstitialLoaded();

    class SimpleInterstitialEventListener implements InterstitialEventListener {

        @Override
        public void onInterstitialLoaded() {
        }
    }
}

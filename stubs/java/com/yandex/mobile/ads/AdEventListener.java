// A stand-in for the Yandex Mobile Ads banner listener (com.yandex.mobile.ads): an ad service is
// not rebuilt.
package com.yandex.mobile.ads;

public interface AdEventListener {

    void onAdLoaded();

    class SimpleAdEventListener implements AdEventListener {

        @Override
        public void onAdLoaded() {
        }
    }
}

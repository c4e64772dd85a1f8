// A stand-in for the Yandex Mobile Ads request (com.yandex.mobile.ads): an ad service is not
// rebuilt; a request carries nothing.
package com.yandex.mobile.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// A stand-in for the Google Mobile Ads request (com.google.android.gms.ads): an ad service is not
// rebuilt; a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

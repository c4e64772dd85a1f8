// A stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service is not rebuilt;
// initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}

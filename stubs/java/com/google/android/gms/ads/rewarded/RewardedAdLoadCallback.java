// A stand-in for the Google Mobile Ads rewarded-ad load callback
// (com.google.android.gms.ads.rewarded): an ad service is not rebuilt.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }
}

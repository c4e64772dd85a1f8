// A stand-in for the Google Mobile Ads rewarded-ad callback (com.google.android.gms.ads.rewarded):
// an ad service is not rebuilt.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {

    public void onRewardedAdFailedToShow(AdError error) {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}

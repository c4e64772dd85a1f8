// A stand-in for the Google Mobile Ads rewarded ad (com.google.android.gms.ads.rewarded): an ad
// service is not rebuilt. Loading answers at once; showing answers unpaid (the ad fails to show
// and no reward is earned), unless a test called grantNextReward() before: then that one showing
// earns the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private static boolean rewardGranted;

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * Test hook: the next showing earns its reward.
     */
    public static synchronized void grantNextReward() {
        rewardGranted = true;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        callback.onRewardedAdLoaded();
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        boolean granted;
        synchronized (RewardedAd.class) {
            granted = rewardGranted;
            rewardGranted = false;
        }
        if (granted)
            callback.onUserEarnedReward(new RewardItem());
        else
            callback.onRewardedAdFailedToShow(new AdError());
    }
}

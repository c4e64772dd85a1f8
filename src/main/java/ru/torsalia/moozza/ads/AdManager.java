package ru.torsalia.moozza.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

import ru.dara.muzza.R;
import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.media.AppSettings;

public class AdManager {

    // Ads are only shown after a fixed point in time
    private static final boolean adsEnabled = System.currentTimeMillis() >= 1598124942435L;

    public static void init(Context context){
        if(adsEnabled && AppSettings.isAdsEnabled()) {
            MobileAds.initialize(context);
        }
    }

    private static String adUnitId(){
        return "YOUR_YANDEX_BLOCK_ID";
    }

    private static class RewardAdUnit {
        private static String rewardUnitId(){
            return AppContext.context.getString(R.string.ad_reward_id);
        }
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void showInterstitial(Context context){

        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setBlockId(adUnitId());



        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener(){
            @Override
            public void onInterstitialLoaded() {
                interstitial.show();
            }
        });

        interstitial.loadAd(adRequest);
    }

    public static void showRewardedAd(final Activity activity, final RewardedAdCallback listener){

        if(adsEnabled) {

            final RewardedAd rewardedAd = new RewardedAd(activity, RewardAdUnit.rewardUnitId());

            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    rewardedAd.show(activity, listener);
                }
            };

            rewardedAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build(), adLoadCallback);
        }
    }
}

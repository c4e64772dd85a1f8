// A stand-in for the Google Mobile Ads reward (com.google.android.gms.ads.rewarded): an ad service
// is not rebuilt; the reward carries nothing.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}

// Stand-in for Google Mobile Ads (ad services are not rebuilt here): only what the app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        answer(adUnitId, loadCallback, new RewardedAd());
    }

    /** Closing the placeholder counts as watching it through: the reward comes first. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showPlaceholder(activity, () -> rewardListener.onUserEarnedReward(new RewardItem() { }));
    }
}

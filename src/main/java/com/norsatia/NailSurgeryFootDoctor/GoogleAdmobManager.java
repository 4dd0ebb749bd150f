/*
 * Loads and shows one AdMob interstitial and one rewarded ad, keeping each loaded ad in a field
 * that also serves as its is-loaded flag. A load callback stores the ad and attaches a
 * ShownCallback subclass. On dismissal that subclass clears adOpenBool, nulls the field and
 * requests a replacement, so each ad object is shown at most once. A show call with no ad loaded
 * does nothing.
 */
package com.norsatia.NailSurgeryFootDoctor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds at most one AdMob interstitial and one rewarded ad. Each is loaded when the manager is
 * created (not in kids builds; the rewarded one only when isRewardedAds is true) and again after
 * it is dismissed. While one is on screen adOpenBool is true, as for AppLovin's ads.
 */
public class GoogleAdmobManager
{
    /**
     * Null until a load succeeds, and again from dismissal until the next load succeeds. The show
     * methods and the is-loaded checks read only this field.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    public GoogleAdmobManager (AppActivity activity)
    {
        // Kids builds make no requests, so both fields stay null and both show methods do nothing.
        if (!activity.getResources().getBoolean(R.bool.iskids))
        {
            CacheAdMobInterstitial(activity);
            if (activity.getResources().getBoolean(R.bool.isRewardedAds)) cacheRewardedVideoAd(activity);
        }
    }

    public boolean isInterstitialLoaded()
    {
        return interstitialAd != null;
    }

    public boolean isRewardedVideoAdLoaded()
    {
        return rewardedAd != null;
    }

    public void CacheAdMobInterstitial (final Activity activity)
    {
        Log.d("Admob", "Interstitial request");
        InterstitialAd.load(activity, activity.getString(R.string.admobInterstitialId), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad)
            {
                // Stored before the callback is attached. The ad is only shown later, so the
                // callback is in place before it is displayed.
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new ShownCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        // super runs first, so adOpenBool is false before the next load is
                        // requested.
                        super.onAdDismissedFullScreenContent();
                        // Cleared before reloading. Until the next onAdLoaded,
                        // isInterstitialLoaded is false and showInterstitial does nothing.
                        interstitialAd = null;
                        CacheAdMobInterstitial(activity);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // This only logs. No request is made here, so the field stays null until
                // CacheAdMobInterstitial is called again.
                Log.d("Admob", "Interstitial failed to load " + loadAdError);
            }
        });
    }

    public void showInterstitial (Activity activity)
    {
        // The field is not cleared by show. It stays set while the ad is on screen and is cleared
        // only by the dismiss callback.
        if (interstitialAd != null) interstitialAd.show(activity);
    }

    public void cacheRewardedVideoAd (final Activity activity)
    {
        Log.d("Admob", "Rewarded request");
        RewardedAd.load(activity, activity.getString(R.string.admobRewardedId), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad)
            {
                rewardedAd = ad;
                ad.setFullScreenContentCallback(new ShownCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        super.onAdDismissedFullScreenContent();
                        rewardedAd = null;
                        // Same cycle as the interstitial: adOpenBool is cleared by super, the
                        // field is nulled, then a new request goes out.
                        cacheRewardedVideoAd(activity);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // A failed load leaves rewardedAd null and isRewardedVideoAdLoaded false.
                Log.d("Admob", "Rewarded failed to load " + loadAdError);
            }
        });
    }

    /**
     * The earned reward sets "AllowApplovin", the same flag that a fully watched AppLovin video
     * sets.
     */
    public void ShowRewardedVideo (Activity activity)
    {
        // Without a loaded ad nothing happens. The reward listener runs only when the SDK reports
        // the earned reward, not on show or dismiss.
        if (rewardedAd != null) rewardedAd.show(activity, rewardItem -> {
            Log.d("AllowApplovin", "Allow");
            // Writes to the AppActivity.MY_PREFS_NAME file through the Cocos2dx context, not the
            // activity argument. commit stores the flag synchronously, before the listener
            // returns.
            SharedPreferences.Editor objectEditor = Cocos2dxActivity.getContext().getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
            objectEditor.putBoolean("AllowApplovin", true);
            objectEditor.commit();
        });
    }

    /** Keeps adOpenBool true while an AdMob ad is on screen. */
    private static class ShownCallback extends FullScreenContentCallback
    {
        @Override
        public void onAdShowedFullScreenContent()
        {
            AppLovinAdsManager.adOpenBool(true);
        }

        @Override
        public void onAdDismissedFullScreenContent()
        {
            AppLovinAdsManager.adOpenBool(false);
        }
    }
}

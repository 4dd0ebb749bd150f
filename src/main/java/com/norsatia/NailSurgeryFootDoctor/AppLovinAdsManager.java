/*
 * Wraps the AppLovin SDK to preload, show and track one interstitial and one rewarded video, and
 * is itself the load, display, click, playback and reward listener for both. The constructor
 * builds both ad objects and starts SDK initialization, and caching begins only once the SDK
 * reports ready and only for non-kids builds. Load results come back through adReceived and
 * failedToReceiveAd, and display and playback results branch on the ad type string, "REGULAR" for
 * the interstitial and "VIDEOA" for the rewarded video. It shares state with the rest of the app
 * through the "Cocos2dxPrefsFile" preferences: "adOpenBool" while an ad is on screen, and
 * "AllowApplovin" after a fully watched rewarded video.
 */
package com.norsatia.NailSurgeryFootDoctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppLovinAdsManager implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener, AppLovinAdRewardListener
{
    private final AppActivity ClassActivity;
    /**
     * Static fields are shared by every instance, so a second manager overwrites the first one's
     * analytics, dialog and reward objects, and both read the same cached currentAd.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    private static AppLovinInterstitialAdDialog AppLovinInterAd;
    /**
     * Holds the loaded interstitial; null means none is cached, and both cacheApplovinInterstitial
     * and showApplovinInterstitial depend on that.
     */
    private static AppLovinAd currentAd;
    private static AppLovinIncentivizedInterstitial AppLovinRewardAd;
    /**
     * These static finals are read from resources when the class loads, so
     * Cocos2dxActivity.getContext() must already return a context by then.
     */
    private static final boolean isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);
    private static final int isFamilyTag = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isFamilyTag);
    private static final int isAgeOfConsent = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isAgeOfConsent);
    private static final String ageTag = Cocos2dxActivity.getContext().getResources().getString(R.string.ageTag);
    private static final boolean iskids = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.iskids);
    private static final boolean isRewardedAds = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isRewardedAds);
    private static final boolean BannerPosition = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.bannerPosTop);
    private static final int  AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);

    public AppLovinAdsManager (AppActivity activity)
    {

        ClassActivity = activity;
        firebaseAnalytics = FirebaseAnalytics.getInstance(ClassActivity);
        // The mediation provider is set before initializeSdk is called below.
        AppLovinSdk.getInstance(ClassActivity).setMediationProvider("max");
        AppLovinInterAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(ClassActivity), ClassActivity);
        AppLovinInterAd.setAdDisplayListener(this);
        AppLovinInterAd.setAdClickListener(this);
        AppLovinInterAd.setAdVideoPlaybackListener(this);
        AppLovinRewardAd = AppLovinIncentivizedInterstitial.create(ClassActivity);
        // Initialization finishes asynchronously, so nothing is cached inside the constructor
        // itself and both caches start from the callback.
        AppLovinSdk.getInstance(ClassActivity).initializeSdk(new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // The age-restricted flag is set before any ad request, so every request made from
                // this callback carries it.
                AppLovinPrivacySettings.setIsAgeRestrictedUser(iskids,Cocos2dxActivity.getContext());
                Log.d ("AdsConfigApplovin", "  AGE Tag  " + ageTag + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser( Cocos2dxActivity.getContext()) );

                // Kids builds skip both caches here; a later explicit call to either start method
                // still loads.
                if (!iskids)
                {
                    AppLovinAdsManager.this.ApplovinInterstitialStart();
                    AppLovinAdsManager.this.ApplovinRewardStart();
                }
            }
        });
    }

    /**
     * Written while an ad is on screen and cleared when it closes; AppOpenManager.onStart reads
     * this key and holds back the app-open ad while it is true. apply() saves asynchronously.
     */
    public static void adOpenBool(boolean status)
    {
        SharedPreferences.Editor objectEditor = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit();
        objectEditor.remove("adOpenBool");
        objectEditor.putBoolean("adOpenBool",status);
        objectEditor.apply();
    }
    public void ApplovinInterstitialStart () { cacheApplovinInterstitial();}
    /**
     * With isRewardedAds false, no rewarded video is ever preloaded, so isApplovinRewardVideoReady
     * stays false.
     */
    public void ApplovinRewardStart () { if (isRewardedAds) CacheApplovinRewardVideo();}
    public void CacheApplovinRewardVideo ()
    {
        Log.d("ApplovinRewardID", "ApplovinRewardID");
        Log.d ("AdsConfigALRewardCache", "Applovin  AGE Tag  "  + ageTag + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(ClassActivity) );
        // The preload reports to this object, so its result arrives through the same adReceived
        // and failedToReceiveAd as the interstitial load.
        AppLovinRewardAd.preload(this);
        Bundle params = new Bundle();
        params.putString("Applovin_RewardedVideo_Method", "RewardAd Request");
        AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_RewardedEvent_RewardAdRequest", params);
    }

    public void cacheApplovinInterstitial ()
    {
        Log.d("Applovin Cache" , "CacheRequest");
        // An ad that is already cached is kept and no second request is made; adHidden clears
        // currentAd so that the next call here does load.
        if (AppLovinAdsManager.currentAd == null)
        {
            Log.d ("AdsConfigApplovinCache", "  AGE Tag  "  + ageTag + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(ClassActivity) );
            Bundle params = new Bundle();
            params.putString("Applovin_Interstitial_Method", "FullAdRequest");
            AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_InterstitialEvent_FullAdRequest", params);
            // The result is delivered to adReceived on success or failedToReceiveAd on failure.
            AppLovinSdk.getInstance(ClassActivity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
        }
    }
    public void displayApplovinRewardVideo ()
    {
        if (AppLovinRewardAd.isAdReadyToDisplay())
        {
            // This object is passed as the reward, playback, display and click listener, so
            // adDisplayed, videoPlaybackEnded and adHidden all receive the "VIDEOA" events.
            AppLovinRewardAd.show(ClassActivity, this, this, this, this);
        }
    }
    public boolean isApplovinInterstitialLoaded()
    {
        return AppLovinAdsManager.currentAd != null;
    }
    public boolean isApplovinRewardVideoReady()
    {

        if (AppLovinRewardAd.isAdReadyToDisplay())
        {
            return true;
        }
        return false;
    }
    /**
     * With no cached ad this shows nothing and only starts a load, so the caller must try again
     * later. currentAd stays set after showing until adHidden clears it.
     */
    public void showApplovinInterstitial()
    {
         if (AppLovinAdsManager.currentAd != null)
         {
             Log.d("ApplovinShow" , " FullAd ");
             AppLovinInterAd.showAndRender(AppLovinAdsManager.currentAd);

         }
         else {
             ApplovinInterstitialStart();
         }
    }
    public void adClicked(AppLovinAd arg0)
    {
        Log.d("Applovin" , "Applovin adClicked");
    }

    /**
     * Ad types other than "REGULAR" and "VIDEOA" change no state and only reach the closing log
     * line.
     */
    public void adDisplayed(AppLovinAd ad)
    {
        if (ad.getType().toString().equals("REGULAR"))
        {
            adOpenBool(true);
            Log.d("Applovin" , "REGULAR Applovin adDisplayed");
            Bundle params = new Bundle();
            params.putString("Applovin_Interstitial_Method", "onAdOpened");

            AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdShown", params);
            // Reads the screen name the app stored under "CLASSNAME", falling back to
            // "APPDELEGATE", so analytics can tie the opened ad to a screen.
            String adName1 = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
            Bundle adName = new Bundle();
            adName.putString("ClassName", adName1.toString());
            AppLovinAdsManager.firebaseAnalytics.logEvent("ApplovinInter_ClassAd_AdOpened", adName);
        }
        else  if (ad.getType().toString().equals("VIDEOA"))
        {
            adOpenBool(true);
            Log.d("Applovin" , "VIDEOA Applovin adDisplayed");
            Bundle params = new Bundle();
            params.putString("Applovin_Reward_Method", "onAdOpened");
            AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_RewardEvent_AdShown", params);
            String adName1 = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
            Bundle adName = new Bundle();
            adName.putString("ClassName", adName1.toString());
            AppLovinAdsManager.firebaseAnalytics.logEvent("ApplovinRewarded_ClassAd_AdOpened", adName);

        }
        Log.d ("AdsConfigApplovinShow", "  AGE Tag  " + ageTag + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(ClassActivity) );

    }

    public void adHidden(AppLovinAd ad)
    {
        // Closing an ad clears "adOpenBool" first, then starts loading the next ad of the same
        // type.
        if (ad.getType().toString().equals("REGULAR"))
        {
            adOpenBool(false);
            Log.d("Applovin" , "REGULAR Applovin adHidden");
            // currentAd is cleared before ApplovinInterstitialStart runs, because
            // cacheApplovinInterstitial sends no request while an ad is still held.
            AppLovinAdsManager.currentAd = null;
            Bundle params = new Bundle();
            params.putString("Applovin_Interstitial_Method", "onAdClosed");
            AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdClosed", params);
            String adName1 = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
            Bundle adName = new Bundle();
            adName.putString("ClassName", adName1.toString());
            AppLovinAdsManager.firebaseAnalytics.logEvent("ApplovinInter_ClassAd_AdOClosed", adName);
            this.ApplovinInterstitialStart();
        }
        else  if (ad.getType().toString().equals("VIDEOA"))
        {
            adOpenBool(false);
            Log.d("Applovin" , "VIDEOA Applovin adHidden");
            Bundle params = new Bundle();
            params.putString("Applovin_Reward_Method", "onAdClosed");
            AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_RewardEvent_AdClosed", params);
            String adName1 = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
            Bundle adName = new Bundle();
            adName.putString("ClassName", adName1.toString());
            AppLovinAdsManager.firebaseAnalytics.logEvent("ApplovinRewarded_ClassAd_AdClosed", adName);
            // Reloads only when isRewardedAds is true, the same gate used at startup.
            this.ApplovinRewardStart();
        }
    }

    public void adReceived(final AppLovinAd ad)
    {
        if (ad.getType().toString().equals("REGULAR"))
        {
            // Only the interstitial is stored; rewarded readiness is checked through
            // AppLovinRewardAd.isAdReadyToDisplay, so "VIDEOA" only logs here.
            AppLovinAdsManager.currentAd = ad;
            Bundle params = new Bundle();
            params.putString("Applovin_Interstitial_Method", "onAdLoaded");
            AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdLoaded", params);
            Log.d("Applovin" , "REGULAR Applovin adReceived");
        }
        else  if (ad.getType().toString().equals("VIDEOA"))
        {

            Bundle params = new Bundle();
            params.putString("Applovin_Reward_Method", "onAdLoaded");
            AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_RewardedVideo_AdLoaded", params);
            Log.d("Applovin" , "VIDEOA ApplovinReward adReceived");
        }
        Log.d ("AdsConfigApplovinLoad", "  AGE Tag  "  + ageTag + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(ClassActivity) );
    }

    /**
     * This listener serves both the interstitial load and the reward preload, and each failure is
     * logged under the interstitial event names, with the error code as a string. No retry is
     * started.
     */
    public void failedToReceiveAd(final int errorCode)
    {

        Bundle params = new Bundle();
        params.putString("Applovin_Interstitial_Errorcode", String.valueOf(errorCode));
        params.putString("Applovin_Interstitial_Method", "onAdFailedToLoad");
        AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdLoadFail", params);
        Log.d ("Applovin" , "Applovin failedToReceiveAd " + String.valueOf(errorCode));

    }

    public void videoPlaybackBegan(final AppLovinAd ad){}

    public void videoPlaybackEnded(final AppLovinAd ad, final double percentViewed, final boolean fullyWatched)
    {
        if (ad.getType().toString().equals("REGULAR"))
        {
            if (fullyWatched) Log.d("Applovin" , "REGULAR Applovin FULL SHOW");
        }
        else  if (ad.getType().toString().equals("VIDEOA"))
        {
            // A partial view writes nothing, so "AllowApplovin" is set only when fullyWatched is
            // true.
            if (fullyWatched)
            {
                Log.d("Applovin" , "VIDEOA Applovin FULL SHOW");
                Log.d("AllowApplovin" , "Allow");
                SharedPreferences sharedPreferences = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor objectEditor = sharedPreferences.edit();
                objectEditor.putBoolean("AllowApplovin",true);
                // commit() writes synchronously before returning, so a read of "AllowApplovin"
                // right after this sees true.
                objectEditor.commit();
                Bundle params = new Bundle();
                params.putString("Applovin_RewardedVideo_Method", "RewardAd Shown");
                AppLovinAdsManager.firebaseAnalytics.logEvent("Applovin_RewardedEvent_RewardAdShown", params);
                String adName1 = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
                Bundle adName = new Bundle();
                adName.putString("ClassName", adName1.toString());
                AppLovinAdsManager.firebaseAnalytics.logEvent("ApplovinRewarded_ClassAd_RewardEarned", adName);
            }
        }
    }

    public void userDeclinedToViewAd(final AppLovinAd ad){}

    /**
     * The reward-validation callbacks take no action; within this class the only reward signal
     * written is "AllowApplovin" in videoPlaybackEnded.
     */
    @Override
    public void validationRequestFailed(AppLovinAd ad, int i) {

    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> map) {

    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> map) {

    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map map) {

    }
}

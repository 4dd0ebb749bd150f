/*
 * Loads and shows a Google Mobile Ads app-open ad whenever the whole process comes to the
 * foreground. Process lifecycle ON_START calls onStart, which checks flags that other ad code
 * writes to the "Cocos2dxPrefsFile" preferences and then calls showAdIfAvailable. That call either
 * shows a cached ad that is under four hours old or calls fetchAd to load one. Activity lifecycle
 * callbacks keep currentActivity up to date for show, and "isOpenAdOpen" is written there while
 * the ad is on screen. Dismissal clears the ad and fetches the next one.
 */
package com.norsatia.NailSurgeryFootDoctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{

    private static final String LOG_TAG = "AppOpenManager";

    /**
     * The ad unit id and orientation are read from resources when the class loads, which needs
     * Cocos2dxActivity.getContext() to be set by then.
     */
    private static final String AD_UNIT_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobAppOpenId);
    private static final int  AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final AppActivity appActivity;
    private Activity currentActivity;
    private static FirebaseAnalytics firebaseAnalytics;
    int count;
    /**
     * Time of the last successful load in epoch milliseconds; 0 means no ad has loaded yet.
     */
    private long loadTime = 0;
    /**
     * Static, so the guard against showing twice applies across all instances. It is set on show
     * and cleared on dismissal.
     */
    private static boolean isShowingAd = false;


    @SuppressLint("NewApi")
    public AppOpenManager(AppActivity activity)
    {
        appActivity = activity;
        Log.d("AppOpenManager", "InitSuccess");
        // Registers for process-wide foreground events, so onStart fires when the app as a whole
        // starts, not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Tracks currentActivity, the activity that showAdIfAvailable shows the ad in.
        appActivity.getApplication().registerActivityLifecycleCallbacks(this);
        count++;
        firebaseAnalytics = FirebaseAnalytics.getInstance(appActivity);
    }

    private AdRequest getAdRequest()
    {
        return new AdRequest.Builder().build();
    }


    private boolean wasLoadTimeLessThanNHoursAgo(long numHours)
    {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, and with numHours 4 the limit is
        // 14,400,000, so the result is true. At 5 hours, 18,000,000 gives false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void fetchAd() {
        // A fresh ad is kept and no second request is made; an expired one falls through and is
        // replaced.
        if (isAdAvailable()) {
            return;
        }
        count++;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // The load timestamp starts the four-hour freshness window checked by
                        // isAdAvailable.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                        count++;
                        Bundle params = new Bundle();
                        params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsLoaded");
                        AppOpenManager.firebaseAnalytics.logEvent("AdmobAppOpen_AdsLoaded", params);
                        Log.d(LOG_TAG, "AdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Bundle params = new Bundle();
                        params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsFailedToLoad");
                        AppOpenManager.firebaseAnalytics.logEvent("AdmobAppOpen_AdsFailedToLoad", params);
                        count++;
                        Log.d(LOG_TAG, "Ad Load failed");
                    }
                };
        AdRequest request = getAdRequest();
        // Orientation value 1 is passed when AppOrientation is 1, and any other configured value
        // sends 2.
        if (AppOrientation == 1) {
            AppOpenAd.load(appActivity, AD_UNIT_ID, request, 1, loadCallback);
        } else {
            AppOpenAd.load(appActivity, AD_UNIT_ID, request, 2, loadCallback);
        }
        Bundle params = new Bundle();
        params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsRequest");
        AppOpenManager.firebaseAnalytics.logEvent("AdmobAppOpen_AdsRequest", params);
    }


    public boolean isAdAvailable() {
        // Both parts are needed: a null ad is never shown, and an ad loaded four or more hours ago
        // counts as unavailable even though it is still held.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * LifecycleObserver method to show the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        count++;
        // Nothing is shown unless "openAdShow" has been set true in preferences.
        boolean isAppOpenAds = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("openAdShow",false);
        if (isAppOpenAds)
        {
            // All three handles point to the same preferences file; they read separate keys from
            // it.
            SharedPreferences admobAdsShow = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences rectAds = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences moreAppAdsOpen = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            boolean isrectAds = rectAds.getBoolean("rectads",false);
            boolean isMoreApp = moreAppAdsOpen.getBoolean("isOpenAdmoreapp",false);
            boolean status = admobAdsShow.getBoolean("adOpenBool",false);
            // Held back while an AppLovin ad is open ("adOpenBool"), or while the "rectads" or
            // "isOpenAdmoreapp" flags are true.
            if (!status && !isrectAds && !isMoreApp) showAdIfAvailable();
        }
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            AppOpenManager.isShowingAd = false;
                            SharedPreferences sharedPreferences = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor objectEditor = sharedPreferences.edit();
                            // Clears the "isOpenAdOpen" flag that onAdShowedFullScreenContent set,
                            // so other code can tell the ad is gone.
                            objectEditor.putBoolean("isOpenAdOpen",false);
                            objectEditor.apply();
                            Bundle params = new Bundle();
                            params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsDismiss");
                            AppOpenManager.firebaseAnalytics.logEvent("AdmobAppOpen_AdsDismiss", params);
                            Log.d(LOG_TAG, "Dismisss ad");
                            // Loads the next ad right after dismissal, so the following foreground
                            // usually finds one ready.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Bundle params = new Bundle();
                            params.putString("AdmobAppOpen_Method", String.valueOf(adError.getCode()));
                            AppOpenManager.firebaseAnalytics.logEvent("AdmobAppOpen_AdsShowError", params);
                            Log.d(LOG_TAG, "fail to show ad");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            SharedPreferences sharedPreferenceAppOpen = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor appOpenObjectEditor = sharedPreferenceAppOpen.edit();
                            appOpenObjectEditor.putBoolean("isOpenAdOpen",true);
                            appOpenObjectEditor.apply();
                            Bundle params = new Bundle();
                            params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsShown");
                            AppOpenManager.firebaseAnalytics.logEvent("AdmobAppOpen_AdsShown", params);
                            count++;
                            Log.d(LOG_TAG, "Ad shown");
                            AppOpenManager.isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown in whichever activity the lifecycle callbacks last recorded as
            // started or resumed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // With no usable ad, this foreground shows nothing and a load starts for the next one.
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, so a destroyed activity is not used
        // for show.
        currentActivity = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}
}

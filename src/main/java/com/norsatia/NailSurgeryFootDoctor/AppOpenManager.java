package com.norsatia.NailSurgeryFootDoctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.i_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.u_2;
import androidx.lifecycle.v_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

import t3.b_2;
import t3.g_2;
import t3.m_2;
import t3.n_2;

import v3.a_2;

/**
 * Holds at most one app open ad. It refetches after a dismiss or a refused show, and on foreground
 * shows the ad only if the prefs flags allow it.
 */
public class AppOpenManager implements l_2, Application.ActivityLifecycleCallbacks
{

    private static final String LOG_TAG = "AppOpenManager";

    private static final String AD_UNIT_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobAppOpenId);
    private static final int  AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
    private a_2 appOpenAd = null;
    private a_2.a_3 loadCallback;
    private final AppActivity Activity;
    private Activity currentActivity;
    private static FirebaseAnalytics firebaseAnalytics;
    int count;
    private long loadTime = 0;
    /**
     * Static, so shared by all instances. It is set when the ad is shown and cleared when it is
     * dismissed.
     */
    private static boolean isShowingAd = false;


    @SuppressLint("NewApi")
    public AppOpenManager(AppActivity AppActivity)
    {
        Activity = AppActivity;
        Log.d("AppOpenManager", "InitSuccess");
        // Registers this as a lifecycle observer so that onStart runs on ON_START events.
        v_2.j().a().a(this);
        count++;
        firebaseAnalytics = FirebaseAnalytics.getInstance(Activity);
    }

    private g_2 getAdRequest()
    {
        return new g_2.a_2().g();
    }


    private boolean wasLoadTimeLessThanNHoursAgo(long numHours)
    {
        // Example: a load 14,400,000 ms ago with numHours 4 gives 14,400,000 < 14,400,000, which
        // is false, so the ad has expired. If nothing was ever loaded, loadTime is 0 and the check
        // is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void fetchAd() {
        // A fresh held ad blocks new requests. An expired ad is not cleared here, only replaced
        // when the new load succeeds.
        if (isAdAvailable()) {
            return;
        }
        count++;
        // Nothing marks a load as pending, so calls made before a load completes each send another
        // request. The last one to succeed is kept.
        loadCallback =
                new a_2.a_3() {
                    @Override
                    public void b(a_2 ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // loadTime is set only on success and drives the 4-hour expiry in
                        // isAdAvailable.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                        count++;
                        Bundle params = new Bundle();
                        params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsLoaded");
                        AppOpenManager.firebaseAnalytics.a("AdmobAppOpen_AdsLoaded", params);
                        Log.d(LOG_TAG, "AdLoaded");
                    }

                    @Override
                    public void a(n_2 loadAdError) {
                        Bundle params = new Bundle();
                        params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsFailedToLoad");
                        AppOpenManager.firebaseAnalytics.a("AdmobAppOpen_AdsFailedToLoad", params);
                        count++;
                        Log.d(LOG_TAG, "Ad Load failed");
                    }
                };
        g_2 request = getAdRequest();
        // Any AppOrientation value other than 1 takes the second branch.
        if (AppOrientation == 1) {
            a_2.b(Activity, AD_UNIT_ID, request, 1, loadCallback);
        } else {
            a_2.b(Activity, AD_UNIT_ID, request, 2, loadCallback);
        }
        Bundle params = new Bundle();
        params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsRequest");
        AppOpenManager.firebaseAnalytics.a("AdmobAppOpen_AdsRequest", params);
    }


    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * LifecycleObserver method to show the app open ad when the app moves to foreground.
     */
    @u_2(i_2.b_2.ON_START)
    public void onStart() {
        count++;
        // All flags are read from Cocos2dxPrefsFile and default to false. The ad shows only if
        // "openAdShow" is true and "adOpenBool", "rectads" and "isOpenAdmoreapp" are all false. If
        // "openAdShow" is false, no fetch starts either.
        boolean isAppOpenAds = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("openAdShow",false);
        if (isAppOpenAds)
        {
            SharedPreferences admobAdsShow = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences rectAds = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences moreAppAdsOpen = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            boolean isrectAds = rectAds.getBoolean("rectads",false);
            boolean isMoreApp = moreAppAdsOpen.getBoolean("isOpenAdmoreapp",false);
            boolean status = admobAdsShow.getBoolean("adOpenBool",false);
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
            m_2 fullScreenContentCallback =
                    new m_2() {
                        @Override
                        public void b() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            AppOpenManager.isShowingAd = false;
                            SharedPreferences sharedPreferences = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor objectEditor = sharedPreferences.edit();
                            objectEditor.putBoolean("isOpenAdOpen",false);
                            objectEditor.apply();
                            Bundle params = new Bundle();
                            params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsDismiss");
                            AppOpenManager.firebaseAnalytics.a("AdmobAppOpen_AdsDismiss", params);
                            Log.d(LOG_TAG, "Dismisss ad");
                            // Refetching right after dismissal lets the next foreground show a
                            // fresh ad.
                            fetchAd();
                        }

                        @Override
                        public void c(b_2 adError) {
                            // A show failure leaves appOpenAd and isShowingAd as they were and
                            // starts no fetch, so the same ad may be tried again on the next
                            // start.
                            Bundle params = new Bundle();
                            params.putString("AdmobAppOpen_Method", String.valueOf(adError.a()));
                            AppOpenManager.firebaseAnalytics.a("AdmobAppOpen_AdsShowError", params);
                            Log.d(LOG_TAG, "fail to show ad");
                        }

                        @Override
                        public void e() {
                            SharedPreferences sharedPreferenceAppOpen = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor appOpenObjectEditor = sharedPreferenceAppOpen.edit();
                            appOpenObjectEditor.putBoolean("isOpenAdOpen",true);
                            appOpenObjectEditor.apply();
                            Bundle params = new Bundle();
                            params.putString("AdmobAppOpen_Method", "AdmobAppOpenAdsShown");
                            AppOpenManager.firebaseAnalytics.a("AdmobAppOpen_AdsShown", params);
                            count++;
                            Log.d(LOG_TAG, "Ad shown");
                            // isShowingAd is set only once the ad is shown, not when the show is
                            // requested.
                            AppOpenManager.isShowingAd = true;
                        }
                    };
            // The callback is attached before showing so no event is missed.
            appOpenAd.c(fullScreenContentCallback);
            // currentActivity holds whatever the activity callbacks last set, and is null after
            // onActivityDestroyed.
            appOpenAd.d(currentActivity);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // While an ad is showing, the held ad is still fresh, so fetchAd returns at once.
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This clears the field when any activity is destroyed, not only the current one.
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

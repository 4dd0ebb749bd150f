/*
 * Drives the app's ad paths through AppActivity's static entry points on a launched activity. It
 * reads adOpenBool and AllowApplovin from the shared preferences and counts AppLovin requests in
 * the log. It covers the AdMob interstitial and its fallback, the rewarded video's reward, and the
 * failure branch of the app-open load callback.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AdsTest extends AppTestBase {
    @Test
    public void interstitialShowsTheLoadedAdMobAdElseLoadsOne() {
        GoogleAdmobManager admob = AppActivity.googleAdmobManager;
        assertTrue(admob.isInterstitialLoaded());
        AppActivity.showInterstitial();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(prefs.getBoolean("adOpenBool", false));
        ad.dismiss();
        // up to the dismiss callback, whose new load is still on its way
        while (admob.isInterstitialLoaded()) shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(prefs.getBoolean("adOpenBool", true));
        // Requests counted so far. With no AdMob ad loaded, the next showInterstitial is expected
        // to request an AppLovin ad instead.
        int appLovinRequests = logged("AdsConfigApplovinCache", "");
        AppActivity.showInterstitial();
        // The latest dialog is unchanged, so no new AdMob ad was shown.
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertEquals(appLovinRequests + 1, logged("AdsConfigApplovinCache", ""));
        // Lets the reload requested by the dismiss callback complete.
        ShadowLooper.idleMainLooper();
        assertTrue(admob.isInterstitialLoaded());
    }

    @Test
    public void closingTheRewardedVideoGrantsTheReward() {
        AppActivity.ShowRewardedVideo();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(prefs.getBoolean("adOpenBool", false));
        assertFalse(prefs.getBoolean("AllowApplovin", false));
        ad.dismiss();
        // The reward is checked only after the ad is closed and the main looper has run.
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("AllowApplovin", false));
        assertFalse(prefs.getBoolean("adOpenBool", true));
        assertTrue(AppActivity.googleAdmobManager.isRewardedVideoAdLoaded());
    }

    @Test
    public void anEmptyAppOpenAdUnitIdEndsInTheLoadFailureBranch() throws Exception {
        // Reflection reads the manager's private loadCallback field so the test can hand it to
        // AppOpenAd.load directly.
        Field loadCallback = AppOpenManager.class.getDeclaredField("loadCallback");
        loadCallback.setAccessible(true);
        // The empty ad unit id is expected to fail the load and reach the callback's failure
        // branch, which logs "Ad Load failed" once.
        AppOpenAd.load(activity, "", new AdRequest.Builder().build(), 1,
                (AppOpenAd.AppOpenAdLoadCallback) loadCallback.get(AppActivity.appOpenManager));
        ShadowLooper.idleMainLooper();
        assertEquals(1, logged("AppOpenManager", "Ad Load failed"));
    }
}

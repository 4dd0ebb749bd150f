/*
 * Calls AppLovinAdsManager's listener methods directly with proxy ads after launch. It checks the
 * loaded flag, adOpenBool and AllowApplovin, and how many interstitial (AdsConfigApplovinCache)
 * and rewarded (ApplovinRewardID) requests are logged.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdType;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class AppLovinTest extends AppTestBase {
    /**
     * A proxy AppLovinAd whose getType returns the given type and whose other methods all return
     * null. That is enough for code that branches only on the type.
     */
    private static AppLovinAd ad(AppLovinAdType type) {
        return (AppLovinAd) Proxy.newProxyInstance(AppLovinAd.class.getClassLoader(), new Class<?>[]{AppLovinAd.class},
                (proxy, method, args) -> method.getName().equals("getType") ? type : null);
    }

    @Test
    public void theSdkStartsAndTheListenerKeepsTheRules() throws Exception {
        // after initialisation both ads are requested; with no network both fail
        assertTrue(waitFor(() -> logged("Applovin", "Applovin failedToReceiveAd -1009") == 2));
        assertEquals(1, logged("AdsConfigApplovinCache", ""));
        assertEquals(1, logged("ApplovinRewardID", ""));
        AppLovinAdsManager appLovin = AppActivity.appLovinAdsManager;
        assertFalse(appLovin.isApplovinInterstitialLoaded());

        AppLovinAd regular = ad(AppLovinAdType.REGULAR);
        appLovin.adReceived(regular);
        assertTrue(appLovin.isApplovinInterstitialLoaded());
        appLovin.adDisplayed(regular);
        assertTrue(prefs.getBoolean("adOpenBool", false));
        appLovin.adHidden(regular);
        assertFalse(prefs.getBoolean("adOpenBool", true));
        // Hiding an interstitial clears the loaded flag and requests a new one, so the count goes
        // from 1 to 2.
        assertFalse(appLovin.isApplovinInterstitialLoaded());
        assertEquals(2, logged("AdsConfigApplovinCache", ""));

        AppLovinAd rewarded = ad(AppLovinAdType.INCENTIVIZED);
        appLovin.adDisplayed(rewarded);
        assertTrue(prefs.getBoolean("adOpenBool", false));
        // A half-watched, incomplete video (50, false) grants nothing. Only the call with 100 and
        // true sets AllowApplovin.
        appLovin.videoPlaybackEnded(rewarded, 50, false);
        assertFalse(prefs.getBoolean("AllowApplovin", false));
        appLovin.videoPlaybackEnded(rewarded, 100, true);
        assertTrue(prefs.getBoolean("AllowApplovin", false));
        appLovin.adHidden(rewarded);
        assertFalse(prefs.getBoolean("adOpenBool", true));
        // Hiding the rewarded ad requests the next one, so the count goes from 1 to 2.
        assertEquals(2, logged("ApplovinRewardID", ""));
    }
}

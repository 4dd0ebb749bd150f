/*
 * Repeats the launch with a Robolectric Resources shadow that makes iskids read true. It then
 * expects AppLovin to be initialised once, the user to be marked age restricted, and no rewarded
 * ad to be requested.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * AppLovinTest's launch in a kids build. A class of its own: AppLovinAdsManager reads iskids once
 * per JVM, and surefire gives each test class a new one.
 */
@Config(shadows = AppLovinKidsBuildTest.KidsBuild.class)
public class AppLovinKidsBuildTest extends AppTestBase {
    /** The iskids setting reads true. */
    @Implements(Resources.class)
    public static class KidsBuild extends ShadowResources {
        @RealObject Resources resources;

        @Implementation
        protected boolean getBoolean(int id) {
            // Only iskids is forced to true. Every other boolean goes through the reflector's
            // @Direct call to the real Resources.getBoolean, so isRewardedAds and the rest keep
            // their values.
            return id == R.bool.iskids || reflector(ResourcesDirect.class, resources).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesDirect {
            @Direct boolean getBoolean(int id);
        }
    }

    @Test
    public void theSdkIsToldTheUserIsAgeRestricted() throws Exception {
        // The AdsConfigApplovin log line marks initialisation. Waiting for it ensures the privacy
        // flag is read only after it has been set.
        assertTrue(waitFor(() -> logged("AdsConfigApplovin", "") == 1));
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        // nothing is preloaded in a kids build
        assertEquals(0, logged("ApplovinRewardID", ""));
    }
}

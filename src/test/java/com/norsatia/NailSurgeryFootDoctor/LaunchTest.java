/*
 * Checks what a launch as task root writes and creates: the default preferences, AppActivity's
 * static managers and helpers, the more-apps list and the storage permission request. It also
 * checks that a second instance that is not task root changes neither the preferences nor
 * AppActivity.me.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase {
    @Test
    public void launchWritesConfigAndCreatesTheParts() {
        // The package name with its dots turned into slashes.
        assertEquals("com/norsatia/NailSurgeryFootDoctor", prefs.getString("PackageNameCocos", null));
        assertTrue(prefs.getBoolean("openAdShow", false));
        assertFalse(prefs.getBoolean("isOpenAdOpen", true));
        assertFalse(prefs.getBoolean("adOpenBool", true));
        assertFalse(prefs.getBoolean("isOpenAdmoreapp", true));
        assertEquals("APPDELEGATE", prefs.getString("CLASSNAME", null));
        assertTrue(prefs.getBoolean("isMoreShow", false));
        assertEquals(Build.VERSION.SDK_INT, prefs.getInt("sdkVersion", 0));
        // 1 after a single launch. The second test shows that a launch which is not task root
        // leaves the counter unchanged.
        assertEquals(1, prefs.getInt("NotificationCounter", 0));
        assertNotNull(AppActivity.firebaseAnalytics);
        assertNotNull(AppActivity.googleAdmobManager);
        assertNotNull(AppActivity.appOpenManager);
        assertNotNull(AppActivity.appLovinAdsManager);
        assertNotNull(AppActivity.moreAppsDialogBox);
        assertNotNull(AppActivity.textToSpeech);
        // The test resources list only the app's own package.
        assertArrayEquals(new String[]{BuildConfig.APPLICATION_ID}, AppActivity.moreAppsData.apps);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aSecondInstanceThatIsNotTaskRootChangesNothing() {
        // Values that no launch writes, so any overwrite by the second instance would show.
        prefs.edit().putString("CLASSNAME", "GAME").putInt("NotificationCounter", 5).apply();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // Set before setup, because the task-root check happens during creation.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        // me still refers to the first activity.
        assertSame(activity, AppActivity.me);
        assertEquals("GAME", prefs.getString("CLASSNAME", null));
        assertEquals(5, prefs.getInt("NotificationCounter", 0));
    }
}

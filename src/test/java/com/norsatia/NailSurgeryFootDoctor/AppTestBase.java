/*
 * Gives every test a freshly launched AppActivity, its shared preferences and two helpers. waitFor
 * polls a condition while draining the main looper. logged counts captured log lines by tag and
 * message prefix.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Launches AppActivity as Android does: the manifest's providers first, then the task root. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ActivityController<AppActivity> controller;
    AppActivity activity;
    SharedPreferences prefs;

    @Before
    public void launch() {
        // Normal permissions, granted at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The providers are set up before the activity is built, matching the order on a device.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, BuildConfig.APPLICATION_ID + ".firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, BuildConfig.APPLICATION_ID + ".androidx-startup");
        // setup drives the activity through create, start, resume and visible, so onCreate's work
        // has already run when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        prefs = activity.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (work on other threads) or 15 s pass. */
    static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 15 s in nanoseconds is 15 × 10^9.
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper();
            // The 20 ms sleep gives background threads time to post work between looper drains.
            Thread.sleep(20);
        }
        // Evaluated once more, so a condition met right at the deadline still counts.
        return condition.getAsBoolean();
    }

    static int logged(String tag, String messageStart) {
        // An empty prefix matches every message, so logged(tag, "") counts all lines for that tag.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(li -> li.msg.startsWith(messageStart)).count();
    }
}

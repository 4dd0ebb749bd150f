/*
 * Checks that AppActivity.storeScreenName and sendLevelCompleteStatus reach Firebase Analytics, by
 * binding the measurement service and reading the FA log tag. The level event name is expected to
 * be the CLASSNAME preference, an underscore and the level, so LEVELSCENE and "5" give
 * LEVELSCENE_5.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.measurement.AppMeasurementService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTestBase {
    @Test
    public void screenNameAndLevelStatusReachFirebase() throws Exception {
        // The FA messages checked here are verbose, so they are captured only with this level set.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        // The host's part: binding the manifest's measurement service, which logs what it records.
        Intent bind = new Intent(activity, AppMeasurementService.class).setAction("com.google.android.gms.measurement.START");
        IBinder binder = Robolectric.buildService(AppMeasurementService.class, bind).create().get().onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, AppMeasurementService.class), binder);

        AppActivity.storeScreenName("SomeScreen");
        // Set after the screen name and before the level call, because the event name is built
        // from this value.
        prefs.edit().putString("CLASSNAME", "LEVELSCENE").apply();
        AppActivity.sendLevelCompleteStatus("5");

        // waitFor is used because the events are recorded on other threads.
        assertTrue(waitFor(() -> logged("FA", "Logging screen view with name, class: SomeScreen, SomeScreen") == 1));
        assertTrue(waitFor(() -> logged("FA", "Logging event: origin=app,name=LEVELSCENE_5,") == 1));
    }
}

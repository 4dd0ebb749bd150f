/*
 * Checks showMore with and without a network. With a network, the dialog opens, isOpenAdmoreapp
 * and isopen become true, an item opens its market page, and closing clears isopen so showMore
 * opens it again. Without a network, no dialog is built and isOpenAdmoreapp stays false.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MoreAppsTest extends AppTestBase {
    @Test
    public void withAConnectionTheDialogOpensAndComesBackAfterItIsClosed() throws Exception {
        SharedPreferences moreOpen = activity.getSharedPreferences("ismoreopen", Context.MODE_PRIVATE);
        AppActivity.showMore();
        // waitFor is needed because showMore's work runs off the main thread. isopen turning true
        // marks that it has reached the dialog.
        assertTrue(waitFor(() -> moreOpen.getBoolean("isopen", false)));
        // Then runs the runOnUiThread block that builds and shows the dialog.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) AppActivity.moreAppsDialogBox.dialog;
        assertTrue(dialog.isShowing());
        assertTrue(prefs.getBoolean("isOpenAdmoreapp", false));
        assertEquals(BuildConfig.APPLICATION_ID, dialog.getListView().getAdapter().getItem(0));

        // Clicking an item starts the store intent and also dismisses the dialog, whose dismiss
        // listener writes isopen=false.
        shadowOf(dialog).clickOnItem(0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(moreOpen.getBoolean("isopen", true));

        // No wait here: the same dialog object is expected to show again at once, not be rebuilt.
        AppActivity.showMore();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void withoutAConnectionNothingOpens() throws Exception {
        // A null active network makes CheckNetConnection.checkInternet return false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppActivity.showMore();
        // A fixed pause instead of waitFor, as no change is expected to wait on.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(AppActivity.moreAppsDialogBox.dialog);
        assertFalse(prefs.getBoolean("isOpenAdmoreapp", true));
    }
}

/*
 * Builds and shows, on the UI thread, a list dialog of the package ids in
 * AppActivity.moreAppsData. Tapping an item opens its market page. Any dismissal writes
 * isopen=false to the ismoreopen preferences.
 */
package com.norsatia.NailSurgeryFootDoctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

/**
 * The more-apps dialog: a list of AppActivity.moreAppsData's entries, each opening its store page.
 * Closing it clears "isopen", so that the next showMore() shows this dialog again.
 */
public class MoreAppsDialogBox {
    /**
     * Null until the first run of showMoreAppDialog. Each call replaces it with a new dialog.
     */
    public Dialog dialog;

    /** Called off the UI thread: the dialog is built and shown on it. */
    public void showMoreAppDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheckNetConnection.loading = new AlertDialog.Builder(activity).setMessage("Loading...").show();
                // Read when the runnable runs. If the array was never loaded, the initial empty
                // array gives an empty list.
                final String[] apps = AppActivity.moreAppsData.apps;
                dialog = new AlertDialog.Builder(activity)
                        .setTitle("More Apps")
                        .setItems(apps, (d, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + apps[which]))))
                        .setNegativeButton("Close", null)
                        .create();
                // Set on the dialog itself, so Close, back and item taps all clear isopen.
                dialog.setOnDismissListener(d -> activity.getSharedPreferences("ismoreopen", Activity.MODE_PRIVATE)
                        .edit().putBoolean("isopen", false).apply());
                CheckNetConnection.loading.dismiss();
                dialog.show();
            }
        });
    }
}

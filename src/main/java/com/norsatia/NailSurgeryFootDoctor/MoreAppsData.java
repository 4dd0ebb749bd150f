/*
 * Holds the package ids listed by the more-apps dialog. The array is empty until showMoreAppDialog
 * loads it from resources.
 */
package com.norsatia.NailSurgeryFootDoctor;

import android.app.Activity;

/**
 * The store package ids that the more-apps dialog lists, read at launch from R.array.more_apps.
 */
public class MoreAppsData {
    public String[] apps = new String[0];

    public void showMoreAppDialog(Activity activity) {
        apps = activity.getResources().getStringArray(R.array.more_apps);
    }
}

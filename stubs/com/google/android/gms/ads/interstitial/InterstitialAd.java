// Stand-in for Google Mobile Ads (ad services are not rebuilt here): only what the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        answer(adUnitId, loadCallback, new InterstitialAd());
    }

    public void show(Activity activity) {
        // Each call shows the placeholder again, while the library shows an ad only once.
        showPlaceholder(activity, () -> { });
    }
}

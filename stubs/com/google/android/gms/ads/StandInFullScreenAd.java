// Stand-in for Google Mobile Ads (ad services are not rebuilt here): the shared part of this
// folder's full-screen ads, not a class of the library. A load answers on the main thread, with
// an ad for any ad unit id that is not empty; show puts up a plain placeholder dialog.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public abstract class StandInFullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {};

    protected static <AdT> void answer(String adUnitId, AdLoadCallback<AdT> loadCallback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty id loads at once here, while the library fetches the ad over the
            // network and can fail, for example with no fill.
            if (adUnitId == null || adUnitId.isEmpty()) {
                // 1 is the library's ERROR_CODE_INVALID_REQUEST
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the placeholder over activity; beforeDismissed runs when it is closed. */
    protected void showPlaceholder(Activity activity, Runnable beforeDismissed) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad in"));
            return;
        }
        // The library shows its ad in its own full-screen activity, not a dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Placeholder ad")
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(d -> {
            beforeDismissed.run();
            callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        callback.onAdShowedFullScreenContent();
    }
}

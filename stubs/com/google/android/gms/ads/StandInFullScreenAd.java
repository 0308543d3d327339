// Stand-in for play-services-ads (not served here; the SDK has no such class): what the app open
// and interstitial ads share. show() reports "shown" at once and "dismissed" on the next turn of
// the main looper, as if the user closed the ad; an ad shows only once.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (shown || activity == null) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent(
                    new AdError(shown ? 1 : 0, shown ? "The ad has already been shown." : "No activity to show the ad in.",
                            "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        // With no callback set, the ad only counts as shown; the SDK would still display it.
        if (cb == null) return;
        cb.onAdShowedFullScreenContent();
        StandInAdServer.post(cb::onAdDismissedFullScreenContent);
    }
}

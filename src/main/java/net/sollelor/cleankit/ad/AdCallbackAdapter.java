/*
 * Acts as the full-screen callback for the app open ad. It marks the shared helper as showing, and
 * when the ad closes or fails to show, it clears the used ad, loads a new one and runs the given
 * step.
 */
package net.sollelor.cleankit.ad;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Like AppOpenAdCallback, but runs onComplete instead of finishing the activity once the open ad
 * is dismissed or fails to show.
 */
public final class AdCallbackAdapter extends FullScreenContentCallback {
    public final Runnable onComplete;

    public AdCallbackAdapter(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdmobOpenAdHelper.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        done();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        done();
    }

    /**
     * The ad is cleared before fetchAd because fetchAd returns early while an ad is still held;
     * onComplete runs only after the next load has been requested.
     */
    private void done() {
        AdmobOpenAdHelper.appOpenAd = null;
        AdmobOpenAdHelper.isShowingAd = false;
        AdmobOpenAdHelper.fetchAd();
        onComplete.run();
    }
}

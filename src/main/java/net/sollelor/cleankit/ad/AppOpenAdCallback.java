/*
 * Reacts to an app-open ad's full-screen callbacks. While the ad shows, it sets
 * AdmobOpenAdHelper.isShowingAd. When the ad is dismissed or fails to show, it clears the shared
 * appOpenAd and the flag, calls AdmobOpenAdHelper.fetchAd, then finishes the activity it was built
 * with.
 */
package net.sollelor.cleankit.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final Activity activity;

    public AppOpenAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdmobOpenAdHelper.appOpenAd = null;
        AdmobOpenAdHelper.isShowingAd = false;
        AdmobOpenAdHelper.fetchAd();
        // Both the dismiss and failure paths finish the held activity, so that screen closes
        // however the ad ends.
        activity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        adError.getMessage();
        AdmobOpenAdHelper.appOpenAd = null;
        AdmobOpenAdHelper.isShowingAd = false;
        AdmobOpenAdHelper.fetchAd();
        activity.finish();
    }
    @Override
    public final void onAdShowedFullScreenContent() {
        AdmobOpenAdHelper.isShowingAd = true;
    }
}

/*
 * Wraps one interstitial unit with a single-ad slot. loadAd fills interstitial, and show empties
 * it and starts the next load once the ad is gone. isLoading keeps two requests from overlapping.
 */
package net.sollelor.cleankit.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** One interstitial ad unit: keeps at most one loaded ad and shows it before a next step. */
public final class AdManager {
    public final String adUnitId;
    public InterstitialAd interstitial = null;
    public boolean isLoading = false;

    public AdManager(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad unless one is loaded or loading. */
    public void loadAd(Context context) {
        // These guards stop a second request while one is pending or an ad is already waiting.
        if (isLoading || interstitial != null) return;
        isLoading = true;
        // Using the application context keeps the load callback from holding the activity.
        final Context appContext = context.getApplicationContext();
        InterstitialAd.load(appContext, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitial = ad;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves interstitial null, so the next loadAd call tries again.
                isLoading = false;
            }
        });
    }

    /**
     * Shows the loaded ad and runs afterAd once it is closed or could not be shown, then loads the
     * next ad. With no ad loaded, afterAd runs at once. Callers pass null for extra.
     */
    public void show(Activity activity, final Runnable afterAd, Object extra) {
        InterstitialAd ad = interstitial;
        if (ad == null) {
            // With no ad, the caller's step runs at once and no new load starts.
            afterAd.run();
            return;
        }
        // Clearing the slot before showing means this ad is shown only once, and it lets loadAd
        // after the close start a new request.
        interstitial = null;
        final Context appContext = activity.getApplicationContext();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next step runs first and the replacement ad is requested after. The failure
                // path does the same, so the caller never waits on a broken ad.
                afterAd.run();
                loadAd(appContext);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                afterAd.run();
                loadAd(appContext);
            }
        });
        ad.show(activity);
    }
}

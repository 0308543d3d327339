/*
 * Keeps the app-wide state of the app open ad in static fields. init follows activity lifecycles
 * and starts the first load, and fetchAd refills the slot. The ad's callbacks (AdCallbackAdapter)
 * clear the slot after use and ask for the next ad.
 */
package net.sollelor.cleankit.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app open ad: one ad kept loaded (appOpenAd), the activity on screen to show it in
 * (currentActivity), and whether it is showing now (isShowingAd, set by the ad's callbacks).
 */
public final class AdmobOpenAdHelper {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    public static boolean isLoadingAd = false;
    public static Activity currentActivity = null;
    /**
     * Held so fetchAd can load without an activity; while it is null, before init, fetchAd does
     * nothing.
     */
    private static Application application = null;

    private AdmobOpenAdHelper() {
    }

    /** Called once at app start (with no ad yet): follows the resumed activity and loads the first ad. */
    public static void init(Application app) {
        // Set first because the fetchAd call at the end would otherwise return early.
        application = app;
        appOpenAd = null;
        isShowingAd = false;
        isLoadingAd = false;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            // Both start and resume record the activity, so it is set as soon as a screen becomes
            // visible.
            @Override public void onActivityStarted(Activity activity) { currentActivity = activity; }
            @Override public void onActivityResumed(Activity activity) { currentActivity = activity; }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the current one, so destroying an
                // older screen does not clear a newer one.
                if (currentActivity == activity) currentActivity = null;
            }
        });
        fetchAd();
    }

    public static boolean isAdLoaded() {
        return appOpenAd != null;
    }

    /** Loads an ad unless one is loaded or loading. */
    public static void fetchAd() {
        // Returns early before init, while a load is running, or while an ad is held, so at most
        // one request runs.
        if (application == null || isLoadingAd || isAdLoaded()) return;
        isLoadingAd = true;
        // Loads with the application, never an activity.
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure appOpenAd stays null, so the next fetchAd call tries again.
                isLoadingAd = false;
            }
        });
    }
}

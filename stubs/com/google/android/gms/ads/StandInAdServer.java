// Stand-in for the ad network behind play-services-ads (not served here; the SDK has no such
// class). Every load answers on the main thread, through the SDK's own callbacks, as the network
// would after a request: with an ad, or with "no fill" while a test has set failLoads.
package com.google.android.gms.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class StandInAdServer {
    /** Only tests set this: while it is true, every ad load fails with "no fill". */
    public static volatile boolean failLoads = false;

    private StandInAdServer() {
    }

    /** Answers a full-screen ad request: callback gets ad, or a load error. */
    public static <AdT> void answer(AdT ad, AdLoadCallback<AdT> callback) {
        post(() -> {
            if (failLoads) {
                callback.onAdFailedToLoad(noFill());
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Answers a native ad request. */
    static void answerNative(String adUnitId, NativeAd.OnNativeAdLoadedListener onLoaded, AdListener listener) {
        post(() -> {
            if (failLoads) {
                if (listener != null) listener.onAdFailedToLoad(noFill());
                return;
            }
            // Every native ad here has the same fixed texts, images and rating, whereas the SDK's
            // ads come from the ad network.
            NativeAd ad = new NativeAd("Test ad", "Ad unit " + adUnitId, "Open", new ColorDrawable(Color.rgb(255, 193, 7)),
                    new MediaContent(new ColorDrawable(Color.rgb(144, 202, 249))), null, null, 4.0, "Stand-in advertiser");
            if (onLoaded != null) onLoaded.onNativeAdLoaded(ad);
            if (listener != null) listener.onAdLoaded();
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}

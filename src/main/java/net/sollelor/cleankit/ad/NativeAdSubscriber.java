/*
 * Observes a Boolean ad-load outcome on behalf of an AutoReloadNativeAdObject and updates that
 * owner. Every event is ignored once the owner's activity is destroyed. Otherwise it cancels
 * owner.pendingLoad and stamps lastLoadTime. On success it replaces the container's content with a
 * newly built ad view; on error it empties the container.
 */
package net.sollelor.cleankit.ad;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class NativeAdSubscriber implements Observer<Boolean> {

    public final AutoReloadNativeAdObject owner;

    public NativeAdSubscriber(AutoReloadNativeAdObject owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable disposable) {

    }

    @Override
    public final void onNext(Boolean success) {
        if (AutoReloadNativeAdObject.isActivityDestroyed(owner.activity)) return;
        owner.pendingLoad.cancel();
        // elapsedRealtime is monotonic and counts time spent in sleep, so interval checks against
        // lastLoadTime are not affected by clock changes.
        owner.lastLoadTime = SystemClock.elapsedRealtime();
        if (success && owner.adHolder != null && owner.adHolder.nativeAd != null) {
            View view = owner.adHolder.createAdView(owner.activity.getApplicationContext());
            if (view != null) {
                ViewGroup container = owner.container;
                // Old views are removed first, so the container holds only the new ad.
                container.removeAllViews();
                container.addView(view);
            }
        }
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        if (AutoReloadNativeAdObject.isActivityDestroyed(owner.activity)) return;
        owner.pendingLoad.cancel();
        owner.lastLoadTime = SystemClock.elapsedRealtime();
        // After a failure, any previous ad view is removed instead of being left on screen.
        owner.container.removeAllViews();
    }

    @Override
    public final void onComplete() {

    }
}

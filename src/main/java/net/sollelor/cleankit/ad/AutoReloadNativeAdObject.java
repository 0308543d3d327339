/*
 * Ties a native ad slot to a screen's lifecycle. onResume starts a load through the holder and
 * starts the timeout timer, and the holder's result goes to the subscriber. onDestroy cancels the
 * timer and releases the holder. When the timer runs out, the subscriber gets a timeout error.
 */
package net.sollelor.cleankit.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.TimeoutException;

/**
 * A native ad slot of one screen: each time the screen resumes and the last load is older than
 * RELOAD_INTERVAL_MS, loads an ad and puts it into container (through NativeAdSubscriber). A load
 * that has not answered within LOAD_TIMEOUT_MS (pendingLoad) empties the container. The ad is
 * released with the screen.
 */
public final class AutoReloadNativeAdObject implements DefaultLifecycleObserver {
    public static final long RELOAD_INTERVAL_MS = 60_000L;
    public static final long LOAD_TIMEOUT_MS = 15_000L;

    public final Activity activity;
    public final ViewGroup container;
    public NativeAdHolder adHolder;
    public long lastLoadTime = 0L;
    public final CountDownTimer pendingLoad;
    private final NativeAdSubscriber subscriber = new NativeAdSubscriber(this);

    public AutoReloadNativeAdObject(ComponentActivity activity, ViewGroup container, String adUnitId, int layoutId) {
        this.activity = activity;
        this.container = container;
        this.adHolder = new NativeAdHolder(adUnitId, layoutId);
        // The interval equals the total time, so onTick does no work and only onFinish matters.
        this.pendingLoad = new CountDownTimer(LOAD_TIMEOUT_MS, LOAD_TIMEOUT_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                subscriber.onError(new TimeoutException("native ad load timed out"));
            }
        };
        // Registering here is what makes onResume and onDestroy run.
        activity.getLifecycle().addObserver(this);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        NativeAdHolder holder = adHolder;
        // No load starts after release or while one is still in flight.
        if (holder == null || holder.isLoading) return;
        // A lastLoadTime of 0 means nothing has loaded yet, so a load starts now. A load 30000 ms
        // ago gives 30000 < 60000, so this resume is skipped.
        if (lastLoadTime != 0L && SystemClock.elapsedRealtime() - lastLoadTime < RELOAD_INTERVAL_MS) return;
        holder.loadAd2(activity);
        pendingLoad.start();
        // The result reaches the subscriber when the holder's load completes.
        holder.loadResult.thenAccept(subscriber::onNext);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Cancelling keeps the timeout from firing after the screen is gone.
        pendingLoad.cancel();
        if (adHolder != null) {
            adHolder.release();
            // Nulling the holder makes any later onResume return early.
            adHolder = null;
        }
    }
}

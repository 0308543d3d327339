/*
 * Background task that waits for a condition and, once it holds, brings the current top activity
 * back to the front and then runs a completion callback. doInBackground polls conditionCheck and
 * returns TRUE or FALSE, and onSuccess acts only on TRUE. When a minute passes without the
 * condition holding, nothing is relaunched and onFinished never runs.
 */
package net.sollelor.cleankit.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import files.FileActionHelper;

import java.util.concurrent.TimeUnit;

public final class WaitAndRestartTask extends ThreadUtils.SimpleTask {
   public final Function0<Boolean> conditionCheck;
   public final Function0<Unit> onFinished;

    public WaitAndRestartTask(ConditionHelper.Check conditionCheck, Function0<Unit> onFinished) {
        this.conditionCheck = conditionCheck;
        this.onFinished = onFinished;
    }

    // Polls the condition every 500 ms for at most one minute.
    @Override
    public final Object doInBackground() throws InterruptedException {
        long startTime = System.currentTimeMillis();
        // Time is checked before each poll, so the condition is tried at least once and the wait
        // can pass a minute slightly: a false check at 59.8 s sleeps to 60.3 s, and then the loop
        // ends with FALSE.
        while (System.currentTimeMillis() - startTime < TimeUnit.MINUTES.toMillis(1L)) {
            if (conditionCheck.invoke().booleanValue()) {
                return Boolean.TRUE;
            }
            // An interrupt during the sleep ends the task through the declared
            // InterruptedException.
            Thread.sleep(500L);
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            if ((Boolean) result) {
                int state = FileActionHelper.state;
                try {
                    // Relaunches the current top activity with CLEAR_TOP | SINGLE_TOP.
                    Activity topActivity = ActivityUtils.getTopActivity();
                    Class activityClass;
                    if (ActivityUtils.isActivityAlive(topActivity)) {
                        activityClass = topActivity.getClass();
                    } else {
                        activityClass = null;
                    }
                    // With no live top activity, nothing is started, but onFinished is still
                    // scheduled below.
                    if (activityClass != null && ActivityUtils.isActivityAlive(topActivity)) {
                        Intent intent = new Intent(topActivity, activityClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        topActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Failures while relaunching are ignored.
                }
                // onFinished runs 500 ms later on the main thread, which is not blocked meanwhile.
                ThreadUtils.runOnUiThreadDelayed(onFinished::invoke, 500L);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever is thrown unchanged, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** One of the trackers JsBridge holds, built on the application context and the task executor. */
public final class YearMonthDate {

    public YearMonthDate(Context context, TaskExecutor taskExecutor) {
    }
}

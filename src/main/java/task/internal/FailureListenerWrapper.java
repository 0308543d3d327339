/*
 * Runs an OnFailureListener on the given executor when the task ends with an exception, meaning
 * neither successful nor cancelled. onComplete pre-checks the listener under lock and posts a
 * TaskDispatchRunnable of kind 1, which checks the listener again under the same lock before
 * calling it. cancel clears the listener.
 */
package task.internal;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Wraps {@link com.google.android.gms.tasks.OnFailureListener}s with an internal callback to
 * execute them.
 */
public final class FailureListenerWrapper<TResult> implements TaskCompletionHandler<TResult>
{
   public final Executor executor;
   public final Object     lock = new Object();

   @Nullable
   @GuardedBy ("mLock")
   public OnFailureListener listener;

   public FailureListenerWrapper(Executor executor, OnFailureListener listener)
   {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task<TResult> task)
   {
      // Cancelled tasks are excluded even though they are not successful, so the listener only
      // sees tasks that actually failed.
      if (task.isSuccessful() || task.isCanceled())
      {
         return;
      }

      synchronized (lock)
      {
         if (listener == null)
         {
            return;
         }
      }

      executor.execute(new TaskDispatchRunnable(this, task, 1));
   }

   @Override
   public final void cancel()
   {
      synchronized (lock)
      {
         listener = null;
      }
   }
}

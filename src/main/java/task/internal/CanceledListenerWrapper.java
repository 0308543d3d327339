/*
 * Runs an OnCanceledListener on the given executor only when the observed task ended cancelled.
 * onComplete checks the listener under lock, then posts a CanceledDeliveryRunnable carrying this
 * wrapper. cancel clears the listener under the same lock, so later completions skip delivery.
 */
package task.internal;

import com.google.android.gms.common.api.internal.CanceledDeliveryRunnable;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Wraps {@link com.google.android.gms.tasks.OnCanceledListener}s with an internal callback to
 * execute them.
 */
public final class CanceledListenerWrapper<TResult> implements TaskCompletionHandler<TResult>
{
   public final Executor executor;
   public final Object     lock = new Object();

   @Nullable
   @GuardedBy ("mLock")
   public OnCanceledListener listener;

   public CanceledListenerWrapper(Executor executor, OnCanceledListener listener)
   {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task<TResult> task)
   {
      if (!task.isCanceled())
      {
         return;
      }

      // The lock is released before execute, so the posted runnable does not run under it and a
      // cancel can still land in between.
      synchronized (lock)
      {
         if (listener == null)
         {
            return;
         }
      }

      executor.execute(new CanceledDeliveryRunnable(this, 2));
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

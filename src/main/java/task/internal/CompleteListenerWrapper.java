/*
 * Runs an OnCompleteListener on the given executor for every terminal state of the task, whether
 * success, failure or cancellation. onComplete checks under lock that the listener is still set,
 * then posts a CompleteDeliveryRunnable carrying this wrapper and the task. cancel nulls the
 * listener under the same lock, so later completions are dropped.
 */
package task.internal;

import com.google.android.gms.common.api.internal.CompleteDeliveryRunnable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Wraps {@link com.google.android.gms.tasks.OnCompleteListener}s with an internal callback to
 * execute them.
 */
public final class CompleteListenerWrapper<TResult> implements TaskCompletionHandler<TResult>
{
   public final Executor executor;
   public final Object     lock = new Object();

   @Nullable
   @GuardedBy ("mLock")
   public OnCompleteListener<TResult> listener;

   public CompleteListenerWrapper(Executor executor,
                                  OnCompleteListener<TResult> listener)
   {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task<TResult> task)
   {
      // There is no state filter here, unlike in the success, failure and cancel wrappers, so
      // every completion is delivered while the listener is set.
      synchronized (lock)
      {
         if (listener == null)
         {
            return;
         }
      }

      executor.execute(new CompleteDeliveryRunnable(1, this, task));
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

/*
 * Runs an OnSuccessListener on the given executor only when the task finished successfully.
 * onComplete checks under lock that the listener is still set, then posts a
 * SuccessDeliveryRunnable carrying this wrapper and the task. cancel clears the listener under the
 * same lock, so later completions skip delivery.
 */
package task.internal;

import com.google.android.gms.common.api.internal.SuccessDeliveryRunnable;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Wraps {@link com.google.android.gms.tasks.OnSuccessListener}s with an internal callback to
 * execute them.
 */
public final class SuccessListenerWrapper<TResult> implements TaskCompletionHandler<TResult>
{
   public final Executor executor;
   public final Object     lock = new Object();

   @Nullable
   @GuardedBy ("mLock")
   public OnSuccessListener<? super TResult> listener;

   public SuccessListenerWrapper(Executor executor,
                                 OnSuccessListener<? super TResult> listener)
   {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task<TResult> task)
   {
      // Failed and cancelled tasks both count as not successful, so neither reaches the listener.
      if (!task.isSuccessful())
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

      executor.execute(new SuccessDeliveryRunnable(4, this, task));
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

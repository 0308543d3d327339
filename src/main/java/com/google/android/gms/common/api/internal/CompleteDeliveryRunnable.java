/*
 * Hands a finished Task to the listener held in a CompleteListenerWrapper, packaged as a Runnable
 * for later execution. The task is captured at construction, while the listener is read under the
 * wrapper's lock when run executes, so a listener cleared in between receives nothing.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import task.internal.CompleteListenerWrapper;

/**
 * Delivers a finished task to the wrapper's listener. Callers build it with kind 1 only.
 */
public final class CompleteDeliveryRunnable implements Runnable
{
   public final int kind;
   public final CompleteListenerWrapper wrapper;
   public final Task task;

   public CompleteDeliveryRunnable(int kind, CompleteListenerWrapper wrapper, Task task)
   {
      this.kind = kind;
      this.wrapper = wrapper;
      this.task = task;
   }

   @Override
   public final void run()
   {
      // Re-checked under the lock, so a listener cancelled after queuing is not called.
      synchronized (wrapper.lock)
      {
         OnCompleteListener listener = wrapper.listener;
         if (listener != null)
         {
            // The same Task given at construction is passed whatever its outcome, and the listener
            // inspects its state itself; the call happens while the lock is held.
            listener.onComplete(task);
         }
      }
   }
}

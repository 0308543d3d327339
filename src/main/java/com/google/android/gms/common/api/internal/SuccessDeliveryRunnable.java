/*
 * Hands a successful Task's result to the listener held in a SuccessListenerWrapper, packaged as a
 * Runnable for later execution. The task is captured at construction. Under the wrapper's lock,
 * run reads the listener and then the result, so nothing is read when the listener has been
 * cleared.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import task.internal.SuccessListenerWrapper;

/**
 * Delivers a successful task's result to the wrapper's listener. Callers build it with kind 4
 * only.
 */
public final class SuccessDeliveryRunnable implements Runnable
{
   public final int kind;
   public final SuccessListenerWrapper wrapper;
   public final Task task;

   public SuccessDeliveryRunnable(int kind, SuccessListenerWrapper wrapper, Task task)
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
         OnSuccessListener listener = wrapper.listener;
         if (listener != null)
         {
            // Task.getResult throws when the task is not complete or has failed. That exception
            // leaves run, and the synchronized block still releases the lock.
            listener.onSuccess(task.getResult());
         }
      }
   }
}

/*
 * Delivers a cancellation to the listener held in a CanceledListenerWrapper, packaged as a
 * Runnable so it can be queued and run later on any thread. run takes the wrapper's lock and reads
 * the listener only inside it, so the delivery uses whatever listener the wrapper holds when the
 * Runnable finally runs.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.OnCanceledListener;

import task.internal.CanceledListenerWrapper;

/**
 * Tells the wrapper's listener that its task was cancelled. Callers build it with kind 2 only.
 */
public final class CanceledDeliveryRunnable implements Runnable
{
   public final CanceledListenerWrapper wrapper;
   public final int kind;

   public CanceledDeliveryRunnable(CanceledListenerWrapper wrapper, int kind)
   {
      this.wrapper = wrapper;
      this.kind = kind;
   }

   @Override
   public final void run()
   {
      // Re-checked under the lock, so a listener cancelled after queuing is not called.
      synchronized (wrapper.lock)
      {
         OnCanceledListener listener = wrapper.listener;
         if (listener != null)
         {
            // The listener runs while the wrapper's lock is held, so it completes before any other
            // thread can take that lock.
            listener.onCanceled();
         }
      }
   }
}

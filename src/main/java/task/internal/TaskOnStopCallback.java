/*
 * Cancels registered completion handlers when the activity stops. getOrCreate looks up the
 * activity's lifecycle fragment and reuses the instance stored under the "TaskOnStopCallback" key,
 * or else creates and registers a new one. register adds handlers, and onStop calls cancel on each
 * handler still reachable, then clears the list.
 */
package task.internal;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TaskOnStopCallback extends LifecycleCallback
{
   /**
    * Weak references keep this list from holding handlers alive; entries whose handler was already
    * collected are skipped in onStop.
    */
   public final ArrayList<WeakReference<TaskCompletionHandler<?>>> callbacks = new ArrayList<>();

   public TaskOnStopCallback(LifecycleFragment fragment)
   {
      super(fragment);
      mLifecycleFragment.addCallback("TaskOnStopCallback", this);
   }

   public static TaskOnStopCallback getOrCreate(Activity activity)
   {
      LifecycleFragment fragment = getFragment(activity);
      TaskOnStopCallback callback =
              fragment.getCallbackOrNull("TaskOnStopCallback", TaskOnStopCallback.class);

      if (callback == null)
      {
         callback = new TaskOnStopCallback(fragment);
      }

      return callback;
   }

   public final <T> void register(TaskCompletionHandler<T> callback)
   {
      synchronized (callbacks)
      {
         callbacks.add(new WeakReference<>(callback));
      }
   }

   @Override
   public final void onStop()
   {
      synchronized (callbacks)
      {
         for (final WeakReference<TaskCompletionHandler<?>> taskRef : callbacks)
         {
            final TaskCompletionHandler<?> task = taskRef.get();
            if (task != null)
            {
               task.cancel();
            }
         }

         // After clearing, each handler is cancelled at most once by this callback and must be
         // registered again to be covered by a later stop.
         callbacks.clear();
      }
   }
}

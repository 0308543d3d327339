package task.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Continuation that copies a collection of results into a completed task; when used as a token
 * listener, the value is a TaskResultSink that gets cancelled.
 * @param <T> the task result
 */
public final class CancelableListContinuation<T> implements
   Continuation<T, Task<List<T>>>, OnTokenCanceledListener
{
   public final Object value;

   /**
    * Used as a token listener, the value must be a TaskResultSink. Used as a continuation,
    * it must be a Collection of results. Otherwise a ClassCastException follows.
    */
   public CancelableListContinuation(Object value)
   {
      this.value = value;
   }

   @Override
   public final void onCanceled()
   {
      ((TaskResultSink) value).setCanceled();
   }

   @Override
   public final Task<List<T>> then(final Task<T> task) throws Exception
   {
      // The incoming task is ignored. Copying the collection keeps later changes to it out of the
      // result.
      List<T> results = new ArrayList<T>();
      results.addAll((Collection<? extends T>) value);

      return Tasks.forResult(results);
   }
}

/*
 * Acts twice over: as the completion handler of the source task, and as the success, failure and
 * cancel listener of the task that the continuation returns. The sink therefore ends with the
 * returned task's outcome rather than the source task's.
 */
package task.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Links a source task to a continuation that returns a task (continueWithTask). onComplete queues
 * a TaskDispatchRunnable, and the listener methods copy the returned task's outcome into the sink.
 */
public final class ContinuationHandler<TResult> implements TaskCompletionHandler<TResult>,
                                                           OnSuccessListener<Object>,
                                                           OnFailureListener,
                                                           OnCanceledListener
{
   public final Executor executor;
   public final Continuation continuation;
   public final TaskResultSink sink;

   public ContinuationHandler(Executor executor, Continuation continuation, TaskResultSink sink)
   {
      this.executor = executor;
      this.continuation = continuation;
      this.sink = sink;
   }

   @Override
   public final void onSuccess(Object result)
   {
      sink.setResult(result);
   }

   @Override
   public final void onFailure(Exception exception)
   {
      sink.setException(exception);
   }

   @Override
   public final void onCanceled()
   {
      sink.setCanceled();
   }

   @Override
   public final void onComplete(Task<TResult> task)
   {
      // Only queues a TaskDispatchRunnable on executor; the continuation runs wherever that
      // executor puts it, not inside this call.
      executor.execute(new TaskDispatchRunnable(this, task, 0));
   }

   @Override
   public final void cancel()
   {
      // Cancelling through this handler is not supported and always throws.
      throw new UnsupportedOperationException();
   }
}

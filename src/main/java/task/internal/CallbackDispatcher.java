/*
 * Bridges a finished source task to a continuation and then to a TaskResultSink. onComplete hands
 * the source task to the executor as a ContinuationRunnable, whose variant follows kind. That
 * runnable reads argument and writes the outcome to sink. When the continuation returns another
 * task, this same object is registered on that task as success, failure and cancel listener, and
 * those callbacks forward straight to sink.
 */
package task.internal;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CallbackDispatcher<TResult> implements TaskCompletionHandler<TResult>,
                                                          OnSuccessListener<TResult>,
                                                          OnFailureListener,
                                                          OnCanceledListener
{
   public final Executor executor;
   public final Object argument;
   public final TaskResultSink sink;
   // 0: argument is a Continuation; otherwise a SuccessContinuation
   public final int kind;

   public CallbackDispatcher(final Executor executor, final Object argument, final TaskResultSink sink, final int kind)
   {
      this.kind = kind;
      this.executor = executor;
      this.argument = argument;
      this.sink = sink;
   }

   @Override
   public final void onSuccess(final TResult result)
   {
      sink.setResult(result);
   }

   @Override
   public final void onFailure(final Exception exception)
   {
      sink.setException(exception);
   }

   @Override
   public final void onCanceled()
   {
      sink.setCanceled();
   }

   @Override
   public final void onComplete(final Task task)
   {

      final Executor executor = this.executor;
      // Any kind other than 0 selects the SuccessContinuation variant, so kind 5 behaves exactly
      // like kind 1.
      switch (kind)
      {
         case 0:
            executor.execute(new ContinuationRunnable(this, task, 0));
            return;
         default:
            executor.execute(new ContinuationRunnable(this, task, 1));
      }
   }

   @Override
   public final void cancel()
   {
      // Cancellation is unsupported for both kinds, so a caller of cancel always gets an
      // UnsupportedOperationException.
      switch (kind)
      {
         case 0:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }
}

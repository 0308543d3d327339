/*
 * Runs on the executor chosen by CallbackDispatcher and applies the dispatcher's argument to the
 * finished source task, writing the outcome into the dispatcher's sink. Kind 0 calls a
 * Continuation with the task itself and stores its return value as the result. Any other kind
 * calls a SuccessContinuation with the task's result and then waits on the task it returns.
 */
package task.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable
{
   public final TaskCompletionHandler handler;
   // 0: runs a Continuation; otherwise runs a SuccessContinuation and chains its task
   public final int kind;

   public final Task task;

   public ContinuationRunnable(TaskCompletionHandler
                                      handler,
                               Task task,
                               int kind)
   {
      this.kind = kind;
      this.handler = handler;
      this.task = task;
   }

   @Override
   public final void run()
   {
      int kind = this.kind;
      TaskCompletionHandler handler = this.handler;
      Task task = this.task;

      switch(kind)
      {
         case 0:
            // A cancelled source task skips the Continuation and cancels the sink directly.
            if (task.isCanceled())
            {
               ((CallbackDispatcher)handler).sink.setCanceled();
               return;
            }

            Object result;
            try
            {
               Continuation continuation = (Continuation) ((CallbackDispatcher) handler).argument;
               result = continuation.then(task);
            }
            catch (RuntimeExecutionException re)
            {
               // A RuntimeExecutionException, as thrown by getResult on a failed task, is
               // unwrapped so the sink gets the original exception; a cause that is not an
               // Exception, such as an Error, leaves the wrapper itself as the failure.
               if (re.getCause() instanceof Exception)
               {
                  ((CallbackDispatcher) handler).sink.setException((Exception) re.getCause());
               }
               else
               {
                  ((CallbackDispatcher) handler).sink.setException(re);
               }
               return;
            }
            catch (Exception exception)
            {
               ((CallbackDispatcher) handler).sink.setException(exception);
               return;
            }

            ((CallbackDispatcher) handler).sink.setResult(result);
            break;
         default:
            Task continuationResult;
            try
            {
               SuccessContinuation continuation = (SuccessContinuation) ((CallbackDispatcher) handler).argument;
               // getResult throws for a failed or cancelled source task, so the
               // SuccessContinuation runs only on success and the catches below pass the failure
               // or cancellation on.
               continuationResult = continuation.then(task.getResult());
            }
            catch (RuntimeExecutionException re)
            {
               if (re.getCause() instanceof Exception)
               {
                  ((CallbackDispatcher) handler).onFailure((Exception)re.getCause());
                  return;
               }

               ((CallbackDispatcher) handler).onFailure(re);
               return;
            }
            catch (CancellationException ce)
            {
               ((CallbackDispatcher) handler).onCanceled();
               return;
            }
            catch (Exception exception)
            {
               ((CallbackDispatcher) handler).onFailure(exception);
               return;
            }

            // A null task cannot be chained, so it is reported as a failure instead.
            if (continuationResult == null)
            {
               ((CallbackDispatcher) handler).onFailure(new NullPointerException("Continuation returned null"));
               return;
            }

            // Runnable::run invokes the dispatcher's callbacks on whatever thread completes the
            // returned task; its final state reaches the sink through onSuccess, onFailure or
            // onCanceled.
            continuationResult.addOnSuccessListener(Runnable::run, (CallbackDispatcher) handler);
            continuationResult.addOnFailureListener(Runnable::run, (CallbackDispatcher) handler);
            continuationResult.addOnCanceledListener(Runnable::run, (CallbackDispatcher) handler);
      }

   }
}

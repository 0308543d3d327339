/*
 * Posts one of two jobs to an executor, selected by kind. Kind 0 applies a ContinuationHandler's
 * continuation to the task and links the outcome of the returned task to that handler. Any other
 * kind delivers the task's exception to a FailureListenerWrapper's listener.
 */
package task.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public final class TaskDispatchRunnable implements Runnable
{
   public final TaskCompletionHandler target;
   // 0: chains the task returned by a continuation; otherwise delivers the failure to a FailureListenerWrapper
   public final int kind;

   public final Task task;

   public TaskDispatchRunnable(TaskCompletionHandler target, Task
           task, int kind)
   {
      this.kind = kind;
      this.target = target;
      this.task = task;
   }

   @Override
   public final void run()
   {
      switch (kind)
      {
         case 0:
            TaskCompletionHandler target = this.target;
            Task taskToChainTo;
            try
            {
               // The continuation gets the task itself and must return another Task; if the
               // continuation throws, the sink is failed directly.
               taskToChainTo = (Task) ((ContinuationHandler) target).continuation.then(task);
            }
            catch (RuntimeExecutionException re)
            {
               // Unwraps a RuntimeExecutionException to its Exception cause, as
               // ContinuationRunnable does, so the sink sees the original failure.
               if (re.getCause() instanceof Exception)
               {
                  ((ContinuationHandler) target).sink.setException((Exception) re.getCause());
               }
               else
               {
                  ((ContinuationHandler) target).sink.setException(re);
               }
               return;
            }
            catch (Exception exception)
            {
               ((ContinuationHandler) target).sink.setException(exception);
               return;
            }

            // A null return cannot be chained, so it is reported as a NullPointerException
            // failure.
            if (taskToChainTo == null)
            {
               ((ContinuationHandler) target).onFailure(new NullPointerException("Continuation returned null"));
               return;
            }

            // Runnable::run calls the handler back on the completing thread, whichever of the
            // three outcomes the chained task reaches.
            taskToChainTo.addOnSuccessListener(Runnable::run, (ContinuationHandler) target);
            taskToChainTo.addOnFailureListener(Runnable::run, (ContinuationHandler) target);
            taskToChainTo.addOnCanceledListener(Runnable::run, (ContinuationHandler) target);
            break;

         default:
            synchronized (((FailureListenerWrapper)this.target).lock)
            {
               OnFailureListener listener;
               // Re-check under the lock so that a listener cancelled in the meantime is not called
               listener = ((FailureListenerWrapper)this.target).listener;
               if (listener != null)
               {
                  // FailureListenerWrapper posts this only for tasks that are neither successful
                  // nor cancelled, so getException is expected to be non-null here. The listener
                  // runs while holding the lock, so a concurrent cancel waits until it returns.
                  listener.onFailure(Preconditions.checkNotNull(task.getException()));
               }
            }
      }
   }
}

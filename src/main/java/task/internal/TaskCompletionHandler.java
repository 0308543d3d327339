package task.internal;

import com.google.android.gms.tasks.Task;

/**
 * Receives a finished task; each implementation picks the terminal states it reacts to and whether
 * cancel is supported.
 */
public interface TaskCompletionHandler<TResult>
{
   /**
    * Notifies the TaskCompletionHandler that its Task has reached a terminal state and invokes the
    * respective callback if necessary.
    */
   void onComplete(Task<TResult> task);

   /**
    * Cancels the callback associated with this TaskCompletionHandler.
    * @throws java.lang.UnsupportedOperationException if cancelling is not supported by this
    * TaskCompletionHandler.
    */
   void cancel();
}

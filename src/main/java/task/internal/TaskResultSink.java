package task.internal;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The task a continuation completes: a result, a failure or a cancellation ends it, and getTask()
 * hands it out.
 */
public final class TaskResultSink extends TaskCompletionSource<Object>
{
   private final CancellationTokenSource cancellation;

   public TaskResultSink()
   {
      this(new CancellationTokenSource());
   }

   private TaskResultSink(CancellationTokenSource cancellation)
   {
      super(cancellation.getToken());
      this.cancellation = cancellation;
   }

   public void setCanceled()
   {
      cancellation.cancel();
   }
}

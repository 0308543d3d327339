/*
 * Lets a caller block until a task reaches any terminal state: register this as the success,
 * failure and cancel listener, then await latch.
 */
package task.internal;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

/**
 * Counts down the latch when the task completes.
 */
public final class LatchCompletionListener implements OnSuccessListener, OnFailureListener, OnCanceledListener
{
   /**
    * The count of one means the first callback releases waiters and any later callbacks have no
    * effect.
    */
   public final CountDownLatch latch = new CountDownLatch(1);

   @Override
   public final void onCanceled()
   {
      latch.countDown();
   }

   @Override
   public final void onFailure(final Exception exception)
   {
      latch.countDown();
   }

   @Override
   public final void onSuccess(final Object result)
   {
      latch.countDown();
   }
}

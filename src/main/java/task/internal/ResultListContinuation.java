package task.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Task continuation implementation that collects the results of the given tasks into a list.
 * @param <T> the task result
 */
public final class ResultListContinuation<T> implements Continuation<Void, List<T>>
{
   public final Collection<Task<T>> tasks;

   public ResultListContinuation(Collection<Task<T>> tasks)
   {
      this.tasks = tasks;
   }

   @Override
   public List<T> then(Task<Void> task) throws Exception
   {
      List<T> results = new ArrayList<T>();
      for (Task<T> next : tasks)
      {
         results.add(next.getResult());
      }

      return results;
   }
}

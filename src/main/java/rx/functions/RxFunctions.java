/*
 * Holds shared single instances of RxJava callbacks: a runnable that does nothing, and an error
 * consumer that passes errors to the global RxJava error hook.
 */
package rx.functions;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class RxFunctions {
    public static final EmptyRunnable emptyRunnable = new EmptyRunnable();
    public static final ErrorConsumer errorConsumer = new ErrorConsumer();

    public static final class ErrorConsumer implements Consumer {
        @Override
        public final void accept(Object p_error) throws Throwable {
            // Wraps the error in OnErrorNotImplementedException before passing it to
            // RxJavaPlugins.onError. The cast throws ClassCastException if the argument is not a
            // Throwable.
            RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) p_error));
        }
    }

    public static final class EmptyRunnable implements Runnable {
        @Override
        public final void run() {
        }

        @Override
        public final String toString() {
            // Returns a fixed readable name instead of the default class name and hash.
            return "EmptyRunnable";
        }
    }
}

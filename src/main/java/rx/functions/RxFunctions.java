package rx.functions;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import consumers.ThrowingConsumer;
import plugins.ErrorReporter;

public final class RxFunctions {
    /**
     * Both helpers hold no state, so one shared instance of each is enough.
     */
    public static final EmptyRunnable emptyRunnable = new EmptyRunnable();
    public static final ErrorConsumer errorConsumer = new ErrorConsumer();

    public static final class ErrorConsumer implements ThrowingConsumer {
        @Override
        public final void accept(Object p_error) throws Throwable {
            // The error is wrapped to mark it as unhandled by any subscriber. Non-Throwable input
            // fails the cast.
            ErrorReporter.report(new OnErrorNotImplementedException((Throwable) p_error));
        }
    }

    public static final class EmptyRunnable implements Runnable {
        @Override
        public final void run() {
        }

        @Override
        public final String toString() {
            return "EmptyRunnable";
        }
    }
}

package app.scheduling;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.internal.schedulers.SchedulerInitHolder;

import java.util.Objects;

/**
 * The static block reads every holder in a fixed order: trampoline, io, computation, then single.
 * Any throwable is rethrown through ExceptionHelper.wrapOrThrow, which aborts initialization of this class.
 */
public final class SchedulerRegistry {

    public static final ComputationScheduler scheduler;

    static {
        // Every holder is initialized eagerly and checked for null.
        try {
            Objects.requireNonNull(TrampolineHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
        try {
            Objects.requireNonNull(IoHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
        ComputationScheduler computation;
        try {
            computation = ComputationHolder.instance;
            Objects.requireNonNull(computation, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
        // scheduler is the same object as ComputationHolder.instance. It is assigned only after
        // the null check passes.
        scheduler = computation;
        // Reading the field forces the class to initialize.
        int ignored = SchedulerInitHolder.value;
        try {
            Objects.requireNonNull(SingleHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
    }

    /** Lazy-loaded constant holder class. */
    public static final class ComputationHolder {
        /**
         * Created once, when ComputationHolder initializes. SchedulerRegistry's static block
         * triggers that on first use of the registry.
         */
        public static final ComputationScheduler instance
                = new ComputationScheduler();
    }

    /** Lazy-loaded constant holder class. */
    public static final class IoHolder {
        public static final IoScheduler instance
                = new IoScheduler();
    }

    /** Lazy-loaded constant holder class. */
    public static final class TrampolineHolder {
        public static final TrampolineScheduler instance
                = TrampolineScheduler.instance();
    }

    /** Lazy-loaded constant holder class. */
    public static final class SingleHolder {
        public static final SingleScheduler instance
                = new SingleScheduler();
    }
}

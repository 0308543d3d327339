package app.scheduling;

import io.reactivex.rxjava3.internal.schedulers.else__2;
import io.reactivex.rxjava3.internal.schedulers.goto__2;

import java.util.Objects;

/**
 * The static block reads every holder in a fixed order: trampoline, io, computation, then single.
 * Any throwable is rethrown through do__2.if__4, which aborts initialization of this class.
 */
public final class SchedulerRegistry {

    public static final io.reactivex.rxjava3.internal.schedulers.for__2 scheduler;

    static {
        // Every holder is initialized eagerly and checked for null.
        try {
            Objects.requireNonNull(TrampolineHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.do__2.if__4(e);
        }
        try {
            Objects.requireNonNull(IoHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.do__2.if__4(e);
        }
        io.reactivex.rxjava3.internal.schedulers.for__2 computation;
        try {
            computation = ComputationHolder.instance;
            Objects.requireNonNull(computation, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.do__2.if__4(e);
        }
        // scheduler is the same object as ComputationHolder.instance. It is assigned only after
        // the null check passes.
        scheduler = computation;
        // Reading the field forces the class to initialize.
        int ignored = goto__2.if__4;
        try {
            Objects.requireNonNull(SingleHolder.instance, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.do__2.if__4(e);
        }
    }

    /** Lazy-loaded constant holder class. */
    public static final class ComputationHolder {
        /**
         * Created once, when ComputationHolder initializes. SchedulerRegistry's static block
         * triggers that on first use of the registry.
         */
        public static final io.reactivex.rxjava3.internal.schedulers.for__2 instance
                = new io.reactivex.rxjava3.internal.schedulers.for__2();
    }

    /** Lazy-loaded constant holder class. */
    public static final class IoHolder {
        public static final io.reactivex.rxjava3.internal.schedulers.if__2 instance
                = new io.reactivex.rxjava3.internal.schedulers.if__2();
    }

    /** Lazy-loaded constant holder class. */
    public static final class TrampolineHolder {
        public static final else__2 instance
                = new else__2();
    }

    /** Lazy-loaded constant holder class. */
    public static final class SingleHolder {
        public static final io.reactivex.rxjava3.internal.schedulers.new__2 instance
                = new io.reactivex.rxjava3.internal.schedulers.new__2();
    }
}

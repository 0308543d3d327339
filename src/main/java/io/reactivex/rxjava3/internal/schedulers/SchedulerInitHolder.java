/*
 * Holds one mutable static int, which is 0 until it is assigned, and no logic of its own.
 */
package io.reactivex.rxjava3.internal.schedulers;

/** Holder of a constant that SchedulerRegistry reads, which loads this class, while it starts. */
public final class SchedulerInitHolder {
    public static int value;
}

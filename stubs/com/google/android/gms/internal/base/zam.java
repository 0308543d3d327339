// Stands for play-services-base's internal executor-factory interface (not served here).
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zam {
    ExecutorService zaa(ThreadFactory threadFactory, int priority);

    ExecutorService zab(int threadCount, int priority);

    ExecutorService zac(int threadCount, ThreadFactory threadFactory, int priority);
}

/*
 * Exposes an executor factory through zaa(), which starts as the default implementation held in a
 * static field. The default builds bounded thread pools whose idle threads all exit, and wraps
 * them so their settings cannot be changed. The volatile field means that if it is ever replaced,
 * every thread sees the new factory.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class zao {
    private static final zam zaa = new DefaultZam(null);
    private static volatile zam zab = zaa;

    public static zam zaa() {
        return zab;
    }

    /**
     * The default executor factory, as play-services-base's own zaq: a pool of a fixed number of
     * threads that end after 60 seconds idle; the priority argument is not used.
     */
    private static final class DefaultZam implements zam {
        DefaultZam(zan unused) {
        }

        @Override
        public ExecutorService zaa(int i, int priority) {
            // The first argument is ignored, so this always yields a four-thread pool built with
            // the standard thread factory.
            return zaa(4, Executors.defaultThreadFactory(), priority);
        }

        @Override
        public ExecutorService zaa(int threads, ThreadFactory threadFactory, int priority) {
            // Core and maximum sizes are equal and the queue is unbounded, so the pool never
            // exceeds threads and extra tasks wait in the queue.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), threadFactory);
            // Core threads also time out after 60 seconds idle, so an unused pool keeps no threads
            // alive.
            executor.allowCoreThreadTimeOut(true);
            // The wrapper stops callers from casting back to ThreadPoolExecutor and changing its
            // settings.
            return Executors.unconfigurableExecutorService(executor);
        }

        @Override
        public ExecutorService zaa(ThreadFactory threadFactory, int priority) {
            // With one thread, tasks run one at a time in the order they were submitted.
            return zaa(1, threadFactory, priority);
        }
    }
}

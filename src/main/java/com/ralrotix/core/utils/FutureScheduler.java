/*
 * Contract for delayed work: one-shot and fixed-delay runnables, a callable whose result comes
 * back through its ScheduledFuture, and a teardown hook.
 */
package com.ralrotix.core.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

// schedules runnables and callables with delays
public interface FutureScheduler {
    ScheduledFuture<?> scheduleFuture(final Runnable runnable, final long delayMills);

    ScheduledFuture<?> scheduleFutureWithFixedDelay(final Runnable runnable, final long initDelay, final long delayMills);

    <V> ScheduledFuture<V> scheduleFutureWithReturn(final Callable<V> callback, final long delayMills);

    void teardown();
}

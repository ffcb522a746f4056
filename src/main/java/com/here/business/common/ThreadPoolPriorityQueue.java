/*
 * Runs PriorityRunnable tasks on one shared worker thread. Tasks that must wait are taken from a
 * PriorityBlockingQueue in their compareTo order rather than by arrival.
 */
package com.here.business.common;

import com.here.business.runnable.PriorityRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolPriorityQueue {

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1 for debugging names.
            return new Thread(r, "ThreadPoolPriorityQueue #" + mCount.getAndIncrement());
        }
    };

    /**
     * 128 is only the initial capacity; the queue is unbounded. The pool therefore never grows
     * past one thread and never rejects a task for lack of room.
     */
    private static final PriorityBlockingQueue<Runnable> sPoolWorkQueue =
            new PriorityBlockingQueue<Runnable>(128);

    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            sPoolWorkQueue, sThreadFactory);

    /**
     * When no worker is running yet, ThreadPoolExecutor hands the task straight to a new thread,
     * so that task skips priority ordering.
     */
    public static void execute(PriorityRunnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }

}

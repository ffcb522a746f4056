/*
 * Names each executor thread with a counter starting at 1, so the first is "#1"; the AtomicInteger
 * keeps numbers unique across threads.
 */
package com.here.business.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        int count = this.threadCount.getAndIncrement();
        return new Thread(r, "DMLibrary->DMTaskExecutor #" + count);
    }
}

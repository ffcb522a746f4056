/*
 * Names each thread "ThreadPoolPriorityQueue #" plus a count from 1 that stays unique across
 * threads.
 */
package com.here.business.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PriorityThreadFactory implements ThreadFactory
{
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r){
        return new Thread(r, "ThreadPoolPriorityQueue #" + mCount.getAndIncrement());

    }
}

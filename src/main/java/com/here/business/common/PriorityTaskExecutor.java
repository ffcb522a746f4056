/*
 * Runs PriorityTask jobs one at a time on a single worker thread, taking them from a priority
 * queue instead of in arrival order.
 */
package com.here.business.common;

import com.here.business.task2.PriorityTask;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/***
 * 带优先级队列的线程池简单实现<br/>
 * 使用的是阻塞队列：PriorityBlockingQueue<br/>
 */
public class PriorityTaskExecutor
{
    /**
     * 线程工厂
     */
    private static final ThreadFactory sThreadFactory = new PriorityThreadFactory();
    /**
     * 使用线程安全的PriorityBlockingQueue优先级队列，与Runnable接口实现PriorityTask形成逻辑耦合
     */
    private static final PriorityBlockingQueue<Runnable> sPoolWorkQueue =
            new PriorityBlockingQueue<Runnable>(128);

    /**
     * One core and one maximum thread keep later tasks waiting in the queue. 128 is only its
     * initial capacity, so it never fills. Without a comparator the queue uses natural ordering,
     * so queued tasks must be Comparable.
     */
    public static final Executor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
    		sPoolWorkQueue, sThreadFactory);

    /**
     * 提交任务
     */
    public static void execute(PriorityTask task){
    	executor.execute(task);
    }
}

/*
 * Runs submitted tasks one after another, in submission order, on TaskExecutor's shared pool.
 */
package com.here.business.common;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

class SerialExecutor implements Executor
{
	//任务队列
    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    //当前执行任务
    Runnable active;

    protected synchronized void scheduleNext()
    {
    	//先进先出
        if ((active = tasks.poll()) != null)
        {
        	//执行任务
            TaskExecutor.threadPoolExecutor.execute(active);
        }
    }

    @Override
    public synchronized void execute(final Runnable r)
    {
        tasks.offer(new SerialExecutorTask(this, r));
        // Only an idle executor starts a task itself; otherwise the wrapper of the running task
        // calls scheduleNext when it ends.
        if (active == null)
        {
            scheduleNext();
        }
    }
}

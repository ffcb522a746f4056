/*
 * Names threads "ThreadPoolQueue #1", "#2" and so on; the atomic counter keeps the numbers unique
 * when threads are created concurrently.
 */
package com.here.business.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DefaultThreadFactory implements ThreadFactory
{
       private final AtomicInteger mCount = new AtomicInteger(1);
	
       @Override
       public Thread newThread(Runnable runnable){
    	   return new Thread(runnable,"ThreadPoolQueue #"
                       + mCount.getAndIncrement());
       }
}

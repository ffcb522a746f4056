/*
 * Shared one-thread pool created on class load, so commands passed to execute run one at a time in
 * the order they were given.
 */
package com.here.business.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 *
 * 单线程线程池
 *
 */
public class SingleThreadExecutor {

    private static final SingleThreadExecutor instance = new SingleThreadExecutor();

    private ExecutorService executor;

    private SingleThreadExecutor(){
        executor = Executors.newFixedThreadPool(1);

    }

    public static SingleThreadExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable command){
        executor.execute(command);
    }

}

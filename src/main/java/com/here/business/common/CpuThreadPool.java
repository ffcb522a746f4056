/*
 * Shared pool created on class load with four threads per processor (16 on a four-core device);
 * execute hands it commands without returning a Future.
 */
package com.here.business.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 并发操作线程池
 *
 */
public class CpuThreadPool {

    private static final CpuThreadPool instance = new CpuThreadPool();

    private ExecutorService executor;

    private CpuThreadPool(){
        int cpuCount = Runtime.getRuntime().availableProcessors();

        executor = Executors.newFixedThreadPool(cpuCount*4);

    }

    public static CpuThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable command){
        executor.execute(command);
    }

}

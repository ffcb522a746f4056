/*
 * Base class for queue consumers. Set the queue name first; start then looks up the named queue
 * and runs this runnable on its own single-thread executor, whose thread is named after the queue.
 */
package com.here.business.queue;

import com.here.business.utils.ThreadUtils;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息队列的消费者的父类
 */
public abstract class QueueConsumer implements Runnable {
	
	protected String queueName;
	
	protected BlockingQueue queue;
	
	protected ExecutorService executor;

	/** 设置消费者监听的队列名 */
	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public void start() throws  IOException, ClassNotFoundException, InterruptedException {
		// queueName must be set before this call, because it selects both the queue and the thread
		// name.
		this.queue = QueuesHolder.getQueue(queueName);
		
		// 启动一个消费者对相应的队列进行监听
		executor = Executors.newSingleThreadExecutor(new ThreadUtils.CustomizableThreadFactory("Queue Consumer-" + queueName));
		executor.execute(this);
	}

	public void stop() throws IOException {
	}
}

/*
 * Runs an endless consume loop where take blocks until a message arrives, then the subclass
 * handler processes it; an interrupt ends the loop.
 */
package com.here.business.queue;

import com.here.business.utils.LogUtils;

/**
 * 阻塞队列消费者
 */
public abstract class BlockingConsumer extends QueueConsumer {
	
	private final static String TAG = "BlockingConsumer";
	
	public void run() {
		try {
			while (true) {
				Object message = queue.take();
				processMessage(message);
			}
		} catch (InterruptedException e) {
			LogUtils.d(TAG, e.getMessage());
		} finally {
			// Runs however the loop ends, including when processMessage throws a runtime
			// exception.
			clean();
		}
	}
	
	/** 
	 * 如果有额外的资源需要手动释放的，可以在这个方法中进行处理。比如内存中分配的内存资源。
	 * 消费循环结束时执行
	 */
	public abstract void clean();

	/** 队列消息的处理过程 */
	public abstract void processMessage(Object message);
}

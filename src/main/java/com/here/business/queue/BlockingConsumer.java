package com.here.business.queue;

import com.here.business.utils.LogUtils;
import com.here.business.utils.ThreadUtils;

/**
 * 阻塞队列消费者
 */
public abstract class BlockingConsumer extends QueueConsumer {
	
	private final static String TAG = "BlockingConsumer";
	
	/**
	 * Loops until take() is interrupted. The InterruptedException ends the loop and is only
	 * logged, and clean() then runs in the finally block.
	 */
	public void run() {
		try {
			while (true) {
				if (!queue.isEmpty()) {
					if (queue.size() > 0) {
						Object message = queue.take();
						processMessage(message);
					}
				}
				// 如果待处理业务消息队列已经处理完
				if (queue.isEmpty()) {
					// Runs only when the queue is empty, passing 50 * 1000. A message that arrives
					// during this pause waits until it ends.
					ThreadUtils.sleep(50 * 1000);
				}
			}
		} catch (InterruptedException e) {
			LogUtils.d(TAG, e.getMessage());
		} finally {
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

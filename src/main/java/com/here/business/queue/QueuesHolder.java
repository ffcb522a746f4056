/*
 * Process-wide registry of named blocking queues, so a producer and a consumer that use the same
 * name share one queue without holding a reference to each other.
 */
package com.here.business.queue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's named message queues: producers offer into a queue, its QueueConsumer takes from it.
 */
public class QueuesHolder {

	/** Operation logs that LocalWriteLogTask writes to the log file. */
	public static final String WRITE_LOG = "writeLog";

	/**
	 * Guarded by the synchronized getQueue, the only code that touches it.
	 */
	private static final Map<String, BlockingQueue<?>> queues = new HashMap<String, BlockingQueue<?>>();

	/** The queue of that name, made on first use. */
	@SuppressWarnings("unchecked")
	public static synchronized <T> BlockingQueue<T> getQueue(String name) {
		BlockingQueue<?> queue = queues.get(name);
		if (queue == null) {
			// Unbounded, so offer and put never block or fail for lack of room.
			queue = new LinkedBlockingQueue<T>();
			queues.put(name, queue);
		}
		return (BlockingQueue<T>) queue;
	}
}

/*
 * Small thread helpers: a sleep that swallows interruption but keeps the flag, and a thread
 * factory that numbers its threads from one so that pool threads get readable names.
 */
package com.here.business.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

	/** Sleeps, ending early without an error when the thread is interrupted. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Catching the exception cleared the interrupted flag, so it is set again here; loops
			// and callers further up can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/** Names its threads "prefix-1", "prefix-2" ... */
	public static class CustomizableThreadFactory implements ThreadFactory {
		private final String prefix;
		private final AtomicInteger count = new AtomicInteger(1);

		public CustomizableThreadFactory(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public Thread newThread(Runnable r) {
			// getAndIncrement is atomic, so threads made at the same time never share a number.
			return new Thread(r, prefix + "-" + count.getAndIncrement());
		}
	}
}

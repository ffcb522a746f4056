/*
 * Base for runnable tasks ordered by an int priority. compareTo casts the other object to
 * PriorityTask and sorts by ascending priority.
 */
package com.here.business.task2;

/**
 * 任务优先级类
 */
public abstract class PriorityTask implements Comparable, Runnable {
	/*** 优先级 */
	private int priority = 0;

	public PriorityTask(int priority) {
		this.priority = priority;
	}

	/*** 比较本任务与目标任务优先级 */
	public int comparePriority(PriorityTask other) {
		return (this.priority < other.priority) ? -1
				: (this.priority == other.priority) ? 0 : 1;
	}

	@Override
	public int compareTo(Object o) {
		return comparePriority((PriorityTask) o);
	}
}

/*
 * Mutable pair of ints used as a paging range.
 */
package com.here.business.bean;

public class IntPair {
	/**
	 * 请求起始点
	 */
	public int start;
	/**
	 * 请求记录数
	 */
	public int count;
	public IntPair(int start, int count) {
		this.start = start;
		this.count = count;
	}

}

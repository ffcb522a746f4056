/*
 * Orders SavaInputInfo objects by ascending start, for any sort call that takes a Comparator.
 */
package com.here.business.bean;

import java.util.Comparator;

/**
 * 
 * 根据SavaInputInfo中的开始时间start按时间顺序排序
 *
 */
public class CompareUtil implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		// Only the first argument's type is checked. A pair whose first item is not a
		// SavaInputInfo compares equal.
		if (o1 instanceof SavaInputInfo) {
			SavaInputInfo l1 = (SavaInputInfo)o1;
			SavaInputInfo l2 = (SavaInputInfo)o2;
			if (l1.start>l2.start) {
				return 1;
			}
			if (l1.start<l2.start) {
				return -1;
			}
			return 0;
		}
		return 0;
	}

}

package com.here.business.component;

import android.view.View;

import com.here.business.bean.OpportunityRandomBean;

/**
 * OpportunityRandom回调
 */
public interface OpportunityRandomCallback {

	/**
	 * 滑动回调
	 * @param location 位置
	 */
	void onSwiped(final int location);

	/**
	 * 关闭回调
	 */
	void onClose();

	/**
	 * 点击回调
	 *
	 * @param opportunityRandomBean OpportunityRandom信息对象
	 * @param view 表示控件的对象
	 */
	void onItemClick(final OpportunityRandomBean opportunityRandomBean, final View view);
}

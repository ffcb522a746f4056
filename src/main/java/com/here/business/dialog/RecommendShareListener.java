/*
 * Six callbacks that RecommendShareDialog calls, one per button, when this listener is set.
 */
package com.here.business.dialog;

/**
 * The buttons of RecommendShareDialog in order: Sina Weibo, the app's feed, WeChat friend, WeChat
 * moments, the app's contacts, the user's circles.
 */
public interface RecommendShareListener {
	void onFirstAction();

	void onSecondAction();

	void onThirdAction();

	void onFourthAction();

	void onFifthAction();

	void onSixthAction();
}

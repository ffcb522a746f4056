package com.here.business.ui.main;

/**
 * Base for screens that page fragments (a ViewPager with a FragmentPagerAdapter). BaseActivity is
 * already a FragmentActivity and runs every hook set these screens override, so nothing is added.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}

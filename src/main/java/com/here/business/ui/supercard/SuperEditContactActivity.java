/*
 * Reuses EditSuperCardActivity unchanged, except that currentTab is set to 4 after the base
 * initView.
 */
package com.here.business.ui.supercard;

/**
 * 联系方式：名片编辑器的联系方式页（fragments.SuperEditContactActivity），单独打开。
 */
public class SuperEditContactActivity extends EditSuperCardActivity {

	@Override
	protected void initView() {
		super.initView();
		currentTab = 4;
	}
}

package com.here.business.component;

/**
 * The one component helper the publishing screens share.
 */
public class ComponentHelper {

	private static final ComponentHelper INSTANCE = new ComponentHelper();

	public static ComponentHelper getInstance() {
		return INSTANCE;
	}
}

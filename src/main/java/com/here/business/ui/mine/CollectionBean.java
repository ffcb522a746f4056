package com.here.business.ui.mine;

import java.io.Serializable;

public class CollectionBean implements Serializable {

	/**
	 * Each bean keeps a reference to the activity that created it.
	 */
	final CollectionListActivity activity;

	public CollectionBean(CollectionListActivity activity, String type,
			String data) {
		this.activity = activity;
		this.type = type;
		this.data = data;
	}

	public static final long serialVersionUID = 1L;

	public String type;

	public String data;// 图片url
}

package com.here.business.bean;

import java.util.ArrayList;
import java.util.List;

public class HaveveinIndex extends Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so it is not null after construction unless reassigned.
	 */
	public List<HaveveinIndex$BlockData> blockdata = new ArrayList<HaveveinIndex$BlockData>();
	public List<HaveveinIndex$SearchKey> searchkey;
	public String newstext;
	public Integer hasmore;
	public String lastver;
	public Integer tips_ver;
}

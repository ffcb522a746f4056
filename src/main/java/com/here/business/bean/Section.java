/*
 * Holds one page section as a list of blocks. Each block has display fields, int status flags and
 * an optional list of activity entries.
 */
package com.here.business.bean;

import java.util.List;

public class Section {
	public List<BlockData> blockdata;

	public class BlockData {
		public List<SignInfo> activity;
		/**
		 * Typed as Object, so callers must check its runtime type before use.
		 */
		public Object text;
		public String bid;
		public String type;
		public String title;
		public String icon;
		public String value;
		public int time;
		public int status;
		public int flag;
		public int shownew;

		public class SignInfo {
			public String type;
			public String id;
			public String uid;
			public String text;
			public String num;
		}

	}
}

/*
 * Holds a circle listing response: a status, a description and groups of circles, each with a
 * heading text, a type, a total and its child circles.
 */
package com.here.business.bean;

import java.util.List;

public class CircleFirstList {

	public String desc;
	public int success;
	public List<ItemList> list;
	
	public class ItemList{
		public String text;
		public List<BranchCircle> child;
		public int type;//1是我加入的,0是置顶的 
		public int total;
		public class BranchCircle{
			public String name;
			public String headimg;
			public String cid;
			public String num;
			public String tag; //标志是hot 还是 new,为空则隐藏这个标图标
            public int role; //用户在这个圈子的角色 0 普通用户 1 加入 2 申请 3 创建 ,加入和创建、申请是互斥的。
		}
	}
}

package com.here.business.bean;

/**
 * Every field is a String, including codes such as status and type.
 */
public class MinePriaseList {
	public String content;//只有在img 回复中有
	public String name;
	public String company;
	public String post;
	public String tid;
	public String uid;
	public String text;
	public String flag;//listview中显示对应的状态
	public String time;
	public String status;//0：after 回复 ; 2:谁 @了你
	public String image;
	public String type;//1.img 回复 2.文本回复
}

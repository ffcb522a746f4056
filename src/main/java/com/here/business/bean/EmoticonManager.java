/*
 * Maps emoticon names to drawable resource ids and hands those ids out in pages. A fixed static
 * list of drawable ids is paired, position by position, with a string array that is read from
 * resources when the single shared instance is built. That pairing produces a name-to-id map.
 * getIconPage and getIconIds need no instance, while getName and getNameMap need getInstance to
 * have run.
 */
package com.here.business.bean;

import android.content.Context;
import com.here.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmoticonManager {

	private static EmoticonManager instance;
	
	// 表情图片资源id
	private static final ArrayList<Integer> iconIds = new ArrayList<Integer>();
	static {
		// Order matters: the id at position i is paired with names[i] in buildNameMap and is
		// served at that position by getIconPage, so inserting an entry shifts every later
		// pairing.
		iconIds.add(R.drawable.img_7f0200ab);
		iconIds.add(R.drawable.img_7f0200ac);
		iconIds.add(R.drawable.img_7f0200b7);
		iconIds.add(R.drawable.img_7f0200c2);
		iconIds.add(R.drawable.img_7f0200cd);
		iconIds.add(R.drawable.img_7f0200d8);
		iconIds.add(R.drawable.img_7f0200e3);
		iconIds.add(R.drawable.img_7f0200ee);
		iconIds.add(R.drawable.img_7f0200f9);
		iconIds.add(R.drawable.img_7f020103);
		iconIds.add(R.drawable.img_7f0200ad);
		iconIds.add(R.drawable.img_7f0200ae);
		iconIds.add(R.drawable.img_7f0200af);
		iconIds.add(R.drawable.img_7f0200b0);
		iconIds.add(R.drawable.img_7f0200b1);
		iconIds.add(R.drawable.img_7f0200b2);
		iconIds.add(R.drawable.img_7f0200b3);
		iconIds.add(R.drawable.img_7f0200b4);
		iconIds.add(R.drawable.img_7f0200b5);
		iconIds.add(R.drawable.img_7f0200b6);
		iconIds.add(R.drawable.img_7f0200b8);
		iconIds.add(R.drawable.img_7f0200b9);
		iconIds.add(R.drawable.img_7f0200ba);
		iconIds.add(R.drawable.img_7f0200bb);
		iconIds.add(R.drawable.img_7f0200bc);
		iconIds.add(R.drawable.img_7f0200bd);
		iconIds.add(R.drawable.img_7f0200be);
		iconIds.add(R.drawable.img_7f0200bf);
		iconIds.add(R.drawable.img_7f0200c0);
		iconIds.add(R.drawable.img_7f0200c1);
		iconIds.add(R.drawable.img_7f0200c3);
		iconIds.add(R.drawable.img_7f0200c4);
		iconIds.add(R.drawable.img_7f0200c5);
		iconIds.add(R.drawable.img_7f0200c6);
		iconIds.add(R.drawable.img_7f0200c7);
		iconIds.add(R.drawable.img_7f0200c8);
		iconIds.add(R.drawable.img_7f0200c9);
		iconIds.add(R.drawable.img_7f0200ca);
		iconIds.add(R.drawable.img_7f0200cb);
		iconIds.add(R.drawable.img_7f0200cc);
		iconIds.add(R.drawable.img_7f0200ce);
		iconIds.add(R.drawable.img_7f0200cf);
		iconIds.add(R.drawable.img_7f0200d0);
		iconIds.add(R.drawable.img_7f0200d1);
		iconIds.add(R.drawable.img_7f0200d2);
		iconIds.add(R.drawable.img_7f0200d3);
		iconIds.add(R.drawable.img_7f0200d4);
		iconIds.add(R.drawable.img_7f0200d5);
		iconIds.add(R.drawable.img_7f0200d6);
		iconIds.add(R.drawable.img_7f0200d7);
		iconIds.add(R.drawable.img_7f0200d9);
		iconIds.add(R.drawable.img_7f0200da);
		iconIds.add(R.drawable.img_7f0200db);
		iconIds.add(R.drawable.img_7f0200dc);
		iconIds.add(R.drawable.img_7f0200dd);
		iconIds.add(R.drawable.img_7f0200de);
		iconIds.add(R.drawable.img_7f0200df);
		iconIds.add(R.drawable.img_7f0200e0);
		iconIds.add(R.drawable.img_7f0200e1);
		iconIds.add(R.drawable.img_7f0200e2);
		iconIds.add(R.drawable.img_7f0200e4);
		iconIds.add(R.drawable.img_7f0200e5);
		iconIds.add(R.drawable.img_7f0200e6);
		iconIds.add(R.drawable.img_7f0200e7);
		iconIds.add(R.drawable.img_7f0200e8);
		iconIds.add(R.drawable.img_7f0200e9);
		iconIds.add(R.drawable.img_7f0200ea);
		iconIds.add(R.drawable.img_7f0200eb);
		iconIds.add(R.drawable.img_7f0200ec);
		iconIds.add(R.drawable.img_7f0200ed);
		iconIds.add(R.drawable.img_7f0200ef);
		iconIds.add(R.drawable.img_7f0200f0);
		iconIds.add(R.drawable.img_7f0200f1);
		iconIds.add(R.drawable.img_7f0200f2);
		iconIds.add(R.drawable.img_7f0200f3);
		iconIds.add(R.drawable.img_7f0200f4);
		iconIds.add(R.drawable.img_7f0200f5);
		iconIds.add(R.drawable.img_7f0200f6);
		iconIds.add(R.drawable.img_7f0200f7);
		iconIds.add(R.drawable.img_7f0200f8);
		iconIds.add(R.drawable.img_7f0200fa);
		iconIds.add(R.drawable.img_7f0200fb);
		iconIds.add(R.drawable.img_7f0200fc);
		iconIds.add(R.drawable.img_7f0200fd);
		iconIds.add(R.drawable.img_7f0200fe);
		iconIds.add(R.drawable.img_7f0200ff);
		iconIds.add(R.drawable.img_7f020100);
		iconIds.add(R.drawable.img_7f020101);
		iconIds.add(R.drawable.img_7f020102);
	}
	
	private Context context;
	
	/**
	 * Read once at construction; it must hold at least as many entries as iconIds.
	 */
	private final String[] names;
	
	private final HashMap<String, Integer> nameToIcon;

	/**
	 * names has to be assigned before buildNameMap runs, because the map is built by indexing into
	 * it.
	 */
	private EmoticonManager(Context context) {
		this.context = context;
		// 表情名称的字符串数组资源
		names = this.context.getResources().getStringArray(R.array.array_7f060003);
		nameToIcon = this.buildNameMap();	
	}

	/**
	 * A new instance is made only when none exists, so the context passed on later calls is
	 * ignored.
	 */
	public static EmoticonManager getInstance(Context context) {
		if (instance == null) {
			instance = new EmoticonManager(context);
		}
		return instance;
	}
	
	/**
	 * 按页返回表情图片id
	 * @param page 页数
	 * @param size 一页的条目数
	 */
	public static List<Integer> getIconPage(int page, int size) {
		// Pages start at 1, pageCount is total / size + 1, and the last page takes total % size
		// items. With 89 ids and size 20, pageCount is 5 and page 5 spans 80 to 89. When the total
		// is a multiple of size, the last page is empty. A size of 0 throws ArithmeticException,
		// and a page outside 1..pageCount makes subList throw.
		int totalCount = iconIds.size();
		int pageCount = totalCount / size + 1;
		int startPlace = (page - 1) * size;
		int endPlace = page == pageCount ? startPlace + totalCount % size : 
			startPlace + size;
		// The result is a view backed by the static list, so changes made through it alter
		// iconIds.
		return iconIds.subList(startPlace, endPlace);
	}
	
	
	/**
	 * 根据表情的序号返回对应的表情图片id
	 * @param i 表情的序号
	 */
	private static int getIconId(int i) {
		return iconIds.get(i);
	}
	
	/**
	 * 表情文件名和id的映射
	 */
	private HashMap<String, Integer> buildNameMap() {
		// The capacity comes from names, but the loop runs over iconIds: surplus names are left
		// out, and fewer names than ids throws ArrayIndexOutOfBoundsException. A repeated name
		// keeps the id of its last position.
		HashMap<String, Integer> map = new HashMap<String, Integer>(this.names.length);
		for (int i = 0; i < iconIds.size(); i++) {
			map.put(this.names[i], getIconId(i));
		}
		return map;
	}
		
	/**
	 * 根据序号返回表情文件名，无效时返回空串
	 */
	public String getName(Integer iconId) {
		// The argument is used as a position in names. A null or out-of-range argument raises an
		// exception that is caught, leaving the empty string.
		String result = "";
		try {
			result = this.names[iconId];
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * 获得表情的映射map
	 */
	public HashMap<String, Integer> getNameMap() {
		// Returns the instance's own map, so changes by one caller are seen by every user of the
		// shared instance.
		return this.nameToIcon;
	}
	/**
	 * 获得表情id的数组
	 */
	public List<Integer> getIconIds() {
		// Returns the static list itself, shared by all callers.
		return iconIds;
	}
}

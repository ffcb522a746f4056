package com.here.business.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps emoticon names to drawable ids. Position is the link: names[i] pairs with iconIds.get(i),
 * so entries in either must be added, removed or reordered together.
 */
public class EmoticonManager {

	private static EmoticonManager instance;
	
	// 表情图片资源id
	private static final ArrayList<Integer> iconIds = new ArrayList<Integer>();
	static {
		iconIds.add(2130837675);
		iconIds.add(2130837676);
		iconIds.add(2130837687);
		iconIds.add(2130837698);
		iconIds.add(2130837709);
		iconIds.add(2130837720);
		iconIds.add(2130837731);
		iconIds.add(2130837742);
		iconIds.add(2130837753);
		iconIds.add(2130837763);
		iconIds.add(2130837677);
		iconIds.add(2130837678);
		iconIds.add(2130837679);
		iconIds.add(2130837680);
		iconIds.add(2130837681);
		iconIds.add(2130837682);
		iconIds.add(2130837683);
		iconIds.add(2130837684);
		iconIds.add(2130837685);
		iconIds.add(2130837686);
		iconIds.add(2130837688);
		iconIds.add(2130837689);
		iconIds.add(2130837690);
		iconIds.add(2130837691);
		iconIds.add(2130837692);
		iconIds.add(2130837693);
		iconIds.add(2130837694);
		iconIds.add(2130837695);
		iconIds.add(2130837696);
		iconIds.add(2130837697);
		iconIds.add(2130837699);
		iconIds.add(2130837700);
		iconIds.add(2130837701);
		iconIds.add(2130837702);
		iconIds.add(2130837703);
		iconIds.add(2130837704);
		iconIds.add(2130837705);
		iconIds.add(2130837706);
		iconIds.add(2130837707);
		iconIds.add(2130837708);
		iconIds.add(2130837710);
		iconIds.add(2130837711);
		iconIds.add(2130837712);
		iconIds.add(2130837713);
		iconIds.add(2130837714);
		iconIds.add(2130837715);
		iconIds.add(2130837716);
		iconIds.add(2130837717);
		iconIds.add(2130837718);
		iconIds.add(2130837719);
		iconIds.add(2130837721);
		iconIds.add(2130837722);
		iconIds.add(2130837723);
		iconIds.add(2130837724);
		iconIds.add(2130837725);
		iconIds.add(2130837726);
		iconIds.add(2130837727);
		iconIds.add(2130837728);
		iconIds.add(2130837729);
		iconIds.add(2130837730);
		iconIds.add(2130837732);
		iconIds.add(2130837733);
		iconIds.add(2130837734);
		iconIds.add(2130837735);
		iconIds.add(2130837736);
		iconIds.add(2130837737);
		iconIds.add(2130837738);
		iconIds.add(2130837739);
		iconIds.add(2130837740);
		iconIds.add(2130837741);
		iconIds.add(2130837743);
		iconIds.add(2130837744);
		iconIds.add(2130837745);
		iconIds.add(2130837746);
		iconIds.add(2130837747);
		iconIds.add(2130837748);
		iconIds.add(2130837749);
		iconIds.add(2130837750);
		iconIds.add(2130837751);
		iconIds.add(2130837752);
		iconIds.add(2130837754);
		iconIds.add(2130837755);
		iconIds.add(2130837756);
		iconIds.add(2130837757);
		iconIds.add(2130837758);
		iconIds.add(2130837759);
		iconIds.add(2130837760);
		iconIds.add(2130837761);
		iconIds.add(2130837762);
	}
	
	private Context context;
	
	private final String[] names;
	
	private final HashMap<String, Integer> nameToIcon;

	/**
	 * The names array must have at least as many entries as iconIds, or buildNameMap throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private EmoticonManager(Context context) {
		this.context = context;
		// 表情名称的字符串数组资源
		names = this.context.getResources().getStringArray(2131099651);
		nameToIcon = this.buildNameMap();	
	}

	/**
	 * Creates one shared instance on first use; the first caller's Context is kept and later
	 * contexts are ignored.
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
		// Pages are 1-based. With 89 icons and size 20: pageCount is 5, page 2 covers 20 to 40,
		// page 5 covers 80 to 89. A size of 0 throws ArithmeticException, and a page below 1 gives
		// a negative start that subList rejects.
		int totalCount = iconIds.size();
		int pageCount = totalCount / size + 1;
		int startPlace = (page - 1) * size;
		int endPlace = page == pageCount ? startPlace + totalCount % size : 
			startPlace + size;
		// subList returns a view backed by the shared static list, not a copy.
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
		// Capacity follows names, but only the first iconIds.size() names are read; a duplicate
		// name keeps the later id.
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
		// Returns the live map, not a copy.
		return this.nameToIcon;
	}
	/**
	 * 获得表情id的数组
	 */
	public List<Integer> getIconIds() {
		// Returns the shared static list itself; changes to it alter what getIconPage returns for
		// every caller.
		return iconIds;
	}
}

/*
 * Lazily created shared list of DynamicInfo items. firstPending finds the earliest item whose
 * success is not 1, and removeSucceeded drops finished items from the front.
 */
package com.here.business.common;

import com.here.business.bean.DynamicInfo;

import java.util.ArrayList;
import java.util.List;

// 动态发送队列：success == 1 的条目视为已完成
public class DynamicInfoQueue {

    private static DynamicInfoQueue instance = null;
    private DynamicInfoQueue(){

    }
    public static DynamicInfoQueue getInstance(){
        if(instance==null){
            instance=new DynamicInfoQueue();
        }
        return instance;
    }

    private List<DynamicInfo> items = new ArrayList<DynamicInfo>();

    public void add(DynamicInfo dynamicInfo){
        items.add(dynamicInfo);
    }

    public DynamicInfo firstPending(){
        DynamicInfo pending = null;
        for (int i = 0; i < items.size(); i++) {
            DynamicInfo item = items.get(i);
            if(item.success!=1){
                pending = item;
            	break;
            }
        }
        return pending;
    }
    
    public void removeSucceeded(){
        // Stops at the first unfinished item, so finished items behind it stay: success values 1,
        // 0, 1 leave 0, 1.
        while(items.size() != 0 && items.get(0).success==1){
        	items.remove(0);
        }
    }

    /**
     * Returns the live list, so changes made by callers change the queue.
     */
    public List<DynamicInfo> getItems() {
        return items;
    }
}

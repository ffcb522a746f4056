/*
 * Holds a single static helper that builds empty maps.
 */
package com.here.business.utils;

import java.util.HashMap;

public class MapFactory {

    /**
     * 创建HashMap, 省去重复声明泛型参数
     */
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}

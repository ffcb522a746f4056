package com.here.business.utils;

/** MapFactory under the name some callers use. */
public class MapUtils extends MapFactory {
}

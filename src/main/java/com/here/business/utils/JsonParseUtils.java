package com.here.business.utils;

/** JsonUtils under the name some callers use. */
public class JsonParseUtils extends JsonUtils {
}

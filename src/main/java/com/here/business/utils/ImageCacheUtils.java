package com.here.business.utils;

/** ImageLoader2 (the Picasso cache) under the name some callers use. */
public class ImageCacheUtils extends ImageLoader2 {
}

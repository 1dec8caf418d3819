package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

/**
 * Stand-in for Universal Image Loader's memory cache under its shrunk name: its WeakMemoryCache.
 */
public class c extends WeakMemoryCache {
}

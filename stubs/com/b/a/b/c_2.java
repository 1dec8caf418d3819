package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for Universal Image Loader's DisplayImageOptions under its shrunk name, with its
 * builder a: h keeps loaded images in the memory cache, b() builds.
 */
public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        public boolean h;

        public a a() {
            return this;
        }

        public c_2 b() {
            return new c_2(new DisplayImageOptions.Builder().cacheInMemory(this.h).build());
        }
    }
}

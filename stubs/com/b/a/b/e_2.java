package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for Universal Image Loader's ImageLoaderConfiguration under its shrunk name, with its
 * builder a: b is the default display options, a(MemoryCache) the memory cache, b() builds.
 */
public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a {
        private final ImageLoaderConfiguration.Builder builder;
        public c_2 b;

        public a(Context context) {
            this.builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a a(MemoryCache memoryCache) {
            this.builder.memoryCache(memoryCache);
            return this;
        }

        public a a() {
            return this;
        }

        public e_2 b() {
            if (this.b != null) {
                this.builder.defaultDisplayImageOptions(this.b.options);
            }
            return new e_2(this.builder.build());
        }
    }
}

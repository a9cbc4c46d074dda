/*
 * Configures Glide through its module hooks: applyOptions places the disk cache in the directory
 * returned by CacheDirs.getImageDir, and registerComponents routes GlideUrl loads to an
 * InputStream through OkHttpUrlLoader's factory.
 */
package com.elmetra.persistent.loader;

import android.content.Context;

import java.io.InputStream;

import unnamed.CacheDirs;
import unnamed.OkHttpUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

public class OkHttp3GlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The size limit is 200 × 1024 × 1024 = 209,715,200 bytes.
        builder.setDiskCache(new DiskLruCacheFactory(CacheDirs.getImageDir(context).getAbsolutePath(), 200 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }
}

package com.elmetra.persistent.loader;

import android.content.Context;

import java.io.InputStream;

import unnamed.CacheDirs;
import unnamed.aij;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

/**
 * Both a overloads come from yr and use only the context and the object passed in.
 */
public class OkHttp3GlideModule implements GlideModule {
    @Override
    public void a(Context context, GlideBuilder builder) {
        // 200 * 1024 * 1024 is 209,715,200 in int arithmetic, under Integer.MAX_VALUE; 2048 * 1024
        // * 1024 would overflow unless written as a long.
        builder.a(new uu(CacheDirs.getImageDir(context).getAbsolutePath(), 200 * 1024 * 1024));
    }

    @Override
    public void a(Context context, Glide registry) {
        registry.a(GlideUrl.class, InputStream.class, new aij.a());
    }
}

/*
 * Static shortcuts over the app's generated Glide API for loading a URL into an ImageView with
 * different placeholder, crop and cache settings, and for clearing Glide's memory and disk caches.
 * Each load call starts an asynchronous request tied to the given Context.
 */
package com.vallelia.hama.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallelia.hama.base.GlideApp;

public class GlideHelper {

    /**
     * DiskCacheStrategy.ALL keeps both the downloaded original and the transformed result on disk.
     * The error image and the placeholder are given separately.
     */
    public static void load(Context ctx, String url, int errorRes, int holder, final ImageView imageView){
        GlideApp.with(ctx).load(url).error(errorRes).placeholder(holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void load(Context ctx, String url, int holder, final ImageView imageView){
        // The same holder resource serves as both the placeholder and the error image, and the
        // image is center-cropped.
        GlideApp.with(ctx).load(url).error(holder).centerCrop().placeholder(holder).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void initImageWithFileCache(Context ctx, String url, ImageView imageView){
        GlideApp.with(ctx).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    public static void initImageNoCache(Context ctx,String url,ImageView imageView){
        // Only the memory cache is skipped; disk caching stays at Glide's default strategy.
        GlideApp.with(ctx).load(url)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    public static void clearMemoryCache(Context context){
        // Glide requires clearMemory to be called on the main thread.
        GlideApp.get(context).clearMemory();
    }

    public static void clearFileCache(final Context context){
        // This method must be called on a background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(context).clearDiskCache();
            }
        }).start();
    }
}

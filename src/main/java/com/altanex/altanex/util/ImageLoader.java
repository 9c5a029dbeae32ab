/*
 * Wraps one lazily built Picasso instance for all image loading. The many display and load
 * overloads funnel into a few display methods. These optionally skip the memory or disk cache
 * through withCache and apply placeholder, error, resize and crop before loading into an
 * ImageView. loadImage with a listener loads into a Target instead, which stays in pendingTargets
 * until it finishes. init should run before the first load so Picasso is built from the stored
 * context; release shuts Picasso down, and a later load builds a new one.
 */
package com.altanex.altanex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.altanex.altanex.Pai9Application;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载, 基于 Picasso. 带两个布尔参数的形式是 (cacheInMemory, cacheOnDisk).
 */
public class ImageLoader {

    /** 目标尺寸, 图片按它裁剪 */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static Context appContext;

    private static Picasso picasso;

    /** Picasso 只弱引用 Target, 加载结束前在这里持有 */
    private static final Set<Target> pendingTargets = new HashSet<Target>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void release() {
        // Loads still running lose their strong reference here.
        pendingTargets.clear();
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }

    private static synchronized Picasso getPicasso() {
        if (picasso == null) {
            // Falls back to the application instance when init was not called.
            Context context = appContext != null ? appContext : Pai9Application.getInstance();
            picasso = new Picasso.Builder(context).build();
        }
        return picasso;
    }

    private static RequestCreator request(String url) {
        // Picasso 不接受空字符串, null 则显示占位图
        return getPicasso().load(StringUtils.isEmpty(url) ? null : url);
    }

    private static RequestCreator withCache(RequestCreator creator, boolean cacheInMemory, boolean cacheOnDisk) {
        if (!cacheInMemory) {
            // NO_CACHE skips reading from the memory cache, and NO_STORE skips writing the result
            // back to it.
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        if (!cacheOnDisk) {
            // Only writing to the disk cache is turned off; an image already cached on disk can
            // still be read.
            creator.networkPolicy(NetworkPolicy.NO_STORE);
        }
        return creator;
    }

    public static void display(String url, ImageView imageView) {
        request(url).into(imageView);
    }

    public static void display(String url, ImageView imageView, int placeholderResId) {
        // The same resource serves as placeholder and as error image, so a failed or empty url
        // leaves it on screen.
        request(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public static void display(Uri uri, ImageView imageView, int placeholderResId) {
        getPicasso().load(uri).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public static void display(String url, ImageView imageView, ImageSize size) {
        // resize with centerCrop fills exactly the given width and height and cuts off whatever
        // overflows.
        request(url).resize(size.width, size.height).centerCrop().into(imageView);
    }

    public static void display(File file, int width, int height, ImageView imageView) {
        getPicasso().load(file).resize(width, height).centerCrop().into(imageView);
    }

    public static void display(String url, ImageView imageView, int placeholderResId, boolean cacheInMemory,
            boolean cacheOnDisk) {
        withCache(request(url), cacheInMemory, cacheOnDisk).placeholder(placeholderResId).error(placeholderResId)
                .into(imageView);
    }

    public static void display(Uri uri, ImageView imageView, int placeholderResId, boolean cacheInMemory,
            boolean cacheOnDisk) {
        withCache(getPicasso().load(uri), cacheInMemory, cacheOnDisk).placeholder(placeholderResId)
                .error(placeholderResId).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView, int placeholderResId) {
        display(url, imageView, placeholderResId);
    }

    public static void displayImage(String url, ImageView imageView, int placeholderResId, boolean cacheInMemory,
            boolean cacheOnDisk) {
        display(url, imageView, placeholderResId, cacheInMemory, cacheOnDisk);
    }

    public static void displayImage(Uri uri, ImageView imageView, int placeholderResId, boolean cacheInMemory,
            boolean cacheOnDisk) {
        display(uri, imageView, placeholderResId, cacheInMemory, cacheOnDisk);
    }

    public static void load(String url, ImageView imageView, int placeholderResId) {
        display(url, imageView, placeholderResId);
    }

    public static void loadImage(String url, ImageView imageView, int placeholderResId) {
        display(url, imageView, placeholderResId);
    }

    public static void loadImage(File file, int width, int height, ImageView imageView) {
        display(file, width, height, imageView);
    }

    /** 只取图片, 加载成功后交给 listener */
    public static void loadImage(final String url, boolean cacheInMemory, boolean cacheOnDisk,
            final ImageLoadListener listener) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                // The view argument is null because no view takes part in this load.
                listener.onLoadingComplete(url, null, bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // On failure the listener is not called at all, so callers hear only about
                // success.
                pendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Added before into because a memory-cached image can call back synchronously inside into,
        // and the target must already be held then.
        pendingTargets.add(target);
        withCache(request(url), cacheInMemory, cacheOnDisk).into(target);
    }
}

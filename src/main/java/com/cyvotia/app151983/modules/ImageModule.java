/*
 * Builds the image pipeline at start. An HTTP and a URL downloader share one size cap and are
 * wrapped in a FallbackDownloader. That downloader feeds a BitmapDecoder, which an ImageCache
 * uses. A CacheStore named image.cache is then initialised with that cache and released with it on
 * stop. Pause and resume are passed through to the cache.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.cache.store.CacheStore;
import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.download.Downloader;
import com.cyvotia.app151983.download.FallbackDownloader;
import com.cyvotia.app151983.download.HttpDownloader;
import com.cyvotia.app151983.download.UrlDownloader;
import com.cyvotia.app151983.image.cache.ImageCache;
import com.cyvotia.app151983.image.cache.ImageCacheFactory;
import com.cyvotia.app151983.image.decode.BitmapDecoder;

import java.io.IOException;

/**
 * Image loading module
 */
public final class ImageModule extends BaseModule {
    private Downloader cacheSink;
    private BitmapDecoder imageLoader;
    private ImageCache imageCache;
    private CacheStore store;

    @Override
    protected final boolean init(Context context) throws IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        final HttpDownloader httpSink = new HttpDownloader(context);
        final UrlDownloader urlSink = new UrlDownloader(context);

        //share max sizes
        httpSink.setMaxSize(AppConfig.getInstance().getLong("image.provider.maxDataSizeBytes", 5242880L));
        // Copying the value back from httpSink keeps both downloaders on one limit: 5242880 bytes
        // (5 MiB), unless image.provider.maxDataSizeBytes overrides it.
        urlSink.setMaxSize(httpSink.getMaxSize());
        cacheSink = new FallbackDownloader(httpSink, urlSink);
        cacheSink.init(context);
        imageLoader = new BitmapDecoder(cacheSink);
        imageCache = new ImageCache(context);
        imageCache.setDecoder(imageLoader);
        imageCache.setFactory(new ImageCacheFactory(imageCache));
        // The decoder, factory and attempt limit (default 5) are all set before imageCache.init
        // runs.
        imageCache.setMaxAttempts(AppConfig.getInstance().getInt("image.cache.maxAttempts", 5));
        imageCache.init(context);
        //setup cache store
        store = new CacheStore("image.cache");
        store.init(context, imageCache);
        return true;
    }

    @Override
    protected final void release(Context context) throws IOException {
        // No null check is needed, because BaseModule calls release only after init returned true,
        // and init sets store.
        store.release(context, imageCache);
    }

    @Override
    public final void onPause(Context context) {
        // Pause or resume can arrive before start, while imageCache is still null.
        if (imageCache != null) {
            imageCache.pause();
        }
        super.onPause(context);
    }

    @Override
    public final void onResume(Context context) {
        if (imageCache != null) {
            imageCache.resume();
        }
        super.onResume(context);
    }

    public final ImageCache getImageCache() {
        return imageCache;
    }
}

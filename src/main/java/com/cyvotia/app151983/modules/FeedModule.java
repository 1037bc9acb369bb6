/*
 * Wires an HttpDownloader and a UrlDownloader into one FallbackDownloader, hands that to a
 * FileFeedRef together with a FeedXmlParser, and creates a FeedManager exposed as a
 * FeedRepository. release frees the shared downloader before the base release runs.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.download.Downloader;
import com.cyvotia.app151983.download.FallbackDownloader;
import com.cyvotia.app151983.download.HttpDownloader;
import com.cyvotia.app151983.download.UrlDownloader;
import com.cyvotia.app151983.feed.FeedRepository;
import com.cyvotia.app151983.feed.loader.FileFeedRef;
import com.cyvotia.app151983.feed.parser.FeedXmlParser;
import com.cyvotia.app151983.data.FeedManager;

import java.io.IOException;

public final class FeedModule extends BaseModule {

    private FeedRepository feedManager;
    private FileFeedRef feedDownloader;
    private Downloader downloader;

    @Override
    protected final boolean init(Context context) {
        final HttpDownloader httpSink = new HttpDownloader(context);
        final UrlDownloader urlSink = new UrlDownloader(context);

        //share max sizes
        httpSink.setMaxSize(AppConfig.getInstance().getLong("feed.provider.maxDataSizeBytes", 5242880L));
        // Both downloaders share one size cap, read from "feed.provider.maxDataSizeBytes" with a
        // default of 5242880 bytes (5 × 1024 × 1024), so the two always have the same limit.
        urlSink.setMaxSize(httpSink.getMaxSize());

        downloader = new FallbackDownloader(httpSink, urlSink);
        downloader.init(context);

        feedDownloader = new FileFeedRef(new FeedXmlParser(), downloader);

        feedManager = new FeedManager(context);

        return true;
    }

    public final FeedRepository getFeedManager() {
        return feedManager;
    }

    public final FileFeedRef getFeedDownloader() {
        return feedDownloader;
    }

    @Override
    protected final void release(Context context) throws IOException {
        // downloader is null if init never ran, and this check lets release run in that case.
        if (downloader != null) {
            downloader.release(context);
        }
        super.release(context);
    }
}

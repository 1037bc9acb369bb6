/*
 * A CacheLoader for feeds. createStatus supplies a FeedHolder, fileFor names the file that the
 * download goes to, and parse passes the stream to the FeedParser and stores the resulting Feed in
 * that holder. isTemporary reports true for every key.
 */
package com.cyvotia.app151983.feed.loader;

import android.content.Context;

import com.cyvotia.app151983.cache.CacheKeyed;
import com.cyvotia.app151983.cache.CacheLoader;
import com.cyvotia.app151983.cache.Stateful;
import com.cyvotia.app151983.download.Downloader;
import com.cyvotia.app151983.feed.FeedParser;
import com.cyvotia.app151983.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Downloads a feed into a temporary file and parses it.
 */
public final class FileFeedRef extends CacheLoader {
    private FeedParser parser;

    public FileFeedRef(FeedParser parser, Downloader downloader) {
        super(downloader);
        this.parser = parser;
    }

    public final FeedParser getParser() {
        return parser;
    }

    /**
     * The cast holds because createStatus returns a FeedHolder; a status of any other type would
     * throw ClassCastException.
     */
    @Override
    public final void parse(Stateful stateful, CacheKeyed key, InputStream in)
            throws IOException, ParserConfigurationException, SAXException {
        ((FeedHolder) stateful).setFeed(parser.parse(key.getKey(), in));
    }

    @Override
    public final boolean isTemporary() {
        return true;
    }

    @Override
    public final Stateful createStatus() {
        return new FeedHolder();
    }

    @Override
    public final File fileFor(Context context, CacheKeyed key) {
        // The name depends only on the key, through HashUtils.md5Hex, so the same key always maps
        // to the same .tmp file in the app's cache folder.
        return new File(context.getCacheDir(), HashUtils.md5Hex(key.getKey()) + ".tmp");
    }
}

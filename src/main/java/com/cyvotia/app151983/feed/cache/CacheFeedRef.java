/*
 * Holds one cached feed. It either parses the feed from its cache file or asks the owning
 * FeedCache's loader to fetch it, and reports each outcome as an int status code. FeedCache.put
 * must hand it its cache through setCache before loadFile or fetchFromProvider run, because both
 * reach the loader through that field. The loaded feed sits in the feed field, which hasData tests
 * and clear resets. Downstream, FeedLoadMessenger treats a status as success when masking it with
 * 0x11000000 leaves 0x01000000.
 */
package com.cyvotia.app151983.feed.cache;

import android.content.Context;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.cache.remote.RemoteCachePersistable;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.feed.loader.FeedHolder;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.modules.StatsModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public class CacheFeedRef extends RemoteCachePersistable {
    /**
     * The last parsed or fetched feed. It is kept even when loadFile reports it empty or expired,
     * and an exception during parsing leaves the previous value in place.
     */
    private Feed feed;
    /**
     * The owning cache, set by FeedCache.put and null until then.
     */
    private FeedCache cache;

    public final Feed getFeed() {
        return this.feed;
    }

    @Override
    public final boolean hasData() {
        return this.feed != null;
    }

    @Override
    public final boolean clear(final Context context, final boolean persisted) {
        // Drops the in-memory feed so hasData turns false, then lets the superclass clear its own
        // state.
        this.feed = null;
        return super.clear(context, persisted);
    }

    @Override
    public final boolean shouldPersist(final Context context) {
        return true;
    }

    @Override
    protected final int loadFile(final Context context) {
        InputStream stream = null;
        int status;

        File fileinfo = this.getFile(context);
        StatsModule.getTracker().info("Loading feed from [" + fileinfo.getAbsolutePath() + "]");
        if(!fileinfo.exists()) {
            StatsModule.getTracker().info("File [" + fileinfo.getAbsolutePath() + "] does not exist");
            status = 268435457;
        } else {
            try {
                stream = new FileInputStream(fileinfo);
                this.feed = this.cache.getLoader().getParser().parse(this.key, stream);
                // A null feed or one with no entries gets the same code as a missing file.
                if(this.feed == null || this.feed.getEntries() == null || this.feed.getEntries().size() <= 0) {
                    status = 268435457;
                } else {
                    // check the expiration data
                    long feedTTL = ServiceManager.getInstance().getSettings().getPreferences().getLong("feed.max.life", -1L);
                    // feed.max.life is compared in milliseconds against lastModified, and zero or
                    // the default -1 turns expiry off. With a one-hour TTL (3600000) and a file
                    // written two hours ago, diff is 7200000, so 256 is returned even though the
                    // feed stays loaded.
                    if(feedTTL > 0) {
                        final long latest = fileinfo.lastModified();
                        final long diff = System.currentTimeMillis() - latest;
                        if(diff > feedTTL) {
                            status = 256;
                        } else {
                            status = 16777233;
                        }
                     } else {
                        status = 16777233;
                    }
                }
            }
            catch(FileNotFoundException e) {
                ErrorReporter.report(e);
                status = 268435457;
            }
            catch(SAXException e) {
                ErrorReporter.report(e);
                status = 268435729;
            }
            catch(DOMException e) {
                ErrorReporter.report(e);
                status = 268435729;
            }
            catch(ParserConfigurationException e) {
                ErrorReporter.report(e);
                status = 268439569;
            } catch (IOException e) {
                ErrorReporter.report(e);
                status = 268435473;
            }
            catch (Exception e) {
                ErrorReporter.report(e);
                status = 268435712;
            }finally {
                // The stream is closed on every path, and a close failure is only reported without
                // changing the status.
                if(stream != null)
                    try {
                        stream.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
            }
        }

        return status;
    }

    @Override
    protected final int fetchFromProvider(final Context context, final FeedListener callback) {
        int status;

        // Without a loader nothing is fetched and a distinct failure code is returned.
        if(null != this.cache.getLoader()) {
            FeedHolder holder = (FeedHolder) this.cache.getLoader().fetch(context, CacheFeedRef.this, callback);
            status = holder.getStatus();
            // The holder's status stands unless the holder carries a feed. In that case only the
            // entries decide: a non-empty list gives 16777217, which masks to 0x01000000 and so
            // reads as success.
            if(holder.getFeed() != null) {
                this.feed = holder.getFeed();
                status = this.feed != null && this.feed.getEntries() != null  && this.feed.getEntries().size() > 0  ? 16777217 : 268435729;
            }
        } else {
            status = 268435713;
        }

        return status;
    }

    /**
     * Called by FeedCache.put before the item is stored.
     */
    protected final void setCache(FeedCache cache) {
        this.cache = cache;
    }
}

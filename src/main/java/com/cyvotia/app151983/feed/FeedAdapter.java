/*
 * Base list adapter that renders feed entities and attaches each one's image from the shared image
 * cache. Subclasses create the row view, find its icon and bind text through the abstract hooks,
 * while getView reuses rows via a ViewHolder stored as the view tag. A cached image is shown only
 * when it is present, not recycled and large enough. Otherwise one load per URL is started, with
 * pendingImages tracking the URLs already requested until reset clears it. The loading and busy
 * flags are plain state read and set by other code.
 */
package com.cyvotia.app151983.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.cache.CacheErrors;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.image.cache.ImageCacheRef;
import com.cyvotia.app151983.util.Size;
import com.cyvotia.app151983.util.StringUtils;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.ui.ViewHolder;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class FeedAdapter extends BaseAdapter {
    private List entries;
    private LayoutInflater inflater;
    private Feed feed;
    protected Context context;
    private FeedListener imageCallback;
    private String label;
    private boolean loading = true;
    private boolean busy = false;

    /**
     * URLs whose load was started and not yet dropped; a set, so a URL counts once no matter how
     * many rows show it.
     */
    private Set pendingImages = null;

    public abstract View createView(LayoutInflater infl);

    public abstract ImageView findIcon(View v);

    public abstract void bindHolder(View v, ViewHolder holder);

    public abstract void bindEntity(ViewHolder holder, Entity entity);

    public FeedAdapter(Context context, FeedListener callback) {
        inflater = LayoutInflater.from(context);
        imageCallback = callback;
        pendingImages = new TreeSet();
        this.context = context;
    }

    public final List getEntries() {
        return entries;
    }

    public final void setEntries(List entryList) {
        this.entries = entryList;
    }

    @Override
    public int getCount() {
        return (entries == null) ? 0 : entries.size();
    }

    @Override
    public Object getItem(int i) {
        return (entries == null) ? null : entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public final void reset() {
        StatsModule.getTracker().debug("Adapter reset");
        if (pendingImages != null) {
            pendingImages.clear();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Entity entity = (Entity) entries.get(position);
        View v = null;
        ViewHolder holder = null;

        if (convertView == null) {
            v = createView(inflater);
            holder = new ViewHolder();
            bindHolder(v, holder);
            holder.icon = findIcon(v);

            // A new row starts with its icon hidden until an image is known to be ready.
            holder.icon.setVisibility(View.GONE);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // Set on every call, so a recycled row always points at the entity it now shows.
        holder.entity = entity;

        // Errors from the subclass binding are reported and swallowed, so the image handling below
        // still runs for this row.
        try {
            bindEntity(holder, entity);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // The thumbnail is preferred, and the full image URL is used only when the thumbnail is
        // missing.
        String imageUrl = entity.getThumbnailUrl();
        if (StringUtils.isNullString(imageUrl)) {
            imageUrl = entity.getImageUrl();
        }
        if (!StringUtils.isNullString(imageUrl)) {
            StatsModule.getTracker().info("Feed entry has image [" + imageUrl + "]");
            ImageCacheRef cacheRef = (ImageCacheRef)ServiceManager.getInstance().getImageLoader().getImageCache().get(imageUrl);
            // True only when a cache record exists and already holds a drawable.
            boolean imageFetched = !(cacheRef == null || cacheRef.getDrawable() == null);
            if (imageFetched) {
                if (cacheRef.getDrawable().isRecycled()) {
                    // not shown; drop from pending so it is requested again
                    pendingImages.remove(imageUrl);    
                    imageFetched = false;
                } else {
                    imageFetched = true;
                }
            }

            if (imageFetched) {
                Size dim = cacheRef.getDimensions();
                // Width plus height is the size test, so a 40x50 image gives 90, which is below
                // 100 and is treated as not fetched.
                int size = dim.width + dim.height;
                if (size < 100) {
                    imageFetched = false;
                    StatsModule.getTracker().info("image is too small [" + size + "], ");
                }
            }

            // Cleared first because a recycled row may still show the previous entry's image.
            holder.icon.setImageBitmap(null);
            holder.icon.setVisibility(View.GONE);
            if (imageFetched) {
                holder.icon.setImageDrawable(cacheRef.getDrawable());
                holder.icon.setVisibility(View.VISIBLE);
            } else if (cacheRef != null && (!pendingImages.contains(imageUrl))) {
                StatsModule.getTracker().info("No image for [" + imageUrl + "], last result was [" + CacheErrors.getResultName(cacheRef.getLastResult()) + "]. Requesting...");
                pendingImages.add(imageUrl);
                ServiceManager.getInstance().getImageLoader().getImageCache().load(imageUrl, imageCallback);
            } else if (cacheRef == null) {
                StatsModule.getTracker().debug("No cache record for [" + imageUrl + "].  This should not happen. Check the cache factory for this type.");
            }
        } else {
            StatsModule.getTracker().info("Feed entry has NO image");
            holder.icon.setImageBitmap(null);
            holder.icon.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Starts true, so the adapter reports loading until setLoading(false) is called.
     */
    public final synchronized boolean isLoading() {
        return loading;
    }

    protected final synchronized void setLoading(boolean state) {
        loading = state;
    }

    public final synchronized void markBusy() {
        busy = true;
    }

    public final synchronized void markIdle() {
        busy = false;
    }

    public final boolean isBusy() {
        return busy;
    }

    public final Feed getFeed() {
        return feed;
    }

    public final void setFeed(Feed feed) {
        this.feed = feed;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}

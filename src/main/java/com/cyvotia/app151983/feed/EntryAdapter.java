/*
 * Renders one feed entry row. createView inflates the feed_entry layout, bindHolder looks up the
 * row's child views once and caches them in a ViewHolder, and bindEntity fills those cached views
 * from an Entity. The media icons, location icon, author and date are shown or collapsed depending
 * on whether the entity carries the matching data. Title and description colours come from the
 * theme in the shared ServiceManager settings, and findIcon returns the entry icon view apart from
 * the holder.
 */
package com.cyvotia.app151983.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.config.AppInfo;
import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.image.listener.ImageLoadListener;
import com.cyvotia.app151983.util.DateFormats;
import com.cyvotia.app151983.util.StringUtils;
import com.cyvotia.app151983.ui.ViewHolder;

public final class EntryAdapter extends FeedAdapter {
	public EntryAdapter(Context context, ImageLoadListener imageLoadListener) {
		super(context, imageLoadListener);
	}

	public final View createView(LayoutInflater inflater) {
        // With a null root the layout is inflated unattached, and the returned view is the
        // layout's own root.
        return inflater.inflate(R.layout.feed_entry, null);
	}

	public final void bindHolder(View view, ViewHolder item) {
        item.row = (ViewGroup) view.findViewById(R.id.list_row);
		item.title = (TextView) view.findViewById(R.id.entryTitle);
		item.description = (TextView) view.findViewById(R.id.entryDescription);
		item.author = (TextView) view.findViewById(R.id.authorName);
		item.pubDate = (TextView) view.findViewById(R.id.pubDate);
		item.audioIcon = (ImageView) view.findViewById(R.id.entryAudioIcon);
		item.geoIcon = (ImageView) view.findViewById(R.id.entryGeoIcon);
		item.movieIcon = (ImageView) view.findViewById(R.id.entryMovieIcon);

		// Theme colours are applied once here when the holder is built, and bindEntity reapplies
		// the title and description colours each time it fills the row.
		item.description.setTextColor(ServiceManager.getInstance().getSettings().getConfig().getTheme().getRowDescColor());
		item.title.setTextColor(ServiceManager.getInstance().getSettings().getConfig().getTheme().getRowTitleColor());
		// The date uses a fixed light gray from resources rather than a theme colour.
		item.pubDate.setTextColor(context.getResources().getColor(R.color.lightgray));
	}

	public final ImageView findIcon(View view) {
		return (ImageView) view.findViewById(R.id.entryIcon);
	}

	public final void bindEntity(ViewHolder holder, Entity item) {

		String audioUrl = item.getPlayableAudioUrl();
		String videoUrl = item.getPlayableVideoUrl();
		String geoPointLat = item.getGeoPointLat();

		AppInfo appInfo = ServiceManager.getInstance().getSettings().getConfig();

		// findViewById returns null when the layout lacks a child, so every holder view is checked
		// before use. GONE rather than INVISIBLE also frees the icon's space in the row.
		if (holder.movieIcon != null) {
			if (!StringUtils.isNullString(videoUrl)) {
				holder.movieIcon.setVisibility(View.VISIBLE);
			} else {
				holder.movieIcon.setVisibility(View.GONE);
			}
		}

		if (holder.audioIcon != null) {
			if (!StringUtils.isNullString(audioUrl)) {
				holder.audioIcon.setVisibility(View.VISIBLE);
			} else {
				holder.audioIcon.setVisibility(View.GONE);
			}
		}

		if (holder.geoIcon != null) {
			// Only the latitude decides whether the location icon shows.
			if (!StringUtils.isNullString(geoPointLat)) {
				holder.geoIcon.setVisibility(View.VISIBLE);
			} else {
				holder.geoIcon.setVisibility(View.GONE);
			}
		}

		if (holder.title != null) {
			holder.title.setText(item.getTitle());
			holder.title.setTextColor(appInfo.getTheme().getRowTitleColor());
		}

		if (holder.description != null) {
			holder.description.setText(item.getSummary());
			holder.description.setTextColor(appInfo.getTheme().getRowDescColor());
		}

		if (holder.author != null) {
			// Every branch sets visibility explicitly, so a reused row never keeps an author line
			// from the entity it showed before.
			if (!StringUtils.isNullString(item.getAuthorName())) {
				holder.author.setVisibility(View.VISIBLE);
				holder.author.setTextColor(appInfo.getTheme().getRowTitleColor());
				holder.author.setText(item.getAuthorName());
			} else {
				holder.author.setVisibility(View.GONE);
			}
		}

		if (holder.pubDate != null) {
			if (item.getPubdate() != null) {
				holder.pubDate.setVisibility(View.VISIBLE);
				// The date is formatted with the shared DateFormats.dateTimeFormat.
				holder.pubDate.setText(DateFormats.dateTimeFormat.format(item.getPubdate()));				
			} else {
				holder.pubDate.setVisibility(View.GONE);
			}
		}	
	}
}

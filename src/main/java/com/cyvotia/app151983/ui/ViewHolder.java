/*
 * Keeps a list row's views and the Entity shown in that row together in public fields, which the
 * code binding rows fills and reads.
 */
package com.cyvotia.app151983.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app151983.feed.components.Entity;

/**
 * Holds the views of a list row.
 */
public final class ViewHolder {
    public ViewGroup row;
    public TextView title;
    public TextView description;
    public TextView author;
    public TextView pubDate;
    public ImageView audioIcon;
    public ImageView geoIcon;
    public ImageView movieIcon;
    public ImageView icon;
    public Entity entity;
}

/*
 * Map overlay holding a list of marker items, all drawn with the same drawable.
 */
package com.cyvotia.app151983.overlay;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay
{
    private final ArrayList items = new ArrayList();

    public MarkerOverlay(Drawable drawable)
    {
        // boundCenterBottom places the drawable so its bottom centre sits on each item's map
        // point.
        super(boundCenterBottom(drawable));
    }

    public final void addItem(OverlayItem item)
    {
        items.add(item);
        // populate makes the overlay re-read size and createItem, so each new item shows only
        // after this call.
        populate();
    }

    protected final OverlayItem createItem(int i)
    {
        return (OverlayItem)items.get(i);
    }

    public final int size()
    {
        return items.size();
    }
}

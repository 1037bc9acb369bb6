/*
 * Responds to a URL callback by opening MapViewActivity for the entity, passing its latitude,
 * longitude and title as intent extras.
 */
package com.cyvotia.app151983.activity;

import android.content.Context;
import android.content.Intent;

import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.links.UrlCallback;

final class MapLaunchHandler implements UrlCallback {
    
    private WebViewActivity activity;
    private Context context;
    private Entity entity;

    public MapLaunchHandler(WebViewActivity activity, Context context, Entity entity) {
        this.activity = activity;
        this.entity = entity;
        this.context = context;
    }
    
    @Override
    public void onUrl(String url) {
        // The url argument is not used; the map's position and caption come only from the entity.
        Intent map = new Intent(context, MapViewActivity.class);                       
        // Extras are looked up by key name, so "lat", "long" and "caption" must be renamed
        // together with wherever they are read.
        map.putExtra("lat", entity.getGeoPointLat());
        map.putExtra("long", entity.getGeoPointLong());
        map.putExtra("caption", entity.getTitle());
        activity.startActivity(map);             
    }
    
}

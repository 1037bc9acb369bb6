/*
 * Video link callback for the entry page. Whatever URL it receives, it starts VideoViewActivityNew
 * from the web activity, passing the entry's playable video URL as the url extra.
 */
package com.cyvotia.app151983.activity;

import android.content.Context;
import android.content.Intent;

import com.cyvotia.app151983.feed.components.Entity;
import com.cyvotia.app151983.links.UrlCallback;

final class WebViewVideoLauncher implements UrlCallback {
	private WebViewActivity webActivity;
	private Entity entity;
	private Context context;

	public WebViewVideoLauncher(WebViewActivity webActivity, Context context, Entity entity) {
		this.webActivity = webActivity;
		this.entity = entity;
		this.context = context;
	}
	
	@Override
	public void onUrl(String urlString) {
		Intent i = new Intent(context, VideoViewActivityNew.class);
		i.putExtra("url", entity.getPlayableVideoUrl());
		webActivity.startActivity(i);
	}

}

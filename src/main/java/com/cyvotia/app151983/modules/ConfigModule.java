/*
 * Loads the app configuration: preferences first, then app info from the bundled "config.json"
 * asset, and, when the "config.live.enabled" preference is true, it replaces that info with what a
 * RemoteConfigLoader returns. Loading runs only while either field is null, so a second init after
 * a successful one keeps the loaded values. release clears both fields, so the next init loads
 * them again.
 */
package com.cyvotia.app151983.modules;

import android.content.Context;

import com.cyvotia.app151983.config.AppConfig;
import com.cyvotia.app151983.config.AppInfo;
import com.cyvotia.app151983.config.AssetConfigLoader;
import com.cyvotia.app151983.config.RemoteConfigLoader;
import com.cyvotia.app151983.download.FallbackDownloader;
import com.cyvotia.app151983.download.HttpDownloader;
import com.cyvotia.app151983.download.UrlDownloader;

import java.io.IOException;

import org.json.JSONException;

/**
 * Module for loading the app config
 */
public final class ConfigModule extends BaseModule {
  private FallbackDownloader liveSync;
  private AppInfo config;
  private AppConfig preferences;

  @Override
  protected final boolean init(Context context) throws IOException, JSONException{
    if(config == null || preferences == null){
      //Load preferences
      preferences = AppConfig.getInstance();
      preferences.load(context);
      //Load info
      config = new AssetConfigLoader("config.json").loadAppInfo(context);
      //allow live sync
      if(preferences.getBoolean("config.live.enabled")){
        // The remote request uses the host and build id read from the asset config, so the asset
        // config must load before the live step.
        final String host = config.getHost(); 
        final String buildId = config.getBuildId();
        //start loading
        final RemoteConfigLoader remoteLoader = new RemoteConfigLoader("config.json", host, buildId);
        remoteLoader.prepare(context);
        //create loader
        liveSync = new FallbackDownloader(new HttpDownloader(context), new UrlDownloader(context));
        liveSync.init(context);
        //our downloader
        remoteLoader.setDownloader(liveSync);
        // A missing "config.max.life" preference gives -1, which is passed to the loader as its
        // cache time in minutes.
        remoteLoader.setCacheMinutes(preferences.getLong("config.max.life", -1));
        config = remoteLoader.loadAppInfo(context);
      }
    }
    return true;
  }

  @Override
  protected final void release(Context context) {
    preferences = null;
    config = null;
    if(liveSync != null){
      liveSync.release(context);
    }
  }

  public final AppInfo getConfig() {
    return config;
  }

  public final AppConfig getPreferences() {
    return preferences;
  }
}

package com.cyvotia.app151983.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Utility class for launching intents
 */
public final class IntentLauncher{

  /**
   * Builds an Intent.ACTION_VIEW intent for the url and starts it if an activity can handle it
   * @param context Context used to launch the activity
   * @param url Url to launch
   * @return True if there was an Activity to handle this action
   */
  public static boolean openUrl(Context context, String url){
    final Intent intent = buildViewIntent(context, url);
    final boolean hasType = intent != null;
    if(hasType){
      context.startActivity(intent);
    }
    return hasType;
  }

  public static Intent buildViewIntent(Context context, String url){
    final Uri fileUri = Uri.parse(url);
    final Intent intent = new Intent();
    intent.setAction(android.content.Intent.ACTION_VIEW);
    intent.setData(fileUri);
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      return intent;
    }
    return null;
  }
}

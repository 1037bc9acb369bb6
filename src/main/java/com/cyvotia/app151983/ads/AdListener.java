package com.cyvotia.app151983.ads;

/**
 * Listener that is notified when an ad load completes.
 */
public interface AdListener {
  /**
   * Notifies the listener that an ad was loaded.
   */
  void onLoaded();
}

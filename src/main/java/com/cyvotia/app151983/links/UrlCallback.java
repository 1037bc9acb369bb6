package com.cyvotia.app151983.links;

/**
 * Simple listener for getting the url of a navigation event
 */
public interface UrlCallback {
  void onUrl(String url);
}

package com.cyvotia.app151983.ads;

import android.app.Activity;
import android.view.View;

/**
 * Provides a view and manages its ad loading.
 */
public interface AdProvider {
  /**
   * Creates the View for the AdView that will display Advertisements.
   *
   * @param parent parent activity
   */
  View createView(Activity parent);

  /**
   * Loads an advertisement into an AdView created by createView().
   *
   * @param adView the view to load an Ad into
   * @param listener listener to fire when the Ad has loaded.  May not be invoked if ads fail to load.
   */
  void loadAd(View adView, AdListener listener);
}

/*
 * Stands in for a real ad network with a fixed image from app resources and reports success at
 * once.
 */
package com.cyvotia.app151983.ads.debug;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ads.AdListener;
import com.cyvotia.app151983.ads.AdProvider;

public final class DebugAdProvider implements AdProvider {
    @Override
    public final View createView(Activity parent) {
        ImageView debugAd = new ImageView(parent);
        debugAd.setImageResource(R.drawable.banner);
        return debugAd;
    }

    @Override
    public final void loadAd(View adView, AdListener listener) {
        // Fires onLoaded synchronously, before returning, and never touches the view; a null
        // listener just skips it.
        if (listener != null)
            listener.onLoaded();
    }
}

/*
 * Tries to open the given URL through IntentLauncher and shows an error dialog with the link error
 * text when that attempt fails.
 */
package com.cyvotia.app151983.activity;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.util.DialogUtils;
import com.cyvotia.app151983.links.IntentLauncher;
import com.cyvotia.app151983.links.UrlCallback;

final class UrlLinkHandler implements UrlCallback {
    
    private WebViewActivity activity;

    UrlLinkHandler(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onUrl(String url) {
        // A false result from openUrl is the only case that shows the dialog.
        if(! IntentLauncher.openUrl(activity, url)) {
            DialogUtils.showErrorDialog(activity, activity
                    .getString(R.string.url_link_error_message));
        }
    }
    
}

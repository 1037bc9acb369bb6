package com.cyvotia.app151983.feed.handler;

import android.os.Message;
import android.view.View;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.util.DialogUtils;
import com.cyvotia.app151983.messages.MessageHandler;

/**
 * Ends a load by hiding progress and showing refresh, then shows the message text in an error
 * dialog rather than a toast. Unlike the error handlers, it leaves the current view in place.
 */
public final class ToastHandler implements MessageHandler {

    @Override
    public final void handleMessage(final BaseActivity activity, Message msg) {
        View refresh = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        // Null when the message carries no text key.
        String toastMessage = msg.getData().getString("text");
        DialogUtils.showErrorDialog(activity, toastMessage);
    }


}

/*
 * Shows a server-error state. The error view gets the text CacheErrors gives for the message's
 * result code, and the slider header gets a fixed headline. Progress is hidden and refresh shown,
 * and the view switcher moves to the error view, passing the message's view id and section.
 */
package com.cyvotia.app151983.feed.handler;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.cache.CacheErrors;
import com.cyvotia.app151983.messages.MessageHandler;

/**
 * Let the user know that there was an error on the server
 */
public final class ServerErrorHandler implements MessageHandler {
    @Override
    public final void handleMessage(BaseActivity activity, Message msg) {
        TextView myText = (TextView) activity.findViewById(R.id.slider_text);
        TextView text = (TextView) activity.findViewById(R.id.error_text);
        // A missing result key reads as 0, which still goes to CacheErrors.getMessage.
        int result = msg.getData().getInt("result");
        int id = msg.getData().getInt("view");
        String section = msg.getData().getString("section");
        text.setText(CacheErrors.getMessage(activity, result));
        myText.setText("Aw Snap!");
        View refresh = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        ServiceManager.getInstance().getViewSwitcher().showView(R.id.errorview, Integer.valueOf(id), section);
    }

}

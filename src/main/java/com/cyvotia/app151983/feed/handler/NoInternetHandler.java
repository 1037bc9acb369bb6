/*
 * Shows a no-connection state. The same text goes into the slider header and the error view,
 * progress is hidden and refresh shown. The view switcher then moves to the error view, passing
 * the view id and section from the message.
 */
package com.cyvotia.app151983.feed.handler;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.messages.MessageHandler;

/**
 * Let the user know there is no internet
 */
public final class NoInternetHandler implements MessageHandler {
    @Override
    public final void handleMessage(BaseActivity activity, Message msg) {
        TextView myText = (TextView) activity.findViewById(R.id.slider_text);
        TextView text = (TextView) activity.findViewById(R.id.error_text);
        // A missing view key reads as 0 and a missing section as null; both reach the view
        // switcher unchanged.
        int id = msg.getData().getInt("view");
        String section = msg.getData().getString("section");
        text.setText("No Internet Connection");
        myText.setText("No Internet Connection");
        View refresh = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        ServiceManager.getInstance().getViewSwitcher().showView(R.id.errorview, Integer.valueOf(id), section);
    }

}

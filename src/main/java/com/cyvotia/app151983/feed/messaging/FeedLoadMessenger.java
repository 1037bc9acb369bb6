/*
 * Turns feed load callbacks into Android Messages posted to an activity's Handler, so the activity
 * learns each outcome as a message code and bundle. On success it posts a result message and, when
 * the status passes the success mask, a second 10099 message carrying a title text. On failure it
 * posts a 10099 "Error" text and then an errorWhat message with text from CacheErrors. cancel sets
 * a flag that silences every later callback, though messages already posted stay queued.
 */
package com.cyvotia.app151983.feed.messaging;

import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.activity.BaseActivity;
import com.cyvotia.app151983.cache.CacheErrors;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.listener.FeedListener;
import com.cyvotia.app151983.feed.components.Feed;
import com.cyvotia.app151983.util.StringUtils;
import com.cyvotia.app151983.modules.StatsModule;

public final class FeedLoadMessenger implements FeedListener {
    private String              url;
    private String              section;
    private int          view;
    private int          sliderId;
    private BaseActivity activity;
    private boolean             cancelled           = false;
    private int                 successWhat;
    private int                 errorWhat;
    /**
     * When set, a failed load clears the navigation history held by ServiceManager.
     */
    private boolean clearHistoryOnError;

    public FeedLoadMessenger(BaseActivity activity, String url, String section, int view , int successWhat, int errorWhat, boolean clearHistoryOnError) {
        this.activity = activity;
        this.section = section;
        this.url = url;
        this.view = view;
        // The slider view id is fixed here and sent as section_view.
        this.sliderId = R.id.slider;
        this.successWhat = successWhat;
        this.errorWhat = errorWhat;
        this.clearHistoryOnError = clearHistoryOnError;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void onSuccess(Object data, Integer status) {
        Feed feed = (Feed) data;
        if(!cancelled) {

            // 10006 is posted for failures other than 268439824, which gets 10008. For 16777233
            // the mask leaves 0x01000000, so successWhat replaces it; 268435457 leaves 0x10000000
            // and goes to the warning branch.
            int what = 10006;
            if(status == 268439824) {
                what = 10008;
            }

            // success codes carry 0x01000000 without the 0x10000000 error bit
            if((status & 0x11000000) == 16777216) {
                what = this.successWhat;
            } else {
                StatsModule.getTracker().warn("Feed load failed with error [" + CacheErrors.getResultName(status) + "]");
                if(this.clearHistoryOnError) {
                    ServiceManager.getInstance().getNavigation().clear();
                }
            }

            // Sent on both outcomes, with result carrying the raw status.
            Bundle bundle = new Bundle();
            bundle.putString("url", this.url);
            bundle.putString("section", this.section);
            bundle.putInt("view", this.view);
            bundle.putInt("section_view", this.sliderId);
            bundle.putInt("result", status);
            
            Message message = new Message();
            message.setData(bundle);
            message.what = what;
            activity.getHandler().sendMessage(message);
            
            if((status & 0x11000000) == 16777216) {
                Bundle cmdbundle = new Bundle();
                // feed is dereferenced only when section is blank, so a success with a null feed
                // needs a section.
                cmdbundle.putString("text", !StringUtils.isBlank(this.section) ? this.section : feed.getTitle());

                Message cmd = new Message();
                cmd.setData(cmdbundle);
                cmd.what = 10099;
                activity.getHandler().sendMessage(cmd);
            }
        }
    }

    @Override
    public void onFailure(Exception e, Integer status) {
        // A cancelled listener posts nothing and does not report the exception.
        if(cancelled) return;
        // Posts a 10099 Error text ahead of the error message itself.
        this.onMessage("Error");
        ErrorReporter.report(e);

        Message message = new Message();
        message.what = this.errorWhat;
        
        Bundle bundle = new Bundle();
        bundle.putString("text", CacheErrors.getMessage(this.activity, status));
        bundle.putInt("result", status);
        
        message.setData(bundle);

        activity.getHandler().sendMessage(message);
    }

    @Override
    public void onMessage(final String message) {
        if(!cancelled) {
            Bundle bundle = new Bundle();
            bundle.putString("text", message);

            Message commandMessage = new Message();
            commandMessage.setData(bundle);
            commandMessage.what = 10099;
            activity.getHandler().sendMessage(commandMessage);
        }
    }

    @Override
    public void onProgress(Object data, Integer iterations) {
    }
}

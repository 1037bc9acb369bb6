/*
 * Implements the remote audio interface on top of AudioService, keeping player, URLs, listener,
 * buffered percent and position tracker in the service's fields so the service's MediaPlayer
 * callbacks and this binder share the same state. init stores the media details; prepare then
 * builds a fresh MediaPlayer and prepares it asynchronously, with completion arriving through
 * AudioService.onPrepared. start and resume post a play notification, while pause and release
 * cancel it. Several methods treat a player error as a cue to rebuild the player through prepare.
 */
package com.cyvotia.app151983.media.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.activity.FeedLaunchActivity;
import com.cyvotia.app151983.activity.MainActivity;
import com.cyvotia.app151983.util.StringUtils;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.audio.AudioEventListener;
import com.cyvotia.audio.AudioServiceBinderStub;

final class AudioServiceBinder extends AudioServiceBinderStub {

    final AudioService service;

    AudioServiceBinder(AudioService subject) {
        this.service = subject;
    }


    public final void init(String feedUrl, String mediaUrl, String title, String entryUrl) 
    {
        try {
            StatsModule.getTracker().info("MediaPlayerService init for " + entryUrl);
            // A blank current URL leaves previousMediaUrl untouched. So the first init keeps it
            // null, while a later init moves the old URL there.
            if (!StringUtils.isBlank(service.mediaUrl)) {
                service.previousMediaUrl = service.mediaUrl;
            }
            service.mediaUrl = mediaUrl;
            service.feedUrl = feedUrl;
            service.entryUrl = entryUrl;
            service.title = title;
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    public final String getCurrentUrl() {
        // Example: init with "a", then start, gives previous "a". A later init with "b" keeps
        // reporting "a" until start copies "b" into previousMediaUrl.
        return !StringUtils.isBlank(service.previousMediaUrl) ? service.previousMediaUrl : service.mediaUrl;
    }

    public final void seekTo(int position) {
        try {
            if (service.player != null) {
                service.player.seekTo(position);
            }
        } catch (Exception e) {
            // A failed seek rebuilds the player from scratch, which drops the playback position;
            // the error still reaches the listener.
            prepare();
            service.reportError(e);
        }
    }

    public final int getDuration() {
        int duration = 0;
        if (service.player != null) {
            try {
                duration = service.player.getDuration();
            } catch (IllegalStateException e) {
                // Yields 0 when there is no player or it is in an illegal state; in the latter
                // case the player is rebuilt before returning.
                prepare();
            }
        }
        return duration;
    }

    public final float getBufferedPercent() {
        return service.bufferedPercent;
    }

    public final boolean isPlaying() {
        boolean playing = false;
        try {
            if (service.player != null && service.player.isPlaying()) {
                playing = true;
            }
        } catch (IllegalStateException e) {
            // Reports false on an illegal state, after rebuilding the player.
            prepare();
        }
        return playing;
    }

    public final void prepare() {
        try {
            if (service.player != null) {
                // Frees the old player first, which also halts its tracker and sends onReleased
                // before the new player exists.
                release();
            }
            // The reset is needed because onBufferingUpdate forwards only values above the stored
            // one. Without it, a new player's progress would stay hidden until it passed the old
            // player's maximum.
            service.bufferedPercent = 0;
            service.player = new MediaPlayer(); 
            service.player.setOnPreparedListener(service);
            service.player.setOnBufferingUpdateListener(service);
            service.player.setOnSeekCompleteListener(service);
            service.player.setOnCompletionListener(service);
            // mediaUrl comes from init. Any exception here is reported, but the field already
            // holds the new, unprepared player.
            service.player.setDataSource(service, Uri.parse(service.mediaUrl));
            service.player.prepareAsync();
            
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    /**
     * Only starts position tracking; actual playback begins in start.
     */
    public final void play() {
        startTracking();
    }

    public final void stopTracking() {
        // halt ends the thread's loop. Clearing the field lets startTracking create a new thread
        // later.
        if (service.positionTracker != null) {
            service.positionTracker.halt();
            service.positionTracker = null;
        }		
    }

    public final void start() {
        try {
            if (service.player != null) {
                service.player.start();

                // Clears any earlier notification with the same id before posting the new one.
                service.cancelNotification();

                // Set the icon, scrolling text and timestamp
                CharSequence text = service.getText(R.string.audio_service_started);
                Notification notification = new Notification(android.R.drawable.ic_media_play, text, System.currentTimeMillis());
                Intent notificationIntent; 
                // With an entry URL, the notification opens FeedLaunchActivity with the feed and
                // entry as extras; otherwise it opens MainActivity.
                if (!StringUtils.isBlank(service.entryUrl)) {
                    notificationIntent = new Intent(service, FeedLaunchActivity.class);
                    Bundle b = new Bundle();
                    b.putString("url", service.feedUrl);
                    b.putString("entry_url", service.entryUrl);
                    StatsModule.getTracker().info("Audio Service setting notification for entry [" + b.toString() + "]");
                    notificationIntent.putExtras(b);
                } else {
                    notificationIntent = new Intent(service, MainActivity.class);
                }
                PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
                        notificationIntent, 268500992);

                // Set the info for the views that show in the notification panel.
                notification.setLatestEventInfo(service, service.title,
                        service.getText(R.string.audio_service_hint), contentIntent);

                service.notificationManager.notify(service.notificationId, notification);

                if (service.listener != null) {
                    service.listener.onStarted();
                }

                // Records the playing URL so getCurrentUrl reports it from now on.
                service.previousMediaUrl = service.mediaUrl;
                startTracking();
            }
        } catch (Exception e) {
            // Reports the error first, then rebuilds the player, so playback must be prepared
            // again before another start.
            service.reportError(e);
            prepare();
        }

    }

    public final void pause() {
        try {
            if (service.player != null) {
                service.player.pause();
                service.cancelNotification();
                if (service.listener != null) {
                    service.listener.onPaused();
                }
            }
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    /**
     * Unlike start, resume lets exceptions propagate to the caller. It also neither starts
     * tracking nor updates previousMediaUrl.
     */
    public final void resume() throws RemoteException {
        if (service.player != null) {
            service.player.start();
            service.cancelNotification();
            
            // Set the icon, scrolling text and timestamp
            CharSequence text = service.getText(R.string.audio_service_started);
            Notification notification = new Notification(android.R.drawable.ic_media_play, text, System.currentTimeMillis());
            Intent notificationIntent; 
            if (!StringUtils.isBlank(service.entryUrl)) {
                notificationIntent = new Intent(service, FeedLaunchActivity.class);
                Bundle b = new Bundle();
                b.putString("url", service.feedUrl);
                b.putString("entry_url", service.entryUrl);
                StatsModule.getTracker().info("Audio Service setting notification for entry [" + b.toString() + "]");
                notificationIntent.putExtras(b);
            } else {
                notificationIntent = new Intent(service, MainActivity.class);
            }
            PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
                    notificationIntent, 268500992);

            // Set the info for the views that show in the notification panel.
            notification.setLatestEventInfo(service, service.title,
                    service.getText(R.string.audio_service_hint), contentIntent);

            service.notificationManager.notify(service.notificationId, notification);
            
            if (service.listener != null) {
                service.listener.onResumed();
            }
        }
    }

    public final void release() {
        try {
            if (service.player != null) {
                service.player.release();
                service.player = null;
                service.cancelNotification();
                if (service.listener != null) {
                    // The listener hears onReleased before the tracker is halted, so one last
                    // progress callback may still follow.
                    service.listener.onReleased();
                }
                if (service.positionTracker != null) {
                    service.positionTracker.halt();
                    service.positionTracker = null;
                }
            }
            // Reset even when no player existed, so getBufferedPercent reports 0 after any
            // release.
            service.bufferedPercent = 0;
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    public final void registerListener(AudioEventListener listener)
    {
        // Only one listener is held; registering replaces the previous one.
        this.service.listener = listener;
    }

    public final void unregisterListener() {
        this.service.listener = null;
    }

    private final void startTracking() {
        // A new tracker is created only when none is running and a player exists, so repeated play
        // or start calls do not spawn duplicate threads.
        if ((service.positionTracker == null || !service.positionTracker.isRunning()) && service.player != null) {
            service.positionTracker = new AudioPositionThread(this, service.player);
            service.positionTracker.start();
        }
    }

}

package com.cyvotia.app151983.media.audio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.media.PlaybackTracker;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.audio.AudioEventListener;
import com.cyvotia.audio.AudioServiceBinderStub;

public class AudioService extends Service 
	implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
	MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
	
	NotificationManager notificationManager; // Notification status bar manager
	int notificationId = R.string.audio_service_started; // Notification ID for cancel
	MediaPlayer player; // MediaPlayer instance to control playback of audio
	String mediaUrl; // Current URL of the media being played
	String previousMediaUrl; // The previous URL of media being played
	String feedUrl; // The feed URL to help with setting notification state (where to open)
	String entryUrl; // The URL of the entry from which this audio came
	String title; // Title of what's playing, for notification purposes
	AudioEventListener listener; // Client to notify of media updates
	float bufferedPercent = 0; // The most recently reported buffered percent
	PlaybackTracker positionTracker; // What tracks playback for progress bar updates
	
	private final AudioServiceBinderStub binder = new AudioServiceBinder(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		StatsModule.getTracker().info("MediaPlayerService onStartCommand");
	    return START_STICKY;
	}
	
	@Override
	public void onCreate() {
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onDestroy() {
		StatsModule.getTracker().info("MediaPlayerService onDestroy");
		if (player != null) {
			try {
				player.release();
			} catch (Exception e) {
				reportError(e);
			}
		}
		cancelNotification();
	}
	
	@Override
	public IBinder onBind(Intent t) {
		return binder;
	}

	@Override
    public void onPrepared(MediaPlayer player) {
		if (listener != null) {
			try {
				listener.onPrepared();
			} catch (RemoteException e) {
				reportError(e);
			}
		}
    }

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		if (listener != null && bufferedPercent < percent) {
			bufferedPercent = percent;
			try {
				listener.onBuffering((float)percent / 100f);
			} catch (RemoteException e) {
				reportError(e);
			}
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer player) {
		if (listener != null) {
			try {
				listener.onSeekComplete();
			} catch (RemoteException e) {
				reportError(e);
			}
		}		
		
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (listener != null) {
			try {
				listener.onCompletion();
			} catch (RemoteException e) {
				reportError(e);
			}
		}
	}
	
	final void reportError(Exception e) {
		ErrorReporter.report(e);
		if (listener != null) {
			try {
				listener.onError(e.getMessage());
			} catch (RemoteException remoteError) {
				ErrorReporter.report(remoteError);
			}
		}
	}
	
	final void cancelNotification() {
		notificationManager.cancel(notificationId);
	}
}

package com.cyvotia.app151983.media.audio;

import android.media.MediaPlayer;

import com.cyvotia.app151983.media.PlaybackTracker;

/**
 * Tracks media playback position and notifies listeners.
 *
 */
final class AudioPositionThread extends PlaybackTracker {

	private AudioServiceBinder binder;
	
	/** 
	 * Creates a new tracker.
	 * @param player The player to track.
	 */
	AudioPositionThread(AudioServiceBinder binder, MediaPlayer player) {
		super(player);
		this.binder = binder;
	}
	
	public final void onProgress(float progress) {
		if (binder.service.listener != null) {
			try {
				binder.service.listener.onPosition(progress);
			} catch (Exception e) {
				binder.service.reportError(e);
			}
		}
	}
}

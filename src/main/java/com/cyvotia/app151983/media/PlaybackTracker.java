package com.cyvotia.app151983.media;

import android.media.MediaPlayer;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.modules.StatsModule;

/**
 * Tracks current playing position.
 *
 */
public abstract class PlaybackTracker extends Thread {

	private MediaPlayer player;
	private int duration;
	private boolean running = true;
	private long interval = 500;
	private int lastPosition = -1;
	private boolean paused = false;
	
	/** 
	 * Creates a new tracker.
	 * @param player The player to track.
	 */
	public PlaybackTracker(MediaPlayer player) {
		this.player = player;
		this.duration = player.getDuration();
		// Daemon thread, so a tracker that is never halted does not keep the process alive.
		this.setDaemon(true);
	}
	
	/** Runs the tracker. Returns when {@link #halt()} is called or the
	 * player reports an illegal state.
	 */
	public void run() {
		while (running) {
			try {
				if (player.isPlaying()) {
					int position = player.getCurrentPosition();
					// Reports only when the position changes, so a stalled player gives no
					// repeated callbacks.
					if (lastPosition != position) {
						StatsModule.getTracker().debug("MediaPlayer current position is " + position);
						// Fraction of the duration read at construction; for example, 30000 ms
						// into 120000 ms gives 0.25.
						onProgress((float)position / duration);
						lastPosition = position;
					}
				}
			} catch (IllegalStateException e) {
				// An illegal player state ends the loop; any other exception is reported and
				// polling continues.
				ErrorReporter.report(e);
				running = false;
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
			
			synchronized (this) {
				// Checked under the lock, so a halt() that has already run skips the wait rather
				// than sleeping another interval.
				if (running) {
					try {
						if (paused) {
							wait();
						} else {
							wait(interval);
						}
					} catch (InterruptedException e) {}
				}
			}
			
		}
	}
	

	/** Stops tracking playback position. */
	public synchronized final void halt() {
		running = false;
		// Wakes the wait so the thread exits without waiting out the interval.
		notifyAll();
	}
	
	/** Returns true if still running. */
	public final boolean isRunning() {
		return running;
	}
	
	/**
	 * Use this to get notifications of MediaPlayer progress..
	 * @param progress The current player position as a fraction completed.
	 */
	public abstract void onProgress(float progress);
}

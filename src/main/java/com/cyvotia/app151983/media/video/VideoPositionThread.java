package com.cyvotia.app151983.media.video;

import android.widget.VideoView;

/** Tracks video playing position and buffer amount. */
public abstract class VideoPositionThread extends Thread {

	private VideoView view;
	private int duration;
	private boolean running = true;
	private long interval = 500;
	private int lastPosition = -1;
	private int lastBuffer = -1;
	private boolean paused = false;
	
	/** 
	 * Creates a new tracker.
	 * @param view The video view to track.
	 */
	public VideoPositionThread(VideoView view) {
		this.view = view;
		// Duration is read once here; later progress fractions are computed against this value.
		this.duration = view.getDuration();
		setDaemon(true);
	}
	
	/** Runs the tracker. Returns when {@link #halt()} is called.
	 */
	public void run() {
		while (running) {
			if (view.isPlaying()) {
				int position = view.getCurrentPosition();
				if (lastPosition != position) {
					onProgress((float)position / (float)duration);
					lastPosition = position;
				}
			}
			// Buffering is checked even when not playing, so changes while paused are still
			// reported.
			int buffer = view.getBufferPercentage();
			if (lastBuffer != buffer) {
				// Passed as the view's percentage, 0 to 100, not as a fraction.
				onBuffer((float)buffer);
				lastBuffer = buffer;
			}
			
			synchronized (this) {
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
	

	/** Pauses tracking until {@link #resume()} is called. */
	public synchronized final void pause() {
		// Takes effect after the current wait ends; the loop then waits with no timeout until
		// resumeTracking() or halt().
		this.paused = true;
	}
	
	/** Starts back up after {@link #pause()} was called. */
	public synchronized final void resumeTracking() {
		this.paused = false;
		// Wakes the untimed wait so polling resumes at once.
		notifyAll();
	}

	/** Stops tracking playback position. */
	public synchronized final void halt() {
		running = false;
		notifyAll();
	}
	
	/** Handles progress updates. */
	public abstract void onProgress(float progress);
	
	/** Handles buffer updates. */
	public abstract void onBuffer(float buffer);
	

}

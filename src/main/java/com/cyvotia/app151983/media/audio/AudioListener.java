package com.cyvotia.app151983.media.audio;

/**
 * Reports audio event updates.
 *
 */
public interface AudioListener {

	/** Called when audio has begun playing. */
	public void onStarted();
	
	/** Called when audio is paused. */
	public void onPaused();
	
	/** Called when audio resumes. */
	public void onResumed();
	
	/** Called when audio playback completes. */
	public void onCompletion();
	
	/** Called once the audio service is connected and configured. */
	public void onConnected();
	
	/** Called when audio buffers.
	 * @param percent The percent buffered. 0 = none, 1 = all. */
	public void onBuffering(float percent);
	
	/** Called when audio is prepared, i.e. ready to play. */
	public void onPrepared();
	
	/** Called on playback position updates.
	 * @param percent Percent complete. 0 = none, 1 = all. */
	public void onPosition(float percent);
	
	/** Called when something goes bad. */
	public void onError(String message);
}

/*
 * Relays audio service callbacks to the listener held by an AudioController, checking for a null
 * listener before each forward so events are dropped while none is set. Seek-complete and released
 * events are ignored, and buffering updates also raise the controller's maxBuffered high-water
 * mark before being forwarded.
 */
package com.cyvotia.app151983.media.audio;

import com.cyvotia.audio.AudioServiceCallbackStub;

final class AudioCallback extends AudioServiceCallbackStub {

	private AudioController controller;
	
	AudioCallback(AudioController controller) {
		this.controller = controller;
	}
	
	public final void onStarted() {
		if (controller.listener != null) {
			controller.listener.onStarted();
		}
	}
	
	public final void onSeekComplete() {}
	
	public final void onResumed() {
		if (controller.listener != null) {
			controller.listener.onResumed();
		}
	}
	
	public final void onReleased() {}
	
	public final void onPosition(float percent) {
		if (controller.listener != null) {
			controller.listener.onPosition(percent);
		}
	}
	
	public final void onPrepared() {
		if (controller.listener != null) {
			controller.listener.onPrepared();
		}
	}
	
	public final void onPaused() {
		if (controller.listener != null) {
			controller.listener.onPaused();
		}
	}
	
	public final void onError(String message) {
		if (controller.listener != null) {
			controller.listener.onError(message);
		}
	}
	
	public final void onCompletion() {
		if (controller.listener != null) {
			controller.listener.onCompletion();
		}
	}
	
	public final void onBuffering(float percent) {
		// Keeps only the largest percent seen, so a report of 40 after 70 leaves maxBuffered at
		// 70.
		if (percent > controller.maxBuffered) {
			controller.maxBuffered = percent;
		}
		if (controller.listener != null) {
			controller.listener.onBuffering(percent);
		}		
	}
}

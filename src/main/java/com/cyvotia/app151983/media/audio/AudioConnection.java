/*
 * Bridges the bind callbacks to AudioController: on connect it stores the service interface,
 * registers the controller's callback, sends the stored media details through configure, then
 * notifies the listener. Any failure is reported and skips the later steps. On disconnect the
 * controller's service reference is cleared.
 */
package com.cyvotia.app151983.media.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.audio.AudioServiceBinderStub;

final class AudioConnection implements ServiceConnection {

	private AudioController controller;
	
	AudioConnection(AudioController controller) {
		this.controller = controller;
	}
	
	public final void onServiceConnected(ComponentName name, IBinder service) {
		try {
			controller.service = AudioServiceBinderStub.asInterface(service);
			controller.service.registerListener(controller.callback);
			controller.configure();
			if (controller.listener != null) {
				controller.listener.onConnected();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}

	}
	
	public final void onServiceDisconnected(ComponentName name) {
		controller.service = null;
	}
	
}

package com.cyvotia.audio;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder of the audio service; the service runs in the same process.
 */
public abstract class AudioServiceBinderStub extends Binder implements AudioServiceInterface {

	public static AudioServiceInterface asInterface(IBinder binder) {
		return (AudioServiceInterface) binder;
	}
}

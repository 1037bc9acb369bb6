package com.cyvotia.app151983.media.audio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.audio.AudioServiceInterface;
import com.cyvotia.audio.AudioServiceCallbackStub;

/** 
 * Provides an interface to a persistent audio service.
 *
 */
public final class AudioController {

	private Intent serviceIntent = null; // Intent for starting and binding to service persisting across activities
	private ServiceConnection connection; // Sets up the connection to our service
	private Context context; // Current Context of the application/application components (used to stop/start the service appropriate to an activity)
	private String mediaUrl; // The URL where the audio is located
	private String feedUrl; // The URL of the feed where the audio is being played
	private String title; // The title of the audio being played
	private String entryUrl; // The URL of the entry from which this audio
	private String currentUrl; // The URL to report while no service is bound
	
	AudioServiceInterface service = null; // This service our instance of the AudioController is bound to
	private boolean bound = false; // Set to true if this instance of the AudioController is bound to the audio service
	AudioListener listener = null; // Listener for audio events
	private boolean started = false;
	float maxBuffered = 0f;
	
	/** Audio callback for handling channel. */
	final AudioServiceCallbackStub callback = new AudioCallback(this);
	
	/**
	 * Creates a new controller.
	 */
	public AudioController() {
		connection = new AudioConnection(this);
	}
	
	/**
	 * Asks the bound service. Falls back to the media URL given to initialize() when no service is
	 * bound or the remote call fails.
	 */
	public final String getCurrentUrl() {
		if (service != null) {
			try {
				return service.getCurrentUrl();
			} catch (RemoteException e) {
				ErrorReporter.report(e);
			}
		}
		return currentUrl;
	}
	
	/** Use this to start and bind to the audio service from the specified
	 * context.
	 */
    public final void initialize(Context context, String feedUrl, String title, String entryUrl, String mediaUrl, AudioListener listener) {		
		this.context = context;
		this.listener = listener;
		this.mediaUrl = mediaUrl;
		this.feedUrl = feedUrl;
		this.title = title;
		currentUrl = mediaUrl;
		this.entryUrl = entryUrl;

		
		serviceIntent = new Intent(context, AudioService.class);
		
		// Starting the service keeps it running independently of the binding
		context.startService(serviceIntent);
		
		// The listener hears about a failed bind, and started stays false, so release() will not
		// touch the service.
		if (!bind()) {
			if (listener != null) {
				listener.onError("Failed to bind to audio service");
			}
		} else {
			started = true;
		}
	}
	
	/**
	 * Returns 0 when unbound or when the call fails, the same value as nothing buffered.
	 */
	public final float getBufferedPercent() {
		try {
			if (service != null) {
				return service.getBufferedPercent();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		return 0;
	}
	
	public final int getDuration() {
		try {
			if (service != null) {
				return service.getDuration();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		
		return 0;		
	}
	
	public final boolean isPlaying() {
		try {
			if (service != null && service.isPlaying()) {
				return true;
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
		
		return false;
	}				
	
	public final void play() {
		try {
			if (service != null) {
				service.play();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	public final void stopTracking() {
		try {
			if (service != null) {
				service.stopTracking();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	/**
	 * Calls the service without a null check. Any exception, including one before the connection
	 * exists, is reported and passed to the listener.
	 */
	public final void prepare() {
		try {
			service.prepare();
		} catch (Exception e) {
			ErrorReporter.report(e);
			if (listener != null) {
				listener.onError(e.getMessage());
			}
		}
	}
	
	/** Unbinds from the audio service. */
	public final void disconnect() {
		unbind();
	}
	
	public final void start() {
		try {
			service.start();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	public final void release() {
		// Releases the player at most once per successful initialize().
		if (started) {
			try {
				service.release();
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
			started = false;
		}
	}
	
	public final void stop() {
		// Stops the service only when nothing is playing, so audio keeps going after the
		// controller unbinds.
		if (!isPlaying()) {
			release();
			context.stopService(serviceIntent);
		}
		unbind();
	}
	
	public final void pause() {
		try {
			service.pause();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	public final void seekTo(int msec) {
	    try {
	        service.seekTo(msec);
	    } catch (Exception e) {
	        ErrorReporter.report(e);
	    }
	}
	
	/**
	 * Called by the connection once the service is bound. Sends the values stored by initialize().
	 */
	final void configure() {
		try {
			service.init(feedUrl, mediaUrl, title, entryUrl);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	public final boolean bind() {
		// BIND_AUTO_CREATE creates the service if it is not running. bound records whether
		// unbind() must call unbindService.
		bound = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		return bound;
	}
	
	public final void unbind() {
		// Does nothing when not bound, so a second call is a no-op. The listener is unregistered
		// before unbinding.
		if (bound) {
			if (service != null) {
				try {
					service.unregisterListener();
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
			}
			context.unbindService(connection);
			bound = false;
		}
	}
}

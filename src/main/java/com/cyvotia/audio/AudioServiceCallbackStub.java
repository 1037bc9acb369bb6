package com.cyvotia.audio;

/**
 * Base of the client's audio event listener.
 */
public abstract class AudioServiceCallbackStub implements AudioEventListener {
}

package com.cyvotia.app151983.session;

/**
 * Sends a session, reporting success or failure to the caller.
 */
public interface SessionSender
{
    boolean send();
}

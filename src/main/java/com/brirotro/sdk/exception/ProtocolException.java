package com.brirotro.sdk.exception;

import com.brirotro.sdk.frame.FrameParseException;

/**
 * A frame whose protocol (first byte) the SDK does not know.
 */
public class ProtocolException extends FrameParseException {
    /**
     * Extends FrameParseException, so code that catches unreadable frames catches this too.
     */
    public ProtocolException(String message) {
        super(message);
    }
}

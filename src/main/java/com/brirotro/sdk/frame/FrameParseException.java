package com.brirotro.sdk.frame;

/**
 * A frame from a device could not be read.
 */
public class FrameParseException extends Exception {
    /**
     * A checked exception, so every caller must catch or declare it.
     */
    public FrameParseException(String message) {
        super(message);
    }
}

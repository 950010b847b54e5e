package com.brirotro.sdk.data.packet;

/**
 * The place of a status frame in its second: header (index 0), bodies 1, 2 and 3 (indexes 1, 2
 * and 3 to 15) and the end frame (index 16).
 */
public enum PacketType {
    /**
     * BODY_3 covers indexes 3 to 15, so many frames share it.
     */
    HEADER, BODY_1, BODY_2, BODY_3, END
}

/*
 * Exposes a protocol's printable hex code string and the numeric frame codes it handles.
 */
package com.brirotro.sdk.protocol;

public interface FrameSpec {

  String getHexCode();

  int[] getCodes();
}

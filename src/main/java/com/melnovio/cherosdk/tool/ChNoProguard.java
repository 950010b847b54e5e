package com.melnovio.cherosdk.tool;

/**
 * Marker interface for classes kept out of code shrinking.
 */
public interface ChNoProguard {
	// This interface is for marking the no proguard classes
}

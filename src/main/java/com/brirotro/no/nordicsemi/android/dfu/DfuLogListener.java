package com.brirotro.no.nordicsemi.android.dfu;

/**
 * This listener is used to track logs broadcasted by the DFU Service.
 */
public interface DfuLogListener {

	/**
	 * Logs the given message for the device with given address on given level.
	 *
	 * @param deviceAddress DFU target's device address.
	 * @param level the log level.
	 * @param message the message to be logged.
	 */
	void onLogEvent(final String deviceAddress, final int level, final String message);
}

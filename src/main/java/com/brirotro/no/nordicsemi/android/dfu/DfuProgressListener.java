package com.brirotro.no.nordicsemi.android.dfu;

/**
 * This listener will track progress events from the DFU Service.
 */
public interface DfuProgressListener {

	/**
	 * Method called when connecting to the device.
	 *
	 * @param deviceAddress the target device address.
	 */
	void onDeviceConnecting(final String deviceAddress);

	/**
	 * Method called when device has connected.
	 *
	 * @param deviceAddress the target device address.
	 */
	void onDeviceConnected(final String deviceAddress);

	/**
	 * The DFU process is starting.
	 *
	 * @param deviceAddress the target device address.
	 */
	void onDfuProcessStarting(final String deviceAddress);

	/**
	 * DFU process has started.
	 *
	 * @param deviceAddress the target device address.
	 */
	void onDfuProcessStarted(final String deviceAddress);

	/**
	 * Called during uploading a firmware.
	 *
	 * @param deviceAddress      the target device address.
	 * @param percent            the current progress.
	 * @param speed              the current upload speed.
	 * @param avgSpeed           the average upload speed.
	 * @param currentPart        the index of current part.
	 * @param partsTotal         the number of all upload parts.
	 */
	void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal);

	/**
	 * Event sent when entering the DFU bootloader mode
	 *
	 * @param deviceAddress the target device address.
	 */
	void onEnablingDfuMode(final String deviceAddress);

	/**
	 * Called when an error occurred.
	 *
	 * @param deviceAddress the target device address.
	 * @param error         the error number
	 * @param errorType     the error type
	 * @param message       the error message
	 */
	void onError(final String deviceAddress, final int error, final int errorType, final String message);

	/**
	 * Called when DFU process is aborted.
	 *
	 * @param deviceAddress the target device address.
	 */
	void onDfuAborted(final String deviceAddress);

	/**
	 * Called when the whole process is completed.
	 *
	 * @param deviceAddress the target device address.
	 */
	void onDfuCompleted(final String deviceAddress);

	/**
	 * Called when the device has disconnected.
	 *
	 * @param deviceAddress the target device address.
	 */
	void onDeviceDisconnected(final String deviceAddress);

	/**
	 * Called when disconnecting from the device.
	 */
	void onDeviceDisconnecting(final String deviceAddress);

	/**
	 * Called when validating the firmware by the device.
	 */
	void onFirmwareValidating(final String deviceAddress);
}

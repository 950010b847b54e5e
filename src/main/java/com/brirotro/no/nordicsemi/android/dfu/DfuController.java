package com.brirotro.no.nordicsemi.android.dfu;

/**
 * Interface to control DfuService.
 *
 */
public interface DfuController {

	/**
	 * Pauses the current upload.
	 */
	void pause();

	/**
	 * Resumes the upload if it has been paused.
	 */
	void resume();

	/**
	 * Stops the DFU operation.
	 */
	void abort();
}

/*
 * Callback that DeleteHistoryTask hands to deleteAllHistoryData; it keeps that task and overrides
 * none of the Callback methods.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.Callback;

public class DeleteCallback implements Callback {

	public final DeleteHistoryTask task;

	public DeleteCallback(DeleteHistoryTask task) {
		this.task = task;
	}

}

/*
 * Runnable queued on the master's taskQueue after a full history download; it reaches the master
 * through the paged and count callbacks and deletes all stored history.
 */
package com.brirotro.sdk.device2;

public class DeleteHistoryTask implements Runnable {

	public final PagedHistoryCallback pagedCallback;

	public DeleteHistoryTask(PagedHistoryCallback pagedCallback) {
		this.pagedCallback = pagedCallback;
	}

	@Override
	public void run() {
		pagedCallback.offlineCallback.master.deleteAllHistoryData(pagedCallback.offlineCallback.master.device, new DeleteCallback(this));
	}

}

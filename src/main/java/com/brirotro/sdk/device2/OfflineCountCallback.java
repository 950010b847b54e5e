/*
 * First stage of readHistory, which receives the offline record count. A count of zero or less
 * finishes with an empty map. Otherwise it swaps a PagedHistoryCallback into the master's pending
 * slot and asks the control for the records. An error clears the slot before reaching the caller.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.Callback;

import java.util.HashMap;
import java.util.Map;

public class OfflineCountCallback implements Callback {

	public final Bp5sDeviceMaster master;
	public final Callback callback;
	public final boolean deleteHistory;

	public OfflineCountCallback(Bp5sDeviceMaster master, Callback callback, boolean deleteHistory) {
		this.master = master;
		this.callback = callback;
		this.deleteHistory = deleteHistory;
	}

	@Override
	public void onComplete(Map<String, Object> data) {
		int offlineNum = (int) data.get("offlineNum");
		if (offlineNum <= 0) {
			// The caller's onComplete runs while this object is still pending, so any command
			// started inside it is refused as busy.
			callback.onComplete(new HashMap<>());
			master.pendingCallback = null;
		} else {
			// One-element array so the paged callback can keep a running total across batches.
			final int[] currentCount = {0};
			master.pendingCallback = new PagedHistoryCallback(this, currentCount, offlineNum);
			Bp5sDeviceMaster.getControl(master).getOfflineData();
		}
	}

	@Override
	public void onError(int code, String message) {
		master.pendingCallback = null;
		callback.onError(code, message);
	}

}

/*
 * Second stage of readHistory, called once for each history batch. It keeps a running total and
 * sends each batch to the caller with its progress figures. After the last batch it frees the
 * master's pending slot and, if deletion was requested, queues a DeleteHistoryTask.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PagedHistoryCallback implements Callback {

	public final OfflineCountCallback offlineCallback;
	public final int[] currentCount;
	public final int offlineNum;

	public PagedHistoryCallback(OfflineCountCallback offlineCallback, int[] currentCount, int offlineNum) {
		this.offlineCallback = offlineCallback;
		this.currentCount = currentCount;
		this.offlineNum = offlineNum;
	}

	@Override
	public void onComplete(Map<String, Object> data) {
		ArrayList records = (ArrayList) data.get("data");
		currentCount[0] += records.size();
		Map map = new HashMap();
		map.put("totalCount", offlineNum);
		map.put("currentCount", currentCount[0]);
		// Integer percent truncated: 3 of 8 records gives 3 / 8.0 * 100 = 37.5, which becomes 37.
		map.put("progress", (int) (currentCount[0] / (offlineNum * 1.0) * 100));
		map.put("data", records);
		VitalLog.d(Bp5sDeviceMaster.LOG_TAG, LogCommon.getPrefix(offlineCallback.master.device, offlineCallback.master) + ", " + GSON.toJson(map));
		offlineCallback.callback.onComplete(map);
		// The slot is cleared only after the caller's final onComplete. The delete is queued
		// rather than called here, so it runs on the io thread with the slot already empty and
		// deleteAllHistoryData is not refused.
		if (currentCount[0] >= offlineNum) {
			offlineCallback.master.pendingCallback = null;
			if (!offlineCallback.deleteHistory) {
				return;
			}
			offlineCallback.master.taskQueue.onNext(new DeleteHistoryTask(this));
		}
	}

	@Override
	public void onError(int code, String message) {
		offlineCallback.callback.onError(code, message);
		offlineCallback.master.pendingCallback = null;
	}

}

/*
 * Runs one BLE scan for a ScanWrapper's options and listener, funnelling start and stop through
 * messages on the given handler's looper. startScan and stopScanning only post messages;
 * handleMessage runs the runtime check, builds settings and filters, arms a timeout, takes a
 * partial wake lock, starts the compat scanner and subscribes to Bluetooth state events. Each
 * result goes both to the ScanEventPoster, which calls the listener, and to BleScanManager. Stop,
 * timeout, scan failure, Bluetooth off, a start exception and destroy all end through
 * stopScanningQuiet followed by releaseCPULock, and the poster is told onStop or onError depending
 * on the path. mScanning is true from a successful start until the next quiet stop.
 */
package com.brirotro.sdk.common.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.PowerManager;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.event.BluetoothStateEvent;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体扫描的任务
 */
public class ScanTask implements Handler.Callback {

	public static final String TAG = "ScanTask";
	/**
	 * Message ids used only inside this task's own handler; timeout and explicit stop take the
	 * same branch in handleMessage.
	 */
	private static final int MSG_SCAN_TIMEOUT = 0x2018;
	private static final int MSG_SCAN_START   = 0x2019;
	private static final int MSG_SCAN_STOP    = 0x2020;

	private final Context              mContext;
	private       Handler              mHandler;
	private       ScanWrapper          mWrapper;
	private       ScanCallback         mScanCallback;
	private       ScanEventPoster      poster;
	private       BleScanManager       bleScanManager;
	private       PowerManager         powerManager;
	PowerManager.WakeLock wakeLock;

	// true 已经扫描了；false 没在扫描
	private volatile boolean mScanning = false;


	public ScanTask(Context context, Handler handler, ScanWrapper wrapper, BleScanManager bleScanManager) {
		mContext = context.getApplicationContext();
		// A separate Handler on the caller's looper with this as callback, so every start and stop
		// runs on that thread, and removeCallbacksAndMessages(null) clears only this task's
		// messages, not others queued on the shared looper.
		mHandler = new Handler(handler.getLooper(), this);
		mWrapper = wrapper;
		this.bleScanManager = bleScanManager;
		powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

		poster = new ScanEventPoster();
		// All listener notifications (start, stop, error, results) go through this poster.
		poster.registerCallback(mWrapper.listener);

		mScanCallback = new ScanCallback() {

			/**
			 * Callback when a BLE advertisement has been found.
			 *
			 * @param callbackType Determines how this callback was triggered. Could be one of
			 *                     {@link ScanSettings#CALLBACK_TYPE_ALL_MATCHES},
			 *                     {@link ScanSettings#CALLBACK_TYPE_FIRST_MATCH} or
			 *                     {@link ScanSettings#CALLBACK_TYPE_MATCH_LOST}
			 * @param scanResult   A Bluetooth LE scan result.
			 */
			@Override
			public void onScanResult(int callbackType, ScanResult scanResult) {
				// Results without a scan record are dropped before reaching the poster or the
				// manager.
				if (scanResult.getScanRecord() != null) {
					poster.onScanResult(scanResult);
					bleScanManager.onDeviceScan(scanResult);
				}
			}

			/**
			 * Callback when batch results are delivered.
			 *
			 * @param results List of scan results that are previously scanned.
			 */
			@Override
			public void onBatchScanResults(List<ScanResult> results) {
				// With a report delay set below, results arrive here in batches; each one is
				// forwarded the same way as a single result.
				for (int i = 0; i < results.size(); i++) {
					poster.onScanResult(results.get(i));
					bleScanManager.onDeviceScan(results.get(i));
				}
			}

			/**
			 * Callback when scan could not be started.
			 *
			 * @param errorCode Error code (one of SCAN_FAILED_*) for scan failure.
			 */
			@Override
			public void onScanFailed(int errorCode) {
				// Order matters: scanning state is cleared and the manager told before the
				// listener sees the error, and the wake lock is freed last.
				stopScanningQuiet();
				// The identity hash tags which listener the message belongs to when several tasks
				// log at once.
				poster.onError(errorCode, "scan error, reason = " + getScanErrorMsg(errorCode) + ", listener = " + System.identityHashCode(mWrapper.listener));
				releaseCPULock();
			}
		};
	}


	/**
	 * 获取扫描错误信息
	 */
	private String getScanErrorMsg(int errorCode) {
		// Maps the scanner's failure codes 1 to 6 to readable names; any other code, for example
		// 9, becomes "UNKNOWN(9)".
		switch (errorCode) {
			case 1:
				return "ALREADY_STARTED";

			case 2:
				return "APPLICATION_REGISTRATION_FAILED";

			case 3:
				return "INTERNAL_ERROR";

			case 4:
				return "FEATURE_UNSUPPORTED";

			case 5:
				return "OUT_OF_HARDWARE_RESOURCES";

			case 6:
				return "SCANNING_TOO_FREQUENTLY";

			default:
				return "UNKNOWN(" + errorCode + ")";
		}
	}


	/**
	 * 具体执行扫描的逻辑
	 */
	public void startScan() {

		// A start while already scanning is ignored, so the listener gets no second onStart.
		if (mScanning) {
			if (mWrapper.options.getEnableLog()) {
				VitalLog.i("scan is running, listener = " + System.identityHashCode(mWrapper.listener));
			}
			return;
		}
		mHandler.sendEmptyMessage(MSG_SCAN_START);
	}


	/**
	 * 具体结束扫描的逻辑
	 */
	public void stopScanning() {
		if (!mScanning) {
			if (mWrapper.options.getEnableLog()) {
				VitalLog.i("scan is not running, listener = " + System.identityHashCode(mWrapper.listener));
			}
			return;
		}
		mHandler.sendEmptyMessage(MSG_SCAN_STOP);
	}


	/**
	 * 结束扫描，不通知监听者 onStop
	 */
	private void stopScanningQuiet() {
		// Unregistering from the event bus happens even when no scan is running, so a task that
		// never started or already stopped stops receiving Bluetooth state events.
		try {
			EventBusHelper.unregister(this);
			if (!mScanning) {
				return;
			}
			// Drops the pending timeout so it cannot fire a second stop after this one.
			mHandler.removeCallbacksAndMessages(null);
			BluetoothLeScannerCompat.getScanner().stopScan(mScanCallback);

			mScanning = false;
			bleScanManager.onScanStop(mWrapper);

		} catch (Exception e) {
			VitalLog.e(TAG, e.getMessage());
		}
	}


	/**
	 * isHeld is checked because the lock was acquired with a timeout and may already have lapsed;
	 * nulling it lets the next start create a fresh lock.
	 */
	private void releaseCPULock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}


	/**
	 * Receives events only between the register at start and the unregister in stopScanningQuiet.
	 */
	@Subscribe
	public void onBluetoothStateChange(BluetoothStateEvent event) {
		// Bluetooth turning off ends the scan as an error rather than through onStop.
		if (event.state == BluetoothAdapter.STATE_OFF) {
			//扫描期间，蓝牙关闭
			stopScanningQuiet();
			poster.onError(BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth close");
			releaseCPULock();
		}
	}


	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

			// 扫描结束
			case MSG_SCAN_TIMEOUT:
			// Timeout and explicit stop both report onStop to the listener, unlike the error
			// paths.
			case MSG_SCAN_STOP:
				stopScanningQuiet();
				poster.onStop();
				releaseCPULock();
				break;

			// 开始扫描
			case MSG_SCAN_START:

				// 蓝牙相关检查
				int bluetoothRuntimeCode = BleRuntimeChecker.checkBleRuntime(mContext);
				// A failing runtime code aborts the start and is reported to the listener.
				if (bluetoothRuntimeCode != 0) {
					poster.onError(bluetoothRuntimeCode, "runtime checking not pass, code = " + bluetoothRuntimeCode + ", listener = " + System.identityHashCode(mWrapper.listener));
					return false;
				}

				BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

				// A 20 ms report delay with hardware batching off makes the compat scanner deliver
				// results through onBatchScanResults in short batches.
				ScanSettings scanSettings = new ScanSettings.Builder()
						.setLegacy(false)
						.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
						.setReportDelay(20)
						.setUseHardwareBatchingIfSupported(false)
						.build();

				List<ScanFilter> scanFilters = new ArrayList<>();
				ScanOptions.Filter[] filters = mWrapper.options.getScanFilter();
				if (filters != null) {
					for (ScanOptions.Filter filter : filters) {
						scanFilters.add(toScanFilter(filter));
					}
				} else {
					// With no configured filters, one empty filter is used, which places no
					// constraint and so matches every advertisement.
					scanFilters.add(new ScanFilter.Builder().build());
				}

				try {
					long scanTimeout = mWrapper.options.getScanTimeout();
					//定义扫描超时
					mHandler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, scanTimeout);

					wakeLock = powerManager.newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK,
                            "MyScan::" + System.currentTimeMillis());
					// The lock is bounded at twice the scan timeout, for example 10000 ms gives at
					// most 20000 ms, so it cannot outlive the scan indefinitely.
					wakeLock.acquire(scanTimeout * 2);

					// Stopping the same callback first clears any earlier registration of it, so
					// the start is not refused as ALREADY_STARTED.
					scanner.stopScan(mScanCallback);
					scanner.startScan(scanFilters, scanSettings, mScanCallback);
					EventBusHelper.register(this);

					// Set only after the scanner and event bus calls succeed, so a failed start
					// leaves the task marked as not scanning.
					mScanning = true;
					poster.onStart();

				} catch (Exception e) {
					if (mWrapper.options.getEnableLog()) {
						VitalLog.e(true, true, TAG, e, "scan error, listener = " + System.identityHashCode(mWrapper.listener));
					}
					mHandler.removeMessages(MSG_SCAN_TIMEOUT);
					stopScanningQuiet();
					poster.onError(3001, "scan error: " + e.getMessage());
					releaseCPULock();
				}
				break;
		}
		// Returning false lets the Handler's own handleMessage run afterwards; the handler built
		// in the constructor does not override it.
		return false;
	}


	/**
	 * Converts one option filter to a scanner filter: empty service UUID or mask strings become
	 * null and leave that criterion unset, service data is added only when its UUID is non-empty,
	 * and manufacturer data is always passed through.
	 */
	private ScanFilter toScanFilter(ScanOptions.Filter filter) {
		ScanFilter.Builder builder = new ScanFilter.Builder()
				.setDeviceName(filter.deviceName)
				.setDeviceAddress(filter.deviceAddress);
		builder.setServiceUuid(
				StringUtils.isEmpty(filter.serviceUuid) ? null : ParcelUuid.fromString(filter.serviceUuid),
				StringUtils.isEmpty(filter.serviceUuidMask) ? null : ParcelUuid.fromString(filter.serviceUuidMask)
		);
		if (!StringUtils.isEmpty(filter.serviceDataUuid)) {
			builder.setServiceData(ParcelUuid.fromString(filter.serviceDataUuid),
					filter.serviceData,
					filter.serviceDataMask);
		}
		builder.setManufacturerData(
				filter.manufacturerId,
				filter.manufacturerData,
				filter.manufacturerDataMask);
		return builder.build();
	}


	/**
	 * 供外部调用
	 */
	public void destroy() {
		// Stops without calling onStop on the listener, then frees the wake lock.
		stopScanningQuiet();
		releaseCPULock();
	}
}

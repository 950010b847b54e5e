/*
 * Runs one process-wide BLE scan and forwards patch results to a ChMsgCallback built from the
 * handler of the latest start(). start() swaps the callback, calls startScan only when no scan is
 * running and re-arms the timeout. stop(), the timeout and a scan failure each clear mScanning and
 * the pending timeout, so start and stop may be called again in any order. Both public methods
 * lock the singleton.
 */
package com.melnovio.cherosdk.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melnovio.cherosdk.ChMsgCallback;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.tool.ChNoProguard;
import com.melnovio.cherosdk.tool.CrLog;
import com.melnovio.cherosdk.tool.CrPatchUtils;

/*
 * 功能:扫描贴片
 *
 * 注意:
 *      1.扫描结果经CrPatchUtils识别为贴片后以MSG_SCAN_RESULT发给start()传入的Handler
 *      2.timeout <= 0 时一直扫描直到stop()
 */
public class CrScanManager implements ChNoProguard {

    private static CrScanManager sInstance;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    /**
     * The timer is on the main looper, so the timeout's stop() runs on the main thread whichever
     * thread called start().
     */
    private final Handler mTimer = new Handler(Looper.getMainLooper());
    private ChMsgCallback mCallback;
    private boolean mScanning;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            // Only results for which CrPatchUtils returns a ChScanResult are forwarded; the rest
            // are dropped.
            ChScanResult patch = CrPatchUtils.createPatchData(mContext, new ScanResult(result));
            if (patch != null && mCallback != null) {
                mCallback.onScanResult(patch);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            CrLog.e("scan failed: " + errorCode);
            mScanning = false;
            mTimer.removeCallbacks(mTimeout);
            if (mCallback != null) {
                mCallback.onScanFail(errorCode);
            }
        }
    };

    private CrScanManager(Context context) {
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized CrScanManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrScanManager(context);
        }
        return sInstance;
    }

    /*
     * 作用:开始扫描
     * 参数:timeout -- 扫描时长(毫秒)
     *     handler -- 接收扫描消息的Handler
     */
    public synchronized void start(long timeout, Handler handler) {
        mCallback = new ChMsgCallback(handler);
        // When there is no adapter or Bluetooth is off, the failure goes at once to the new
        // callback and no scan state changes.
        BluetoothLeScanner scanner = mAdapter == null || !mAdapter.isEnabled() ? null : mAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            mCallback.onScanFail(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        // Each start() restarts the countdown: start(10000) followed two seconds later by
        // start(5000) stops the scan 5 s after the second call.
        mTimer.removeCallbacks(mTimeout);
        // A start() during a running scan neither calls startScan again nor repeats onScanStart.
        // It only swaps the handler and the timer.
        if (!mScanning) {
            mScanning = true;
            scanner.startScan(mScanCallback);
            mCallback.onScanStart();
        }
        if (timeout > 0) {
            mTimer.postDelayed(mTimeout, timeout);
        }
    }

    /*
     * 作用:停止扫描
     */
    public synchronized void stop() {
        mTimer.removeCallbacks(mTimeout);
        if (!mScanning) {
            return;
        }
        mScanning = false;
        // mAdapter is non-null here, because mScanning is set only after start() has checked it.
        // With Bluetooth off the scanner is null and stopScan is skipped, but onScanStop is still
        // reported.
        BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
        if (mCallback != null) {
            mCallback.onScanStop();
        }
    }
}

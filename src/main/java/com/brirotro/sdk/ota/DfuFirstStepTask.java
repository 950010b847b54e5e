/*
 * Drives a two-stage update: it sends command 1007 to the connected device and waits for that
 * device to disconnect. It then scans for a peer whose address is the device id plus one, and
 * starts the DFU service against that peer. A 30 second handler timeout is armed once the command
 * succeeds and cleared when the peer is found. The run ends through fail on a rejected file name,
 * a command error, that timeout, or a 15 second scan that finishes without a match. Disconnect
 * events arrive over the event bus, so the inherited start must register the task first.
 */
package com.brirotro.sdk.ota;

import android.content.Context;
import android.os.Message;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanManager;
import com.brirotro.sdk.common.ble.scan.ScanEventPoster;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.event.ConnectEvent;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Map;

public class DfuFirstStepTask extends OtaTaskBase {

    public DfuFirstStepTask(Context mContext, Device mDevice) {
        super(mContext, mDevice);
        // Targets the address one above the device id, for example AA:BB:CC:DD:EE:FF gives
        // AA:BB:CC:DD:EF:00. TAG2 becomes the target name handed to the DFU initiator and shown in
        // log prefixes.
        otaMac = nextMacAddress(device.getId());
        otaName = TAG2;
    }

    /**
     * The only message acted on is TIMEOUT_MSG, posted 30 seconds after the command completes. It
     * fails the run with 4025 unless the scan listener has removed it first; the message still
     * goes on to the base, which returns false.
     */
    @Override public boolean handleMessage(Message msg) {
        if (msg.what == TIMEOUT_MSG) {
            int errorCode = 4025;
            String errorMsg = "can not access the OTA device";
            fail(errorCode, errorMsg);
        }
        return super.handleMessage(msg);
    }

    @Subscribe
    public void onConnectStateChange(ConnectEvent connectEvent) {
        // Only a disconnect of the original device id starts the scan; events for other devices or
        // other states are ignored.
        if (connectEvent != null &&
            connectEvent.device.getAddress().equalsIgnoreCase(device.getId()) &&
            "ON_DISCONNECTED".equalsIgnoreCase(connectEvent.state)
        ) {
            startScan2();
        }
    }


    @Override
    public boolean isFileSupported() {
        // Passes when any of three name patterns accepts the file, each requiring a .zip suffix.
        // The first two want a dotted version number after a known prefix; the third wants the
        // fixed ota_first_step_BLE4.1_to_4.2 name after an optional run of V, B, L and underscore
        // characters.
        return OTAManager.matchPatter("^(VV310|bootloader|vitalscout)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$", firmwareFile.getName()) ||
            OTAManager.matchPatter("^(VV330|VV3xx|VV_BL|BLACK_GOLD)_(BL|FW|project)_(v|V)*([1].\\d+.\\d+(\\.|\\d+)*).*?\\.zip$", firmwareFile.getName()) ||
            OTAManager.matchPatter("^[VV_BL_]*(ota_first_step)_BLE4.1_to_4.2\\.zip$", firmwareFile.getName());
    }


    @Override public void startOtaTransfer() {
        if (checkFile && !isFileSupported()) {
            int errorCode = 4039;
            String errorMessage = "not supported file: " + firmwareFile.getName();
            fail(errorCode, errorMessage);
            return;
        }
        // Registers for DFU progress before the command is sent, so callbacks from the later DFU
        // run reach this task.
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());

        // ota 提示重启
        CommandRequest request = new CommandRequest.Builder()
            .setType(1007)
            .setTimeout(5000)
            .build();
        // Command type 1007 with a 5 second timeout. An error from it ends the run, while
        // completion only arms the wait for the disconnect and the scan.
        VitalClient.getInstance().execute(device, request, new Callback() {
            @Override public void onStart() {
            }

            @Override public void onError(int errorCode, String errorMsg) {
                fail(errorCode, errorMsg);
            }

            @Override public void onComplete(Map<String, Object> data) {
                // 启动 30秒 超时机制
                VitalLog.d(TAG, LogCommon.getPrefix(device) + ", " + getTaskType() + ", ota request complete, start timeout");
                handler.sendEmptyMessageDelayed(TIMEOUT_MSG, 30 * 1000L);
            }
        });
    }

    /**
     * found records whether onScanResult matched during the current scan; onStart resets it so
     * onStop can tell a match from a scan that ran out.
     */
    public BleScanListener scanListener = new ScanEventPoster() {
        public boolean found = false;

        @Override
        public void onScanResult(ScanResult result) {
            if (result.getDevice().getAddress().equalsIgnoreCase(otaMac)) {
                // found device
                VitalLog.d(TAG, LogCommon.getPrefix(device) + ", " + getTaskType() + ", found device " + otaMac + ", start OTA service");
                found = true;
                // 因为已经 found 设备, 所以移除超时机制的回调
                DfuFirstStepTask.this.handler.removeCallbacksAndMessages(null);
                BleScanManager.getInstance(context).stopScanning(this);
                // start OTA
                startDfuService();
            }
        }

        @Override public void onStart() {
            found = false;
        }

        @Override public void onStop() {
            if (!found) {
                // not found
                fail(4025, "can not found OTA device: " + TAG2 + "(" + otaMac + ")");
            }
        }
    };


    /**
     * Scans for at most 15 seconds; an exception from the scan manager fails the run with 3001
     * instead of propagating.
     */
    public final void startScan2() {
        try {
            BleScanManager manager = BleScanManager.getInstance(context);
            ScanOptions options = new ScanOptions.Builder()
                .setTimeout(15 * 1000)
                .build();
            manager.startScan(options, scanListener);
            VitalLog.d(TAG, LogCommon.getPrefix(device) + ", " + getTaskType() + ", ota start scan device: " + otaMac);
        } catch (Exception e) {
            VitalLog.e(LogCommon.getPrefix(device) + ", " + getTaskType() + e);
            int errorCode = 3001;
            String errorMsg = "Scan on Error: " + e.getMessage();
            fail(errorCode, errorMsg);
        }
    }

    @Override
    public String getTaskType() {
        return "VV310_330_BLE41_to_BLE41";
    }
}

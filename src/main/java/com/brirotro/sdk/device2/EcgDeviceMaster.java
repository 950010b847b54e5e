/*
 * Drives one ECG patch over BLE. It runs the connection handshake as a chain of device commands,
 * routes notification bytes to a model-specific stream controller, and keeps battery, patch status
 * and sampling settings in device extras. Each step queues a command and starts the next step from
 * its success callback, so the order is fixed: RSSI, device info, version, notifications (after
 * MTU on VV330_1 and VV330_2), serial number, state, channel, product type, temperature
 * calibration, data ack number, patch status, clock sync, optional sampling start, then stream
 * configure. Fatal errors release the connection and report onError, while some error codes are
 * tolerated so the chain continues. ConnectStepTask and ConnectFinishTask then finish on the main
 * handler, and destroy() tears down config, dispatcher and stream controller.
 */
package com.brirotro.sdk.device2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.CommandDispatcher;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.cloudevent.CloudEventStore;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.NotifyRequest;
import com.brirotro.sdk.common.ble.connect.request.ReadRemoteRssi;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.stream.posture.PostureCalibrationHelper;
import com.brirotro.sdk.device.vv330.DataStreamConfig;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.device.vv330.helper.VitalHelper;
import com.brirotro.sdk.events.PatchEvents;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.parser.DataParser;
import com.brirotro.sdk.protocol.AbsProtocol;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.command2.SetTimeZoneCommand;
import com.brirotro.sdk.streaming.StreamController;
import com.brirotro.sdk.streaming.Vv310StreamController;
import com.brirotro.sdk.streaming.Vv330StreamController;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.utils.MapUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EcgDeviceMaster extends DeviceConnection implements BleConnectListener, BleController.CharacteristicChangedCallback {

    public static final String ecgLogTag = "DeviceMaster_ECG";
    /**
     * Latest battery reading, set by updateBatteryInfo and put into every newDataMap(); it is null
     * until the first reading.
     */
    public BatteryInfo batteryInfo;
    /**
     * Created only once the patch status command succeeds during connect, and cleared by
     * destroy(). While it is null, getDataStreamMode reports None and setDataStreamMode fails with
     * 3210.
     */
    public DataStreamConfig dataStreamConfig;
    /**
     * Set from the patch status command during connect and from PatchStatusEvent;
     * updateBatteryInfo keeps its batteryInfo in step with the field here.
     */
    public com.brirotro.sdk.model.PatchStatusInfo patchStatusInfo;
    /**
     * Armed by EcgReceiveListener when the flash remainder exceeds 30 and cleared when it reaches
     * 0, so one FlashClear event is recorded per fill.
     */
    public boolean flashNearlyFull;

    /**
     * Receives the stream controller's parsed output and is handed to whichever controller
     * initStreamController creates.
     */
    public DataReceiveListener dataReceiveListener3 = new EcgReceiveListener(this);

    /**
     * Chosen by model in initStreamController, then released and nulled by destroy. Several
     * methods check it for null because data and events can arrive before streaming starts or
     * after teardown.
     */
    public StreamController streamController;
    /**
     * Set together with calibrationType by startCalibration; clearCalibrating resets only this
     * flag.
     */
    public boolean calibrating;
    public PostureCalibrationHelper.CalibrationType calibrationType;
    /**
     * Wall-clock time of the last data delivered to EcgReceiveListener; LeadOffCheckTask measures
     * its 100 second silence window from it.
     */
    public long lastReceiveTime;

    /**
     * Set during patch status handling, possibly cleared by connectWithCompensation, then passed
     * to the stream controller in startStreamAfterConnect.
     */
    public Boolean needTempCompensation;

    /**
     * Holds the queue that handleCommand fills; handleBytes passes its current call to the stream
     * controller with each notification.
     */
    public CommandDispatcher commandDispatcher;
    public CommandFactory commandFactory;


    public EcgDeviceMaster(Context context, DeviceHub deviceHub, Device device) {
        super(context, deviceHub, device);
        commandDispatcher = new CommandDispatcher();
        commandFactory = new CommandFactory();
    }

    /**
     * Creates the controller once and keeps it on later calls. Device serial info is initialized
     * before the model check. VV310 gets its own controller and every other model gets the VV330
     * controller.
     */
    public void initStreamController() {
        if (streamController == null) {
            DeviceInfoUtils.initVVDeviceSN(device);
            if (DeviceInfoUtils.isVV310(device)) {
                streamController = new Vv310StreamController(this, device, dataReceiveListener3);
            } else {
                streamController = new Vv330StreamController(this, device, dataReceiveListener3);
            }
        }
    }

    public StreamController getStreamController() {
        return streamController;
    }

    /**
     * Delegates to the stream controller, so it needs initStreamController to have run and destroy
     * not to have run.
     */
    public DataParser getDataParser() {
        return streamController.getDataParser();
    }


    public DataStreamConfig getDataStreamConfig() {
        return dataStreamConfig;
    }


    /**
     * Reports None whenever no config exists, that is before the patch status step of connect or
     * after destroy.
     */
    public DataStreamMode getDataStreamMode() {
        if (dataStreamConfig == null) {
            return DataStreamMode.None;
        } else {
            return dataStreamConfig.getDataStreamMode();
        }
    }

    public static final String temperatureCompensationKey = "key_temperature_compensation_pre";

    /**
     * Namespaces the stored compensation per device, e.g. device id X gives the key
     * X_key_temperature_compensation_pre.
     */
    public final String temperatureCompensationKey() {
        return device.getId() + "_" + temperatureCompensationKey;
    }

    public PatchStatusInfo getPatchStatusInfo() {
        return patchStatusInfo;
    }


    public PostureCalibrationHelper.CalibrationType getCalibrationType() {
        return calibrationType;
    }


    /**
     * Reads the default persistent key-value store and returns 0 when putTemperatureCompensation
     * never stored a value for this device.
     */
    public float getTemperatureCompensation() {
        return VivaLINKMMKV.defaultMMKV().getFloat(temperatureCompensationKey(), 0f);
    }


    /**
     * Returns true whether or not a controller existed to reset.
     */
    public boolean resetStream() {
        if (streamController != null) {
            streamController.reset();
        }
        return true;
    }

    public boolean isCalibrating() {
        return calibrating;
    }


    /**
     * Runs from notifyDeviceReady. Firmware older than 3.0.0.0017 returns at once; newer firmware
     * reads the sensor config and writes the phone's zone only when it differs. Per the log text,
     * the sensor restarts after a write.
     */
    public final void syncTimeZone() {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        if (VersionUtils.compareVersion(fwVersion, "3.0.0.0017") < 0) {
            return;
        }
        requestSensorConfig(new Callback() {
            @Override
            public void onComplete(Map<String, Object> obj) {
                // Phone offset in seconds including daylight saving, e.g. UTC+8 with no DST gives
                // (28800000 + 0) / 1000 = 28800.
                Calendar calendar = Calendar.getInstance();
                int offset = (int) (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
                offset = offset / 1000;
                // Firmware below 3.0.0.0021 compares and sends whole hours; newer firmware uses
                // seconds.
                if (VersionUtils.compareVersion(fwVersion, "3.0.0.0021") < 0) {
                    // A missing value reads as 8, so a phone at UTC+8 sends nothing in that case.
                    int uTCTimeZone = MapUtils.parserMapValue(obj, "timeZone", Integer.class, 8);
                    // Integer division drops fractions: 28800 / 3600 = 8, but a UTC+5:30 offset of
                    // 19800 gives 5.
                    int timeZone = offset / 3600;

                    if (uTCTimeZone != timeZone) {
                        VitalLog.w(ecgLogTag, LogCommon.getPrefix(device) + ", patch timeZone = " + uTCTimeZone + ", mobile timeZone = " + timeZone);
                        sendTimeZone(timeZone, new Callback() {
                            @Override
                            public void onComplete(Map<String, Object> map) {
                                VitalLog.w(ecgLogTag, LogCommon.getPrefix(device) + ", time zone sync finish, sensor will restart now");
                            }
                        });
                    }
                } else {
                    // A missing value reads as 28800 seconds, matching the hour branch's default
                    // of 8.
                    int timeZoneOffset = MapUtils.parserMapValue(obj, "timeZoneOffset", Integer.class, 28800);
                    if (timeZoneOffset == offset) {
                        return;
                    }
                    VitalLog.w(ecgLogTag, LogCommon.getPrefix(device) + ", patch timeZone offset = " + timeZoneOffset + ", mobile timeZone offset = " + offset);
                    sendTimeZone(offset, new Callback() {
                        @Override
                        public void onComplete(Map<String, Object> map) {
                            VitalLog.w(ecgLogTag, LogCommon.getPrefix(device) + ", time zone sync finish, sensor will restart now");
                        }
                    });
                }
            }
        });
    }

    public void clearCalibrating() {
        calibrating = false;
    }

    @Override
    public void releaseConnection() {
        destroy();
    }

    @Subscribe
    public void onDataModeChange(DataStreamConfig.DataModeChangeEvent event) {
        if (!event.device.equals(device)) {
            return;
        }
        if (DeviceInfoUtils.isVV33_2(device)) {
            setAutoAck(false);
        }
        if (event.preMode == DataStreamMode.None) {
            sendDataAck(1);
        }
    }

    @Override
    @Subscribe
    public void onInitProfileEvent(DeviceConnection.InitProfileEvent event) {
        super.onInitProfileEvent(event);
        if (!device.equals(event.device)) {
            return;
        }
        if (streamController != null) {
            streamController.setProfile(profile);
        }
    }

    @Subscribe
    public void onPatchStatusInfo(PatchEvents.PatchStatusEvent event) {
        if (!event.device.equals(device)) {
            return;
        }
        this.patchStatusInfo = event.patchStatusInfo;
        updatePatchStatus(patchStatusInfo);
    }

    @Override
    public void connectDevice2(final BluetoothConnectListener listener, final BleConnectOptions options) {
        // Every connect command here uses a 3000 ms timeout.
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1018).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> params) {
                Map<String, Object> map = new HashMap(params);
                DeviceModel model = DeviceInfoUtils.getModelFromVivalinkEcgDeviceInfo(map);
                device.setModel(model);
                Map<String, Object> extraInfoMap = new LinkedHashMap();
                extraInfoMap.put("model", model);
                extraInfoMap.put("productType", 0);
                extraInfoMap.put("ecgSamplingFrequency", DeviceInfoUtils.getEcgSFFromDeviceAttributeTable(map));
                extraInfoMap.put("magnification", DeviceInfoUtils.getMagnification(map));
                extraInfoMap.put("encryption", DeviceInfoUtils.isEncryption(map));
                extraInfoMap.put("manufacturer", DeviceInfoUtils.getManufacturer(map));
                extraInfoMap.put("hasHR", DeviceInfoUtils.hasHR(map));
                if (!DeviceInfoUtils.isVV330_1(model)) {
                    extraInfoMap.put("accSamplingFrequency", DeviceInfoUtils.getAccSFFromDeviceAttributeTable(map));
                }

                extraInfoMap.put("accSamplingAccuracy", DeviceInfoUtils.getAccSamplingAccuracy(map));
                device.putExtras(extraInfoMap);
                requestVersionInfo(listener, options);
            }

            public void onError(int code, String msg) {
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }

            }
        });
        // Queues the command and returns; the chain resumes only inside the callback.
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Asks for a 517-byte MTU. On success, or on code 3209 where the log says MTU stays at 23, it
     * starts streaming and then enables notifications.
     */
    public void requestMtu(final BluetoothConnectListener listener, final BleConnectOptions options) {
        requestMtu(517, new Callback() {
            public void onComplete(Map<String, Object> params) {
                startStreaming(listener, options);
                enableNotify(listener, options);
            }

            public void onError(int code, String msg) {
                if (code == 3209) {
                    VitalLog.w("not support requestMtu request, mtu set to 23");
                    startStreaming(listener, options);
                    enableNotify(listener, options);
                }

            }
        }, false);
    }

    /**
     * Registers this object for characteristic data under the device id, creates the controller if
     * needed and starts it.
     */
    private void startStreaming(BluetoothConnectListener listener, BleConnectOptions options) {
        EcgDeviceMaster.this.bleClient.addDataListener(EcgDeviceMaster.this.device.getId(), (BleController.CharacteristicChangedCallback) EcgDeviceMaster.this);
        EcgDeviceMaster.this.initStreamController();
        if (EcgDeviceMaster.this.streamController != null) {
            EcgDeviceMaster.this.streamController.start();
        }

    }

    /**
     * Enables the ECG notify characteristic. Completion reports onEnableNotify and moves to
     * requestSerialNumber whatever the success flag says; only onError releases the connection.
     */
    public void enableNotify(final BluetoothConnectListener listener, final BleConnectOptions options) {
        EcgDeviceMaster.this.enableNotification(new NotifyRequest.NotifyChangeListener() {
            public void onComplete(boolean success) {
                if (listener != null) {
                    listener.onEnableNotify(EcgDeviceMaster.this.device);
                }

                VitalLog.i("BluetoothConnectListener#onEnableNotify()");
                requestSerialNumber(listener, options);
            }

            public void onError(int code, String msg) {
                EcgDeviceMaster.this.releaseConnection();
                if (listener != null) {
                    listener.onError(EcgDeviceMaster.this.device, code, msg);
                }

            }
        });
    }


    /**
     * Command 1023 stores accChipTempCalibration, 0 if absent. Codes 4024 and 4026 store 0 and
     * continue to requestDataAckNumber; other errors release and report.
     */
    public final void requestTempCalibration(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1023).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> dataMap) {
                int calibration = MapUtils.parserMapValue(dataMap, "calibration", Integer.class, 0);
                device.putExtraInfo("accChipTempCalibration", calibration);
                requestDataAckNumber(listener, options);
            }

            public void onError(int code, String msg) {
                if (code != 4024 && code != 4026) {
                    releaseConnection();
                    if (listener != null) {
                        listener.onError(device, code, msg);
                    }

                } else {
                    device.putExtraInfo("accChipTempCalibration", 0);
                    requestDataAckNumber(listener, options);
                }
            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Command 2030 stores productType, 0 if absent, then calls requestTempCalibration. Codes 4024
     * and 4026 store 0 and continue; other errors end the connect.
     */
    public final void requestProductType(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(2030).setTimeout(3000L).build();
        RealCommand command = this.commandFactory.createCommand(this.device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> dataMap) {
                int productType = MapUtils.parserMapValue(dataMap, "productType", Integer.class, 0);
                device.putExtraInfo("productType", productType);
                requestTempCalibration(listener, options);
            }

            public void onError(int code, String msg) {
                if (code != 4024 && code != 4026) {
                    releaseConnection();
                    if (listener != null) {
                        listener.onError(device, code, msg);
                    }
                } else {
                    device.putExtraInfo("productType", 0);
                    requestTempCalibration(listener, options);
                }

            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Command 1016 stores firmware and hardware versions and an sn extra parsed from the device
     * name. Streaming starts before notifications are enabled, so a controller exists when the
     * first bytes arrive.
     */
    public void requestVersionInfo(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1016).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                String fwVersion = (String) outputData.get("fwVersion");
                String hwVersion = (String) outputData.get("hwVersion");
                DeviceInfoUtils.setFwVersion(device, fwVersion);
                DeviceInfoUtils.setHwVersion(device, hwVersion);
                device.putExtraInfo("sn", parseSnFromName(device));
                // Bounds are exclusive: firmware 1.0.9.0010 is relabelled VVBP, while 1.0.9.0001
                // and 1.0.9.0016 keep their model.
                if (!StringUtils.isEmpty(fwVersion) && VersionUtils.compareVersion(fwVersion, "1.0.9.0001") > 0 && VersionUtils.compareVersion(fwVersion, "1.0.9.0016") < 0) {
                    device.setModel(DeviceModel.VVBP);
                }
                startStreaming(listener, options);
                DeviceModel model = device.getModel();
                // The return stops VV330 models from enabling notifications twice, because
                // requestMtu calls enableNotify itself.
                if (model == DeviceModel.VV330_1 || model == DeviceModel.VV330_2) {
                    requestMtu(listener, options);
                    return;
                }
                enableNotify(listener, options);
            }

            public void onError(int code, String msg) {
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }

            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Command 1015. Only a non-empty sn is stored, handed with the hardware version to the stream
     * controller created earlier in startStreaming, and followed by requestDeviceState.
     */
    public void requestSerialNumber(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1015).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                String sn = (String) outputData.get("sn");
                if (!StringUtils.isEmpty(sn)) {
                    device.setSn(sn);
                    setSnAndHw(device.getSn(), DeviceInfoUtils.getHwVersion(device));
                    requestDeviceState(listener, options);
                }

            }

            public void onError(int code, String msg) {
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }

            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Command 1021 stores channelNumber, null if absent, then calls requestProductType. Codes 4024
     * and 4026 skip the extra and continue; other errors end the connect.
     */
    public final void requestChannelNumber(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1021).setTimeout(3000L).build();
        RealCommand command = this.commandFactory.createCommand(this.device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                String channelNumber = MapUtils.parserMapValue(outputData, "channelNumber", String.class, null);
                device.putExtraInfo("channelNumber", channelNumber);
                requestProductType(listener, options);
            }

            public void onError(int code, String msg) {
                if (code != 4024 && code != 4026) {
                    releaseConnection();
                    if (listener != null) {
                        listener.onError(device, code, msg);
                    }

                } else {
                    requestProductType(listener, options);
                }

            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Command 1005. Its output is unused; only success or failure decides whether
     * requestChannelNumber runs.
     */
    public void requestDeviceState(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1005).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                requestChannelNumber(listener, options);
            }

            public void onError(int code, String msg) {
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }

            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Strips one of the two recognised name prefixes, e.g. ECGRec_ followed by ABC123 yields
     * ABC123. Empty or unmatched names give an empty string.
     */
    public final String parseSnFromName(Device device) {
        String name = device.getName();
        if (!StringUtils.isEmpty(name)) {
            if (name.startsWith("Vitalscout_")) {
                return name.substring("Vitalscout_".length());
            }

            if (name.startsWith("ECGRec_")) {
                return name.substring("ECGRec_".length());
            }
        }

        return "";
    }

    public void setPatchStatusInfo(PatchStatusInfo patchStatusInfo) {
        this.patchStatusInfo = patchStatusInfo;
    }

    /**
     * Stores the value under the per-device key that getTemperatureCompensation reads.
     */
    public void putTemperatureCompensation(float amount) {
        VivaLINKMMKV.defaultMMKV().putFloat(temperatureCompensationKey(), amount);
    }


    /**
     * Command 1001 reads the device's data number and, truncated to int, seeds a VV330 controller;
     * other controllers ignore it. Parse failures are logged and command errors ignored, so both
     * paths go on to requestPatchStatus.
     */
    public void requestDataAckNumber(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1001).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                try {
                    Long number = MapUtils.parserMapValue(outputData, "number", Long.class, null);
                    if (streamController instanceof Vv330StreamController) {
                        if (number != null) {
                            ((Vv330StreamController) streamController).setDataNumber(number.intValue());
                        }
                    }
                } catch (Exception e) {
                    VitalLog.e(ecgLogTag, LogCommon.getPrefix(device, EcgDeviceMaster.this) + ", e = " + e.getMessage());
                }
                requestPatchStatus(listener, options);
            }

            public void onError(int code, String msg) {
                requestPatchStatus(listener, options);
            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Command 1017 goes through VitalHelper.handleRequest, not the executor. Its data builds a new
     * DataStreamConfig, refreshes battery and status extras, decides on temperature compensation
     * and hands over to connectWithCompensation. The sampling extras are written after that call
     * returns.
     */
    public void requestPatchStatus(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(1017).setTimeout(3000L).build();
        VitalHelper.handleRequest(this.device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> params) {
                patchStatusInfo = (PatchStatusInfo) params.get("data");
                dataStreamConfig = new DataStreamConfig(EcgDeviceMaster.this, device);
                // The config starts from the patch's own real-time send, flash save and channel
                // settings.
                dataStreamConfig.setRTSDataSend(patchStatusInfo.RTSDataSend);
                dataStreamConfig.setRTSDataSaveToFlash(patchStatusInfo.RTSDataSaveToFlash);
                dataStreamConfig.setRTSChannelEnable(patchStatusInfo.RTSChannelEnable);
                dataStreamConfig.setFlashChannelEnable(patchStatusInfo.flashChannelEnable);
                updateBatteryInfo(patchStatusInfo.batteryInfo);
                updatePatchStatus(patchStatusInfo);
                // A missing baseline flag counts as true, so compensation is needed unless the
                // patch reports false.
                needTempCompensation = patchStatusInfo.baseLineAlgoOpen == null || patchStatusInfo.baseLineAlgoOpen;
                connectWithCompensation(patchStatusInfo, listener, options);
                device.putExtraInfo("samplingMultiple", patchStatusInfo.samplingMultiple);
                device.putExtraInfo("ecgSamplingFrequency", patchStatusInfo.ecgSampleFrequency);
                device.putExtraInfo("accSampleFrequency", patchStatusInfo.accSampleFrequency);
            }

            public void onError(int code, String msg) {
                releaseConnection();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }

            }
        });
    }

    /**
     * VV310 devices and patches that need no compensation go straight to connectWithFactors. A
     * VV330 that needs it first sends command 2003: success turns compensation off, failure keeps
     * it on, and both continue.
     */
    public final void connectWithCompensation(PatchStatusInfo patchStatusInfo, final BluetoothConnectListener listener, final BleConnectOptions options) {
        if (DeviceInfoUtils.isVV310(device)) {
            connectWithFactors(patchStatusInfo, listener, options);
        } else if (needTempCompensation && DeviceInfoUtils.isVV330(device)) {
            requestAccCalibrationStatus(new Callback() {
                @Override
                public void onComplete(Map<String, Object> outputData) {
                    needTempCompensation = false;
                    connectWithFactors(patchStatusInfo, listener, options);
                }

                @Override
                public void onError(int code, String msg) {
                    needTempCompensation = true;
                    connectWithFactors(patchStatusInfo, listener, options);
                }
            });
        } else {
            connectWithFactors(patchStatusInfo, listener, options);
        }
    }

    /**
     * Inputs that decide whether connect must set the patch clock; each with method sets one field
     * and returns the same instance for chaining.
     */
    public static class ConnectFactors {
        public boolean forceSyncAllowed;

        public boolean leadOn;
        public boolean sampling;
        public boolean inCharging;

        public ConnectFactors withInCharging(boolean inCharging) {
            this.inCharging = inCharging;
            return this;
        }

        public ConnectFactors withLeadOn(boolean leadOn) {
            this.leadOn = leadOn;
            return this;
        }

        public ConnectFactors withSampling(boolean sampling) {
            this.sampling = sampling;
            return this;
        }

        public ConnectFactors withForceSync(boolean forceSyncAllowed) {
            this.forceSyncAllowed = forceSyncAllowed;
            return this;
        }

        /**
         * False only when force sync is off and the patch is leaded on, sampling and not charging.
         * Flipping any one of those four makes it true.
         */
        public boolean needsSync() {
            return forceSyncAllowed || !leadOn || !sampling || inCharging;
        }
    }

    /**
     * Decides whether to write the phone time to the patch with command 1006. Without a sync,
     * lastTime takes the local time; after a sync, it takes the time the patch returns, falling
     * back to the sent time. Code 4017, or 4028 on firmware above 2.0.0.0014, counts as success;
     * other errors end the connect.
     */
    public void connectWithFactors(final PatchStatusInfo patchStatusInfo, final BluetoothConnectListener listener, final BleConnectOptions options) {
        // Captured once, so the sent time and every fallback lastTime match.
        final long time = System.currentTimeMillis();
        final BatteryInfo.ChargeStatus chargeStatus = patchStatusInfo.getBatteryInfo().getStatus();
        ConnectFactors connectFactors = new ConnectFactors()
                .withForceSync(VitalClient.getInstance().getBuilder().isAllowForceClockSyncOnceConnected())
                .withLeadOn(patchStatusInfo.isLeadOn())
                .withSampling(patchStatusInfo.isSampling())
                .withInCharging(!chargeStatus.equals(BatteryInfo.ChargeStatus.NOT_INCHARGING));
        VitalLog.i(ecgLogTag, LogCommon.getPrefix(device, this) + ", ConnectProcess: Factor = " + GSON.toJson(connectFactors));
        if (!connectFactors.needsSync()) {
            lastTime = time;
            startSamplingIfAuto(patchStatusInfo, listener, options);
            return;
        }
        CommandRequest request = new CommandRequest.Builder().setType(1006).addParam("time", time).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(this.device, request, new Callback() {
            public void onComplete(Map<String, Object> dataMap) {
                lastTime = MapUtils.parserMapValue(dataMap, "time", Long.class, time);
                startSamplingIfAuto(patchStatusInfo, listener, options);
            }

            public void onError(int code, String msg) {
                if (code == 4017) {
                    lastTime = time;
                    startSamplingIfAuto(patchStatusInfo, listener, options);
                } else if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "2.0.0.0014") > 0 && code == 4028) {
                    lastTime = time;
                    startSamplingIfAuto(patchStatusInfo, listener, options);
                } else {
                    releaseConnection();
                    if (listener != null) {
                        listener.onError(device, code, msg);
                    }
                }
            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Sends command 1009 only when the client builder enables auto start and the patch is not
     * already sampling. Its result only affects logging, because both outcomes continue to
     * startStreamAfterConnect.
     */
    public final void startSamplingIfAuto(PatchStatusInfo patchStatusInfo, BluetoothConnectListener listener, BleConnectOptions options) {
        boolean autoStartSampling = VitalClient.getInstance().getBuilder().isAutoStartSampling();
        if (!patchStatusInfo.isSampling() && autoStartSampling) {
            CommandRequest docRequest = new CommandRequest.Builder().setType(1009).setTimeout(3000L).build();
            CommandExecutor.getInstance().execute(device, docRequest, new DefaultCallback() {
                @Override
                public void onComplete(Map<String, Object> data) {
                    startStreamAfterConnect(patchStatusInfo, listener, options);
                }

                @Override
                public void onError(int code, String msg) {
                    VitalLog.e(ecgLogTag, LogCommon.getPrefix(device, EcgDeviceMaster.this) + ", startSampling code = " + code + ", msg = " + msg);
                    startStreamAfterConnect(patchStatusInfo, listener, options);
                }
            });
        } else {
            startStreamAfterConnect(patchStatusInfo, listener, options);
        }
    }


    /**
     * Configures the controller with the compensation decision and the stored sampling multiple,
     * and turns data ack off for VV33_2. The ready step is then posted 100 ms later on the main
     * handler.
     */
    public void startStreamAfterConnect(final PatchStatusInfo patchStatusInfo, final BluetoothConnectListener listener, final BleConnectOptions options) {
        streamController.configure(device, needTempCompensation);
        streamController.setSamplingMultiple(this.patchStatusInfo.samplingMultiple);
        if (DeviceInfoUtils.isVV33_2(device)) {
            streamController.enableDataAck(false);
        }
        mainHandler.postDelayed(new ConnectStepTask(this, listener, options), 100);
    }

    /**
     * Final connect step, run from ConnectFinishTask. Firmware from 2.2.0.0047 first requests
     * connection priority 1 and older firmware skips it; each path ends in sendDataAck(1).
     */
    public final void syncTimeIfSupported(BluetoothConnectListener listener, BleConnectOptions options) {
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        boolean isSupportTimeSync = VersionUtils.compareVersion(fwVersion, "2.2.0.0047") >= 0;
        if (!isSupportTimeSync) {
            sendDataAck(1);
            return;
        }
        requestConnectionPriority(1, new Callback() {
            @Override
            public void onComplete(Map<String, Object> map) {
                sendDataAck(1);
            }

            @Override
            public void onError(int code, String msg) {
                sendDataAck(1);
            }
        }, true);
    }


    @Override
    public void updatePatchStatus(PatchStatusInfo patchStatusInfo) {
        putExtraInfo("patchLeadStatus", patchStatusInfo.isLeadOn());
        putExtraInfo("patchSamplingStatus", patchStatusInfo.isSampling());

        Boolean leadOffAccEnable = (Boolean) patchStatusInfo.getExtra("leadOffAccEnable");
        if (leadOffAccEnable != null) {
            putExtraInfo("leadOffAccEnable", leadOffAccEnable);
        }
        Boolean accSamplingEnable = (Boolean) patchStatusInfo.getExtra("accSamplingEnable");
        if (accSamplingEnable != null) {
            putExtraInfo("accSamplingEnable", accSamplingEnable);
        }
    }

    @Override
    public void handleBytes(final Device device, final BluetoothGattCharacteristic characteristic, final byte[] bytes) {
        byte d0 = bytes[0];
        if ((d0 & 0xFF) == 0xFE) {
            VitalLog.w(LogCommon.getPrefix(this.device) + ", error frame = " + ByteUtils.byteToString(bytes));
            return;
        }
        if (streamController == null) {
            return;
        }
        streamController.handleData(this, commandDispatcher.getCurrentCall(), bytes);
    }

    @Override
    public void handleCommand(RealCommand command) {
        command.setDispatcher(commandDispatcher);
        commandDispatcher.enqueue(command);
    }

    @Override
    public Map<String, Object> newDataMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("batteryInfo", batteryInfo);
        return map;
    }

    // Passes non-empty data that arrived for this device on to handleBytes
    private void onCharacteristicChanged2(CharacteristicChangedEvent event) {
        if (event.device == null) {
            return;
        }
        String address = event.device.getAddress();
        if (address.isEmpty()) {
            return;
        }
        if (!event.device.getAddress().equals(device.getId())) {
            return;
        }
        if (event.characteristic == null) {
            return;
        }
        UUID uuid = event.characteristic.getUuid();
        if (uuid == null) {
            return;
        }

        byte[] data = event.data;
        // Dropping empty payloads keeps the first-byte read in handleBytes in range.
        if (data == null || data.length == 0) {
            return;
        }

        handleBytes(device, event.characteristic, data);
    }

    /**
     * Command 2003, passed straight to the caller's callback on both outcomes; it never releases
     * the connection itself.
     */
    public void requestAccCalibrationStatus(final Callback callback) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(2003).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                callback.onComplete(outputData);
            }

            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Fails with 3210 when no config exists yet or after destroy.
     */
    public void setDataStreamMode(DataStreamMode dataStreamMode, Callback callback) {
        if (dataStreamConfig == null) {
            callback.onError(3210, "is your device not connected?");
        } else {
            dataStreamConfig.setDataStreamMode(dataStreamMode, callback);
        }
    }


    @Override
    public void enableNotification(NotifyRequest.NotifyChangeListener callback) {
        enableNotificationWithLog(callback, true);
    }

    @Override
    public void enableNotificationWithLog(NotifyRequest.NotifyChangeListener callback, boolean withLog) {
        enableCharacteristicNotification(callback, EcgGattProfile.SERVICE_UUID, EcgGattProfile.NOTIFY_UUID, withLog);
    }

    @Override
    public void disableNotification(Callback callback) {
        disableNotificationWithLog(callback, true);
    }

    @Override
    public void disableNotificationWithLog(Callback callback, boolean withLog) {
        disableCharacteristicNotification(callback, EcgGattProfile.SERVICE_UUID, EcgGattProfile.NOTIFY_UUID, withLog);
    }

    /**
     * Does nothing for VV310, for VV33_2 and while the mode is None. Firmware above 1.4.0.0006
     * sends the given count, with null meaning 1; older firmware sends 0. For example,
     * sendDataAck(5) on 1.4.0.0006 sends 0.
     */
    public void sendDataAck(Integer errorCount) {
        if (DeviceInfoUtils.isVV310(device) ||
                DeviceInfoUtils.isVV33_2(device)) {
            return;
        }
        if (dataStreamConfig != null && DataStreamMode.None == dataStreamConfig.getDataStreamMode()) {
            VitalLog.d(ecgLogTag, LogCommon.getPrefix(device, this) + "\uff0c None mode, do not sendDataAck");
            return;
        }
        AbsProtocol.readParseFinish(device);
        int number = 0;
        if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "1.4.0.0006") > 0) {
            number = errorCount == null ? 1 : errorCount;
        }

        if (streamController != null) {
            streamController.sendDataAck(number, 3000, 0);
        }
    }

    @Override
    public void updateBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
        if (patchStatusInfo != null) {
            patchStatusInfo.batteryInfo = batteryInfo;
        }
        super.updateBatteryInfo(batteryInfo);
        putExtraInfo("batteryLevel", batteryInfo.getLevel());
        putExtraInfo("batteryStatus", batteryInfo.getStatus());
        if (batteryInfo.getPercent() == 0) {
            CloudEvent event = new CloudEvent()
                    .setSubtype("BatteryLow")
                    .setType("sensorEvent")
                    .setSensorId(device.getName())
                    .setSubjectId((String) VitalClient.getInstance()
                            .getBuilder().getExtra("subjectId"))
                    .setRecordTime(System.currentTimeMillis())
                    .setManual(1);
            DatabaseManager.postCloudEventSave(event);
            CloudEventStore.saveEvent(device.getName(), event);
        }
    }

    @Override
    public void readRssiAndConnect(final BluetoothConnectListener listener, final BleConnectOptions options) {
        Callback callback = new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                if (data.get("rssi") != null && data.get("rssi") instanceof Integer) {
                    Integer rssi = (Integer) data.get("rssi");
                    device.setRssi(rssi);
                }
                connectDevice2(listener, options);
            }

            @Override
            public void onError(int code, String msg) {
                connectDevice2(listener, options);
            }
        };
        readRssi(callback);

    }

    @Override
    public void readRssi(Callback callback) {
        readRssiWithLog(callback, true);
    }

    @Override
    public void readRssiWithLog(final Callback callback, final boolean withLog) {
        bleClient.readRemoteRssi(device.getId(), new ReadRemoteRssi.ReadRssiListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(int rssi, int status) {
                if (withLog) {
                    VitalLog.i(LogCommon.getPrefix(device, EcgDeviceMaster.this) + ", readRemoteRssi onComplete(rssi = " + rssi + ", status = " + status + ")");
                }
                Map<String, Object> map = new HashMap<>();
                map.put("rssi", rssi);
                callback.onComplete(map);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (withLog) {
                    VitalLog.w(LogCommon.getPrefix(device, EcgDeviceMaster.this) + ", readRemoteRssi onError(code = " + errorCode + ", msg = " + errorMsg + ")");
                }
                callback.onError(errorCode, errorMsg);
            }
        }, withLog);
    }

    @Override
    public void updateDeviceInfo(Device device) {
        if (device == null) {
            return;
        }
        if (!StringUtils.isEmpty(device.getName())) {
            this.device.setName(device.getName());
        }
        if (device.getRssi() != -100) {
            this.device.setRssi(device.getRssi());
        }
    }

    /**
     * Has no effect until a stream controller exists.
     */
    public void setAutoAck(boolean autoAck) {
        if (streamController != null) {
            streamController.setAutoAck(autoAck);
        }
    }


    /**
     * Command 2034, used by syncTimeZone. On error it releases the connection and reports to the
     * stored connectListener; the caller's callback only hears success.
     */
    public final void requestSensorConfig(final Callback callback) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(2034).setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                callback.onComplete(outputData);
            }

            public void onError(int code, String msg) {
                releaseConnection();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }

            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }


    /**
     * Command 2035 carries hours or seconds, depending on the caller's firmware branch, under
     * TIME_ZONE_KEY. Errors are handled the same way as in requestSensorConfig.
     */
    public final void sendTimeZone(int timeZone, final Callback callback) {
        CommandRequest commandRequest = (new CommandRequest.Builder()).setType(2035)
                .addParam(SetTimeZoneCommand.TIME_ZONE_KEY, timeZone)
                .setTimeout(3000L).build();
        RealCommand command = commandFactory.createCommand(device, commandRequest, new Callback() {
            public void onComplete(Map<String, Object> outputData) {
                callback.onComplete(outputData);
            }

            public void onError(int code, String msg) {
                releaseConnection();
                if (connectListener != null) {
                    connectListener.onError(device, code, msg);
                }

            }
        });
        CommandExecutor.getInstance().executeInternal(command);
    }

    /**
     * Needs a stream controller; connect calls it after startStreaming has created one.
     */
    public void setSnAndHw(String sn, String hw) {
        streamController.setSnAndHw(sn, hw);
    }

    /**
     * Seeds only a VV330 controller and ignores null, the same as requestDataAckNumber.
     */
    public void setDataNumber(Long number) {
        if (streamController instanceof Vv330StreamController) {
            if (number != null) {
                ((Vv330StreamController) streamController).setDataNumber(number.intValue());
            }
        }
    }

    @Override
    public void notifyDeviceReady(BluetoothConnectListener listener) {
        super.notifyDeviceReady(listener);
        syncTimeZone();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (dataStreamConfig != null) {
            dataStreamConfig.destroy();
            dataStreamConfig = null;
        }
        commandDispatcher.destroy();
        if (streamController != null) {
            streamController.release();
            streamController = null;
        }
    }

    /**
     * The flag stays set until clearCalibrating.
     */
    public void startCalibration(PostureCalibrationHelper.CalibrationType calibrationType) {
        calibrating = true;
        this.calibrationType = calibrationType;
    }
}

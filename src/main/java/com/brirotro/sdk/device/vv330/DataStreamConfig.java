/*
 * Wraps one firmware-specific IDataStreamConfig, chosen once in the constructor from the device's
 * firmware version and model, and forwards every getter, setter and mode switch to it.
 * setDataStreamMode wraps the caller's callback so that, on completion, a DataModeChangeEvent is
 * posted when the mode changed, and each registered instance then stores the new mode in the
 * device's saved connect options. CommandSwitchEvent carries flag values keyed by the TAG
 * constants, applied only by the instance whose device equals the event's device.
 */
package com.brirotro.sdk.device.vv330;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.device.vv330.v1_4_0.DataStreamConfig_v1_4_0;
import com.brirotro.sdk.device.vv330.v2_1_0.DataStreamConfig_v2_1_0;
import com.brirotro.sdk.device.vv330.v2_2_0.DataStreamConfig_v2_2_0;
import com.brirotro.sdk.device.vv330.v2_2_2.DataStreamConfig_v2_3_0;
import com.brirotro.sdk.device.vv330.vv310.DataStreamConfig_vv310;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.IDeviceDAO;
import com.brirotro.sdk.repository.local.database.VitalDevice;
import com.brirotro.sdk.device2.EcgDeviceMaster;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataStreamConfig implements IDataStreamConfig, Serializable {

    /**
     * Read once from the device in the constructor; the delegate choice depends on it and is not
     * redone if the field changes later.
     */
    public String fwVersion;
    public EcgDeviceMaster ecgDeviceMaster;
    /**
     * Version-specific delegate that does the real work; every constructor branch assigns it.
     */
    public IDataStreamConfig dataStreamConfig;
    public Device mDevice;

    public DataStreamConfig(EcgDeviceMaster master, Device device) {
        // Until destroy is called, this instance receives every posted DataModeChangeEvent and
        // CommandSwitchEvent.
        EventBusHelper.getDefault().register(this);
        mDevice = device;
        ecgDeviceMaster = master;
        fwVersion = DeviceInfoUtils.getFwVersion(device);
        // Below 2.0.0 a VV310 or VV310_1 model gets DataStreamConfig_vv310 and any other model
        // DataStreamConfig_v1_4_0; from 2.0.0 up to 2.2.0 gives DataStreamConfig_v2_1_0; from
        // 2.2.0 up to 2.2.3 gives DataStreamConfig_v2_2_0; anything else falls through to
        // DataStreamConfig_v2_3_0.
        if (isUnder_V2_0_0()) {
            if (DeviceInfoUtils.isVV310(mDevice) || DeviceInfoUtils.getModel(mDevice) == DeviceModel.VV310_1) {
                dataStreamConfig = new DataStreamConfig_vv310(ecgDeviceMaster, device);
            } else {
                dataStreamConfig = new DataStreamConfig_v1_4_0(ecgDeviceMaster, device);
            }
        } else {
            if (isBetween_V2_0_0_And_Under_V2_2_0()) {
                dataStreamConfig = new DataStreamConfig_v2_1_0(ecgDeviceMaster, device);
            } else {
                if (isBetween_V2_2_0_And_Under_V2_2_3()) {
                    dataStreamConfig = new DataStreamConfig_v2_2_0(ecgDeviceMaster, device);
                } else {
                    dataStreamConfig = new DataStreamConfig_v2_3_0(ecgDeviceMaster, device);
                }
            }
        }
    }

    public boolean isUnder_V2_0_0() {
        return VersionUtils.compareVersion(fwVersion, "2.0.0") < 0;
    }

    /**
     * True from 2.2.3 on, the range that the constructor's final else branch gives to
     * DataStreamConfig_v2_3_0.
     */
    public boolean is_moreThan_or_equalTo_V2_2_3() {
        return VersionUtils.compareVersion(fwVersion, "2.2.3") >= 0;
    }

    public boolean isBetween_V2_2_0_And_Under_V2_2_3() {
        return VersionUtils.compareVersion(fwVersion, "2.2.0") >= 0
                && VersionUtils.compareVersion(fwVersion, "2.2.3") < 0;
    }

    public boolean isBetween_V2_0_0_And_Under_V2_2_0() {
        return VersionUtils.compareVersion(fwVersion, "2.0.0") >= 0
                && VersionUtils.compareVersion(fwVersion, "2.2.0") < 0;
    }


    /**
     * The getters and setters below forward straight to the delegate with no checks or caching.
     */
    @Override
    public Boolean isFlashChannelEnable() {
        return dataStreamConfig.isFlashChannelEnable();
    }

    @Override
    public Boolean isRTSChannelEnable() {
        return dataStreamConfig.isRTSChannelEnable();
    }

    @Override
    public Boolean isRTSDataSaveToFlash() {
        return dataStreamConfig.isRTSDataSaveToFlash();
    }

    @Override
    public Boolean isRTSDataSend() {
        return dataStreamConfig.isRTSDataSend();
    }

    @Override
    public void setFlashChannelEnable(Boolean value) {
        dataStreamConfig.setFlashChannelEnable(value);
    }

    @Override
    public void setRTSChannelEnable(Boolean value) {
        dataStreamConfig.setRTSChannelEnable(value);
    }

    @Override
    public void setRTSDataSaveToFlash(Boolean value) {
        dataStreamConfig.setRTSDataSaveToFlash(value);
    }

    @Override
    public void setRTSDataSend(Boolean value) {
        dataStreamConfig.setRTSDataSend(value);
    }

    public void destroy() {
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Posted after a mode switch completes; preMode is the mode read when the switch started and
     * target is the requested mode.
     */
    public static class DataModeChangeEvent {
        public Device device;
        public DataStreamMode preMode;
        public DataStreamMode target;
    }

    public static class CommandSwitchEvent {
        public static final String TAG_flashChannelEnable = "flashEnable";
        public static final String TAG_RTSChannelEnable = "rtsEnable";
        public static final String TAG_RTSDataSaveToFlash = "rtsFlashSave";
        public static final String TAG_RTSDataSend = "rtsSendOpen";

        public Device device;
        public Map<String, Boolean> values;
    }

    public static void postModeSwitchEvent(Device device, DataStreamMode preMode, DataStreamMode mode) {
        // Compared with ==, so switching LiveMode to LiveMode posts nothing, while a null preMode
        // with a non-null target still posts.
        if (preMode == mode) {
            return;
        }

        DataModeChangeEvent event = new DataModeChangeEvent();
        event.device = device;
        event.preMode = preMode;
        event.target = mode;
        EventBusHelper.getDefault().post(event);
    }


    /**
     * Posted even for a null or empty map; the handler does the filtering.
     */
    public static void postSwitchEvent(Device device, Map<String, Boolean> values) {
        CommandSwitchEvent event = new CommandSwitchEvent();
        event.device = device;
        event.values = values;
        EventBusHelper.getDefault().post(event);
    }

    @Override
    public DataStreamMode getDataStreamMode() {
        return dataStreamConfig.getDataStreamMode();
    }

    @Override
    public void switchToNone(Callback callback) {
        dataStreamConfig.switchToNone(callback);
    }

    @Override
    public void switchToLiveMode(Callback callback) {
        dataStreamConfig.switchToLiveMode(callback);
    }

    @Override
    public void switchToDualMode(Callback callback) {
        dataStreamConfig.switchToDualMode(callback);
    }

    @Override
    public void switchToRTSMode(Callback callback) {
        dataStreamConfig.switchToRTSMode(callback);
    }

    @Override
    public void switchToFullDualMode(Callback callback) {
        dataStreamConfig.switchToFullDualMode(callback);
    }

    @Override
    public void setDataStreamMode(DataStreamMode mode, Callback callback) {
        // The caller's callback is wrapped so the mode-change event is posted after a successful
        // switch; a null callback throws NullPointerException in the wrapper's constructor.
        dataStreamConfig.setDataStreamMode(mode, new DataModeCallback(mode, callback));
    }

    /**
     * Inner class so it can read the enclosing config's current mode and mDevice.
     */
    public class DataModeCallback implements Callback {

        private Callback callback;
        private DataStreamMode preMode;
        private DataStreamMode targetMode;

        public DataModeCallback(DataStreamMode targetMode, Callback callback) {
            Objects.requireNonNull(callback);
            this.callback = callback;
            this.targetMode = targetMode;
        }

        @Override
        public void onStart() {
            // preMode is captured here, so if the delegate calls onComplete without onStart first,
            // preMode stays null and an event is posted for any non-null target.
            preMode = getDataStreamMode();
            callback.onStart();
        }

        @Override
        public void onComplete(Map<String, Object> data) {
            // The caller is notified before the event is posted; onError and onCancel post no
            // event.
            callback.onComplete(data);
            DataStreamConfig.postModeSwitchEvent(mDevice, preMode, targetMode);
        }

        @Override
        public void onCancel() {
            callback.onCancel();
        }

        @Override
        public void onError(int code, String message) {
            callback.onError(code, message);
        }
    }

    @Subscribe
    public void onDataModeChange(DataModeChangeEvent event) {
        Device device = event.device;
        DataStreamMode mDataStreamMode = event.target;

        IDeviceDAO deviceDAO = DatabaseManager.getInstance().getDeviceDAO();
        List<VitalDevice> ret = deviceDAO.query(device.getId());
        if (ret == null || ret.isEmpty()) {
            return;
        }
        VitalDevice vitalDevice = ret.get(0);
        BleConnectOptions tmpOptions = (BleConnectOptions) vitalDevice.getExtra("options");
        tmpOptions.putExtra("dataMode", mDataStreamMode);
        vitalDevice.putExtra("options", tmpOptions);
        deviceDAO.insert(vitalDevice);
    }

    @Subscribe
    public void onDataStreamModeCommandSwitchEvent(CommandSwitchEvent event) {
        // Events for other devices are ignored; the match uses Device.equals.
        if (!event.device.equals(mDevice)) {
            return;
        }

        Map<String, Boolean> values = event.values;
        if (values == null) {
            return;
        }
        // Entries are applied in the map's iteration order, each directly on the delegate; a null
        // Boolean is passed through as it is.
        for (Map.Entry<String, Boolean> entry : values.entrySet()) {

            String key = entry.getKey();
            Boolean value = entry.getValue();

            // Keys other than the four TAG constants match no case and are skipped.
            switch (key) {
                case CommandSwitchEvent.TAG_flashChannelEnable:
                    dataStreamConfig.setFlashChannelEnable(value);
                    break;

                case CommandSwitchEvent.TAG_RTSChannelEnable:
                    dataStreamConfig.setRTSChannelEnable(value);
                    break;

                case CommandSwitchEvent.TAG_RTSDataSaveToFlash:
                    dataStreamConfig.setRTSDataSaveToFlash(value);
                    break;

                case CommandSwitchEvent.TAG_RTSDataSend:
                    dataStreamConfig.setRTSDataSend(value);
                    break;
            }
        }

    }
}

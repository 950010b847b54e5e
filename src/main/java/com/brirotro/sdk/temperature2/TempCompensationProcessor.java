/*
 * Adjusts the temperature in sample data as an interceptor step. isValid requires a positive time,
 * a temperature value and a device passing RealCommand.isOver_V2_2_0. When the firmware version
 * compares below 2.3.0, transform adds the compensation from the deviceMaster passed to the
 * constructor, and records both the offset and the adjusted value. getEcgDeviceMaster looks up a
 * handler from DeviceHub on its own, separate from that field.
 */
package com.brirotro.sdk.temperature2;

import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class TempCompensationProcessor extends DataInterceptor {
    public EcgDeviceMaster deviceMaster;

    public TempCompensationProcessor(Device mDevice, boolean flash, EcgDeviceMaster deviceMaster) {
        super(mDevice, flash);
        this.deviceMaster = deviceMaster;
    }

    @Override
    public boolean isValid(SampleData sampleData) {
        Long time = (Long) sampleData.getData(DataType.DataKey.time);
        Float temp = (Float) sampleData.getData(DataType.DataKey.temperature);
        if (time == null || time <= 0) {
            return false;
        }
        if (temp == null) {
            return false;
        }

        if (!RealCommand.isOver_V2_2_0(device)) {
            return false;
        }

        return super.isValid(sampleData);
    }

    @Override
    public EcgDeviceMaster getEcgDeviceMaster() {
        DeviceConnection handler = DeviceHub.getInstance().getOrCreateHandler(device);
        // Returns the hub's handler only when it is an EcgDeviceMaster, otherwise null.
        if (null != handler && handler instanceof EcgDeviceMaster) {
            return (EcgDeviceMaster) handler;
        }
        return null;
    }

    @Override
    public SampleData transform(SampleData sampleData) {
        if (VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "2.3.0") < 0) {
            // temperature compensation
            float temperature = (float) sampleData.getData(DataType.DataKey.temperature);
            float compensation = deviceMaster.getTemperatureCompensation();
            sampleData.putData(DataType.DataKey.tempCompensation, compensation);
            // With a temperature of 36.2 and compensation of 0.3, both tempInCompensation and
            // temperature become about 36.5.
            sampleData.putData(DataType.DataKey.tempInCompensation, temperature + compensation);
            sampleData.putData(DataType.DataKey.temperature, temperature + compensation);
        } else {
            float temperature = (float) sampleData.getData(DataType.DataKey.temperature);
            int accChipTempCalibration = (int) device.getExtraInfo("accChipTempCalibration");
        }

        return sampleData;
    }

}

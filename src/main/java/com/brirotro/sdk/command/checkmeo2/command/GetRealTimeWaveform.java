/*
 * Requests a real-time vitals and waveform packet with command 27, decodes its payload, and both
 * stores and returns the reading. BaseCommand.isDeviceValid on the device extras decides which
 * payload layout to parse. Either parser fills waveform gaps using a CheckmeO2Handler obtained
 * from DeviceHub. onRealParser then wraps the map in a VitalData, posts it for saving and
 * completes with the same map.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.checkmeo2.CheckmeO2Constants;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.device2.CheckmeO2Handler;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.DeviceInfoGsonUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetRealTimeWaveform extends BaseCommand {

    public static final String KEY_sampleRate = "sampleRate";
    /**
     * Handler fetched or created by DeviceHub for this device and cast to CheckmeO2Handler. It
     * keeps waveform values between parse calls.
     */
    private CheckmeO2Handler checkmeO2Handler;

    public GetRealTimeWaveform(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
        checkmeO2Handler = (CheckmeO2Handler) DeviceHub.getInstance().getOrCreateHandler(device);
    }


    @Override
    public int getType() {
        return 27;
    }

    @Override
    public boolean isParameterOK() {
        // A missing sampleRate is accepted and sent as 0. Any value other than 0 or 1 fails with
        // 5000 before a request is built.
        Integer sampleRate = (Integer) params.get(KEY_sampleRate);
        if (sampleRate != null && sampleRate != 0 && sampleRate != 1) {
            onError(5000, "parameter sampleRate must be one of {0, 1}， current = " + sampleRate);
            return false;
        }
        return true;
    }

    @Override
    public byte[] getRequestData() {
        Integer sampleRate = (Integer) params.get(KEY_sampleRate);
        if (sampleRate == null) {
            sampleRate = 0;
        }

        PackageData request = new PackageData();

        // The frame is 10 bytes: start byte, command 27, its complement -28, packageNumber 0, and
        // bufSize 2 for the single two-byte sampleRate field. Then come that field, little-endian,
        // and a CRC8 over the first 9 bytes.
        request.addBytes((byte) -86);
        request.addBytes((byte) 27);
        request.addBytes((byte) -28);
        request.addBytes(BaseCommand.getLittleEndian(0));//packageNumber
        request.addBytes(
                BaseCommand.getLittleEndian(
                        2
                )
        );//bufSize
        request.addBytes(BaseCommand.getLittleEndian(sampleRate));//Buf
        request.addBytes((byte) CRC8.crc8(request.getData()));

        return request.getData();
    }


    /**
     * Layout: SpO2 1 byte, pulse rate 2, battery 1, charge 1, PI 1, lead 1, reserved 3 and sample
     * count 2, then one byte per sample, so samples start at offset 12.
     */
    private Map<String, Object> parseBrirotroDevice(byte[] buf) {
        int offset = 0;

        //血氧
        int spo2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                .get() & 0xFF;
        offset += 1;

        //心跳
        int hr = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 2))
                .order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        offset += 2;

        // A pulse rate of 0 or 65535 is reported as -1; bytes 48 00 give 72.
        if (hr == 0 || hr == 65535) {
            hr = -1;
        }

        //电池
        int battery = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                .get() & 0xFF;
        offset += 1;

        //是否在充电
        int chargeStatus = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                .get() & 0xFF;
        offset += 1;

        //需要除以10
        int pi = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                .get() & 0xFF;
        offset += 1;

        // The lead byte is decoded only for names starting with O2M and is -1 otherwise. The
        // offset advances in both cases so later fields stay aligned.
        int leadOnCheckMe;
        if (device.getName().startsWith("O2M")) {
            leadOnCheckMe = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                    .get() & 0xFF;
        } else {
            leadOnCheckMe = -1;
        }
        offset += 1;

        //保留字段
        Arrays.copyOfRange(buf, offset, offset + 3);
        offset += 3;

        //波形幅度长度
        short bufSize = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 2))
                .order(ByteOrder.LITTLE_ENDIAN).getShort();
        offset += 2;

        //波形幅度
        int[] waveformArray = new int[0];
        // The count is a signed little-endian short, so zero or a raw value above 32767 leaves the
        // array empty. A sample of 156 is replaced by the handler's getLastWaveformValue. Every
        // other sample is stored and passed to recordWaveformValue. If the payload is shorter than
        // the count, copyOfRange pads with zeros, which are kept and recorded.
        if (bufSize > 0) {
            waveformArray = new int[bufSize];
            byte[] waveform = Arrays.copyOfRange(buf, offset, bufSize + offset);
            for (int i = 0; i < waveform.length; i++) {
                int ii = waveform[i] & 0xFF;
                if (ii == 156) {
                    waveformArray[i] = checkmeO2Handler.getLastWaveformValue();
                } else {
                    waveformArray[i] = ii;
                    checkmeO2Handler.recordWaveformValue(ii);
                }
            }
        }

        Map<String, Object> realTimeData = new LinkedHashMap<>();
        realTimeData.put(DataType.DataKey.time, System.currentTimeMillis());
        realTimeData.put(CheckmeO2Constants.DataKeys.spo2, spo2);
        realTimeData.put(CheckmeO2Constants.DataKeys.pr, hr);
        realTimeData.put(DataType.DataKey.battery, battery);
        realTimeData.put(CheckmeO2Constants.DataKeys.chargerStatus, chargeStatus);
        // PI arrives in tenths, so 15 becomes 1.5f.
        realTimeData.put(CheckmeO2Constants.DataKeys.pi, (float) pi / 10);
        realTimeData.put(CheckmeO2Constants.DataKeys.waveform, waveformArray);
        realTimeData.put(CheckmeO2Constants.DataKeys.leadOnCheckMe, leadOnCheckMe);
        return realTimeData;
    }

    /**
     * Uses the same 12-byte prefix as parseBrirotroDevice, but all five bytes after charge status
     * are skipped. So no PI key is produced, and leadOnCheckMe here is always -1.
     */
    private Map<String, Object> parseGeneralDevice(byte[] buf) {
        int offset = 0;

        //血氧
        int spo2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                .get() & 0xFF;
        offset += 1;

        //心跳
        int hr = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 2))
                .order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
        offset += 2;

        if (hr == 0 || hr == 65535) {
            hr = -1;
        }

        //电池
        int battery = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                .get() & 0xFF;
        offset += 1;

        //是否在充电
        int chargeStatus = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 1))
                .get() & 0xFF;
        offset += 1;

        //保留字段
        Arrays.copyOfRange(buf, offset, offset + 5);
        offset += 5;

        //波形幅度长度
        short bufferSize = ByteBuffer.wrap(Arrays.copyOfRange(buf, offset, offset + 2))
                .order(ByteOrder.LITTLE_ENDIAN).getShort();
        offset += 2;

        //波形幅度
        int[] waveformArray = new int[0];
        // Waveform handling matches parseBrirotroDevice, including the 156 substitution and the
        // handler state shared with it.
        if (bufferSize > 0) {
            waveformArray = new int[bufferSize];
            byte[] waveform = Arrays.copyOfRange(buf, offset, bufferSize + offset);
            for (int i = 0; i < waveform.length; i++) {
                int ii = waveform[i] & 0xFF;
                if (ii == 156) {
                    waveformArray[i] = checkmeO2Handler.getLastWaveformValue();
                } else {
                    waveformArray[i] = ii;
                    checkmeO2Handler.recordWaveformValue(ii);
                }
            }
        }

        Map<String, Object> realTimeData = new LinkedHashMap<>();
        realTimeData.put(DataType.DataKey.time, System.currentTimeMillis());
        realTimeData.put(CheckmeO2Constants.DataKeys.spo2, spo2);
        realTimeData.put(CheckmeO2Constants.DataKeys.pr, hr);
        realTimeData.put(DataType.DataKey.battery, battery);
        realTimeData.put(CheckmeO2Constants.DataKeys.chargerStatus, chargeStatus);
        realTimeData.put(CheckmeO2Constants.DataKeys.waveform, waveformArray);
        realTimeData.put(CheckmeO2Constants.DataKeys.leadOnCheckMe, -1);
        return realTimeData;
    }

    @Override
    public void onRealParser(PackageData response) {
        byte[] buf = response.buf;

        Map<String, Object> realTimeData = new LinkedHashMap<>();
        // Extras with a recognised BranchCode select the layout that carries PI and lead bytes.
        boolean isDeviceValid = isDeviceValid(device.getExtras());
        if (isDeviceValid) {
            realTimeData.putAll(parseBrirotroDevice(buf));
        } else {
            //非VivalnkDevice
            realTimeData.putAll(parseGeneralDevice(buf));
        }

        VitalData data = new VitalData();

        data.deviceID = device.getId();
        data.deviceModel = DeviceModel.Checkme_O2;
        data.deviceName = device.getName();

        data.deviceSN = device.getSn();
        // The one timestamp taken from the parsed map serves as the record time, time and
        // receiveTime.
        data.setTime((Long) realTimeData.get(DataType.DataKey.time));
        data.putData(DataType.DataKey.time, ((Long) realTimeData.get(DataType.DataKey.time)).longValue());
        data.putData(DataType.DataKey.receiveTime, ((Long) realTimeData.get(DataType.DataKey.time)).longValue());
        data.putData(DataType.DataKey.flash, Boolean.FALSE);

        //保存rssi
        data.putData(DataType.DataKey.rssi, device.getRssi());
        //保存设备信息
        data.putData(DataType.DataKey.deviceInfo, DeviceInfoGsonUtils.toJson(checkmeO2Handler.getDevice().getExtras()));

        //扩展字段
        data.addExtras(realTimeData);

        // The reading is queued for storage before the callback receives the map.
        DatabaseManager.postDataSaveEvent(data);

        onComplete(realTimeData);
    }
}

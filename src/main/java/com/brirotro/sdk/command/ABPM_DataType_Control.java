/*
 * Builds a seven-slot request asking the device to switch the data it streams between ECG and
 * acceleration, and accepts the device's seven-byte reply. The caller's params map must hold a
 * DataType under "dataType": isParameterOK checks it through the base class, and getRequestData
 * casts it and writes its code into slot 4. onResponse completes the command only when the reply
 * has the expected length and the values 10 and 53 in bytes 2 and 3.
 */
package com.brirotro.sdk.command;

import lib.sensor.sdk.command.base.Command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public class ABPM_DataType_Control extends Command {
    public static final String DATA_TYPE_KEY = "dataType";
    public enum DataType {
        ECG(0), ACC(1);
        public int value;
        DataType(int value) {
            this.value = value;
        }

        /**
         * Scans values() for a matching code and never throws: any unmatched code falls back to
         * ECG, so valueOf(1) gives ACC but valueOf(5) gives ECG.
         */
        public static DataType valueOf(int value) {
            DataType[] types = DataType.values();
            for(DataType type : types) {
                if(type.value == value) return type;
            }
            return ECG;
        }
    }
    public ABPM_DataType_Control(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(DataType.class, params.get(DATA_TYPE_KEY), DATA_TYPE_KEY);
    }

    @Override
    public void onResponse(byte[] buffer) {
        // Bytes are masked with 0xff so they compare as unsigned 0–255.
        if(buffer == null || buffer.length != 7 || (buffer[2] & 0xff) != 10 || (buffer[3] & 0xff) != 53) {
            onDataParseError(buffer);
            return;
        }
        onComplete();
    }

    @Override
    public int getType() {
        return 2017;
    }

    @Override
    public byte[] getRequestData() {
        // The cast relies on isParameterOK having passed; a missing entry fails at dataType.value.
        DataType dataType = (DataType) params.get(DATA_TYPE_KEY);
        int[] data = new int[7];
        data[0] = 255;
        data[1] = 254;
        data[2] = 52;
        data[3] = 4;
        data[4] = dataType.value;
        // Slots 5 and 6 are still zero when the array goes to RealCommand.initCheckSum.
        RealCommand.initCheckSum(data);
        return ByteUtils.intArray2ByteArray(data);
    }

}

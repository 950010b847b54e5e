/*
 * Builds a seven-byte command that selects the device's data type, ECG or ACC, and checks the
 * device's reply to it. isParameterOK checks that the dataType parameter is a DataType.
 * getRequestData casts that parameter without its own check, so it relies on isParameterOK having
 * passed. The frame is 0xFF 0xFE, command 0x34, length 4 and the type value, and
 * RealCommand.initCheckSum is applied before it is converted to bytes.
 */
package com.brirotro.sdk.command.vv330_1;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.core.BaseCommand;

public class ABPM_DataType_Control extends BaseCommand {
    public static final String DATA_TYPE_KEY = "dataType"; // DataType set
    public ABPM_DataType_Control(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(DataType.class, this.params.get(DATA_TYPE_KEY), DATA_TYPE_KEY);
    }

    @Override
    public void onResponse(byte[] response) {
        // A null reply, or one of any other length, falls through to onDataParseError, as does a
        // seven-byte reply without 0x0A, 0x35 at bytes 2 and 3.
        if(response != null && response.length == 7) {
            if ((0xFF & response[2]) == 0x0A && (0xFF & response[3]) == 0x35) {
                onComplete();
                return;
            }
        }
        onDataParseError(response);
    }

    @Override
    public byte[] getRequestData() {
        int[] requestData = new int[7];
        // head
        DataType dataType = (DataType)this.params.get(DATA_TYPE_KEY);
        requestData[0] = 0xFF;
        requestData[1] = 0xFE;
        requestData[2] = 0x34; // cmd
        requestData[3] = 4; // data length
        // ECG writes 0 and ACC writes 1; bytes 5 and 6 are still 0 when initCheckSum runs.
        requestData[4] = dataType.value;
        // CS
        RealCommand.initCheckSum(requestData);
        return ByteUtils.intArray2ByteArray(requestData);
    }

    @Override
    public int getType() {
        return 2017;
    }

    public enum DataType {
        ECG(0),
        ACC(1);

        public int value = 0;
        DataType(int v) {
            this.value = v;
        }

        public static DataType valueOf(int v) {
            for(DataType dt : DataType.values()) {
                if (dt.value == v) {
                    return dt;
                }
            }
            // An unmatched value, such as 5, maps to ECG instead of failing.
            return DataType.ECG;
        }
    }
}

/*
 * Base for Checkme O2 BLE commands: it writes requests to a fixed characteristic pair, reassembles
 * reply frames that arrive in chunks, and dispatches them. parseResponse spots a frame start and
 * stores its 7-byte header in the response field. It keeps appending chunks until the PackageData
 * is full. onResponse then slices the payload and either reports an error code or passes the frame
 * to onRealParser. Subclasses override onRealParser, getType and getRequestData to build and
 * decode their own frames.
 */
package com.brirotro.sdk.command.checkmeo2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.command.checkmeo2.ErrorCode;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

public class BaseCommand extends RealCommand {

    /**
     * Frame being reassembled. It is created when a frame start arrives and kept across
     * parseResponse calls so later chunks append to it. It stays null until the first valid start,
     * so chunks before that are dropped.
     */
    public PackageData response;

    public BaseCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    /**
     * A frame start is at least 3 bytes beginning with 0x55, then 0x00 followed by 0xFF, or 0x01
     * followed by 0xFE. In each pair the second byte is the complement of the first, and
     * onResponse treats 0x01 as an error reply.
     */
    private boolean isAckStart(Data data) {
        if (data.size() >=3) {
            if ((data.getByte(0) & 0xFF) == 0x55) {
                if (((data.getByte(1) & 0xFF) == 0x00 && 0xFF == (data.getByte(2) & 0xFF))
                        || (1 == (data.getByte(1) & 0xFF) && 0xFE == (data.getByte(2) & 0xFF))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when extras carry a BranchCode that matches one of three fixed codes, ignoring
     * case. Null extras or a missing key give false. GetRealTimeWaveform uses this to choose its
     * payload layout.
     */
    public static boolean isDeviceValid(Map<String, Object> extras) {
        if (extras != null && extras.containsKey("BranchCode")) {
            String code = (String) extras.get("BranchCode");
            if (code.equalsIgnoreCase("21070000")) {
                return true;
            } else if (code.equalsIgnoreCase("2B010101")) {
                return true;
            } else if (code.equalsIgnoreCase("27012001")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Interval in milliseconds: 1000 for one BranchCode, and 4000 for any other code, a missing
     * key or null extras.
     */
    public static long getRTSWaveFormDataIntervalTime(Map<String, Object> extras) {
        if (extras != null && extras.containsKey("BranchCode")) {
            String code = (String) extras.get("BranchCode");
            if (code.equalsIgnoreCase("2B010101")) {
                return 1 * 1000L;
            }
        }
        return 4 * 1000L;
    }

    /**
     * Encodes the low 16 bits with the low byte first, so 2 becomes {0x02, 0x00} and 0x1234
     * becomes {0x34, 0x12}. Higher bits are dropped.
     */
    public static byte[] getLittleEndian(int value) {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort((short) value);
        return buf.array();
    }

    /**
     * Needs at least two bytes. They are combined by ByteUtils.twoByteToUnsignedInt and re-encoded
     * through the int overload.
     */
    public static byte[] getLittleEndian(byte[] bytes) {
        return getLittleEndian((short) ByteUtils.twoByteToUnsignedInt(bytes[0], bytes[1]));
    }

    @Override
    public int getType() {
        // Base defaults, which subclasses replace with their command code and request frame.
        return 0;
    }

    @Override
    public byte[] getRequestData() {
        return new byte[0];
    }

    @Override
    public void doWriteCharacter() {
        // Passes the superclass write the two fixed UUIDs, which subclasses inherit unless they
        // override this method.
        super.doWriteCharacter(UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339")
                , UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3"));
    }

    @Override
    public String getTypeName() {
        return CommandAllType.getTypeName(getType());
    }

    @Override
    public void onResponse(byte[] values) {
        // payload starts after the 7-byte header
        response.buf = Arrays.copyOfRange(response.data,
                7,
                7
                        + (response.bufSize & 0xFFFF));

        // The payload is read only from response.data, not from values, and bufSize is masked so
        // it spans 0..65535 bytes. A CMD of 1 marks an error reply, so bytes 05 00 00 00 after the
        // header give code 5.
        if (response.CMD == 1) {
            // error response: 4-byte little-endian error code
            response.buf = Arrays.copyOfRange(response.data,
                    7,
                    11);
            int errorCode = ByteBuffer.wrap(response.buf).order(ByteOrder.LITTLE_ENDIAN).getInt();
            onError(errorCode, ErrorCode.getMessage(errorCode));
        } else {
            onRealParser(response);
        }
    }

    public void onRealParser(PackageData response) {
        // Default completes without a result; subclasses override it to decode response.buf.
        onComplete();
    }

    @Override
    public void parseResponse(byte[] data) {
        Data response = new Data(data);
        // Header fields are captured only from the first start chunk. Bytes 10 00 at positions
        // 5..6 give bufSize 16 and totalSize 24.
        if (isAckStart(response)) {
            if (this.response == null) {
                this.response = new PackageData();
                this.response.header = response.getByte(0);
                this.response.CMD = response.getByte(1);
                this.response.nCMD = response.getByte(2);
                this.response.packageNumber =
                        ByteBuffer.wrap(new byte[]{
                                response.getByte(3),
                                response.getByte(4)})
                                .order(ByteOrder.LITTLE_ENDIAN).getShort();
                this.response.bufSize =
                        ByteBuffer.wrap(new byte[]{response.getByte(5),
                                        response.getByte(6)})
                                .order(ByteOrder.LITTLE_ENDIAN).getShort();
                // header (7 bytes) + payload + CRC (1 byte)
                this.response.totalSize = (this.response.bufSize & 0xFFFF) + 8;
            }
        }

        // Every chunk, the start chunk included, is appended once a frame exists, and onResponse
        // fires when the accumulated bytes fill the frame.
        if (this.response != null) {
            this.response.addBytes(response.getValue());
            if (this.response.isFull()) {
                onResponse(this.response.getData());
            }
        }
    }
}

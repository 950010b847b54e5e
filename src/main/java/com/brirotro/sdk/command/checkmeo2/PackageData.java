/*
 * Builds up the payload of one multi-packet transfer and holds the header, command, size and CRC
 * fields of the current packet. addBytes appends to data and trims it to totalSize. totalSize
 * starts at Integer.MAX_VALUE, so isFull stays false until the expected length is set. Two private
 * parsers turn a payload into a map and hand it to a callback's onComplete: one reads JSON device
 * info, the other reads a fixed 13-byte real-time record.
 */
package com.brirotro.sdk.command.checkmeo2;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.GSON;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class PackageData {
    public byte header;
    public byte nCMD;
    public byte CMD;
    public int bufSize;
    public byte[] buf = new byte[0];
    public byte crc8;
    public int packageNumber;
    /**
     * Expected payload length. While it keeps its MAX_VALUE default, nothing is trimmed and isFull
     * cannot be true.
     */
    public int totalSize = Integer.MAX_VALUE;
    public byte[] data = new byte[0];

    /**
     * 加入新数据
     *
     * @param buf 新数据
     */
    public void addBytes(byte... buf) {
        // ArrayUtils.contact joins the old bytes with the new ones, and anything past totalSize is
        // cut off. For example, with totalSize 10, adding 4 bytes to 8 gives 12, which is trimmed
        // to 10.
        data = ArrayUtils.contact(data, buf);
        if (data.length > totalSize) {
            data = Arrays.copyOfRange(data, 0, totalSize);
        }
    }

    /**
     * 返回数据
     *
     * @return data
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * 返回包data长度
     *
     * @return
     */
    public int getSize() {
        return this.data.length;
    }

    /**
     * 是否数据完整
     *
     * @return
     */
    public boolean isFull() {
        // Exact equality is enough because addBytes never leaves data longer than the totalSize in
        // force when it runs.
        return this.data.length == this.totalSize;
    }


    /**
     * 解析设备信息数据
     *
     * @param parametersValue
     */
    private void parseDeviceInfo(byte[] parametersValue, Callback callback) {
        // Decodes the bytes with the platform default charset, and trim then drops surrounding
        // whitespace and NUL padding. Parsing into a LinkedHashMap keeps the JSON key order.
        Map<String, Object> deviceInfoMap = GSON.fromJson(new String(parametersValue).trim(), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        //通知结束
        if (callback != null) {
            callback.onComplete(deviceInfoMap);
        }
    }


    /**
     * 解析实时数据
     *
     * @param buf
     */
    private void parserRealTimeData(byte[] buf, Callback callback) {
        // Record layout, little-endian: byte 0 is spo2, bytes 1–2 are pr, 3–6 are steps, 7 is
        // battery, 8 is charger status and 9–12 are reserve. buf is expected to hold at least 13
        // bytes.
        byte spo2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, 0, 1)).get();
        short pr = ByteBuffer.wrap(Arrays.copyOfRange(buf, 1, 3)).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int steps = ByteBuffer.wrap(Arrays.copyOfRange(buf, 3, 7)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte battery = ByteBuffer.wrap(Arrays.copyOfRange(buf, 7, 8)).get();
        byte chargerStatus = ByteBuffer.wrap(Arrays.copyOfRange(buf, 8, 9)).get();
        int reserve = ByteBuffer.wrap(Arrays.copyOfRange(buf, 9, 13)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
        // Every value is masked with 0xFF, which makes the byte fields unsigned (0 to 255) but
        // keeps only the low byte of pr, steps and reserve. For example, a pr of 0x0123 is
        // reported as 0x23, or 35.
        stringObjectLinkedHashMap.put("spo2", spo2 & 0xFF);
        stringObjectLinkedHashMap.put("pr", pr & 0xFF);
        stringObjectLinkedHashMap.put("steps", steps & 0xFF);
        stringObjectLinkedHashMap.put("battery", battery & 0xFF);
        stringObjectLinkedHashMap.put("chargerStatus", chargerStatus & 0xFF);
        stringObjectLinkedHashMap.put("reserve", reserve & 0xFF);
        if (callback != null) {
            callback.onComplete(stringObjectLinkedHashMap);
        }
    }


}

/*
 * Splits a 0x35 frame sequence of 224 frames (codes 0 to 0xDF) into acc, acc-length, acc-timing,
 * ECG and CRC slices. parseAll decodes the acc bytes with DynamicAccParser using the length and
 * timing slices rather than a registered parser. It then sets accFrequency from the decoded count
 * and exposes the timing bytes as an int array.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.DynamicAccParser;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.callback.SampleSource.Callback2;

import java.util.Map;

public class MotionFrameProtocol extends AbsProtocol {

  public static final String HEX_CODE = "0x35";
  public static final int TYPE_CODE = 0xDF;

  public static final int[] CODES = new int[]{0x35};


  public MotionFrameProtocol(Device device, AckHandler ackHandler, Callback2 dataCallback) {
    super(device, ackHandler, dataCallback);
  }

  @Override
  public void registerParsers(ParserRegistry parserManager) {
    super.registerParsers(parserManager);
    // acc is decoded in parseAll, not by a registered parser.
    parserManager.unregister(DataType.DataKey.acc);
  }

  @Override
  public boolean isTailFrame(byte[] frame) {
    int protocolType = 0xFF & frame[1];
    return protocolType == TYPE_CODE;
  }

  @Override
  public boolean isFirstFrame(byte[] frame) {
    int code = 0xFF & frame[1];
    return code ==0;
  }

  @Override
  public Map<String, Object> parseAll(boolean crcChecked, Map<String, byte[]> byteArrayMap) {
    Map<String, Object> result = super.parseAll(crcChecked, byteArrayMap);

    byte[] accBytes = byteArrayMap.get(DataType.DataKey.acc);
    byte[] lengthBytes = byteArrayMap.get(DataKeys.ACC_LENGTH);
    byte[] offsetByte = byteArrayMap.get(DataKeys.ACC_TIMES);
    Motion[] motions = DynamicAccParser.parseAcc(accBytes, lengthBytes, offsetByte);
    if (motions != null) {
      result.put(DataType.DataKey.acc, motions);
      // The frequency is the number of decoded Motion samples. When parseAcc returns null, neither
      // acc nor accFrequency is set here.
      result.put(DataType.DataKey.accFrequency, motions.length);
    }
    byte[] offsetBytes = byteArrayMap.get(DataKeys.ACC_TIMES);
    // Builds one int per ACC_TIMES byte, each widened through ByteUtils.toUnsignedInt.
    int length = offsetBytes.length;
    int[] intOffsetBytes = new int[length];
    for (int i = 0; i < length; i++) {
      intOffsetBytes[i] = ByteUtils.toUnsignedInt(offsetBytes[i]);
    }

    result.put(DataType.DataKey.accOffset, intOffsetBytes);
    return result;
  }

  @Override
  public void parseFrame(byte[] frame) {
    int code = 0xFF & frame[1];
    if (code == 0) {
      appendFrame(DataKeys.SECONDS, frame, 2, 4);
      // Code 0 adds a millisecond field at bytes 6 to 7, which places leadOn and rri two bytes
      // later than in the 0x30 family. Its CRC input is bytes 2 to 18.
      appendFrame(DataKeys.MILLIS, frame, 6, 2);
      appendFrame(DataType.DataKey.leadOn, frame, 8, 1);
      appendFrame(DataType.DataKey.rri, frame, 9, 10);
      appendFrame(DataKeys.CRC16_BYTES, frame, 2, 17);
    } else if (code == 1) {
      appendFrame(DataKeys.ACC_LENGTH, frame, 2, 2);
      // Acc bytes: 16 here, 165 × 18 = 2970 from codes 2 to 166, and 14 from 0xA7, for 3000 in a
      // full sequence.
      appendFrame(DataType.DataKey.acc, frame, 4, 16);
      appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
    } else if (2 <= code && code <= 166) {
      appendFrame(DataType.DataKey.acc, frame, 2, 18);
      appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
    } else if (code == 0xA7) {
      appendFrame(DataType.DataKey.acc, frame, 2, 14);
      // ACC_TIMES bytes: 4 here, 27 × 18 = 486 from 0xA8 to 0xC2, and 10 from 0xC3, for 500 in
      // total.
      appendFrame(DataKeys.ACC_TIMES, frame, 16, 4);
      appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
    } else if (0xA8 <= code && code <= 0xc3) {
      int len = 18;
      // The last timing frame uses only bytes 2 to 11, which shortens both the data slice and the
      // CRC slice.
      if (code == 0xc3) {len = 10;}
      appendFrame(DataKeys.ACC_TIMES, frame, 2, len);
      appendFrame(DataKeys.CRC16_BYTES, frame, 2, len);
    } else if ((0xc4 <= code && code <= 0xde)) {
      // ECG bytes: 27 frames × 18 = 486 from 0xC4 to 0xDE, plus 14 in the tail, for 500 in total.
      appendFrame(DataType.DataKey.ecg, frame, 2, 18);
      appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
    } else if (code == 0xdf) {
      appendFrame(DataType.DataKey.ecg, frame, 2, 14);
      // Bytes 16-17 of the tail hold the firmware CRC and stay out of the CRC range.
      appendFrame(DataKeys.CRC16_FW, frame, 16, 2);
      appendFrame(DataKeys.CRC16_BYTES, frame, 2, 14);
    }
  }


  @Override
  public String getHexCode() {
    return HEX_CODE;
  }

  @Override
  public int[] getCodes() {
    return CODES;
  }
}

/*
 * Maps frame-type codes to protocol objects for one device. The constructor builds one AckHandler
 * and registers each protocol under every code it reports; all of them share that handler and the
 * data callback. Lookups mask the header byte to an unsigned code and search the map. onAckResult
 * chooses between the retry schedule and the normal ACK schedule, and release detaches every
 * protocol before stopping the handler's thread.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.exception.ProtocolException;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.callback.SampleSource.Callback2;

import java.util.HashMap;
import java.util.Map;

public class ProtocolManager {
  /**
   * Keyed by unsigned frame code (0 to 255). Several codes may point at the same protocol
   * instance.
   */
  public Map<Integer, AbsProtocol> protocols = new HashMap<>();

  public AckHandler ackHandler;

  public ProtocolManager(Device device, Callback2 dataCallback) {
    // Created before the protocols because each protocol's constructor receives it.
    ackHandler = new AckHandler(device);
    registerProtocol(EcgAccFrameProtocol.CODES,
        new EcgAccFrameProtocol(device, ackHandler, dataCallback));

    registerProtocol(EcgRriFrameProtocol.CODES,
        new EcgRriFrameProtocol(device, ackHandler, dataCallback));

    registerProtocol(MotionFrameProtocol.CODES,
        new MotionFrameProtocol(device, ackHandler, dataCallback));

    registerProtocol(VitalSignFrameProtocol.CODES,
        new VitalSignFrameProtocol(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x40_0x41.FRAME_TYPES,
        new Protocol0x40_0x41(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x42.FRAME_TYPES,
        new Protocol0x42(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x43.FRAME_TYPES,
        new Protocol0x43(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x64Handler.FRAME_TYPES,
        new Protocol0x64Handler(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x65Handler.FRAME_TYPES,
        new Protocol0x65Handler(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x66Handler.FRAME_TYPES,
        new Protocol0x66Handler(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x67Handler.FRAME_TYPES,
        new Protocol0x67Handler(device, ackHandler, dataCallback));

    registerProtocol(Ack0x6bCommand.opcodes,
        new Ack0x6bCommand(device, ackHandler, dataCallback));

    registerProtocol(OpcodeEbProtocol.codes,
        new OpcodeEbProtocol(device, ackHandler, dataCallback));

    registerProtocol(Ack0x69Command.opcodes,
            new Ack0x69Command(device, ackHandler, dataCallback));
    registerProtocol(Opcode6cProtocol.codes,
            new Opcode6cProtocol(device, ackHandler, dataCallback));

    registerProtocol(Opcode70Protocol.codes,
            new Opcode70Protocol(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x46.FRAME_TYPES,
        new Protocol0x46(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x47.FRAME_TYPES,
        new Protocol0x47(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x48.FRAME_TYPES,
        new Protocol0x48(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x49Handler.FRAME_TYPES,
        new Protocol0x49Handler(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x50Handler.FRAME_TYPES,
        new Protocol0x50Handler(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x51Handler.FRAME_TYPES,
        new Protocol0x51Handler(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x52Handler.FRAME_TYPES,
        new Protocol0x52Handler(device, ackHandler, dataCallback));

    registerProtocol(Protocol0x53Handler.FRAME_TYPES,
        new Protocol0x53Handler(device, ackHandler, dataCallback));

  }

  public final void registerProtocol(int[] codes, AbsProtocol absProtocol) {
    for (int i = 0; i < codes.length; i++) {
      // A code that is already present is overwritten, so the later registration in the
      // constructor wins.
      protocols.put(codes[i], absProtocol);
    }
  }

  public Integer getProtocolCode(byte protocolHeader) throws ProtocolException {
    // A header byte of -21 masks to 235 (0xEB). Without the mask, codes above 0x7F could never
    // match.
    int code = 0xFF & protocolHeader;
    for (Integer key : protocols.keySet()) {
      if (key == code) {
        return key;
      }
    }
    // An unknown code throws instead of returning null.
    throw new ProtocolException("not support protocol, protocol header: "
        + ByteUtils.byteToString(protocolHeader));
  }

  /**
   * Check whether the protocol represented by this protocolHeader is
   * support or not.
   *
   * @param protocolHeader The protocol header byte of a frame.
   * @return true if the protocol represented by this protocolHeader
   * is support, false otherwise.
   */
  public boolean isSupported(byte protocolHeader) {
    int code = 0xFF & protocolHeader;
    for (Integer key : protocols.keySet()) {
      if (key == code) {
        return true;
      }
    }
    return false;
  }

  public void onAckResult(long errorCount,
                          long gapTime, long delay) {
    // An error count above zero continues the retry chain without resetting retryCount. Zero
    // resets it and restarts plain ACKs. Both use a 3000 ms gap and no initial delay.
    if (errorCount > 0) {
      ackHandler.scheduleRetry();
    } else {
      ackHandler.resetAndScheduleAck();
    }
  }

  public AbsProtocol getProtocol(byte protocolHeader) throws ProtocolException {
    int code = 0xFF & protocolHeader;
    for (Map.Entry<Integer, AbsProtocol> entry : protocols.entrySet()) {
      if (entry.getKey() == code) {
        return entry.getValue();
      }
    }
    throw new ProtocolException("not support protocol, protocol header: "
        + ByteUtils.byteToString(protocolHeader));
  }

  public boolean isAutoAck() {
    return ackHandler.isAutoAck();
  }

  public void release() {
    // A protocol registered under several codes is visited once per code.
    for (Map.Entry<Integer, AbsProtocol> entry : protocols.entrySet()) {
      AbsProtocol p = entry.getValue();
      p.clearAckHandler();
    }
    // Quits the shared thread last, after clearAckHandler has run on every protocol.
    ackHandler.release();
  }

  public void setAutoAck(boolean isAuto) {
    ackHandler.setAutoAck(isAuto);
  }

  public boolean isStatusFrame(byte frameType) {
    int code = 0xFF & frameType;
    // Only the 0x30 and 0x31 families count. The decision comes from the byte alone, not from the
    // registered map.
    if (code == 0x30 || code == 0x31) {
      return true;
    } else {
      return false;
    }
  }

}

/*
 * Implementations supply getDataStreamMode and setDataStreamMode. Each switchTo method passes one
 * fixed mode to setDataStreamMode, so a generation that refuses a mode there refuses its shortcut
 * too. By default the switch getters return null and the setters ignore their value.
 */
package com.brirotro.sdk.device.vv330;

import com.brirotro.sdk.Callback;

/**
 * A patch's data stream switches and the mode they make up, per firmware generation. A
 * generation that cannot switch a channel keeps the defaults.
 */
public interface IDataStreamConfig {

    DataStreamMode getDataStreamMode();

    void setDataStreamMode(DataStreamMode mode, Callback callback);

    /**
     * A null result means no state is kept, which a caller can tell apart from false.
     */
    default Boolean isFlashChannelEnable() {
        return null;
    }

    default Boolean isRTSChannelEnable() {
        return null;
    }

    default Boolean isRTSDataSaveToFlash() {
        return null;
    }

    default Boolean isRTSDataSend() {
        return null;
    }

    default void setFlashChannelEnable(Boolean value) {
    }

    default void setRTSChannelEnable(Boolean value) {
    }

    default void setRTSDataSaveToFlash(Boolean value) {
    }

    default void setRTSDataSend(Boolean value) {
    }

    default void switchToNone(Callback callback) {
        setDataStreamMode(DataStreamMode.None, callback);
    }

    default void switchToLiveMode(Callback callback) {
        setDataStreamMode(DataStreamMode.LiveMode, callback);
    }

    default void switchToRTSMode(Callback callback) {
        setDataStreamMode(DataStreamMode.RTSMode, callback);
    }

    default void switchToDualMode(Callback callback) {
        setDataStreamMode(DataStreamMode.DualMode, callback);
    }

    default void switchToFullDualMode(Callback callback) {
        setDataStreamMode(DataStreamMode.FullDualMode, callback);
    }
}

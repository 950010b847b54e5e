package com.brirotro.sdk.vital.ete;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.LogCommon;

/**
 * Runs the ETE analysis of one device's samples and hands each result to its listener. It keeps
 * the wearer's parameters and the listener. The ETE engine (fi.lorvonix.ete) is not in this build,
 * so analyzerData makes no result; EteInterceptor calls it only where ETE results are enabled
 * (DeviceSetup), which nothing in this build does.
 */
public class ETEManager {

    public Device device;
    public boolean flash;
    public ETEParameter parameter;
    public ETEDataReceiveListener listener;

    public ETEManager(Device device, boolean flash) {
        this.device = device;
        this.flash = flash;
    }

    /**
     * A later call replaces the listener, and null clears it.
     */
    public void registerETEDataReceiveListener(ETEDataReceiveListener listener) {
        this.listener = listener;
    }

    /** 1 when the parameters are taken. */
    public int setETEParameters(ETEParameter parameter) {
        // The parameters are never checked, so the answer is always 1.
        this.parameter = parameter;
        return 1;
    }

    public void analyzerData(SampleData sampleData) {
        // Only logs: the sample is not analysed and the listener is not called. A null sampleData
        // throws here.
        VitalLog.w(LogCommon.getPrefix(device) + ", no ETE engine in this build, time = " + sampleData.getTime());
    }
}

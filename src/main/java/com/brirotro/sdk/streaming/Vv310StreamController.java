package com.brirotro.sdk.streaming;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;

/**
 * The stream of a VV310 patch: the same frames as a VV330, but the patch takes no data
 * acknowledgements.
 */
public class Vv310StreamController extends Vv330StreamController {

    public Vv310StreamController(EcgDeviceMaster master, Device device, DataReceiveListener listener) {
        super(master, device, listener);
    }

    /**
     * This is left empty because a VV310 takes no data acknowledgements. Everything else is
     * inherited unchanged.
     */
    @Override
    public void sendDataAck(int errorCount, int timeout, int retryCount) {
    }
}

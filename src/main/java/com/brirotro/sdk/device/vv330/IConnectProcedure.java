/*
 * Contract for running a connection sequence on a DeviceConnection, reporting via callback.
 */
package com.brirotro.sdk.device.vv330;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.device2.DeviceConnection;

public interface IConnectProcedure {
    void doConnectionProcedure(DeviceConnection deviceConnection, Callback callback);
}

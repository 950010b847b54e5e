/*
 * Base for device result objects; it carries the scan result of the device that produced each one.
 */
package com.melnovio.cherosdk;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChBaseModel implements ChNoProguard {
    public ChScanResult device;
}

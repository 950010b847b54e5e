/*
 * Pins two data rules as fixed examples: the frame CRC's known check values, and the firmware
 * version, per device model, from which the newer data format applies.
 */
package com.brirotro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.firmware.FirmwareCompatibility;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.parser.Crc16Parser;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * Rules the patch data rests on: the frame CRC and which firmware has the newer data format.
 */
public class DeviceDataRulesTest {

    @Test
    public void frameCrcIsCcittFalse() {
        // The ASCII digits 1 to 9 are the standard check input for CRC-16/CCITT-FALSE, whose
        // published result is 0x29B1.
        assertEquals(0x29B1, (int) new Crc16Parser().parse("123456789".getBytes(StandardCharsets.US_ASCII)));
        // With no bytes to fold in, the parser must return the initial register value unchanged.
        assertEquals(0xFFFF, (int) new Crc16Parser().parse(new byte[0]));
    }

    @Test
    public void newerDataFormatStartsAfter2_0_0_0014OnVv330Patches() {
        // The boundary sits between build 0014, which is rejected, and build 0015, which is
        // accepted.
        assertFalse(FirmwareCompatibility.isSupported("2.0.0.0014", DeviceModel.VV330_1));
        assertTrue(FirmwareCompatibility.isSupported("2.0.0.0015", DeviceModel.VV330_1));
        assertTrue(FirmwareCompatibility.isSupported("2.0.0.100", DeviceModel.VV330_2)); // parts compare as numbers
        assertTrue(FirmwareCompatibility.isSupported("2.1", DeviceModel.VVABPM)); // missing parts count as 0
        // A null version is rejected rather than throwing.
        assertFalse(FirmwareCompatibility.isSupported(null, DeviceModel.VV330_1));
        // For BP5S even a higher version is rejected, so support depends on the model as well as
        // the version.
        assertFalse(FirmwareCompatibility.isSupported("3.0.0.0001", DeviceModel.BP5S));
    }
}

package com.brirotro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.firmware.FirmwareCompatibility;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.parser.Crc16Parser;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Rules the patch data rests on: the frame CRC, which firmware has the newer data format, what a
 * device is (from its name, then its attribute table), and its battery report.
 */
public class DeviceDataRulesTest {

    @Test
    public void frameCrcIsCcittFalse() {
        assertEquals(0x29B1, (int) new Crc16Parser().parse("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(0xFFFF, (int) new Crc16Parser().parse(new byte[0]));
    }

    @Test
    public void newerDataFormatStartsAfter2_0_0_0014OnVv330Patches() {
        assertFalse(FirmwareCompatibility.isSupported("2.0.0.0014", DeviceModel.VV330_1));
        assertTrue(FirmwareCompatibility.isSupported("2.0.0.0015", DeviceModel.VV330_1));
        assertTrue(FirmwareCompatibility.isSupported("2.0.0.100", DeviceModel.VV330_2)); // parts compare as numbers
        assertTrue(FirmwareCompatibility.isSupported("2.1", DeviceModel.VVABPM)); // missing parts count as 0
        assertFalse(FirmwareCompatibility.isSupported(null, DeviceModel.VV330_1));
        assertFalse(FirmwareCompatibility.isSupported("3.0.0.0001", DeviceModel.BP5S));
    }

    @Test
    public void modelComesFromTheNameUntilTheAttributeTableIsRead() {
        assertEquals(DeviceModel.BP5S, DeviceInfoUtils.getDeviceModel("00:01", "BP5S 1A2B"));
        assertEquals(DeviceModel.Checkme_O2, DeviceInfoUtils.getDeviceModel("00:02", "O2M 0417"));
        assertEquals(DeviceModel.Unknown, DeviceInfoUtils.getDeviceModel("00:03", "Headset"));

        Device patch = new Device("00:04", "VitalScout_ABC123", -70);
        DeviceInfoUtils.initModel(patch);
        DeviceInfoUtils.initVVDeviceSN(patch);
        assertEquals(DeviceModel.VV330_1, patch.getModel());
        assertEquals("ABC123", patch.getSn());

        // the 1018 reply, numbers as JSON gives them
        Map<String, Object> table = new HashMap<>();
        table.put("deviceType", (double) DeviceModel.VV330_2.value);
        table.put("ecgSamplingFrequency", 128.0);
        table.put("hasHR", true);
        patch.setModel(DeviceInfoUtils.getModelFromVivalinkEcgDeviceInfo(table));
        patch.putExtraInfo("ecgSamplingFrequency", DeviceInfoUtils.getEcgSFFromDeviceAttributeTable(table));
        assertTrue(DeviceInfoUtils.isVV33_2(patch));
        assertEquals(128, DeviceInfoUtils.getEcgSamplingFrequency(patch));
        assertFalse(DeviceInfoUtils.isEncryption(table));
    }

    @Test
    public void batteryReportReadsStateLevelVoltageAndTemperature() {
        Device patch = new Device("00:04", "ECGRec_1", -70);
        BatteryInfo full = new BatteryInfo(patch, (byte) 1, (byte) 97, new byte[]{0x10, 0x68, (byte) 0xFB});
        assertEquals(BatteryInfo.ChargeStatus.INCHARGING_COMPLETE, full.getStatus());
        assertEquals(100, full.getPercent());
        assertEquals(4200, full.getVoltage());
        assertEquals(Integer.valueOf(-5), full.temperature);
        BatteryInfo odd = new BatteryInfo(patch, (byte) 0xFF, (byte) 0xC8, new byte[]{0x0E, 0x10});
        assertEquals(BatteryInfo.ChargeStatus.UNKNOWN, odd.getStatus());
        assertEquals(100, odd.getLevel());
    }
}

/*
 * Feeds hand-built 18-byte packets to Parser.parseData, using a Device whose callback is a dynamic
 * proxy that records each call, then checks which result object arrives. A corrupted checksum must
 * produce no call. Protocol "4" turns the 0xD1 type into a PEF/FEV1 result. Three quality codes
 * map to three quality messages for an adult patient.
 */
package com.zalsaren.spirobanksmartsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The spirometer's result packets as Parser hands them to the connected Device and its callback. */
public class SpiroResultTest {

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object[]> calls = new ArrayList<>();

    private Device device(String protocol) {
        Device device = new Device(new DeviceInfo("AA:BB:CC:DD:EE:FF", "SPIROBANK SMART", protocol, "123456", "SM-005 123456"), 10, "3.7", "1.0");
        device.setDeviceCallback((DeviceCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceCallback.class}, (proxy, method, args) -> {
                    // Each entry holds the callback method's name and its first argument. That
                    // argument is the result object the tests cast from index 1.
                    calls.add(new Object[]{method.getName(), args[0]});
                    return null;
                }));
        return device;
    }

    /** An 18-byte packet of this type carrying 16-bit values from byte 5 on, with its checksum. */
    private static byte[] packet(int type, int... values) {
        // Byte 1 holds the type, and the values fill bytes 5 to 16 high byte first, room for six.
        // Byte 17 is the low 8 bits of the sum of bytes 0 to 16, with & 0xFF keeping bytes above
        // 127 positive. For the FVC packet below the sum is 1103, so the checksum byte is 79.
        byte[] packet = new byte[18];
        packet[1] = (byte) type;
        for (int i = 0; i < values.length; i++) {
            packet[5 + 2 * i] = (byte) (values[i] >> 8);
            packet[6 + 2 * i] = (byte) values[i];
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[17] = (byte) sum;
        return packet;
    }

    @Test
    public void fvcResultReachesCallbackAndBadChecksumIsDropped() {
        Device device = device("5");
        // quality code, PEF cL/s, FEV1 cL, FVC cL, FEV6 cL, FEF25-75 cL/s
        byte[] packet = packet(0xD1, 0x2CF8, 812, 350, 420, 415, 390);
        // Raising the checksum byte by one makes it disagree with the sum, so Parser must drop the
        // packet.
        packet[17]++;
        Parser.parseData(device, packet);
        assertTrue(calls.isEmpty());

        Parser.parseData(device, packet(0xD1, 0x2CF8, 812, 350, 420, 415, 390));
        assertEquals(1, calls.size());
        ResultsFvc fvc = (ResultsFvc) calls.get(0)[1];
        assertEquals(812, fvc.getPef_cLs());
        assertEquals(350, fvc.getFev1_cL());
        assertEquals(420, fvc.getFvc_cL());
        assertEquals(415, fvc.getFev6_cl());
        assertEquals(390, fvc.getFef2575_cLs());
        // 350 / 420 × 100 = 83.33, the FEV1 over FVC ratio.
        assertEquals(83.33f, fvc.getFev1_Fvc_pcnt(), 0.01f);
    }

    @Test
    public void protocolFourSendsPefFev1UnderTheFvcType() {
        Parser.parseData(device("4"), packet(0xD1, 0x00FF, 650, 300, 120, 90));
        ResultsPefFev1 result = (ResultsPefFev1) calls.get(0)[1];
        assertEquals(650, result.getPef_cLs());
        assertEquals(300, result.getFev1_cL());
        assertEquals(120, result.geteVol_mL());
        assertEquals(90, result.getPefTime_msec());
    }

    @Test
    public void qualityMessageOfAFvcBlow() {
        Patient adult = new Patient(new Date(0), 1.75f, 70f, Patient.GENDER_MALE, Patient.ETHNICITY_OTHER);
        Parser.parseData(device("5"), packet(0xD1, 0xFFFF, 812, 350, 420, 415, 390));
        // 0xFFFF with bit 0x0040 cleared is 0xFFBF. The codes 0xFFFF, 0xFFBF and 0 are expected to
        // give the good-blow, blow-out-faster and don't-hesitate messages, in that order.
        Parser.parseData(device("5"), packet(0xD1, 0xFFFF & ~0x0040, 812, 350, 420, 415, 390));
        Parser.parseData(device("5"), packet(0xD1, 0, 812, 350, 420, 415, 390));
        assertEquals(Patient.QualityMessageGoodBlow, adult.getQualityMessage((ResultsFvc) calls.get(0)[1]));
        assertEquals(Patient.QualityMessageBlowOutFaster, adult.getQualityMessage((ResultsFvc) calls.get(1)[1]));
        assertEquals(Patient.QualityMessageDontEsitate, adult.getQualityMessage((ResultsFvc) calls.get(2)[1]));
    }
}

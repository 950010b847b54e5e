/*
 * Decodes fixed-length device packets and forwards their contents to Device callbacks. parseData
 * first rejects short buffers and any packet whose checksum byte does not match. It then switches
 * on the type byte at index 1. Each case reads big-endian 16-bit fields or single bytes at fixed
 * offsets and calls the matching Device method. The two result types are decoded by parseFvc and
 * parsePefFev1 into ResultsFvc or ResultsPefFev1 objects. A type byte that matches no case
 * produces no callback.
 */
package com.zalsaren.spirobanksmartsdk;

public class Parser {
	
	public static void parseData(Device device,byte[] buffer){
		// Longer buffers pass this check, but only the first 18 bytes are read; index 17 holds the
		// checksum.
		Integer packetLength = 18; // length 

		if (buffer == null || buffer.length < packetLength)
		{
			// invalid packet
			return;
		}

		// Checksum: sum of all bytes before the last one, modulo 256
		int checksum = 0;
		// Sums bytes 0 to 16 as unsigned values. For example, a sum of 300 gives 44. The cast to
		// byte makes sums from 128 to 255 negative, matching the signed packetCS read below.
		for (int i=0;i<=packetLength-2;i++)
			checksum += buffer[i] & 0xFF;
		byte calculatedCS = (byte)(checksum % 256);
		
		byte packetCS = buffer[packetLength-1];

		if (calculatedCS != packetCS)
		{
			// invalid packet
			return;
		}
        
		// buffer[1] is a signed byte, so the 0xD2 and 0xD1 labels are cast to byte to match their
		// negative values.
		switch (buffer[1]) {
        case 5:
            // Test Start
        	device.testStarted();
        	break;
        case 9:
        case 11:
            // Flow Monitor
            Boolean Normal = (buffer[2] == (byte) 0xFF);
            Boolean Sensor_fail = (buffer[3] == (byte) 0xFF);
            if (Normal & Sensor_fail)
            {
            	device.testStopped();
            	return;
            }
            // Byte 4 gives the number of data bytes, read as pairs from byte 5. The second bound
            // stops the loop before the checksum, so at most six samples (j = 5 to 15) are read.
            // For example, byte 4 = 4 yields two samples.
            for (Integer j = 5; j < (5 + (buffer[4] & 0xFF)) && j + 1 < packetLength - 1; j += 2) {
                Integer flow = ((buffer[j] & 0xFF) * 256 + (buffer[j + 1] & 0xFF));

                // Two's-complement conversion: 0xFF38 (65336) becomes -200.
                if (flow >= 32768)
                    flow -= 65536;
                
                device.flowUpdated(flow);
                
            }
            break;
        case 12:
            // Flow FT Monitor
            int ii = 0;
            int[] flows = new int[6];
            // Slots left unfilled stay 0, and the callback always gets a six-element array.
            for (Integer j = 5; j < (5 + (buffer[4] & 0xFF)) && j + 1 < packetLength - 1 && ii < flows.length; j += 2) {
                Integer flow = ((buffer[j] & 0xFF) * 256 + (buffer[j + 1] & 0xFF));
                if (flow >= 32768)
                    flow -= 65536;
                flows[ii]=flow;
                ii++;
            }
            device.flowFT_MonitorUpdated(flows);
            
            break;
        case 110:
            // Oximetry Curve
            int[] curve = new int[5];
            // Five unsigned big-endian samples from bytes 5 to 14, with no sign conversion as in
            // the flow cases; bytes 15 and 16 carry the PIP value.
            curve[0] = ((buffer[5] & 0xFF) * 256 + (buffer[6] & 0xFF));
            curve[1] = ((buffer[7] & 0xFF) * 256 + (buffer[8] & 0xFF));
            curve[2] = ((buffer[9] & 0xFF) * 256 + (buffer[10] & 0xFF));
            curve[3] = ((buffer[11] & 0xFF) * 256 + (buffer[12] & 0xFF));
            curve[4] = ((buffer[13] & 0xFF) * 256 + (buffer[14] & 0xFF));
            int curvePIP = ((buffer[15] & 0xFF) * 256 + (buffer[16] & 0xFF));
            
            device.oximetryCurveUpdated(curve, curvePIP);
            
            break;
        case 109:
            // Oximetry Values
            int oHeartRate = ((buffer[5] & 0xFF));
            // Heart rate and PIP are single unsigned bytes, while SpO2 is big-endian across bytes
            // 6 and 7.
            int oSpO2 = ((buffer[7] & 0xFF) + (buffer[6] & 0xFF) * 256);
            int oPIP = ((buffer[14] & 0xFF));
            boolean pulseSearch = (buffer[8] & 0x08) == 0x08;
            Device.OximetryWarnings oWarning = Device.OximetryWarnings.NoWarning;
            // Only one warning is reported: the first set bit in this order wins, and byte 9 is
            // checked only when none of the byte 8 bits are set. pulseSearch is read from bit 0x08
            // on its own, outside this chain.
            if ((buffer[8] & 0x40) == 0x40)
                oWarning = Device.OximetryWarnings.DefectiveSensor;
            else if ((buffer[8] & 0x20) == 0x20)
                oWarning = Device.OximetryWarnings.BatteryLow;
            else if ((buffer[8] & 0x02) == 0x02)
                oWarning = Device.OximetryWarnings.NoFinger;
            else if ((buffer[8] & 0x04) == 0x04)
                oWarning = Device.OximetryWarnings.PulseSearching;
            else if ((buffer[8] & 0x01) == 0x01)
                oWarning = Device.OximetryWarnings.PulseSearchingTooLong;
            else if ((buffer[8] & 0x80) == 0x80)
                oWarning = Device.OximetryWarnings.LossOfPulse;
            else if ((buffer[8] & 0x10) == 0x10)
                oWarning = Device.OximetryWarnings.LowSignalQuality;
            else if ((buffer[9] & 0x02) == 0x02)
                oWarning = Device.OximetryWarnings.LowPerfusion;
            else if ((buffer[9] & 0x01) == 0x01)
                oWarning = Device.OximetryWarnings.ArtifactDetected;
            
            device.oximetryValuesUpdated(oPIP, oHeartRate, oSpO2, oWarning, pulseSearch);
            break;
        case 27:
            // Test stop;
        	device.testStopped();
        	break;
        case 28:
            // Test Restart
        	device.testRestarted();
        	break;
        case (byte) 0xD2:
            // PEF/FEV1 results
        	parsePefFev1(device, buffer);
        	break;
        case (byte) 0xD1:
            // FVC results, or PEF/FEV1 results on protocols 4 and 6
        	if (device.getDeviceInfo().getProtocol().equals("4") || device.getDeviceInfo().getProtocol().equals("6") )
        		parsePefFev1(device, buffer);
        	else
        		parseFvc(device, buffer);
        	break;
        }
	}

	/**
	 * Six unsigned big-endian fields from bytes 5 to 16. Note that the ResultsFvc constructor
	 * takes them in a different order from the packet (quality code fourth, then FEV6, then
	 * FEF25-75).
	 */
	private static void parseFvc(Device device, byte[] buffer){
		Integer pef;
		Integer fev1;
		Integer fef_2575;
		Integer fev6;
		Integer fvc;
		Integer qualityCode;

		qualityCode = ((buffer[5] & 0xFF) * 256 + (buffer[6] & 0xFF));
		pef = ((buffer[7] & 0xFF) * 256 + (buffer[8] & 0xFF));
		fev1 = ((buffer[9] & 0xFF) * 256 + (buffer[10] & 0xFF));
		fvc = ((buffer[11] & 0xFF) * 256 + (buffer[12] & 0xFF));
		fev6 = ((buffer[13] & 0xFF) * 256 + (buffer[14] & 0xFF));
		fef_2575 = ((buffer[15] & 0xFF) * 256 + (buffer[16] & 0xFF));
		
		ResultsFvc results = new ResultsFvc(pef,fev1,fvc,qualityCode,fev6,fef_2575);
		device.resultsUpdated(results);
	}

	/**
	 * Shares the offsets for quality code, PEF and FEV1 with parseFvc, but reads bytes 11 to 14 as
	 * expiratory volume and PEF time, and ignores bytes 15 and 16.
	 */
	private static void parsePefFev1(Device device, byte[] buffer){
	    Integer fev1 = ((buffer[9] & 0xFF) * 256 + (buffer[10] & 0xFF));
	    Integer pef = ((buffer[7] & 0xFF) * 256 + (buffer[8] & 0xFF));
	    Integer qualityCode = ((buffer[5] & 0xFF) * 256 + (buffer[6] & 0xFF));
	    Integer exp_vol = ((buffer[11] & 0xFF) * 256 + (buffer[12] & 0xFF));
	    Integer pefTime = ((buffer[13] & 0xFF) * 256 + (buffer[14] & 0xFF));
	    
	    ResultsPefFev1 results = new ResultsPefFev1(pef,fev1,qualityCode,exp_vol,pefTime);
	    device.resultsUpdated(results);
	}
}

/*
 * Turns a Bluetooth scan result into a ChScanResult describing a patch device, or null when no
 * known device format matches. createPatchData is the only entry point: it rejects unnamed
 * results, then offers the record to the ECG, temperature and SpO2 parsers in turn, and finally to
 * a name-based fallback. The first builder that returns non-null wins. The three parser-backed
 * builders share the same steps: fetch manufacturer data for company id 0x5243, restore the id
 * bytes in front of it, parse, and copy the parsed fields plus the scan's address, device, RSSI
 * and name.
 */
package com.melnovio.cherosdk.tool;

import android.content.Context;
import android.text.TextUtils;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.scan.ScanResult;
import com.ralrario.healthcloud.ralrario.EcgDeviceInfo;
import com.ralrario.healthcloud.ralrario.EcgLib;
import com.valrovio.spo2parser.SpO2DeviceInfo;
import com.valrovio.spo2parser.SpO2ParserLib;
import com.valrovio.tempparser.TempDeviceInfo;
import com.valrovio.tempparser.TempParserLib;

public class CrPatchUtils {

    private static final String[] invaildMelnovioPatchName = "Chero-HT,Chero-HE,Chero-HS".split(",");

    /**
     * Returns null for a null or empty name, so the builders below can call getName() without a
     * null check. Because the search stops at the first match, changing the order can change how a
     * payload is classified if more than one parser would accept it.
     */
    public static ChScanResult createPatchData(Context context,ScanResult result) {
        if(TextUtils.isEmpty(result.getName())){
            return null;
        }
        ChScanResult o = createEcgPatchDataFromRecord(result);
        if(o!=null){
            return o;
        }
        o = createTempPatchDataFromRecord(result);
        if(o!=null){
            return o;
        }
        o = createSpO2PatchDataFromRecord(result);
        if(o!=null){
            return o;
        }
        o = createPOzPatchDataFromRecord(result);
        return o;
    }

    /**
     * Returns null when the record has no data for this company id or the ECG parser rejects the
     * payload.
     */
    private static ChScanResult createEcgPatchDataFromRecord(ScanResult result){
        byte[] byteAry = result.getRecord().getManufacturerSpecificData(0x5243);
        if(byteAry==null){
            return null;
        }
        // the parser expects the manufacturer id bytes in front of the payload
        byte[] datas = new byte[byteAry.length+2];
        // The id goes in low byte first: 0x5243 becomes 0x43 then 0x52, and the payload follows
        // from index 2.
        datas[0] = 0x43;
        datas[1] = 0x52;
        System.arraycopy(byteAry,0,datas,2,byteAry.length);

        EcgDeviceInfo deviceInfo = EcgLib.analyseBroadcastManufactureSpecificData(datas,datas.length);
        if(deviceInfo==null){
            return null;
        }

        ChScanResult patchData = new ChScanResult();
        // pid is the decimal text of the parsed id; for example, deviceID 1234 gives "1234".
        patchData.pid = ""+deviceInfo.deviceID;
        // For system version 3, the advertised name replaces the numeric id as pid.
        if(deviceInfo.systemVersion == 3) {
            patchData.pid = result.getName();
        }
        patchData.type = deviceInfo.deviceType;
        if(deviceInfo.systemVersion == 3) {
            // The subtype comes from the name. For example, a name containing "E3" gives 0x0100
            // (256), and any other name gives 0xFF (255). Parser subtypes are used only for other
            // system versions.
            if(patchData.pid.contains("E1") || patchData.pid.contains("E3")) {
                patchData.subType = 0x0100;
            }
            else {
                patchData.subType = 0xFF;
            }
        }
        else {
            patchData.subType = deviceInfo.subType;
        }
        patchData.systemVersion = deviceInfo.systemVersion;
        patchData.version = deviceInfo.protocolVersion;
        patchData.mac = result.getAddress();
        patchData.device = result.getDevice();
        patchData.rssi = result.getRssi();
        patchData.name = result.getName();
        return patchData;
    }

    /**
     * Runs only when the ECG parser rejected the same payload; this builder copies every parsed
     * field unchanged.
     */
    private static ChScanResult createTempPatchDataFromRecord(ScanResult result){
        byte[] byteAry = result.getRecord().getManufacturerSpecificData(0x5243);
        if(byteAry==null){
            return null;
        }
        // the parser expects the manufacturer id bytes in front of the payload
        byte[] datas = new byte[byteAry.length+2];
        datas[0] = 0x43;
        datas[1] = 0x52;
        System.arraycopy(byteAry,0,datas,2,byteAry.length);

        TempDeviceInfo deviceInfo = TempParserLib.analyseBroadcastManufactureSpecificData(datas,datas.length);
        if(deviceInfo==null){
            return null;
        }

        ChScanResult patchData = new ChScanResult();
        patchData.pid = ""+deviceInfo.deviceID;
        patchData.type = deviceInfo.deviceType;
        patchData.subType = deviceInfo.subType;
        patchData.systemVersion = deviceInfo.systemVersion;
        patchData.version = deviceInfo.protocolVersion;
        patchData.mac = result.getAddress();
        patchData.device = result.getDevice();
        patchData.rssi = result.getRssi();
        patchData.name = result.getName();
        return patchData;
    }

    /**
     * Same steps as the temperature builder, except for how pid is filled.
     */
    private static ChScanResult createSpO2PatchDataFromRecord(ScanResult result){
        byte[] byteAry = result.getRecord().getManufacturerSpecificData(0x5243);
        if(byteAry==null){
            return null;
        }
        // the parser expects the manufacturer id bytes in front of the payload
        byte[] datas = new byte[byteAry.length+2];
        datas[0] = 0x43;
        datas[1] = 0x52;
        System.arraycopy(byteAry,0,datas,2,byteAry.length);

        SpO2DeviceInfo deviceInfo = SpO2ParserLib.analyseBroadcastManufactureSpecificData(datas,datas.length);
        if(deviceInfo==null){
            return null;
        }

        ChScanResult patchData = new ChScanResult();
        // pid here is the mac field decoded from the payload, which can differ from the scan
        // address stored in mac below.
        patchData.pid = deviceInfo.mac;
        patchData.type = deviceInfo.deviceType;
        patchData.subType = deviceInfo.subType;
        patchData.systemVersion = deviceInfo.systemVersion;
        patchData.version = deviceInfo.protocolVersion;
        patchData.mac = result.getAddress();
        patchData.device = result.getDevice();
        patchData.rssi = result.getRssi();
        patchData.name = result.getName();
        return patchData;
    }

    /**
     * Fallback for devices whose name starts with "Tv231u". Manufacturer data under id 0 must be
     * present, but its bytes are never read. Every identifying field except pid is a fixed
     * constant, and pid is the scan address.
     */
    private static ChScanResult createPOzPatchDataFromRecord(ScanResult result) {
        if(!result.getName().startsWith("Tv231u")) {
            return null;
        }
        byte[] byteAry = result.getRecord().getManufacturerSpecificData(0x0);
        if(byteAry==null){
            return null;
        }
        ChScanResult patchData = new ChScanResult();
        patchData.pid = result.getAddress();
        patchData.type = 0xFFFF;
        patchData.subType = 0x0;
        patchData.systemVersion = 0x1;
        patchData.version = 0x1;
        patchData.mac = result.getAddress();
        patchData.device = result.getDevice();
        patchData.rssi = result.getRssi();
        patchData.name = result.getName();
        return patchData;
    }


}

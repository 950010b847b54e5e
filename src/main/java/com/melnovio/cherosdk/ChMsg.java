/*
 * Defines the integer codes that ChMsgCallback places in Message.what, so a Handler can tell
 * events apart by switching on these constants. The codes fall in numeric blocks: scan 256–259,
 * connection 513–515, ECG and temperature data 769–793, RSSI 1025, battery and warnings 1281–1282,
 * command results and double click 1537–1544, device info 1793–1796, SpO2 2561–2565 and POz
 * 2817–2818.
 */
package com.melnovio.cherosdk;

import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChMsg implements ChNoProguard {

    /**
     * The only code below 256, so it sits outside every block below.
     */
    public static final int MSG_INIT_RESULT = 1;

    //start scan Msg
    public static final int MSG_SCAN_FAIL = 256;
    public static final int MSG_SCAN_RESULT = 257;
    public static final int MSG_SCAN_START = 258;
    public static final int MSG_SCAN_STOP = 259;
    //connect ble Msg
    public static final int MSG_CONNECTED = 513;
    public static final int MSG_DISCONNECTED = 514;
    public static final int MSG_CONNECTING = 515;

    /**
     * Every value in this block must stay distinct, since a receiver switching on Message.what
     * cannot separate two events that share a code; the declared order here does not follow
     * numeric order.
     */
    public static final int MSG_TEMP_DATA = 769;
    public static final int MSG_ECG_HR = 771;
    public static final int MSG_ECG_SMOOTH_ECG = 770;
    public static final int MSG_ECG_ORIGIN_RAW = 773;
    public static final int MSG_ECG_ACC = 774;
    public static final int MSG_ECG_ACCINFO = 775;
    public static final int MSG_ECG_SIGNAL = 776;
    public static final int MSG_ECG_RESULT = 772;
    public static final int MSG_ECG_SLEEP = 777;
    public static final int MSG_ECG_RESP = 784;
    public static final int MSG_ECG_SMOOTH_EMG = 791;
    public static final int MSG_ECG_ACCINTENSITY = 785;
    public static final int MSG_ECG_ACCREPORT = 786;
    public static final int MSG_ECG_FATIGUE = 787;
    public static final int MSG_ECG_ACCCALIBRATION = 788;
    public static final int MSG_ECG_TEMPLATE = 790;

    public static final int MSG_BATTERY = 1281;
    public static final int MSG_DEVICE_WARNING = 1282;


    public static final int MSG_START_CMD_RESULT = 1537;
    public static final int MSG_STOP_CMD_RESULT = 1538;

    public static final int MSG_RSSI = 1025;

    public static final int MSG_SOFTWARE_VERSION = 1793;
    public static final int MSG_HARDWARE_VERSION = 1794;
    public static final int MSG_FIRMWARE_VERSION = 1796;
    public static final int MSG_MODEL_NUM = 1795;

    /**
     * Belongs numerically to the 1537 command-result block though it is declared here.
     */
    public static final int MSG_DOUBLE_CLICK = 1544;
    /**
     * ChMsgCallback sends ChTempData under this code from onEcgTemperature, apart from
     * MSG_TEMP_DATA, which carries the same type.
     */
    public static final int MSG_ECG_ORI_TEMPERATURE = 792;

    public static final int MSG_BLE_DATA = 793;

    public static final int MSG_SPO2_RAW = 2561; // ppg raw data
    public static final int MSG_SPO2_SMOOTH = 2562; // ppg smooth data
    public static final int MSG_SPO2_RData = 2563; // rdata
    public static final int MSG_SPO2_SPO2 = 2564; //  spo2 data
    public static final int MSG_SPO2_HEARTRATE = 2565; //  heart rate data


    public static final int MSG_POZ_RAW = 2817; // POz raw data
    public static final int MSG_POZ_VALUE = 2818; // POz value
}

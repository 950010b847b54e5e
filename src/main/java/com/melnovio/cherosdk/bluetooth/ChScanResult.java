/*
 * Describes one patch found in a Bluetooth scan: its device, MAC, RSSI, name, versions and pid,
 * plus integer codes for patch type and sub-model whose meanings are the constants declared
 * alongside. The fields are public and unchecked, so type and subType can hold any integer.
 */
package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChScanResult implements ChNoProguard {
    //贴片类型
    public static final int PATCH_TYPE_UNKNOWN = 0;       //未知贴片类型
    public static final int PATCH_TYPE_TEMP = 1;          //体温贴片
    public static final int PATCH_TYPE_ECG = 2;           //心电贴片
    public static final int PATCH_TYPE_SPO2 = 3;          //血氧贴片
    /**
     * Unlike the consecutive codes above, the posture patch takes 65535, the largest value of an
     * unsigned 16-bit field.
     */
    public static final int PATCH_TYPE_POz = 65535;      //体姿贴片

    //贴片二级机型
    public static final int PATCH_SUBTYPE_ECG_UNKNOW = 0;         //未知心电贴片
    /**
     * Sub-model codes repeat across patch types, so a subType of 1 means professional ECG only
     * when type is 2; always read subType together with type.
     */
    public static final int PATCH_SUBTYPE_ECG_Professional = 1;   //专业医疗心电贴片
    public static final int PATCH_SUBTYPE_ECG_Medical = 2;        //医疗应用心电贴片
    public static final int PATCH_SUBTYPE_ECG_Health = 3;         //健康类心电贴片
    public static final int PATCH_SUBTYPE_ECG_Dreamer = 4;
    /**
     * 256 is the only code here that does not fit in a single unsigned byte.
     */
    public static final int PATCH_SUBTYPE_ECG_BATTERY = 256;
    public static final int PATCH_SUBTYPE_ECG_Xiaobaitie = 254;      // 小白贴
    public static final int PATCH_SUBTYPE_ECG_XNHK = 253;
    public static final int PATCH_SUBTYPE_ECG_CHARGE = 255;
    /*
     * 体温贴片二级机型
     * */
    public static final int PATCH_SUBTYPE_TEMP_Unknow = 0;         // 未知体温贴
    public static final int PATCH_SUBTYPE_TEMP_Professional = 1;   // 专业医疗体温贴
    public static final int PATCH_SUBTYPE_TEMP_Medical = 2;        // 医疗应用体温贴
    public static final int PATCH_SUBTYPE_TEMP_Health = 3;         // 健康密码体温贴
    public static final int PATCH_SUBTYPE_TEMP_CE = 4;        // CE认证体温贴
    public static final int PATCH_SUBTYPE_TEMP_Nrf = 5;        // NrF
    public static final int PATCH_SUBTYPE_TEMP_GOODBABY = 252;
    /*
     * 蓝牙广播包基本信息
     * */
    public BluetoothDevice device;  //蓝牙对象
    public String mac;              //贴片MAC地址
    public int type;                //贴片类型，取值参考本类 PATCH_TYPE_ 常量
    public int rssi;                //蓝牙RSSI信号强度
    public String name;             //贴片名称，可用于用户区分不同的贴片
    public int version;             //贴片硬件版本号
    public String pid;              //产品唯一pid
    public int systemVersion;

    public int subType;             //贴片二级机型，取值参考本类 PATCH_SUBTYPE_ 常量
}

/*
 * Constants for a CheckmeO2 device: a service UUID, a notify characteristic UUID and a
 * write-without-response characteristic UUID, plus the key names used in device-info maps, command
 * parameters and data values. DeviceInfoKeys and DataKeys each build a list of their own field
 * names by reflection on first use and cache it in a static field. The cached list is returned
 * unchanged on every later call.
 */
package com.brirotro.sdk.command.checkmeo2;

import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.utils.ObjectUtils;

import java.util.List;

public class CheckmeO2Constants {

    public static final String UUID_SERVICE = "14839ac4-7d7e-415c-9a42-167340cf2339";
    public static final String UUID_CHARACTERISTIC_NOTIFY = "0734594A-A8E7-4B1A-A6B1-CD5243059A57";
    public static final String UUID_CHARACTERISTIC_WRITE_NO_RESPONSE = "8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3";

    /**
     * getKeyNameList here reads the field names of this class.
     */
    public static class DeviceInfoKeys {
        /**
         * Cache for getKeyNameList. It stays null until the first call, and after that the same
         * list is returned to every caller.
         */
        private static List<String> dataKeyFields;

        public static final String Region = "Region";
        public static final String HardwareVer = "HardwareVer";
        public static final String FileVer = "FileVer";
        public static final String SN = "SN";
        public static final String CurMode = "CurMode";
        public static final String CurBAT = "CurBAT";
        public static final String CurMotor = "CurMotor";
        public static final String CurTIME = "CurTIME";
        public static final String CurOxiThr = "CurOxiThr";
        public static final String CurPedtar = "CurPedtar";
        public static final String Model = "Model";
        public static final String BootloaderVer = "BootloaderVer";
        public static final String CurBatState = "CurBatState";
        public static final String FileList = "FileList";

        /**
         * The list is built from ObjectUtils.getFieldsNameList on the first call only. The method
         * is static synchronized, so concurrent first calls lock on the DeviceInfoKeys class and
         * only one of them fills the cache. In this class each constant's name equals its value.
         */
        public static synchronized List<String> getKeyNameList() {
            if (dataKeyFields == null) {
                dataKeyFields = ObjectUtils.getFieldsNameList(DeviceInfoKeys.class);
            }
            return dataKeyFields;
        }
    }

    /**
     * Key names for the parameters passed with CheckmeO2 commands.
     */
    public static class ParamsKeys {
        public static final String packageNumber = "packageNumber";
        public static final String fileName = "fileName";

        public static final String SetMotor = "SetMotor";
        public static final String SetTIME = "SetTIME";
        public static final String SetOxiThr = "SetOxiThr";
        public static final String SetPedtar = "SetPedtar";

        public static final String sampleRate = "sampleRate";


    }

    /**
     * Unlike the other key classes, these fields are static but not final, so other code can
     * reassign them.
     */
    public static class DataKeys extends DataType.DataKey {
        private static List<String> dataKeyFields;

        public static String payload = "payload";
        public static String fileLength = "fileLength";
        public static String waveform = "waveform";

        public static String steps = "steps";

        public static String spo2 = "spo2";

        public static String pr = "pr";
        public static String chargerStatus = "chargerStatus";

        /**
         * A deprecated alias with the same value "waveform" as the waveform field. Its name
         * differs only in letter case.
         */
        @Deprecated
        public static String waveForm = "waveform";

        /**
         * Works like DeviceInfoKeys.getKeyNameList, but reflects on DataKeys and keeps its own
         * cache. Position in the source does not matter: accVectorSum, pi and leadOnCheckMe are
         * declared below this method but are still fields of the class.
         */
        public static synchronized List<String> getKeyNameList() {
            if (dataKeyFields == null) {
                dataKeyFields = ObjectUtils.getFieldsNameList(DataKeys.class);
            }
            return dataKeyFields;
        }

        public static String accVectorSum = "accVectorSum";

        public static String pi = "pi";


        public static String leadOnCheckMe = "leadOnCheckMe";


    }

}

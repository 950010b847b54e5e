/*
 * Holds string constants, one fixed name each, from the SP_NAME entry to the hospital, department
 * and doctor names. Changing a value, unlike renaming the constant, changes the string every user
 * of the constant gets, so anything stored under the old string would no longer match.
 */
package com.telravex.pore.util

object SpConstants {
    const val SP_NAME = "PORE"
    const val CURRENT_USER = "current_user"
    const val IS_AGREE = "is_agree"
    const val FIRST_LOGIN = "first_login"
    const val PRIVACY_CONSENT = "privacy_consent"
    const val PHONE = "phone"
    const val INPATIENT_NUMBER = "inpatient_number"
    const val OPERATION_CATEGORY_NAME = "operation_category_name"
    /**
     * Each measurement group pairs an OPEN_WARN name with HIGH and LOW names: ECG has both heart
     * rate and RR, blood pressure has systolic and diastolic, and blood oxygen and temperature
     * have only HIGH.
     */
    const val ECG_OPEN_WARN = "ecg_open_warn"
    const val LOW_ECG_HR = "low_ecg_hr"
    const val HIGH_ECG_HR = "high_ecg_hr"
    const val LOW_ECG_RR = "low_ecg_rr"
    const val HIGH_ECG_RR = "high_ecg_rr"
    const val O2_OPEN_WARN = "o2_open_warn"
    const val HIGH_BLOOD_O2 = "high_blood_o2"
    const val BP_OPEN_WARN = "bp_open_warn"
    const val HIGH_SYS = "high_sys"
    const val HIGH_DBP = "high_dbp"
    const val LOW_SYS = "low_sys"
    const val LOW_DBP = "low_dbp"
    const val BLE_TEMP_OPEN_WARN = "ble_temp_open_warn"
    const val HIGH_TEMP = "high_temp"
    /**
     * Names for the last connected or started devices and the last measurements.
     */
    const val LAST_CONNECT_BELT = "last_connect_belt"
    const val LAST_CONNECT_BLE_TEMP = "last_connect_ble_temp"
    const val LAST_START_BELT = "last_start_belt"
    const val LAST_BP_MEASURE = "last_bp_measure"
    const val USER_WEIGHT = "user_weight"
    const val USER_HEIGHT = "user_height"
    const val USER_SEX = "user_sex"
    const val USER_AGE = "user_age"
    const val FIRST = "first"
    const val LAST_CHOOSE_ADDRESS = "last_choose_address"
    const val TOKEN = "token"
    const val REGION_NAME = "region_name"
    const val LAST_BP_HR_MEASURE = "last_bp_hr_measure"
    const val SHOW_CAMERA_PERMISSION = "show_camera_permission"
    const val USER_NAME = "user_name"

    /**
     * Names for per-measurement interval times and the last blood-pressure measurement time.
     */
    const val SHOW_DEVICE_PERMISSION = "show_device_permission"
    const val ECG_INTERVAL_TIME = "ecg_interval_time"
    const val BLOOD_O2_INTERVAL_TIME = "blood_o2_interval_time"
    const val HIGH_TEMP_INTERVAL_TIME = "high_temp_interval_time"
    const val LAST_BP_MEASURE_TIME = "last_bp_measure_time"

    const val HOSPITAL_NAME = "hospital_name"
    const val DEPT_NAME = "dept_name"
    const val DOCTOR_NAME = "doctor_name"
}

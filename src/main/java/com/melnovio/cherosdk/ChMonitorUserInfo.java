/*
 * Plain holder of patient, doctor, ward and device details passed to startMonitor. The fields are
 * public and not checked here; gender and age are ints and the rest are strings.
 */
package com.melnovio.cherosdk;

/**
 * 开启监测时使用的用户信息。
 */
public class ChMonitorUserInfo {
    public int gender;
    public int age;
    public String phone;
    public String username;
    public String doctorUserId;
    public String doctorInfoId;
    public String departmentId;
    public String areaId;
    public String areaName;
    public String patientId;
    public String patientNumber;
    public String bedId;
    public String bedNumber;
    public String deviceId;
    public String wardDepartment;
    public String doctorUsername;
}

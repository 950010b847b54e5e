/*
 * Plain holder for the user details passed to TempParserLib.startMonitor.
 */
package com.valrovio.tempparser;

public class TempUserInfo {
    public String userInfoId;
    public String username;
    public String phone;
    /**
     * 年龄
     */
    public int age;
    /**
     * 性别
     */
    public int gender;
}

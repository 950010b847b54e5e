/*
 * Plain holder for the user details passed to SpO2ParserLib.start.
 */
package com.valrovio.spo2parser;

public class SpO2Info {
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

/*
 * Mutable holder of user fields passed to native start; gender and age default to zero.
 */
package com.valrovio.pozparser;

public class POzInfo {
    public String userInfoId;
    public String phone;
    public String username;
    public int gender = 0;
    public int age = 0;
}

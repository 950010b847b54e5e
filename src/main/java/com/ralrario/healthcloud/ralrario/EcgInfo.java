/*
 * User profile handed to EcgLib.start together with a channel id.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgInfo {
    public String username;
    public int gender;
    public int age;
    public String userInfoId;
    public String phone;
}

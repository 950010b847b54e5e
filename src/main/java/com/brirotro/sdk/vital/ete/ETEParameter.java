package com.brirotro.sdk.vital.ete;

/**
 * The wearer's profile the ETE analysis needs. gender is 1 for female, 2 otherwise; height in cm,
 * weight in kg.
 */
public class ETEParameter {
    public String accountId;
    public int age;
    public int gender;
    /**
     * Whole centimetres and kilograms only.
     */
    public int height;
    public int weight;
}

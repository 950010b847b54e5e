package com.brirotro.sdk.model;

/**
 * The wearer's data the algorithms are tuned with.
 */
public class Profile {
    public enum Gender {
        M, F
    }

    /**
     * Until they are set, gender and id stay null, and age, height and weight stay 0.
     */
    public String id;
    public int age;
    public Gender gender;
    /** cm */
    public int height;
    /** kg */
    public int weight;
}

package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * The room around the belt: temperature in °C and humidity in %.
 */
public class EnvironmentData {

    /**
     * This is already in °C, so 23.5 means 23.5 °C. It does not use the hundredths of Detail.temp.
     */
    private float temp;
    private int humidity;

    public EnvironmentData(float temp, int humidity) {
        this.temp = temp;
        this.humidity = humidity;
    }

    public float getTemp() {
        return temp;
    }

    public int getHumidity() {
        return humidity;
    }
}

package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * One real-time reading: heart and breath rate per minute, room temperature in °C and humidity
 * in %.
 */
public class RealTimeData {

    private int heartRate;
    private int breathRate;
    private float temp;
    private int humidity;

    /**
     * Values are kept as given, with no range check; there are no setters, so a reading never
     * changes after it is built.
     */
    public RealTimeData(int heartRate, int breathRate, float temp, int humidity) {
        this.heartRate = heartRate;
        this.breathRate = breathRate;
        this.temp = temp;
        this.humidity = humidity;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getBreathRate() {
        return breathRate;
    }

    public float getTemp() {
        return temp;
    }

    public int getHumidity() {
        return humidity;
    }
}

package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * A recorded night minute by minute: heart and breath rate, status and status value, room
 * temperature in 1/100 °C and humidity in %.
 */
public class Detail {

    private int[] heartRate;
    private int[] breathRate;
    private byte[] status;
    private int[] statusValue;
    /**
     * Temperatures here are integers in hundredths of a degree, so 2350 means 23.50 °C. This
     * differs from EnvironmentData, which holds degrees as a float.
     */
    private int[] temp;
    private int[] humidity;

    /**
     * The arrays are kept by reference, without copying. Nothing checks that they share one
     * length, so code indexing them by minute has to check each one.
     */
    public Detail(int[] heartRate, int[] breathRate, byte[] status, int[] statusValue, int[] temp, int[] humidity) {
        this.heartRate = heartRate;
        this.breathRate = breathRate;
        this.status = status;
        this.statusValue = statusValue;
        this.temp = temp;
        this.humidity = humidity;
    }

    public int[] getHeartRate() {
        return heartRate;
    }

    public int[] getBreathRate() {
        return breathRate;
    }

    public byte[] getStatus() {
        return status;
    }

    public int[] getStatusValue() {
        return statusValue;
    }

    public int[] getTemp() {
        return temp;
    }

    public int[] getHumidity() {
        return humidity;
    }
}

/*
 * Result holder returned by EcgLib.analysisSleepInfo; sleepState stays null until assigned.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgSleepQualityInfo {

    public int AHI;

    public int inSleepLen;

    public int sleepEfficiency;

    public int score;

    public short[] sleepState;

}

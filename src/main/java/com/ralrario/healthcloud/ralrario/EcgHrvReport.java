/*
 * Result holder returned by EcgLib.analysisHrv from an ECG short array and RR intervals; every
 * field is public and reads zero or null until filled.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgHrvReport {

    public float mean;

    public float sdnn;

    public float sdann;

    public float sdnni;

    public float pnn50;

    public float rmsssd;

    public float tp;

    public float vlf;

    public float lf;

    public float hf;

    public float lfNorm;

    public float hfNorm;

    public int[] intervalStatistics;

    public float[] powerData;

    public float ratioLHF;

    public float triangularIndex;

}

/*
 * Per-beat result record passed to onReceiveResultData and compared in pairs by
 * groupHeartBeatTemplateIndex; array fields stay null unless assigned.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgDiseaseResult {

    public int beatType;

    public int morphType;

    public int heartRate;

    public int rrInterval;

    public int abnormalCount;

    public int qrsIndex;

    public int qrsDelay;

    public int[] abnormalList;

    public int[] morphData;

    public int morphId;

}

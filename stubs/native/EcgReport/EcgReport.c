/*
 * Stand-in for the vendor's native ECG report library libEcgReport, which is not available (no
 * registry serves it). It binds EcgLib's two report methods. Without a licence (see RalraRio)
 * there is no analysis: both return null, "no report".
 */
#include <jni.h>

JNIEXPORT jobject JNICALL Java_com_ralrario_healthcloud_ralrario_EcgLib_analysisHrv(
        JNIEnv *env, jclass cls, jshortArray ecg, jintArray rrInterval) {
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_ralrario_healthcloud_ralrario_EcgLib_analysisSleepInfo(
        JNIEnv *env, jclass cls, jint duration, jint startTime, jint sessionType,
        jshortArray sleepResult, jshortArray sleepData, jshortArray hrvResult) {
    return NULL;
}

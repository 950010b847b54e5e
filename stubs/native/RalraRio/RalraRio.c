/*
 * Stand-in for the vendor's native ECG parser library libRalraRio, which is not available
 * (no registry serves it). It binds every native method of com.ralrario.healthcloud.ralrario.EcgLib
 * except the two report methods (see EcgReport).
 *
 * The licence check stays in force: no licence is ever present, so licenseState() and
 * localActivate() answer EcgLib.LICENSE_STATE_MISSING and remoteActivate() is refused with
 * LICENSE_STATE_INVALID. An unlicensed parser parses nothing: packets are dropped, nothing is sent
 * to the device and no callback fires.
 */
#include <jni.h>

#define ECG(ret, name, ...) \
    JNIEXPORT ret JNICALL Java_com_ralrario_healthcloud_ralrario_EcgLib_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

/* The value of one of EcgLib's LICENSE_STATE_* constants. */
static jint licence(JNIEnv *env, jclass cls, const char *name) {
    return (*env)->GetStaticIntField(env, cls, (*env)->GetStaticFieldID(env, cls, name, "I"));
}

ECG(jint, licenseState) { return licence(env, cls, "LICENSE_STATE_MISSING"); }
ECG(jint, localActivate, jobject context, jstring key) { return licence(env, cls, "LICENSE_STATE_MISSING"); }
ECG(jint, remoteActivate, jobject context, jstring key) { return licence(env, cls, "LICENSE_STATE_INVALID"); }

ECG(void, init) {}
ECG(void, setToken, jstring token) {}
ECG(void, setStoragePath, jstring path) {}
ECG(void, configNetworkService, jstring apiHost, jint apiPort, jstring pushHost, jint pushPort, jstring cert) {}
ECG(void, setDispatchMaxChannel, jint count) {}
ECG(void, loadChannelId, jint s, jint d) {}
ECG(void, start, jint chId, jobject userInfo) {}
ECG(void, stop, jint chId) {}
ECG(void, reset, jint chId) {}
ECG(void, analyseData, jint chId, jbyteArray packet, jint len) {}
ECG(void, analyseCommand, jint chId, jbyteArray packet, jint len) {}
ECG(void, startShortMonitor, jint chId) {}
ECG(void, stopShortMonitor, jint chId) {}
ECG(void, startSleepMonitor, jint chId) {}
ECG(void, stopSleepMonitor, jint chId) {}
ECG(void, configSignal, jint chId, jint config) {}
ECG(void, configEcgArrestDuration, jint chId, jint duration) {}
ECG(void, configDeviceGain, jint chId, jint gain) {}
ECG(void, configFallCheck, jint chId, jboolean needCheck) {}
ECG(void, configEcgHeartRateRange, jint chId, jint low, jint high) {}
ECG(void, initTemplateGroupData, jint chId, jobjectArray templates) {}
ECG(jint, groupHeartBeatTemplateIndex, jint chId, jobject std, jobject tar) { return -1; }
ECG(void, analyseHistoryAccData, jint chId, jshortArray x, jshortArray y, jshortArray z, jint len, jlong time) {}
ECG(void, analyseHistoryEcgData, jint chId, jshortArray queue, jint head, jint len, jlong time) {}
ECG(void, resetAccCalibration, jint chId, jint cal1, jint cal2, jint cal3, jint caliCfg) {}
ECG(void, clearAccCalibration, jint chId) {}
ECG(jboolean, sendQueryDeviceStatus, jint chId) { return JNI_FALSE; }
ECG(jboolean, sendQueryDeviceInfo, jint chId) { return JNI_FALSE; }
ECG(jboolean, sendPeripheralStart, jint chId) { return JNI_FALSE; }
ECG(jboolean, sendPeripheralStop, jint chId) { return JNI_FALSE; }
ECG(jobject, analyseBroadcastManufactureSpecificData, jbyteArray data, jint len) { return NULL; }

/*
 * Stand-in for the vendor's native SpO2 parser library libSpO2Parser, which is not available (no
 * registry serves it). It binds every native method of com.valrovio.spo2parser.SpO2ParserLib.
 *
 * The licence check stays in force: no licence is ever present, so licenseState() and
 * localActivate() answer SpO2ParserLib.LICENSE_STATE_MISSING and remoteActivate() is refused with
 * LICENSE_STATE_INVALID. An unlicensed parser parses nothing: data is dropped, nothing is sent to
 * the device and no callback fires.
 */
#include <jni.h>

#define SPO2(ret, name, ...) \
    JNIEXPORT ret JNICALL Java_com_valrovio_spo2parser_SpO2ParserLib_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

/* The value of one of SpO2ParserLib's LICENSE_STATE_* constants. */
static jint licence(JNIEnv *env, jclass cls, const char *name) {
    return (*env)->GetStaticIntField(env, cls, (*env)->GetStaticFieldID(env, cls, name, "I"));
}

SPO2(jint, licenseState) { return licence(env, cls, "LICENSE_STATE_MISSING"); }
SPO2(jint, localActivate, jobject context, jstring data) { return licence(env, cls, "LICENSE_STATE_MISSING"); }
SPO2(jint, remoteActivate, jobject context, jstring path) { return licence(env, cls, "LICENSE_STATE_INVALID"); }

SPO2(void, init) {}
SPO2(void, setToken, jstring token) {}
SPO2(void, setStoragePath, jstring path) {}
SPO2(void, configNetworkService, jstring host, jint port, jstring key, jint timerInterval, jstring path) {}
SPO2(void, setDispatchMaxChannel, jint channelMax) {}
SPO2(void, loadChannelId, jint channelId, jint minute) {}
SPO2(void, start, jint channelId, jobject info) {}
SPO2(void, stop, jint channelId) {}
SPO2(void, reset, jint channelId) {}
SPO2(void, analyseData, jint channelId, jbyteArray data) {}
SPO2(jboolean, sendPeripheralStart, jint channelId) { return JNI_FALSE; }
SPO2(jboolean, sendPeripheralStop, jint channelId) { return JNI_FALSE; }
SPO2(jobject, analyseBroadcastManufactureSpecificData, jbyteArray data, jint macType) { return NULL; }

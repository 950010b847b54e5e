/*
 * Stand-in for the vendor's native POz parser library libPOzParser, which is not available (no
 * registry serves it). It binds every native method of com.valrovio.pozparser.POzParserLib.
 *
 * The licence check stays in force: no licence is ever present, so licenseState() and
 * localActivate() answer POzParserLib.LICENSE_STATE_MISSING and remoteActivate() is refused with
 * LICENSE_STATE_INVALID. An unlicensed parser parses nothing: data is dropped, nothing is sent to
 * the device and no callback fires.
 */
#include <jni.h>

#define POZ(ret, name, ...) \
    JNIEXPORT ret JNICALL Java_com_valrovio_pozparser_POzParserLib_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

/* The value of one of POzParserLib's LICENSE_STATE_* constants. */
static jint licence(JNIEnv *env, jclass cls, const char *name) {
    return (*env)->GetStaticIntField(env, cls, (*env)->GetStaticFieldID(env, cls, name, "I"));
}

POZ(jint, licenseState) { return licence(env, cls, "LICENSE_STATE_MISSING"); }
POZ(jint, localActivate, jobject context, jstring license) { return licence(env, cls, "LICENSE_STATE_MISSING"); }
POZ(jint, remoteActivate, jobject context, jstring license) { return licence(env, cls, "LICENSE_STATE_INVALID"); }

POZ(void, init) {}
POZ(void, setToken, jstring token) {}
POZ(void, setStoragePath, jstring path) {}
POZ(void, configNetworkService, jstring source, jint id, jstring phone, jint channel, jstring salt) {}
POZ(void, setDispatchMaxChannel, jint maxChannel) {}
POZ(void, loadChannelId, jint peripheralIndex, jint channelId) {}
POZ(void, start, jint channelId, jobject info) {}
POZ(void, stop, jint channelId) {}
POZ(void, reset, jint channelId) {}
POZ(void, analyseData, jint peripheralIndex, jbyteArray data) {}
POZ(jboolean, sendPeripheralStart, jint channelId) { return JNI_FALSE; }
POZ(jboolean, sendPeripheralStop, jint channelId) { return JNI_FALSE; }
POZ(jobject, analyseBroadcastManufactureSpecificData, jbyteArray data, jint length) { return NULL; }

/*
 * Stand-in for the vendor's native temperature parser library libTempParser, which is not
 * available (no registry serves it). It binds every native method of
 * com.valrovio.tempparser.TempParserLib. The packet format is the vendor's and is not known here:
 * data is dropped, no callback fires and no broadcast is recognised as a temperature patch.
 */
#include <jni.h>

#define TEMP(ret, name, ...) \
    JNIEXPORT ret JNICALL Java_com_valrovio_tempparser_TempParserLib_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

TEMP(void, init) {}
TEMP(void, setToken, jstring token) {}
TEMP(void, setStoragePath, jstring path) {}
TEMP(void, configNetworkService, jint networkType, jstring host, jint port, jstring key, jint timerInterval,
     jstring path, jint lineCode, jstring token) {}
TEMP(void, setDispatchMaxChannel, jint channelMax) {}
TEMP(void, loadChannelId, jint channelId) {}
TEMP(void, reset, jint channelId, jobject temperatureData) {}
TEMP(void, startMonitor, jint channelId, jobject info) {}
TEMP(void, stopMonitor, jint channelId) {}
TEMP(void, analyseData, jint channelId, jbyteArray data, jint tailLen, jlong timestamp) {}
TEMP(void, analyseCacheData, jint channelId, jbyteArray data, jint tailLen, jlong timestamp) {}
TEMP(jstring, getVersion) { return (*env)->NewStringUTF(env, "stand-in"); }
TEMP(jobject, analyseBroadcastManufactureSpecificData, jbyteArray data, jint macType) { return NULL; }

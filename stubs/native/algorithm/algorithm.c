/*
 * Stand-in for the vendor's native sleep-analysis library libalgorithm, which is not available (no
 * registry serves it). It binds the native methods of com.renledex.xiangshui.jni.AlgorithmUtils.
 *
 * reston and p200A give the plain part of the night's report: mean, highest and lowest heart and
 * breath rate (over the records that carry one, 0 meaning none), the start time, the record count
 * and the two rate series. Sleep staging, events and scores are the vendor's and stay 0. reston
 * reads its arguments as its caller, pelrerex AnalysisUtil, passes them: start time, time zone,
 * sex, record interval, record count, then the breath, heart, status and status-value records.
 * phone and sleepdot give no result (null). filterParse smooths over 5 points, its history
 * starting afresh at filterInit and filterEnd.
 */
#include <jni.h>
#include <string.h>

#define ALGO(ret, name, ...) \
    JNIEXPORT ret JNICALL Java_com_renledex_xiangshui_jni_AlgorithmUtils_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

static void set_short(JNIEnv *env, jobject o, jclass c, const char *name, int v) {
    (*env)->SetShortField(env, o, (*env)->GetFieldID(env, c, name, "S"), (jshort) v);
}

static void set_shorts(JNIEnv *env, jobject o, jclass c, const char *name, const int *v, int n) {
    jshort s[n > 0 ? n : 1];
    for (int i = 0; i < n; i++) s[i] = (jshort) v[i];
    jshortArray a = (*env)->NewShortArray(env, n);
    (*env)->SetShortArrayRegion(env, a, 0, n, s);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, name, "[S"), a);
}

/* Mean, highest and lowest of the non-zero values; all 0 when there is none. */
static void rates(const int *v, int n, int *mean, int *max, int *min) {
    long sum = 0;
    int count = 0;
    *max = *min = 0;
    for (int i = 0; i < n; i++) {
        if (v[i] <= 0) continue;
        if (count == 0 || v[i] > *max) *max = v[i];
        if (count == 0 || v[i] < *min) *min = v[i];
        sum += v[i];
        count++;
    }
    *mean = count ? (int) ((sum + count / 2) / count) : 0;
}

static jobject report(JNIEnv *env, const int *heart, const int *breath, int n, jlong start) {
    jclass c = (*env)->FindClass(env, "com/renledex/xiangshui/jni/reston/RestonAlgorithmOut");
    if (!c) return NULL;
    jobject o = (*env)->AllocObject(env, c);
    if (!o) return NULL;
    int mean, max, min;
    rates(heart, n, &mean, &max, &min);
    set_short(env, o, c, "MdAverHeartRate", mean);
    set_short(env, o, c, "hrate_mean", mean);
    set_short(env, o, c, "MdHeartRateMax", max);
    set_short(env, o, c, "MdHeartRateMin", min);
    rates(breath, n, &mean, &max, &min);
    set_short(env, o, c, "MdAverBreathRate", mean);
    set_short(env, o, c, "brate_mean", mean);
    set_short(env, o, c, "MdBreathRateMax", max);
    set_short(env, o, c, "MdBreathRateMin", min);
    set_short(env, o, c, "len_final_o", n);
    (*env)->SetLongField(env, o, (*env)->GetFieldID(env, c, "start_time_final_o", "J"), start);
    set_shorts(env, o, c, "heartRateAry_o", heart, n);
    set_shorts(env, o, c, "breathRateAry_o", breath, n);
    return o;
}

static int shortest(JNIEnv *env, int n, jarray a, jarray b) {
    int la = a ? (*env)->GetArrayLength(env, a) : 0, lb = b ? (*env)->GetArrayLength(env, b) : 0;
    if (n > la) n = la;
    if (n > lb) n = lb;
    return n < 0 ? 0 : n;
}

ALGO(jobject, reston, jint startTime, jint timeZone, jint sex, jint interval, jint len,
     jbyteArray breathRate, jbyteArray heartRate, jbyteArray status, jbyteArray statusValue, jbyte device) {
    int n = shortest(env, len, heartRate, breathRate);
    jbyte hb[n > 0 ? n : 1], bb[n > 0 ? n : 1];
    int heart[n > 0 ? n : 1], breath[n > 0 ? n : 1];
    if (n > 0) {
        (*env)->GetByteArrayRegion(env, heartRate, 0, n, hb);
        (*env)->GetByteArrayRegion(env, breathRate, 0, n, bb);
    }
    for (int i = 0; i < n; i++) {
        heart[i] = hb[i] & 0xFF;
        breath[i] = bb[i] & 0xFF;
    }
    return report(env, heart, breath, n, startTime);
}

ALGO(jobject, p200A, jintArray heartRateList, jintArray breathRateList, jintArray bodyMoveInfo, jintArray stateTypeInfo,
     jint hour, jint min, jint onBedTime, jint userAge, jstring dataDay) {
    int n = shortest(env, 1 << 30, heartRateList, breathRateList);
    jint heart[n > 0 ? n : 1], breath[n > 0 ? n : 1];
    if (n > 0) {
        (*env)->GetIntArrayRegion(env, heartRateList, 0, n, heart);
        (*env)->GetIntArrayRegion(env, breathRateList, 0, n, breath);
    }
    return report(env, heart, breath, n, 0);
}

ALGO(jobject, phone, jobject algorithmIn) { return NULL; }

ALGO(jobject, sleepdot, jint version, jcharArray heartRate, jcharArray breathRate, jcharArray bodyMove, jint offbedStart, jint len) {
    return NULL;
}

static jint history[4];
static int kept;

ALGO(void, filterInit) { kept = 0; }
ALGO(void, filterEnd) { kept = 0; }

ALGO(jfloatArray, filterParse, jintArray ecgList, jint len) {
    jsize n = (*env)->GetArrayLength(env, ecgList);
    if (len < n && len >= 0) n = len;
    jint v[n > 0 ? n : 1];
    jfloat out[n > 0 ? n : 1];
    (*env)->GetIntArrayRegion(env, ecgList, 0, n, v);
    for (jsize i = 0; i < n; i++) {
        long sum = v[i];
        for (int k = 0; k < kept; k++) sum += history[k];
        out[i] = (jfloat) sum / (kept + 1);
        if (kept == 4) memmove(history, history + 1, 3 * sizeof(jint)), kept--;
        history[kept++] = v[i];
    }
    jfloatArray r = (*env)->NewFloatArray(env, n);
    if (r) (*env)->SetFloatArrayRegion(env, r, 0, n, out);
    return r;
}

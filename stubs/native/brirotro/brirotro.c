/*
 * Stand-in for the vendor's native library libbrirotro, which is not available (no registry
 * serves it). It binds the native methods of the com.brirotro.sdk.core classes the SDK reaches
 * (the unreferenced core.audio classes are left out).
 *
 * Plain signal work, done for real: baseline removal, the Kalman smoothing of the ECG, battery
 * percentage from the voltage, the ECG and acceleration compression pair, QRS detection (heart
 * rate, RR intervals, R-wave levels), RR interval cleaning, respiration rate from the R-wave
 * levels, and AES-128 for the frame cipher (through the JVM's javax.crypto, with the key built as
 * data2.FrameCipher builds it).
 * Plain stand-ins: the AF and pause models (their model files are not available, so initialising
 * them fails with -1), activity detection (no activity, empty results) and posture (instances are
 * kept, no posture is determined: -1; calibrations give empty parameter objects).
 *
 * Each call of the QRS detector and of NewRR carries one second of ECG, as the SDK's samples do.
 * The result classes (QRSResult, HRResult, ActivityResult, ParamSitting, ParamLying) are the Java
 * side's: fields are set by name, and a field a class does not declare is left out.
 */
#include <jni.h>
#include <math.h>
#include <string.h>

#define CORE(ret, name, ...) \
    JNIEXPORT ret JNICALL Java_com_brirotro_sdk_core_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

/* Native instances live in small tables; a handle is the slot number + 1, 0 when all are taken.
 * A released or unknown handle finds no instance, and the call does nothing. */
#define SLOTS 32
#define INSTANCES(T, table) \
    static T table[SLOTS]; \
    static jlong table##_new(void) { \
        for (int i = 0; i < SLOTS; i++) \
            if (__sync_bool_compare_and_swap(&table[i].used, 0, 1)) { \
                memset((char *) &table[i] + sizeof(int), 0, sizeof(T) - sizeof(int)); \
                return i + 1; \
            } \
        return 0; \
    } \
    static T *table##_at(jlong h) { return h >= 1 && h <= SLOTS && table[h - 1].used ? &table[h - 1] : NULL; }

static jintArray new_ints(JNIEnv *env, const jint *v, jsize n) {
    jintArray a = (*env)->NewIntArray(env, n);
    if (a) (*env)->SetIntArrayRegion(env, a, 0, n, v);
    return a;
}

static jobject new_result(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    if (!c) return NULL;
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "()V");
    if (init) return (*env)->NewObject(env, c, init);
    (*env)->ExceptionClear(env);
    return (*env)->AllocObject(env, c);
}

static jfieldID field(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
    if (!f) (*env)->ExceptionClear(env);
    return f;
}

static void set_number(JNIEnv *env, jobject o, const char *name, double v) {
    jfieldID f;
    if ((f = field(env, o, name, "I"))) (*env)->SetIntField(env, o, f, (jint) lround(v));
    else if ((f = field(env, o, name, "D"))) (*env)->SetDoubleField(env, o, f, v);
    else if ((f = field(env, o, name, "F"))) (*env)->SetFloatField(env, o, f, (jfloat) v);
}

static void set_bool(JNIEnv *env, jobject o, const char *name, int v) {
    jfieldID f = field(env, o, name, "Z");
    if (f) (*env)->SetBooleanField(env, o, f, v ? JNI_TRUE : JNI_FALSE);
}

static void set_ints(JNIEnv *env, jobject o, const char *name, const jint *v, jsize n) {
    jfieldID f = field(env, o, name, "[I");
    if (f) (*env)->SetObjectField(env, o, f, new_ints(env, v, n));
}

/* ---- baseline.BaselineFilter: subtracts a centred moving average one third of the input wide
 * (one second: BaseLineRemover passes three one-second samples joined). */
CORE(jdoubleArray, baseline_BaselineFilter_filter, jdoubleArray ecg) {
    jsize n = (*env)->GetArrayLength(env, ecg);
    double x[n > 0 ? n : 1], sum[n + 1], out[n > 0 ? n : 1];
    (*env)->GetDoubleArrayRegion(env, ecg, 0, n, x);
    sum[0] = 0;
    for (jsize i = 0; i < n; i++) sum[i + 1] = sum[i] + x[i];
    jsize half = n / 6;
    for (jsize i = 0; i < n; i++) {
        jsize from = i - half < 0 ? 0 : i - half, to = i + half + 1 > n ? n : i + half + 1;
        out[i] = x[i] - (sum[to] - sum[from]) / (to - from);
    }
    jdoubleArray r = (*env)->NewDoubleArray(env, n);
    if (r) (*env)->SetDoubleArrayRegion(env, r, 0, n, out);
    return r;
}

/* ---- ecg.KalmanFilter: a constant-level Kalman filter over one ECG stream (in mV); a block that
 * does not continue the stream starts it again. */
static double kalman_x, kalman_p;

CORE(jfloatArray, ecg_KalmanFilter_filterEcg, jfloatArray original, jboolean isContinue) {
    const double q = 0.01, r = 0.01;
    jsize n = (*env)->GetArrayLength(env, original);
    float v[n > 0 ? n : 1];
    (*env)->GetFloatArrayRegion(env, original, 0, n, v);
    for (jsize i = 0; i < n; i++) {
        if (i == 0 && !isContinue) {
            kalman_x = v[0];
            kalman_p = r;
        }
        kalman_p += q;
        double k = kalman_p / (kalman_p + r);
        kalman_x += k * (v[i] - kalman_x);
        kalman_p *= 1 - k;
        v[i] = (float) kalman_x;
    }
    jfloatArray out = (*env)->NewFloatArray(env, n);
    if (out) (*env)->SetFloatArrayRegion(env, out, 0, n, v);
    return out;
}

/* ---- battery.BatteryUtils: linear over a single Li-ion cell's 3.4 V to 4.2 V; a finished charge
 * is full. */
CORE(jint, battery_BatteryUtils_calculatePercentage, jint voltage, jobject chargeStatus, jint batteryType) {
    if (chargeStatus) {
        jmethodID name = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, chargeStatus), "name", "()Ljava/lang/String;");
        jstring s = (jstring) (*env)->CallObjectMethod(env, chargeStatus, name);
        if ((*env)->ExceptionCheck(env)) return 0;
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        int full = strcmp(c, "INCHARGING_COMPLETE") == 0;
        (*env)->ReleaseStringUTFChars(env, s, c);
        if (full) return 100;
    }
    int p = (int) lround((voltage - 3400) / 8.0);
    return p < 0 ? 0 : p > 100 ? 100 : p;
}

/* ---- compress.EcgCompression / AccCompression: delta coding into byte values (0..255). The first
 * two bytes hold the start value (16 bits, high byte first); then each value is its difference to
 * the previous one as a signed byte, or, when that does not fit, 0x80 and the value itself in two
 * bytes. */
static jintArray encode(JNIEnv *env, jintArray data, jint start) {
    jsize n = (*env)->GetArrayLength(env, data);
    jint v[n > 0 ? n : 1], out[2 + 3 * n];
    (*env)->GetIntArrayRegion(env, data, 0, n, v);
    jsize k = 0;
    out[k++] = (start >> 8) & 0xFF;
    out[k++] = start & 0xFF;
    for (jsize i = 0, prev = start; i < n; prev = v[i++]) {
        jint d = v[i] - prev;
        if (d >= -127 && d <= 127) {
            out[k++] = d & 0xFF;
        } else {
            out[k++] = 0x80;
            out[k++] = (v[i] >> 8) & 0xFF;
            out[k++] = v[i] & 0xFF;
        }
    }
    return new_ints(env, out, k);
}

static jintArray decode(JNIEnv *env, jintArray encoded) {
    jsize n = (*env)->GetArrayLength(env, encoded);
    jint b[n > 0 ? n : 1], out[n > 0 ? n : 1];
    (*env)->GetIntArrayRegion(env, encoded, 0, n, b);
    jsize k = 0;
    if (n >= 2) {
        jint prev = (short) ((b[0] & 0xFF) << 8 | (b[1] & 0xFF));
        for (jsize i = 2; i < n; i++) {
            if ((b[i] & 0xFF) == 0x80) {
                if (i + 2 >= n) break;
                prev = (short) ((b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF));
                i += 2;
            } else {
                prev += (signed char) (b[i] & 0xFF);
            }
            out[k++] = prev;
        }
    }
    return new_ints(env, out, k);
}

CORE(jintArray, compress_EcgCompression_compression_1data, jintArray data, jint start) { return encode(env, data, start); }
CORE(jintArray, compress_EcgCompression_decompression_1data, jintArray encoded) { return decode(env, encoded); }
CORE(jintArray, compress_AccCompression_compression_1ACC_1data, jintArray data) { return encode(env, data, 0); }
CORE(jintArray, compress_AccCompression_decompression_1ACC_1data, jintArray encoded) { return decode(env, encoded); }

/* ---- crypt.EcgCryptor / aes.AES128: the key is the serial number's first 14 bytes (zero-padded)
 * and the two bytes of the hardware version ("0" counts as "00"), as FrameCipher.buildKey makes
 * it. AES-128 in ECB mode runs over the whole 16-byte blocks; a shorter tail stays as it is. */
static void build_key(JNIEnv *env, jstring sn, jstring hw, jbyte key[16]) {
    memset(key, 0, 16);
    const char *s = sn ? (*env)->GetStringUTFChars(env, sn, NULL) : NULL;
    const char *h = hw ? (*env)->GetStringUTFChars(env, hw, NULL) : NULL;
    if (s) memcpy(key, s, strlen(s) < 14 ? strlen(s) : 14);
    if (h) {
        const char *hw2 = strcmp(h, "0") == 0 ? "00" : h;
        memcpy(key + 14, hw2, strlen(hw2) < 2 ? strlen(hw2) : 2);
    }
    if (s) (*env)->ReleaseStringUTFChars(env, sn, s);
    if (h) (*env)->ReleaseStringUTFChars(env, hw, h);
}

static jbyte aes_key[16];

static jbyteArray aes(JNIEnv *env, jbyteArray in, jint mode) {
    jsize n = (*env)->GetArrayLength(env, in), whole = n / 16 * 16;
    jbyte buf[n > 0 ? n : 1];
    (*env)->GetByteArrayRegion(env, in, 0, n, buf);
    if (whole > 0) {
        jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
        jclass cipherClass = (*env)->FindClass(env, "javax/crypto/Cipher");
        jbyteArray key = (*env)->NewByteArray(env, 16);
        (*env)->SetByteArrayRegion(env, key, 0, 16, aes_key);
        jobject spec = (*env)->NewObject(env, specClass,
                (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V"), key, (*env)->NewStringUTF(env, "AES"));
        jobject cipher = (*env)->CallStaticObjectMethod(env, cipherClass,
                (*env)->GetStaticMethodID(env, cipherClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;"),
                (*env)->NewStringUTF(env, "AES/ECB/NoPadding"));
        if ((*env)->ExceptionCheck(env)) return NULL;
        (*env)->CallVoidMethod(env, cipher, (*env)->GetMethodID(env, cipherClass, "init", "(ILjava/security/Key;)V"), mode, spec);
        if ((*env)->ExceptionCheck(env)) return NULL;
        jbyteArray done = (jbyteArray) (*env)->CallObjectMethod(env, cipher,
                (*env)->GetMethodID(env, cipherClass, "doFinal", "([BII)[B"), in, 0, whole);
        if ((*env)->ExceptionCheck(env)) return NULL;
        (*env)->GetByteArrayRegion(env, done, 0, whole, buf);
    }
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out) (*env)->SetByteArrayRegion(env, out, 0, n, buf);
    return out;
}

CORE(void, aes_AES128_aes128_1init, jstring sn, jstring hw) { build_key(env, sn, hw, aes_key); }
CORE(jbyteArray, aes_AES128_aes128_1Encrypt, jbyteArray data) { return aes(env, data, 1); }   /* Cipher.ENCRYPT_MODE */
CORE(jbyteArray, aes_AES128_aes128_1Decrypt, jbyteArray data) { return aes(env, data, 2); }   /* Cipher.DECRYPT_MODE */

CORE(jbyteArray, crypt_EcgCryptor_getKeyBytes, jstring sn, jstring hw) {
    jbyte key[16];
    build_key(env, sn, hw, key);
    jbyteArray out = (*env)->NewByteArray(env, 16);
    if (out) (*env)->SetByteArrayRegion(env, out, 0, 16, key);
    return out;
}

/* ---- qrs.QRSDetector: slope-energy QRS detection. The squared slope is summed over 1/8 s; a beat
 * starts where that sum rises above 30 % of its recent peak (halving every 2 s), at least 1/4 s
 * after the last beat, and the R wave is the largest deflection from the signal's slow mean in
 * the next 1/8 s. Per call: the RR intervals (ms) and R-wave levels of the beats found, in front
 * (rri padded with 0, rwl with -1, five each), the heart rate over the last 8 intervals, RMSSD
 * over the last 32 and the ECG smoothed over 3 points. */
typedef struct {
    int used, w, ri, searching, armed;
    long n, last_beat, search_end, best_at;
    double x1, x2, sum, peak, base, best, ring[64];
    int rri[32], nrri;
} Qrs;
INSTANCES(Qrs, qrs)

static void smooth3(const jint *x, jint *y, jsize n) {
    for (jsize i = 0; i < n; i++)
        y[i] = i == 0 || i == n - 1 ? x[i] : (jint) lround((x[i - 1] + x[i] + x[i + 1]) / 3.0);
}

static jobject qrs_calculate(JNIEnv *env, jlong handle, jintArray data, jsize len) {
    jsize n = (*env)->GetArrayLength(env, data);
    if (len > n || len < 0) len = n;
    jint x[len > 0 ? len : 1], ecg[len > 0 ? len : 1], rri[5] = {0}, rwl[5] = {-1, -1, -1, -1, -1};
    (*env)->GetIntArrayRegion(env, data, 0, len, x);
    smooth3(x, ecg, len);
    int beats = 0, intervals = 0, hr = 0;
    double rmssd = 0;
    Qrs *q = qrs_at(handle);
    if (q && len > 0) {
        int fs = len;
        if (q->n == 0) {
            q->w = fs / 8 < 2 ? 2 : fs / 8 > 64 ? 64 : fs / 8;
            q->last_beat = -1;
            q->base = x[0];
        }
        double decay = pow(0.5, 1.0 / (2.0 * fs));
        for (jsize i = 0; i < len; i++, q->n++) {
            double s = q->n < 2 ? 0 : x[i] - q->x2;
            q->x2 = q->x1;
            q->x1 = x[i];
            q->sum += s * s - q->ring[q->ri];
            q->ring[q->ri] = s * s;
            q->ri = (q->ri + 1) % q->w;
            q->base += (x[i] - q->base) / fs;
            q->peak = fmax(q->peak * decay, q->sum);
            int over = q->sum > 0.3 * q->peak;
            if (!over) q->armed = 1;
            if (!q->searching && over && q->armed && q->n >= fs && (q->last_beat < 0 || q->n - q->last_beat > fs / 4)) {
                q->searching = 1;
                q->armed = 0;
                q->search_end = q->n + fs / 8;
                q->best = -1;
            }
            if (q->searching) {
                double dev = fabs(x[i] - q->base);
                if (dev > q->best) {
                    q->best = dev;
                    q->best_at = q->n;
                }
                if (q->n >= q->search_end) {
                    q->searching = 0;
                    if (q->last_beat >= 0) {
                        int ms = (int) ((q->best_at - q->last_beat) * 1000 / fs);
                        if (ms >= 250 && ms <= 2000) {
                            if (intervals < 5) rri[intervals++] = ms;
                            if (q->nrri == 32) memmove(q->rri, q->rri + 1, 31 * sizeof(int)), q->nrri--;
                            q->rri[q->nrri++] = ms;
                        }
                    }
                    if (beats < 5) rwl[beats++] = (jint) lround(q->best);
                    q->last_beat = q->best_at;
                }
            }
        }
        if (q->nrri >= 2) {
            int from = q->nrri > 8 ? q->nrri - 8 : 0;
            double total = 0;
            for (int i = from; i < q->nrri; i++) total += q->rri[i];
            hr = (int) lround(60000.0 * (q->nrri - from) / total);
        }
        if (q->nrri >= 3) {
            for (int i = 1; i < q->nrri; i++) rmssd += (double) (q->rri[i] - q->rri[i - 1]) * (q->rri[i] - q->rri[i - 1]);
            rmssd = sqrt(rmssd / (q->nrri - 1));
        }
    }
    jobject r = new_result(env, "com/brirotro/sdk/core/qrs/QRSResult");
    if (!r) return NULL;
    set_number(env, r, "HR", hr);
    set_number(env, r, "code", 0);
    set_number(env, r, "rMSSD", rmssd);
    set_number(env, r, "snr", 0);
    set_number(env, r, "noise", 0);
    set_ints(env, r, "rri", rri, 5);
    set_ints(env, r, "rwl", rwl, 5);
    set_ints(env, r, "ecg", ecg, len);
    return r;
}

CORE(jlong, qrs_QRSDetector_hr_1create) { return qrs_new(); }
CORE(void, qrs_QRSDetector_hr_1destroy, jlong handle) { Qrs *q = qrs_at(handle); if (q) q->used = 0; }
CORE(jlong, qrs_QRSDetector_hr_1clear, jlong handle) {
    Qrs *q = qrs_at(handle);
    if (q) memset((char *) q + sizeof(int), 0, sizeof(Qrs) - sizeof(int));
    return handle;
}
CORE(jobject, qrs_QRSDetector_hr_1calculate, jlong handle, jintArray data, jint doubleGrowth, jint length) {
    return qrs_calculate(env, handle, data, length);
}
CORE(jobject, qrs_QRSDetector_hr_1calculate_1new, jlong handle, jintArray data, jboolean doubleGrowth) {
    return qrs_calculate(env, handle, data, (*env)->GetArrayLength(env, data));
}
CORE(jintArray, qrs_QRSDetector_hr_1denoise, jlong handle, jintArray data, jint length) {
    jsize n = (*env)->GetArrayLength(env, data);
    if (length > n || length < 0) length = n;
    jint x[length > 0 ? length : 1], y[length > 0 ? length : 1];
    (*env)->GetIntArrayRegion(env, data, 0, length, x);
    smooth3(x, y, length);
    return new_ints(env, y, length);
}

/* ---- hr.HRCalculator: keeps the plausible RR intervals (250 to 2000 ms) in front, zero-padded to
 * the input's length; is_modified tells that one was dropped. */
typedef struct {
    int used, modified, n;
    jint rri[16];
} Hr;
INSTANCES(Hr, hrs)

static jobject hr_result(JNIEnv *env, Hr *h) {
    jobject r = new_result(env, "com/brirotro/sdk/core/hr/HRResult");
    if (r && h) {
        set_ints(env, r, "dest_rri", h->rri, h->n);
        set_bool(env, r, "is_modified", h->modified);
    }
    return r;
}

CORE(jlong, hr_HRCalculator_newInstance) { return hrs_new(); }
CORE(void, hr_HRCalculator_releaseInstance, jlong id) { Hr *h = hrs_at(id); if (h) h->used = 0; }
CORE(void, hr_HRCalculator_clear_1inst_1params, jlong id) { Hr *h = hrs_at(id); if (h) h->n = h->modified = 0; }
CORE(void, hr_HRCalculator_clear_1inst_1next_1time, jlong id) {}
CORE(jobject, hr_HRCalculator_getCurrentResult, jlong id) { return hr_result(env, hrs_at(id)); }
CORE(jobject, hr_HRCalculator_calculate_1hr_1from_1rri, jlong id, jintArray in) {
    Hr *h = hrs_at(id);
    if (!h) return hr_result(env, NULL);
    jsize n = (*env)->GetArrayLength(env, in);
    if (n > 16) n = 16;
    jint v[16];
    (*env)->GetIntArrayRegion(env, in, 0, n, v);
    h->n = n;
    h->modified = 0;
    int k = 0;
    for (jsize i = 0; i < n; i++) {
        if (v[i] >= 250 && v[i] <= 2000) h->rri[k++] = v[i];
        else if (v[i] != 0) h->modified = 1;
    }
    while (k < n) h->rri[k++] = 0;
    return hr_result(env, h);
}

/* ---- rr.NewRR: respiration from the R-wave levels (breathing modulates them). The levels of the
 * last 30 s are kept, each call being one second with its beats spread over it; once they span
 * 15 s, every rise through the mean (with a quarter standard deviation of hysteresis) counts a
 * breath. Too little data gives -10000 + (-2). */
typedef struct {
    int used, hz, cal, n, navg;
    double t, at[160], level[160], avg[5];
} Rr;
INSTANCES(Rr, rrs)

CORE(jint, rr_NewRR_newrr_1new) { return (jint) rrs_new(); }
CORE(void, rr_NewRR_newrr_1release, jint h) { Rr *r = rrs_at(h); if (r) r->used = 0; }
CORE(jint, rr_NewRR_newrr_1set_1hz, jint h, jint hz) { Rr *r = rrs_at(h); if (r) r->hz = hz; return 0; }
CORE(void, rr_NewRR_newrr_1set_1cal_1rwl, jint h, jint enable) { Rr *r = rrs_at(h); if (r) r->cal = enable; }
CORE(jint, rr_NewRR_newrr_1get_1use_1fft_1fusion, jint h) { return 0; }
CORE(jint, rr_NewRR_newrr_1get_1use_1acc_1result, jint h) { return 0; }
CORE(jdouble, rr_NewRR_newrr_1get_1moving_1average, jint h) {
    Rr *r = rrs_at(h);
    if (!r || r->navg == 0) return -10000 - 2;
    double s = 0;
    for (int i = 0; i < r->navg; i++) s += r->avg[i];
    return s / r->navg;
}
CORE(jdouble, rr_NewRR_newrr_1append_1ecg, jint h, jdoubleArray ecg, jint ecgLen, jintArray rwlArr, jint rwlLen,
     jint accLen, jintArray x, jintArray y, jintArray z) {
    Rr *r = rrs_at(h);
    if (!r) return -10000 - 1;
    jsize n = rwlArr ? (*env)->GetArrayLength(env, rwlArr) : 0;
    jint rwl[n > 0 ? n : 1];
    if (n) (*env)->GetIntArrayRegion(env, rwlArr, 0, n, rwl);
    int beats = 0;
    for (jsize i = 0; i < n; i++) beats += rwl[i] >= 0;
    for (jsize i = 0, k = 0; i < n; i++) {
        if (rwl[i] < 0) continue;
        if (r->n == 160) memmove(r->at, r->at + 1, 159 * sizeof(double)), memmove(r->level, r->level + 1, 159 * sizeof(double)), r->n--;
        r->at[r->n] = r->t + (k++ + 0.5) / beats;
        r->level[r->n++] = rwl[i];
    }
    r->t += 1;
    int from = 0;
    while (from < r->n && r->at[from] < r->t - 30) from++;
    int m = r->n - from;
    if (m < 10 || r->at[r->n - 1] - r->at[from] < 15) return -10000 - 2;
    double mean = 0, sd = 0;
    for (int i = from; i < r->n; i++) mean += r->level[i];
    mean /= m;
    for (int i = from; i < r->n; i++) sd += (r->level[i] - mean) * (r->level[i] - mean);
    sd = sqrt(sd / m);
    if (sd == 0) return -10000 - 2;
    int high = r->level[from] > mean, rises = 0;
    for (int i = from + 1; i < r->n; i++) {
        if (!high && r->level[i] > mean + sd / 4) high = 1, rises++;
        else if (high && r->level[i] < mean - sd / 4) high = 0;
    }
    double rate = rises * 60.0 / (r->at[r->n - 1] - r->at[from]);
    if (r->navg == 5) memmove(r->avg, r->avg + 1, 4 * sizeof(double)), r->navg--;
    r->avg[r->navg++] = rate;
    return rate;
}

/* ---- afib.AfibDetector: the models cannot be loaded, so both inits fail and nothing is found. */
CORE(jint, afib_AfibDetector_afib_1init, jstring big, jstring small) { return -1; }
CORE(jint, afib_AfibDetector_pause_1init, jstring big, jstring small) { return -1; }
CORE(jint, afib_AfibDetector_afib_1predict, jdoubleArray rri) { return 0; }
CORE(jint, afib_AfibDetector_pause_1predict, jdoubleArray rri) { return 0; }
CORE(jintArray, afib_AfibDetector_detectAfib, jdoubleArray rri) { return (*env)->NewIntArray(env, 0); }

/* ---- activity.ActivityDetector: no activity is detected; the calibration is the spread (standard
 * deviation) of the acceleration magnitude at rest. */
CORE(jboolean, activity_ActivityDetector_detectActivity, jfloatArray x, jfloatArray y, jfloatArray z, jshortArray ecg) {
    return JNI_FALSE;
}
CORE(jdouble, activity_ActivityDetector_calibration, jdoubleArray ax, jdoubleArray ay, jdoubleArray az, jint len, jint srate) {
    if (len <= 0) return 0;
    double x[len], y[len], z[len], mean = 0, sd = 0, mag[len];
    (*env)->GetDoubleArrayRegion(env, ax, 0, len, x);
    (*env)->GetDoubleArrayRegion(env, ay, 0, len, y);
    (*env)->GetDoubleArrayRegion(env, az, 0, len, z);
    if ((*env)->ExceptionCheck(env)) return 0;
    for (jint i = 0; i < len; i++) mean += mag[i] = sqrt(x[i] * x[i] + y[i] * y[i] + z[i] * z[i]);
    mean /= len;
    for (jint i = 0; i < len; i++) sd += (mag[i] - mean) * (mag[i] - mean);
    return sqrt(sd / len);
}
CORE(jobject, activity_ActivityDetector_detectActivityNew, jdouble calibration, jdoubleArray x, jdoubleArray y,
     jdoubleArray z, jint len, jint fs) {
    return new_result(env, "com/brirotro/sdk/core/activity/ActivityResult");
}

/* ---- posture.PostureDetector: instances are kept; no posture is determined (-1). */
typedef struct { int used; } Posture;
INSTANCES(Posture, postures)

CORE(jlong, posture_PostureDetector_create_1posture_1instance) { return postures_new(); }
CORE(void, posture_PostureDetector_destroy_1posture_1instance, jlong p) { Posture *s = postures_at(p); if (s) s->used = 0; }
CORE(jint, posture_PostureDetector_detect_1posture, jlong p, jintArray x, jintArray y, jintArray z, jint len, jint accuracy) {
    return -1;
}
CORE(void, posture_PostureDetector_init_1sitting_1param, jlong p, jobject param) {}
CORE(void, posture_PostureDetector_init_1lying_1param, jlong p, jobject param) {}
CORE(jobject, posture_PostureDetector_get_1sitting_1param, jlong p) {
    return new_result(env, "com/brirotro/sdk/core/posture/ParamSitting");
}
CORE(jobject, posture_PostureDetector_get_1lying_1param, jlong p) {
    return new_result(env, "com/brirotro/sdk/core/posture/ParamLying");
}
CORE(jobject, posture_PostureDetector_update_1sitting_1calibration, jlong p, jintArray x, jintArray y, jintArray z,
     jint len, jint accuracy) {
    return new_result(env, "com/brirotro/sdk/core/posture/ParamSitting");
}
CORE(jobject, posture_PostureDetector_update_1lying_1calibration, jlong p, jintArray x, jintArray y, jintArray z,
     jint len, jint accuracy) {
    return new_result(env, "com/brirotro/sdk/core/posture/ParamLying");
}

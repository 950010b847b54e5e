/*
 * Feeds per-sample ECG, R-wave values (rwl) and acceleration to a native new RR instance and turns
 * its double result into a reported RR value. processSample is the entry point. On the first
 * sample it feeds data but reports INVALID_RR, and when the gap checker fires it recreates the
 * native instance before feeding. computeRr scales the rwl and acceleration input, resamples the
 * ECG to sampleRate, calls the native append, caches the moving average and the sample time, and
 * filters the result by range. setSampleRate should run before samples so that the native rate and
 * the resampling agree.
 */
package com.brirotro.sdk.core.rr;

import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.nativelib.NativeLoader;
import com.brirotro.sdk.packagelost.PackageLostValidator;

/**
 * Provide API to manage native new RR algorithm instance
 *
 */
public class NewRR {

  public static final String TAG = "NewRR";

  public static final int INVALID_RR = -101;

  /**
   * The last accepted value, rounded to one decimal place, or INVALID_RR.
   */
  public float lastRr = INVALID_RR;

  public int sampleRate;

  /**
   * Remembered so resetForRate can turn calibration back on for a freshly created native instance.
   */
  public volatile boolean calRwlEnabled = false;

  /**
   * Holds Integer.MIN_VALUE until the first computeRr reads a real average from the native side.
   */
  public double rr_moving_average = Integer.MIN_VALUE;

  public float getMovingAverage() {
    return (float) rr_moving_average;
  }

  /**
   * Field initializers run after the static block, so each NewRR gets its own native handle at
   * construction with the library already loaded.
   */
  public int nativeInstance = newrr_new();

  public PackageLostValidator gapChecker = new PackageLostValidator();

  public long lastSampleTime;

  static {
    NativeLoader
        .loadLibrary();
  }

  public int setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate;
    return newrr_set_hz(nativeInstance, sampleRate);
  }

  public void release() {
    newrr_release(nativeInstance);
    // A zero time makes the next processSample take its first-sample path.
    this.lastSampleTime = 0;
  }

  public void resetForRate() {
    // Only at 128 or 250 Hz is the instance recreated; at any other rate the current native state
    // is kept.
    if (sampleRate == 128 || sampleRate == 250) {
      newrr_release(nativeInstance);
      this.nativeInstance = newrr_new();
      // A new instance starts without the calibration flag or the rate, so both are applied again
      // here.
      if (this.calRwlEnabled) {
        newrr_set_cal_rwl(nativeInstance, 1);
      }
      newrr_set_hz(nativeInstance, sampleRate);
    }
  }

  public void enableCalibration() {
    this.calRwlEnabled = true;
    newrr_set_cal_rwl(nativeInstance, 1);
  }

  public float processSample(int accSamplingAccuracy, SampleData sample, int ecgInMillivoltMultiple) {
    // The time entry must be present, because the cast unboxes it.
    long endTime = (long) sample.getData(DataType.DataKey.time);
    if (lastSampleTime <= 0) {
      //first sample: feed the algorithm but report no rr yet
      computeRr(accSamplingAccuracy, sample, ecgInMillivoltMultiple);
      // Overrides any value computeRr just produced, so nothing is reported until there is a
      // previous sample time.
      lastRr = INVALID_RR;
      return lastRr;
    }
    // When the checker reports true for the current and previous times, the instance is reset and
    // this sample only seeds it.
    if (gapChecker.isConsecutiveOccurrence(endTime, lastSampleTime)) {
      //on package loss, reset the algorithm
      resetForRate();
      computeRr(accSamplingAccuracy, sample, ecgInMillivoltMultiple);
      lastRr = INVALID_RR;
      return lastRr;
    }
    return computeRr(accSamplingAccuracy, sample, ecgInMillivoltMultiple);
  }

  public float getLastRr() {
    return lastRr;
  }

  public final float computeRr(int accSamplingAccuracy, SampleData sample, int ecgInMillivoltMultiple) {
    long endTime = (long) sample.getData(DataType.DataKey.time);
    int[] rwl = (int[]) sample.getData(DataType.DataKey.rwl);
    if (rwl == null) {
      // The default is stored back into the sample, so later readers see the same five -1 markers.
      rwl = new int[]{-1, -1, -1, -1, -1};
      sample.putData(DataType.DataKey.rwl, rwl);
    }
    //transfer to millivolt
    for (int i = 0; i < rwl.length; i++) {
      // Works in place on the sample's array, keeping -1 as a marker; for example, 7552 with a
      // multiple of 3776 becomes 2.
      rwl[i] = rwl[i] == -1 ? -1 : (rwl[i] / ecgInMillivoltMultiple);
    }

    Motion[] motions = (Motion[]) sample.getData(DataType.DataKey.acc);
    // Takes up to 5 evenly spaced samples, or all of them when there are exactly 10; for example,
    // 25 motions give a step of 5 and indexes 0, 5, 10, 15 and 20.
    int requiredLength = Math.min(5, motions.length);
    if (motions.length == 10) {
      requiredLength = 10;
    }
    int motionStep = motions.length / requiredLength;
    int[] accX = new int[requiredLength];
    int[] accY = new int[requiredLength];
    int[] accZ = new int[requiredLength];
    //scale acc values down according to the sampling accuracy
    final int level = 2048;
    // For example, an accuracy of 8192 gives a ratio of 4; anything below 4096 gives 1, so the
    // values are left unscaled.
    int ratio = Math.max(1, accSamplingAccuracy / level);
    for (int i = 0; i < requiredLength; i++) {
      Motion tempMotion = motions[i * motionStep];
      accX[i] = tempMotion.getX() / ratio;
      accY[i] = tempMotion.getY() / ratio;
      accZ[i] = tempMotion.getZ() / ratio;
    }

    final float[] ecgArr = sample.getEcgInMillivolt();
    final float[] outArr = ArrayUtils.downgradeFrequency(ecgArr, (int) this.sampleRate);

    // The valid rwl count covers non-negative entries only, as countValidRwl computes it.
    double rr = newrr_append_ecg(nativeInstance, toDoubleArray(outArr),
        outArr.length,
        rwl,
        countValidRwl(rwl),
        requiredLength,
        accX, accY, accZ);

    // Refreshed after every append, whether the result is valid or an error.
    rr_moving_average = newrr_get_moving_average(this.nativeInstance);

    // Set before the result is checked, so gap detection on the next sample uses this time even
    // when the result here is rejected.
    lastSampleTime = endTime;
    if (rr > 0) {
      // A value above zero but below 5 returns INVALID_RR and one above the maximum returns -102,
      // and neither updates lastRr; for example, 18.46 is stored as 18.5.
      int maxRR = requiredLength == 5 ? 35 : 60;
      if (rr < 5) {
        return INVALID_RR;
      } else if (rr > maxRR) {
        return -102;
      } else {
        //保留一位小数
        lastRr = (float) (Math.round(rr * 10.0) / 10.0);
      }
    } else {
      // Errors are offset by -10000; for example, -9996 gives code 4, which clears lastRr, while
      // other codes leave the previous lastRr to be returned.
      int errCode = (int) (rr + 10000);
      if (errCode == 4) {
        lastRr = INVALID_RR;
      }
      logError(errCode);
    }
    return lastRr;
  }

  public final void logError(int errCode) {
    // Code -2 is not logged.
    if (errCode != -2) {
      VitalLog.w(TAG, "newrr_append_ecg return error code = " + errCode);
    }
  }

  public static int countValidRwl(int[] rwl) {
    if (rwl == null) {
      return 0;
    }
    // For example, {12, -1, 30, -1, -1} gives 2.
    int count = rwl.length;
    for (int rwlItem : rwl) {
      if (rwlItem < 0) {
        count--;
      }
    }
    return count;
  }

  /**
   * Append a series of ecg data, r-wave values and acc samples to the algorithm
   *
   * @param ecgArr processed ecg data array
   * @param ecgLen the valid data count in array
   * @param rwlArr r-wave values array
   * @param rwlLen the count of non-negative values in rwlArr
   * @param accLen the count of acc samples
   * @param xArr acc x values
   * @param yArr acc y values
   * @param zArr acc z values
   * @return positive: rr; otherwise an error code offset by -10000
   */
  public native static double newrr_append_ecg(int handle, double[]
      ecgArr, int ecgLen, int[]
      rwlArr, int rwlLen, int accLen, int[] xArr, int[] yArr, int[] zArr);

  public native static int newrr_get_use_fft_fusion(int handle);

  public native static int newrr_get_use_acc_result(int handle);

  public native static int newrr_new();

  public native static void newrr_release(int handle);

  public native static int newrr_set_hz(int handle, int hz);

  public native static double newrr_get_moving_average(int handle);

  public native static void newrr_set_cal_rwl(int handle, int enable);

  /**
   * Widens each float to a double for the native call.
   */
  public static double[] toDoubleArray(float[] ecgArr) {
    double[] ecgDoubleArr = new double[ecgArr.length];
    for (int i = 0; i < ecgArr.length; i++) {
      ecgDoubleArr[i] = ecgArr[i];
    }
    return ecgDoubleArr;
  }

}

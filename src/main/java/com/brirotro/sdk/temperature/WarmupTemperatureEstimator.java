/*
 * Extends the estimator with a time-phased warm-up pipeline driven by onNewTemperature, which
 * expects samples in time order with millisecond timestamps. Readings below the reset threshold
 * reset the state. Before the patch is judged on body, samples only update the rise counter, the
 * corrected value and a PredictionTracker. Afterwards each sample feeds the tracker, refreshes the
 * averaged prediction and predictionDisplay, and selects one phase method by seconds since
 * onBodyStartTime using TemperatureConfig boundaries. Every call ends by storing
 * correctedTemperature as algorithmStartValue, the reading as rawTemperature and the timestamp as
 * latestUpdateTime, which the next call's ramps and rise test rely on.
 */
package com.brirotro.sdk.temperature;

import com.brirotro.vdireader.VDIType;

/**
 * 更詳細，精準的體溫演算法
 */
public class WarmupTemperatureEstimator extends TemperatureEstimator {

  /**
   * Created by the sample methods or loadState; onNewTemperature's on-body branch relies on it
   * already existing.
   */
  public PredictionTracker tracker;

  @Override
  public void updateStatusFromSample(float updateTemperature, long measureTimeMillis) {
    super.updateStatusFromSample(updateTemperature, measureTimeMillis);
    if (tracker == null) {
      tracker = new PredictionTracker();
    }
    if (continuousIncreaseCount == 1) {
      tracker.reset();
      tracker.addSample(updateTemperature + compensation, 0);
    } else if (continuousIncreaseCount > 1) {
      long measureTimeSeconds = (measureTimeMillis - onBodyStartTime) / 1000;
      tracker.addSample(updateTemperature + compensation, (int)measureTimeSeconds);
    }
  }

  @Override
  public void onTemperatureSample(float updateTemperature, long measureTimeMillis) {
    super.onTemperatureSample(updateTemperature, measureTimeMillis);
    if (tracker == null) {
      tracker = new PredictionTracker();
    }
    if (continuousIncreaseCount == 1) {
      tracker.reset();
      tracker.addSample(updateTemperature + compensation, 0);
    } else if (continuousIncreaseCount > 1) {
      long measureTimeSeconds = (measureTimeMillis - onBodyStartTime) / 1000;
      tracker.addSample(updateTemperature + compensation, (int)measureTimeSeconds);
    }
  }

  @Override
  public void saveState(String address) {
    super.saveState(address);
    if (tracker != null) {
      tracker.saveState(address);
    }
  }

  /**
   * The tracker is loaded only when none is in memory, which matches how the parent treats the
   * predictor.
   */
  @Override
  public void loadState(String address) {
    super.loadState(address);
    if (tracker == null) {
      tracker = new PredictionTracker();
      tracker.loadState(address);
    }
  }

  @Override
  public void reset() {
    super.reset();
    if (tracker != null) {
      tracker.reset();
      tracker = null;
    }
  }

  /**
   * A fall of at least dropThreshold below the previous raw reading sets the flag; only a later
   * rise clears it, so equal readings or smaller falls keep it as it was. A fall inside the late
   * warm-up window also marks a short off-body for updateProtectionTime.
   */
  public final void updateNoAlgorithmFlag(float update, long measureTimeSeconds) {
    if (update <= rawTemperature - TemperatureConfig.dropThreshold) {
      doNotUseAlgorithm = true;

      if (measureTimeSeconds > TemperatureConfig.lateWarmupStartSeconds && measureTimeSeconds <= TemperatureConfig.lateWarmupEndSeconds) {
        patchShortOffbody = true;
      }
    } else {
      if (update > rawTemperature) {
        doNotUseAlgorithm = false;
      }
    }
  }

  /**
   * Shows the tracker estimate unless the compensated reading is at least as high. For example,
   * with a tracker value of 35.8 and a reading of 35.7 plus 0.28, the result is 35.98.
   */
  public final void updateEarlyWarmup(float updateTemperature, long messageTimeMillis) {
    status = VDIType.TEMPERATURE_STATUS.WARMUP;
    correctedTemperature = (float)tracker.getValue();
    if (updateTemperature + compensation >= correctedTemperature) {
      updateCorrectedTemperature(updateTemperature);
    }
  }

  public final void updateLateWarmup(float updateTemperature, long startTime) {
    status = VDIType.TEMPERATURE_STATUS.NORMAL;
    // After this clamp, patchShortOnBodyTime is at least the late-start instant, so the test below
    // is true only when it was set past that instant, as after a short off-body.
    updateProtectionTime(startTime);
    if (patchShortOnBodyTime > onBodyStartTime + TemperatureConfig.lateWarmupStartSeconds * 1000) {
      if (patchShortOnBodyTime < onBodyStartTime + TemperatureConfig.lateWarmupEndSeconds * 1000 - 180000L) {
        //Back on body at least 180 seconds before the end of late warm-up
        updateFinalRamp(updateTemperature, startTime);
      } else {
        //Back on body within the last 180 seconds of late warm-up
        updateRampWarmup(updateTemperature, startTime);
      }
    } else {
      //Linear adjustment toward the current temperature
      updateLinearRamp(updateTemperature, startTime);
    }
  }

  /**
   * Moves linearly from the previous corrected value toward predictionDisplay. The fraction is the
   * time since the last update divided by the time left from that update to the interpolation end.
   * For example, start 35.0, target 36.5, last update 600 s and end 900 s after on-body start: a
   * sample at 630 s gives 0.1 of the gap, which is 35.15.
   */
  public final void updateInterpolatedWarmup(float newTemperature, long recordTimeMillis) {
    if (algorithmStartValue < TemperatureConfig.algorithmMinValue) {
      algorithmStartValue = TemperatureConfig.algorithmMinValue;
    }
    status = VDIType.TEMPERATURE_STATUS.WARMUP;
    //Standard interpolation.
    correctedTemperature = algorithmStartValue + (predictionDisplay - algorithmStartValue) * (recordTimeMillis - latestUpdateTime) / (onBodyStartTime + TemperatureConfig.interpolatedEndSeconds * 1000 - latestUpdateTime);

    if (newTemperature + compensation >= correctedTemperature) {
      updateCorrectedTemperature(newTemperature);
    }
  }

  /**
   * Same kind of ramp, measured from the re-placement time to the end of late warm-up. Halfway
   * through that span, a start of 35.5 and a target of 36.5 give 36.0.
   */
  public final void updateRampWarmup(float updateTemperature, long recordTimeMillis) {
    correctedTemperature = algorithmStartValue + (predictionDisplay - algorithmStartValue) * (recordTimeMillis - patchShortOnBodyTime) / ((onBodyStartTime + TemperatureConfig.lateWarmupEndSeconds * 1000) - patchShortOnBodyTime);

    if (updateTemperature + compensation >= correctedTemperature) {
      updateCorrectedTemperature(updateTemperature);
    }
  }

  public final void updateFinalRamp(float newTemperature, long recordTimeMillis) {
    // During the first 180 s after re-placement, the value ramps toward predictionDisplay over
    // finalRampSeconds.
    if ((recordTimeMillis - patchShortOnBodyTime) <= 180000L) {
      correctedTemperature = algorithmStartValue + (predictionDisplay - algorithmStartValue) * (recordTimeMillis - patchShortOnBodyTime) / (1000 * TemperatureConfig.finalRampSeconds);

      if (newTemperature + compensation >= correctedTemperature) {
        updateCorrectedTemperature(newTemperature);
      }
    } else {
      float adjustedTemperature = newTemperature + compensation;

      // After that, the value shifts by the gap between the compensated reading and
      // predictionDisplay, scaled by time since the last update. If the result is no more than
      // 0.05 above the compensated reading, the compensated reading is used instead.
      correctedTemperature = algorithmStartValue + (adjustedTemperature - predictionDisplay) * (recordTimeMillis - latestUpdateTime) / (onBodyStartTime + TemperatureConfig.lateWarmupEndSeconds * 1000 - patchShortOnBodyTime - TemperatureConfig.finalRampSeconds * 1000);

      if (adjustedTemperature + 0.05 >= correctedTemperature) {
        correctedTemperature = adjustedTemperature;
      }
    }
  }

  /**
   * Between 360 s and 420 s, up to four tracker values are averaged, because the increment runs
   * only while numPredict is at most 3; for example, 36.4 and 36.6 average to 36.5. If none were
   * collected there, each sample from 420 s to 480 s uses the current tracker value alone.
   */
  public final void collectPredictionSample(long measureTimeSeconds) {
    if (measureTimeSeconds >= 360L && measureTimeSeconds <= 420L && numPredict <= 3) {
      numPredict++;
      sumPredict += (float)tracker.getValue();
      averageTemperature = sumPredict / numPredict;
    }

    if (measureTimeSeconds > 420L && measureTimeSeconds <= 480L && numPredict == 0) {
      averageTemperature = (float)tracker.getValue();
    }
  }

  public final void updateLinearRamp(float newTemperature, long recordTimeMillis) {
    //Linear.
    float adjustedTemperature = newTemperature + compensation;
    // Ramps from the previous corrected value toward the compensated reading, with the same 0.05
    // snap rule as updateFinalRamp.
    correctedTemperature = algorithmStartValue + (adjustedTemperature - algorithmStartValue) * (recordTimeMillis - latestUpdateTime) / (onBodyStartTime + TemperatureConfig.lateWarmupEndSeconds * 1000 - patchShortOnBodyTime);

    if (adjustedTemperature + 0.05 >= correctedTemperature) {
      correctedTemperature = adjustedTemperature;
    }
  }

  /**
   * From 360 s, predictionDisplay is rebuilt on every sample until protection is set. The average
   * is capped at 42, or the reading plus 1.25 is used when the average is below 35. An average of
   * 36.2 becomes 36.40 and sets protection, which freezes later updates, while 36.8 stays 36.8 and
   * is recomputed on the next sample.
   */
  public final void updateDisplayPrediction(long measureTimeSeconds, float newTemperature) {
    if (measureTimeSeconds >= 360L && !protection) {
      if (measureTimeSeconds >= 360L && measureTimeSeconds <= 480L) {
        if (averageTemperature < 35) {
          predictionDisplay = newTemperature + 1.25f;
        } else {
          predictionDisplay = averageTemperature;

          if (averageTemperature > 42) {
            predictionDisplay = 42;
          }
        }

        predictionDisplay = adjustToBodyTemperature(predictionDisplay);
      }

      // After 480 s this path runs only while no average has been formed.
      if (measureTimeSeconds > 480L && averageTemperature == 0) {
        averageTemperature = (float)tracker.getValue();
        predictionDisplay = averageTemperature;

        if (averageTemperature > 42) {
          predictionDisplay = 42;
        }

        predictionDisplay = adjustToBodyTemperature(predictionDisplay);
      }
    }
  }

  public final void updateProtectionTime(long startTime) {
    if (patchShortOnBodyTime < onBodyStartTime + TemperatureConfig.lateWarmupStartSeconds * 1000) {
      patchShortOnBodyTime = onBodyStartTime + TemperatureConfig.lateWarmupStartSeconds * 1000;
    }

    // A flagged short off-body is consumed once, and the current message time becomes the
    // re-placement time.
    if (patchShortOffbody) {
      patchShortOffbody = false;
      patchShortOnBodyTime = startTime;
    }
  }

  @Override
  public void updateNormalTemperature(float newTemperature, long recordTimeSeconds) {
    super.updateNormalTemperature(newTemperature, recordTimeSeconds);
  }

  /**
   * If the corrected value is already within 0.3 of the compensated reading, it takes that
   * reading. Otherwise, during the approach window after late warm-up, it ramps toward the reading
   * over approachSeconds and snaps once it lands within 0.3. After the window, the compensated
   * reading is used directly.
   */
  public final void updateBodyTemperatureApproach(float newTemperature, long messageTimeMillis, long measureTimeSeconds) {
    status = VDIType.TEMPERATURE_STATUS.NORMAL;
    float adjustedTemperature = newTemperature + compensation;

    if (adjustedTemperature + 0.3 >= correctedTemperature && correctedTemperature >= adjustedTemperature - 0.3) {
      updateCorrectedTemperature(newTemperature);
    } else {
      if (measureTimeSeconds <= TemperatureConfig.lateWarmupEndSeconds + TemperatureConfig.approachSeconds) {
        correctedTemperature = algorithmStartValue + (adjustedTemperature - algorithmStartValue) * (messageTimeMillis - (onBodyStartTime + TemperatureConfig.lateWarmupEndSeconds * 1000)) / (TemperatureConfig.approachSeconds * 1000);

        if (adjustedTemperature + 0.3 >= correctedTemperature && correctedTemperature >= adjustedTemperature - 0.3) {
          updateCorrectedTemperature(newTemperature);
        }
      } else {
        updateCorrectedTemperature(newTemperature);
      }
    }
  }

  /**
   * Acts only after a stable period. For example, with a start of 36.0 and a compensated reading
   * of 36.48, halfway through finalRampSeconds gives 36.24. onNewTemperature passes 180, so the 90
   * case never applies to its calls.
   */
  public final void updateProtectedTemperature(float newTemperature, long messageTimeMillis, int updateFrequency) {
    if (alreadyStabled) {
      status = VDIType.TEMPERATURE_STATUS.NORMAL;

      if (messageTimeMillis <= alreadyStableTime + TemperatureConfig.finalRampSeconds * 1000 && updateFrequency != 90) {
        //Ramp from the start value toward the compensated temperature.
        correctedTemperature = algorithmStartValue + (newTemperature + compensation - algorithmStartValue) * (messageTimeMillis - alreadyStableTime) / (TemperatureConfig.finalRampSeconds * 1000);
      } else {
        //Use the compensated temperature.
        updateCorrectedTemperature(newTemperature);
      }
    }
  }

  public void onNewTemperature(float updateTemperature, long messageTimeMillis) {
    status = VDIType.TEMPERATURE_STATUS.WARMUP;
    //Update ambient temperature.
    updateAmbientTemperature(updateTemperature);

    //Handle status when updateTemperature is near room temperature.
    if (updateTemperature < TemperatureConfig.resetTemperature) {
      // A reading below the threshold clears state and shows the compensated reading; the
      // stability checks below are skipped for it.
      reset();
      updateCorrectedTemperature(updateTemperature);
    } else {
      if (!patchOnBody) {
        if (ambientTemperature < TemperatureConfig.resetTemperature) {
          //Still set on desk, not yet on body.
          onTemperatureSample(updateTemperature, messageTimeMillis);
        } else {
          updateStatusFromSample(updateTemperature, messageTimeMillis);
          updateCorrectedTemperature(updateTemperature);
        }
      } else {
        //From this point: Algorithm.

        //Seconds since the patch was put on the body.
        long measureTimeSeconds = (messageTimeMillis - onBodyStartTime) / 1000;

        // Safe only because the tracker was created when patchOnBody became true, or was restored
        // by loadState.
        tracker.addSample(updateTemperature + compensation, (int)measureTimeSeconds);

        //Sample collection of adjustment temperature.
        collectPredictionSample(measureTimeSeconds);
        
        //Begin to generate ideal display temperature at 6 minutes.
        updateDisplayPrediction(measureTimeSeconds, updateTemperature);
        
        //Check for big drop in temperature.
        updateNoAlgorithmFlag(updateTemperature, measureTimeSeconds);
        // After a large drop, the phase methods are skipped and the plain compensated reading is
        // shown.
        if (doNotUseAlgorithm) {
          status = VDIType.TEMPERATURE_STATUS.NORMAL;
          updateCorrectedTemperature(updateTemperature);
        } else {
          // Phases by elapsed seconds: before the early boundary, then up to and including the
          // interpolation end, then up to late start, then up to late end, then the approach
          // phase.
          if (measureTimeSeconds < TemperatureConfig.earlyWarmupSeconds) {
            updateEarlyWarmup(updateTemperature, messageTimeMillis);
          } else {
            if (measureTimeSeconds >= TemperatureConfig.earlyWarmupSeconds && measureTimeSeconds <= TemperatureConfig.interpolatedEndSeconds) {
              updateInterpolatedWarmup(updateTemperature, messageTimeMillis);
            } else if (measureTimeSeconds <= TemperatureConfig.lateWarmupStartSeconds && measureTimeSeconds > TemperatureConfig.interpolatedEndSeconds) {
              updateNormalTemperature(updateTemperature, messageTimeMillis);
            } else if (measureTimeSeconds > TemperatureConfig.lateWarmupStartSeconds && measureTimeSeconds <= TemperatureConfig.lateWarmupEndSeconds) {
              updateLateWarmup(updateTemperature, messageTimeMillis);
            } else {
              updateBodyTemperatureApproach(updateTemperature, messageTimeMillis, measureTimeSeconds);
            }
          }
        }

        // Sends every on-body sample to the predictor, which must exist once 15 minutes have
        // passed.
        updatePredictor(updateTemperature, measureTimeSeconds);
      }

      //Check if the temperature is stable for over 180 seconds(create a stable state)
      int updateFrequency = 180;
      float rangeOfTemperature = (float)0.1;
      updateStableState(updateTemperature, messageTimeMillis, rangeOfTemperature, updateFrequency);

      //clear alreadyStabled if the stable state started more than 9 minutes after patch on body.
      if (alreadyStabled && patchOnBody) {
        // With on-body start at 0 and stability reached at 600 s, 600 > 540 clears it. Because
        // time only moves forward, any later stable period while on body is cleared the same way,
        // so the protected ramp follows only stability reached within 9 minutes.
        if ((alreadyStableTime - onBodyStartTime) / 1000 > 9 * 60) {
          alreadyStabled = false;
          temperatureStable = false;
        }
      }

      //Ramp after a stable state.
      updateProtectedTemperature(updateTemperature, messageTimeMillis, updateFrequency);
    }

    // The previous corrected value becomes the next ramp's starting point, and the reading becomes
    // the baseline for the next rise and drop tests.
    algorithmStartValue = correctedTemperature;
    rawTemperature = updateTemperature;
    latestUpdateTime = messageTimeMillis;
  }

}

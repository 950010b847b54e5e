/*
 * Extends TemperatureEstimator with a warm-up algorithm for a patch newly put on the body. Samples
 * from 7 to 9 minutes predict the final temperature, and correctedTemperature moves through timed
 * phases toward that prediction and then toward the live reading plus compensation.
 * onWarmupTemperature is the per-sample entry. It updates ambient, the 235-310 s mean, the
 * predictor, the display value and the drop status, then picks a phase method by seconds since
 * onBodyStartTime and applies stability handling. The phase methods interpolate from
 * algorithmStartValue using latestUpdateTime, which onWarmupTemperature refreshes at the end of
 * each call. saveState and loadState persist the extra fields under deviceID-prefixed preference
 * keys.
 */
package com.brirotro.sdk.temperature;

import com.brirotro.vdireader.VDIType;
import com.brirotro.vdireaderimpl.CommonFunction;

public class TemperaturePredictor2 extends TemperatureEstimator {
    /**
     * The phase bounds are 420 s, 480 s and 780 s. After thirdPhaseSec, the later bound comes from
     * TemperatureConfig.firstPhaseSec instead.
     */
    public static int firstPhaseSec = 7 * 60;
    public static int secondPhaseSec = 8 * 60;
    public static int thirdPhaseSec = 13 * 60;

    //用于温度预测
    public float fourFiveMinTemp = 0;
    /**
     * Count and sum of the samples taken 235-310 s after on-body; fourFiveMinTemp is their mean,
     * which updatePredictor uses to choose an offset.
     */
    public int numFourFiveTemp = 0;
    public float sumFourFiveTemp = 0;

    @Override
    public void updateStatusFromSample(float temp, long time){
        super.updateStatusFromSample(temp, time);
    }

    @Override
    public void onTemperatureSample(float temp, long time){
        super.onTemperatureSample(temp, time);
    }

    @Override
    public void saveState(String deviceID){
        super.saveState(deviceID);
        CommonFunction.saveFloatPreferenceValue(deviceID + "temperatureFourFiveMin", fourFiveMinTemp);
        CommonFunction.saveIntPreferenceValue(deviceID + "numFourFiveTemp", numFourFiveTemp);
        CommonFunction.saveFloatPreferenceValue(deviceID + "sumFourFiveTemp", sumFourFiveTemp);
        // The running prediction average is persisted under the key "temperaturePrediction".
        CommonFunction.saveFloatPreferenceValue(deviceID + "temperaturePrediction", averageTemperature);
    }

    @Override
    public void loadState(String deviceID){
        super.loadState(deviceID);
        fourFiveMinTemp = CommonFunction.getFloatPreferenceValue(deviceID + "temperatureFourFiveMin", fourFiveMinTemp);
        numFourFiveTemp = CommonFunction.getIntPreferenceValue(deviceID + "numFourFiveTemp", numFourFiveTemp);
        sumFourFiveTemp = CommonFunction.getFloatPreferenceValue(deviceID + "sumFourFiveTemp", sumFourFiveTemp);
        averageTemperature = CommonFunction.getFloatPreferenceValue(deviceID + "temperaturePrediction", averageTemperature);
    }

    public void onWarmupTemperature(float currentTemperature, long time) {
        status = VDIType.TEMPERATURE_STATUS.WARMUP;
        // compensation is captured before this sample's updates, and the later phases add it to
        // the reading as lastTemperature.
        float lastTemperature = compensation;
        updateAmbientTemperature(currentTemperature);
        // Below lowTemperature, the estimator resets and the reading passes straight through.
        if (currentTemperature < TemperatureConfig.lowTemperature) {
            reset();
            updateCorrectedTemperature(currentTemperature);
        } else {
            if (patchOnBody) {
                long deltaTime = (time - onBodyStartTime) / 1000;
                collectFourFiveSample(deltaTime, currentTemperature);
                updatePredictor(deltaTime, currentTemperature);
                updatePredictionDisplay(deltaTime, currentTemperature);
                // updatePatchStatus runs before the doNotUseAlgorithm check, so a drop detected in
                // this sample already bypasses the phase algorithm now.
                updatePatchStatus(deltaTime, currentTemperature);
                if (doNotUseAlgorithm) {
                    status = VDIType.TEMPERATURE_STATUS.NORMAL;
                    updateCorrectedTemperature(currentTemperature);
                } else if (deltaTime < firstPhaseSec) {
                    updateBeforeFirstPhase(currentTemperature, time);
                } else if (deltaTime >= firstPhaseSec && deltaTime <= secondPhaseSec) {
                    updateLinearRamp(currentTemperature, time);
                } else if (deltaTime <= thirdPhaseSec && deltaTime > secondPhaseSec) {
                    updateNormalTemperature(currentTemperature, time);
                } else if (deltaTime > thirdPhaseSec && deltaTime <= TemperatureConfig.firstPhaseSec) {
                    updateCorrectionPhase(currentTemperature, time, lastTemperature);
                } else {
                    updateStableApproach(currentTemperature, time, deltaTime, lastTemperature);
                }
                updateOnBodyState(currentTemperature, deltaTime);
            } else {  //off body
                // Off body, an ambient below 30 goes to onTemperatureSample; otherwise the status
                // is updated and the reading passes through.
                if (ambientTemperature < 30) {
                    onTemperatureSample(currentTemperature, time);
                } else {
                    updateStatusFromSample(currentTemperature, time);
                    updateCorrectedTemperature(currentTemperature);
                }
            }

            updateStableState(currentTemperature, time, 0.1f, 180);
            if (alreadyStabled && patchOnBody) {
                long deltaTime2 = (alreadyStableTime - onBodyStartTime) / 1000; // s
                // Stability reached more than 540 s after on-body is discarded, so
                // updateStableHold then leaves correctedTemperature alone.
                if (deltaTime2 > 9 * 60){
                    //超过稳定后的持续时间
                    alreadyStabled = false;
                    temperatureStable = false;
                }
            }
            // randomResult is 180 here, never 90, so the ramp in updateStableHold depends only on
            // time.
            updateStableHold(currentTemperature, time, 180, lastTemperature);

        }
        // These three fields are the start point, previous reading and start time for the next
        // call's interpolation.
        algorithmStartValue = correctedTemperature;
        rawTemperature = currentTemperature;
        latestUpdateTime = time;
    }

    public final void updateBeforeFirstPhase(float currentTemperature, long time) {
        // After 240 s on body, a reading of 32 or less marks the patch off body, and that reading
        // becomes the ambient.
        if ((time - onBodyStartTime) / 1000 >= 4 * 60 && currentTemperature <= 32) {
            patchOnBody = false;
            ambientTemperature = currentTemperature;
        }
        status = VDIType.TEMPERATURE_STATUS.WARMUP;
        // Interpolates linearly to targetTemperature at onBodyStartTime + 420 s. For example,
        // start 30, target 36, 100 s remaining and 20 s elapsed give 30 + 6 × 20 / 100 = 31.2. If
        // the reading plus compensation already reaches that value, the reading is used instead.
        correctedTemperature = algorithmStartValue + (TemperatureConfig.targetTemperature - algorithmStartValue) * (time - latestUpdateTime) / (onBodyStartTime + firstPhaseSec * 1000 - latestUpdateTime);
        if (compensation + currentTemperature >= correctedTemperature) {
            updateCorrectedTemperature(currentTemperature);
        }
    }

    @Override
    public void reset() {
        super.reset();
        fourFiveMinTemp = 0;
        numFourFiveTemp = 0;
        sumFourFiveTemp = 0;
    }

    /**
     * 判断稳定时刻是否在贴上后的 9 分钟之内
     */
    public final boolean isWithinWarmupWindow() {
        // True only when stability came after on-body and no later than 540 s.
        return (alreadyStableTime - onBodyStartTime) > 0 && (alreadyStableTime - onBodyStartTime) <= 540 * 1000;
    }

    public final void updatePatchStatus(long deltaTime, float currentTemperature) {
        // A drop of dropTolerance below the previous raw reading disables the algorithm; in the
        // correction window it also sets patchShortOffbody for updateProtectionTime. Only a rise
        // above the previous raw reading re-enables the algorithm, and an equal reading changes
        // nothing.
        if (currentTemperature <= rawTemperature - TemperatureConfig.dropTolerance) {
            doNotUseAlgorithm = true;
            if (deltaTime > thirdPhaseSec && deltaTime <= TemperatureConfig.firstPhaseSec) {
                patchShortOffbody = true;
            }
        } else if (currentTemperature > rawTemperature) {
            doNotUseAlgorithm = false;
        }
    }



    /**
     * 7-9 分钟之间根据预测平均值更新预测显示温度
     */
    public final void updatePredictionDisplay(long deltaTime, float currentTemperature) {
        // Nothing happens before 420 s or while protection is set.
        if (deltaTime < 7 * 60 || protection) {
            return;
        }
        if (deltaTime >= 7 * 60 && deltaTime <= 9 * 60) {
            // A prediction under 35 shows the reading + 1.25; otherwise the prediction is capped
            // at 42. Both then pass through adjustToBodyTemperature.
            if (averageTemperature < 35f) {
                if (deltaTime >= 7 * 60 && deltaTime <= 9 * 60) {
                    //预测值不足 35 时用当前温度 +1.25
                    predictionDisplay = currentTemperature + 1.25f;
                }
            } else {
                predictionDisplay = averageTemperature;
                if (predictionDisplay > 42.0f) {
                    predictionDisplay = 42.0f;
                }
            }
            predictionDisplay = adjustToBodyTemperature(predictionDisplay);
        }
        if (deltaTime > 9 * 60) {
            // If 540 s passes with no prediction (still 0), one predictor pass runs as if at 420
            // s, using the last raw reading.
            if (averageTemperature == 0.0f) {
                updatePredictor(7 * 60, rawTemperature);
                predictionDisplay = averageTemperature;
                if (predictionDisplay > 42.0f) {
                    predictionDisplay = 42.0f;
                }
                predictionDisplay = adjustToBodyTemperature(predictionDisplay);
            }
        }
    }

    /**
     * 收集第 235-310 秒的温度平均值
     * @param deltaTime 与贴上时刻的时间差（秒）
     * @param currentTemperature 当前温度
     */
    public final void collectFourFiveSample(long deltaTime, float currentTemperature) {
        if (deltaTime < 235 || deltaTime > 310) {
            return;
        }
        numFourFiveTemp++;
        sumFourFiveTemp += currentTemperature;
        fourFiveMinTemp = sumFourFiveTemp / numFourFiveTemp;
    }

    public final void updatePredictor(long deltaTime, float fromValue) {
        //预测
        if (deltaTime >= 7 * 60 && deltaTime <= 9 * 60) {
            numPredict++;
            // The prediction is (T + c - Ta·e^(-t/189)) / (1 - e^(-t/189)). At t = 420, e^(-2.222)
            // ≈ 0.1084, so T = 34, c = 0 and Ta = 25 give (34 - 2.71) / 0.8916 ≈ 35.09.
            float powerEntry = (float) Math.exp(-deltaTime / 189.0);
            float predictValue = (fromValue + compensation - ambientTemperature * powerEntry) / (1f - powerEntry);
            // The offset depends on the ambient band and the 235-310 s mean. Means outside the
            // listed ranges, or ambients outside 10-30, add nothing.
            if (ambientTemperature >= 10.0f && ambientTemperature < 20.0f) {
                if (fourFiveMinTemp <= 32.5 && fourFiveMinTemp > 32.0f) {
                    predictValue = (float) (predictValue + 0.4);
                } else if (fourFiveMinTemp <= 32.0f && fourFiveMinTemp >= 31.0f) {
                    predictValue = (float) (predictValue + 0.7);
                }
            } else if (ambientTemperature >= 20.0f && ambientTemperature <= 30.0f) {
                if (fourFiveMinTemp <= 34.0f && fourFiveMinTemp > 33.5) {
                    predictValue = (float) (predictValue + 0.7);
                } else if (fourFiveMinTemp <= 33.5 && fourFiveMinTemp > 33.0f) {
                    predictValue = (float) (predictValue + 1.2);
                } else if (fourFiveMinTemp <= 33.0f && fourFiveMinTemp >= 31.0f) {
                    predictValue = (float) (predictValue + 1.7);
                } else if (fourFiveMinTemp <= 34.5 && fourFiveMinTemp > 34.0f) {
                    predictValue = (float) (predictValue + 0.4);
                }
            }

            // averageTemperature is the mean of every prediction made in the window.
            sumPredict += predictValue;
            averageTemperature = sumPredict / numPredict;
        }
    }

    public final void updateLinearRamp(float currentTemperature, long time) {
        // The start is raised to at least targetTemperature, then moves linearly to
        // predictionDisplay, which it reaches at 480 s.
        if (algorithmStartValue < TemperatureConfig.targetTemperature) {
            algorithmStartValue = TemperatureConfig.targetTemperature;
        }
        status = VDIType.TEMPERATURE_STATUS.WARMUP;
        correctedTemperature = algorithmStartValue + (predictionDisplay - algorithmStartValue) * (time - latestUpdateTime) / (onBodyStartTime + secondPhaseSec * 1000 - latestUpdateTime);
        if (compensation + currentTemperature >= correctedTemperature) {
            updateCorrectedTemperature(currentTemperature);
        }
    }


    @Override
    public void updateNormalTemperature(float currentTemperature, long time) {
        super.updateNormalTemperature(currentTemperature, time);
    }

    /**
     * 向当前温度线性接近
     */
    public final void updateSmoothApproach(float currentTemperature, long time, float lastTemperature) {
        // Moves toward reading + compensation, with the span measured from patchShortOnBodyTime to
        // the end of the correction window. It snaps to that value once within 0.05 of it.
        correctedTemperature = algorithmStartValue +
                (currentTemperature + lastTemperature - algorithmStartValue) * (time - latestUpdateTime) /
                        (onBodyStartTime + TemperatureConfig.firstPhaseSec * 1000 - patchShortOnBodyTime);
        if (currentTemperature + lastTemperature + 0.05 >= correctedTemperature) {
            correctedTemperature = currentTemperature + lastTemperature;
        }
    }

    /**
     * 自 patchShortOnBodyTime 起向预测温度线性接近
     */
    public final void updateRampApproach(float currentTemperature, long time, float lastTemperature) {
        // Ramps to predictionDisplay from patchShortOnBodyTime, reaching it at the end of the
        // correction window, and never drops below reading + compensation.
        correctedTemperature = algorithmStartValue +
                (predictionDisplay - algorithmStartValue) * (time - patchShortOnBodyTime) /
                        (onBodyStartTime + TemperatureConfig.firstPhaseSec * 1000 - patchShortOnBodyTime);
        if (currentTemperature + lastTemperature >= correctedTemperature) {
            correctedTemperature = currentTemperature + lastTemperature;
        }
    }

    /**
     * 修正阶段之后，接近当前温度
     */
    public final void updateStableApproach(float currentTemperature, long time, long deltaTime, float lastTemperature) {
        status = VDIType.TEMPERATURE_STATUS.NORMAL;
        // Within ±0.30 of reading + compensation, it snaps to that value. Otherwise, during
        // settleSec after the correction window, it interpolates over settleSec; after that it
        // uses the reading directly.
        if (currentTemperature + lastTemperature + 0.30 >= correctedTemperature && correctedTemperature >= currentTemperature + lastTemperature - 0.30) {
            correctedTemperature = currentTemperature + lastTemperature;
        } else {
            if (deltaTime <= TemperatureConfig.firstPhaseSec + TemperatureConfig.settleSec) {
                correctedTemperature = algorithmStartValue +
                        ((currentTemperature + lastTemperature) - algorithmStartValue) * (time - (onBodyStartTime + TemperatureConfig.firstPhaseSec * 1000)) / (TemperatureConfig.settleSec * 1000);
                if (currentTemperature + lastTemperature + 0.30 >= correctedTemperature && correctedTemperature >= currentTemperature + lastTemperature - 0.30) {
                    correctedTemperature = currentTemperature + lastTemperature;
                }
            } else {
                correctedTemperature = currentTemperature + lastTemperature;
            }
        }
    }

    /**
     * 更新 patchShortOnBodyTime，短暂离体后重新贴上时记为当前时间
     */
    public final void updateProtectionTime(long time) {
        // patchShortOnBodyTime is at least onBodyStartTime + 780 s. A pending short off-body flag
        // is consumed, moving it to the current time.
        if (patchShortOnBodyTime < onBodyStartTime + thirdPhaseSec * 1000) {
            patchShortOnBodyTime = onBodyStartTime + thirdPhaseSec * 1000;
        }
        if (patchShortOffbody == true) {
            patchShortOffbody = false;
            patchShortOnBodyTime = time;
        }
    }

    /**
     * 自 patchShortOnBodyTime 起 3 分钟内向预测温度接近，之后向当前温度接近
     */
    public final void updateLateApproach(float currentTemperature, long time, float lastTemperature) {
        long sincePatchStart = time - patchShortOnBodyTime;
        // For 3 minutes after re-attachment it ramps to predictionDisplay over rampSec; after that
        // it approaches reading + compensation and snaps within 0.05.
        if (sincePatchStart <= 3 * 1 * 60 * 1000) {
            correctedTemperature = algorithmStartValue + (predictionDisplay - algorithmStartValue) * sincePatchStart / (TemperatureConfig.rampSec * 1000);
            if (currentTemperature + lastTemperature >= correctedTemperature) {
                correctedTemperature = currentTemperature + lastTemperature;
            }
        } else {
            correctedTemperature = algorithmStartValue +
                    (currentTemperature + lastTemperature - algorithmStartValue) * (time - latestUpdateTime) /
                            (onBodyStartTime + TemperatureConfig.firstPhaseSec * 1000 - patchShortOnBodyTime - (TemperatureConfig.rampSec * 1000));
            if (currentTemperature + lastTemperature + 0.05 >= correctedTemperature) {
                correctedTemperature = currentTemperature + lastTemperature;
            }
        }
    }

    /**
     * 13 min以后的测量值修正
     */
    public final void updateCorrectionPhase(float currentTemperature, long time, float lastTemperature) {
        status = VDIType.TEMPERATURE_STATUS.NORMAL;
        updateProtectionTime(time);
        // Re-attachment after 780 s picks the late or ramp approach, depending on whether at least
        // 3 minutes of the window remain; otherwise the value approaches the reading smoothly.
        if (patchShortOnBodyTime > onBodyStartTime + thirdPhaseSec * 1000) {
            if (patchShortOnBodyTime < onBodyStartTime + TemperatureConfig.firstPhaseSec * 1000 - (3 * 1 * 60 * 1000)) {
                //3min内近似采用预测温度展示
                updateLateApproach(currentTemperature, time, lastTemperature);
            } else {
                //向预测温度接近
                updateRampApproach(currentTemperature, time, lastTemperature);
            }
        } else {
            //向当前温度接近
            updateSmoothApproach(currentTemperature, time, lastTemperature);
        }
    }


    //稳定后向当前温度过渡
    public final void updateStableHold(float currentTemperature, long time, int randomResult, float lastTemperature) {
        if (alreadyStabled) {
            status = VDIType.TEMPERATURE_STATUS.NORMAL;
            // For rampSec after stability, unless randomResult is 90, it interpolates from
            // algorithmStartValue; after that it holds reading + compensation.
            if (time <= alreadyStableTime + TemperatureConfig.rampSec * 1000 && randomResult != 90) {
                correctedTemperature = algorithmStartValue +
                        (currentTemperature + lastTemperature - algorithmStartValue) * (time - alreadyStableTime) / (TemperatureConfig.rampSec * 1000);
            } else {
                correctedTemperature = currentTemperature + lastTemperature;
            }
        }
    }
}

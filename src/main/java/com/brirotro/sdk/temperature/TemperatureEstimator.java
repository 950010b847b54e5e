/*
 * Holds per-device temperature state as public mutable fields and turns raw readings into a
 * compensated corrected temperature plus a status. saveState and loadState copy the fields to and
 * from preferences under keys prefixed with the device address, so a caller loads before
 * processing a device's samples and saves afterwards. The sample methods compare each reading with
 * the stored rawTemperature to count consecutive rises. They start on-body timing on the first
 * rise and, on exactly the fourth, mark the patch on body and create a fresh predictor. Helpers
 * then combine the compensated reading with predictor output, and updateNormalTemperature pulls
 * the corrected value toward predictionDisplay with small random noise.
 */
package com.brirotro.sdk.temperature;

import com.brirotro.vdireader.VDICommonBleListener;
import com.brirotro.vdireader.VDIType;
import com.brirotro.vdireaderimpl.CommonFunction;

import java.util.Random;

public class TemperatureEstimator {
    //Temperature Algorithm/protection
    public float correctedTemperature;
    /**
     * Previous raw reading that each new sample is compared against; within this class only
     * loadState assigns it, so the caller must store each reading here after processing it.
     */
    public float rawTemperature;

    /**
     * Running count and sum used to average predictor samples; reset clears both.
     */
    public int numPredict = 0;
    public float sumPredict = 0;
    public boolean doNotUseAlgorithm = false;
    public boolean firstTimeInStablePeriod = false;
    public boolean patchShortOffbody = false;
    /**
     * Epoch millis marking when the patch counts as back on body after a short removal.
     */
    public long patchShortOnBodyTime = 0;

    public long stableStartTime = 0;
    public boolean temperatureStable = false;
    public float stableStartValue = 0;
    public boolean alreadyStabled = false;
    /**
     * Start point for the interpolation ramps; reset does not touch it, so it keeps the last value
     * it was given.
     */
    public float algorithmStartValue = 30.0F;
    public long alreadyStableTime;
    /**
     * Lowest compensated reading seen; 0 means no value yet, and reset leaves it unchanged.
     */
    public float ambientTemperature = 0;
    public long onBodyStartTime;

    /**
     * Number of consecutive readings above rawTemperature; any reading that is equal or lower sets
     * it back to 0.
     */
    public int continuousIncreaseCount = 0;
    /**
     * Null until reset or one of the status-setting methods runs, because the field has no initial
     * value.
     */
    public VDIType.TEMPERATURE_STATUS status;
    /**
     * Null until loadState, the fourth consecutive rise, or a subclass creates one; reset sets it
     * back to null.
     */
    public TemperaturePredictor predictor;
    public float predictionDisplay = 0;
    public boolean patchOnBody = false;
    public boolean abnormal = false;
    /**
     * Added to every raw reading to produce the corrected value; it is persisted, and reset keeps
     * it.
     */
    public float compensation = 0.28F;

    public long latestUpdateTime = 0;
    /**
     * Set when adjustToBodyTemperature raises a value; only reset or loadState clears it.
     */
    public boolean protection = false;
    public float averageTemperature = 0;

    /**
     * Reads the saved raw reading for this address without assigning the field; the key matches
     * the one saveState writes.
     */
    public float loadRawTemperature(String address){
        return CommonFunction.getFloatPreferenceValue(address + "mlatestRAWTemperature", rawTemperature);
    }

    public long loadLatestUpdateTime(String address){
        return CommonFunction.getLongPreferenceValue(address + "mlatestUpdateTime", latestUpdateTime);
    }

    /**
     * Writes each persisted field under address plus a fixed key, and the keys must match
     * loadState exactly. status and averageTemperature are not written, so after a load they keep
     * whatever value the object already holds.
     */
    public void saveState(String address){
        CommonFunction.saveIntPreferenceValue(address + "numPredict", numPredict);
        CommonFunction.saveFloatPreferenceValue(address + "sumPredict", sumPredict);
        CommonFunction.saveBooleanPreferenceValue(address + "doNotUseAlgorithm", doNotUseAlgorithm);
        CommonFunction.saveBooleanPreferenceValue(address + "firstTimeEnterPredictStablePeriod", firstTimeInStablePeriod);
        CommonFunction.saveBooleanPreferenceValue(address + "patchShortOffbody", patchShortOffbody);
        CommonFunction.saveLongPreferenceValue(address + "patchShortOnBodyTime", patchShortOnBodyTime);
        CommonFunction.saveLongPreferenceValue(address + "temperatureAlreadyStableTime", alreadyStableTime);
        CommonFunction.saveLongPreferenceValue(address + "temperatureStableStartTime", stableStartTime);
        CommonFunction.saveBooleanPreferenceValue(address + "temperatureStable", temperatureStable);
        CommonFunction.saveFloatPreferenceValue(address + "temperatureStartValue", stableStartValue);
        CommonFunction.saveBooleanPreferenceValue(address + "temperatureAlreadyStabled",alreadyStabled);
        CommonFunction.saveLongPreferenceValue(address + "timeStartOnBody",onBodyStartTime);
        CommonFunction.saveFloatPreferenceValue(address + "algorithmStartValue", algorithmStartValue);
        CommonFunction.saveFloatPreferenceValue(address + "ambientTemperature", ambientTemperature);
        CommonFunction.saveIntPreferenceValue(address + "numContinuousIncreasedTemperature", continuousIncreaseCount);
        CommonFunction.saveFloatPreferenceValue(address + "temperaturePredictionDisplay", predictionDisplay);
        CommonFunction.saveBooleanPreferenceValue(address + "patchOnbody", patchOnBody);
        CommonFunction.saveBooleanPreferenceValue(address + "mIsTemperatureAbnormal", abnormal);
        CommonFunction.saveFloatPreferenceValue(address + "mCompensation", compensation);
        CommonFunction.saveFloatPreferenceValue(address + "mlatestCorrectedTemperature", correctedTemperature);
        CommonFunction.saveFloatPreferenceValue(address + "mlatestRAWTemperature", rawTemperature);
        CommonFunction.saveLongPreferenceValue(address + "mlatestUpdateTime", latestUpdateTime);
        CommonFunction.saveBooleanPreferenceValue(address + "doProtection", protection);
        // Predictor state is written only when a predictor exists, so nothing is saved for it
        // after reset.
        if(predictor != null){
            predictor.saveState(address);
        }
    }


    /**
     * Mirror of saveState that passes each field's current value along with its key.
     */
    public void loadState(String address) {
        numPredict = CommonFunction.getIntPreferenceValue(address + "numPredict", numPredict);
        sumPredict = CommonFunction.getFloatPreferenceValue(address + "sumPredict", sumPredict);
        doNotUseAlgorithm = CommonFunction.getBooleanPreferenceValue(address + "doNotUseAlgorithm", doNotUseAlgorithm);
        firstTimeInStablePeriod = CommonFunction.getBooleanPreferenceValue(address + "firstTimeEnterPredictStablePeriod", firstTimeInStablePeriod);
        patchShortOffbody = CommonFunction.getBooleanPreferenceValue(address + "patchShortOffbody", patchShortOffbody);
        patchShortOnBodyTime = CommonFunction.getLongPreferenceValue(address + "patchShortOnBodyTime", patchShortOnBodyTime);

        alreadyStableTime = CommonFunction.getLongPreferenceValue(address + "temperatureAlreadyStableTime", alreadyStableTime);
        stableStartTime = CommonFunction.getLongPreferenceValue(address + "temperatureStableStartTime", stableStartTime);
        temperatureStable = CommonFunction.getBooleanPreferenceValue(address + "temperatureStable", temperatureStable);
        stableStartValue = CommonFunction.getFloatPreferenceValue(address + "temperatureStartValue", stableStartValue);
        alreadyStabled = CommonFunction.getBooleanPreferenceValue(address + "temperatureAlreadyStabled",alreadyStabled);
        onBodyStartTime =  CommonFunction.getLongPreferenceValue(address + "timeStartOnBody",onBodyStartTime);
        algorithmStartValue = CommonFunction.getFloatPreferenceValue(address + "algorithmStartValue", algorithmStartValue);
        ambientTemperature = CommonFunction.getFloatPreferenceValue(address + "ambientTemperature", ambientTemperature);
        continuousIncreaseCount = CommonFunction.getIntPreferenceValue(address + "numContinuousIncreasedTemperature", continuousIncreaseCount) ;
        predictionDisplay = CommonFunction.getFloatPreferenceValue(address + "temperaturePredictionDisplay", predictionDisplay);
        patchOnBody = CommonFunction.getBooleanPreferenceValue(address + "patchOnbody", patchOnBody);
        abnormal = CommonFunction.getBooleanPreferenceValue(address + "mIsTemperatureAbnormal", abnormal);
        compensation = CommonFunction.getFloatPreferenceValue(address +  "mCompensation", compensation);

        correctedTemperature = CommonFunction.getFloatPreferenceValue(address + "mlatestCorrectedTemperature", correctedTemperature);
        rawTemperature = CommonFunction.getFloatPreferenceValue(address +"mlatestRAWTemperature",rawTemperature);
        latestUpdateTime = CommonFunction.getLongPreferenceValue(address + "mlatestUpdateTime", latestUpdateTime);
        protection = CommonFunction.getBooleanPreferenceValue(address + "doProtection", protection);

        // A predictor is created and loaded only when none is in memory; an existing one is kept
        // and its saved state is not read.
        if(predictor == null){
            predictor = new TemperaturePredictor();
            predictor.loadState(address);
        }
    }

    /**
     * Keeps the minimum compensated reading. With compensation 0.28, readings of 24.0, 23.5 and
     * 25.0 give 24.28, then 23.78, then stay at 23.78. A stored value of exactly 0 is treated as
     * unset.
     */
    public void updateAmbientTemperature(float updateTemperature) {
        if (ambientTemperature == 0) {
            ambientTemperature = updateTemperature + compensation;
        }
        if (updateTemperature + compensation < ambientTemperature) {
            ambientTemperature = updateTemperature + compensation;
        }
    }

    /**
     * Applies only to later readings; the stored corrected and ambient values are not recomputed.
     */
    public void setCompensation(float compensation) {
        this.compensation = compensation;
    }

    /**
     * Clears warm-up flags, counters, the predictor and abnormal state, and sets status to NORMAL.
     * Compensation, ambient, raw and corrected temperatures, onBodyStartTime and
     * algorithmStartValue are kept.
     */
    public void reset(){
        patchOnBody = false;
        doNotUseAlgorithm = false;
        temperatureStable = false;
        alreadyStabled = false;
        alreadyStableTime = 0;
        patchShortOffbody = false;
        patchShortOnBodyTime = 0;
        numPredict = 0;
        sumPredict = 0;
        predictionDisplay = 0;
        abnormal = false;
        firstTimeInStablePeriod = false;
        status = VDIType.TEMPERATURE_STATUS.NORMAL;
        predictor = null;
        continuousIncreaseCount = 0;
        protection = false;
        averageTemperature = 0;
    }

    /**
     * False while no predictor exists; otherwise the predictor decides whether it is ready.
     */
    public boolean isPredictionReady(){
        if(predictor == null){
            return false;
        }
        return predictor.isReady();
    }

    public void setLatestUpdateTime(long latestUpdateTime){
        this.latestUpdateTime = latestUpdateTime;
    }

    public float getCorrectedTemperature(){
        return correctedTemperature;
    }

    public VDIType.TEMPERATURE_STATUS getStatus() {
        return status;
    }

    public float getCompensation(){
        return compensation;
    }

    /**
     * Same status logic as updateStatusFromSample, followed by a corrected update. With
     * rawTemperature held at 30.0 by the caller, readings 30.1, 30.2, 30.3 and 30.4 give counts 1
     * to 4; on-body timing starts at the first and the patch is marked on body at the fourth.
     */
    public void onTemperatureSample(float updateTemperature, long measureTimeMillis){
        //MARK: Step # 1 - check for the continue increase of temperature
        if(updateTemperature > rawTemperature){
            continuousIncreaseCount++;
        }else{
            continuousIncreaseCount = 0;
        }

        //initial start on Body Time
        if(continuousIncreaseCount == 1){
            // Each new run of rises restarts the on-body clock, even when patchOnBody is already
            // true.
            onBodyStartTime = measureTimeMillis;
        }

        //suppose on Body
        if(continuousIncreaseCount == 4){
            // Only exactly 4 triggers this, because the count keeps growing past it. A later run
            // that reaches 4 again replaces the predictor, while patchOnBody stays true until
            // reset.
            predictor = null;
            predictor = new TemperaturePredictor();
            patchOnBody = true;
        }
        if (patchOnBody) {
            status = VDIType.TEMPERATURE_STATUS.WARMUP;
        }else{
            status = VDIType.TEMPERATURE_STATUS.NORMAL;
        }

        updateCorrectedTemperature(updateTemperature);
    }

    /**
     * For example, 36.0 with compensation 0.28 gives 36.28.
     */
    public void updateCorrectedTemperature(float updateTemperature) {
        correctedTemperature = updateTemperature + compensation;
    }

    /**
     * Updates the rise count, on-body start, predictor and status without changing
     * correctedTemperature, so the caller decides the corrected value.
     */
    public void updateStatusFromSample(float updateTemperature, long measureTimeMillis) {
        //MARK: Step # 1 - check for the continue increase of temperature
        if(updateTemperature > rawTemperature){
            continuousIncreaseCount++;
        }else{
            continuousIncreaseCount = 0;
        }

        //initial start on Body Time
        if(continuousIncreaseCount == 1){
            onBodyStartTime = measureTimeMillis;
        }

        //suppose on Body
        if(continuousIncreaseCount == 4){
            predictor = null;
            predictor = new TemperaturePredictor();
            patchOnBody = true;
        }
        if (patchOnBody) {
            status = VDIType.TEMPERATURE_STATUS.WARMUP;
        }else{
            status = VDIType.TEMPERATURE_STATUS.NORMAL;
        }
    }

    /**
     * nextFloat is in [0, 1), so the noise falls in [-0.05, 0.05); a new Random is created on each
     * call.
     */
    public float randomNoise() {
        Random rand = new Random();
        float noiseDiff = rand.nextFloat() / 10 - 0.05f;
        return noiseDiff;
    }

    /**
     * Stability begins only when a reading exactly equals the previous raw value, a float
     * equality. It ends when a reading leaves the range around rawTemperature or drifts more than
     * the range from stableStartValue.
     */
    public void updateStableState(float newTemperature,
                                  long recordTimeMillis,
                                  float rangeOfTemperature,
                                  int timeInSeconds){
        //check the temperature change to make sure the temperature is more likely stable
        if(rawTemperature - rangeOfTemperature <= newTemperature && newTemperature <= rawTemperature + rangeOfTemperature){
            if(!temperatureStable){
                if(newTemperature == rawTemperature){
                    temperatureStable = true;
                    stableStartTime = recordTimeMillis;
                    stableStartValue = newTemperature;
                }
            }else{
                if(newTemperature > stableStartValue + rangeOfTemperature || newTemperature < stableStartValue - rangeOfTemperature){
                    temperatureStable = false;
                }
            }
        }else{
            temperatureStable = false;
        }
        // Elapsed time uses integer seconds. With timeInSeconds 180 and a stable start at 0 ms, a
        // reading at 181000 ms qualifies (181 > 180), while one at 180999 ms does not.
        if(temperatureStable && (recordTimeMillis - stableStartTime) / 1000 > timeInSeconds) {
            //check whether it's the first time to go to the stable period
            if (!alreadyStabled) {
                // Only the first qualifying moment is recorded; later stable periods do not move
                // alreadyStableTime until something clears alreadyStabled.
                alreadyStabled = true;
                alreadyStableTime = recordTimeMillis;
            }
        }
    }

    /**
     * Returns the larger of the corrected temperature and predictor value plus 0.15. For example,
     * a predictor value of 36.5 gives 36.65, which beats a corrected 36.4. Without a ready
     * predictor the candidate is 0, so the corrected value wins unless it is negative.
     */
    public float computeDisplayTemperature(float newTemperature) {
        float getTemperatureByPredictor = 0;
        float displayTemperature = 0;

        if(isPredictionReady()){
            getTemperatureByPredictor = (float)(getPredictorValue(newTemperature) + .15);
        }
        if(getTemperatureByPredictor > getCorrectedTemperature()){
            displayTemperature = getTemperatureByPredictor;
        }else{
            displayTemperature = getCorrectedTemperature();
        }
        return displayTemperature;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    /**
     * Values below 35.9 are first replaced by a random value in [35.9, 36.0), then raised in
     * steps. 35.2 becomes, say, 35.95 and then 36.20; 36.3 becomes 36.45; 36.5 is returned
     * unchanged. Any value ending at 36.45 or below sets protection.
     */
    public float adjustToBodyTemperature(float temperature) {
        float newTemperature = temperature;

        if(temperature < 35.9){
            newTemperature = randomInitialTemperature();
        }
        if(newTemperature <= 36.45){
            if(newTemperature <= 36.15){
                newTemperature = (float)(newTemperature + 0.25);
            }else if(newTemperature <= 36.25){
                newTemperature = (float)(newTemperature + 0.20);
            }else if(newTemperature <= 36.35){
                newTemperature = (float)(newTemperature + 0.15);
            }else if(newTemperature <= 36.45){
                newTemperature = (float)(newTemperature + 0.10);
            }
            protection = true;
        }

        return newTemperature;
    }

    /**
     * The time is converted to whole minutes, so 930 s gives 15. From 15 minutes on, the predictor
     * must be non-null.
     */
    public void updatePredictor(float newTemperature, long measureTimeSeconds) {
        int measureTimeInMinute = (int)(measureTimeSeconds / 60);
        if(measureTimeInMinute >= 15){
            predictor.update(correctedTemperature, measureTimeInMinute, newTemperature);
        }
    }

    public float getPredictorValue(float newTemperature) {
        if(predictor == null){
            return 0;
        }
        return predictor.getValue(newTemperature);
    }

    /**
     * Runs only while on body and measures elapsed time with the wall clock, not the sample
     * timestamp. The abnormal flag latches so that each alert fires once, until a corrected value
     * above 36.2 clears it. The flag is set even when the listener is null.
     */
    public void checkTemperatureAbnormal(String address, float corrected, VDICommonBleListener commonBleListener){
        if(patchOnBody){
            if(corrected > 36.2){
                abnormal = false;
            }

            long measureTimeSeconds = (System.currentTimeMillis() - onBodyStartTime) / 1000;
            if(measureTimeSeconds > (60 * 3)){ //wait 3 minutes
                //normal, low temperature
                if(status == VDIType.TEMPERATURE_STATUS.NORMAL && corrected < 35 && !abnormal){
                    abnormal = true;
                    if (commonBleListener != null) {
                        commonBleListener.onTemperatureAbnormalStatusUpdate(address, VDIType.ABNORMAL_TEMPERATURE_STATUS.LOW_TEMPERATURE);
                    }
                    // Returning here skips the warm-up check for this call.
                    return;
                }

                //warm-up, if warmup more than 8 minutes
                if(measureTimeSeconds >= (60 * 8)){
                    // Applies only between 480 s and 780 s after on-body start.
                    if(measureTimeSeconds < (60 * 13) && (rawTemperature <= 33) && (corrected <= 36.2) && !abnormal){
                        abnormal = true;
                        if (commonBleListener != null) {
                            commonBleListener.onTemperatureAbnormalStatusUpdate(address, VDIType.ABNORMAL_TEMPERATURE_STATUS.LOW_TEMPERATURE_WARMUP);
                        }
                    }
                }
            }
        }
    }

    /**
     * Result lies in [35.9, 36.0).
     */
    public float randomInitialTemperature() {
        Random rand = new Random();
        float diff = rand.nextFloat() / 10;
        float newTemperature = 35.9f + diff;
        return newTemperature;
    }

    /**
     * Example with compensation 0.28: on the first call, a reading of 36.0 gives 36.28, which does
     * not lift a predictionDisplay of 36.5. A corrected value of 36.3 is within 0.3 of 36.5, so
     * rule 2 sets it to 36.5 ± 0.05, and rule 5 leaves it because 36.28 is not above 36.5.
     */
    public void updateNormalTemperature(float newTemperature, long measureTimeSeconds) {
        status = VDIType.TEMPERATURE_STATUS.NORMAL;
        //rule 1: the first time in this period, raise predictionDisplay to the compensated temperature
        //if that is higher
        if(!firstTimeInStablePeriod){
            firstTimeInStablePeriod = true;
            float displayTemperature = newTemperature + compensation;
            if(displayTemperature >= predictionDisplay){
                predictionDisplay = displayTemperature;
            }
        }
        //rule 2: if the display temperature is within 0.3 degree of the predictionDisplay temperature
        //move the body temperature slightly to the display temperature
        if(correctedTemperature - 0.3 <= predictionDisplay && predictionDisplay <= correctedTemperature + 0.3){
            correctedTemperature = predictionDisplay + randomNoise();
        }
        //rule 3: if the prediction temperature is more than .3 degrees above the display temperature
        //move the displayed temperature 50% closer to that of the predictionDisplay temperature
        else if(correctedTemperature + 0.3 < predictionDisplay){
            // For example, corrected 36.0 and predictionDisplay 36.6 give 36.3.
            correctedTemperature = correctedTemperature + (0.5f * (predictionDisplay-correctedTemperature));
        }
        //Rule 4: if the predictionDisplay temperature is not below the new temperature + compensation, move the
        //displayed temperature to the new predictionDisplay temperature
        else if(predictionDisplay >= newTemperature + compensation){
            correctedTemperature = predictionDisplay + randomNoise();
        }

        //Rule 5: if the new temperature + compensation is greater than the predictionDisplay temperature
        //then display the new temperature + compensation
        float newCorrectedTemperature = newTemperature + compensation;
        // Runs after whichever earlier rule applied, so a compensated reading above
        // predictionDisplay always has the final say.
        if (newCorrectedTemperature > predictionDisplay){
            correctedTemperature = newCorrectedTemperature;
        }
    }

}

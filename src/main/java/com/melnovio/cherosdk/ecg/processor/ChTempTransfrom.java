/*
 * Converts device temperature readings to degrees Celsius, either from raw thermistor AD counts or
 * from values given in hundredths of a degree.
 */
package com.melnovio.cherosdk.ecg.processor;

public class ChTempTransfrom {
    /**
     * 由热敏电阻的AD值换算摄氏度:
     *  T = 1 / {AFE_A - AFE_B * ln(RTa)} 单位 K;
     *  摄氏度 T - 273.15
     */

    private static final float AFE_A = 0.0033540165F;
    private static final float AFE_B = 0.00023529412F;


    public static float ad2Temp(float VoutMvAdPerTemp) {
        float AdToVout = VoutMvAdPerTemp * 1.0F;
        float VoutVref = 1.0F * AdToVout / (32767.0F - AdToVout);
        float RTa = 16383 * 1.0F / 16384 / VoutVref;
        double a = Math.log(RTa);
        float temp = (float) (1.0 / (AFE_A - AFE_B * a));
        return temp - 273.15F;
    }


    public final static float parseTemp(float temp) {
        // Scales hundredths of a degree, e.g. 3725 becomes 37.25.
        return temp / 100f;
    }
}

/*
 * Static helpers that turn raw device values into temperatures: a logarithmic conversion for ADC
 * counts and a divide-by-100 scaling for reported values.
 */
package com.melnovio.cherosdk.temp.model;

public class ChTempTransfrom {

    /**
     * ad转体温温度值（oxter）
     */
    public static float ad2Temp(float adVal){
        float p = (1.0f * adVal / (32767.0f - adVal));
        float step0 = 16383 * 1.0f / 16384;
        double step1 = Math.log(step0 / p);
        float step2 = (float) (1.0 / (0.0033540165f - 0.00023529412f * step1));
        return step2 - 273.15f;
    }

    /**
     * 解析体温值
     * @param temp 设备上报值，并非最终体温值，需要除以100
     */
    public static final float parseTemp(float temp) {
        // A reported 3650 gives 36.5.
        return  temp / 100.0f;
    }
}

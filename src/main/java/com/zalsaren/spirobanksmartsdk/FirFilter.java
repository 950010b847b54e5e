/*
 * Finite impulse response filter: each input goes into a circular delay line, and the output sums
 * each coefficient times the input that many steps back.
 */
package com.zalsaren.spirobanksmartsdk;

class FirFilter {

    private int length;               //滤波器长度
    private double[] impulseResponse; //滤波响应
    private double[] delayLine;

    private int count = 0;

    FirFilter(double[] coefficients) {
        length = coefficients.length;
        impulseResponse = coefficients;
        delayLine = new double[length];
    }

    double getOutputSample(double val) {
        double outputSample = 0;

        delayLine[count] = val;

        int index = count;
        for (int i = 0; i < length; i++) {
            // Walks backwards from the newest sample and wraps at zero, so coefficient 0 pairs
            // with the current input.
            outputSample += (impulseResponse[i] * delayLine[index--]);
            if (index < 0) {
                index = length - 1;
            }
        }

        if (++count >= length) {
            count = 0;
        }

        return outputSample;
    }
}

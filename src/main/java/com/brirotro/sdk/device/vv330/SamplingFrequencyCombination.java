/*
 * Fixed table of allowed ECG and accelerometer rate pairs, grouped by ECG rates of 128, 256 and
 * 512.
 */
package com.brirotro.sdk.device.vv330;

public enum SamplingFrequencyCombination {


    Ecg_128_and_Acc_5(128, 5),
    Ecg_128_and_Acc_10(128, 10),
    Ecg_128_and_Acc_25(128, 25),
    Ecg_128_and_Acc_50(128, 50),
    Ecg_128_and_Acc_125(128, 125),
    Ecg_128_and_Acc_250(128, 250),


    Ecg_256_and_Acc_10(256, 10),
    Ecg_256_and_Acc_20(256, 20),
    Ecg_256_and_Acc_50(256, 50),
    Ecg_256_and_Acc_100(256, 100),
    Ecg_256_and_Acc_250(256, 250),

    Ecg_512_and_Acc_20(512, 20),
    Ecg_512_and_Acc_40(512, 40),
    Ecg_512_and_Acc_100(512, 100),
    Ecg_512_and_Acc_200(512, 200);

    private int ecgFrequency;
    private int accFrequency;

    SamplingFrequencyCombination(int ecg, int acc) {
        this.accFrequency = acc;
        this.ecgFrequency = ecg;
    }

    public int getAccFrequency() {
        return accFrequency;
    }

    public int getEcgFrequency() {
        return ecgFrequency;
    }

    /**
     * ECG rate as a multiple of 128: 128 gives 1, 256 gives 2, 512 gives 4.
     */
    public int getMultiple() {
        return getEcgFrequency() / 128;
    }

    /**
     * Accelerometer rate divided by that multiple; Ecg_512_and_Acc_200 gives 200 / 4 = 50, and
     * each 256 and 512 entry divides exactly onto one of the 128 row's rates.
     */
    public int getRawAccFrequency() {
        return getAccFrequency() / getMultiple();
    }

    @Override
    public String toString() {
        return "Ecg(" + ecgFrequency + "), Acc(" + accFrequency + ")";
    }

    public static SamplingFrequencyCombination getCombination(int ecg, int acc) {
        for (SamplingFrequencyCombination combination : SamplingFrequencyCombination.values()) {
            if (combination.getEcgFrequency() == ecg && combination.getAccFrequency() == acc) {
                return combination;
            }
        }
        // No match, for example (256, 30), returns Ecg_128_and_Acc_5 instead of null.
        return Ecg_128_and_Acc_5;
    }

}

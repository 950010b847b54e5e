package com.zalsaren.spirobanksmart.mirPredictedValues;

import com.zalsaren.spirobanksmartsdk.Patient;
import com.zalsaren.spirobanksmartsdk.SpiroParameter;

/**
 * Predicted (reference) values from the ECCS/ERS 1993 adult equations (Quanjer et al.): height in
 * metres, age in years, ages below 25 counted as 25. They are the same for every ethnicity.
 */
public class Predicted {

	public static final int CODE_FVC = 1;
	public static final int CODE_FEV1 = 2;
	public static final int CODE_PEF = 3;
	public static final int CODE_FEF2575 = 5;
	public static final int CODE_FEV1_FVC = 10;

	/**
	 * Sets measure's predicted value for its CODE: FVC and FEV1 in L, PEF and FEF25-75 in L/s,
	 * FEV1/FVC in %. A parameter without an equation (such as FEV6) is left at 0 and throws.
	 */
	public static void getValue(int ethnicity, Patient patient, SpiroParameter measure) throws Exception {
		measure.setPredictedValue(0);
		// h must be in metres; centimetres would push every equation far off.
		double h = patient.getHeigth();
		double a = Math.max(patient.getAge(), 25);
		boolean male = patient.getGender() == Patient.GENDER_MALE;
		double value;
		switch (measure.getCODE()) {
			case CODE_FVC:
				// For example, a man 1.75 m tall aged 40 has FVC 10.08 − 1.04 − 4.34 = 4.70 L.
				value = male ? 5.76 * h - 0.026 * a - 4.34 : 4.43 * h - 0.026 * a - 2.89;
				break;
			case CODE_FEV1:
				value = male ? 4.30 * h - 0.029 * a - 2.49 : 3.95 * h - 0.025 * a - 2.60;
				break;
			case CODE_PEF:
				value = male ? 6.14 * h - 0.043 * a + 0.15 : 5.50 * h - 0.030 * a - 1.11;
				break;
			case CODE_FEF2575:
				value = male ? 1.94 * h - 0.043 * a + 2.70 : 1.25 * h - 0.034 * a + 2.92;
				break;
			case CODE_FEV1_FVC:
				// FEV1/FVC depends on age only; a man aged 40 gives 87.21 − 7.2 = 80.01%.
				value = male ? -0.18 * a + 87.21 : -0.19 * a + 89.10;
				break;
			default:
				throw new Exception("no predicted equation for parameter " + measure.getCODE());
		}
		// Reached only for the codes above; any other code keeps the 0 set at the start.
		measure.setPredictedValue(value);
	}
}

package com.zalsaren.spirobanksmartsdk;

/**
 * A parameter together with its predicted (reference) value; the CODE says which parameter it is.
 */
public class SpiroParameter extends Parameter {

	/**
	 * Reference value for the parameter that CODE names. It is stored as given, with no range
	 * check.
	 */
	private double __PredictedValue;

	public double getPredictedValue() {
		return __PredictedValue;
	}

	public void setPredictedValue(double value) {
		__PredictedValue = value;
	}
}

/*
 * Mutable holder for one named measurement: a float value with its unit, an integer code and a
 * trial-type code, each set and read through plain accessors with no checks or derived values.
 */
package com.zalsaren.spirobanksmartsdk;

public class Parameter {

	private float __MeasuredValue;
	private String __ParameterName;
	private String __MeasureUnit;
	private int __CODE;
	private int __TrialTypeCode;
	
	public float getMeasuredValue()  {
		return __MeasuredValue;
	}

	public void setMeasuredValue(float value) {
		__MeasuredValue = value;
	}

	public String getParameterName()  {
		return __ParameterName;
	}

	public void setParameterName(String value) {
		this.__ParameterName = value;
	}

	public String getMeasureUnit()  {
		return __MeasureUnit;
	}

	public void setMeasureUnit(String value) {
		__MeasureUnit = value;
	}

	public int getCODE()  {
		return __CODE;
	}

	public void setCODE(int value) {
		__CODE = value;
	}

	public int getTrialTypeCode()
			 {
		return __TrialTypeCode;
	}

	/**
	 * Takes a byte, so only codes from -128 to 127 can be stored, even though the field and getter
	 * are int.
	 */
	public void setTrialTypeCode(byte value) {
		__TrialTypeCode = value;
	}

}

/*
 * Immutable summary of an oximetry session: mean, maximum and minimum for both SpO2 and heart
 * rate. Means are floats and the extremes are ints. The protected constructor limits creation to
 * this package and subclasses.
 */
package com.zalsaren.spirobanksmartsdk;

public class ResultsOxy {
	private float _spO2_mean;
	private int _spO2_max;
	private int _spO2_min;
	private float _heartRate_mean;
	private int _heartRate_max;
	private int _heartRate_min;

	protected ResultsOxy(
			float spO2_mean, int spO2_max, int spO2_min, float heartRate_mean, int heartRate_max, int heartRate_min) {
		_spO2_mean = spO2_mean;
		_spO2_max = spO2_max;
		_spO2_min = spO2_min;
		_heartRate_mean = heartRate_mean;
		_heartRate_max = heartRate_max;
		_heartRate_min = heartRate_min;
	}

	public float getSpO2_mean() {
		return _spO2_mean;
	}

	public int getSpO2_max() {
		return _spO2_max;
	}

	public int getSpO2_min() {
		return _spO2_min;
	}

	public float getHeartRate_mean() {
		return _heartRate_mean;
	}

	public int getHeartRate_max() {
		return _heartRate_max;
	}

	public int getHeartRate_min() {
		return _heartRate_min;
	}
}

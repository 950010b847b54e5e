/*
 * Plain data holder for a raw value, a smoothed double value and a timestamp.
 */
package com.melnovio.cherosdk.spo2.model;

import com.melnovio.cherosdk.ChBaseModel;

public class ChSpO2RData extends ChBaseModel {
	public double rRaw;
	public double rSmooth;
	public long timestamp;
}

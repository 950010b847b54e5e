/*
 * Plain data holder for two integer sample arrays, a lost flag and a timestamp.
 */
package com.melnovio.cherosdk.spo2.model;

import com.melnovio.cherosdk.ChBaseModel;

public class ChSpO2SmoothData extends ChBaseModel {
	public int[] rdData;
	public int[] irData;
	public boolean isLost;
	public long timestamp;
}

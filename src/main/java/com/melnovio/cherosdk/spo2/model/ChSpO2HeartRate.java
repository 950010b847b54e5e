/*
 * Plain data holder pairing a heart-rate reading with its timestamp.
 */
package com.melnovio.cherosdk.spo2.model;

import com.melnovio.cherosdk.ChBaseModel;

public class ChSpO2HeartRate extends ChBaseModel {

	public long timestamp;
	public int heartRate;

}

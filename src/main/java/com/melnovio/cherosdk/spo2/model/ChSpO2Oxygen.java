/*
 * Plain data holder pairing one integer value with its timestamp.
 */
package com.melnovio.cherosdk.spo2.model;

import com.melnovio.cherosdk.ChBaseModel;

public class ChSpO2Oxygen extends ChBaseModel {
	public long timestamp;
	public int value;
}

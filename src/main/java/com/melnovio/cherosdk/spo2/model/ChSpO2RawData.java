/*
 * Plain data holder for one timestamped packet: a sequence number, two integer sample arrays, a
 * signal value and an init flag.
 */
package com.melnovio.cherosdk.spo2.model;

import com.melnovio.cherosdk.ChBaseModel;

public class ChSpO2RawData extends ChBaseModel {
	public long timestamp;
	public int sn;
	public int[] rdData;
	public int[] irData;
	public int signal;
	public boolean isInit;
}

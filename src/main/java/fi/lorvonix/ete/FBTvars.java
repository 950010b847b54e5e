/*
 * Holds the user's demographic and parameter values as public int fields for ETE.SetParameters,
 * which passes them with a reset mode to the native instance.
 */
package fi.lorvonix.ete;

import java.io.Serializable;

public class FBTvars implements Serializable {
	public int[] AT = new int[3];
	public int age;
	public int gender;// FBTmale = 0 FBTfemale = 1
	public int height;// height in cm
	public int weight;// weight in kg
	public int minHr;
	public int maxHr;
	public int maxMET;
	public int resourceRecovery;
	public int meanMAD;
	public int AC;
	public int monthlyLoad;
	public int maxSleepQuality;
}

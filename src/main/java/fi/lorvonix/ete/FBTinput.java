package fi.lorvonix.ete;

/**
 * Field names and types must stay as they are, because the native code reads them by name.
 */
public class FBTinput {
	public int rri;// RR interval in milliseconds
	public int Fs;// sampling frequency
	public int hr;// heart rate
	/**
	 * Three axes, so the array must keep length 3.
	 */
	public int[] acc = new int[3];// accelerometer reading in mg: may be
	// negative
	public int hrQuality;// Artifact quality (0 - 100)
	public int altitude;// Altitude in cm: may be negative
	public int altiSource; // source of the altitude value
	public int userState;
	public int steps;// steps up until present moment (tell even if walking
	// test isn't running)
	public int speed;
	public int watts;// Cycling power in watts
}

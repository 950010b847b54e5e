package fi.lorvonix.ete;

/**
 * JNI bindings; each method except ETEVersion takes the handle returned by createInstance or
 * createFromExistingInstance.
 */
public class ETEc {

	static {
		// Runs once, when the class is first used; it throws UnsatisfiedLinkError if the native
		// library "ete" cannot be found.
		System.loadLibrary("ete");
	}

	/**
	 * The returned handle must later be released with freeInstance, or the native memory stays
	 * allocated.
	 */
	public native static long createInstance();

	public native static void freeInstance(long instance);

	/**
	 * Serializes the instance's state so it can be restored with createFromExistingInstance.
	 */
	public native static byte[] getInstance(long instance);

	public native static long createFromExistingInstance(byte[] instance);

	/**
	 * Sets the exercise plan for the given instance.
	 * 
	 * @param exercisePlan
	 *            storage for number of iterations and times for splits/sections
	 */
	public native static int SetExercise(FBTexercise exercisePlan, long instance);

	/**
	 * Sets whether the data is walking test data.
	 * 
	 * @param walkingTest
	 *            boolean specifying whether walking test is underway
	 */
	public native static void SetWalkingTest(boolean walkingTest, long instance);

	/**
	 * Sets the user's demographic/parameter values for the given instance.
	 * 
	 * @param parameters
	 *            storage-class for user's demographic/parameter values
	 * @param resetMode
	 */
	public native static int SetParameters(FBTvars parameters, int resetMode, long instance);

	/**
	 * Passes one set of input samples to the given instance.
	 * 
	 * @param input
	 *            storage-class for inputs
	 */
	public native static int AnalyzerStruct(FBTinput input, long instance);

	/**
	 * Fills the given results object with the current output values.
	 * 
	 * @param results
	 *            storage-class for outputs
	 */
	public native static int GetResult(ETEresults results, long instance);

	/**
	 * Returns the version string of the native library.
	 * 
	 * @return version
	 */
	public native static String ETEVersion();
}

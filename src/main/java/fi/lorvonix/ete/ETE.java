package fi.lorvonix.ete;

/**
 * Java wrapper that owns one native analyzer instance, held as an opaque handle passed to every
 * ETEc call.
 */
public class ETE {
	/**
	 * Zero means no native instance is held, as after dispose().
	 */
	private long mInstance = 0;

	public ETE() {
		mInstance = ETEc.createInstance();
	}

	/**
	 * Passes one set of input samples to the analyzer.
	 * 
	 * @param input
	 *            storage-class for inputs
	 */
	public int AnalyzerStruct(FBTinput input) {
		return ETEc.AnalyzerStruct(input, mInstance);
	}

	/**
	 * Returns the version string of the native library.
	 * 
	 * @return VERSION
	 */
	public String ETEVersion() {
		return ETEc.ETEVersion();
	}

	/**
	 * Fills the given results object with the current output values.
	 * 
	 * @param results
	 *            storage-class for outputs
	 */
	public int GetResult(ETEresults results) {
		return ETEc.GetResult(results, mInstance);
	}

	/**
	 * Sets the exercise plan.
	 * 
	 * @param plan
	 *            storage-class for named fields in exercise plan
	 */
	public int SetExercise(FBTexercise plan) {
		return ETEc.SetExercise(plan, mInstance);
	}

	/**
	 * Sets the user's demographic/parameter values.
	 * 
	 * @param vars
	 *            storage-class for user's demographic/parameter values
	 * @param resetMode
	 */
	public int SetParameters(FBTvars vars, int resetMode) {
		return ETEc.SetParameters(vars, resetMode, mInstance);
	}

	/**
	 * Call this to indicate that data is walking test data.
	 * 
	 * @param walkingTest
	 */
	public void SetWalkingTest(boolean walkingTest) {
		ETEc.SetWalkingTest(walkingTest, mInstance);
	}

	/**
	 * Free memory allocated from native layer.
	 */
	public void dispose() {
		// Calling dispose() twice passes 0 to freeInstance; any method after dispose() also passes
		// 0 as the handle.
		ETEc.freeInstance(mInstance);
		mInstance = 0;
	}

	/**
	 * Get the current state of this instance serialized to a byte array.
	 */
	public byte[] getInstance() {
		return ETEc.getInstance(mInstance);
	}

	/**
	 * Raw native handle; it stays valid only until dispose() is called.
	 */
	public long getInstanceId() {
		return mInstance;
	}

	/**
	 * Create new instance from a byte array representing previous state of ETE.
	 */
	public ETE(byte[] bytes) {
		mInstance = ETEc.createFromExistingInstance(bytes);
	}
}

/*
 * Holds one set of analyzer outputs as public int fields with no logic of its own; a caller
 * creates it and passes it to ETE.GetResult, which hands it with the native instance handle to
 * ETEc.GetResult to fill.
 */
package fi.lorvonix.ete;

public class ETEresults {
	public int ETEtrainingLoadPeak;
	public int ETEenergyExpenditure;
	public int ETEcurrentState;
	public int ETEsleepStart;
	public int ETEsleepEnd;
	public int ETEsleepEndCandidate;
	public int ETEmeanMAD;
	public int ETErespirationRate;
	public int ETEactivityScore;
	public int ETEcorrectedHr;
	public int ETEmaximalHr;
	public int ETEmaximalMET;
	public int ETEmaximalMETminutes;
	public int ETEmaximalMETpercentage;
	public int ETEartifactPercent;// Parts of epoch that are masked
	public int ETEminimalHr;
	public int ETEstressBalance;
	public int ETErelaxStressIntensity;
	public int ETEepoc;
	public int ETEtrainingEffect;
	public int ETEenergyExpenditureCumulative;
	public int ETEsleepQualityIndex;
	public int ETEmaxSleepQualityIndex;
}

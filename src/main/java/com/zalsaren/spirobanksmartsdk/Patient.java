package com.zalsaren.spirobanksmartsdk;

import com.zalsaren.spirobanksmart.mirPredictedValues.Predicted;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Subject data plus the predicted values, computed once in the constructor, and the running state
 * used for incentive percentages and quality messages.
 */
public class Patient {
	
	private float STEPVALUE_NORMALIZER = 10;

	// Quality code bit masks
	private int mm_PEFrip = 0x0001;
	private int mm_FVCrip = 0x0002;
	private int mm_FEV1rip = 0x0004;
	private int mm_FLOW = 0x0008;
	private int mm_FET6 = 0x0010;
	private int mm_DROP50 = 0x0020;
	private int mm_PEFT = 0x0040;
	private int mm_VEXT = 0x0080;
	private int mm_PEFT_EARLY = 0x0100;
	private int mm_VEXT_BABY = 0x0200;
	private int mm_PLATEAU40 = 0x0400;
	private int mm_PLATEAU100 = 0x0800;
	private int mm_FET1 = 0x2000;
	private int mm_FET2 = 0x4000;
	private int mm_FET3 = 0x8000;
   
	private String _lastName;
    private String _firstName;
    private int _gender; //0 - Masculino; 1 - Femenino
    private double _height; //Height in meter
    private double _weight; //Weigth in kilos
    private double _age; //years, with the fraction of the current year
    private int _ethnicity;// 18 - caucasian; 19 - African-American
    private Date _birthdate;
    private Date _testDate;
    
	public static final int ETHNICITY_CAUCASIAN = 18;         
	public static final int ETHNICITY_ARICAN_AMERICAN = 19;   
	public static final int ETHNICITY_NORTH_EAST_ASIAN = 20; 
	public static final int ETHNICITY_SOUTH_EAST_ASIAN = 21;
	public static final int ETHNICITY_OTHER = 22;             
	public static final int ETHNICITY_NOT_DEFINED = 23;  
  
	public static final int GENDER_MALE = 0;
	public static final int GENDER_FEMALE = 1;

	public static final int QualityMessageDontEsitate = 0;
	public static final int QualityMessageBlowOutFaster = 1;
	public static final int QualityMessageBlowOutLonger = 2;
	public static final int QualityMessageAbruptEnd = 3;
	public static final int QualityMessageGoodBlow = 4;
    public static final int QualityMessageDontStartTooEarly = 5;
    public static final int QualityMessageAvoidCoughing = 6;
	
	private double fvcPredicted;
	private double fev1predicted;
	private double fev6predicted;
	private double fev1_fvcpredicted;
	private double fef2575Predicted;
	private double pefpredicted;
	private int bestQualityPef;
	private int bestQualityFev1; 
	public int difficultyLevel;

	/**
     * Create a new (Patient) Subject base on his birthdate, height, weight, 
     * gender and etnicity.
     * @param birthdate - Subject date of birth.
     * @param height - Subject height in meter.
     * @param weight - Subject weight in kilograms.
     * @param gender - Subject gender: valure in {0:Male, 1:Female}.
     * @param ethnicity - Subject ethnicity, one of the ETHNICITY_ constants.
     */
    public Patient(Date birthdate, float height, float weight, int gender, int ethnicity)
    {
        this(birthdate,new Date(), height, weight, gender, ethnicity);
    }

    /**
     * Create a new (Patient) Subject base on his birthdate, height, weight, 
     * gender and etnicity.
     * @param birthDate - Subject date of birth.
     * @param testDate - Date when zalsaren was done.
     * @param height - Subject height in meter.
     * @param weight - Subject weight in kilograms.
     * @param gender - Subject gender: valure in {0:Male, 1:Female}.
     * @param ethnicity - Subject ethnicity, one of the ETHNICITY_ constants.
     */
    public Patient(Date birthDate, Date testDate, float height, float weight, int gender, int ethnicity)
    {
        _age = GetSubjectAge_Double(birthDate, testDate);
        _height = height;
        _weight = weight;
        _gender = gender;
        _birthdate = birthDate;
        _testDate = testDate;
        
        // An undefined ethnicity is replaced by Caucasian for the predicted equations, and
        // getEthnicCode then returns 18.
        if (ethnicity == ETHNICITY_NOT_DEFINED)
            _ethnicity = ETHNICITY_CAUCASIAN;
        else
       	 _ethnicity = ethnicity;
        
        //Get Predicted values for the patient
        SpiroParameter measure = new SpiroParameter();
        
        measure.setCODE(1);//Request to get Predicted FVC
    	try {
			Predicted.getValue(_ethnicity, this, measure);
		} catch (Exception e) {
			//Nothing to do
		}
		fvcPredicted = measure.getPredictedValue();
        
        measure.setCODE(2);//Request to get Predicted FEV1
    	try {
			Predicted.getValue(_ethnicity, this, measure);
		} catch (Exception e) {
			//Nothing to do
		}
		fev1predicted = measure.getPredictedValue();
    	
    	measure.setCODE(11);//Request to get Predicted FEV6
    	try {
			Predicted.getValue(_ethnicity, this, measure);
		} catch (Exception e) {
			//Nothing to do
		}
		fev6predicted = measure.getPredictedValue();
        
        measure.setCODE(10);//Request to get Predicted FEV1%
    	try {
			Predicted.getValue(_ethnicity, this, measure);
		} catch (Exception e) {
			//Nothing to do
		}
		fev1_fvcpredicted = measure.getPredictedValue();

    	measure.setCODE(5);//Request to get Predicted FEF 25-75
    	try {
			Predicted.getValue(_ethnicity, this, measure);
		} catch (Exception e) {
			//Nothing to do
		}
		fef2575Predicted = measure.getPredictedValue();

    	measure.setCODE(3);//Request to get Predicted PEF
    	try {
			Predicted.getValue(_ethnicity, this, measure);
		} catch (Exception e) {
			//Nothing to do
		}
		pefpredicted = measure.getPredictedValue();

		// Predicted values are scaled by 100 and truncated to ints before the area formulas. For
		// example, 4.567 becomes 456.
		predictedAreaPefFev1 = getPredictedAreaPefFev1((int)(pefpredicted*100), (int)(fev1predicted*100), (int)(fvcPredicted*100));
        predictedAreaFvc = getPredictedAreaFvc((int)(pefpredicted*100), (int)(fvcPredicted*100));
        // Half of 0.12 times predicted PEF. For a PEF of 8 L/s this gives xPEF = 0.48.
        xPEF = (float) (pefpredicted*0.12/2);
    }
    
    /// <summary>
    /// Return the FVC Predicted
    /// </summary>
    public double getFvcPredicted_L()
    {
        return fvcPredicted;
    }

    /// <summary>
    /// Return the FEV1 Predicted
    /// </summary>
    public double getFev1Predicted_L()
    {
        return fev1predicted;
    }

    /// <summary>
    /// Return the FEV6  Predicted 
    /// </summary>
    public double getFev6Predicted_L()
    {
        return fev6predicted;
    }

    /// <summary>
    /// Return the FEV1/FVC Predicted 
    /// </summary>
    public double getFev1_FvcPredicted_perc()
    {
        return fev1_fvcpredicted;
    }

    /// <summary>
    /// Return the FEF25-75 Predicted 
    /// </summary>
    public double getFef2575Predicted_Ls()
    {
        return fef2575Predicted;
    }

    /// <summary>
    /// Return the PEF Predicted to show in L/min
    /// </summary>
    public double getPefPredicted_Lm()
    {
        // Predicted PEF is stored in L/s. Times 60 and rounded gives L/min, for example 8.2 gives
        // 492.
        return (int)Math.round(pefpredicted * 60);
    }

    /// <summary>
    /// Return the PEF Predicted to make calculation in L/sec
    /// </summary>
    public double getPefPredicted_Ls()
    {
        return pefpredicted;
    }
    
    /**
     * Subject first name
     */
    private String getFirstName()
    {
        return _firstName;
    }

    private void setFirstName(String value) { _firstName = value;}

    /// <summary>
    /// Subject Birthdate
    /// </summary>
    public Date getBirthdate()
    {
        return _birthdate;
    }

    /**
     * Subject last name
     */
    private String getLastName()
    {
        return _lastName;
    }

    private void setLastName(String value) { _lastName = value;}

    /// <summary>
    /// Ethnicity used for the predicted equations
    /// </summary>
    public int getEthnicCode()
    {
        return _ethnicity;
    }

    /**
     * Subject sex { Male = 0; Female = 1; }
     */
    public int getGender()
    {
        return _gender;
    }

    /**
     * Subject height
     */
    public double getHeigth()
    {
        return _height;
    }

    /**
     * Subject weight in kilograms
     */
    public double getWeigth()
    {
        return _weight;
    }

    /**
     * Subject age
     */
    public double getAge()
    {
        return _age;
    }
    private void setAge(double value) {_age = value;}

    private float _totalArea;
    private float _totalVolumeTarget;
    private float _lastFlow;
    private float  _totalAreaTarget;
    private float predictedAreaPefFev1;
    private float predictedAreaFvc;
    
    /**
     * Accumulates trapezoid area of the flow curve and returns it as a percentage of the predicted
     * area, scaled by difficultyLevel (100 = normal). It returns 0 when no test type is current.
     */
    public float actualPercentageOfTargetWithFlow(float flow,int time, boolean reset)
    {
    	
        if (DeviceManager.getCurrentTestType() == null)
            return 0;
        float result=0;
        
              
        if (reset)
        {
            reset();
        }

        // Trapezoid step. For lastFlow 10, flow 20 and time 5: (10 + 20) / 2 * 0.5 = 7.5.
        float area = (float)((_lastFlow + flow) / 2 * ((float)time / STEPVALUE_NORMALIZER));
        _lastFlow = flow;
        _totalArea += area;
        // Clamps the public field in place, so 0 or a negative value becomes 100 and anything
        // above 200 becomes 200.
        difficultyLevel = validateDifficultyValue(difficultyLevel);
        
        switch (DeviceManager.getCurrentTestType())
        {
            case PefFev1:
                result = (_totalArea * 100) / (predictedAreaPefFev1 * difficultyLevel /100);

                break;
            case Fvc:
                result =(_totalArea * 100) / (predictedAreaFvc * difficultyLevel /100);
        
                break;
         }

        return result;
    }
    
    private void reset()
    {
        // Zeroes all accumulators together. Skipping the reset when they are already zero leaves
        // _lastFlow untouched.
        if (_totalArea != 0 || _totalVolumeTarget != 0 || _totalAreaTarget != 0)
        {
            _totalAreaTarget = 0;
            _totalVolumeTarget = 0;
            _totalArea = 0;
            _lastFlow = 0;
        }

    }

   
    private float xPEF;
    public float predictedPercentageOfTargetWithFlow(float flow, int time, boolean reset)
    {
        double targetFlow = 0;

        if (reset)
        {
            reset();
        }

        // Here the accumulator sums only time steps, not volume. Each call adds time / 10.
        _totalVolumeTarget = _totalVolumeTarget + (((float)time / STEPVALUE_NORMALIZER));


        // The target rises linearly to predicted PEF (×100) up to xPEF (×100), then falls linearly
        // toward zero at FVC (×100). Outside both ranges it stays 0, and negative values are
        // clamped. The result is capped at 100.
        if (_totalVolumeTarget > 0 && _totalVolumeTarget <= (int)(xPEF * 100))
            targetFlow = (double)_totalVolumeTarget * ((double)(pefpredicted*100) / (int)(xPEF * 100));
        else if (_totalVolumeTarget > (int)(xPEF * 100) && (int)(xPEF * 100) <= (double)(fev1predicted*100))
            targetFlow = (double)(pefpredicted*100) * (((double)(fvcPredicted*100) - (double)_totalVolumeTarget) / ((double)(fvcPredicted*100) - (double)(int)(xPEF * 100)));
                 
        if (targetFlow < 0) targetFlow = 0;

        float value = areaPercentageForTargetFlow(targetFlow, time);

        if (value > 100) value = 100;

        return value;
    }

    private float areaPercentageForTargetFlow(double targetFlow,int time)
    {
        _totalAreaTarget += targetFlow * time / STEPVALUE_NORMALIZER;
        // Always divides by the PEF/FEV1 predicted area, whichever test type is current.
        float value = _totalAreaTarget * 100 / predictedAreaPefFev1;
        return value;
    }
    /**
     * Checks run in priority order, and the first failing check decides the message. Age over 6
     * uses the adult extrapolated-volume bit and age 10 switches FET3 to FET6.
     */
    public int getQualityMessage(ResultsFvc results)
    {
        int qualityCode = results.getQualityCode();

        //Extrapolated volume
        if (_age > 6)
        {
            if ((qualityCode & mm_VEXT) == 0)
                return QualityMessageDontEsitate;
        }
        else
        {
            if ((qualityCode & mm_VEXT_BABY) == 0)
                return QualityMessageDontEsitate;
        }

        //PEF is too low
        if ((qualityCode & mm_PEFT) == 0)
            return QualityMessageBlowOutFaster;
        
        //Expiratory Flow time is too short 
        if ((qualityCode & mm_FET2) == 0)
            return QualityMessageBlowOutLonger;
        else if (_age < 10)
        {
            if ((qualityCode & mm_FET3) == 0 && (qualityCode & mm_PLATEAU100) == 0)
                return QualityMessageBlowOutLonger;
        }
        else if ((qualityCode & mm_FET6) == 0 && (qualityCode & mm_PLATEAU100) == 0)
            return QualityMessageBlowOutLonger;

        // FET2 is already handled above, so this check never returns AbruptEnd.
        if ((qualityCode & mm_FET2) == 0)
            return QualityMessageAbruptEnd;
        if (_age < 10)
        {
            if ((qualityCode & mm_FET3) == 0 && (qualityCode & mm_PLATEAU40) == 0)
                return QualityMessageAbruptEnd;
        }
        else if ((qualityCode & mm_FET6) == 0 && (qualityCode & mm_PLATEAU40) == 0)
            return QualityMessageAbruptEnd;

        if ((qualityCode & mm_PEFT_EARLY) == 0)
            return QualityMessageDontStartTooEarly;
        
        if ((qualityCode & mm_DROP50) == 0)
            return QualityMessageAvoidCoughing;
        
        return QualityMessageGoodBlow;
    }

    public int getQualityMessage(ResultsPefFev1 rslt)
    {
        int qualityCode = rslt.getQualityCode();
        int pef = rslt.getPef_cLs();
        int fev1 = rslt.getFev1_cL();
        int eVol = rslt.geteVol_mL();
        int tpef = rslt.getPefTime_msec();

        // Allowed FEV1 difference between blows: 150 cL above age 6, otherwise 100.
        int dif = _age > 6 ? 150 : 100;
        int dif2 = bestQualityFev1 - fev1;
        int dif3 = bestQualityPef - pef;
        dif2 = dif2 < 0 ? dif2 * -1 : dif2;
        dif3 = dif3 < 0 ? dif3 * -1 : dif3;

        // Too much extrapolated volume. With FEV1 300 cL, an adult needs eVol ≥ 150 and ≥ 180 mL,
        // so the 180 mL threshold applies.
        if ((_age > 6 && eVol >= 150 && eVol >= fev1 * 10 * 0.06) || (_age <= 6 && eVol > 80 && eVol > fev1 * 10 * 0.15))
        {
            return QualityMessageDontEsitate;
        }
        else if (tpef > 160)
        {
            return QualityMessageBlowOutFaster;
        }
        else
        {
            if ((qualityCode & mm_FET1) == 0)
                return QualityMessageBlowOutLonger;
        }
        if (tpef < 10)
        {
            return QualityMessageDontStartTooEarly;
        }
        
        if ((qualityCode & mm_DROP50) == 0)
            return QualityMessageAvoidCoughing;

        // A good blow becomes the new best unless a best exists and this blow is within tolerance
        // of it, that is, FEV1 differs by less than dif and PEF by less than 60. bestQualityPef
        // starts at 0, not -1.
        if (bestQualityPef != -1 && dif2 < dif && dif3 < 60)
        {
        }
        else
        {
            bestQualityPef = pef;
            bestQualityFev1 = fev1;
        }

        return QualityMessageGoodBlow;
    }

    /**
     * Return subject age in years, with the fraction of the year elapsed
     * since the last birthday.
     * @param dob - Subject date of birth.
     * @param today - Date the age is computed at.
     */
    private float GetSubjectAge_Double(Date dob,Date today) 
    {  
    	Calendar cal = Calendar.getInstance();
        cal.setTime(dob);
        int birthYear = cal.get(Calendar.YEAR);
        int birthMonth = cal.get(Calendar.MONTH);
        int birthDay = cal.get(Calendar.DAY_OF_MONTH);
        
        cal.setTime(today);
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
       
        double age = currentYear - birthYear;
        int correction = 0;
        if (birthMonth > currentMonth) {
            correction--;
        } else if (birthMonth == currentMonth && birthDay > currentDay) {
        	correction--;
        }
        age += correction;
        
        // The year is appended as a double, for example "3-15-2020.0". The ".0" is left unparsed
        // by the lenient parse. If parsing fails, last_day = today and the fraction is 0.
        String dateInString = birthMonth + 1 + "-" + birthDay + "-" + (double) (currentYear + correction);
        SimpleDateFormat formatter;
        Date last_day;
        formatter = new SimpleDateFormat("MM-dd-yyyy");
		try {
			last_day = formatter.parse(dateInString);
		} catch (ParseException e) {
			last_day = today;
			e.printStackTrace();
		}

		double days = 365;
		if (currentYear % 4 == 0 &&
			((currentYear % 100 != 0) || 
	    	  (currentYear % 400 == 0))) 
			days++;

		// A leap year counts 366 days only once the current month is March or later.
		if (days ==366 && currentMonth <=1)
			days = 365;

		// Days elapsed use whole-day integer division of milliseconds before dividing by the year
		// length.
		return  (float) (age + ((today.getTime()- last_day.getTime())/86400000L) / days);
    }

    
    float getPredictedAreaFvc(int pef, int fvc)
    {
        // Integer product halved with integer division, so odd products lose 0.5.
        return pef * fvc / 2;
    }
    
    private static String reverseIt(String source) {
        int i, len = source.length();
        StringBuilder dest = new StringBuilder(len);

        for (i = (len - 1); i >= 0; i--)
            dest.append(source.charAt(i));

        return dest.toString();
    }
    
    float getPredictedAreaPefFev1(int pef, int fev1, int fvc)
    {
        // For example, pef 800, fev1 300, fvc 400: 800 * 300 * (1 - 0.375) = 150000.
        return pef * fev1 * (1 - ((float)fev1 / (float)fvc / 2));
    }
    
    int validateDifficultyValue(int value)
    {
        if (value <= 0) value = 100;
        if (value > 200) value = 200;
        return value;
    }
}

/*
 * Immutable PEF/FEV1 result filled by Parser from packet bytes. Patient.getQualityMessage reads
 * its quality code, PEF, FEV1, expiratory volume and PEF time to choose feedback.
 */
package com.zalsaren.spirobanksmartsdk;

public class ResultsPefFev1 {
	private int _pef_cLs;
    private int _fev1_cL;
    private int _qualityCode;
    private int _eVol_mL;
    private int _pefTime_msec;
    
    protected ResultsPefFev1(int pef_cLs,int fev1_cL,int qualityCode,int eVol_mL, int pefTime_msec) {
    	_pef_cLs = pef_cLs;
    	_fev1_cL = fev1_cL;
    	_qualityCode = qualityCode;
    	_eVol_mL = eVol_mL;
    	_pefTime_msec = pefTime_msec;
    }
    
    public int getPef_cLs() {
    	return _pef_cLs;
    }
    
    public int getFev1_cL() {
    	return _fev1_cL;
    }
    
    public int getQualityCode() {
    	return _qualityCode;
    }
    
    public int geteVol_mL() {
    	return _eVol_mL;
    }

    public int getPefTime_msec() {
    	return _pefTime_msec;
    }
}

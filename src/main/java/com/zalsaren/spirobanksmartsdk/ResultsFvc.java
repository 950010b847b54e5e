/*
 * Immutable FVC test result built by Parser from a decoded packet. It stores the integer fields as
 * given and derives the FEV1/FVC percentage once, in the constructor.
 */
package com.zalsaren.spirobanksmartsdk;

public class ResultsFvc {
	private int _pef_cLs;
    private int _fev1_cL;
    private int _fvc_cL;
	private float _fev1_fvc_pcnt;
    private int _qualityCode;
    private int _fef2575_cLs;
    private int _fev6_cl;
    
    protected ResultsFvc(int pef_cLs,int fev1_cL,int fvc_cL,int qualityCode,int fev6_cL, int fef2575_cLs) {
    	_pef_cLs = pef_cLs;
    	_fev1_cL = fev1_cL;
    	_fvc_cL = fvc_cL;
    	_qualityCode = qualityCode;
    	_fev6_cl = fev6_cL;
    	_fef2575_cLs = fef2575_cLs;

    	// Example: FEV1 300 and FVC 400 give 75.0. With an FVC of 0, float division yields
    	// Infinity, or NaN when FEV1 is also 0, instead of throwing.
    	_fev1_fvc_pcnt = (float)fev1_cL / fvc_cL * 100.0f;
    }
    
    public int getPef_cLs() {
    	return _pef_cLs;
    }
    
    public int getFev1_cL() {
    	return _fev1_cL;
    }
    
    public int getFvc_cL() {
    	return _fvc_cL;
    }

    public float getFev1_Fvc_pcnt() {
    	return _fev1_fvc_pcnt;
    }
    
    public int getQualityCode() {
    	return _qualityCode;
    }
    
    public int getFef2575_cLs() {
    	return _fef2575_cLs;
    }

    public int getFev6_cl() {
    	return _fev6_cl;
    }
}

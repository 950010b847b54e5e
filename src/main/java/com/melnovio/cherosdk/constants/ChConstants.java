/*
 * Holds the advertised patch name prefix and per-type names, the manufacturer IDs, and the
 * second-level pid tags used to tell patches apart.
 */
package com.melnovio.cherosdk.constants;

import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChConstants implements ChNoProguard {

    public static final String PATCH_NAME_PRE = "Chero";
    public static final String PATCH_NAME_TEMP = "Chero-HT";
    public static final String PATCH_NAME_ECG = "Chero-HE";
    public static final String PATCH_NAME_SLEEP = "Chero-HS";
    /**
     * Comma-joined copy of the three type names above, so it must be kept in step when a type is
     * added.
     */
    public static final String PATCH_NAME_LIST = "Chero-HT,Chero-HE,Chero-HS";

    public static final int POZ_MANUFACTURERID = 0;
    public static final int HC_MANUFACTURERID = 0x5148; 
    public static final int MELNOVIO_MANUFACTURERID = 0x5243;	
	
    public static final String PATCH_NAME_SECOND1 = "E1";
	public static final String PATCH_NAME_SECOND3 = "E3";
}

package com.brirotro.sdk.core.posture;

/**
 * The sitting calibration of a wearer, as the native posture detector computes and reads it; it is
 * stored (as JSON) per device between sessions.
 */
public class ParamSitting {
}

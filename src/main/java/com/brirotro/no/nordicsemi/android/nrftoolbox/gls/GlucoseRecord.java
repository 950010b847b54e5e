package com.brirotro.no.nordicsemi.android.nrftoolbox.gls;

import java.util.Calendar;

/**
 * One glucose measurement a meter reports through its Record Access Control Point, with the
 * measurement context that may follow it (Bluetooth SIG Glucose profile).
 */
public class GlucoseRecord {
    /** The record's number on the meter; a later record has a higher one. */
    public int sequenceNumber;
    public Calendar time;
    /** In kg/L (unit 0) or mol/L (unit 1); -1 when the meter gave none. */
    public float glucoseConcentration;
    /**
     * Picks the unit of glucoseConcentration: 0 or 1.
     */
    public int unit;
    public int type;
    public int sampleLocation;
    public int status;
    public MeasurementContext context;

    /** The optional fields of the Glucose Measurement Context; null where the meter sent none. */
    public static class MeasurementContext {
        public Integer carbohydrateId;
        public Float carbohydrateQuantity;
        public Integer meal;
        public Integer tester;
        public Integer health;
        public Integer exerciseDuration;
        public Integer exerciseIntensity;
        public Integer medicationId;
        public Float medicationQuantity;
        /** 0 milligrams, 1 millilitres. */
        public int medicationUnit;
        /**
         * A primitive: it reads 0 by default.
         */
        public float HbA1c;
    }
}

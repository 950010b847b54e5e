/*
 * Holds the results that DailyAnalysis fills in: episode counts, burden, longest durations,
 * average rate, recording span, and ten heart-rate buckets created in the constructor.
 * getHRRangeIndex maps a rate to a bucket using inclusive upper bounds equal to each bucket's max,
 * so 30 goes to index 0 and 30.5 to index 1.
 */
package com.brirotro.sdk.report;

public class ReportModel {

    public int totalAF ;
    public float AFBurden ;

    public long longestAFDuration ;
    public long HRDuringLongestAFEpisode;

    public long longestPauseDuration;
    public long totalPause ;

    public int averageHR ;


    public long recordingStartTime ;
    public long recordingEndTime ;
    public long recordingDuration ;// ms




    /**
     * Indexes match getHRRangeIndex, and the constructor fills all ten slots, so lookups with that
     * method's result never hit null.
     */
    public HRRangeModel[] HRRangeModels = new HRRangeModel[10] ;

    public ReportModel(){
        HRRangeModels[0] = new HRRangeModel(0 , 30);
        HRRangeModels[1] = new HRRangeModel(31 , 50);
        HRRangeModels[2] = new HRRangeModel(51 , 70);
        HRRangeModels[3] = new HRRangeModel(71 , 90);
        HRRangeModels[4] = new HRRangeModel(91 , 110);
        HRRangeModels[5] = new HRRangeModel(111 , 130);
        HRRangeModels[6] = new HRRangeModel(131 , 150);
        HRRangeModels[7] = new HRRangeModel(151 , 170);
        HRRangeModels[8] = new HRRangeModel(171 , 190);
        HRRangeModels[9] = new HRRangeModel(191 , 1000);
    }

    /**
     * Every rate above 190 lands in index 9, even past that bucket's max of 1000, and zero or
     * negative rates land in index 0.
     */
    public static int  getHRRangeIndex(double hr){
        if(hr <= 30){
            return 0 ;
        }
        if(hr <= 50){
            return 1;
        }
        if(hr <= 70){
            return 2;
        }
        if(hr <= 90){
            return 3;
        }
        if(hr <= 110){
            return 4;
        }
        if(hr <= 130){
            return 5;
        }
        if(hr <= 150){
            return 6;
        }
        if(hr <= 170){
            return 7;
        }
        if(hr <= 190){
            return 8;
        }
        return 9;
    }




}

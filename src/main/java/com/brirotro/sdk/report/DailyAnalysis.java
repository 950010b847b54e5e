/*
 * Builds a ReportModel from one list of samples and one list of events. Events are walked once.
 * AFib events add to the episode count, the longest-episode record, a heart-rate sum and the
 * bucket chosen by ReportModel.getHRRangeIndex. Pause events add to a count and a longest
 * duration. Samples are then bucketed by their own hr value at one second each, and the first and
 * last samples give the recording's time span.
 */
package com.brirotro.sdk.report;

import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.model.common.IVitalData;

import java.util.List;

public class DailyAnalysis {

    public DailyAnalysis(){

    }


    /**
     * Returns null when either list is null or empty, so a day with samples but no events yields
     * no report.
     */
    public ReportModel doAnalysis(List<SampleData> dataList, List<Event> afList){


        if(dataList == null || dataList.isEmpty() || afList == null || afList.isEmpty()){
            return null;
        }

        ReportModel reportModel = new ReportModel();

        double totalHR = 0 ;
        int count = 0;
        for(Event event : afList){

            if(event.eventType == Event.EventType.AFib){

                reportModel.totalAF ++;

                double hr = event.getAvgHeartRate();
                int hrRangeIndex =  ReportModel.getHRRangeIndex(hr);

                long duration = event.endTime - event.startTime;

                // Strict greater-than keeps the first of several equally long episodes, and its
                // average rate is truncated to long.
                if(duration > reportModel.longestAFDuration){
                    reportModel.longestAFDuration = duration;
                    reportModel.HRDuringLongestAFEpisode = (long) hr;
                }

                totalHR += hr;
                count ++;

                reportModel.HRRangeModels[hrRangeIndex].AFEpisode ++;
                reportModel.HRRangeModels[hrRangeIndex].AFDuration += duration;

            }


            if(event.eventType == Event.EventType.Pause){

                reportModel.totalPause ++ ;
                long duration = event.endTime - event.startTime;

                if(duration > reportModel.longestPauseDuration){
                    reportModel.longestPauseDuration = duration;
                }

            }

        }

        // AFBurden divides by every event, Pause included: with 3 AFib and 1 Pause, AFBurden is
        // 0.75; averageHR is the AFib heart-rate sum over the 3 AFib episodes.
        reportModel.AFBurden = (float)count / afList.size() ;
        // With only Pause events, count is 0, so 0.0/0 is NaN and the int cast gives 0.
        reportModel.averageHR = (int) ( totalHR / count ) ;


        // each sample counts as one second of recording
        long duration = 1000L ;
        for(SampleData sampleData : dataList){
            int hr = sampleData.getData(DataType.DataKey.hr);
            int hrRangeIndex = ReportModel.getHRRangeIndex(hr);
            reportModel.HRRangeModels[hrRangeIndex].HRDuration += duration;
        }
        for (HRRangeModel hrRangeModel: reportModel.HRRangeModels) {
            // HRDuration / 1000 is long division back to a sample count before scaling. For
            // example, 90 of 600 samples give 90000 ms, so 90*100/600 = 15.0 percent.
            hrRangeModel.HRPercentage = (float) ( (hrRangeModel.HRDuration / 1000) *100 ) / dataList.size() ;
        }

        reportModel.recordingDuration = duration * dataList.size() ;


        SampleData first = dataList.get(0);
        SampleData last = dataList.get(dataList.size() - 1);

        reportModel.recordingStartTime = first.getData(DataType.DataKey.time);
        reportModel.recordingEndTime = last.getData(DataType.DataKey.time);


        return reportModel;
    }

}

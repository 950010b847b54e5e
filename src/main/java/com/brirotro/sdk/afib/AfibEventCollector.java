/*
 * Filters incoming samples and forwards the usable ones to an EventHandler. isValid rejects any
 * sample missing a time, an activity flag or RRI values before deferring to the base check.
 * transform hands each sample, with the device and listener, to the handler and returns it
 * unchanged.
 */
package com.brirotro.sdk.afib;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.data.stream.afib.EventHandler;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class AfibEventCollector extends DataInterceptor {
    public EventHandler eventHandler;
    public DataReceiveListener listener;

    public AfibEventCollector(Device device,DataReceiveListener l, boolean isTest) {
        super(device,isTest);
        listener = l;
        eventHandler = new EventHandler(isTest);
    }

    @Override
    public boolean isValid(SampleData sample) {
        Long time = (Long) sample.getData(DataType.DataKey.time);
        int[] rri = (int[]) sample.getData(DataType.DataKey.rri);
        Boolean activityStatus = (Boolean) sample.getData(DataType.DataKey.activity);
        // Each of these checks returns false before super.isValid is consulted, so the base rules
        // only ever see fully populated samples.
        if (time == null) {
            return false;
        }
        if (activityStatus == null) {
            return false;
        }
        if (ListUtils.isEmpty(rri)) {
            return false;
        }
        return super.isValid(sample);
    }

    @Override
    public SampleData transform(SampleData sample) {
        // The sample continues down the chain untouched; any event output reaches the listener
        // only through the handler.
        eventHandler.addEventData(device,sample,listener);
        return sample;
    }

}

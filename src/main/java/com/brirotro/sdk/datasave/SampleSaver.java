/*
 * Passes each sample through unchanged while handing it to the realtime uploader and the local
 * database. Non-flash samples go to RtsUploader's batch queue, and a sample is saved locally
 * unless the stream is in FullDualMode and the sample is not flash data, in which case only the
 * upload path receives it.
 */
package com.brirotro.sdk.datasave;

import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.upload.RtsUploader;

public class SampleSaver extends DataInterceptor {
    public SampleSaver(Device device) {
        super(device, false);
    }

    @Override
    public SampleData transform(SampleData dataItem) {
        // The VitalData copy is built before either branch, even when the sample ends up not
        // saved.
        VitalData data = new VitalData(dataItem);

        // Stays null when getDataStreamConfig() gives nothing, and null never equals FullDualMode,
        // so the sample is then always saved.
        DataStreamMode mode = null;
        if(getDataStreamConfig() != null){
            mode = getDataStreamConfig().getDataStreamMode();
        }

        // Realtime mode
        if(!dataItem.isFlash()){
            RtsUploader.getInstance().enqueue(dataItem);
        }


        // 在全量传输模式下，不保存实时数据到本地
        if(mode != DataStreamMode.FullDualMode || dataItem.isFlash()){
            DatabaseManager.postDataSaveEvent(data);
        }


        return dataItem;
    }
}

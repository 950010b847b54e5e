/*
 * Declares the cloud calls for subjects: registering a subject under a project, binding a sensor
 * to it at a time, and uploading events, with and without a callback.
 */
package com.brirotro.sdk.open.manager;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.cloud.CloudEvent;

import java.util.List;

/**
 * Joins devices and their users (subjects) to the cloud's user system.
 */
public interface ISubjectManager {

    void register(String projectId, String subjectId, Callback callback);

    void bindDevice(String sensorId, String projectId, String subjectId, long time, Callback callback);

    void bindDevice(String sensorId, String projectId, String subjectId, long time);

    void eventUpload(String projectId, CloudEvent... e);

    void eventUpload(String projectId, List<CloudEvent> ce, Callback callback);
}

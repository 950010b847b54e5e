package com.brirotro.sdk.model;

/**
 * The person a device is bound to, within a project.
 */
public class Subject {
    /**
     * Both ids stay null until they are assigned.
     */
    public String subjectId;
    public String projectId;
}

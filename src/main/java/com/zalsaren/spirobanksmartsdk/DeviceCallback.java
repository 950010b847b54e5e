/*
 * Interface through which Device reports to the application: flow and oximetry samples during a
 * test, start, restart and stop events, the three kinds of results, and firmware update progress.
 * Device checks that a callback is set before each call.
 */
package com.zalsaren.spirobanksmartsdk;

/**
 * DeviceCallback定义了用于接收来自Spirobank Smart设备的不同事件的所有回调函数。
 * 应用程序通过该接口的实现来处理这些状态，以设置和接收设备的值。
 */

public interface DeviceCallback {

    public void flowUpdated(Device sender, float Volume, int volumeStep, boolean isFirstPackage);
    public void oximetryValuesUpdated(int SPO2, int PulseRate, int HeartRate, Device.OximetryWarnings warnings, boolean isLastSample);
    public void resultsUpdated(ResultsPefFev1 pefFev1Results);
    public void resultsUpdated(ResultsFvc fvcResults);

    public void testStarted(Device sender);
    public void testRestarted(Device sender);

    /**
     * value is a FIR-filtered plethysmographic sample, sent as zero for the first packets; min and
     * max are a display range that follows the recent samples.
     */
    public void OximetryPletismographicValuesUpdated(double value, int min, int max);
    public void flowFT_MonitorUpdated(float flow);
    public void testStopped(Device sender);
    public void resultsUpdated(ResultsOxy oxiResults);
    public void softwareUpdateProgress(float progress, Device.UpdateStatus status, String message);

}

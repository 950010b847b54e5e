package com.zalsaren.spirobanksmartsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备类处理和封装了用于控制和读取Spirobank Smart设备信息所需的所有元素。
 *
 */
public class Device {
    private DeviceInfo _deviceInfo;
    private int _volumeStep;
    private String _softwareVersion;
    private String _bluetoothVersion;
    private int _batteryLevel;
    private DeviceCallback _deviceCallback;

    /**
     * Sliding window of filtered curve samples used to compute outMin/outMax; trimmed by 10 once
     * it holds 150 or more.
     */
    private ArrayList<Double> lastValues;
    /**
     * Queue drained one item per PPG timer tick; oximetryCurveUpdated appends on the caller's
     * thread while the timer removes from index 0.
     */
    private ArrayList<Double> valuesToSend;
    private Timer timerPPG;
    private Timer timerFT;
    private TimerTask timerTaskPPG;
    private TimerTask timerTaskFT;
    private boolean timerStarted = false;
    private boolean timerFT_Started = false;
    /**
     * Display range sent with each curve point; starts at ±3000 and is re-fitted every 10 samples.
     */
    private int outMax = 3000;
    private int outMin = -3000;
    private TestType currentTestType;
    /**
     * Counts curve packets of 5 samples; stops advancing once it passes 50 (stopCount) so the
     * settle and reschedule steps run only once per test.
     */
    private int currPacket = 0;
    private boolean stopCount = false;

    private boolean isFirstPackage;
    private boolean isFirstTest;

    private ArrayList<Integer> valuesToSendFT;

    /**
     * 创建设备的新实例
     *
     * @param deviceInfo 包含deviceInfo的对象
     */
    protected Device(DeviceInfo deviceInfo, int volumeStep, String softwareVersion, String bluetoothVersion) {
        _deviceInfo = deviceInfo;
        _volumeStep = volumeStep;
        _softwareVersion = softwareVersion;
        _bluetoothVersion = bluetoothVersion;
        isFirstPackage = true;
        isFirstTest = true;

        spO2values = new ArrayList<>();
        heartRateValues = new ArrayList<>();

    }

    protected TestType currentTestType() {
        return currentTestType;
    }

    private ArrayList<Integer> spO2values;
    private ArrayList<Integer> heartRateValues;


    /**
     * 设备可用的有效操作。
     */
    public enum TestType {
        /**
         * 开启PEF、FEV1和PEF测试
         */
        PefFev1,

        /// <summary>	
        /// 启用FVC测试
        /// </summary>
        Fvc,

        /// <summary>	
        /// 启用Oxi测试
        /// </summary>
        Oxi,

        /// <summary>	
        /// 启用FT_MONITOR测试
        /// </summary>
        FT_Monitor
    }

    /// <summary>
    /// 当处于Oxi模式时，SM设备可能给出的警告。
    /// </summary>
    public enum OximetryWarnings
    {
        ///<summary>
        ///没有错误或警告
       ///</summary>
        NoWarning,

        ///<summary>
        ///设备传感器缺陷（过热）
        ///</summary>
        DefectiveSensor,
        
        /// <summary>
        /// 电池电量过低
        /// </summary>
        
        BatteryLow,

        /// <summary>
        /// 未检测到任何手指
        /// </summary>
        
        NoFinger,

        /// <summary>
        /// 正在查找脉冲
        /// </summary>
        
        PulseSearching,

        /// <summary>
        /// 正在查找脉冲的时间太长
        /// </summary>
        
        PulseSearchingTooLong,

        /// <summary>
        /// 丢失脉冲
        /// </summary>
        
        LossOfPulse,

        /// <summary>
        /// 信号质量低
        /// </summary>
        /// 
        LowSignalQuality,

        /// <summary>
        /// 低灌注
        /// </summary>
        
        LowPerfusion,

        /// <summary>
        /// 运动伪影
        /// </summary>
         
        ArtifactDetected
        
    }
    
    /// <summary>
    /// 通过蓝牙更新设备固件时，是由SDK提供的更新状态。
    /// </summary>
    public enum UpdateStatus
    {
        /// <summary>
        /// 过程关闭
        /// </summary>
        
        UpdateOFF,
        /// <summary>
        /// 更新仍在进行中
        /// </summary>
        
        UpdateInProgress,
        /// <summary>
        /// 更新失败
        /// </summary>
        
        UpdateError,
        /// <summary>
        /// 更新成功完成
        /// </summary>
        UpdateComplete
    }

    /// <summary>
    /// 获取设备的信息。
    /// </summary>
    /// 
    public DeviceInfo getDeviceInfo() {
        return _deviceInfo;
    }

    /// <summary>	
    /// 获取设备当前的电池电量。请注意，在读取电池特征时没有连接的情况下，返回0。
    /// </summary>	
    public int getBatteryLevel(Context context) {

        // Zero means "not yet read", so a real reading of 0 triggers a fresh read every call.
        if (_batteryLevel == 0) {
            DeviceManager.getInstance(context).readBatteryCharacteristic();    // 请求蓝牙堆栈读取电池电量特征
            int counter = 0;
            // Polls up to 11 times with 50 ms waits, so this blocks the calling thread for roughly
            // 550 ms at most; avoid calling on the UI thread.
            do {
                counter++;
                if (_batteryLevel > 0)
                    break;
                try {
                    // wait() needs the monitor; setBatteryLevel does not notify, so each pass
                    // always waits the full 50 ms unless interrupted, and the exception is
                    // ignored.
                    synchronized (this) {
                        this.wait(50);
                    }
                } catch (Exception e) {

                }
            }
            while (counter <= 10);
        }

        return _batteryLevel;

    }

    /// <summary>	
    /// 通知SDK有关事件，该事件表明必须通过传送正确的固件二进制文件来开始设备固件更新过程。
    /// 参数：ota_image（固件二进制文件）
    /// </summary>	
    /// 
    public void startSoftwareUpdateProcedure(Context context, byte[] ota_image) {
        DeviceManager.getInstance(context).startSoftwareUpdateProcedure(ota_image);
    }

    /// <summary>	
    /// Private set property that updates the batteryLevel of the device.
    /// </summary>	
    ///
    protected void setBatteryLevel(int value) {
        _batteryLevel = value;
    }

    /**
     * 设置设备的回调
     *
     * @param deviceCallback 任何实现{@link DeviceCallback}接口的对象
     */
    public void setDeviceCallback(DeviceCallback deviceCallback) {

        _deviceCallback = deviceCallback;
    }

    public int getVolumeStep() {
        return _volumeStep;
    }

    /**
     * 获取设备的软件版本和固件版本
     *
     * @return 对象string
     */
    public String getSoftwareVersion() {
        return _softwareVersion;
    }

    public String getBluetoothVersion() {
        return _bluetoothVersion;
    }

    /**
     * 当测试运行时不断引发事件，从而可以连续获取有关当前流量的信息。
     */
    protected void flowUpdated(float pef) {
        if (_deviceCallback != null)
            _deviceCallback.flowUpdated(this, pef, _volumeStep, isFirstPackage);

        // Cleared only after the callback, so the first flow update after a start, restart or stop
        // reports true exactly once.
        isFirstPackage = false;
    }

    /**
     * 该事件在血氧测定模式下引发，并返回脉搏率，氧气饱和度和心率值。
     *
     * @param SPO2         以百分比指定的氧气饱和度水平。
     * @param PulseRate    心率，以每分钟次数表示。
     * @param HeartRate    堂刷新率（氧饱和度率）
     * @param warnings     血氧测量检测期间可能发生的警告。
     * @param isLastSample If true, then this is a transmission from the device to the app after stopping the test.  This transfer is sent just before sending the average SpO2 and PR values ​​read during testing.
     */
    protected void oximetryValuesUpdated(int SPO2, int PulseRate, int HeartRate, OximetryWarnings warnings, boolean isLastSample) {


        // Only last samples are kept for the averages; note that PulseRate goes into spO2values
        // and HeartRate into heartRateValues, and testStopped reports them under those names.
        if (isLastSample) { // If this is a last sample before finishing the measurement
            if (PulseRate > 0) spO2values.add(PulseRate); // add current SpO2 sample to the list for average calculation
            if (HeartRate > 0) heartRateValues.add(HeartRate); // add current PR sample to the list for average calculation
        }

        if (_deviceCallback != null)
            _deviceCallback.oximetryValuesUpdated(SPO2, PulseRate, HeartRate, warnings, isLastSample);
    }

    /**
     * This event is raised during the oximetry measurement and gives an array of 5 points for the plethysmographic curve. The time between each point to draw the curve is indicated in the second parameter.
     *
     * @param values   五个整数的数组表示血氧测量曲线的点。
     * @param interval 单个点之间的时间分辨率（以毫秒为单位）绘制氧饱和度曲线。
     */
    protected void oximetryCurveUpdated(int[] values, int interval) {
        if (!stopCount)
            currPacket++;

        for (int i = 0; i < 5; i++) {

            // Each raw point passes through the 66-tap FIR filter, so the first 65 outputs still
            // contain the filter's initial zeros.
            double val = firFilter.getOutputSample(values[i]);

            lastValues.add(val);

            // the first packets are sent as zeros while the filter settles
            if (currPacket <= 30) {
                val = 0.0;
            }
            synchronized (valuesToSend) {
                valuesToSend.add(val);
            }
        }
        // Range is recomputed every 10 samples, i.e. every second packet.
        if (lastValues.size() % 10 == 0) {
            // Starting min at 67000 and max at 0 assumes filtered values lie in that span; a
            // window of all-negative values leaves max at 0.
            double min = 67000.0;
            double max = 0.0;

            for (double i : lastValues) {

                if (i > max)
                    max = i;
            }

            for (double i : lastValues) {
                if (i < min)
                    min = i;
            }

            // Adds 30% headroom; e.g. max 500, min 100 gives round 120 and a range of -20 to 620.
            int round = (int) ((max - min) * 0.3);
            // For the first 9 packets the range follows the data directly; afterwards it moves
            // only when the data leaves the range or falls more than one margin inside it, which
            // keeps the plot scale steady.
            if (currPacket < 10) {
                outMax = (int) (max + round);
                outMin = (int) (min - round);
            } else {
                if (max > outMax)
                    outMax = (int) (max + round);

                if (max < outMax - round)
                    outMax = (int) (max + round);

                if (min < outMin)
                    outMin = (int) (min - round);

                if (min > outMin + round)
                    outMin = (int) (min - round);
            }

            // Once 150 samples are held, the oldest 10 are dropped, keeping the window near 140 to
            // 150 samples (about 30 packets).
            if (lastValues.size() >= 150) {
                for (int j = 0; j < 10; j++) {
                    lastValues.remove(0);
                }
            }
        }
        // First packet starts the pre-built 19 ms drain timer; scheduling the same TimerTask twice
        // would throw, so timerStarted guards it.
        if (!timerStarted) {
            timerPPG.scheduleAtFixedRate(timerTaskPPG, 0, 19);
            stopCount = false;
            timerStarted = true;
        }
        // At packet 50 the drain timer is replaced with one paced from the device's interval;
        // currPacket is bumped past 50 and frozen so this branch never repeats.
        if (currPacket == 50) {
            stopCount = true;
            currPacket++;
            if (timerPPG != null) {
                timerPPG.purge();
                timerPPG.cancel();
                timerPPG = null;
            }


            // A cancelled TimerTask cannot be rescheduled, so a new task is built alongside the
            // new Timer.
            timerTaskPPG = new TimerTask() {
                @Override
                public void run() {
                    synchronized (valuesToSend) {
                        if (valuesToSend.size() == 0)
                            return;
                        if (valuesToSend.get(0) != null) {
                            if (_deviceCallback != null)
                                _deviceCallback.OximetryPletismographicValuesUpdated(valuesToSend.get(0), outMin, outMax);
                        }
                        valuesToSend.remove(0);
                    }
                }
            };
            timerPPG = new Timer();
            // Period is interval/50 truncated to int; an interval under 50 gives 0 and
            // scheduleAtFixedRate throws on a non-positive period.
            timerPPG.scheduleAtFixedRate(timerTaskPPG, 0, (int) (((double) interval) / 50.0));
        }
    }


    /**
     * 该事件在FT监视模式下运动时提供了流值的点
     */
    protected void flowFT_MonitorUpdated(int[] values) {
        // Starts the 10 ms FT drain timer on the first packet; timerFT and timerTaskFT exist only
        // after startTest(FT_Monitor).
        if (!timerFT_Started) {
            timerFT.scheduleAtFixedRate(timerTaskFT, 0, 10);
            timerFT_Started = true;
        }

        // Expects at least 6 flow points per packet.
        for (int i = 0; i < 6; i++) {
            int val = values[i];

            synchronized (valuesToSendFT) {
                valuesToSendFT.add(val);
            }
        }

    }

    /**
     * 当PEF或PEF / FEV1 + PEF模式下的测试完成时引发该事件。它报告了PEF值和FEV1和FVC值（如果已测量）。
     */
    protected void resultsUpdated(ResultsPefFev1 pefFev1Results) {
        if (_deviceCallback != null)
            _deviceCallback.resultsUpdated(pefFev1Results);
    }

    /**
     * 当FVC模式下的测试完成时引发该事件。它报告PEF和FVC值。
     */
    protected void resultsUpdated(ResultsFvc fvcResults) {
        if (_deviceCallback != null)
            _deviceCallback.resultsUpdated(fvcResults);
    }

    /**
     * 当测试从程序外开始时引发事件
     */
    protected void testRestarted() {
        // Software version must parse as a float or this throws NumberFormatException; the same
        // check appears in sendTestStartedIfNeeds.
        if (this.getDeviceInfo().getProtocol().equals("4") && (Float.parseFloat(getSoftwareVersion()) < 3.6F)) {
            raiseTestRestartedAfterDelay();
        }

        // For protocols 5, 1 and 2 the delayed restart is raised only for PefFev1 tests.
        if ((this.getDeviceInfo().getProtocol().equals("5") || (this.getDeviceInfo().getProtocol().equals("1")) || (this.getDeviceInfo().getProtocol().equals("2")))
                && (Float.parseFloat(getSoftwareVersion()) < 2.8F)
                && currentTestType == TestType.PefFev1) {
            raiseTestRestartedAfterDelay();
        }
    }

    /**
     * Blocks the calling thread 100 ms before notifying the callback.
     */
    private void raiseTestRestartedAfterDelay() {
        isFirstPackage = true;
        try {
            synchronized (this) {
                this.wait(100);
            }
        } catch (Exception e) {

        }
        if (_deviceCallback != null)
            _deviceCallback.testRestarted(this);
    }

    /**
     * 当测试从程序内启动时引发事件
     */
    protected void testStarted() {
        isFirstPackage = true;

        // For PefFev1 only the first start after startTest is reported as started; later ones in
        // the same session are reported as restarts.
        if (currentTestType == TestType.PefFev1) {
            if (isFirstTest) {
                isFirstTest = false;

                if (_deviceCallback != null)
                    _deviceCallback.testStarted(this);
            } else {
                if (_deviceCallback != null)
                    _deviceCallback.testRestarted(this);
            }

        } else {
            if (_deviceCallback != null)
                _deviceCallback.testStarted(this);
        }


    }

    /**
     * 当测试结束时引发此事件
     * 在血氧测量的情况下，触发结果更新的结果，其中包含SPO2和PR的平均、最大值和最小值。
     */
    protected void testStopped() {
        isFirstPackage = true;

        if (currentTestType == TestType.Oxi) {
            // The PPG timer is stopped before results so no curve points are sent after the stop.
            stopTimerPPG();
            // Results are reported only if a last sample with a positive value was stored; lists
            // are cleared so the next test starts empty.
            if (!spO2values.isEmpty()) { // in case of oximetry results calculations
                float meanSpO2 = calculateMean(spO2values);
                int maxSpO2 = getMax(spO2values); // max SpO2 val
                int minSpO2 = getMin(spO2values); // min SpO2 val
                float meanPR = calculateMean(heartRateValues);
                int maxPR = getMax(heartRateValues); // max PR val
                int minPR = getMin(heartRateValues); // min PR val

                spO2values.clear(); // clean up the buffer for another test values storage
                heartRateValues.clear(); // clean up the buffer for another test values storage

                if (_deviceCallback != null)
                    _deviceCallback.resultsUpdated(new ResultsOxy(meanSpO2, maxSpO2, minSpO2, meanPR, maxPR, minPR));
            } // if not empty
        } // if Oxi
        // testStopped is always raised, after any oximetry results.
        if (_deviceCallback != null)
            _deviceCallback.testStopped(this);

    }

    /**
     * Ignores non-positive values and rounds to one decimal, e.g. 97 and 98 give 97.5. With no
     * positive values, count is 0 and the result is NaN.
     */
    float calculateMean(final List<Integer> values) {
        float tot = 0;
        int count = 0;
        for (Integer value : values) {
            if (value > 0) {
                tot += value;
                count++;
            }
        }
        float result = tot / (float) count;
        result = (float) Math.round(result * 10);
        result = result / 10;
        return result;
    }

    int getMax(final List<Integer> values) {
        // Starts at 0, so an empty or all-negative list yields 0.
        int maxVal = 0;
        for (Integer value : values) {
            if (value > maxVal) {
                maxVal = value;
            }
        }
        return maxVal;
    }

    int getMin(final List<Integer> values) {
        if (values == null || values.size() == 0)
            return 0;
        // 500 acts as the ceiling; if every value is 500 or more, 500 is returned.
        int result = 500;

        for (Integer value : values) {
            if (value < result)
                result = value;
        }

        return result;
    }

    /**
     * Counts every element despite the name; an empty list divides by zero and throws.
     */
    int calculateAvg(final List<Integer> marks) {
        long sum = 0;
        int elementsWithoutZeros = 0;
        for (Integer mark : marks) {
            sum += mark;
            elementsWithoutZeros++;
        }

        return (int) (sum / elementsWithoutZeros);
    }

    List<Integer> list;

    /**
     * A reset clears the buffer and returns 0. Removing once the size reaches bufferSize keeps
     * bufferSize-1 items, so a size of 6 averages the last 5 values.
     */
    synchronized int getMovingAverage(int val, int bufferSize, boolean reset) {
        if (list == null)
            list = new ArrayList<>();

        if (reset) {
            list.clear();
            return 0;
        } else {
            list.add(val);

            if (list.size() >= bufferSize)
                list.remove(0);

            return calculateAvg(list);
        }
    }



    /// <summary>	
    /// Event called by the SDK's API when a device firmware update procedure is undergoing.
    /// </summary>	
    /// <param name="progress">Part of the firmware image sent so far for the device.</param>	
    /// <param name="status">Current status of the update procedure.</param>	
    /// <param name="message">A message describing the current step of the update procedure.</param>	
    /// <remarks>This event is raised many times until the whole image has been successfully sent.</remarks>	
    protected void sofwareUpdateProgress(float progress, UpdateStatus status, String message) {
        if(_deviceCallback != null) {
            _deviceCallback.softwareUpdateProgress(progress,status,message);
        }
    }

    private FirFilter firFilter;

    /**
     * 开始测试。默认使用可重复使用涡轮。
     *
     * @param type 表示所需的测试模式。
     */
    public void startTest(Context context, TestType type) {

        startTest(context, type, (byte) 0);

    }

    /**
     * 开始测试。默认使用可重复使用涡轮。
     *
     * @param type            测试类型
     * @param ambientPressure 测试时的大气压
     */
    public void startTest(Context context, TestType type, byte ambientPressure) {
        startTest(context, type, ambientPressure, TurbineType.reusable);
    }

    /**
     * 开始SpiroBank测试。
     *
     * @param type            测试类型
     * @param ambientPressure 测试时的大气压
     */
    public void startTest(Context context, TestType type, byte ambientPressure, TurbineType turbineType) {
        // Resets first-test tracking so the next testStarted for PefFev1 is reported as started,
        // not restarted.
        isFirstTest = true;
        switch (type) {
            case PefFev1:
                currentTestType = TestType.PefFev1;
                // Protocols 4 and 6 take the 09 start command; all others take 0B.
                if (getDeviceInfo().getProtocol().equals("4") || (getDeviceInfo().getProtocol().equals("6")))
                    DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.COD_START_PefFev1_09, ambientPressure, turbineType.getValue()); //start PEF & FEV1 test
                else
                    DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.COD_START_PefFev1_0B, ambientPressure, turbineType.getValue()); //start PEF & FEV1 test

                sendTestStartedIfNeeds();

                break;
            case Fvc:
                // FVC is not offered on protocols 4 and 6; instead of starting, a synthetic
                // testStopped is raised and currentTestType is left unchanged.
                if (getDeviceInfo().getProtocol().equals("4") || (getDeviceInfo().getProtocol().equals("6"))) {
                    if (_deviceCallback != null)  // Test not supported by this protocol
                        _deviceCallback.testStopped(Device.this); // Simulation stop test. Forcing Test Stopped Event on a syntetic fashion.
                } else {
                    currentTestType = TestType.Fvc;
                    DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.COD_START_Fvc, ambientPressure, turbineType.getValue()); //start FVC test
                    sendTestStartedIfNeeds();
                }
                break;
            case Oxi:
                if (getDeviceInfo().getProtocol().equals("6") || getDeviceInfo().getProtocol().equals("7")) {
                    // Any previous timer is stopped before new buffers are built, so an old task
                    // never drains the replaced lists.
                    stopTimerPPG();
                    timerPPG = new Timer();
                    timerTaskPPG = new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (valuesToSend) {
                                if (valuesToSend.size() == 0)
                                    return;
                                if (valuesToSend.get(0) != null) {
                                    if (_deviceCallback != null)
                                        _deviceCallback.OximetryPletismographicValuesUpdated(valuesToSend.get(0), outMin, outMax);
                                }
                                valuesToSend.remove(0);
                            }
                        }
                    };
                    spO2values = new ArrayList<>(); // create a list for spO2 values storage during the measurement
                    heartRateValues = new ArrayList<>(); // create a list for PR values storage during the measurement

                    lastValues = new ArrayList<>();
                    valuesToSend = new ArrayList<>();
                    currPacket = 0;
                    stopCount = false;
                    outMax = 3000;
                    outMin = -3000;
                    // A fresh filter clears the delay line, so an earlier test's samples do not
                    // leak into the new curve.
                    firFilter = new FirFilter(FilterConst.fir_coef_1);

                    spO2values.clear();
                    heartRateValues.clear();

                    currentTestType = TestType.Oxi;
                    DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.COD_START_Oxi, ambientPressure, turbineType.getValue()); //start Oxi test
                } else {
                    if (_deviceCallback != null)  // Test not supported by this protocol
                        _deviceCallback.testStopped(Device.this); // Simulation stop test. Forcing Test Stopped Event on a syntetic fashion.
                }
                break;
            case FT_Monitor:
                if (getDeviceInfo().getProtocol().equals("5")) {

                    stopTimerFT();
                    timerFT = new Timer();
                    timerTaskFT = new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (valuesToSendFT) {

                                if (valuesToSendFT.size() == 0)
                                    return;

                                if (valuesToSendFT.get(0) != null) {

                                    if (_deviceCallback != null)
                                        _deviceCallback.flowFT_MonitorUpdated(getMovingAverage(valuesToSendFT.get(0), 6, false));
                                }

                                valuesToSendFT.remove(0);
                            }
                        }
                    };
                    // Buffer is created after the task that reads it but before the timer is
                    // scheduled; currentTestType is not set for FT_Monitor.
                    valuesToSendFT = new ArrayList<>();

                    getMovingAverage(0, 0, true);

                    DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.Cod_TEST_FLOW_TIME, ambientPressure, turbineType.getValue()); //start FT_Monitor test
                } else {
                    if (_deviceCallback != null)  // Test not supported by this protocol
                        _deviceCallback.testStopped(Device.this); // Simulation stop test. Forcing Test Stopped Event on a syntetic fashion.

                }
                break;

        }

    }

    /**
     * Older firmware (protocol 4 below 3.6; protocols 5, 1 and 2 below 2.8) gets a testStarted
     * raised here after a 100 ms wait.
     */
    private void sendTestStartedIfNeeds() {
        if (this.getDeviceInfo().getProtocol().equals("4") && (Float.parseFloat(getSoftwareVersion()) < 3.6F)) {
            try {
                synchronized (this) {
                    this.wait(100);
                }
            } catch (Exception e) {

            }

            if (_deviceCallback != null)
                _deviceCallback.testStarted(this);
        }

        if ((this.getDeviceInfo().getProtocol().equals("5") || (this.getDeviceInfo().getProtocol().equals("1")) || (this.getDeviceInfo().getProtocol().equals("2"))) && (Float.parseFloat(getSoftwareVersion()) < 2.8F)) {
            try {
                synchronized (this) {
                    this.wait(100);
                }
            } catch (Exception e) {

            }

            if (_deviceCallback != null)
                _deviceCallback.testStarted(this);
        }
    }

    /**
     * 停止当前测试。
     */
    public void stopTest(Context context) {
        DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.cod_STOP_TEST, (byte) 0, (byte) 0); //stop test
    }

    /**
     * Clearing timerStarted lets the next curve packet schedule the timer again; stopTimerPPG does
     * not recreate timerTaskPPG.
     */
    protected void stopTimerPPG() {
        timerStarted = false;
        if (timerPPG != null) {
            timerPPG.purge();
            timerPPG.cancel();
            timerPPG = null;
        }
    }

    protected void stopTimerFT() {
        timerFT_Started = false;
        if (timerFT != null) {
            timerFT.purge();
            timerFT.cancel();
            timerFT = null;
        }
        // Clears the moving-average buffer so the next FT test starts without old values.
        getMovingAverage(0, 0, true);
    }

    public enum TurbineType {
        reusable, disposable;

        /**
         * Byte code sent with the start command: 1 for disposable, 0 otherwise.
         */
        public byte getValue() {
            switch (this) {
                case disposable:
                    return 1;
                case reusable:
                default:
                    return 0;
            }
        }
    }

}

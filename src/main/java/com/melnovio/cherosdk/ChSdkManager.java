/*
 * Acts as a single shared entry point that routes calls by device type to one of four device
 * controllers and forwards configuration to the four parsing libraries. init must succeed first,
 * because scanning, controller creation and activation read the Handler and Context it stores, and
 * init also initialises each library. connect creates a controller for each type when first needed
 * and replaces it only when a different pid arrives. The per-type query and control methods find
 * that controller through getDeviceController and treat a missing one as not connected or not
 * monitoring. release asks every existing controller to release, while releaseDeviceController
 * also empties the slot for one type.
 */
package com.melnovio.cherosdk;

import android.content.Context;
import android.os.Handler;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.scan.CrScanManager;
import com.melnovio.cherosdk.ecg.ChEcgDeviceController;
import com.melnovio.cherosdk.ecg.model.ChAccCalibrationData;
import com.melnovio.cherosdk.ecg.model.ChDetectionResult;
import com.melnovio.cherosdk.ecg.model.ChEcgDiseaseTemplate;
import com.melnovio.cherosdk.poz.ChPOzDeviceController;
import com.melnovio.cherosdk.spo2.ChSpO2DeviceController;
import com.melnovio.cherosdk.temp.ChTempDeviceController;
import com.melnovio.cherosdk.temp.model.ChTempData;
import com.melnovio.cherosdk.tool.ChNoProguard;
import com.melnovio.cherosdk.tool.CrLog;
import com.ralrario.healthcloud.ralrario.EcgDiseaseResult;
import com.ralrario.healthcloud.ralrario.EcgHrvReport;
import com.ralrario.healthcloud.ralrario.EcgLib;
import com.ralrario.healthcloud.ralrario.EcgSleepQualityInfo;
import com.ralrario.healthcloud.ralrario.EcgTemplateData;
import com.ralrario.healthcloud.ralrario.EcgTemplateItem;
import com.valrovio.pozparser.POzParserLib;
import com.valrovio.spo2parser.SpO2ParserLib;
import com.valrovio.tempparser.TempParserLib;

/*
 * 功能:蓝牙设备Sdk接口管理类
 *
 * 注意:
 *      1.此模块提供蓝牙设备的扫描、连接、断开等操作功能
 *      2.此模块提供ECG分析算法接口
 *
 * 设备类型: 1 -- 体温, 2 -- ECG, 3 -- 血氧, 65535 -- POZ
 */
public class ChSdkManager implements ChNoProguard {
    // ECG\体温\血氧\POZ各模块SDK
    private ChDeviceController mEcgDeviceController;
    /**
     * Each slot holds at most one controller for its device type, and connect replaces it when a
     * scan result with a different pid is connected.
     */
    private ChDeviceController mTempDeviceController;
    private ChDeviceController mSpO2DeviceController;
    private ChDeviceController mPOzDeviceController;
    // SDK版本号
    public static final String VERSION = "V1.1.0";
    /**
     * The instance is created eagerly when the class loads, so every caller shares the same
     * controllers, callback and Handler.
     */
    public static ChSdkManager getInstance() {return sInstance;}
    private static final ChSdkManager sInstance = new ChSdkManager();
    // 上下文
    private Context mContext;
    // 回调
    private ChMsgCallback mCallBack;
    // 消息处理Handler
    private Handler mHandler;

    /**
     * The constructor is private, so getInstance is the only way in, and logging starts once when
     * the singleton is built.
     */
    private ChSdkManager() {
        // 开启日志
        CrLog.startLog();
    }
    /*
     * 作用:初始化Sdk
     * 参数:handler -- 消息处理Handler
     *     context -- 上下文
     */
    public boolean init(Handler handler, Context context) {
        // The version is logged before the argument check, so it appears even when init returns
        // false.
        CrLog.e("init sdk version: "+VERSION);

        // On a null argument nothing is stored and no library is initialised.
        if (handler == null || context == null) {
            return false;
        }

        mHandler = handler;
        mContext = context;
        // The callback is built on the same Handler that startScan later passes to the scan
        // manager.
        mCallBack = new ChMsgCallback(mHandler);

        // Each library is initialised on every successful call, so calling init twice repeats
        // these calls.
        EcgLib.init();
        TempParserLib.init();
        SpO2ParserLib.init();
        POzParserLib.init();

        return true;
    }

    /*
     * 作用：获取ECG采样率
     */
    public int getEcgSmoothedRate() {
        // Returns the fixed value 400 from CheroSdkConfig.
        return CheroSdkConfig.getEcgSmoothedRate();
    }

    /**
     *
     *作用 获取产品ID
     */
    public int getProductId() {
        return CheroSdkConfig.getProductId();
    }

    /**
     * 作用: 获取ECG原始采样率
     */
    public int getEcgOriginRate() {
        // Fixed at 512 in CheroSdkConfig, separate from the 400 smoothed rate.
        return CheroSdkConfig.getEcgOriginRate();
    }

    /*
    * 作用：释放sdk资源
    */
    public void release() {
        mContext = null;
        // Controller fields keep their references here; only releaseDeviceController empties a
        // slot.
        if (mEcgDeviceController != null) {
            mEcgDeviceController.release();
        }
        if (mTempDeviceController != null) {
            mTempDeviceController.release();
        }
        if (mPOzDeviceController != null) {
            mPOzDeviceController.release();
        }
        if (mSpO2DeviceController != null) {
            mSpO2DeviceController.release();
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message on this Handler, not only
            // those the SDK posted.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /*
     * 作用:设置token，缺少"bearer "前缀时自动补上
     * 参数:token -- token字符串
     */
    public void setToken(String token) {
        // Example: "abc" becomes "bearer abc", and "bearer abc" is passed on unchanged; the check
        // is case-sensitive, so "Bearer abc" gets a second prefix.
        if (!token.startsWith("bearer ")) {
            token = "bearer " + token;
        }
        // The same prefixed token goes to all four libraries.
        EcgLib.setToken(token);
        TempParserLib.setToken(token);
        SpO2ParserLib.setToken(token);
        POzParserLib.setToken(token);
    }

    /*
     * 作用:设置文件保存路径
     * 参数:path -- 文件保存路径
     */
    public void setFileStoragePath(String path) {
        EcgLib.setStoragePath(path);
        TempParserLib.setStoragePath(path);
        SpO2ParserLib.setStoragePath(path);
        POzParserLib.setStoragePath(path);
    }

    /*
     * 作用:设置后台网络服务
     * 参数:host -- 服务器地址
     *     port -- 服务器端口
     *     backupHost -- 备用服务器地址
     *     backupPort -- 备用服务器端口
     *     token -- 登录token
     *     extra -- 未使用
     */
    public void configNetworkService(String host, int port, String backupHost, int backupPort, String token, String extra) {
        // The token is forwarded exactly as given, without the prefix that setToken adds; the
        // temperature library takes a longer argument list, with a leading 2 and an empty string
        // and 0 after the backup port.
        EcgLib.configNetworkService(host, port, backupHost, backupPort, token);
        TempParserLib.configNetworkService(2, host, port, backupHost, backupPort, "", 0, token);
        SpO2ParserLib.configNetworkService(host, port, backupHost, backupPort, token);
        POzParserLib.configNetworkService(host, port, backupHost, backupPort, token);
    }

    /*
     * 作用: 获取授权状态
     */
    public int licenseState() {
        // The libraries are checked in the order ECG, SpO2, POz, and the next one is asked only
        // while the result is 2, so the first value other than 2 is returned; the temperature
        // library is never asked. Example: ECG gives 2 and SpO2 gives 5, so 5 is returned without
        // calling POz.
        int state = EcgLib.licenseState();
        if (state == 2) {
            state = SpO2ParserLib.licenseState();
            if (state == 2) {
                state = POzParserLib.licenseState();
            }
        }

        return state;
    }

    /**
     * 作用：本地激活
     */
    public int localActivate(String registerCode) {
        // This uses the same chain as licenseState; mContext is null before init and after
        // release, and it is passed on as it is.
        int state = EcgLib.localActivate(mContext, registerCode);
        if (state == 2) {
            state = SpO2ParserLib.localActivate(mContext, registerCode);
            if(state == 2) {
                state = POzParserLib.localActivate(mContext, registerCode);
            }
        }

        return state;
    }

    /**
     * 作用：远程激活
     */
    public int remoteActivate(String registerCode) {
        // The chain starts with ECG, and SpO2 and then POz are reached only while the result is 2.
        int state = EcgLib.remoteActivate(mContext, registerCode);
        if (state == 2) {
            state = SpO2ParserLib.remoteActivate(mContext, registerCode);
            if(state == 2) {
                state = POzParserLib.localActivate(mContext, registerCode);
            }
        }

        return state;
    }

    /*
     * 作用:获取蓝牙的Msg回调
     * 返回:MsgCallback -- Msg回调
     */
    public ChMsgCallback getCallback() {
        // Null until init succeeds.
        return mCallBack;
    }

    /*
     * 作用:扫描设备
     * 参数:timeout -- 超时时间
     */
    public void startScan(long timeout) {
        // The scan manager is obtained with the stored Context and is given the Handler passed to
        // init.
        CrScanManager.getInstance(mContext).start(timeout, mHandler);
    }

    /*
     * 作用:停止扫描
     */
    public void stopScan() {
        CrScanManager.getInstance(mContext).stop();
    }

    /*
     * 作用:连接指定设备
     * 参数:result -- 待连接的指定设备信息
     */
    public void connect(ChScanResult result) {
        // result.type selects the slot, and unknown types are ignored without connecting.
        switch(result.type) {
            case 1:
                if (mTempDeviceController == null) {
                    mTempDeviceController = createDeviceController(result);
                }else {
                    // A controller whose pid matches is reused even if other scan fields differ; a
                    // different pid releases the old controller and builds a new one.
                    if (!mTempDeviceController.getScanResult().pid.equals(result.pid)) {
                        mTempDeviceController.release();
                        mTempDeviceController = createDeviceController(result);
                    }
                }
                // connect runs on every call, whether the controller is new or reused.
                mTempDeviceController.connect();
                break;
            case 2:
                if (mEcgDeviceController == null) {
                    mEcgDeviceController = createDeviceController(result);
                }else {
                    if (!mEcgDeviceController.getScanResult().pid.equals(result.pid)) {
                        mEcgDeviceController.release();
                        mEcgDeviceController = createDeviceController(result);
                    }
                }
                mEcgDeviceController.connect();
                break;
            case 3:
                if(mSpO2DeviceController == null)
                    mSpO2DeviceController = createDeviceController(result);
                else {
                    if(!mSpO2DeviceController.getScanResult().pid.equals(result.pid)) {
                        mSpO2DeviceController.release();
                        mSpO2DeviceController = createDeviceController(result);
                    }
                }
                mSpO2DeviceController.connect();
                break;
            case 65535:
                if (mPOzDeviceController == null)
                    mPOzDeviceController = createDeviceController(result);
                else {
                    if(!mPOzDeviceController.getScanResult().pid.equals(result.pid)) {
                        mPOzDeviceController.release();
                        mPOzDeviceController = createDeviceController(result);
                    }
                }
                mPOzDeviceController.connect();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for an unknown type or an empty slot, and every per-type method below reads
     * that null as meaning there is no device.
     */
    private ChDeviceController getDeviceController(int dataType) {
        ChDeviceController controller = null;
        switch(dataType) {
            case 1:
                controller = mTempDeviceController;
                break;
            case 2:
                controller = mEcgDeviceController;
                break;
            case 3:
                controller = mSpO2DeviceController;
                break;
            case 65535:
                controller = mPOzDeviceController;
                break;
            default:
                break;
        }

        return controller;
    }

    /**
     * Builds the controller class that matches result.type, using the stored Context and a fixed
     * third argument of 0; it returns null for a null result or an unknown type.
     */
    private ChDeviceController createDeviceController(ChScanResult result) {
        if (result == null) {
            return null;
        }
        ChDeviceController controller = null;
        if (result.type == 1) {
            controller = new ChTempDeviceController(mContext, result, 0);
        }else if (result.type == 2) {
            controller = new ChEcgDeviceController(mContext, result, 0);
        }else if (result.type == 3) {
            controller = new ChSpO2DeviceController(mContext, result, 0);
        }else if (result.type == 65535) {
            controller = new ChPOzDeviceController(mContext, result, 0);
        }

        return controller;
    }

    /*
     * 作用:断开指定设备
     * 参数:result -- 待断开的指定设备信息
     */
    public void disConnect(ChScanResult result) {
        // An unknown type or an empty slot does nothing, and the controller stays in its slot
        // after it disconnects.
        ChDeviceController controller = getDeviceController(result.type);
        if (controller != null) {
            controller.disConnect(true);
        }
    }

    public void setHeartRateRange(int min, int max) {
        // The leading 0 is the same first argument that every EcgLib configuration call in this
        // class passes.
        EcgLib.configEcgHeartRateRange(0, min, max);
    }

    public void resetLastTempStatus(ChTempData result) {
        // The cast holds because connect fills slot 1 only from a type-1 result, which
        // createDeviceController turns into a ChTempDeviceController.
        if (mTempDeviceController != null) {
            ((ChTempDeviceController)mTempDeviceController).resetLastTempStatus(result);
        }
    }

    /**
     * Restarts only an existing controller, and unlike startMonitor it does not check the
     * connection first.
     */
    public void reStart(int dataType) {
        switch(dataType) {
            case 1:
                if (mTempDeviceController != null) {
                    mTempDeviceController.reStart();
                }
                break;
            case 2:
                if (mEcgDeviceController != null) {
                    mEcgDeviceController.reStart();
                }
                break;
            case 3:
                if(mSpO2DeviceController != null) {
                    mSpO2DeviceController.reStart();
                }
                break;
            case 65535:
                if (mPOzDeviceController != null) {
                    mPOzDeviceController.reStart();
                }
                break;
            default:
                break;
        }
    }

    /*
     * 作用:开始实时监测
     */
    public boolean startMonitor(int dataType) {
        ChDeviceController controller = getDeviceController(dataType);
        // Returns false without doing anything when the controller is missing or not connected;
        // otherwise monitoring starts with a null argument and true is returned.
        if (controller == null || !controller.isConnected()) {
            return false;
        }
        controller.startMonitor(null);
        return true;
    }

    /*
     * 作用:停止实时监测
     */
    public boolean stopMonitor(int dataType) {
        ChDeviceController controller = getDeviceController(dataType);
        // The result only says that a controller existed, not that monitoring had been running.
        boolean ret = controller != null;
        if(ret) {
            controller.stopMonitor();
        }
        return ret;
    }

    /*
     * 作用:获取设备连接状态
     */
    public boolean isConnected(int dataType) {
        ChDeviceController controller = getDeviceController(dataType);
        // False for an unknown type or an empty slot; otherwise the controller's own connection
        // state.
        boolean ret = controller != null;
        if (ret) {
            ret = controller.isConnected();
        }
        return ret;
    }

    /*
     * 作用:获取设备工作状态
     */
    public boolean isWork(int dataType) {
        ChDeviceController controller = getDeviceController(dataType);
        boolean ret = controller != null;
        if (ret) {
            ret = controller.isWork();
        }
        return ret;
    }

    /*
     * 作用:是否正在监测
     */
    public boolean isMonitoring(int dataType) {
        ChDeviceController controller = getDeviceController(dataType);
        boolean ret = controller != null;
        if (ret) {
            ret = controller.isMonitor();
        }
        return ret;
    }

    /*
     * 作用:获取当前连接设备信息
     */
    public ChScanResult getCurrentDevice(int dataType) {
        // Can return the device of a disconnected controller, because disConnect leaves the slot
        // filled.
        ChDeviceController controller = getDeviceController(dataType);
        if (controller != null) {
            return controller.getScanResult();
        }else {
            return null;
        }
    }

    /*
     * 作用：提高设备频率
     */
    public void changeToNormalHz(int dataType) {
        ChDeviceController controller = getDeviceController(dataType);
        // Rate changes go only to a connected controller, and otherwise the call is dropped with
        // no signal.
        if (controller != null && controller.isConnected()) {
            controller.changeToNormalHz();
        }
    }

    /*
     * 作用：降低设备工作频率
     */
    public void changeToLowerHz(int dataType) {
        ChDeviceController controller = getDeviceController(dataType);
        if (controller != null && controller.isConnected()) {
            controller.changeToLowerHz();
        }
    }

    /*
     * 作用：清除三轴校正数据缓存
     */
    public void clearCacheAccCalibration() {
        // The calibration and fall-check methods act only on the ECG slot and do nothing until an
        // ECG device has been connected.
        if (mEcgDeviceController != null) {
            mEcgDeviceController.clearAccCalibration();
        }
    }

    /*
     * 作用：恢复改设备最近一次三轴校正数据
     */
    public void resetAccCalibration(ChAccCalibrationData data) {
        if (mEcgDeviceController != null) {
            // data must be non-null whenever an ECG controller exists, and its three axes are
            // passed separately.
            mEcgDeviceController.resetAccCalibration(data.accX, data.accY, data.accZ);
        }
    }

    /*
     * 作用：配置是否跌倒产生报警
     */
    public void configFallCherk(boolean fallCheck) {
        if (mEcgDeviceController != null) {
            mEcgDeviceController.configFallCherk(fallCheck);
        }
    }

    /*
     * 作用：设置停搏监测时长
     */
    public void configArrestDuration(int arrestMuout) {
        // This goes straight to EcgLib rather than to the controller, so it takes effect even with
        // no device connected.
        EcgLib.configEcgArrestDuration(0, arrestMuout);
    }

    /*
     * 作用：ECG 心率变异分析算法
     * 返回：EcgHrvReport心率变异分析结果
     */
    public EcgHrvReport analysisHrv(short[] ecgData, int[] badData) {
        // The arrays are passed straight to EcgLib and its report is returned unchanged.
        EcgHrvReport report = EcgLib.analysisHrv(ecgData, badData);

        return report;
    }
    
    /*
     * 作用：ECG 睡眠质量分析算法
     * 返回：EcgSleepQualityInfo睡眠质量分析结果
     */
    public EcgSleepQualityInfo analysisSleepInfo(int gender, int height, int age, short[] ecgData, short[] avgEnmo, short[] endoZ) {
        // The profile values and the three arrays are forwarded as they are, with no checks here.
        EcgSleepQualityInfo info = EcgLib.analysisSleepInfo(gender, height, age, ecgData, avgEnmo, endoZ);

        return info;
    }

    public void initTemplateGroupData(ChEcgDiseaseTemplate template) {
        // Copies the SDK's template model into EcgLib's classes one to one in array order, then
        // hands over the whole group in one call; templateData and every items array must be
        // non-null, and an empty array gives an empty group.
        EcgTemplateData[] items = new EcgTemplateData[template.templateData.length];
        for (int i = 0; i < template.templateData.length; i++) {
            ChEcgDiseaseTemplate.TemplateData stTemp = template.templateData[i];
            EcgTemplateData data = new EcgTemplateData();
            data.type = stTemp.type;
            data.items = new EcgTemplateItem[stTemp.items.length];
            for (int j = 0; j < stTemp.items.length; j++) {
                EcgTemplateItem item = new EcgTemplateItem();
                item.type = stTemp.items[j].type;
                item.index = stTemp.items[j].index;
                item.data = stTemp.items[j].data;
                data.items[j] = item;
            }
            items[i] = data;
        }

        EcgLib.initTemplateGroupData(0, items);
    }

    public void releaseDeviceController(ChScanResult result) {
        // Empties the slot for result.type, so the next connect builds a new controller; types
        // other than the four are ignored.
        switch (result.type) {
            case 1:
                mTempDeviceController.releaseDeviceController();
                mTempDeviceController = null;
                break;
            case 2:
                mEcgDeviceController.releaseDeviceController();
                mEcgDeviceController = null;
                break;
            case 3:
                mSpO2DeviceController.releaseDeviceController();
                mSpO2DeviceController = null;
                break;
            case 65535:
                mPOzDeviceController.releaseDeviceController();
                mPOzDeviceController = null;
                break;
        }
    }

    public int groupHeartBeatTemplateIndex(ChDetectionResult result, ChDetectionResult nextResult) {
        // Beat type, morph type, RR interval and morph data are copied from the first result only.
        EcgDiseaseResult detectRet1 = new EcgDiseaseResult();
        detectRet1.beatType = result.beatType;
        detectRet1.morphType = result.morphType;
        detectRet1.rrInterval = result.rrInterval;
        detectRet1.morphData = result.morphData;
        EcgDiseaseResult detectRet2 = null;
        // Only the RR interval of nextResult is used, and a null nextResult sends null as the
        // second argument.
        if (nextResult != null) {
            detectRet2 = new EcgDiseaseResult();
            detectRet2.rrInterval = nextResult.rrInterval;
        }

        return EcgLib.groupHeartBeatTemplateIndex(0, detectRet1, detectRet2);
    }

    /**
     * 作用：获取版本号
     */
    public String getVersion() {
        // The same constant that init writes to the log.
        return VERSION;
    }
}

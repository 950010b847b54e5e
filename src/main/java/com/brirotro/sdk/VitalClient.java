/*
 * Runs the SDK as one shared instance built on DefaultVitalBleManager, with a Builder carrying its
 * configuration. init runs once, guarded by isInitial. It sets up crash reporting and logging,
 * stores the builder, and initializes the superclass, key-value storage and the database,
 * uploader, network and location modules. It then loads an optional engineering module and runs
 * the application hook. execute checks its arguments and the init flag before handing a command to
 * CommandExecutor for a ready device, and startOTA checks the file before passing it to the device
 * hub. The fluent setters write into the stored builder, so they need init first.
 */
package com.brirotro.sdk;

import android.app.Application;
import android.content.Context;

import com.brirotro.sdk.base.DefaultVitalBleManager;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.cloud.DataRtsUploader;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device2.CommandExecutor;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.location.LocationTracker;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.open.config.ClockSyncConfig;
import com.brirotro.sdk.open.config.LocationGrantConfig;
import com.brirotro.sdk.open.config.NetworkGrantConfig;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.utils.NetworkUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Entry point of the SDK: it receives data from the devices and provides
 * APIs for users to connect the devices.
 * <p>
 * Must call {@link #init(Context)} before you call another public method in this class.
 *
 * @see DefaultVitalBleManager
 */
public final class VitalClient extends DefaultVitalBleManager {

    /**
     * The holder's static field is created when SingletonHolder is first loaded, on the first call
     * here, and class initialization runs once, so every caller gets the same instance.
     */
    public static final VitalClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final VitalClient INSTANCE = new VitalClient();

        private SingletonHolder() {
        }
    }

    /**
     * Set to true only as the last step of init and cleared by destroy; volatile makes the change
     * visible to threads that call execute.
     */
    private volatile boolean isInitial;
    /**
     * Stays null until the first init, so putExtra, setProfileId, setAppId, setAppKey and
     * setDataToCloudEnable throw NullPointerException if they are called earlier.
     */
    public Builder builder;

    private VitalClient() {
    }

    @Override
    public void startOTA(Device device, File file, OTAListener listener) {
        // Defaults notify to true.
        this.startOTA(device, file, listener, true);
    }

    @Override
    public void startOTA(Device device, File file, OTAListener listener, boolean notify) {
        // The checks run in order: null, missing, then not a regular file. A directory that exists
        // passes the first two checks and fails the third, and each failure reports code 3200 and
        // stops before the hub is reached.
        if (file == null) {
            publishOTAError(device, 3200, "ota file can not be null", listener);
            return;
        }
        if (!file.exists()) {
            publishOTAError(device, 3200, "file not exists", listener);
            return;
        }
        if (!file.isFile()) {
            publishOTAError(device, 3200, "must be a file", listener);
            return;
        }
        getBleManager().startOTA(device, file, listener, notify);
    }

    /**
     * With no listener, the error message is thrown as a RuntimeException to the caller instead of
     * being reported.
     */
    private void publishOTAError(Device device, int code, String msg, OTAListener listener) {
        if (listener == null)
            throw new RuntimeException(msg);
        listener.onError(device, code, msg);
    }

    public void cancelOTA() {

    }

    /**
     * Returns the inherited mDeviceHub.
     */
    private DeviceHub getBleManager() {
        return mDeviceHub;
    }

    public void execute(Device device, CommandRequest request, Callback callback) {
        // A null callback, device or request throws at once and is never reported through the
        // callback; the callback is checked first because the later errors are reported through
        // it.
        Objects.requireNonNull(callback, "callback can not be null");
        Objects.requireNonNull(device, "device can not be null");
        Objects.requireNonNull(request, "request can not be null");
        // An empty id reports the error without onStart, while the two later failures call onStart
        // first and then onError, all with code 3200.
        if (StringUtils.isEmpty(device.getId())) {
            callback.onError(3200, "device id can not be empty");
            return;
        } else if (!isInitial) {
            callback.onStart();
            callback.onError(3200, "you should call init(Context) method first");
            return;
        }

        // Readiness is asked of DeviceHub.getInstance() rather than mDeviceHub; only a ready
        // device reaches CommandExecutor, which then takes over calling the callback.
        if (DeviceHub.getInstance().isDeviceReady(device)) {
            CommandExecutor.getInstance().dispatch(device, request, callback);
        } else {
            callback.onStart();
            callback.onError(3200, "device should be ready first!");
        }
    }

    /**
     * Builds a text that lists the bad arguments. For example, a null device and a null request
     * give "device = null, request = null", while a null request alone gives ", request = null",
     * with the separator in front.
     */
    private String getDescription(Device device, CommandRequest request) {
        String error = "";
        if (device == null) {
            error += "device = null";
        } else if (StringUtils.isEmpty(device.getId())) {
            error += "device.id = empty";
        }
        if (request == null) {
            error += ", ";
            error += "request = null";
        }
        return error;
    }

    /**
     * By default, this method will call {@link #init(Context, Builder)}
     * <p>If you want to modify the configuration, please call {@link #init(Context, Builder)} directly.
     */
    @Override
    public void init(Context context) {
        // Uses a fresh Builder with all defaults, such as the Formal environment and the profile
        // id "BriroTro".
        init(context, new Builder());
    }

    public List<Device> getWatchDevices() {
        // Returns the devices that the hub manages, in the hub's own list.
        return mDeviceHub.getManagedDevices();
    }

    @Override
    public void destroy() {
        // Does nothing unless init has finished; clearing the flag afterwards lets a later init
        // run the whole sequence again.
        if (isInitial) {
            VitalLog.d("VitalClient#destroy()");
            super.destroy();
            isInitial = false;
        }
    }

    /**
     * Builder builder = new Builder();
     * builder.setApplication(getApplication());
     * builder.setAutoStartSampling(boolean);
     * ...
     * VitalClient.getInstance().init(this, builder);
     */
    public void init(Context context, Builder builder) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(builder);
        // Once the flag is set, further calls return without effect, even if they pass a different
        // builder.
        if (!isInitial) {
            // From here on, the modules receive the application context rather than the caller's
            // context.
            context = context.getApplicationContext();

            // The crash handler is set up first and tagged with the version values that getVersion
            // and getVersionCode also return.
            BrirotroCrashHandler.getInstance().init(context);
            BrirotroCrashHandler.getInstance().putExtra("sdkVersionName", "3.0.0");
            BrirotroCrashHandler.getInstance().putExtra("sdkVersionCode", "2193");
            BrirotroCrashHandler.getInstance().putExtra("sdkCommonName", "1.3.1");
            BrirotroCrashHandler.getInstance().putExtra("sdkCommonCode", "462");

            VitalLog.init(context);
            // The builder is stored before super.init, so getBuilder is no longer null while the
            // superclass and the modules start.
            this.builder = builder;
            super.init(context);

            VitalLog.v("-----------start initialize VivaLink SDK-----------");
            VitalLog.v("sdkVersionName = 3.0.0");
            VitalLog.v("sdkVersionCode = 2193");
            VitalLog.v("sdkCommonName = 1.3.1");
            VitalLog.v("sdkCommonCode = 462");
            // Prints Formal unless setEnvironment or putExtra replaced the value that the Builder
            // constructor seeded.
            VitalLog.v("environment: " + builder.getExtra(Builder.Key.environment));
            // Key-value storage goes in an "mmkv" folder under the app's files directory, and it
            // is set up before the modules.
            VivaLINKMMKV.initialize(context, context.getFilesDir().getAbsolutePath() + "/mmkv");
            initModules(context, builder);
            initExtras();

            // An application given on the builder wins; the context is used only as a fallback,
            // and only that fallback has its exceptions caught and logged.
            Application application = builder.application;
            if (application != null) {
                initApplication(application);
            } else if (context instanceof Application) {
                try {
                    initApplication((Application) context);
                } catch (Exception e) {
                    VitalLog.e(e);
                }
            }
            VitalLog.v("-----------end initialize VivaLink SDK-----------");

            // Set last, so if any earlier step throws, the flag stays false and the next init call
            // runs the whole sequence again.
            isInitial = true;
        }
    }

    private void initModules(Context context, Builder builder) {
        DatabaseManager.getInstance().init(context, "FLAG_USE_ROOM");

        // The uploader receives the whole builder, so it can read the builder's settings.
        DataRtsUploader.getInstance().init(context, builder);

        // The grant config objects are passed on as they are; the separate grantNetworkInfo and
        // grantLocationInfo flags are not read here.
        NetworkUtils.initGrantConfig(builder.networkGrantConfig);

        // The tracker receives the inherited mContext rather than the context parameter.
        LocationTracker.getInstance().start(mContext, builder.locationGrantConfig);
    }

    private void initExtras() {
        // The engineering module is optional and is loaded by reflection when present.
        try {
            // Looks up the class by name, calls its static getInstance, and then calls
            // init(Context) on the result with mContext. Any Throwable, including a missing class,
            // is caught and dropped, so a missing module makes no error.
            Class clazz = Class.forName("com.brirotro.sdk.engineer.EngineeringClient");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object object = getInstance.invoke(null);
            Method init = clazz.getDeclaredMethod("init", Context.class);
            init.invoke(object, mContext);
        } catch (Throwable e) {
            if (e instanceof NoClassDefFoundError) {
            } else if (e instanceof ClassNotFoundException) {
            }
        }
    }

    /**
     * Null until the first init.
     */
    public Builder getBuilder() {
        return builder;
    }

    @Deprecated
    public void alloWriteToFile(boolean enable) {
        // Deprecated alias that only forwards to allowWriteToFile.
        allowWriteToFile(enable);
    }

    public void allowWriteToFile(boolean enable) {
        VitalLog.allowWriteToFile(enable);
    }

    public void openLog() {
        VitalLog.openLog();
    }

    public void closeLog() {
        VitalLog.closeLog();
    }

    public VitalClient putExtra(String key, Object value) {
        // The builder rejects a null value with NullPointerException and replaces any earlier
        // value under the same key.
        getBuilder().putExtra(key, value);
        return this;
    }

    public VitalClient setProfileId(String profileId) {
        getBuilder().setProfileId(profileId);
        return this;
    }

    public VitalClient setAppId(String appId) {
        getBuilder().setAppId(appId);
        return this;
    }

    public VitalClient setAppKey(String appKey) {
        getBuilder().setAppKey(appKey);
        return this;
    }

    public VitalClient setDataToCloudEnable(boolean enabled) {
        // Sets database saving and cloud upload to the same value; RTS upload keeps its own
        // setting.
        getBuilder().allowSaveDataToDB(enabled);
        getBuilder().allowUploadDataToCloud(enabled);
        return this;
    }

    /**
     * @see #getVersionCode()
     */
    public String getVersion() {
        // Keep this value in step with the sdkVersionName value written in init.
        return "3.0.0";
    }

    /**
     * @see #getVersion()
     */
    public int getVersionCode() {
        // Keep this value in step with the sdkVersionCode value written in init.
        return 2193;
    }

    public void initProfile(Device device, Profile profile) {
        // Posts the profile through DeviceConnection's static method, with no init check here.
        DeviceConnection.postInitProfile(device, profile);
    }

    public void startWatch(Device device, BleConnectOptions options) {
        // Gives the hub new connect options for the device.
        getBleManager().updateConnectOptions(device, options);
    }

    public void stopWatch(Device device) {
        // Asks the hub to disconnect the device and stop managing it.
        getBleManager().disconnectAndRemove(device);
    }

    /**
     * Each Builder starts with Formal, which is also stored in extras under Key.environment.
     */
    public enum Environment {
        Formal,
        Test,
        CUSTOM,
    }

    /**
     * Holds the SDK configuration as typed fields plus an extras map. setAppId, setAppKey and
     * setEnvironment write both the field and the extra, while a plain putExtra changes only the
     * map.
     */
    public static final class Builder {

        /**
         * The constants are the keys that the extras map uses; appId and appKey are stored under
         * "tokenRequestId" and "tokenRequestKey".
         */
        public interface Key {
            String profileId = "profileId";
            String projectId = "projectId";
            String subjectId = "subjectId";
            String appId = "tokenRequestId";
            String appKey = "tokenRequestKey";
            String baseUrl = "baseUrl";
            /**
             * value must be instance of {@link Environment}
             */
            String environment = "environment";
        }

        /**
         * These defaults are static, so every builder that keeps a default refers to the same
         * object.
         */
        private static final ConnectResumeStrategy DEFAULT_STRATEGY = new ConnectResumeStrategy();

        private static final UploaderStrategy DEFAULT_UPLOAD_STRATEGY = new UploaderStrategy();

        private static final LocationGrantConfig DEFAULT_LOCATION_CONFIG = new LocationGrantConfig();

        private static final NetworkGrantConfig DEFAULT_NETWORK_CONFIG = new NetworkGrantConfig();

        private static final ClockSyncConfig DEFAULT_CLOCK_SYNC_CONFIG = new ClockSyncConfig();

        public Environment environment = Environment.Formal;
        public ConnectResumeStrategy resumeStrategy = DEFAULT_STRATEGY;
        public BluetoothConnectListener listener;
        public Application application;
        public String appId, appKey;

        public UploaderStrategy uploadStrategy = DEFAULT_UPLOAD_STRATEGY;

        public ClockSyncConfig clockSyncConfig = DEFAULT_CLOCK_SYNC_CONFIG;

        public LocationGrantConfig locationGrantConfig = DEFAULT_LOCATION_CONFIG;

        public NetworkGrantConfig networkGrantConfig = DEFAULT_NETWORK_CONFIG;

        /**
         * Clock sync on connect and automatic sampling start out enabled; saving, uploads and the
         * network and location grants start out disabled.
         */
        private boolean allowForceClockSyncOnceConnected = true;

        private boolean allowSaveDataToDB = false;

        private boolean allowUploadDataToCloud = false;

        private boolean allowUploadRTSDataToCloud = false;

        private boolean grantNetworkInfo = false;

        private boolean grantLocationInfo = false;

        private boolean autoStartSampling = true;

        private Map<String, Object> extras = new HashMap<>();

        /**
         * The environment field is set before this body runs, so extras receives Formal.
         */
        public Builder() {
            extras.put(Key.profileId, "BriroTro");
            extras.put(Key.environment, environment);
        }

        public Builder setProfileId(String profileId) {
            this.putExtra(Key.profileId, profileId);
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            // putExtra rejects null, so a null appId throws NullPointerException.
            this.putExtra(Key.appId, appId);
            return this;
        }

        public Builder setAppKey(String appKey) {
            Objects.requireNonNull(appKey);
            this.putExtra(Key.appKey, appKey);
            this.appKey = appKey;
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            Objects.requireNonNull(environment);
            this.putExtra(Key.environment, environment);
            this.environment = environment;
            return this;
        }

        /**
         * A missing key gives null; the unchecked cast means a wrong T fails only with
         * ClassCastException where the caller uses the result.
         */
        public <T> T getExtra(String key) {
            Object value = extras.get(key);
            return value == null ? null : (T) value;
        }

        public Builder putExtra(String key, Object value) {
            // Null values are rejected, and a key already present is overwritten.
            Objects.requireNonNull(value);
            extras.put(key, value);
            return this;
        }

        public Builder setApplication(Application application) {
            Objects.requireNonNull(application);
            this.application = application;
            return this;
        }

        /**
         * Sets the clock-sync config.
         *
         * @see ClockSyncConfig
         * @see UploaderStrategy
         * @deprecated please using {@link #allowForceClockSyncOnceConnected(boolean)} or {@link #allowUploadDataToCloud(boolean)}.
         */
        @Deprecated
        public Builder setClockSyncConfig(ClockSyncConfig args) {
            Objects.requireNonNull(args);
            // Stores the object and also copies its clock-sync flag into the builder's own flag.
            this.clockSyncConfig = args;
            // The clock-sync flag of args is applied to allowForceClockSyncOnceConnected.
            allowForceClockSyncOnceConnected(args.isAllowClockSyncOnceConnected());
            return this;
        }

        /**
         * Enable the clock synchronization function while Android-device connecting to the VivaLink-device.
         *
         * @see ClockSyncConfig
         */
        public Builder allowForceClockSyncOnceConnected(boolean allow) {
            this.allowForceClockSyncOnceConnected = allow;
            return this;
        }

        /**
         * Permit the data to be saved into Database.
         *
         * @see UploaderStrategy
         */
        public Builder allowSaveDataToDB(boolean enable) {
            this.allowSaveDataToDB = enable;
            return this;
        }

        /**
         * Permit the data to be uploaded to the Cloud Server.
         *
         * @see UploaderStrategy
         */
        public Builder allowUploadDataToCloud(boolean enable) {
            this.allowUploadDataToCloud = enable;
            return this;
        }

        /**
         * Permit the RTS data to be uploaded to the Cloud Server.
         *
         * @see UploaderStrategy
         */
        public Builder allowUploadRTSDataToCloud(boolean enable) {
            this.allowUploadRTSDataToCloud = enable;
            return this;
        }

        /**
         * @deprecated This setting has no effect.
         */
        @Deprecated
        public Builder setAnimalHrAlgo(boolean enabled) {
            return this;
        }

        /**
         * Always returns false.
         */
        @Deprecated
        public boolean isEnableAnimalQRSAlgo() {
            return false;
        }

        /**
         * Set BluetoothConnectListener
         *
         * @see BluetoothConnectListener
         */
        public Builder setConnectResumeListener(BluetoothConnectListener listener) {
            Objects.requireNonNull(listener);
            this.listener = listener;
            return this;
        }

        /**
         * Set ConnectResumeStrategy
         *
         * @see ConnectResumeStrategy
         */
        public Builder setConnectResumeStrategy(ConnectResumeStrategy resumeStrategy) {
            Objects.requireNonNull(resumeStrategy);
            this.resumeStrategy = resumeStrategy;
            return this;
        }

        /**
         * Whether sampling is started automatically.
         */
        public Builder setAutoStartSampling(boolean autoStartSampling) {
            this.autoStartSampling = autoStartSampling;
            return this;
        }

        /**
         * Set the upload strategy; its upload and save flags are applied to this builder.
         *
         * @see UploaderStrategy
         */
        @Deprecated
        public Builder setUploadStrategy(UploaderStrategy strategy) {
            Objects.requireNonNull(strategy);
            this.uploadStrategy = strategy;
            // Copies the strategy's upload and save flags into the builder; a later call to
            // allowUploadDataToCloud or allowSaveDataToDB overrides them, so the last call wins.
            allowUploadDataToCloud(strategy.upload);
            allowSaveDataToDB(strategy.save);
            return this;
        }

        /**
         * Set the location grant config; its allow flag is applied to {@link #grantLocationInfo(boolean)}.
         *
         * @see LocationGrantConfig
         */
        @Deprecated
        public Builder setLocationGrantConfig(LocationGrantConfig config) {
            Objects.requireNonNull(config);
            // This config object is the one initModules passes to LocationTracker, while its allow
            // flag is copied into grantLocationInfo.
            this.locationGrantConfig = config;
            grantLocationInfo(config.allow);
            return this;
        }

        /**
         * Grant access to the location info.
         */
        public Builder grantLocationInfo(boolean allow) {
            this.grantLocationInfo = allow;
            return this;
        }

        /**
         * Set the network grant config; its allow flag is applied to {@link #grantNetworkInfo(boolean)}.
         *
         * @see NetworkGrantConfig
         */
        @Deprecated
        public Builder setNetworkGrantConfig(NetworkGrantConfig config) {
            Objects.requireNonNull(config);
            // This config object is the one initModules passes to NetworkUtils.initGrantConfig,
            // while its allow flag is copied into grantNetworkInfo.
            this.networkGrantConfig = config;
            grantNetworkInfo(config.allow);
            return this;
        }

        /**
         * Grant access to the network info.
         *
         * @see NetworkGrantConfig
         * @see com.brirotro.sdk.utils.NetworkUtils
         */
        public Builder grantNetworkInfo(boolean allow) {
            this.grantNetworkInfo = allow;
            return this;
        }

        public boolean isAllowForceClockSyncOnceConnected() {
            return allowForceClockSyncOnceConnected;
        }

        public boolean isAllowSaveDataToDB() {
            return allowSaveDataToDB;
        }

        public boolean isAllowUploadDataToCloud() {
            return allowUploadDataToCloud;
        }

        public boolean isAllowUploadRTSDataToCloud() {
            return allowUploadRTSDataToCloud;
        }

        public boolean isAutoStartSampling() {
            return autoStartSampling;
        }

        public boolean isGrantLocationInfo() {
            return grantLocationInfo;
        }

        public boolean isGrantNetworkInfo() {
            return grantNetworkInfo;
        }
    }
}

/*
 * Drives one BLE temperature device over the connection listener. After service discovery it
 * subscribes to battery and, for some subtypes, parameter characteristics. startMonitor then
 * subscribes to the measurement characteristic and to the cache or flash characteristic, retrying
 * after 500 ms whenever a subscription call fails. onDataCome routes incoming values by
 * characteristic UUID to the temperature processor, the flash sync processor or the param
 * processor. Most state changes run on mWorkHandler through postRunableInThread. Because isMonitor
 * outlives a reconnect while the notify flags are cleared on connect and disconnect, monitoring
 * resumes by itself after the next discovery.
 */
package com.melnovio.cherosdk.temp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melnovio.cherosdk.ChDeviceController;
import com.melnovio.cherosdk.ChMonitorUserInfo;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChBleStatus;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.temp.model.ChTempData;
import com.melnovio.cherosdk.temp.model.ChTempFlashData;
import com.melnovio.cherosdk.temp.processor.ChTempFlashAyncProcessor;
import com.melnovio.cherosdk.temp.processor.ChTempParamProcessor;
import com.melnovio.cherosdk.temp.processor.ChTempProcessor;
import com.melnovio.cherosdk.tool.CrLog;
import com.valrovio.tempparser.TempParserLib;
import com.valrovio.tempparser.TempUserInfo;

import java.util.List;
import java.util.UUID;

public class ChTempDeviceController extends ChDeviceController implements ChTempFlashAyncProcessor.FlashSyncHandle {
    /**
     * Service holding the measurement, param, cache, flash and interval characteristics used
     * below.
     */
    public static final UUID HT_SERVICE_UUID = UUID.fromString("");
    private static final UUID UUID_MEASUREMENT_CHARACTERISTIC = UUID
            .fromString("");

    public static final UUID UUID_BATTERY_SERVICE = UUID
            .fromString("");
    public static final UUID UUID_BATTERY_LEVEL_CHARACTERISTIC = UUID
            .fromString("");

    public static final UUID UUID_TEMP_PARAM_CHARACTERISTIC = UUID.fromString("");
    public static final UUID UUID_TEMP_CACHE_CHARACTERISTIC = UUID.fromString("");
    public static final UUID UUID_TEMP_FLASH_CHARACTERISTIC = UUID.fromString("");

    public static final UUID UUID_TEMP_INTERVAL = UUID.fromString("");

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID
            .fromString("");

    /**
     * Set once the cache subscription, or the flash subscription for subtype 5, succeeds. It is
     * cleared on stop, connect and disconnect so that startMonitor subscribes again.
     */
    private boolean isNotifyCache = false;
    /**
     * Set once the measurement subscription succeeds, which lets startMonitor retries skip
     * straight to the cache step. It is cleared together with isNotifyCache.
     */
    private boolean isNotifyTemp = false;
    /**
     * Main-thread handler used only for the interval-change retries. Each retry posts back onto
     * the work thread.
     */
    Handler mTempHandler = new Handler(Looper.getMainLooper());

    /**
     * True from the first startMonitor pass until stopMonitor runs. It is not cleared on
     * disconnect, so onServiceDiscovered restarts monitoring after a reconnect.
     */
    private boolean isMonitor;
    private ChTempProcessor mProcessor;
    private ChTempFlashAyncProcessor mSyncProcessor;
    private ChTempParamProcessor mParamProcessor;
    /**
     * Kept so that retries and post-reconnect restarts call startMonitor with the same user.
     */
    private ChMonitorUserInfo mUserInfo;
    private int mChannelId;

    /**
     * Registers the channel id with the parser library before the processors are built. The flash
     * sync and param processors both receive the connection listener and this controller.
     */
    public ChTempDeviceController(Context context, ChScanResult result, int channelId) {
        super(context, result, "MelnovioTempHandleThread");
        mChannelId = channelId;

        TempParserLib.loadChannelId(channelId);
        mProcessor = new ChTempProcessor(channelId, result);
        mSyncProcessor = new ChTempFlashAyncProcessor(listener, this);
        mParamProcessor = new ChTempParamProcessor(listener, this);
    }

    @Override
    public boolean isConnected() {
        return listener.isConnected();
    }

    @Override
    public void onRecevieDeviceStatus(int status) {

    }

    @Override
    public void resetAccCalibration(int x_shift, int y_shift, int z_shift) {

    }

    @Override
    public void clearAccCalibration() {
    }

    @Override
    public boolean sendData(int command, byte[] data) {
        return false;
    }

    /**
     * Hands the last known reading to the processor together with the current wall-clock time;
     * does nothing when there is no processor.
     */
    public void resetLastTempStatus(ChTempData lastTempData) {
        if (mProcessor != null) {
            mProcessor.resetLastTempStatus(lastTempData, System.currentTimeMillis());
        }
    }

    @Override
    public void postRunableInThread(Runnable runnable) {
        mWorkHandler.post(runnable);
    }

    /**
     * Runs on the work thread. The parser's startMonitor is called only on the first pass after a
     * stop; retries arrive with isMonitor already true and skip it. With a null user, the string
     * fields become null and gender and age become 0.
     */
    @Override
    public void startMonitor(ChMonitorUserInfo userInfo) {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                if (!isMonitor) {
                    mUserInfo = userInfo;
                    TempUserInfo tempUserInfo = new TempUserInfo();
                    tempUserInfo.userInfoId = userInfo == null ? null : userInfo.patientId;
                    tempUserInfo.username = userInfo == null ? null : userInfo.username;
                    tempUserInfo.gender = userInfo == null ? 0 : userInfo.gender;
                    tempUserInfo.phone = userInfo == null ? null : userInfo.phone;
                    tempUserInfo.age = userInfo == null ? 0 : userInfo.age;
                    TempParserLib.startMonitor(mChannelId, tempUserInfo);
                }
                // Set before the discovery check, so a call made before services are discovered is
                // resumed later by onServiceDiscovered.
                isMonitor = true;

                CrLog.i("[SDK Manager] startMonitor mProcessor=" + mProcessor);
                if (mProcessor != null) {
                    mProcessor.waitHandleCache();
                }
                // Characteristics cannot be subscribed before discovery; onServiceDiscovered
                // reruns this method once isMonitor is true.
                if (!isServiceDiscovered) {
                    return;
                }

                if (!isNotifyTemp) {
                    if (listenTemp()) {
                        isNotifyTemp = true;
                    } else {
                        mWorkHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isMonitor) {
                                    startMonitor(mUserInfo);
                                }
                            }
                        }, 500);
                        // Returning here keeps the cache subscription from being tried until the
                        // measurement subscription has succeeded.
                        return;
                    }
                }

                // On a retry that reaches this point, the measurement step is skipped because
                // isNotifyTemp stays true.
                if (!isNotifyCache) {
                    if (listenCache()) {
                        isNotifyCache = true;
                    } else {
                        mWorkHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isMonitor) {
                                    startMonitor(mUserInfo);
                                }
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    @Override
    public void reStart() {
        if (mProcessor != null) {
            mProcessor.reStart();
        }
    }

    /**
     * Unsubscribes only while connected. It then clears every flag, so the next startMonitor calls
     * the parser again and resubscribes both characteristics.
     */
    @Override
    public void stopMonitor() {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    stopListenTemp();
                }
                isMonitor = false;
                isNotifyCache = false;
                isNotifyTemp = false;
            }
        });
    }

    @Override
    public boolean isMonitor() {
        return isMonitor;
    }

    /**
     * On a failed write it retries every 500 ms through the main handler. Retrying stops once the
     * link drops, because the isConnected check returns first.
     */
    @Override
    public void changeToLowerHz() {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) return;
                boolean result = listener.writeCmd(HT_SERVICE_UUID, UUID_TEMP_INTERVAL, new byte[]{
                   });
                CrLog.i("[SDK Manager] changeToLowerHz result:" + result);
                if (!result) {
                    mTempHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeToLowerHz();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Same write-and-retry scheme as changeToLowerHz, with the same 500 ms main-handler retry.
     */
    @Override
    public void changeToNormalHz() {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) return;
                boolean result = listener.writeCmd(HT_SERVICE_UUID, UUID_TEMP_INTERVAL, new byte[]{
                });
                CrLog.i("[SDK Manager] changeToNormalHz result:" + result);
                if (!result) {
                    mTempHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeToNormalHz();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Battery and param subscriptions start on every discovery. If monitoring was active, for
     * example across a reconnect where onConnected cleared the notify flags, startMonitor reruns
     * after 400 ms with the saved user info.
     */
    @Override
    public void onServiceDiscovered(Message msg) {
        super.onServiceDiscovered(msg);
        ChBleStatus bleStatus = (ChBleStatus) msg.obj;
        listenBattery();
        listenParam();
        if (isMonitor) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMonitor(mUserInfo);
                }
            }, 400);
        }
    }

    /**
     * Retries every 500 ms until the subscription call succeeds, and gives up once services are no
     * longer discovered.
     */
    private void listenBattery() {
        if (!listener.notifyCharacteristic(UUID_BATTERY_SERVICE, UUID_BATTERY_LEVEL_CHARACTERISTIC, true)) {
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isServiceDiscovered) {
                        listenBattery();
                    }
                }
            }, 500);
        }
    }

    /**
     * Subscribes only for subtypes 252 and 2. After a successful subscription, parameter
     * configuration starts 1000 ms later if services are still discovered.
     */
    private void listenParam() {
        if (mScanResult.subType == 252 || mScanResult.subType == 2) {
            if (!listener.notifyCharacteristic(HT_SERVICE_UUID, UUID_TEMP_PARAM_CHARACTERISTIC, true)) {
                mWorkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isServiceDiscovered) {
                            listenParam();
                        }
                    }
                }, 500);
            } else {
                mWorkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isServiceDiscovered) {
                            mParamProcessor.startConfigParam();
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * A read of the battery level takes the same processor path as a battery notification; other
     * reads are left to the base class.
     */
    @Override
    protected void onRead(Message msg) {
        super.onRead(msg);
        ChBleData bleData = (ChBleData) msg.obj;
        if (UUID_BATTERY_LEVEL_CHARACTERISTIC.equals(bleData.characteristic.getUuid())) {
            onBatteryRead(msg);
        }
    }

    private void onBatteryRead(Message msg) {
        ChBleData bleData = (ChBleData) msg.obj;

        mProcessor.addBatteryData(bleData.values);
    }

    /**
     * The returned flag is what startMonitor uses to choose between marking the subscription done
     * and scheduling a retry.
     */
    private boolean listenTemp() {
        boolean result;
        if (mScanResult.subType == 5) {
            // subtype 5 delivers measurements by indication instead of notification
            result = listener.indicationCharacteristic(HT_SERVICE_UUID, UUID_MEASUREMENT_CHARACTERISTIC, true);
        } else {
            result = listener.notifyCharacteristic(HT_SERVICE_UUID, UUID_MEASUREMENT_CHARACTERISTIC, true);
        }
        if (!result) {
            CrLog.e("[SDK Manager] listen temp failed, retry..");
        }else {
            CrLog.i("[SDK Manager] listen temp success.");
        }
        return result;
    }

    /**
     * For subtype 5 the flash characteristic is used instead of the cache one, so stored records
     * arrive through the flash sync processor in onDataCome.
     */
    private boolean listenCache() {
        boolean result;
        if (mScanResult.subType == 5) {
            result = listener.notifyCharacteristic(HT_SERVICE_UUID, UUID_TEMP_FLASH_CHARACTERISTIC, true);
        } else {
            result = listener.notifyCharacteristic(HT_SERVICE_UUID, UUID_TEMP_CACHE_CHARACTERISTIC, true);
        }
        if (!result) {
            CrLog.e("[SDK Manager] listen cache failed, retry..");
        }else {
            CrLog.i("[SDK Manager] listen cache success.");
        }
        return result;
    }

    /**
     * Uses the same subtype choice as listenCache when picking which second characteristic to
     * stop.
     */
    private void stopListenTemp() {
        listener.stopNotifyCharacteristic(HT_SERVICE_UUID, UUID_MEASUREMENT_CHARACTERISTIC);
        if (mScanResult.subType == 5) {
            listener.stopNotifyCharacteristic(HT_SERVICE_UUID, UUID_TEMP_FLASH_CHARACTERISTIC);
        } else {
            listener.stopNotifyCharacteristic(HT_SERVICE_UUID, UUID_TEMP_CACHE_CHARACTERISTIC);
        }
    }

    /**
     * Routes each value by characteristic UUID and drops values from any other characteristic.
     * Unlike onRead, it does not call the base class.
     */
    @Override
    protected void onDataCome(Message msg) {
        ChBleData bleData = (ChBleData) msg.obj;

        if (UUID_BATTERY_LEVEL_CHARACTERISTIC.equals(bleData.characteristic.getUuid())) {
            mProcessor.addBatteryData(bleData.values);
        } else if (UUID_MEASUREMENT_CHARACTERISTIC.equals(bleData.characteristic.getUuid())) {
            CrLog.d("onDataCome  MEASUREMENT_CHARACTERISTIC value=" + bleData.values);
            mProcessor.addTempData(bleData.values);
        } else if (UUID_TEMP_CACHE_CHARACTERISTIC.equals(bleData.characteristic.getUuid())) {
            CrLog.d("onDataCome cache value=" + bleData.values);
            mProcessor.addCache(bleData.values);
        } else if (UUID_TEMP_FLASH_CHARACTERISTIC.equals(bleData.characteristic.getUuid())) {
            mSyncProcessor.processData(bleData.values);
        } else if (UUID_TEMP_PARAM_CHARACTERISTIC.equals(bleData.characteristic.getUuid())) {
            mParamProcessor.receiveResponse(bleData.values);
        }
    }

    /**
     * The processor receives the records and the flag even when the sync fails; after a failure
     * the connection is dropped.
     */
    @Override
    public void onFlashSyncResult(List<ChTempFlashData> datas, boolean success) {
        mProcessor.addFlash(datas, success);
        if (!success) {
            disConnect(false);
        }
    }

    /**
     * On success the processor receives a null list with success true; on failure the connection
     * is dropped instead.
     */
    @Override
    public void onClearCacheResult(boolean success) {
        if (!success) {
            disConnect(false);
        }else {
            mProcessor.addFlash(null, true);
        }
    }

    /**
     * Forwards the signal strength to the SDK-wide callback together with this device's scan
     * result.
     */
    @Override
    protected void onRssi(Message msg) {
        ChBleStatus bleStatus = (ChBleStatus) msg.obj;
        ChSdkManager.getInstance().getCallback().onRssiData(mScanResult, bleStatus.rssi);
    }

    /**
     * Clearing the flags makes the next startMonitor subscribe again on the new connection.
     */
    @Override
    protected void onConnected() {
        super.onConnected();
        isNotifyCache = false;
        isNotifyTemp = false;
    }

    /**
     * Stops any flash sync and param configuration in progress. isMonitor is kept, so monitoring
     * resumes after the next discovery.
     */
    @Override
    protected void onDisConnected() {
        super.onDisConnected();
        mSyncProcessor.stopSync();
        mParamProcessor.stopByDisconnect();
        isNotifyCache = false;
        isNotifyTemp = false;
    }
}

/*
 * Drives one ECG patch over BLE on a numbered channel: it configures EcgLib for that channel, sets
 * up characteristic subscriptions after service discovery, sends start and stop commands through
 * EcgLib, and routes incoming notifications to a ChEcgProcessor. Two firmware layouts are handled,
 * chosen by systemVersion: version 3 uses the V3 service with separate data, TX and command
 * characteristics, and any other version uses the older service with one data characteristic and a
 * switcher. Monitoring state lives in isMonitor (monitoring requested) and isStartMonitor (start
 * command sent on the current link). Start, stop and discovery setup run on the work handler
 * thread, and every retry is re-posted there.
 */
package com.melnovio.cherosdk.ecg;

import android.content.Context;
import android.os.Message;

import com.melnovio.cherosdk.ChBatteryData;
import com.melnovio.cherosdk.ChDeviceController;
import com.melnovio.cherosdk.ChMonitorUserInfo;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChBleStatus;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.ecg.processor.ChEcgProcessor;
import com.melnovio.cherosdk.tool.CrLog;
import com.ralrario.healthcloud.ralrario.EcgLib;

import java.util.UUID;

public class ChEcgDeviceController extends ChDeviceController {

    /**
     * Older layout: samples arrive on the characteristic and commands are written to the switcher;
     * see sendData and onWriteCompleted.
     */
    public static final UUID UUID_ECG_SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    public static final UUID UUID_ECG_CHARACTERISTIC = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public static final UUID UUID_ECG_DATA_SWITCHER = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb9");

	/**
	 * Version-3 layout: samples come in on DATA, outgoing commands go to TX, and incoming command
	 * traffic arrives on COMMAND.
	 */
	public static final UUID UUID_ECG_V3_SERVICE = UUID.fromString("554b0001-15e1-4af1-a6e3-588089f20b68");
	public static final UUID UUID_ECG_V3_DATA_CHARACTER = UUID.fromString("554b0002-15e1-4af1-a6e3-588089f20b68");
	public static final UUID UUID_ECG_V3_TX_CHARACTER = UUID.fromString("554b0003-15e1-4af1-a6e3-588089f20b68");
	public static final UUID UUID_ECG_V3_COMMAND_CHARACTER = UUID.fromString("554b0004-15e1-4af1-a6e3-588089f20b68");
    /**
     * Set once monitoring is requested on a connected device and cleared only by stopMonitor; it
     * survives disconnects, so the auto-monitor timer in onServiceDiscovered can resume monitoring
     * after a reconnect.
     */
    private boolean isMonitor = false;
    /**
     * True once the start command was sent successfully; cleared on connect, disconnect, link up,
     * link down and stop, so the command is sent again on each new link.
     */
    private boolean isStartMonitor = false;
    private int mChannelId;
    private ChEcgProcessor processor;
    /**
     * User info from the first startMonitor after a stop, reused by the auto-monitor restart.
     */
    private ChMonitorUserInfo mUserInfo;
    public ChEcgDeviceController(Context context, ChScanResult device, int channel) {
        super(context, device, "MelnovioEcgHandleThread");
        mChannelId = channel;
        // The library is set up in this order: channel with firmware version, signal mode, then
        // this controller as the channel's peripheral; the processor is built last. A pid
        // containing E3, E4 or E6 selects signal mode 0, and any other pid, for example one
        // containing E1, selects mode 1.
        EcgLib.loadChannelId(mChannelId, device.systemVersion);
		if (device.pid.contains("E3")||device.pid.contains("E4")||device.pid.contains("E6")){
			EcgLib.configSignal(channel, 0);
		}else {
			EcgLib.configSignal(channel, 1);
		}
        EcgLib.setBluePeripheral(mChannelId, this);
        
        initProcessor();
    }

    private void initProcessor() {
        processor = new ChEcgProcessor(mChannelId, mScanResult);
    }

    @Override
    public ChScanResult getScanResult() {
        return mScanResult;
    }

    @Override
    public void postRunableInThread(Runnable runnable) {
        CrLog.i("[SDK Manager] postRunableInThread..");
        mWorkHandler.post(runnable);
    }

    @Override
    public boolean isConnected() {
        return listener.isConnected();
    }

    @Override
    public void connect() {
        isStartMonitor = false;
        super.connect();
    }

    @Override
    public void disConnect(boolean isClosed) {
        isStartMonitor = false;
        super.disConnect(isClosed);
    }

    /**
     * Writes the start command only while the link is up and monitoring is wanted. On failure it
     * re-posts itself every 1000 ms, and the loop ends once the write succeeds, the link drops, or
     * stopMonitor clears isMonitor.
     */
    private void startDeviceMonitor() {
        if(!listener.isConnected() || !isMonitor) {
            return;
        }
        if(!writeStartCmd()) {
            CrLog.i("[SDK Manager] write start cmd failed, retry..");
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDeviceMonitor();
                }
            }, 1000);
        } else {
            isStartMonitor = true;
        }
    }

    @Override
    public void startMonitor(final ChMonitorUserInfo userInfo) {
        CrLog.i("[SDK Manager] start monitor entry..");
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                // While disconnected the request does nothing and is not remembered, because
                // isMonitor stays unchanged and the auto-monitor timer will not fire.
                if(listener.isConnected()) {
                    if(isStartMonitor) {
                        CrLog.i("[SDK Manager] has already start monitor..");
                        return;
                    }
                    // processor.start runs only on the first call after a stop; later calls, such
                    // as the auto-monitor one, only resend the start command.
                    if(!isMonitor) {
                        mUserInfo = userInfo;
                        processor.start(userInfo);
                    }
                    isMonitor = true;
                    CrLog.i("[SDK Manager] run start monitor listenr state:" + listener.isConnected());
                    startDeviceMonitor();
					// Fall checking is switched off on every start attempt, including repeated
					// ones.
					EcgLib.configFallCheck(mChannelId,false);
                }
            }
        });
    }

    @Override
    public void reStart() {
        processor.reset();
    }

    @Override
    public void stopMonitor() {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                // The stop command is written only while connected, but the processor is stopped
                // and both flags cleared either way, which also ends a pending start retry or
                // auto-monitor restart.
                if(listener.isConnected()) {
                    writeStopCmd();
                }
                processor.stop();
                isMonitor = false;
                isStartMonitor = false;
            }
        });
    }

    @Override
    public void changeToLowerHz() {

    }

    @Override
    public void changeToNormalHz() {

    }


    @Override
    public boolean isMonitor() {
        return isMonitor;
    }

    private void writeStopCmd() {
        if(listener != null) {
            EcgLib.sendPeripheralStop(mChannelId);
        }
    }

    /**
     * A missing listener returns false, which makes startDeviceMonitor retry.
     */
    private boolean writeStartCmd() {
        if(listener != null) {
            boolean isok = EcgLib.sendPeripheralStart(mChannelId);
            CrLog.i("[SDK Manager] write cmd result:" + isok);
            return isok;
        } else {
            return false;
        }
    }

    @Override
    public boolean sendData(int cmd, byte[] value) {
        // Version 3 writes to TX and other versions write to the switcher; onWriteCompleted
        // watches these same two characteristics to confirm start and stop.
        if(listener != null) {
			if (mScanResult.systemVersion == 3) {
				return listener.writeCmd(UUID_ECG_V3_SERVICE, UUID_ECG_V3_TX_CHARACTER, value);
			}else {
				return listener.writeCmd(UUID_ECG_SERVICE, UUID_ECG_DATA_SWITCHER, value);
			}
        }
        CrLog.i("write cmd failed, listener is null");
        return false;
    }

    @Override
    public void onRecevieDeviceStatus(int status) {
        listenData(status);
    }

    @Override
    public void configFallCherk(boolean isOpen) {
        EcgLib.configFallCheck(mChannelId,isOpen);
    }

    @Override
    public void release() {
        // The base release runs first, then the processor is released.
        super.release();
        if(processor != null) {
            processor.release();
        }
    }

    @Override
    public void clearAccCalibration() {
        processor.clearAccCalibration();
    }

    @Override
    public void resetAccCalibration(int x, int y, int z) {
        processor.resetAccCalibration(x, y, z);
    }

    @Override
    public void onServiceDiscovered(Message msg) {
        super.onServiceDiscovered(msg);
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                if(listener == null) {
                    return;
                }
				// Version 3 first asks for a 247-byte MTU and continues its subscriptions from
				// onMTUChanged; older firmware subscribes to data straight away with status 0.
				if(mScanResult.systemVersion == 3) {
						listener.requestMTU(247);
				}else {
					listenData(0);
				}
                // Five seconds later, on mHandler, monitoring is resumed if it was requested
                // before, for example after a reconnect.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isMonitor) {
                            CrLog.i("[SDK Manager] Auto Monitor...");
                            startMonitor(mUserInfo);
                        }
                    }
                }, 5000);
            }
        });
    }

    @Override
    protected void onDescriptorWrite(Message msg) {
        ChBleData data = (ChBleData) msg.obj;
		// Each subscription starts from the previous descriptor-write callback rather than all at
		// once. For version 3 the chain is MTU, command notify, battery notify, status query; once
		// the data characteristic is subscribed, the device info is queried and the battery read.
		// Older firmware reads the battery once the ECG characteristic is subscribed.
		if(mScanResult.systemVersion == 3) {
			if(data.characteristic.getUuid().equals(UUID_ECG_V3_COMMAND_CHARACTER)) {
				listenBattery();
			}else if(data.characteristic.getUuid().equals(GattListener.UUID_ECG_BATTERY_CHARACTER)){
				queryDeviceStatus();
			}else if (data.characteristic.getUuid().equals(UUID_ECG_V3_DATA_CHARACTER)){
				queryDeviceInfo();
				listener.readBattery();
			}
		}else {
			if (data.characteristic.getUuid().equals(UUID_ECG_CHARACTERISTIC)) {
				listener.readBattery();
			}
		}
    }

    @Override
    protected void onMTUChanged(Message msg) {
        listenCommand();
    }

    /**
     * The subscription and query helpers share one pattern: on a false return they re-post
     * themselves on the work handler, after 500 ms here or 200 ms for queryDeviceInfo, for as long
     * as isServiceDiscovered holds.
     */
    private void listenBattery() {
        if(!listener.notifyCharacteristic(GattListener.UUID_ECG_BATTERY_SERVICE, GattListener.UUID_ECG_BATTERY_CHARACTER, true)) {
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isServiceDiscovered) {
                        CrLog.i("[SDK Manager] again listenBattery");
                        listenBattery();
                    }
                }
            }, 500);
        }
    }
    private void listenData(final int status) {
        if(mScanResult.systemVersion == 3) {
			CrLog.d("[SDK Manager] listenData status: " + status);
			boolean isLising = false;
			// status 1 uses notification, anything else uses indication
			if(status == 1) {
				isLising = listener.notifyCharacteristic(UUID_ECG_V3_SERVICE, UUID_ECG_V3_DATA_CHARACTER, true);
			}else {
				isLising = listener.indicationCharacteristic(UUID_ECG_V3_SERVICE, UUID_ECG_V3_DATA_CHARACTER, true);
			}
			if (!isLising) {
				// A retry keeps the same status, so it repeats the same choice between
				// notification and indication.
				mWorkHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isServiceDiscovered) {
							CrLog.i("[SDK Manager] again listenData");
							listenData(status);
						}
					}
				}, 500);
			}

		}else {
			if(!listener.notifyCharacteristic(UUID_ECG_SERVICE, UUID_ECG_CHARACTERISTIC, true)) {
				mWorkHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(isServiceDiscovered) {
							CrLog.i("[SDK Manager] again listenData");
							listenData(status);
						}
					}
				}, 500);
			}
		}
    }

	private void listenCommand() {
		// Acts only on version 3; for other versions the MTU callback leads nowhere further.
		if(mScanResult.systemVersion == 3) {
			boolean isNotify = listener.notifyCharacteristic(UUID_ECG_V3_SERVICE, UUID_ECG_V3_COMMAND_CHARACTER, true);
			if(!isNotify) {
				mWorkHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(isServiceDiscovered) {
							CrLog.i("[SDK Manager] again listenCommand");
							listenCommand();
						}
					}
				}, 500);
			}
		}
	}
    private void queryDeviceInfo() {
		if(mScanResult.systemVersion == 3) {
			boolean querySuccess = EcgLib.sendQueryDeviceInfo(mChannelId);
			if(!querySuccess) {
				mWorkHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(isServiceDiscovered) {
							CrLog.i("[SDK Manager] again queryDeviceInfo");
							queryDeviceInfo();
						}
					}
				},200);
			}
		}
	}
	private void queryDeviceStatus() {
			// Unlike queryDeviceInfo it has no version check; its only caller here is the
			// version-3 battery descriptor branch.
			boolean querySuccess = EcgLib.sendQueryDeviceStatus(mChannelId);
			if(!querySuccess) {
				mWorkHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(isServiceDiscovered) {
							queryDeviceStatus();
						}
					}
				},500);
			}
		}


    @Override
    protected void onDisConnected() {
        isStartMonitor = false;
        super.onDisConnected();
        CrLog.i("[SDK Manager] onDisConnected.. in ChEcgDeviceController:");
    }

    @Override
    public void onWriteCompleted(Message msg) {
        ChBleStatus bleStatus = (ChBleStatus) msg.obj;
		// Start and stop are confirmed from the bytes just written. On the switcher, a first byte
		// of 3 or 5 means start, 4 means stop, and any other value is ignored.
		if (bleStatus.characteristic!=null && bleStatus.characteristic.getUuid().equals(UUID_ECG_DATA_SWITCHER)){
			byte[] datas = bleStatus.characteristic.getValue();
			if(datas!=null&&datas.length>0) {
				if(datas[0] == 0x3 || datas[0] == 0x5) {
					onStartCmdWritten();
				}else if(datas[0] == 0x4) {
					onStopCmdWritten();
				}
			}
		} else if (bleStatus.characteristic!=null && bleStatus.characteristic.getUuid().equals(UUID_ECG_V3_TX_CHARACTER)){
			byte[] datas = bleStatus.characteristic.getValue();
			// TX writes need at least five bytes. Byte 1 must equal -79, which is 0xB1 as a signed
			// byte; then byte 4 equal to 1 means start, and any other value means stop.
			if(datas!=null&&datas.length>4) {
				if(datas[1] == -79) {
					if (datas[4] == 0x01) {
						onStartCmdWritten();
					} else {
						onStopCmdWritten();
					}
				}
			}
		}
    }

    private void onStartCmdWritten() {
        ChSdkManager.getInstance().getCallback().onStartCmdResult(mScanResult,true);
        // After success is reported, the processor is reset before the new stream's samples
        // arrive.
        processor.reset();
    }

    private void onStopCmdWritten() {
        ChSdkManager.getInstance().getCallback().onStopCmdResult(mScanResult,true);
    }


    @Override
    protected void onDataCome(Message msg) {
        ChBleData data = (ChBleData) msg.obj;
        if(processor != null) {
			// Version 3 splits by characteristic into samples, command replies and battery. For
			// battery, the first byte is reported as the level, so values {87, ...} give 87, and
			// an empty payload is dropped. Older firmware sends everything to the processor.
			if(mScanResult.systemVersion == 3) {
				if(data.characteristic.getUuid().equals(UUID_ECG_V3_DATA_CHARACTER)) {
					processor.onDataCome(data);
				}else if(data.characteristic.getUuid().equals(UUID_ECG_V3_COMMAND_CHARACTER)){
					processor.onCommandCome(data);
				}else if(data.characteristic.getUuid().equals(GattListener.UUID_ECG_BATTERY_CHARACTER)) {
					if (data.values != null && data.values.length > 0) {
						byte battery = data.values[0];
						ChBatteryData batteryData = new ChBatteryData();
						batteryData.battery = battery;
						batteryData.device = mScanResult;
						ChSdkManager.getInstance().getCallback().onBatteryData(batteryData);
					}
				}
			}else {
				processor.onDataCome(data);
			}
        }
    }

    @Override
    protected void onRssi(Message msg) {
        ChBleStatus bleStatus = (ChBleStatus) msg.obj;
        ChSdkManager.getInstance().getCallback().onRssiData(mScanResult,bleStatus.rssi);
    }

    @Override
    protected void onConnected() {
        isStartMonitor = false;
        super.onConnected();
    }
}

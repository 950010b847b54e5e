/*
 * Drives one blood-pressure cuff through the device manager singleton and its control object.
 * Commands run one at a time: each public command stores its Callback in pendingCallback and
 * refuses to start while that slot is non-null. deviceCallback then settles the command according
 * to the action string that comes back, usually through takeCallback, which also clears the slot.
 * After a connection, onConnected binds the control and sets the unit to mmHg, then reads function
 * info into the device extras, and finally marks the device ready and starts a battery poll every
 * minute. Live and history readings are posted for saving as they are parsed, and a serialized Rx
 * subject runs queued Runnables on the io scheduler.
 */
package com.brirotro.sdk.device2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ellelor.communication.control.Bp5sControl;
import com.ellelor.communication.manager.iHealthDevicesCallback;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.bp5s.BP5SConstant;
import com.brirotro.sdk.device.bp5s.BP5SManager;
import com.brirotro.sdk.device.bp5s.IVVBP5SManager;
import com.brirotro.sdk.device.bp5s.ResultEnum;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.DateFormat;
import com.brirotro.sdk.utils.DeviceInfoGsonUtils;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Bp5sDeviceMaster extends DeviceConnection implements IVVBP5SManager {

	public static final String LOG_TAG = "DeviceMaster_BP5S";

	/**
	 * Static pass-throughs used by deviceCallback, setMmHgUnit and the helper callbacks in this
	 * package, such as OfflineCountCallback calling getControl. They add no logic beyond the
	 * member they wrap.
	 */
	public static void refreshDeviceInfo(Bp5sDeviceMaster master) {
		master.readDeviceInfoAndSync();
	}

	public static int getCallbackId(Bp5sDeviceMaster master) {
		return master.callbackId;
	}

	public static int batteryOf(Bp5sDeviceMaster master) {
		return master.getBatteryLevel();
	}

	public static Bp5sControl getControl(Bp5sDeviceMaster master) {
		return master.control;
	}

	public static void completeWith(Bp5sDeviceMaster master, Map map) {
		master.notifyComplete(map);
	}

	public static void failWith(Bp5sDeviceMaster master, int i, String s) {
		master.notifyError(i, s);
	}

	public static boolean isForceDisconnect(Bp5sDeviceMaster master) {
		return master.forceDisconnect;
	}

	/**
	 * Returns the value it was given, so the assignment can also be used inside an expression.
	 */
	public static boolean setForceDisconnect(Bp5sDeviceMaster master, boolean z) {
		master.forceDisconnect = z;
		return z;
	}

	public static String stripColonsOf(Bp5sDeviceMaster master, String s) {
		return master.stripColons(s);
	}

	/**
	 * Wraps the device and profile in an InitProfileEvent and posts it on the shared event bus.
	 * Nothing is returned, and no result from subscribers is awaited.
	 */
	public static void postInitProfile(Device device, Profile profile) {
		InitProfileEvent event = new InitProfileEvent();
		event.device = device;
		event.profile = profile;
		EventBusHelper.getDefault().post(event);
	}

	/**
	 * toSerialized lets onNext be called from several threads without overlapping emissions. The
	 * subscription made in the constructor runs each Runnable on the io scheduler, one after
	 * another in arrival order. destroy completes the subject and sets it to null.
	 */
	public Subject<Runnable> taskQueue = PublishSubject.<Runnable>create().toSerialized();
	/**
	 * Holds the running battery-poll subscription. cancelBatteryPoll disposes and clears it, and
	 * startBatteryPolling always cancels the previous poll before making a new one.
	 */
	public Disposable batteryPoll;
	/**
	 * Forwards each event to the inherited dataReceiveListener or deviceStatusListener. When that
	 * listener is null the event is dropped.
	 */
	public DataReceiveListener relayListener = new DataReceiveListener() {
		@Override
		public void onReceiveData(Device device, Map<String, Object> data) {
			if (dataReceiveListener != null) {
				dataReceiveListener.onReceiveData(device, data);
			}
		}

		@Override
		public void onLeadStatusChange(Device device, boolean connected) {
			if (deviceStatusListener != null) {
				deviceStatusListener.onLeadStatusChange(device, connected);
			}
		}

		@Override
		public void onBatteryChange(Device device, Map<String, Object> status) {
			if (deviceStatusListener != null) {
				deviceStatusListener.onBatteryChange(device, status);
			}
		}

		@Override
		public void onDeviceInfoUpdate(Device device, Map<String, Object> status) {
			if (deviceStatusListener != null) {
				deviceStatusListener.onDeviceInfoUpdate(device, status);
			}
		}

		@Override
		public void onFlashStatusChange(Device device, int remainingBlocks) {
			if (deviceStatusListener != null) {
				deviceStatusListener.onFlashStatusChange(device, remainingBlocks);
			}
		}

		@Override
		public void onFlashUploadFinish(Device device) {
			if (deviceStatusListener != null) {
				deviceStatusListener.onFlashUploadFinish(device);
			}
		}
	};
	// 0 disconnected, 1 connecting, 2 connected, 3 disconnecting
	public volatile int connectState = 0;
	/**
	 * Null until bindControl runs after a connection. Every command reports BP5_SDK_NOT_Initialize
	 * while it is null, and releaseConnection and disconnectDevice then do nothing.
	 */
	public Bp5sControl control;
	/**
	 * Id returned by registerClientCallback in connect. It is used to filter callbacks to this
	 * device's address and to unregister on disconnect, failed connect or release.
	 */
	public int callbackId;
	/**
	 * The single outstanding command callback; non-null means busy. It is cleared by takeCallback,
	 * by the history callbacks, by onDisconnected and by destroy.
	 */
	public Callback pendingCallback;
	/**
	 * Last map produced by the battery poll, holding "battery" and "batteryStatus";
	 * getBatteryLevel reads from it.
	 */
	public Map<String, Object> deviceData;

	/**
	 * Registered with the manager in connect; every connection-state change and command result for
	 * this device arrives here.
	 */
	public iHealthDevicesCallback deviceCallback = new iHealthDevicesCallback() {

		// History record times must parse with this pattern. A record whose time fails to parse is
		// reported to onError and left out of the batch.
		public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

		@Override
		public void onScanError(final String error, final long delay) {
			VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", please wait for " + delay + " ms");
		}


		@Override
		public void onScanDevice(String mac, String deviceType, int rssi, Map manufactorData) {
			VitalLog.i(LOG_TAG, "onScanDevice - mac:" + mac + " - deviceType:" + deviceType + " - rssi:" + rssi + " - manufactorData:" + manufactorData);
		}

		@Override
		public void onUserStatus(String username, int userStatus) {
			VitalLog.i(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + "username: " + username + ", userState: " + userStatus);
		}

		@Override
		public void onScanFinish() {
			super.onScanFinish();
		}

		// Only status 1, 2 and 3 are handled; any other status is logged and ignored.
		@Override
		public void onDeviceConnectionStateChange(String mac, String deviceType, int status, int errorID, Map manufactorData) {
			VitalLog.w(LOG_TAG, "mac:" + mac + " deviceType:" + deviceType + " status:" + status + " errorid:" + errorID + " -manufactorData:" + manufactorData);
			VitalLog.e(LOG_TAG, mac + "       " + device.getId());
			// 1 connected, 2 disconnected, 3 connect failed
			if (status == 1) {
				onConnected(mac);
			} else if (status == 2) {
				// The callback is unregistered and the poll cancelled before onDisconnected runs.
				// forceDisconnect is reset only after it has been passed on, so onDisconnected
				// still learns whether disconnectDevice asked for the drop.
				iHealthDevicesManager.getInstance().unRegisterClientCallback(callbackId);
				cancelBatteryPoll();
				onDisconnected(mac, forceDisconnect);
				forceDisconnect = false;
			} else if (status == 3) {
				// A failed connect goes through onError, which resets connectState to 0.
				// onDisconnected is not called for this status.
				iHealthDevicesManager.getInstance().unRegisterClientCallback(callbackId);
				onError(mac, 3106, "connect failed");
				forceDisconnect = false;
			}
		}

		@Override
		public void onDeviceNotify(String mac, String deviceType, String action, String message) {
			VitalLog.i(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + "mac: " + mac);
			VitalLog.i(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + "deviceType: " + deviceType);
			VitalLog.i(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + "action: " + action);
			VitalLog.i(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + "message: " + message);

			// 广播返回电量
			if ("battery_bp".equals(action)) {
				try {
					JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
					int battery = jsonObject.get("battery").getAsInt();
					int batteryStatus = jsonObject.get("batteryStatus").getAsInt();
					Map map = new HashMap<>();
					map.put("battery", battery);
					map.put("batteryStatus", batteryStatus);
					VitalLog.v(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + GSON.toJson(map));
					completeWith(Bp5sDeviceMaster.this, map);
				} catch (Exception e) {
					e.printStackTrace();
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
					failWith(Bp5sDeviceMaster.this, ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
				}
			} else if ("disenable_offline_bp".equals(action)) {// 关闭离线测量设置成功返回
				VitalLog.v(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + "disable operation is success");
				completeWith(Bp5sDeviceMaster.this, null);
			} else if ("enable_offline_bp".equals(action)) {// 开启离线测量设置成功返回
				VitalLog.v(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + "enable operation is success");
				completeWith(Bp5sDeviceMaster.this, null);
			} else if ("action_communication_timeout".equals(action)) {// 数据传输失败返回
				// Fails the pending command with action_timeout, adding the description text taken
				// from the message.
				String contion = JsonParser.parseString(message).getAsJsonObject().get("communication_timeout_description").getAsString();
				VitalLog.v(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + contion);
				failWith(Bp5sDeviceMaster.this, ResultEnum.action_timeout.code, ResultEnum.action_timeout.msg + ", " + contion);
			} else if ("error_bp".equals(action)) {
				// The numeric error is mapped through ResultEnum.valueOf, and the pending command
				// fails with that enum's code and message.
				ResultEnum resultEnum = ResultEnum.valueOf(JsonParser.parseString(message).getAsJsonObject().get("error").getAsInt());
				VitalLog.v(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + GSON.toJson(resultEnum));
				failWith(Bp5sDeviceMaster.this, resultEnum.code, resultEnum.msg);
			} else if ("historicaldata_bp".equals(action)) {
				try {
					// Each message holds one batch of stored records. The pending callback is used
					// directly, not taken, because the PagedHistoryCallback placed there must
					// survive across batches and counts them itself.
					JsonArray array = JsonParser.parseString(message)
							.getAsJsonObject().getAsJsonArray("data");
					ArrayList<SampleData> data = new ArrayList<>();
					for (int i = 0; i < array.size(); i++) {
						JsonObject object = array.get(i).getAsJsonObject();
						String time = object.get("time").getAsString();
						int heartRate = object.get("heartRate").getAsInt();
						int sys = object.get("sys").getAsInt();
						int dia = object.get("dia").getAsInt();
						String dataID = object.get("dataID").getAsString();
						boolean arrhythmia = object.get("flag_have_ihb").getAsBoolean();
						int hsdStatus = object.get("flag_hsd_status").getAsInt();

						SampleData sampleData = new SampleData();
						sampleData.deviceID = device.getId();
						sampleData.deviceModel = device.getModel();
						sampleData.deviceName = device.getName();
						// flash TRUE marks a record as read from device memory; live results below
						// use FALSE.
						sampleData.putData(DataType.DataKey.flash, Boolean.TRUE);
						sampleData.putData("dataID", dataID);
						sampleData.putData(BP5SConstant.DataKeys.sys, sys);
						sampleData.putData(BP5SConstant.DataKeys.dia, dia);
						sampleData.putData(DataType.DataKey.rssi, device.getRssi());
						// Uses the battery level from the last poll, or -1 if no poll has
						// succeeded yet.
						sampleData.putData(DataType.DataKey.battery, getBatteryLevel());
						sampleData.putData(BP5SConstant.DataKeys.heartRate, heartRate);
						// The device sends an int flag; any non-zero value becomes true.
						sampleData.putData(BP5SConstant.DataKeys.hsdValue, hsdStatus != 0);
						sampleData.putData(BP5SConstant.DataKeys.arrhythmia, arrhythmia);
						sampleData.putData(DataType.DataKey.deviceInfo, DeviceInfoGsonUtils.toJson(device.getExtras()));
						try {
							long dataTime = DateFormat.parse(time, DATE_PATTERN); // 毫秒
							sampleData.setTime(dataTime);
							sampleData.putData(DataType.DataKey.time, dataTime);
						} catch (ParseException e) {
							e.printStackTrace();
							VitalLog.d(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
							// The bad record is reported and skipped, so the delivered batch can
							// be shorter than the array.
							pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, "error time format(" + DATE_PATTERN + "): " + time);
							continue;
						}
						// receiveTime is the moment of parsing, while time is the device's own
						// record time.
						sampleData.putData(DataType.DataKey.receiveTime, System.currentTimeMillis());
						// 入库
						DatabaseManager.postDataSaveEvent(new VitalData(sampleData));

						data.add(sampleData);
					}

					Map map = new HashMap();
					map.put("data", data);
					VitalLog.v(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + GSON.toJson(map));
					pendingCallback.onComplete(map);
				} catch (Exception e) {
					e.printStackTrace();
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
					pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
				}
			} else if ("offlinenum".equals(action)) {
				try {
					// Stored under "offlineNum", the key OfflineCountCallback reads to decide
					// whether to fetch records.
					int offlineNum = JsonParser.parseString(message).getAsJsonObject().get("offlinenum").getAsInt();
					Map map = new HashMap();
					map.put("offlineNum", offlineNum);
					completeWith(Bp5sDeviceMaster.this, map);
				} catch (Exception e) {
					e.printStackTrace();
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
					failWith(Bp5sDeviceMaster.this, ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
				}
			} else if ("action_show_unit_display".equals(action)) {
				VitalLog.d(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + message);
				completeWith(Bp5sDeviceMaster.this, null);
			} else if ("action_set_mode".equals(action)) {
				VitalLog.d(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + message);
				completeWith(Bp5sDeviceMaster.this, null);
			} else if ("is_enable_offline".equals(action)) {
				try {
					boolean isOn = JsonParser.parseString(message).getAsJsonObject().get("offlinestatus").getAsBoolean();
					Map map = new HashMap();
					map.put("isEnableOffline", isOn);
					completeWith(Bp5sDeviceMaster.this, map);
				} catch (Exception e) {
					e.printStackTrace();
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
					failWith(Bp5sDeviceMaster.this, ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
				}
			} else if ("function_info_bp".equals(action)) {
				// function_measure_offline_open 蓝牙离线测量功能
				// function_show_unit 设备显示单位
				// function_max_memory_capacity 存储空间大小
				// upAirMeasureFlg 自动打气测量功能
				try {
					// The device's key names are renamed to shorter ones here, and
					// readDeviceInfoAndSync maps them back when it copies them into the device
					// extras.
					JsonObject object = JsonParser.parseString(message).getAsJsonObject();
					boolean offlineMeasureFlag = object.get("function_measure_offline_open").getAsBoolean();
					boolean unitKPa = object.get("function_show_unit").getAsBoolean(); // false代表mmHg, true 代表kPa
					boolean upAirMeasureFlag = object.get("upAirMeasureFlg").getAsBoolean();
					int maxHistoryCount = object.get("function_max_memory_capacity").getAsInt();
					Map map = new HashMap();
					map.put("offlineMeasureFlag", offlineMeasureFlag);
					map.put("upAirMeasureFlag", upAirMeasureFlag);
					map.put("unitKPa", unitKPa);
					map.put("maxHistoryCount", maxHistoryCount);

					// Firmware and hardware versions come from the manager's getDevicesIDPS JSON,
					// keyed by the MAC without colons, not from the notify message. A missing key
					// fails the whole read with DATA_JSON_ERROR.
					JsonObject objectVersion = JsonParser.parseString(iHealthDevicesManager.getInstance().getDevicesIDPS(stripColons(device.getId()))).getAsJsonObject();
					map.put("fwVersion", objectVersion.get("firmwareversion").getAsString());
					map.put("hwVersion", objectVersion.get("hardwareversion").getAsString());

					completeWith(Bp5sDeviceMaster.this, map);
				} catch (Exception e) {
					e.printStackTrace();
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
					failWith(Bp5sDeviceMaster.this, ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
				}
			} else if ("online_pressure_bp".equals(action)) {
				try {
					// Live cuff pressure during a measurement. The callback is used without
					// clearing it, so the startMeasure callback stays pending for further updates
					// and the final result. The "action" entry tells the receiver which kind of
					// update arrived.
					int pressure = JsonParser.parseString(message).getAsJsonObject().get("pressure").getAsInt();
					Map<String, Object> map = new HashMap();
					map.put("pressure", pressure);
					map.put("action", "ONLINE_PRESSURE_BP");
					if (pendingCallback != null) pendingCallback.onComplete(map);
				} catch (Exception e) {
					e.printStackTrace();
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
					if (pendingCallback != null) pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
				}
			} else if ("online_pulsewave_bp".equals(action)) {
				try {
					// Same pattern as the pressure update, with the wave string passed through
					// unchanged and a flag for whether a pulse was detected.
					JsonObject object = JsonParser.parseString(message).getAsJsonObject();
					Map<String, Object> map = new HashMap();
					int pressure = object.get("pressure").getAsInt();
					String wave = object.get("wave").getAsString();
					boolean heartbeat = object.get("heartbeat").getAsBoolean(); // 是否有脉搏波
					map.put("pressure", pressure);
					map.put("heartbeat", heartbeat);
					map.put("wave", wave);
					map.put("action", "ONLINE_PULSEWAVE_BP");
					if (pendingCallback != null) pendingCallback.onComplete(map);
				} catch (Exception e) {
					e.printStackTrace();
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
					if (pendingCallback != null) pendingCallback.onError(ResultEnum.DATA_JSON_ERROR.code, ResultEnum.DATA_JSON_ERROR + ", " + e.getMessage());
				}
			} else if ("online_result_bp".equals(action)) {
				// Final live reading. Unlike the other live branches it has no try block, so a
				// malformed message throws out of this method.
				JsonObject object = JsonParser.parseString(message).getAsJsonObject();
				int heartRate = object.get("heartRate").getAsInt();
				int sys = object.get("sys").getAsInt();
				int dia = object.get("dia").getAsInt();
				String dataID = object.get("dataID").getAsString();
				boolean arrhythmia = object.get("arrhythmia").getAsBoolean();
				boolean hsd = object.get("hsd").getAsBoolean();

				SampleData sampleData = new SampleData();
				sampleData.deviceID = device.getId();
				sampleData.deviceModel = device.getModel();
				sampleData.deviceName = device.getName();
				sampleData.putData(DataType.DataKey.flash, Boolean.FALSE);
				sampleData.putData("dataID", dataID);
				sampleData.putData(BP5SConstant.DataKeys.sys, sys);
				sampleData.putData(BP5SConstant.DataKeys.dia, dia);
				sampleData.putData(DataType.DataKey.rssi, device.getRssi());
				sampleData.putData(DataType.DataKey.battery, getBatteryLevel());
				sampleData.putData(BP5SConstant.DataKeys.heartRate, heartRate);
				sampleData.putData(BP5SConstant.DataKeys.hsdValue, hsd);
				sampleData.putData(BP5SConstant.DataKeys.arrhythmia, arrhythmia);
				// Truncated to whole seconds, for example 12345 ms becomes 12000. time and
				// receiveTime both get this value.
				long time = System.currentTimeMillis() / 1000 * 1000;
				sampleData.setTime(time);
				sampleData.putData(DataType.DataKey.time, time);
				sampleData.putData(DataType.DataKey.receiveTime, time);
				sampleData.putData(DataType.DataKey.deviceInfo, DeviceInfoGsonUtils.toJson(device.getExtras()));
				// 入库
				DatabaseManager.postDataSaveEvent(new VitalData(sampleData));

				Map<String, Object> map = new HashMap();
				map.put("data", sampleData);
				map.put("action", "ONLINE_RESULT_BP");
				// notifyComplete takes the callback, which ends the measurement and frees the slot
				// for the next command.
				notifyComplete(map);
			} else if ("action_delete_all_memory_success".equals(action)) {
				VitalLog.d(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + message);
				completeWith(Bp5sDeviceMaster.this, null);
			} else if ("interrupted_bp".equals(action)) {
				// Reply to interruptMeasure; it completes whatever callback stopMeasure left
				// pending.
				VitalLog.d(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + message);
				completeWith(Bp5sDeviceMaster.this, null);
			} else if ("zoreing_bp".equals(action)) {
				VitalLog.d(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + message);
				Map<String, Object> map = new HashMap();
				map.put("data", null);
				map.put("action", "ZOREING_BP");
			} else if ("zoreover_bp".equals(action)) {
				VitalLog.d(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + message);
				Map<String, Object> map = new HashMap();
				map.put("data", null);
				map.put("action", "ZOREOVER_BP");
			}
		}
	};

	/**
	 * Set by disconnectDevice and connectWithListener before they disconnect, passed to
	 * onDisconnected on status 2, then reset. releaseConnection and a failed connect also reset
	 * it.
	 */
	public boolean forceDisconnect = false;

	/**
	 * The callback is taken before it is invoked, so it may start the next command from inside.
	 * For example, setMmHgUnit's onComplete calls refreshDeviceInfo, and readDeviceInfo succeeds
	 * only because the slot is already null.
	 */
	public final void notifyError(int code, String message) {
		Callback callback = takeCallback();
		if (callback != null) {
			callback.onError(code, message);
		}
	}

	public final void notifyComplete(Map<String, Object> data) {
		Callback callback = takeCallback();
		if (callback != null) {
			callback.onComplete(data);
		}
	}

	/**
	 * Returns the pending callback and empties the slot in one step, so each command result is
	 * delivered at most once.
	 */
	public final Callback takeCallback() {
		Callback callback = pendingCallback;
		pendingCallback = null;
		return callback;
	}

	/**
	 * The task-queue subscription is not stored; destroy ends it by completing the subject.
	 * Registering on the event bus here is matched by the unregister in destroy.
	 */
	public Bp5sDeviceMaster(Context context, DeviceHub deviceHub, Device device) {
		super(context, deviceHub, device);
		this.context = context;
		this.device = device;
		this.deviceHub = deviceHub;
		mainHandler = new Handler(Looper.getMainLooper());

		taskQueue.observeOn(Schedulers.io())
				.doOnError(e -> VitalLog.e(e))
				.subscribe(r -> {
					r.run();
				});

		EventBusHelper.register(this);
	}

	/**
	 * Returns -1 until a battery reply has filled deviceData. The cast expects the Integer that
	 * the battery_bp branch stores.
	 */
	public final int getBatteryLevel() {
		if (deviceData != null && deviceData.containsKey("battery")) {
			return (int) deviceData.get("battery");
		}

		return -1;
	}

	/**
	 * Copies function info into the device extras, renaming the short keys back to the device's
	 * names. Any other key, such as fwVersion, is stored as is. A copy error is only logged, and
	 * readiness is still signalled. If the command itself fails, the connection is released and
	 * connectListener gets the error.
	 */
	public final void readDeviceInfoAndSync() {
		readDeviceInfo(device, new Callback() {
			@Override
			public void onComplete(Map<String, Object> data) {
				try {
					for (Map.Entry<String, Object> e : data.entrySet()) {
						String key = e.getKey();
						Object value = e.getValue();
						if (key.equals("unitKPa")) {
							device.putExtraInfo("function_show_unit", value);
						} else if (key.equals("offlineMeasureFlag")) {
							device.putExtraInfo("function_measure_offline_open", value);
						} else if (key.equals("upAirMeasureFlag")) {
							device.putExtraInfo("upAirMeasureFlg", value);
						} else if (key.equals("maxHistoryCount")) {
							device.putExtraInfo("function_max_memory_capacity", value);
						} else {
							device.putExtraInfo(key, value);
						}
					}
				} catch (Exception e) {
					VitalLog.e(LOG_TAG, LogCommon.getPrefix(device, Bp5sDeviceMaster.this) + ", " + e.getMessage());
				}
				notifyDeviceReady(connectListener);
			}

			@Override
			public void onError(int code, String message) {
				VitalLog.w(LOG_TAG, LogCommon.getPrefix(device) + ", code = " + code + ", msg = " + message);
				releaseConnection();
				if (connectListener != null) {
					connectListener.onError(device, code, message);
				}
			}
		});
	}


	/**
	 * First setup step after binding. Success chains into the device-info read, and failure
	 * releases the connection just as that read's failure does.
	 */
	public final void setMmHgUnit() {
		setUnit(device, BP5SManager.UnitName.mmHg, new Callback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(Map<String, Object> data) {
				refreshDeviceInfo(Bp5sDeviceMaster.this);
			}

			@Override
			public void onError(int code, String message) {
				VitalLog.w(LOG_TAG, LogCommon.getPrefix(device) + ", code = " + code + ", msg = " + message);
				releaseConnection();
				if (connectListener != null) {
					connectListener.onError(device, code, message);
				}
			}
		});
	}

	public final void cancelBatteryPoll() {
		if (batteryPoll != null && !batteryPoll.isDisposed()) {
			batteryPoll.dispose();
		}
		batteryPoll = null;
	}

	/**
	 * A delta of zero or less only cancels the poll. startWith(0) makes the first read immediate;
	 * with 60000 ms, reads start at 0, 60 s, 120 s and so on. Each tick only issues
	 * readDeviceBattery and returns a source that completes at once. If another command is
	 * pending, that read is refused and the empty onError drops it, so the tick is skipped.
	 */
	public final void startBatteryPolling(long delta) {
		cancelBatteryPoll();
		if (delta <= 0) {
			return;
		}
		batteryPoll = Observable.interval(delta, TimeUnit.MILLISECONDS)
				.startWith(0L)
				.flatMap(new Function<Long, ObservableSource<?>>() {
					@Override
					public ObservableSource<?> apply(Long aLong) throws Exception {
						readDeviceBattery(device, new Callback() {
							@Override
							public void onComplete(Map<String, Object> data) {
								deviceData = data;
							}

							@Override
							public void onError(int code, String message) {
							}
						});

						return new ObservableSource<Object>() {
							@Override
							public void subscribe(Observer observer) {
								observer.onComplete();
							}
						};
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe();
	}

	/**
	 * The manager keys devices by MAC without separators, so "AA:BB" becomes "AABB".
	 */
	public final String stripColons(String bluettoothMac) {
		return bluettoothMac.replace(":", "");
	}

	/**
	 * Uses the device's own id rather than the address argument. The filter limits this client
	 * callback to this device, and only then is the control fetched and the unit setup started.
	 */
	public final void bindControl(String macAddress) {
		iHealthDevicesManager.getInstance().addCallbackFilterForAddress(callbackId, stripColons(device.getId()));
		control = iHealthDevicesManager.getInstance().getBp5sControl(stripColons(device.getId()));
		setMmHgUnit();
	}

	@Override
	public void readHistory(Device device, Callback callback, final boolean needDelete) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		callback.onStart();
		pendingCallback = new OfflineCountCallback(this, callback, needDelete);
		control.getOfflineDataNum();
	}

	@Override
	public void startMeasure(Device device, Callback callback) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		control.startMeasure();
	}

	@Override
	public void stopMeasure(Device device, Callback callback) {
		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		control.interruptMeasure();
	}

	@Override
	public void readDeviceBattery(Device device, Callback callback) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		control.getBattery();
	}

	@Override
	public void deleteAllHistoryData(Device device, Callback callback) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		control.deleteMemoryData();
	}

	@Override
	public void setUnit(Device device, BP5SManager.UnitName unitName, Callback callback) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		int unit = unitName.ordinal() == BP5SManager.UnitName.mmHg.ordinal() ? 0 : 1;
		control.setUnitDisplay(unit); // @param unit  0代表mmHg，1代表kPa
	}

	@Override
	public void setOfflineDetector(Device device, boolean isOn, Callback callback) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		int mode = isOn ? 1 : 0;
		control.setMode(mode);
	}

	@Override
	public void readDeviceInfo(Device device, Callback callback) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		control.getFunctionInfo();
	}

	@Override
	public void getOfflineDataNum(Device device, Callback callback) {
		if (pendingCallback != null) {
			callback.onStart();
			callback.onError(ResultEnum.OTHER_COMMAND_IS_PROCESSING.code, ResultEnum.OTHER_COMMAND_IS_PROCESSING.msg);
			return;
		}

		if (control == null) {
			callback.onStart();
			callback.onError(ResultEnum.BP5_SDK_NOT_Initialize.code, ResultEnum.BP5_SDK_NOT_Initialize.msg);
			return;
		}

		pendingCallback = callback;
		callback.onStart();
		control.getOfflineDataNum();  // 获取离线数据的个数
	}

	@Override
	public void releaseConnection() {
		if (device != null && StringUtils.isNotBlank(device.getId())) {
			if (control != null) {
				forceDisconnect = false;
				connectState = 0;
				iHealthDevicesManager.getInstance().unRegisterClientCallback(callbackId);
				control.disconnect();
			}
		}
	}

	@Override
	public long getLastTime() {
		return lastTime;
	}

	@Override
	public Map<String, Object> getDeviceData() {
		return deviceData;
	}

	@Override
	public void onConnecting(String macAddress) {
		connectState = 1;
		VitalLog.i(LogCommon.getPrefix(device, this) + ", " + "BluetoothConnectListener#onConnecting(" + macAddress + ")");
		if (connectListener != null) {
			connectListener.onConnecting(device);
		}
	}

	@Override
	public void onConnected(String macAddress) {
		connectState = 2;
		Device found = BleScanner.getInstance().findByAddress(macAddress);
		if (found != null) {
			updateDeviceInfo(found);
		}
		VitalLog.i(LogCommon.getPrefix(device, this) + ", " + "BluetoothConnectListener#onConnected(" + macAddress + ")");
		if (connectListener != null) {
			connectListener.onConnected(device);
		}
		bindControl(macAddress);
	}

	@Override
	public int getConnectState() {
		return connectState;
	}

	@Override
	public void onStart(String macAddress) {
		if (connectListener != null) {
			connectListener.onStart(device);
		}
	}

	@Override
	public void onError(String macAddress, int errorCode, String errorMsg) {
		connectState = 0;
		super.onError(macAddress, errorCode, errorMsg);
	}

	@Override
	public void onDisConnecting(String macAddress, boolean force) {
		connectState = 3;
		super.onDisConnecting(macAddress, force);
	}

	@Override
	public void onDisconnected(String macAddress, boolean force) {
		pendingCallback = null;
		if (connectState == 0) {
			return;
		}
		connectState = 0;
		super.onDisconnected(macAddress, force);
	}

	@Override
	public void destroy() {
		deviceReady = false;
		connectState = 3;
		if (taskQueue != null) {
			taskQueue.onComplete();
			taskQueue = null;
		}
		deviceHub.removeHandler(device);
		cancelBatteryPoll();
		clearDataListener();
		clearSampleDataListener();
		pendingCallback = null;
		if (EventBusHelper.getDefault().isRegistered(this)) {
			EventBusHelper.unregister(this);
		}
	}

	@Override
	public boolean isConnected() {
		return connectState == 2;
	}

	@Override
	public boolean isPaired() {
		return connectState == 1;
	}

	@Override
	public void connect(BleConnectOptions options, BluetoothConnectListener listener) {
		this.connectOptions = options;
		this.connectListener = listener;

		callbackId = iHealthDevicesManager.getInstance().registerClientCallback(deviceCallback);
		onStart(device.getId());
		onConnecting(device.getId());
		iHealthDevicesManager.getInstance().connectDevice("", device.getId().replace(":", ""), DeviceInfoUtils.getModel(device).toString());
	}

	@Override
	public void notifyDeviceReady(BluetoothConnectListener bleConnectListener) {
		super.notifyDeviceReady(bleConnectListener);
		startBatteryPolling(60 * 1000);
	}

	@Override
	public void disconnectDevice() {
		if (device != null && StringUtils.isNotBlank(device.getId())) {
			if (control != null) {
				forceDisconnect = true;
				connectState = 3;
				control.disconnect();
			}
		}
	}

	@Override
	public void autoConnect(Device device, BleConnectOptions options) {
		if (options.isAutoConnect()) {
			super.autoConnect(device, options);
		}
	}

	@Override
	public void attachDevice(Device device) {
		super.attachDevice(device);
	}

	@Override
	public void connectWithListener(final BluetoothConnectListener bleConnectListener) {
		if (device != null && StringUtils.isNotBlank(device.getId())) {
			if (control != null) {
				forceDisconnect = true;
				connectState = 3;
				control.disconnect();
			}
		}
	}

}

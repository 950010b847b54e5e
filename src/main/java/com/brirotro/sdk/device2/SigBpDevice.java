/*
 * Drives a Bluetooth LE blood pressure cuff through a chained connection sequence and turns each
 * blood pressure indication into a stored and broadcast sample. After connect, device information
 * is read, then the battery, then the current time. The first successful time read marks the
 * device ready, starts a 60-second battery poll, reads the battery again and, if the measurement
 * characteristic exists, enables its indications. parseBloodPressure decodes each indication,
 * using flag bits to decide which optional fields follow. The latest battery level is shared
 * through batteryData and the device's extra info, and goes into every sample.
 */
package com.brirotro.sdk.device2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.ble.connect.request.IndicateRequest;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.sig.SigDataManager;
import com.brirotro.sdk.device.sig.bp.BleSigBPConstants;
import com.brirotro.sdk.device.sig.bp.command.ReadDeviceInfo;
import com.brirotro.sdk.device.sig.glucose.command.ReadBatteryInfo;
import com.brirotro.sdk.device.sig.glucose.command.ReadCurrentTime;
import com.brirotro.sdk.device.sig.uuid.BatteryService;
import com.brirotro.sdk.device.sig.uuid.CurrentTimeService;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.DeviceInfoGsonUtils;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.utils.RxTimer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.common.callback.DateTimeDataCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Each step of the connection chain is started from the callback of the previous asynchronous
 * read, so the order comes from nesting. The static trigger and check helpers only forward to the
 * matching instance method.
 */
public class SigBpDevice extends DeviceConnection {

  public final static String TAG = "DeviceMaster_BLE_SIG_BP";
  /**
   * Together with the measurement UUID, used by discoverBpCharacteristic and enableIndications to
   * find and subscribe to the measurement characteristic.
   */
  public static final UUID BLOOD_PRESSURE_SERVICE_UUID = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
  public static final UUID BLOOD_PRESSURE_MEASUREMENT_UUID = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");
  public static final UUID INTERMEDIATE_CUFF_PRESSURE_UUID = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");

  public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
  /**
   * Set by discoverBpCharacteristic; if a later call does not find the service, the field keeps
   * its earlier value.
   */
  public BluetoothGattCharacteristic bpCharacteristic;
  public RxTimer rxTimer = new RxTimer();
  /**
   * Identifies the current battery polling interval, so it can be cancelled before a new one
   * starts or on destroy.
   */
  public long timerId;
  /**
   * Replaced, not mutated, by storeBatteryLevel. It stays null until the first level is stored, so
   * newDataMap and listeners may receive null.
   */
  public Map<String, Object> batteryData;

  public SigBpDevice(Context context, DeviceHub deviceHub, Device device) {
    super(context, deviceHub, device);
  }

  /**
   * Returns the last stored battery map, or null before any level has been stored.
   */
  @Override public Map<String, Object> newDataMap() {
    return batteryData;
  }

  /**
   * Starts the chain. A device-info failure releases the connection and reports the error to the
   * listener. On success the values are copied into extras under this SDK's own keys, for example
   * serialNumber becomes sn, before the battery read starts.
   */
  @Override public void connectDevice2(final BluetoothConnectListener connectListener, BleConnectOptions options) {
    new ReadDeviceInfo(device, new Callback() {
      @Override public void onComplete(Map<String, Object> data) {
        // modelNumber is read back in parseBloodPressure as the sample's productType.
        device.putExtraInfo("modelNumber", data.get("modelNumber"));
        device.putExtraInfo("systemId", data.get("systemId"));
        device.putExtraInfo("sn", data.get("serialNumber"));
        device.putExtraInfo("fwVersion", data.get("firmwareVersion"));
        device.putExtraInfo("hwVersion", data.get("hardwareVersion"));
        device.putExtraInfo("softwareVersion", data.get("softwareVersion"));
        device.putExtraInfo("manufacturer", data.get("manufacture"));

        triggerBatteryRead(SigBpDevice.this);
      }

      @Override public void onError(int errorCode, String errorMsg) {
        releaseConnection();
        if (connectListener != null) {
          connectListener.onError(device, errorCode, errorMsg);
        }
      }
    }).execute();
  }

  /**
   * Looks up the service on the GATT that BleController holds for this device id. Returns true
   * only when the measurement characteristic is known.
   */
  public final boolean discoverBpCharacteristic(Device device) {
    BluetoothGattService hasSystemIdService = BleController.getInstance().getBluetoothGatt(device.getId()).getService(BLOOD_PRESSURE_SERVICE_UUID);
    if (hasSystemIdService != null) {
      bpCharacteristic = hasSystemIdService.getCharacteristic(BLOOD_PRESSURE_MEASUREMENT_UUID);
    }
    return bpCharacteristic != null;
  }

  public void readCurrentTime(Callback callback) {
    new ReadCurrentTime(device, callback).execute();
  }

  public void readDeviceInfo(Callback callback) {
    new ReadDeviceInfo(device, callback).execute();
  }

  /**
   * Handles only battery level notifications. The payload must be exactly one byte, read as
   * unsigned, and lie in 0..100; anything else is dropped without notice. Example: byte 0x4B reads
   * as 75, which is stored and passed to onBatteryChange.
   */
  @Override public void handleBytes(Device device, BluetoothGattCharacteristic characteristic, byte[] bytes) {
    if (characteristic.getUuid().equals(BatteryService.Characteristics.batteryLevel.getUUID())) {
      Data data2 = new Data(bytes);
      if (data2.size() == 1) {
        int batteryLevel = data2.getIntValue(Data.FORMAT_UINT8, 0);
        if (batteryLevel >= 0 && batteryLevel <= 100) {
          storeBatteryLevel(batteryLevel);
          if (dataReceiveListener != null) {
            dataReceiveListener.onBatteryChange(this.device, batteryData);
          }
        }
      }
    }
  }

  /**
   * Builds a new one-entry map on each call, so maps already handed to listeners keep their old
   * value. The level is also mirrored into the device extras.
   */
  public final void storeBatteryLevel(int batteryLevel) {
    Map<String, Object> size = new HashMap<>();
    size.put("batteryLevel", batteryLevel);
    batteryData = size;
    device.putExtraInfo("batteryLevel", batteryLevel);
  }

  public void readBatteryInfo(Callback callback) {
    new ReadBatteryInfo(device, callback).execute();
  }

  /**
   * The data listener is registered before indications are opened, so it is in place before any
   * indication can arrive. Once indications are open, the battery read runs the chain again.
   * Because the device is already ready, that second pass only refreshes lastTime and
   * lastRetryTime.
   */
  public final void enableIndications() {
    BleController.getInstance().addDataListener(device.getId(), new BleController.CharacteristicChangedCallback() {
      @Override public void onCharacteristicChanged(CharacteristicChangedEvent event) {
        // 7 bytes (flags plus three SFLOAT pressures) is the shortest frame this parser accepts.
        // Shorter indications are dropped silently. The optional fields are read only when their
        // flag bits are set, so their offsets depend on the flags.
        if (event != null && event.data != null && event.data.length >= 7) {
          parseBloodPressure(event.data);
        }
      }
    });

    BleController.getInstance().openIndicate(device.getId(), BLOOD_PRESSURE_SERVICE_UUID, BLOOD_PRESSURE_MEASUREMENT_UUID, new IndicateRequest.IndicateListener() {
      @Override public void onComplete() {
        triggerBatteryRead(SigBpDevice.this);
      }
    }, true);
  }

  /**
   * Decodes a Blood Pressure Measurement frame, reading fields in order from offset 1 and
   * advancing the offset by each field's size. Example: flags 0x06 mean mmHg with timestamp and
   * pulse present. Systolic, diastolic and mean are at offsets 1, 3 and 5, the timestamp fills 7
   * to 13 and the pulse fills 14 and 15, so the frame is 16 bytes.
   */
  public void parseBloodPressure(byte[] data) {
    final StringBuilder stringBuilder = new StringBuilder();

    final Data data2 = new Data(data);
    final int flags = data2.getIntValue(Data.FORMAT_UINT8, 0);

    // unit is mmHg or kPa
    final int unit = flags & 0x1;
    // Bits 1 to 4 decide which optional fields are present. Higher bits are ignored.
    final boolean timestampPresentFlag = (flags & 0x2) > 0;
    final boolean pulseRatePresentFlag = (flags & 0x4) > 0;
    final boolean userIdPresentFlag = (flags & 0x8) > 0;
    final boolean measurementStatusPresentFlag = (flags & 0x10) > 0;

    int offset = 1;

    final float systolic = data2.getFloatValue(Data.FORMAT_SFLOAT, offset);
    offset += 2;

    final float diastolic = data2.getFloatValue(Data.FORMAT_SFLOAT, offset);
    offset += 2;

    final float meanArterialPressure = data2.getFloatValue(Data.FORMAT_SFLOAT, offset);
    offset += 2;

    // The unit string keeps its leading space and is stored in the sample that way.
    final String unitString = unit == 0 ? " mmHg" : " kPa";

    stringBuilder.append("Systolic: ").append(systolic).append(unitString).append("\nDiastolic: ").append(diastolic)
        .append(unitString).append("\nMean AP: ").append(meanArterialPressure).append(unitString);

    // Captured once, so the invalid-timestamp fallback, the flash test and receiveTime all use the
    // same value.
    final long currentTimeMillis = System.currentTimeMillis();
    long time;
    if (timestampPresentFlag) {
      final Calendar calendar = DateTimeDataCallback.readDateTime(data2, offset);
      time = calendar.getTime().getTime();
      // A timestamp replaced here equals the receive time, so the flash test below yields false
      // for it.
      if (time < 21312000000L) {
        // timestamps below this threshold are treated as invalid; use the receive time
        time = currentTimeMillis;
      }
      String.format(Locale.US, "%1$te %1$tb %1$tY, %1$tH:%1$tM:%1$tS", calendar);
      stringBuilder.append("\nTimestamp: ").append(time);
      // The date-time field is 7 bytes: a two-byte year, then month, day, hours, minutes and
      // seconds at one byte each.
      offset += 7;
    } else {
      // -1 marks a missing timestamp. It becomes the sample time and forces flash to true.
      time = -1;
    }

    // Stays -1 when no pulse field is present, and that value is stored as heartRate.
    float pulseRate = -1;
    if (pulseRatePresentFlag) {
      pulseRate = data2.getFloatValue(Data.FORMAT_SFLOAT, offset);
      // These comparisons only log. The value is stored as heartRate whatever it is.
      if (pulseRate == 0x07FF) {
        VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pulseRate = 0x07FF, NaN");
      } else if (pulseRate == 0x0800) {
        VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pulseRate = 0x0800, NRes");
      } else if (pulseRate == 0x07FE) {
        VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pulseRate = 0x07FE, + infinity");
      } else if (pulseRate == 0x0802) {
        VitalLog.w(TAG, LogCommon.getPrefix(device) + ", #onError: pulseRate = 0x802, - infinity");
      }
      offset += 2;
      stringBuilder.append("\nPulse: ").append(pulseRate).append(" bpm");
    }

    // An absent user id is written as 0, the same value as a present id of 0.
    int userId = 0;
    if (userIdPresentFlag) {
      userId = data2.getIntValue(Data.FORMAT_UINT8, offset);
      offset += 1;
      stringBuilder.append("\nUser ID: ").append(userId);
    }

    // The status bits only become log text; none of them reach the sample.
    if (measurementStatusPresentFlag) {
      final int status = data2.getIntValue(Data.FORMAT_UINT16, offset);
      offset += 2;

      if ((status & 0x1) > 0) {
        stringBuilder.append("\nBody movement detected");
      }
      if ((status & 0x2) > 0) {
        stringBuilder.append("\nCuff too lose");
      }
      if ((status & 0x4) > 0) {
        stringBuilder.append("\nIrregular pulse detected");
      }
      // Bits 3 and 4 form a two-bit range field. 0 adds nothing, 0x8 means above the limit, 0x10
      // below it, and 0x18 is reserved.
      final int range = status & 0x18;
      if (range == 0x8) {
        stringBuilder.append("\nPulse rate exceeds upper limit");
      }
      if (range == 0x10) {
        stringBuilder.append("\nPulse rate is less than lower limit");
      }
      if (range == 0x18) {
        stringBuilder.append("\nPulse rate range: Reserved for future use ");
      }
      if ((status & 0x20) > 0) {
        stringBuilder.append("\nImproper measurement position");
      }
    }

    VitalLog.i(LogCommon.getPrefix(device, this) + ", " + stringBuilder.toString());

    SampleData sampleData = new SampleData();
    sampleData.deviceID = device.getId();
    sampleData.deviceModel = DeviceModel.BleSig_BP;
    sampleData.deviceName = device.getName();
    // flash is true when there is no timestamp or when the timestamp is more than 60 s before
    // receipt. Example: received at 1,000,000 ms with timestamp 930,000 gives 990,000, which is
    // less, so true. A timestamp of 950,000 gives 1,010,000, so false.
    if (time == -1 || (time + 60 * 1000) < currentTimeMillis) {
      sampleData.putData(DataType.DataKey.flash, true);
    } else {
      sampleData.putData(DataType.DataKey.flash, false);
    }
    if (userIdPresentFlag) {
      sampleData.putData(BleSigBPConstants.DataKeys.userId, userId);
    } else {
      sampleData.putData(BleSigBPConstants.DataKeys.userId, 0);
    }
    // Uses the modelNumber extra stored during connectDevice2.
    sampleData.putData(BleSigBPConstants.DataKeys.productType, device.getExtraInfo("modelNumber"));
    sampleData.putData(BleSigBPConstants.DataKeys.unit, unitString);
    // Mean arterial pressure appears only in the log text, not in the sample.
    sampleData.putData(BleSigBPConstants.DataKeys.sys, systolic);
    sampleData.putData(BleSigBPConstants.DataKeys.dia, diastolic);
    sampleData.putData(DataType.DataKey.rssi, device.getRssi());
    // battery is -1 until storeBatteryLevel has run. readBatteryLevel writes only to extras, not
    // to batteryData.
    if (batteryData != null && batteryData.get("batteryLevel") != null) {
      sampleData.putData(DataType.DataKey.battery, batteryData.get("batteryLevel"));
    } else {
      sampleData.putData(DataType.DataKey.battery, -1);
    }
    sampleData.putData(BleSigBPConstants.DataKeys.heartRate, pulseRate);
    sampleData.putData(DataType.DataKey.deviceInfo, DeviceInfoGsonUtils.toJson(device.getExtras()));

    sampleData.setTime(time);
    sampleData.deviceSN = TextUtils.isEmpty(device.getSn()) ? "N/A" : device.getSn();
    sampleData.putData(DataType.DataKey.time, time);
    sampleData.putData(DataType.DataKey.receiveTime, currentTimeMillis);
    // The sample is delivered three ways: to the database as a save event, and, wrapped in a map
    // under "data", to SigDataManager and to the listener when one is set.
    VitalData vitalData = new VitalData(sampleData);
    DatabaseManager.postDataSaveEvent(vitalData);
    Map<String, Object> data3 = new HashMap<>();
    data3.put("data", sampleData);
    VitalLog.v(TAG, LogCommon.getPrefix(device, this) + ", " + GSON.toJson(data3));
    SigDataManager.getInstance().notifySigBPData(data3);
    if (dataReceiveListener != null) {
      dataReceiveListener.onReceiveData(device, data3);
    }
  }

  /**
   * Every ready notification restarts the poll. startBatteryPolling cancels any earlier interval
   * first, so intervals do not stack.
   */
  @Override public void notifyDeviceReady(BluetoothConnectListener connectListener) {
    super.notifyDeviceReady(connectListener);
    startBatteryPolling();
  }

  /**
   * Both outcomes go on to the time read, so a battery failure does not stop the chain. The level
   * goes only into device extras and triggers no listener call.
   */
  public final void readBatteryLevel() {
    new ReadBatteryInfo(device, new Callback() {
      @Override public void onComplete(Map<String, Object> data) {
        int batterLevel = (int) data.get(BatteryService.Characteristics.batteryLevel.name());
        device.putExtraInfo("batteryLevel", batterLevel);
        triggerTimeSync(SigBpDevice.this);
      }

      @Override public void onError(int errorCode, String errorMsg) {
        triggerTimeSync(SigBpDevice.this);
      }
    }).execute();
  }

  public static void triggerBatteryRead(SigBpDevice sigBpDevice) {
    sigBpDevice.readBatteryLevel();
  }

  /**
   * Only a successful time read while the device is not yet ready finishes the connection. It
   * sends the ready notification, reads the battery, then checks the characteristic. After a
   * time-read error the device is still marked ready, but that path never enables indications.
   */
  public final void readCurrentTimeAndBattery() {
    new ReadCurrentTime(device, new Callback() {
      @Override public void onComplete(Map<String, Object> data) {
        // Updated on every successful read, whether or not the device is already ready.
        lastTime = (long) data.get(CurrentTimeService.Characteristics.currentTime.name());
        lastRetryTime = System.currentTimeMillis();
        if (!isDeviceReady()) {
          notifyDeviceReady(connectListener);
          readBatteryInfo(new Callback() {
            @Override public void onComplete(Map<String, Object> data) {
              int battery = (int) data.get(BatteryService.Characteristics.batteryLevel.name());
              applyBatteryLevel(SigBpDevice.this, battery);

              if (dataReceiveListener != null) {
                dataReceiveListener.onBatteryChange(device, batteryData);
              }
              // If the measurement characteristic is missing, the connection is released and the
              // connect listener gets error 3108.
              boolean result = checkBpCharacteristic(SigBpDevice.this, device);
              if (result) {
                triggerIndications(SigBpDevice.this);
              } else {
                releaseConnection();
                if (connectListener != null) {
                  connectListener.onError(device, 3108, "required service not supported");
                }
              }
            }
          });
        }
      }

      @Override public void onError(int errorCode, String errorMsg) {
        if (!isDeviceReady()) {
          notifyDeviceReady(connectListener);
        }
      }
    }).execute();
  }

  public static void triggerBatteryRefresh(SigBpDevice sigBpDevice) {
    sigBpDevice.refreshBatteryLevel();
  }

  /**
   * Called by the poll every 60 s. Unlike readBatteryLevel, it updates batteryData and notifies
   * the listener.
   */
  public final void refreshBatteryLevel() {
    readBatteryInfo(new Callback() {
      @Override public void onComplete(Map<String, Object> data) {
        int battery = (int) data.get(BatteryService.Characteristics.batteryLevel.name());
        applyBatteryLevel(SigBpDevice.this, battery);
        if (dataReceiveListener != null) {
          dataReceiveListener.onBatteryChange(device, batteryData);
        }
      }
    });
  }

  public static void triggerTimeSync(SigBpDevice sigBpDevice) {
    sigBpDevice.readCurrentTimeAndBattery();
  }

  public static void triggerIndications(SigBpDevice sigBpDevice) {
    sigBpDevice.enableIndications();
  }

  public static boolean checkBpCharacteristic(SigBpDevice sigBpDevice, Device device) {
    return sigBpDevice.discoverBpCharacteristic(device);
  }

  public void startBatteryPolling() {
    // Cancelling first keeps a single live interval when polling is started more than once.
    rxTimer.cancel(timerId);
    // Period is 60 * 1000 ms, that is 60 s. The tick number is not used.
    timerId = rxTimer.interval(60 * 1000, new RxTimer.RxAction() {
      @Override public void action(long number) {
        triggerBatteryRefresh(SigBpDevice.this);
      }
    });
  }

  /**
   * Cancels the interval saved in timerId. The id itself is left as it is.
   */
  public void stopBatteryPolling() {
    rxTimer.cancel(timerId);
  }

  /**
   * Forwards each callback to dataReceiveListener only when it is set; otherwise the event is
   * dropped.
   */
  public DataReceiveListener dataReceiveListener2 = new DataReceiveListener() {
    @Override public void onBatteryChange(Device device, Map<String, Object> batteryData) {
      if (dataReceiveListener != null) {
        dataReceiveListener.onBatteryChange(device, batteryData);
      }
    }

    @Override public void onReceiveData(Device device, Map<String, Object> data) {
      if (dataReceiveListener != null) {
        dataReceiveListener.onReceiveData(device, data);
      }
    }

    @Override public void onDeviceInfoUpdate(Device device, Map<String, Object> deviceInfo) {
      if (dataReceiveListener != null) {
        dataReceiveListener.onDeviceInfoUpdate(device, deviceInfo);
      }
    }

    @Override public void onFlashUploadFinish(Device device) {
      if (dataReceiveListener != null) {
        dataReceiveListener.onFlashUploadFinish(device);
      }
    }

    @Override public void onFlashStatusChange(Device device, int restBlockSize) {
      if (dataReceiveListener != null) {
        dataReceiveListener.onFlashStatusChange(device, restBlockSize);
      }
    }

    @Override public void onLeadStatusChange(Device device, boolean leadOn) {
      if (dataReceiveListener != null) {
        dataReceiveListener.onLeadStatusChange(device, leadOn);
      }
    }
  };

  /**
   * Polling stops before the base teardown, so no later tick starts a battery read.
   */
  @Override public void destroy() {
    stopBatteryPolling();
    super.destroy();
  }


  /**
   * Forwards to storeBatteryLevel, which replaces batteryData and updates the extras.
   */
  public static void applyBatteryLevel(SigBpDevice sigBpDevice, int battery) {
    sigBpDevice.storeBatteryLevel(battery);
  }
}

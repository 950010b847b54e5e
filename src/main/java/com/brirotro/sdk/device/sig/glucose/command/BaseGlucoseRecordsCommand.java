/*
 * Parses Glucose Measurement and Glucose Measurement Context notifications for one device, gathers
 * them by sequence number, and on completion turns them into saved and reported samples.
 * Subclasses only supply the Record Access Control Point request bytes through getRequestData.
 * onCharacteristicChanged routes each notification: measurements create an entry in records,
 * contexts attach to an entry already there, and RACP responses go to onRACPDataReceived.
 * onComplete then sorts the records, builds one SampleData per record, posts them to the database
 * and the callback, and stores the highest sequence number so a later request can ask only for
 * newer records.
 */
package com.brirotro.sdk.device.sig.glucose.command;

import com.google.gson.internal.LinkedTreeMap;
import com.brirotro.no.nordicsemi.android.nrftoolbox.gls.GlucoseRecord;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.sig.glucose.BleSigGlucoseConstants;
import com.brirotro.sdk.device.sig.racp.AbsBleSigCommand;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.GlucoseHandler;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.DeviceInfoGsonUtils;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.utils.MapUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.common.callback.DateTimeDataCallback;
import no.nordicsemi.android.ble.common.profile.glucose.GlucoseMeasurementCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class BaseGlucoseRecordsCommand extends AbsBleSigCommand {
    public static String TAG = "BaseRecordsCommand";
    /**
     * Scale factor attached to every sample; glucose values are stored as integers multiplied by
     * this, so 5.5 mmol/L is carried as 550.
     */
    public static final int magnification = 100;

    /**
     * Records of the current transfer keyed by sequence number; a measurement whose sequence
     * number is already present replaces the earlier record together with any context it had, and
     * a context can only attach to a key already here.
     */
    public Map<Integer, GlucoseRecord> records = new LinkedTreeMap<>();

    /**
     * Handler for the same device from DeviceHub, used in onComplete to read the battery level
     * from its status map.
     */
    public GlucoseHandler glucoseMaster;

    public BaseGlucoseRecordsCommand(Device device, UUID serviceUUID, UUID charaUUID, Callback callback) {
        super(device, serviceUUID, charaUUID, callback);
        glucoseMaster = (GlucoseHandler) DeviceHub.getInstance().getOrCreateHandler(device);
    }

    /**
     * Medication unit codes for context.medicationUnit: UNIT_mg when the context flag says
     * kilograms or when no medication field is present, UNIT_ml when it says liters.
     */
    public int UNIT_mg = 0;
    public int UNIT_ml = 1;

    /**
     * Per-device storage key, so each device keeps its own highest sequence number.
     */
    private static String getKey(Device device) {
        return device.getId() + "_BleSig_Glucose_" + "_sequenceNumber";
    }

    /**
     * Returns -1 when nothing has been stored for this device yet.
     */
    public static int getLatestSequenceNumber(Device device) {
        return VivaLINKMMKV.defaultMMKV().getInt(getKey(device), -1);
    }

    /**
     * Only moves the stored value upward: saving 40 after 42 leaves 42, so a smaller or repeated
     * number never rewinds the next GetNewRecords request.
     */
    public static void putLatestSequenceNumber(Device device, int latestSequenceNumber) {
        int saved = getLatestSequenceNumber(device);
        if (latestSequenceNumber > saved) {
            VivaLINKMMKV.defaultMMKV().putInt(getKey(device), latestSequenceNumber);
        }
    }

    @Subscribe
    public void onCharacteristicChanged(CharacteristicChangedEvent event) {
        // The event bus delivers events for every device; packets whose device address differs
        // from this command's device id are ignored.
        if (!event.device.getAddress().equals(device.getId())) {
            return;
        }
        Data data = new Data(event.data);
        // Dispatch by characteristic UUID; notifications from any other characteristic are
        // ignored.
        if (event.characteristic.getUuid().equals(GlucoseHandler.racpUuid)) {
            onRACPDataReceived(data);
        } else if (event.characteristic.getUuid().equals(GlucoseHandler.measurementUuid)) {
            onGlucoseMeasureDataReceived(data);
        } else if (event.characteristic.getUuid().equals(GlucoseHandler.contextUuid)) {
            onGlucoseMeasureContextDataReceived(data);
        }
    }

    /**
     * See Glucose Measurement Context characteristic in Bluetooth GATT specification for details.
     *
     * @param data context data
     */
    private void onGlucoseMeasureContextDataReceived(final Data data) {
        // Validate minimum length
        if (data.size() < 3) {
            onError(3110, "data length < 3, data = " + data);
            return;
        }

        // Read flags
        final int flags = data.getIntValue(Data.FORMAT_UINT8, 0);
        // Bits 0x01, 0x02, 0x04, 0x08, 0x10 and 0x40 each add an optional field, read below in
        // that bit order; 0x20 only picks the medication unit and adds no bytes.
        final boolean carbohydratePresent = (flags & 0x01) != 0;
        final boolean mealPresent = (flags & 0x02) != 0;
        final boolean testerHealthPresent = (flags & 0x04) != 0;
        final boolean exercisePresent = (flags & 0x08) != 0;
        final boolean medicationPresent = (flags & 0x10) != 0;
        final boolean medicationUnitLiter = (flags & 0x20) != 0; // false = kilograms, true = liters
        final boolean HbA1cPresent = (flags & 0x40) != 0;
        final boolean extendedFlagsPresent = (flags & 0x80) != 0;

        // Validate data length
        int expectedLength = 1 /* flags */ + 2 /* sequence number */ + (extendedFlagsPresent ? 1 : 0);
        // For flags 0x03 (carbohydrate and meal) the packet must hold at least 1 + 2 + 3 + 1 = 7
        // bytes; a shorter one is reported with code 3110 and dropped before any field is read.
        if (carbohydratePresent) expectedLength += 3;
        if (mealPresent) expectedLength += 1;
        if (testerHealthPresent) expectedLength += 1;
        if (exercisePresent) expectedLength += 3;
        if (medicationPresent) expectedLength += 3;
        if (HbA1cPresent) expectedLength += 2;
        if (data.size() < expectedLength) {
            onError(3110, "data = " + data.toString());
            return;
        }

        // Sequence number is mandatory, extended flags are skipped when present
        final int sequenceNumber = data.getIntValue(Data.FORMAT_UINT16_LE, 1);
        // Optional fields start right after the sequence number, or one byte later when the
        // extended flags byte is present, which is skipped rather than parsed; each block below
        // advances offset by its size so the next field lands correctly.
        int offset = extendedFlagsPresent ? 4 : 3;

        // Optional fields
        Carbohydrate carbohydrate = null;
        Float carbohydrateValue = null;
        Meal meal = null;
        Tester tester = null;
        Health health = null;
        Integer exerciseDuration = null;
        Integer exerciseIntensity = null;
        Medication medication = null;
        Float medicationValue = null;
        Integer medicationUnit = null;
        Float HbA1c = null;

        if (carbohydratePresent) {
            // Carbohydrate is one ID byte followed by a 2-byte SFLOAT quantity.
            carbohydrate = Carbohydrate.from(data.getIntValue(Data.FORMAT_UINT8, offset));
            carbohydrateValue = data.getFloatValue(Data.FORMAT_SFLOAT, offset + 1);
            offset += 3;
        }
        if (mealPresent) {
            meal = Meal.from(data.getIntValue(Data.FORMAT_UINT8, offset));
            offset += 1;
        }
        if (testerHealthPresent) {
            // Tester is the low nibble and health the high nibble: 0x51 gives tester 1 (SELF) and
            // health 5 (NO_HEALTH_ISSUES).
            final int testerHealth = data.getIntValue(Data.FORMAT_UINT8, offset);
            tester = Tester.from(testerHealth & 0x0F);
            health = Health.from(testerHealth >> 4);
            offset += 1;
        }
        if (exercisePresent) {
            // Duration is a little-endian uint16 and intensity the byte after it.
            exerciseDuration = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            exerciseIntensity = data.getIntValue(Data.FORMAT_UINT8, offset + 2);
            offset += 3;
        }
        if (medicationPresent) {
            medication = Medication.from(data.getIntValue(Data.FORMAT_UINT8, offset));
            medicationValue = data.getFloatValue(Data.FORMAT_SFLOAT, offset + 1);
            medicationUnit = medicationUnitLiter ? UNIT_ml : UNIT_mg;
            offset += 3;
        }
        if (HbA1cPresent) {
            HbA1c = data.getFloatValue(Data.FORMAT_SFLOAT, offset);
        }

        // The context is matched to a measurement already received with the same sequence number;
        // a context that arrives before its measurement, or without any measurement, is logged and
        // dropped.
        final GlucoseRecord record = records.get(sequenceNumber);
        if (record == null) {
            VitalLog.w(TAG, "Context information with unknown sequence number: " + sequenceNumber);
            return;
        }
        // A new context replaces any earlier one on the record. Enum values are bytes, so & 0xFF
        // turns them back into 0 to 255; absent fields stay null except medicationUnit, which
        // falls back to UNIT_mg, and HbA1c, which falls back to 0.
        GlucoseRecord.MeasurementContext context = new GlucoseRecord.MeasurementContext();
        record.context = context;
        context.carbohydrateId = carbohydrate != null ? carbohydrate.value & 0xFF : null;
        context.carbohydrateQuantity = carbohydrateValue == null ? null : carbohydrateValue;
        context.meal = meal != null ? meal.value & 0xFF : null;
        context.tester = tester != null ? tester.value & 0xFF : null;
        context.health = health != null ? health.value & 0xFF : null;
        context.exerciseDuration = exerciseDuration == null ? null : exerciseDuration;
        context.exerciseIntensity = exerciseIntensity == null ? null : exerciseIntensity;
        context.medicationId = medication != null ? medication.value & 0xFF : null;
        context.medicationQuantity = medicationValue == null ? null : medicationValue;
        context.medicationUnit = medicationUnit != null ? medicationUnit : UNIT_mg;
        context.HbA1c = HbA1c != null ? HbA1c : 0;
    }

    /**
     * See Glucose Measurement characteristic in Bluetooth GATT specification for details.
     *
     * @param data measurement data
     */
    private void onGlucoseMeasureDataReceived(final Data data) {
        // Validate minimum length
        if (data.size() < 10) {
            onError(3110, "data length < 10, data = " + data);
            return;
        }

        // Read flags
        final int flags = data.getIntValue(Data.FORMAT_UINT8, 0);
        // Bits 0x01, 0x02 and 0x08 each add an optional field, read below in that order; 0x04 only
        // picks the concentration unit.
        final boolean timeOffsetPresent = (flags & 0x01) != 0;
        final boolean typeAndLocationPresent = (flags & 0x02) != 0;
        final boolean concentrationUnitMolL = (flags & 0x04) != 0; // 0 = kg/l, 1 = mol/l
        final boolean sensorStatusAnnunciationPresent = (flags & 0x08) != 0;

        // Validate data length
        int expectedLength = 10;
        if (timeOffsetPresent) expectedLength += 2;
        if (typeAndLocationPresent) expectedLength += 3;
        if (sensorStatusAnnunciationPresent) expectedLength += 2;
        if (data.size() < expectedLength) {
            onError(3110, "data = " + data);
            return;
        }

        // Sequence number and base time are mandatory
        final int sequenceNumber = data.getIntValue(Data.FORMAT_UINT16_LE, 1);
        // When readDateTime returns null the packet is reported with code 3110 and dropped, so no
        // record is created for that sequence number.
        final Calendar baseTime = DateTimeDataCallback.readDateTime(data, 3);
        if (baseTime == null) {
            onError(3110, "baseTime = null, data = " + data);
            return;
        }
        int offset = 10;

        // Optional fields
        Float glucoseConcentration = null;
        Integer unit = null;
        Integer type = null;
        Integer sampleLocation = null;
        GlucoseMeasurementCallback.GlucoseStatus status = null;
        if (timeOffsetPresent) {
            // The time offset is a signed count of minutes added to the base time, so -60 moves
            // the record one hour earlier.
            baseTime.add(Calendar.MINUTE, data.getIntValue(Data.FORMAT_SINT16_LE, offset));
            offset += 2;
        }
        if (typeAndLocationPresent) {
            glucoseConcentration = data.getFloatValue(Data.FORMAT_SFLOAT, offset);
            final int typeAndLocation = data.getIntValue(Data.FORMAT_UINT8, offset + 2);
            type = typeAndLocation & 0x0F;
            sampleLocation = typeAndLocation >> 4;
            offset += 3;

            // Unit is only set when a concentration is present: 1 for mol/L, 0 for kg/L; without a
            // concentration it defaults to 0 below.
            unit = concentrationUnitMolL ? 1 : 0;
        }
        if (sensorStatusAnnunciationPresent) {
            // Sensor status is the little-endian uint16 that follows; its raw value goes to
            // record.status, or 0 when absent.
            status = new GlucoseMeasurementCallback.GlucoseStatus(data.getIntValue(Data.FORMAT_UINT16_LE, offset));
        }
        final GlucoseRecord record = new GlucoseRecord();
        record.sequenceNumber = sequenceNumber;
        record.time = baseTime;
        // A missing, NaN or infinite concentration is stored as -1, which onComplete then passes on
        // as -1 without scaling.
        if (glucoseConcentration == null || glucoseConcentration.floatValue() == Float.POSITIVE_INFINITY ||
                glucoseConcentration.floatValue() == Float.NEGATIVE_INFINITY || glucoseConcentration.isNaN()) {
            VitalLog.w(LogCommon.getPrefix(device) + ", invalid glucose concentration: " + glucoseConcentration);
            glucoseConcentration = -1f;
        }
        record.glucoseConcentration = glucoseConcentration;
        record.unit = unit != null ? unit : 0;
        record.type = type != null ? type : 0;
        record.sampleLocation = sampleLocation != null ? sampleLocation : 0;
        record.status = status != null ? status.value : 0;

        records.put(record.sequenceNumber, record);
    }

    /**
     * Converts the received records into samples, saves them and reports them to the callback.
     */
    @Override
    public void onComplete() {
        super.onComplete();

        final List<GlucoseRecord> recordArrayList = new ArrayList<>(records.values());
        // Sorted by ascending sequence number; sequence numbers are uint16 (0 to 65535), so the
        // subtraction cannot overflow.
        Collections.sort(recordArrayList, new Comparator<GlucoseRecord>() {
            @Override
            public int compare(GlucoseRecord o1, GlucoseRecord o2) {
                return o1.sequenceNumber - o2.sequenceNumber;
            }
        });

        List<SampleData> vivaLinkGlucoseList = new ArrayList<>();

        // dumpsArray[i] holds the database copy of the sample built from recordArrayList.get(i),
        // so both share one order.
        final VitalData[] dumpsArray = new VitalData[recordArrayList.size()];
        for (int i = 0; i < recordArrayList.size(); i++) {
            GlucoseRecord record = recordArrayList.get(i);
            SampleData sampleData = new SampleData();
            sampleData.setTime(record.time.getTimeInMillis());
            // receiveTime is the moment of conversion, while setTime holds the measurement time
            // taken from the record.
            sampleData.putData(DataType.DataKey.receiveTime, System.currentTimeMillis());
            sampleData.setDeviceID(device.getId());
            sampleData.setDeviceName(device.getName());
            sampleData.setDeviceModel(DeviceModel.BleSig_Glucose);
            sampleData.setDeviceSN(device.getSn());
            sampleData.setFlash(true);

            sampleData.putData(BleSigGlucoseConstants.DataKeys.bgmType, record.type);
            sampleData.putData(BleSigGlucoseConstants.DataKeys.bgmLocation, record.sampleLocation);
            sampleData.putData(BleSigGlucoseConstants.DataKeys.sequenceNumber, record.sequenceNumber);

            sampleData.putData(BleSigGlucoseConstants.DataKeys.productType, device.getExtraInfo("modelNumber"));

            // kg/L is reported as mg/dL and mol/L as mmol/L, both scaled by magnification
            String unitVal = "mmol/L";
            if (0 == record.unit) {
                // kg/L times 10,000,000 (1000 * 100 * 100): 0.00095 kg/L gives 9500, that is 95
                // mg/dL times magnification. The cast truncates, so float rounding can give one
                // less. A -1 marker passes through unscaled.
                sampleData.putData(BleSigGlucoseConstants.DataKeys.glucose, record.glucoseConcentration != -1f ? (int) (record.glucoseConcentration * 1000 * 100 * 100) : -1);
                unitVal = "mg/dL";
            } else if (1 == record.unit) {
                // mol/L times 100,000: 0.0055 mol/L gives 550, that is 5.5 mmol/L times
                // magnification.
                sampleData.putData(BleSigGlucoseConstants.DataKeys.glucose, record.glucoseConcentration != -1f ? (int) (record.glucoseConcentration * 1000 * 100) : -1);
            }
            sampleData.putData(DataType.DataKey.magnification, magnification);
            sampleData.putData(BleSigGlucoseConstants.DataKeys.unit, unitVal);

            sampleData.putData(BleSigGlucoseConstants.DataKeys.context, record.context);

            // The battery level is read from the handler's status map for each record; when the
            // map has no batteryLevel entry the key is left out.
            Map<String, Object> statusMap = glucoseMaster.getDeviceStatus();
            Integer batteryLevel = MapUtils.parserMapValue(statusMap, "batteryLevel", Integer.class);
            if (batteryLevel != null) {
                sampleData.putData(DataType.DataKey.battery, batteryLevel);
            }
            sampleData.putData(BleSigGlucoseConstants.DataKeys.manufacturer, device.getExtraInfo("manufacturer"));
            sampleData.putData(DataType.DataKey.deviceInfo, DeviceInfoGsonUtils.toJson(device.getExtras()));
            sampleData.putData(DataType.DataKey.fwVer, DeviceInfoUtils.getFwVersion(device));
            sampleData.putData(DataType.DataKey.hwVer, DeviceInfoUtils.getHwVersion(device));

            vivaLinkGlucoseList.add(sampleData);

            dumpsArray[i] = new VitalData(sampleData);
        }

        // All samples go to the database in one event, then the callback receives them as a list
        // under the key data.
        DatabaseManager.postDataSaveEvent(dumpsArray);

        Map<String, Object> ret = new HashMap<>();
        ret.put("data", vivaLinkGlucoseList);
        poster.onComplete(ret);

        // Only a maximum above zero is stored, and putLatestSequenceNumber keeps it only if it
        // exceeds the saved one; with no records nothing changes.
        int maxSequenceNumber = -1;
        for (GlucoseRecord r : recordArrayList) {
            if (r.sequenceNumber > maxSequenceNumber) {
                maxSequenceNumber = r.sequenceNumber;
            }
        }
        if (maxSequenceNumber > 0) {
            putLatestSequenceNumber(device, maxSequenceNumber);
        }
    }

    /**
     * Meal states
     */
    public enum Meal {
        RESERVED(0),
        PREPRANDIAL(1),         // Before meal
        POSTPRANDIAL(2),        // After meal
        FASTING(3),
        CASUAL(4),
        BEDTIME(5);

        /**
         * Stored as a byte, so readers mask with 0xFF to get the unsigned code.
         */
        public final byte value;

        Meal(final int value) {
            this.value = (byte) value;
        }

        /**
         * Codes 0 and 6 to 255 map to RESERVED.
         */
        public static Meal from(final int value) {
            switch (value) {
                case 1:
                    return Meal.PREPRANDIAL;
                case 2:
                    return Meal.POSTPRANDIAL;
                case 3:
                    return Meal.FASTING;
                case 4:
                    return Meal.CASUAL;
                case 5:
                    return Meal.BEDTIME;
                default:
                    return Meal.RESERVED;
            }
        }
    }

    /**
     * Carbohydrate ID states
     */
    public enum Carbohydrate {
        RESERVED(0),
        BREAKFAST(1),
        LUNCH(2),
        DINNER(3),
        SNACK(4),
        DRINK(5),
        SUPPER(6),
        BRUNCH(7);

        public final byte value;

        Carbohydrate(final int value) {
            this.value = (byte) value;
        }

        /**
         * Codes outside 1 to 7 map to RESERVED.
         */
        public static Carbohydrate from(final int value) {
            switch (value) {
                case 1:
                    return Carbohydrate.BREAKFAST;
                case 2:
                    return Carbohydrate.LUNCH;
                case 3:
                    return Carbohydrate.DINNER;
                case 4:
                    return Carbohydrate.SNACK;
                case 5:
                    return Carbohydrate.DRINK;
                case 6:
                    return Carbohydrate.SUPPER;
                case 7:
                    return Carbohydrate.BRUNCH;
                default:
                    return Carbohydrate.RESERVED;
            }
        }
    }

    /**
     * Tester states
     */
    @SuppressWarnings("WeakerAccess")
    public enum Tester {
        RESERVED(0),
        SELF(1),
        HEALTH_CARE_PROFESSIONAL(2),
        LAB_TEST(3),
        NOT_AVAILABLE(0xF);

        public final byte value;

        Tester(final int value) {
            this.value = (byte) value;
        }

        /**
         * Receives the low nibble (0 to 15); 0 and 4 to 14 map to RESERVED.
         */
        public static Tester from(final int value) {
            switch (value) {
                case 1:
                    return Tester.SELF;
                case 2:
                    return Tester.HEALTH_CARE_PROFESSIONAL;
                case 3:
                    return Tester.LAB_TEST;
                case 0xF:
                    return Tester.NOT_AVAILABLE;
                default:
                    return Tester.RESERVED;
            }
        }
    }

    /**
     * Health states
     */
    @SuppressWarnings("WeakerAccess")
    public enum Health {
        RESERVED(0),
        MINOR_HEALTH_ISSUES(1),
        MAJOR_HEALTH_ISSUES(2),
        DURING_MENSES(3),
        UNDER_STRESS(4),
        NO_HEALTH_ISSUES(5),
        NOT_AVAILABLE(0xF);

        public final byte value;

        Health(final int value) {
            this.value = (byte) value;
        }

        /**
         * Receives the high nibble of the tester-health byte; 0 and 6 to 14 map to RESERVED.
         */
        public static Health from(final int value) {
            switch (value) {
                case 1:
                    return Health.MINOR_HEALTH_ISSUES;
                case 2:
                    return Health.MAJOR_HEALTH_ISSUES;
                case 3:
                    return Health.DURING_MENSES;
                case 4:
                    return Health.UNDER_STRESS;
                case 5:
                    return Health.NO_HEALTH_ISSUES;
                case 0xF:
                    return Health.NOT_AVAILABLE;
                default:
                    return Health.RESERVED;
            }
        }
    }

    /**
     * Insulin type states
     */
    @SuppressWarnings("unused")
    public enum Medication {
        RESERVED(0),
        RAPID_ACTING_INSULIN(1),
        SHORT_ACTING_INSULIN(2),
        INTERMEDIATE_ACTING_INSULIN(3),
        LONG_ACTING_INSULIN(4),
        PRE_MIXED_INSULIN(5);

        public final byte value;

        Medication(final int value) {
            this.value = (byte) value;
        }

        /**
         * Codes outside 1 to 5 map to RESERVED.
         */
        public static Medication from(final int value) {
            switch (value) {
                case 1:
                    return Medication.RAPID_ACTING_INSULIN;
                case 2:
                    return Medication.SHORT_ACTING_INSULIN;
                case 3:
                    return Medication.INTERMEDIATE_ACTING_INSULIN;
                case 4:
                    return Medication.LONG_ACTING_INSULIN;
                case 5:
                    return Medication.PRE_MIXED_INSULIN;
                default:
                    return Medication.RESERVED;
            }
        }
    }
}

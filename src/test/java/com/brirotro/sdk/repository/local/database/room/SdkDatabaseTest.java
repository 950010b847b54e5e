/*
 * Opens the SDK database in Room mode before each test, then round-trips two kinds of records
 * through their DAOs. Sample rows must keep typed payloads such as int arrays, Motion arrays,
 * Boolean and DeviceModel. They must be unique per device and time, and come back oldest first.
 * Device rows must return enough through their ID, name and extras for a Device to be rebuilt with
 * its model and connect options.
 */
package com.brirotro.sdk.repository.local.database.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.local.database.IDeviceDAO;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The SDK database the app stores samples (for upload) and devices (to reconnect to) in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkDatabaseTest {

    /** As the app's DeviceManager opens it. */
    @Before
    public void open() {
        // The Room flag picks the Room-backed implementation, which both DAOs used below come
        // from.
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication(), DatabaseManager.FLAG_USE_ROOM);
    }

    /**
     * Builds a sample that carries every payload type the assertions read back. Only the device,
     * time and heart rate differ between calls.
     */
    private static VitalData sample(String device, long time, int hr) {
        VitalData data = new VitalData();
        data.deviceID = device;
        data.deviceName = "ECGRec_1234";
        data.deviceModel = DeviceModel.VV330_1;
        data.setTime(time);
        data.putData(DataKey.time, time);
        data.putData(DataKey.hr, hr);
        data.putData(DataKey.ecg, new int[]{120, -35, 7});
        data.putData(DataKey.acc, new Motion[]{new Motion(1, -2, 1024)});
        data.setFlash(false);
        return data;
    }

    @Test
    public void storedSamplesComeBackTypedOldestFirstAndOncePerDeviceAndTime() {
        IDataDAO dao = DatabaseManager.getInstance().getDataDAO();
        dao.insert(sample("A", 2000L, 70), sample("A", 1000L, 60), sample("B", 1500L, 65));
        // The row with device A and time 1000 already exists, so this insert replaces it. That is
        // why the total is 3, not 4.
        dao.insert(sample("A", 1000L, 61)); // the same sample again replaces the first

        assertEquals(3, dao.getCount());
        assertEquals(2, dao.getCount("A"));
        // With a limit of 2 and ascending time, the result is A at 1000 and then B at 1500, so A
        // at 2000 is left out.
        List<VitalData> oldest = dao.queryOldestAll(2);
        assertEquals(Long.valueOf(1000L), oldest.get(0).getTime());
        assertEquals("B", oldest.get(1).getDeviceID());

        VitalData first = oldest.get(0);
        // A heart rate of 61 rather than 60 shows that the later insert won.
        assertEquals(Integer.valueOf(61), first.getHr());
        assertArrayEquals(new int[]{120, -35, 7}, first.getECG());
        // The Motion comparison uses equals, so this checks that the values survived, not that the
        // same object came back.
        assertEquals(new Motion(1, -2, 1024), first.getACC()[0]);
        assertEquals(Boolean.FALSE, first.isFlash());
        assertEquals(DeviceModel.VV330_1, first.getDeviceModel());

        dao.delete(first);
        // Deleting by entity removes only that row, which leaves the two samples at 1500 and 2000.
        assertEquals(2, dao.getCount());
    }

    @Test
    public void storedDeviceComesBackWithItsModelAndConnectOptions() {
        IDeviceDAO dao = DatabaseManager.getInstance().getDeviceDAO();
        Device device = new Device("C0:11:22:33:44:55", "ECGRec_1234", -60);
        device.setModel(DeviceModel.VV330_2);
        device.putExtraInfo("samplingMultiple", 2);
        VitalDevice stored = new VitalDevice(device);
        // The options object is stored as an extra next to samplingMultiple, so it has to survive
        // storage together with the other extras.
        stored.putExtra("options", new BleConnectOptions.Builder().setConnectRetry(3).setAutoConnect(true).build());
        dao.insert(stored);

        VitalDevice row = dao.query("C0:11:22:33:44:55").get(0);
        // The Device is rebuilt from nothing but the row's ID, name and extras. The model and
        // options must therefore come back through those.
        Device restored = new Device(row.getDeviceID(), row.getDeviceName(), row.getExtras());
        assertEquals(DeviceModel.VV330_2, restored.getModel());
        // The comparison goes through assertEquals(Object, Object), so the stored value must
        // return as an Integer; a Long would fail.
        assertEquals(2, restored.getExtraInfo("samplingMultiple"));
        BleConnectOptions options = (BleConnectOptions) restored.getExtraInfo("options");
        assertEquals(3, options.getConnectRetry());
        assertTrue(options.isAutoConnect());

        dao.delete("C0:11:22:33:44:55");
        // Deleting by device ID leaves no rows, because this device was the only one inserted.
        assertTrue(dao.queryAll().isEmpty());
    }
}

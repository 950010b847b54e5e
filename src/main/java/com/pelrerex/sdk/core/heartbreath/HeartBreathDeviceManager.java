/*
 * A singleton that owns at most one GATT link. connectDevice opens the link, and the GATT callback
 * discovers the serial service and enables notifications before it reports CONNECTED. disconnect()
 * or a dropped link clears the queues and reports DISCONNECT. Requests are framed by packet(),
 * split into 20-byte pieces and written one at a time, with each next write started from
 * onCharacteristicWrite. Notified pieces are reassembled in receive(), and handle() routes each
 * packet to the status listeners, a waiting sendSync or the callbacks, cancelling that type's
 * timeout first. The lock on writes also guards the receive buffer.
 */
package com.pelrerex.sdk.core.heartbreath;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renledex.xiangshui.jni.AlgorithmUtils;
import com.pelrerex.sdk.core.heartbreath.domain.AutoStartConfig;
import com.pelrerex.sdk.core.heartbreath.domain.BatteryBean;
import com.pelrerex.sdk.core.heartbreath.domain.Detail;
import com.pelrerex.sdk.core.heartbreath.domain.EnvironmentData;
import com.pelrerex.sdk.core.heartbreath.domain.HistoryData;
import com.pelrerex.sdk.core.heartbreath.domain.LoginBean;
import com.pelrerex.sdk.core.heartbreath.domain.OriginalData;
import com.pelrerex.sdk.core.heartbreath.domain.RealTimeData;
import com.pelrerex.sdk.core.heartbreath.domain.Summary;
import com.pelrerex.sdk.core.heartbreath.util.AnalysisUtil;
import com.pelrerex.sdk.interfs.IBaseCallback;
import com.pelrerex.sdk.interfs.IDeviceManager;
import com.pelrerex.sdk.manager.CONNECTION_STATE;
import com.pelrerex.sdk.manager.CallbackData;
import com.pelrerex.sdk.manager.DeviceType;
import com.pelrerex.sdk.manager.ble.DataPacket;
import com.pelrerex.sdk.util.SdkLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * Talks to a heart-breath (sleep) belt over Bluetooth LE. The belt serves a serial service: packets
 * go to its write characteristic and come back on its notify characteristic, in pieces of at most
 * 20 bytes. A packet is 0xAA, its type (short), the length of its content (short), the content and
 * the CRC32 of everything before it (int); numbers are big-endian.
 *
 * A request's type is its callback type (1001 login, 1002 version, 2000/2001 set/get automatic
 * collection, 2003 collection status, 2004/2005 start/stop collection, 2006/2007 start/stop
 * real-time data, 2009 battery, 2010/2011 start/stop raw data, 2014 history, 2017 environment,
 * 1004/1005 firmware summary/piece); the answer has the same type and its content starts with a
 * return code (short, 0 = success). The belt sends 2008 (real-time data), 2012 (raw data) and 2013
 * (collection status changes) by itself. The int most requests take is how long to wait for the
 * answer, in milliseconds; without an answer by then the request ends with status -2.
 *
 * Connection states and results are delivered on the main thread.
 */
public class HeartBreathDeviceManager implements IDeviceManager {

    /**
     * onServicesDiscovered requires this service and both characteristics, and disconnects a belt
     * that lacks any of them.
     */
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it makes the belt's notifications reach onCharacteristicChanged.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte HEAD = (byte) 0xAA;
    /**
     * Head byte plus 2-byte type plus 2-byte length: 1 + 2 + 2 = 5.
     */
    private static final int HEADER_LENGTH = 5;
    private static final int CRC_LENGTH = 4;
    /**
     * 20 bytes is the write payload of the default ATT MTU of 23, less 3 bytes of header; no
     * larger MTU is requested here.
     */
    private static final int PIECE = 20;

    /**
     * Collection status changes the belt reports: status 2 started, 3 ended, 5 ended early; reason
     * is the belt's.
     */
    public interface DeviceStatusListener {
        void onStatusChanged(byte status, byte reason);
    }

    private static HeartBreathDeviceManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IBaseCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<DeviceStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * state and gatt are volatile because callers, the main thread and the GATT callbacks all read
     * and write them.
     */
    private volatile CONNECTION_STATE state = CONNECTION_STATE.DISCONNECT;
    private volatile BluetoothGatt gatt;
    private DeviceType deviceType;
    /**
     * Gates only the native filtering of raw data (2012). The app sets it through
     * setAlgorithmInit.
     */
    private volatile boolean algorithmInit;
    /**
     * A 2014 answer is analysed with the sex passed to the latest downHistory at the time the
     * answer arrives.
     */
    private int historySex;
    /**
     * One pending timeout per type. A second request of the same type replaces the first's entry,
     * and the first's Runnable then finds no entry of its own and stays silent, so only the latest
     * request times out.
     */
    private final Map<Short, Runnable> timeouts = new ConcurrentHashMap<>();
    /**
     * While a waiter is registered for a type, answers of that type go to it instead of to the
     * callbacks.
     */
    private final Map<Short, SyncAnswer> syncAnswers = new ConcurrentHashMap<>();
    /**
     * Received bytes that do not yet form a whole packet. Guarded by the writes lock together with
     * the queue.
     */
    private byte[] received = new byte[0];
    /**
     * Pieces waiting to go out. writing is true while one write is in flight and its
     * onCharacteristicWrite has not yet come.
     */
    private final ArrayDeque<byte[]> writes = new ArrayDeque<>();
    private boolean writing;

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // Acts only while still CONNECTING, so a link that reached CONNECTED is left alone
            // even if this runs late.
            if (state == CONNECTION_STATE.CONNECTING) {
                SdkLog.log("HeartBreathDeviceManager connect timeout");
                disconnect();
            }
        }
    };

    private static class SyncAnswer {
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Starts at -2, so a waiter whose wait runs out without an answer reads -2 and sendSync
         * returns false.
         */
        volatile short status = -2;
    }

    private HeartBreathDeviceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context of any
     * later call is ignored.
     */
    public static synchronized HeartBreathDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBreathDeviceManager(context);
        }
        return instance;
    }

    public void registCallBack(IBaseCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void addDeviceStatusListener(DeviceStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeDeviceStatusListener(DeviceStatusListener listener) {
        statusListeners.remove(listener);
    }

    @Override
    public CONNECTION_STATE getConnectionState() {
        return state;
    }

    @Override
    public boolean isConnected() {
        return state == CONNECTION_STATE.CONNECTED;
    }

    public boolean isAlgorithmInit() {
        return algorithmInit;
    }

    public void setAlgorithmInit(boolean algorithmInit) {
        this.algorithmInit = algorithmInit;
    }

    /**
     * Connects to the belt at this address; CONNECTED is reported once its notifications are on.
     * Without that within disconnectedTime milliseconds the attempt is given up (DISCONNECT). While
     * not disconnected, the current state is reported again instead.
     */
    public void connectDevice(String mac, DeviceType deviceType, int disconnectedTime) {
        // A call while CONNECTING or CONNECTED only re-reports the current state, and ignores its
        // mac and device type.
        if (state != CONNECTION_STATE.DISCONNECT) {
            setState(state);
            return;
        }
        this.deviceType = deviceType;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // An invalid address is reported as DISCONNECT without any attempt; checkBluetoothAddress
        // accepts only upper-case, colon-separated hex such as "00:11:22:AA:BB:CC".
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            setState(CONNECTION_STATE.DISCONNECT);
            return;
        }
        // CONNECTING is set before connectGatt, so a connectDevice call made meanwhile only
        // re-reports it.
        setState(CONNECTION_STATE.CONNECTING);
        gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, gattCallback);
        // With disconnectedTime <= 0 no timer is set, and the attempt lasts until the system
        // reports a result or disconnect() is called.
        if (disconnectedTime > 0) {
            main.postDelayed(connectTimeout, disconnectedTime);
        }
    }

    @Override
    public void disconnect() {
        main.removeCallbacks(connectTimeout);
        // gatt is cleared first, so the STATE_DISCONNECTED callback for this link fails its g !=
        // gatt check and does not close the link a second time; linkClosed reports DISCONNECT here
        // instead.
        BluetoothGatt g = gatt;
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
        linkClosed();
    }

    /**
     * Drops unsent pieces and any partial packet so the next link starts with clean framing.
     * DISCONNECT is posted only when the state was not already DISCONNECT. Pending timeouts and
     * sync waiters are not touched; they run out on their own and end with -2.
     */
    private void linkClosed() {
        synchronized (writes) {
            writes.clear();
            writing = false;
            received = new byte[0];
        }
        if (state != CONNECTION_STATE.DISCONNECT) {
            setState(CONNECTION_STATE.DISCONNECT);
        }
    }

    /**
     * When not connected, answers the request of this type with status -1 and returns false.
     */
    public boolean checkBluetoothState(short type) {
        if (isConnected()) {
            return true;
        }
        deliver(result(type, (short) -1, null));
        return false;
    }

    public void login(String deviceName, int userId, int timestamp, int timeZoneSecond) {
        // Content is three big-endian ints (12 bytes). The timeout is 0, so no answer means no
        // result is ever delivered.
        request(1001, ByteBuffer.allocate(12).putInt(userId).putInt(timestamp).putInt(timeZoneSecond).array(), 0);
    }

    public void getDeviceVersion(int timeout) {
        request(1002, new byte[0], timeout);
    }

    public void setAutoStart(boolean enabled, int hour, int minute, int duration, int timeout) {
        // One byte each: hour, minute and duration keep only their low 8 bits, so a duration of
        // 300 is sent as 44.
        request(2000, new byte[]{(byte) (enabled ? 1 : 0), (byte) hour, (byte) minute, (byte) duration}, timeout);
    }

    public void getAutoStart(int timeout) {
        request(2001, new byte[0], timeout);
    }

    public void collectStatusGet(int timeout) {
        request(2003, new byte[0], timeout);
    }

    public void collectStart(int timeout) {
        request(2004, new byte[0], timeout);
    }

    public void collectStop(int timeout) {
        request(2005, new byte[0], timeout);
    }

    public void realDataView(int timeout) {
        request(2006, new byte[0], timeout);
    }

    public void realDataStopView(int timeout) {
        request(2007, new byte[0], timeout);
    }

    public void electrGet(int timeout) {
        request(2009, new byte[0], timeout);
    }

    public void startSeeRawData(int timeout) {
        request(2010, new byte[0], timeout);
    }

    public void stopSeeRawData(int timeout) {
        request(2011, new byte[0], timeout);
    }

    public void getEnvironmentData(int timeout) {
        request(2017, new byte[0], timeout);
    }

    /**
     * The nights recorded between the two times (seconds since 1970), each analysed for a sleeper
     * of this sex; no time limit, a download can be long.
     */
    public void downHistory(int startTime, int endTime, int sex) {
        historySex = sex;
        // Two big-endian ints, start then end. No timer is set, so a request that is never
        // answered delivers nothing.
        request(2014, ByteBuffer.allocate(8).putInt(startTime).putInt(endTime).array(), 0);
    }

    public boolean sendUpdateSummarySync(HeartBreathDevicePacket.UpdateSummary summary, int timeout) {
        // Firmware pieces go through sendSync so the caller can send them one after another, each
        // only once the belt has accepted the one before.
        return sendSync((short) 1004, summary.toBytes(), timeout);
    }

    public boolean sendUpdateDetailSync(DataPacket.UpdateDetail detail, int timeout) {
        return sendSync((short) 1005, detail.toBytes(), timeout);
    }

    /** Sends and waits (blocking the caller) for the answer; true when it came in time with 0. */
    private boolean sendSync(short type, byte[] content, int timeout) {
        // Unlike request(), a link that is not connected gives false at once and delivers nothing
        // to the callbacks.
        if (!isConnected()) {
            return false;
        }
        SyncAnswer answer = new SyncAnswer();
        // The waiter is registered before the write, so even an answer that arrives at once finds
        // it.
        syncAnswers.put(type, answer);
        write(packet(type, content));
        try {
            // handle() counts the latch down from the notification callback. When the wait runs
            // out, await's false result is not needed, because status still holds -2.
            answer.latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // After the waiter is removed, a late answer of this type reaches the callbacks as an
            // ordinary result.
            syncAnswers.remove(type);
        }
        return answer.status == 0;
    }

    private void request(final int type, byte[] content, int timeout) {
        final short key = (short) type;
        if (!isConnected()) {
            deliver(result(key, (short) -1, null));
            return;
        }
        // With timeout <= 0 no timer is registered, and the request waits for its answer
        // indefinitely.
        if (timeout > 0) {
            Runnable expire = new Runnable() {
                @Override
                public void run() {
                    // remove(key, this) removes only this Runnable's own entry, so nothing is
                    // delivered when the answer came first or a newer request replaced it.
                    if (timeouts.remove(key, this)) {
                        deliver(result(key, (short) -2, null));
                    }
                }
            };
            timeouts.put(key, expire);
            main.postDelayed(expire, timeout);
        }
        // The timer is armed before the write, so an answer can never arrive ahead of its timeout
        // entry and leave that timer to fire -2 later.
        write(packet(key, content));
    }

    /**
     * Example: type 1002 with empty content gives 9 bytes, AA 03 EA 00 00 followed by the four CRC
     * bytes.
     */
    static byte[] packet(short type, byte[] content) {
        ByteBuffer packet = ByteBuffer.allocate(HEADER_LENGTH + content.length + CRC_LENGTH);
        packet.put(HEAD).putShort(type).putShort((short) content.length).put(content);
        CRC32 crc = new CRC32();
        // The CRC covers head, type, length and content, which are exactly the position() bytes
        // written so far.
        crc.update(packet.array(), 0, packet.position());
        // CRC32 returns an unsigned 32-bit value in a long; the cast keeps its low 32 bits, which
        // putInt writes big-endian.
        packet.putInt((int) crc.getValue());
        return packet.array();
    }

    @SuppressWarnings("deprecation")
    private void write(byte[] packet) {
        synchronized (writes) {
            // A 30-byte packet becomes a 20-byte piece and a 10-byte piece. All pieces of one
            // packet are queued under a single lock, so packets from different threads never
            // interleave.
            for (int i = 0; i < packet.length; i += PIECE) {
                writes.add(Arrays.copyOfRange(packet, i, Math.min(packet.length, i + PIECE)));
            }
            // Only an idle queue starts the chain; otherwise onCharacteristicWrite picks these
            // pieces up in order.
            if (!writing) {
                writeNext();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void writeNext() {
        synchronized (writes) {
            BluetoothGatt g = gatt;
            BluetoothGattService service = g == null ? null : g.getService(SERVICE);
            BluetoothGattCharacteristic target = service == null ? null : service.getCharacteristic(WRITE_CHARACTERISTIC);
            // When the link or the write characteristic is missing, the polled piece is discarded
            // and writing becomes false, so the next write() starts the chain again.
            byte[] piece = writes.poll();
            writing = piece != null && target != null;
            // Only one GATT operation may be outstanding at a time, so the next piece waits for
            // onCharacteristicWrite.
            if (writing) {
                target.setValue(piece);
                g.writeCharacteristic(target);
            }
        }
    }

    /** Collects notified pieces and handles each complete packet with a good CRC. */
    private void receive(byte[] piece) {
        List<byte[]> packets = new ArrayList<>();
        synchronized (writes) {
            // Leftover bytes and the new piece are joined under the queue's lock, so linkClosed
            // cannot clear the buffer partway through.
            byte[] all = Arrays.copyOf(received, received.length + piece.length);
            System.arraycopy(piece, 0, all, received.length, piece.length);
            int start = 0;
            while (true) {
                // Bytes before a head byte are skipped as noise.
                while (start < all.length && all[start] != HEAD) {
                    start++;
                }
                // With fewer than 5 bytes left the length cannot be read yet, so the loop waits
                // for more.
                if (all.length - start < HEADER_LENGTH) {
                    break;
                }
                // The length comes from frame bytes 3 and 4, read unsigned, so it ranges up to
                // 65535.
                int length = ByteBuffer.wrap(all, start + 3, 2).getShort() & 0xFFFF;
                int end = start + HEADER_LENGTH + length + CRC_LENGTH;
                // An incomplete packet is kept from its head byte on. Example: a 40-byte packet
                // that arrives as 20 + 20 stops here after the first piece, with those 20 bytes
                // held in received.
                if (end > all.length) {
                    break;
                }
                CRC32 crc = new CRC32();
                crc.update(all, start, HEADER_LENGTH + length);
                if ((int) crc.getValue() == ByteBuffer.wrap(all, end - CRC_LENGTH, CRC_LENGTH).getInt()) {
                    packets.add(Arrays.copyOfRange(all, start, end));
                    start = end;
                } else {
                    // A CRC mismatch means this 0xAA was not a real head or the packet is damaged,
                    // so the search resumes at the next byte instead of skipping the claimed
                    // length.
                    start++;
                }
            }
            // Everything from start on is kept for the next piece; skipped noise before start is
            // dropped.
            received = Arrays.copyOfRange(all, start, all.length);
        }
        // Packets are handled outside the lock, so parsing and analysis do not hold up the write
        // queue.
        for (byte[] packet : packets) {
            ByteBuffer in = ByteBuffer.wrap(packet, HEADER_LENGTH, packet.length - HEADER_LENGTH - CRC_LENGTH);
            // The type is read from bytes 1 and 2. slice() gives the content its own buffer that
            // starts at 0 and ends before the CRC, so reading past the content throws
            // BufferUnderflowException, which is caught in handle.
            handle(ByteBuffer.wrap(packet, 1, 2).getShort(), in.slice());
        }
    }

    private void handle(short type, ByteBuffer in) {
        try {
            // 2013, 2008 and 2012 come from the belt unasked, so they carry no return code and
            // never touch the timeouts or the waiters.
            if (type == 2013) {
                final byte status = in.get();
                final byte reason = in.get();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DeviceStatusListener listener : statusListeners) {
                            listener.onStatusChanged(status, reason);
                        }
                    }
                });
                return;
            }
            if (type == 2008) {
                // Java evaluates the arguments left to right, so the fields are read in packet
                // order: a byte, a byte, a signed short in hundredths (2534 gives 25.34f) and a
                // byte.
                deliver(result(type, (short) 0, new RealTimeData(in.get() & 0xFF, in.get() & 0xFF, in.getShort() / 100f, in.get() & 0xFF)));
                return;
            }
            if (type == 2012) {
                // Signed 16-bit samples; an odd last byte is ignored, so 7 content bytes give 3
                // values.
                int[] values = new int[in.remaining() / 2];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.getShort();
                }
                // Filtering runs only once algorithmInit is set, and filtered is null until then.
                // A native failure, such as an UnsatisfiedLinkError, is a LinkageError and ends in
                // -3 below.
                float[] filtered = algorithmInit ? AlgorithmUtils.filterParse(values, values.length) : null;
                deliver(result(type, (short) 0, new OriginalData(values, filtered)));
                return;
            }
            SyncAnswer sync = syncAnswers.get(type);
            if (sync != null) {
                // A sync waiter takes only the return code; any content after it is ignored.
                sync.status = in.getShort();
                sync.latch.countDown();
                return;
            }
            // The timeout is cancelled before parsing, so a malformed answer gives -3 and no extra
            // -2 afterwards.
            Runnable expire = timeouts.remove(type);
            if (expire != null) {
                main.removeCallbacks(expire);
            }
            short status = in.getShort();
            // A non-zero return code is delivered with a null result.
            deliver(result(type, status, status == 0 ? answer(type, in) : null));
        } catch (RuntimeException | LinkageError e) {
            // a malformed packet, or an analysis that could not run
            SdkLog.log("HeartBreathDeviceManager packet " + type + " failed: " + e);
            // An answer too short to hold its return code also ends here with -3, because getShort
            // underflows.
            deliver(result(type, (short) -3, null));
        }
    }

    private Object answer(short type, ByteBuffer in) {
        switch (type) {
            case 1001:
                // An int, then text that fills the rest of the content.
                return new LoginBean(in.getInt(), text(in));
            case 1002:
                return text(in);
            case 2001:
                // Four bytes in the order setAutoStart sends them: enabled, hour, minute,
                // duration.
                return new AutoStartConfig(in.get() != 0, in.get(), in.get(), in.get());
            case 2003:
                // The collection status is returned as a boxed Byte.
                return in.get();
            case 2009:
                return new BatteryBean(in.get() & 0xFF);
            case 2014:
                return history(in);
            case 2017:
                // A signed short in hundredths, then an unsigned byte; 0x09C4 gives 25.0f.
                return new EnvironmentData(in.getShort() / 100f, in.get() & 0xFF);
            default:
                // Types without a payload to parse, such as start and stop commands, give success
                // with a null result.
                return null;
        }
    }

    private static String text(ByteBuffer in) {
        byte[] bytes = new byte[in.remaining()];
        in.get(bytes);
        // All remaining bytes are decoded as UTF-8; malformed sequences become replacement
        // characters rather than an error.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A count of nights (short), then per night its start (int), its number of minutes (short) and
     * per minute heart rate, breath rate, status, status value (a byte each), room temperature in
     * 1/100 °C (short) and humidity (byte). Each night is analysed by AnalysisUtil.
     */
    private List<HistoryData> history(ByteBuffer in) {
        // Each minute takes 7 bytes, so a night of 480 minutes takes 6 + 480 × 7 = 3366 bytes.
        int nights = in.getShort() & 0xFFFF;
        List<HistoryData> list = new ArrayList<>(nights);
        for (int n = 0; n < nights; n++) {
            int startTime = in.getInt();
            int count = in.getShort() & 0xFFFF;
            int[] heartRate = new int[count];
            int[] breathRate = new int[count];
            byte[] status = new byte[count];
            int[] statusValue = new int[count];
            int[] temp = new int[count];
            int[] humidity = new int[count];
            for (int i = 0; i < count; i++) {
                heartRate[i] = in.get() & 0xFF;
                breathRate[i] = in.get() & 0xFF;
                status[i] = in.get();
                statusValue[i] = in.get() & 0xFF;
                // Temperature stays signed, unlike the unsigned bytes around it.
                temp[i] = in.getShort();
                humidity[i] = in.get() & 0xFF;
            }
            Summary summary = new Summary(startTime, count);
            Detail detail = new Detail(heartRate, breathRate, status, statusValue, temp, humidity);
            // The analysis runs on the notification thread, before the result is posted, with the
            // sex from downHistory and the device type from connectDevice.
            list.add(new HistoryData(summary, detail, AnalysisUtil.analysData(summary, detail, historySex, deviceType)));
        }
        return list;
    }

    /**
     * Each result carries the packet type as its callback type, so callers tell answers apart by
     * the type of their request.
     */
    private static CallbackData<Object> result(short type, short status, Object value) {
        CallbackData<Object> data = new CallbackData<>();
        data.setCallbackType(type);
        data.setStatus(status);
        data.setResult(value);
        return data;
    }

    /**
     * Posting to the main looper delivers results on the main thread, in the order they were
     * produced.
     */
    private void deliver(final CallbackData<Object> data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (IBaseCallback callback : callbacks) {
                    callback.onResultCallback(data);
                }
            }
        });
    }

    /**
     * state changes at once on the calling thread, while callbacks hear of it later on the main
     * thread, so getConnectionState can be ahead of the last state a callback has seen.
     */
    private void setState(final CONNECTION_STATE newState) {
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (IBaseCallback callback : callbacks) {
                    callback.onStateChanged(HeartBreathDeviceManager.this, newState);
                }
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Events from a link this object has already dropped or replaced are ignored.
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // CONNECTED is not reported yet; it waits for service discovery and the
                // notification setup.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop ends the same way whether the link was connecting or connected: the timer
                // is cancelled, the link is closed, and linkClosed reports DISCONNECT.
                main.removeCallbacks(connectTimeout);
                gatt = null;
                g.close();
                linkClosed();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_CHARACTERISTIC);
            if (notify == null || service.getCharacteristic(WRITE_CHARACTERISTIC) == null) {
                disconnect();
                return;
            }
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
            // With no configuration descriptor there is nothing to write, so the link counts as
            // ready straight away.
            if (config == null) {
                ready();
                return;
            }
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(config);
        }

        private void ready() {
            main.removeCallbacks(connectTimeout);
            setState(CONNECTION_STATE.CONNECTED);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Only a descriptor write completed while CONNECTING finishes the connection; later
            // ones change nothing.
            if (state == CONNECTION_STATE.CONNECTING) {
                ready();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Each finished write, whether it succeeded or failed, sends the next queued piece.
            writeNext();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Notifications from any other characteristic are ignored.
            if (NOTIFY_CHARACTERISTIC.equals(characteristic.getUuid())) {
                receive(characteristic.getValue());
            }
        }
    };
}

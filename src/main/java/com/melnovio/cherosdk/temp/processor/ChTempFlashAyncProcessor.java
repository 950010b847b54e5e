/*
 * Runs a frame-based exchange over a BLE characteristic to either download the temperature records
 * stored in device flash or erase them. start or clearFlash sends a time frame and arms a
 * repeating inactivity check. The device's notifications are fed to processData, which rebuilds
 * frames split across chunks, verifies checksums and dispatches by type; each handler sends the
 * next request. Downloaded packets are kept by sequence number, and missing ones are asked for
 * again on check and finish frames. Success, failure, timeout or stopSync ends the run through
 * syncFinish or clearFinish, whose state check lets only the first of them report to
 * FlashSyncHandle.
 */
package com.melnovio.cherosdk.temp.processor;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.temp.ChTempDeviceController;
import com.melnovio.cherosdk.temp.model.ChTempFlashData;
import com.melnovio.cherosdk.tool.CrLog;
import com.melnovio.cherosdk.tool.CrMathUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 * @Description 体温flash数据同步处理类
 */
public class ChTempFlashAyncProcessor {

    /**
     * Frame type codes carried in the third byte of every frame; time, check, finish, failed and
     * clear are sent and received under the same code, while 0x02 asks for the flash info that the
     * device returns as 0x03.
     */
    private static final byte SyncFrameTypeTime = 0x01;

    private static final byte SyncFrameTypeGetFlashInfo = 0x02;

    private static final byte SyncFrameTypeReturnFlashInfo = 0x03;

    private static final byte SyncFrameTypeStart = 0x04;

    private static final byte SyncFrameTypeData = 0x05;

    private static final byte SyncFrameTypeCheck = 0x06;

    private static final byte SyncFrameTypeReTransfer = 0x07;

    private static final byte SyncFrameTypeFinish  = 0x08;

    private static final byte SyncFrameTypeFailed  = 0x09;

    private static final byte SyncFrameTypeReset  = 0x0a;

    private static final byte SyncFrameTypeClear = 0x0b;

    /**
     * Every frame is the head byte 0xa5, a length byte counting type plus content, the type byte,
     * the content, and a one-byte checksum that is the wrapping sum of the type and content bytes.
     */
    private static final byte FRAME_HEAD_VALUE = (byte) 0xa5;

    private static final int FRAME_HEAD_LENGTH = 1;

    private static final int FRAME_LEN_LENGTH = 1;

    private static final int FRAME_TYPE_LENGTH = 1;

    private static final int FRAME_CHECKSUM_LENGTH = 1;

    /**
     * Selects which job the shared time-sync step leads into, and which finish method failures and
     * timeouts report through.
     */
    private static final int SYNC_ACTION_GET = 0;

    private static final int SYNC_ACTION_CLEAR = 1;

    /**
     * 超时检查消息
     */
    private static final int HANDLE_MESSAGE_CHECK_TIMEOUT = 1;

    /**
     * 传输超时时间 ms
     */
    private static final int SYNC_TIMEOUT_DURATION = 15 * 1000;

    /**
     * mSyncState moves from IDLE to RUNNING on start or clearFlash and to FINISH when a run ends;
     * only RUNNING accepts chunks and lets a finish callback fire.
     */
    private static final int SYNC_STATE_IDLE = 0;

    private static final int SYNC_STATE_RUNNING = 1;

    private static final int SYNC_STATE_FINISH = 2;

    private GattListener mListener;

    private FlashSyncHandle mResultHandle;

    private int mSyncState;

    /**
     * Received data packets keyed by sequence number; a repeated sequence replaces the earlier
     * list, and keys 0 to mFrameTotalSize - 1 are merged in order at the end.
     */
    private SparseArray<ArrayList<ChTempFlashData>> mTransferFrame;

    /**
     * 数据总包量
     */
    private int mFrameTotalSize;

    /**
     * SYNC_ACTION_GET or SYNC_ACTION_CLEAR for the current run; stopSync, checkTimeout and the
     * failure paths branch on it.
     */
    private int mAction;

    /**
     * Working buffer for one processData call: either the incoming chunk, or the leftover bytes of
     * the previous chunk followed by it.
     */
    private byte[] mProcessData;

    /**
     * Bytes of a frame cut off at the end of a chunk, starting at its head byte, held until the
     * next processData call.
     */
    private byte[] mDebrisData;

    private int mProcessReaderPos;

    private TimeoutHandler mTimeoutHandle;

    /**
     * Time of the last start or received chunk; checkTimeout measures inactivity from here.
     */
    private long mSyncUpdateTime;

    /**
     * The no-argument Handler binds the timeout checks to the Looper of the thread that builds the
     * processor, so that thread must have one.
     */
    public ChTempFlashAyncProcessor(GattListener listener, FlashSyncHandle handle) {
        this.mListener = listener;
        mTransferFrame = new SparseArray<>();
        mTimeoutHandle = new TimeoutHandler(this);
        mResultHandle = handle;
        mSyncState = SYNC_STATE_IDLE;
    }

    /**
     * Starts a download run unless one is running: time sync, flash info request, start, data
     * packets with periodic checks, then finish, each step sent from the handler of the previous
     * reply. The time frame carries the current Unix time in seconds, packed by int2bytes.
     */
    public void start() {
        if (mSyncState == SYNC_STATE_RUNNING) {
            CrLog.i("[SDK Manager] sync is running ,action:" + mAction);
            return;
        }
        CrLog.i("[SDK Manager] start sync flash data");
        mSyncState = SYNC_STATE_RUNNING;
        mSyncUpdateTime = System.currentTimeMillis();
        mAction = SYNC_ACTION_GET;
        // The previous total and packets are dropped so the final merge holds only this run's
        // data.
        mFrameTotalSize = 0;
        mTransferFrame.clear();
        CrLog.i("[SDK Manager] sync flash time");
        byte[] data = createFrame(SyncFrameTypeTime,
                CrMathUtils.int2bytes((int) (System.currentTimeMillis() / 1000)));
        sendData(data);
        // Arms the first inactivity check 15 s out; checkTimeout re-arms it until the run ends.
        mTimeoutHandle.sendEmptyMessageDelayed(HANDLE_MESSAGE_CHECK_TIMEOUT, SYNC_TIMEOUT_DURATION);
    }

    /**
     * Erase run: after the same time sync, parseSyncTimeResult sends a clear frame, and the
     * device's clear reply ends the run through clearFinish. Stored packets and the total are left
     * as they are.
     */
    public void clearFlash() {
        if (mSyncState == SYNC_STATE_RUNNING) {
            CrLog.i("[SDK Manager] sync is running ,action:" + mAction);
            return;
        }
        CrLog.i("[SDK Manager] start clear flash data");
        mSyncState = SYNC_STATE_RUNNING;
        mAction = SYNC_ACTION_CLEAR;
        mSyncUpdateTime = System.currentTimeMillis();
        CrLog.i("[SDK Manager] sync flash time");
        byte[] data = createFrame(SyncFrameTypeTime,
                CrMathUtils.int2bytes((int) (System.currentTimeMillis() / 1000)));
        sendData(data);
        mTimeoutHandle.sendEmptyMessageDelayed(HANDLE_MESSAGE_CHECK_TIMEOUT, SYNC_TIMEOUT_DURATION);
    }

    /**
     * Ends the run as failed through the finish method of the current action; when nothing is
     * running, the state guard there makes this do nothing.
     */
    public void stopSync() {
        CrLog.i("[SDK Manager] stop sync flash data, action:" + mAction);
        if (mAction == SYNC_ACTION_GET) {
            syncFinish(false);
        } else {
            clearFinish(false);
        }
    }

    /**
     * Example: type 0x02 with content {0x01} gives a5 02 02 01 03, where length 2 counts type and
     * content and the checksum is 0x02 + 0x01. Sums past 0xff wrap to their low 8 bits.
     */
    private byte[] createFrame(byte type, byte[] content) {
        byte[] data = new byte[FRAME_HEAD_LENGTH + FRAME_LEN_LENGTH + FRAME_TYPE_LENGTH + content.length + FRAME_CHECKSUM_LENGTH];
        int pos = 0;
        byte frameLen = (byte) (content.length + FRAME_TYPE_LENGTH);
        data[pos++] = FRAME_HEAD_VALUE;
        data[pos++] = frameLen;
        data[pos++] = type;
        System.arraycopy(content, 0, data, pos, content.length);
        pos += content.length;
        byte sum = type;
        for (byte b: content) {
            sum += b;
        }
        data[pos] = sum;
        return data;

    }

    private void sendData(byte[] data) {
        mListener.writeCmd(ChTempDeviceController.HT_SERVICE_UUID, ChTempDeviceController.UUID_TEMP_FLASH_CHARACTERISTIC, data);
    }

    /**
     * Parses one notification chunk, which may hold several frames or only part of one; chunks
     * arriving outside a run are dropped without being buffered.
     */
    public void processData(byte[] data) {
        if (mSyncState != SYNC_STATE_RUNNING) {
            return;
        }
        // Any chunk, valid or not, counts as activity and postpones the timeout.
        mSyncUpdateTime = System.currentTimeMillis();
        if (mDebrisData != null && mDebrisData.length > 0) {
            mProcessData = new byte[mDebrisData.length + data.length];
            System.arraycopy(mDebrisData, 0, mProcessData, 0, mDebrisData.length);
            System.arraycopy(data, 0, mProcessData, mDebrisData.length, data.length);
            mDebrisData = null;
        } else {
            mProcessData = data;
        }
        mProcessReaderPos = 0;
        // Scans byte by byte for the head value; bytes before it are skipped.
        while (mProcessReaderPos < mProcessData.length){
            byte head = getNextByte();
            if (head != FRAME_HEAD_VALUE) {
                continue;
            }
            // Length, type and checksum must all follow the head; with fewer, as in a chunk ending
            // in a5 05, both bytes become debris for the next call.
            if (mProcessData.length - mProcessReaderPos <
                    FRAME_LEN_LENGTH + FRAME_TYPE_LENGTH + FRAME_CHECKSUM_LENGTH) {
                // keep the frame head with the incomplete frame
                mProcessReaderPos -= FRAME_HEAD_LENGTH;
                mDebrisData = new byte[mProcessData.length - mProcessReaderPos];
                System.arraycopy(mProcessData, mProcessReaderPos, mDebrisData, 0, mProcessData.length - mProcessReaderPos);
                break;
            }
            int commonLength = getNextByte() & 0xff;
            // A zero length cannot hold a type byte; stepping back one byte resumes the scan at
            // that length byte, so it can be tried as a head.
            if (commonLength < FRAME_TYPE_LENGTH) {
                mProcessReaderPos -= FRAME_LEN_LENGTH;
                continue;
            }
            // commonLength covers type and content, and one checksum byte follows; if the chunk is
            // shorter, head and length are stepped back over and kept as debris.
            if (mProcessData.length - mProcessReaderPos < commonLength + 1) {
                mProcessReaderPos -= 2;
                mDebrisData = new byte[mProcessData.length - mProcessReaderPos];
                System.arraycopy(mProcessData, mProcessReaderPos, mDebrisData, 0, mProcessData.length - mProcessReaderPos);
                break;
            }
            byte type = getNextByte();
            int contentLen = commonLength - 1;
            byte[] content = new byte[contentLen];
            byte sum = type;
            for (int i = 0; i < contentLen; i++) {
                content[i] = getNextByte();
                sum += content[i];
            }
            byte frameSum = getNextByte();
            // On a bad checksum the reader returns to the byte just after this head: with the head
            // at index 4 and length 3, it ends at 10 and goes back to 5, so a head inside the
            // rejected frame is still found.
            if (sum != frameSum) {
                mProcessReaderPos = mProcessReaderPos - FRAME_LEN_LENGTH - FRAME_TYPE_LENGTH - commonLength;
                continue;
            }
            // Types not listed here, including the requests this class only sends, are consumed
            // and ignored.
            switch (type) {
                case SyncFrameTypeTime:
                    parseSyncTimeResult(content);
                    break;
                case SyncFrameTypeReturnFlashInfo:
                    parseFlashInfo(content);
                    break;
                case SyncFrameTypeData:
                    parseFlashData(content);
                    break;
                case SyncFrameTypeCheck:
                    checkDatas(content);
                    break;
                case SyncFrameTypeFinish:
                    checkFinish(content);
                    break;
                case SyncFrameTypeFailed:
                    handleSyncFailed(content);
                    break;
                case SyncFrameTypeClear:
                    handleClearSuccess(content);
                    break;
            }
        }
    }

    /**
     * Every caller checks the remaining length first, so reads stay inside mProcessData.
     */
    private byte getNextByte() {
        byte b = mProcessData[mProcessReaderPos];
        mProcessReaderPos += 1;
        return b;
    }

    /**
     * Fails the run only after more than 15 s without a chunk, otherwise checks again a full 15 s
     * later, so a stall is noticed 15 to 30 s after the last chunk: with the last chunk at 10 s,
     * the check at 15 s passes and the one at 30 s fires. A get run also tells the device with a
     * failed frame {0}; a clear run only reports locally.
     */
    private void checkTimeout() {
        if (System.currentTimeMillis() > mSyncUpdateTime + SYNC_TIMEOUT_DURATION) {
            CrLog.e("[SDK Manager] sync flash data timeout, action:" + mAction);
            if (mAction == SYNC_ACTION_GET) {
                byte data = 0;
                byte[] frame = createFrame(SyncFrameTypeFailed, new byte[]{data});
                sendData(frame);
                syncFinish(false);
            } else {
                clearFinish(false);
            }
        } else {
            mTimeoutHandle.sendEmptyMessageDelayed(HANDLE_MESSAGE_CHECK_TIMEOUT, SYNC_TIMEOUT_DURATION);
        }
    }

    /**
     * 解析同步时间结果
     */
    private void parseSyncTimeResult(byte[] content) {
        if (content.length < 1) {
            return;
        }
        byte result = content[0]; // 0x00-fail 0x01-success;
        CrLog.i("[SDK Manager] sync flash time result:" + result);
        // Success moves a get run to the flash info request and a clear run to the clear command;
        // any other result ends the run as failed.
        if (result == 1) {
            if (mAction == SYNC_ACTION_GET) {
                byte[] data = createFrame(SyncFrameTypeGetFlashInfo, new byte[]{1});
                sendData(data);
            } else {
                byte[] data = createFrame(SyncFrameTypeClear, new byte[]{0});
                sendData(data);
            }
        } else {
            if (mAction == SYNC_ACTION_GET) {
                syncFinish(false);
            } else {
                clearFinish(false);
            }
        }
    }

    /**
     * 解析同步flash信息
     */
    private void parseFlashInfo(byte[] content) {
        if (content.length < 2) {
            return;
        }
        // Total packet count, read by byte2short from the first two bytes as an unsigned 16-bit
        // value.
        mFrameTotalSize = (CrMathUtils.byte2short(content) & 0xffff);
        CrLog.i("[SDK Manager] sync flash info callback , total size:" + mFrameTotalSize);
        // With nothing stored the run ends successfully with an empty list; otherwise the same two
        // bytes are echoed back in a start frame to begin the packet transfer.
        if (mFrameTotalSize == 0) {
            syncFinish(true);
        } else {
            byte[] data = createFrame(SyncFrameTypeStart, content);
            sendData(data);
        }
    }

    /**
     * 解析数据
     */
    private void parseFlashData(byte[] content) {
        // Packet layout: 2 bytes sequence, 4 bytes base time, 2 bytes interval, 1 type byte, 1
        // count, then count two-byte readings. Shorter packets are dropped whole and later
        // requested again as missing.
        if (content.length < 10) {
            return;
        }
        int pos = 0;
        int seq = CrMathUtils.getComplementValue(content[pos++], content[pos++]);
        long timestamp = CrMathUtils.byte2int(content, pos);
        pos += 4;
        int interval = (CrMathUtils.byte2short(content, pos) & 0xffff);
        pos += 2;
        byte type = content[pos++];
        int cnt = content[pos++] & 0xff;
        // Example: a count of 3 needs 6 bytes after the 10-byte header.
        if (content.length - pos < cnt * 2) {
            return;
        }
        CrLog.i("[SDK Manager] parse flash data , sn:" + seq + " timestamp:" + timestamp + " intervalSecond:" + interval);
        ArrayList<ChTempFlashData> frames = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            ChTempFlashData data = new ChTempFlashData();
            int temp = (CrMathUtils.byte2short(content, pos) & 0xffff);
            pos += 2;
            data.temp = (temp / 100.0f);
            // Reading i is stamped at base + interval * i, multiplied by 1000: base 100, interval
            // 60 and i 2 give 220000. The raw value 3650 becomes 36.5.
            data.timestamp = (timestamp + interval * i) * 1000L;
            frames.add(data);
        }
        // Both branches map seq to this packet's list, so a retransmitted packet replaces the
        // earlier copy; SparseArray.append is used for new keys.
        if (mTransferFrame.get(seq) != null) {
            mTransferFrame.put(seq, frames);
        } else {
            mTransferFrame.append(seq, frames);
        }
    }

    /**
     * The device checks a window of sequence numbers from start to end inclusive, hence end + 1 as
     * the exclusive bound. Missing numbers trigger a retransfer request, and a complete window is
     * confirmed by echoing the same four bytes in a check frame.
     */
    private void checkDatas(byte[] content) {
        if (content.length < 4) {
            return;
        }
        int pos = 0;
        int start = (CrMathUtils.byte2short(content, pos) & 0xffff);
        pos += 2;
        int end = (CrMathUtils.byte2short(content, pos) & 0xffff);
        CrLog.i("[SDK Manager] receive check frame, start:" + start + " end:" + end);
        byte[] lostData = checkLostData(start, end + 1);
        short lost = (short) (lostData.length / 2);
        if (lost > 0) {
            CrLog.i("[SDK Manager] check data has lost, cnt:" + lost);
            // Retransfer content is one count byte, the low 8 bits of the number missing, then two
            // bytes per missing sequence number, so with 2 and 7 missing it is 02 followed by two
            // two-byte values.
            byte[] lostBytes = new byte[1];
            lostBytes[0] = (byte) (lost & 0xff);
            byte[] checkData = new byte[lostBytes.length + lostData.length];
            System.arraycopy(lostBytes, 0, checkData, 0, lostBytes.length);
            System.arraycopy(lostData, 0, checkData, 1, lostData.length);
            sendData(createFrame(SyncFrameTypeReTransfer, checkData));
        } else {
            CrLog.i("[SDK Manager] check data is complete！send confirm frame.");
            byte[] data = createFrame(SyncFrameTypeCheck, content);
            sendData(data);
        }
    }

    /**
     * Checks the whole range 0 to mFrameTotalSize - 1. With gaps it requests them and stays
     * running for more data and another finish frame; otherwise it sends finish {1} and reports
     * success.
     */
    private void checkFinish(byte[] content) {
        CrLog.i("[SDK Manager] receive finish frame.");
        byte[] lostData = checkLostData(0, mFrameTotalSize);
        short lost = (short) (lostData.length / 2);
        if (lost > 0) {
            CrLog.i("[SDK Manager] check data has lost, cnt:" + lost);
            byte[] lostBytes = new byte[1];
            lostBytes[0] = (byte) (lost & 0xff);
            byte[] checkData = new byte[lostBytes.length + lostData.length];
            System.arraycopy(lostBytes, 0, checkData, 0, lostBytes.length);
            System.arraycopy(lostData, 0, checkData, 1, lostData.length);
            sendData(createFrame(SyncFrameTypeReTransfer, checkData));
        } else {
            CrLog.i("[SDK Manager] check data is complete！send finish frame.");
            byte[] data = createFrame(SyncFrameTypeFinish, new byte[]{1});
            sendData(data);
            syncFinish(true);
        }
    }

    /**
     * A failure frame from the device ends whichever job is running, without sending a reply.
     */
    private void handleSyncFailed(byte[] content) {
        CrLog.i("[SDK Manager] receive sync failed.");
        if (mAction == SYNC_ACTION_GET) {
            syncFinish(false);
        } else {
            clearFinish(false);
        }
    }

    private void handleClearSuccess(byte[] content) {
        CrLog.i("[SDK Manager] receive clear flash success.");
        clearFinish(true);
    }

    /**
     * The state check under the lock stops later calls from timeout, stopSync or device frames, so
     * each run reports once. Packets are merged in sequence order from 0 to mFrameTotalSize - 1,
     * skipping gaps, so a failed run still passes whatever arrived; sequence numbers at or above
     * the total are left out.
     */
    private void syncFinish(boolean isResult) {
        synchronized (ChTempFlashAyncProcessor.this) {
            if (mSyncState != SYNC_STATE_RUNNING) {
                return;
            }
            CrLog.i("[SDK Manager] sync finish , result:" + isResult);
            if (mResultHandle != null) {
                ArrayList<ChTempFlashData> datas = new ArrayList<>();
                for (int i = 0; i < mFrameTotalSize; i++) {
                    ArrayList<ChTempFlashData> frame = mTransferFrame.get(i);
                    if (frame != null && frame.size() > 0) {
                        datas.addAll(frame);
                    }
                }
                if (mResultHandle != null) {
                    // The callback runs while this object's lock is held and before the state
                    // becomes FINISH.
                    mResultHandle.onFlashSyncResult(datas, isResult);
                }
            }
            mSyncState = SYNC_STATE_FINISH;
            // Removing the pending message stops checkTimeout from re-arming after the run.
            mTimeoutHandle.removeMessages(HANDLE_MESSAGE_CHECK_TIMEOUT);
        }
    }

    /**
     * Same once-per-run guard as syncFinish, reporting only the clear result.
     */
    private void clearFinish(boolean isResult) {
        synchronized (ChTempFlashAyncProcessor.this) {
            if (mSyncState != SYNC_STATE_RUNNING) {
                return;
            }
            CrLog.i("[SDK Manager] clear finish , result:" + isResult);
            if (mResultHandle != null) {
                mResultHandle.onClearCacheResult(isResult);
            }
            mSyncState = SYNC_STATE_FINISH;
            mTimeoutHandle.removeMessages(HANDLE_MESSAGE_CHECK_TIMEOUT);
        }
    }

    /**
     * Returns two bytes, from short2Byte, for each sequence number in [start, end) with no stored
     * packet, in ascending order; an empty range or no gaps gives an empty array. Example: range 0
     * to 5 with only 2 missing returns the two bytes for 2.
     */
    private byte[] checkLostData(int start, int end) {
        ArrayList<Integer> array = new ArrayList<>();
        for (int i = start; i < end; i++) {
            ArrayList<ChTempFlashData> data = mTransferFrame.get(i);
            if (data == null) {
                array.add(i);
            }
        }
        byte[] result = new byte[array.size() * 2];
        for (int i = 0; i < array.size(); i++) {
            byte[] short2Byte = CrMathUtils.short2Byte(array.get(i));
            System.arraycopy(short2Byte, 0, result, i * 2, 2);
        }
        return result;
    }

    /**
     * Both methods run on whichever thread ends the run: the one feeding device data, the timeout
     * handler's thread, or the caller of stopSync.
     */
    public interface FlashSyncHandle {

        void onClearCacheResult(boolean result);

        void onFlashSyncResult(List<ChTempFlashData> datas, boolean result);
    }

    /**
     * Holds the processor weakly, so a pending delayed message does not keep it reachable; once it
     * is collected, the message is ignored.
     */
    private static class TimeoutHandler extends Handler {

        private WeakReference<ChTempFlashAyncProcessor> mWeakProcessor;

        public TimeoutHandler(ChTempFlashAyncProcessor processor) {
            mWeakProcessor = new WeakReference<>(processor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChTempFlashAyncProcessor processor = mWeakProcessor.get();
            if (processor == null) {
                return;
            }
            switch (msg.what) {
                case HANDLE_MESSAGE_CHECK_TIMEOUT:
                    processor.checkTimeout();
                    break;
            }
        }
    }
}

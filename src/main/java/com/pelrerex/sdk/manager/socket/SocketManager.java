/*
 * Device manager base that talks to a server over TCP through a SocketHelper. Outgoing payloads
 * are split into SocketFrames and queued on the helper; the blocking request methods then poll
 * mReceiveQueue for a reply carrying the first frame's serial number, for up to 3 seconds, while
 * the async variants do the same on sTheadExecutor and hand the result to dataCallback. Incoming
 * bytes arrive through socketCallback, are collected up to the end marker, checked against a
 * trailing CRC32, joined across multi-frame messages, then answered, given to parsePost, or queued
 * for a waiting request. State changes from the helper pass through callbackState, which logs in
 * before reporting CONNECTED when login is needed.
 */
package com.pelrerex.sdk.manager.socket;

import android.os.SystemClock;

import com.pelrerex.sdk.interfs.IDeviceCallback;
import com.pelrerex.sdk.interfs.IDeviceManager;
import com.pelrerex.sdk.manager.CONNECTION_STATE;
import com.pelrerex.sdk.manager.CallbackData;
import com.pelrerex.sdk.manager.DataPackBlockingQueue;
import com.pelrerex.sdk.manager.DeviceManager;
import com.pelrerex.sdk.util.ByteUtil;
import com.pelrerex.sdk.util.SdkLog;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.zip.CRC32;

public abstract class SocketManager extends DeviceManager implements IDeviceCallback {

	private SocketHelper mHelper;
	/**
	 * Collects incoming bytes until a frame end is found; 1024 bytes, created lazily and replaced
	 * after each frame.
	 */
	private ByteBuffer receivedBytes;
	/**
	 * Replies waiting to be matched by serial number; sendData registers each number before its
	 * frames are sent.
	 */
	private DataPackBlockingQueue<SocketFrame> mReceiveQueue;
	/**
	 * Message being assembled from several frames; replaced when a frame numbered 0 arrives.
	 */
	private SocketFrame mFrame = null;
	private final static byte[] mEndValues = "$_@-".getBytes();
	private boolean needLogin = true;

	protected boolean isNeedLogin() {
		return needLogin;
	}

	protected void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	protected SocketManager() {
		mHelper = new SocketHelper();
		// Registered before any connect so state changes and data reach this manager.
		mHelper.registCallback(socketCallback);
		mReceiveQueue = new DataPackBlockingQueue<SocketFrame>();
	}

	@Override
	public void release() {
		// ChannelID is a static of SocketFrame, so this reset affects every manager in the
		// process.
		SocketFrame.ChannelID = 0;
		mHelper.disConnect(false);
		mHelper.unregistCallback(socketCallback);
		mReceiveQueue = null;
	}

	@Override
	public void disconnect() {
		SocketFrame.ChannelID = 0;
		mHelper.disConnect();
	}

	@Override
	public void connectDevice(final String ip, final int port) {
		SdkLog.log(TAG + " connectDevice----------ip:" + ip + ",port:" + port + ",connS:" + mConnectionState);
		// Only a DISCONNECT state starts a new attempt; any other state is just reported again.
		if (mConnectionState != CONNECTION_STATE.DISCONNECT) {
			callbackState(mConnectionState);
			return;
		}
		mConnectType = ConnectType.TCP;
		callbackState(CONNECTION_STATE.CONNECTING);
		// The helper's connect blocks through its retries, so it runs on the executor.
		sTheadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				mHelper.connect(SocketManager.this, ip, port);
			}
		});
	}

	@Override
	protected void callbackState(CONNECTION_STATE connectionState) {
		// Runs on the thread that reported the state; the reader thread is already started, so the
		// login reply can be matched here. A failed login is reported as DISCONNECT.
		if (connectionState == CONNECTION_STATE.CONNECTED && isNeedLogin()) {
			if (login()) {
				connectionState = CONNECTION_STATE.CONNECTED;
			} else {
				connectionState = CONNECTION_STATE.DISCONNECT;
			}
		}
		super.callbackState(connectionState);
	}

	/**
	 * 获取业务服务器IP和 PORT
	 * 
	 * @return true 注册/登录成功 ；false 注册/登录失败
	 */
	public boolean getSocketAddress() {
		ByteBuffer buffer = ByteBuffer.allocate(1024);
		buffer.put((byte) 0x01);
		String content = "";
		buffer.put(content.getBytes());
		CallbackData<?> cd = requestServer(toArray(buffer), (short) 1028);
		// sendMsg2Server sets success only for a zero return code, so the check below repeats that
		// test; the bytes after it are read and discarded.
		if (cd.isSuccess()) {
			ByteBuffer rb = ByteBuffer.wrap((byte[]) cd.getResult());
			short retcode = rb.getShort();
			if (retcode == 0) {// succ
				rb.get();
				rb.get();
				rb.get();
				rb.get();
				rb.getShort();
				return true;
			}
		}
		return false;
	}

	/**
	 * 通过用户登录
	 * 
	 * @return true 登录成功 ；false 登录失败
	 */
	public boolean loginByUser() {
		try {
			// Waits two seconds before sending the request.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		byte[] data = "".getBytes();
		ByteBuffer buffer = ByteBuffer.allocate(1024);
		buffer.put((byte) 0x00);
		// ByteBuffer writes big-endian by default, so the payload is 0x00 then 00 00 00 64.
		buffer.putInt(100);
		buffer.put(data);
		CallbackData<?> cd = requestServer(toArray(buffer), (short) 512);
		return cd.isSuccess();
	}

	/**
	 * 通过用户sid登录
	 * 
	 * @return true 登录成功 ；false 登录失败
	 */
	public boolean login() {
		ByteBuffer buffer = ByteBuffer.allocate(1024);
		buffer.put((byte) 0x00);
		buffer.put("".getBytes());
		CallbackData<?> cd = requestServer(toArray(buffer), (short) 517);
		SdkLog.log(TAG + " login by sid cd:" + cd);
		return cd.isSuccess();
	}

	/**
	 * Sets the limit to the written length and copies from index 0; after one put and one putInt
	 * the result has 5 bytes. The buffer's limit is changed.
	 */
	byte[] toArray(ByteBuffer bb) {
		bb.limit(bb.position());
		byte[] data = new byte[bb.limit()];
		System.arraycopy(bb.array(), 0, data, 0, data.length);
		return data;
	}

	@Override
	public CONNECTION_STATE getConnectionState() {
		// Recomputed from the socket on every call, overwriting the state that callbackState
		// stored.
		if (!mHelper.isSocketConnected()) {
			mConnectionState = CONNECTION_STATE.DISCONNECT;
		} else {
			mConnectionState = CONNECTION_STATE.CONNECTED;
		}
		return mConnectionState;
	}

	/**
	 * Frames are queued in order, and the single writer thread sends them in that order.
	 */
	protected void sendFrameList(List<SocketFrame> frames) {
		for (SocketFrame socketFrame : frames) {
			ByteBuffer buffer = ByteBuffer.wrap(SocketFrame.frame2Byte(socketFrame));
			mHelper.sendByteBuffer2Server(buffer);
		}
	}

	public void requestServerAync(final byte[] data, final short cmdType) {
		requestServerAync(data, cmdType, (short) 0);
	}

	public void requestServerAync(final short cmdType) {
		requestServerAync(new byte[0], cmdType, (short) 0);
	}

	/**
	 * Requests use frame type 2; the result goes to dataCallback instead of being returned.
	 */
	public void requestServerAync(final byte[] data, final short cmdType, short deviceType) {
		sendMsg2ServerSync(data, (byte) 2, cmdType, deviceType);
	}

	public CallbackData<?> requestServer(final byte[] data, short cmdType) {
		return requestServer(data, cmdType, (short) 0);
	}

	public CallbackData<?> requestServer(short cmdType) {
		return requestServer(new byte[0], cmdType, (short) 0);
	}

	public CallbackData<?> requestServer(short cmdType, short deviceType) {
		return requestServer(new byte[0], cmdType, deviceType);
	}

	public CallbackData<?> requestServer(byte[] data, short cmdType, short deviceType) {
		return requestServer(data, cmdType, deviceType, (byte) 3);
	}

	public CallbackData<?> requestServer(byte[] data, short cmdType, short deviceType, byte ackType) {
		return sendMsg2Server(data, (byte) 2, cmdType, deviceType, ackType);
	}

	public void postServerAync(byte[] data) {
		postServerAync(data, (short) 0);
	}

	/**
	 * Posts use frame type 1 with marker 256.
	 */
	public void postServerAync(final byte[] data, short deviceType) {
		sendMsg2ServerSync(data, (byte) 1, (short) 256, deviceType);
	}

	public CallbackData<?> postServer(short data) {
		return postServer(data, (short) 0);
	}

	public CallbackData<?> postServer(short data, short deviceType) {
		return sendMsg2Server(ByteUtil.short2byte(data), (byte) 1, (short) 256, deviceType, (byte) 3);
	}

	public CallbackData<?> postServer(byte[] data) {
		return postServer(data, (short) 0);
	}

	public CallbackData<?> postServer(final byte[] data, short deviceType) {
		return sendMsg2Server(data, (byte) 1, (short) 256, deviceType, (byte) 3);
	}

	public void sendMsg2ServerSync(final byte[] data, final byte frameType, final short markerType, final short deviceType) {
		sTheadExecutor.execute(new Runnable() {

			@Override
			public void run() {
				CallbackData<?> cd = sendMsg2Server(data, frameType, markerType, deviceType, (byte) 3);
				dataCallback(cd);
			}
		});
	}

	@Override
	public boolean isConnected() {
		return mHelper.isSocketConnected();
	}

	/**
	 * Status is 0 on success, -1 when not connected, -2 when no reply arrives within 3000 ms, or
	 * the reply's own nonzero return code. If an exception is thrown, the result is returned with
	 * whatever status was already set.
	 */
	public CallbackData<?> sendMsg2Server(byte[] data, byte frameType, short markerType, short deviceType, byte ackType) {
		CallbackData<Object> cd = new CallbackData<>();
		cd.setCallbackType(markerType);

		try {
			if (isConnected()) {
				int serialNo = sendData(data, frameType, markerType, deviceType);
				long startTime = System.currentTimeMillis();
				// Poll for the reply with the same serial number, giving up after 3 seconds
				while (true) {
					SocketFrame receivedData = mReceiveQueue.peek(serialNo);
					if (receivedData != null) {
						short retCode = ByteUtil.byte2short(receivedData.getMsgContent(), 0);
						if (retCode == 0) {
							cd.setStatus((short) 0);
							// The raw content is stored first, so the hooks below can read or
							// replace it; other frame types keep only the raw bytes.
							cd.setResult(receivedData.getMsgContent());
							switch (receivedData.getType()) {
							case 3:
								parseRespone(cd, receivedData);
								break;
							case 1:
								parsePost(receivedData);
								break;
							case 0:
								parseAck(cd, receivedData);
								break;
							}
						} else {
							cd.setStatus(retCode);
						}
						break;
					} else {
						if ((System.currentTimeMillis() - startTime) >= 3000) {
							cd.setStatus((short) -2);
							break;
						} else {
							SystemClock.sleep(10);
						}
					}
				}
			} else {
				cd.setStatus((short) -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cd;
	}

	public void attendDeviceNetWork(String mac, short state) {
		// When disconnected, a -1 status with notify type 0x42 goes to dataCallback instead.
		if (checkSocketConnectState((short) 0x0100, (short) 0x42) == false) {
			return;
		}
		// Layout: 2-byte code 66, MAC bytes, 2-byte state; the array is at least 18 bytes and
		// grows for a MAC longer than 14 bytes.
		byte[] arr = new byte[Math.max(18, 4 + mac.getBytes().length)];
		byte[] macArr = mac.getBytes();
		byte[] tempData = ByteUtil.short2byte((short) 66);
		System.arraycopy(tempData, 0, arr, 0, 2);
		System.arraycopy(macArr, 0, arr, 2, macArr.length);
		// A 12-byte MAC gives 18 bytes: code at 0-1, MAC at 2-13, state at 14-15, zeros at 16-17.
		System.arraycopy(ByteUtil.short2byte(state), 0, arr, 2 + macArr.length, 2);
		postServerAync(arr);
	}

	public void updateFireware(String fileName, short fid, short ver, int size) {
		if (checkSocketConnectState((short) 0x0100, (short) 0x20) == false) {
			return;
		}
		// A 10-byte name gives 21 bytes: code at 0-1, name at 2-11, ver at 12-13, size at 14, fid
		// at 15-16, zeros after.
		byte[] arr = new byte[Math.max(21, 7 + fileName.getBytes().length)];
		byte[] temp3 = ByteUtil.short2byte((short) 32);
		byte[] fileNameArr = fileName.getBytes();
		System.arraycopy(temp3, 0, arr, 0, 2);
		System.arraycopy(fileNameArr, 0, arr, 2, fileNameArr.length);
		System.arraycopy(ByteUtil.short2byte(ver), 0, arr, 2 + fileNameArr.length, 2);
		// Keeps only the low 8 bits of size, so 300 is stored as 44.
		arr[4 + fileNameArr.length] = (byte) size;
		System.arraycopy(ByteUtil.short2byte(fid), 0, arr, 5 + fileNameArr.length, 2);
		postServerAync(arr);
	}

	@Override
	public IDeviceManager getMaster() {
		return SocketManager.this;
	}

	@Override
	public void onStateChanged(IDeviceManager iDeviceManager, CONNECTION_STATE connectionState) {

	}

	@Override
	public void handleData(byte[] originDatas) {
		int datasSize = originDatas == null ? 0 : originDatas.length;
		if (receivedBytes == null) {
			receivedBytes = ByteBuffer.allocate(1024);
		}
		for (int i = 0; i < datasSize; i++) {
			byte oneByte = originDatas[i];
			if (!receivedBytes.hasRemaining()) {
				// No end marker within the buffer size: drop the incomplete data
				receivedBytes = ByteBuffer.allocate(1024);
			}
			receivedBytes.put(oneByte);
			// A frame ends with the "$_@-" marker
			if (oneByte == mEndValues[mEndValues.length - 1]) {
				boolean isEnds = true;
				// The earlier marker bytes are compared in originDatas, the current chunk, so the
				// last marker byte must be at index 3 or later.
				if (i >= mEndValues.length - 1) {
					for (int j = 1; j < mEndValues.length; j++) {
						if (originDatas[i - j] != mEndValues[mEndValues.length - 1 - j]) {
							isEnds = false;
							break;
						}
					}
				} else {
					isEnds = false;
				}
				if (isEnds) {
					int dataLen = receivedBytes.position();
					byte[] receivedByte = new byte[dataLen];
					System.arraycopy(receivedBytes.array(), 0, receivedByte, 0, receivedByte.length);
					CRC32 checksum = new CRC32();
					// A frame of 8 bytes or less ends processing of the rest of this chunk.
					if (dataLen <= 8) {
						receivedBytes = null;
						return;
					}
					// The last 8 bytes are the 4-byte checksum and the 4-byte marker; for a
					// 40-byte frame the CRC covers bytes 0-31 and is read from bytes 32-35.
					checksum.update(receivedByte, 0, dataLen - 8);
					{
						long pb = checksum.getValue();
						// Masked to an unsigned value because CRC32.getValue is never negative.
						long bb = ByteUtil.byte2Int(receivedByte, dataLen - 8) & 0xffffffffL;
						if (pb != bb) {
							receivedBytes = ByteBuffer.allocate(1024);
						} else {
							receivedBytes = ByteBuffer.allocate(1024);
							SocketFrame socketFrame = SocketFrame.byte2Frame(receivedByte);
							// A frame appends to the partial message only while it is incomplete;
							// with a count of 3, frames 0, 1 and 2 end with frameNum 2, and 2 + 1
							// == 3 completes it.
							if (mFrame == null || socketFrame.getFrameNum() == 0) {
								mFrame = socketFrame;
							} else if (mFrame != null && mFrame.getFrameNum() < mFrame.getFrameCount() - 1) {
								byte[] msgContent = new byte[mFrame.getMsgContent().length + socketFrame.getMsgContent().length];
								System.arraycopy(mFrame.getMsgContent(), 0, msgContent, 0, mFrame.getMsgContent().length);
								System.arraycopy(socketFrame.getMsgContent(), 0, msgContent, mFrame.getMsgContent().length, socketFrame.getMsgContent().length);
								mFrame.setFrameNum(socketFrame.getFrameNum());
								mFrame.setMsgContent(msgContent);
							} else {
								mFrame = socketFrame;
							}
							if (mFrame.getFrameNum() + 1 == mFrame.getFrameCount()) {
								// A complete type-1 message with msgType 0 is answered with
								// SocketFrame.getResponeHeartFrames for its serial number; other
								// type-1 messages go to parsePost, and all other types wait for a
								// blocked request.
								if (mFrame.getType() == 1) {
									if (mFrame.getMsgType() == 0) {
										List<SocketFrame> frames = SocketFrame.getResponeHeartFrames(mFrame.getSerailNo());
										sendFrameList(frames);
									} else {
										parsePost(mFrame);
									}
								} else {
									mReceiveQueue.offer(mFrame, mFrame.getSerailNo());
								}
							}
						}
					}
				}
			}
		}
	}

	public boolean checkSocketConnectState(short markerType) {
		return checkSocketConnectState(markerType, (short) 0);
	}

	public boolean checkSocketConnectState(short markerType, short notifyType) {
		return checkSocketConnectState(markerType, notifyType, null);
	}

	/**
	 * When disconnected, reports status -1 through dataCallback and returns false.
	 */
	public boolean checkSocketConnectState(short markerType, short notifyType, Object result) {
		if (mHelper.isSocketConnected() == false) {
			CallbackData<Object> cd = new CallbackData<>();
			cd.setCallbackType(markerType);
			cd.setNotifyType(notifyType);
			cd.setResult(result);
			cd.setStatus((short) -1);
			dataCallback(cd);
			return false;
		}
		return true;
	}

	private int sendData(byte[] data, byte frameType, short markerType, short deviceType) {
		// For TCP links this reconnects to the last address on the calling thread, which can block
		// through all retries.
		if (!isConnected() && mConnectType == ConnectType.TCP) {
			mHelper.connect(this);
		}
		short serialNo = 0;
		try {
			if (isConnected()) {
				String sid = "";
				List<SocketFrame> socketFrames = SocketFrame.createFrames(data, frameType, markerType, deviceType, sid);
				if (socketFrames.size() > 0) {
					// The first frame's serial number identifies the whole reply; registering it
					// before sending lets a fast reply be matched. With no frames, serial 0 is
					// returned.
					serialNo = socketFrames.get(0).getSerailNo();
					mReceiveQueue.addSendPack(serialNo);
				}
				sendFrameList(socketFrames);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serialNo;
	}

	/**
	 * Forwards helper events, so state changes pass through callbackState and its login step.
	 */
	private IDeviceCallback socketCallback = new IDeviceCallback() {

		@Override
		public void onStateChanged(IDeviceManager iDeviceManager, CONNECTION_STATE connectionState) {
			callbackState(connectionState);
		}

		@Override
		public void handleData(byte[] data) {
			SocketManager.this.handleData(data);
		}

		@Override
		public IDeviceManager getMaster() {
			return SocketManager.this;
		}
	};

	private boolean isLoginCmd(short markerType) {
		return markerType == 1028 || markerType == 512 || markerType == 517 || markerType == 928;
	}

	/**
	 * Empty hooks for subclasses, called on the requesting thread after a zero return code with
	 * the raw content already stored.
	 */
	protected void parseRespone(CallbackData<?> cd, SocketFrame receivedData) {
	}

	protected void parseAck(CallbackData<?> cd, SocketFrame receivedData) {
	}

	/**
	 * Also called on the reader thread for complete type-1 messages that are not answered with
	 * heartbeat frames.
	 */
	protected void parsePost(SocketFrame receivedData) {
	}

}

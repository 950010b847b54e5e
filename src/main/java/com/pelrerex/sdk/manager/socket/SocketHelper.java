/*
 * Keeps one TCP connection to a server and runs two worker threads on it: a writer that takes
 * buffers from a bounded send queue and sends a heartbeat when idle, and a reader that passes each
 * chunk it reads to the registered callbacks. connect() sets the isReading/isWriting flags and
 * starts both threads only after the socket and its streams are ready, and disConnect() clears the
 * flags, interrupts the threads and closes the socket. The reader stamps lastHeartJumpTime and the
 * writer checks it to drop a silent link. Each thread also checks that it is still the current
 * mWriteThread or mReadThread, so threads left over from an earlier connection stop.
 */
package com.pelrerex.sdk.manager.socket;

import com.pelrerex.sdk.interfs.IDeviceCallback;
import com.pelrerex.sdk.manager.CONNECTION_STATE;
import com.pelrerex.sdk.manager.DeviceManager;
import com.pelrerex.sdk.manager.DeviceType;
import com.pelrerex.sdk.util.SdkLog;
import com.pelrerex.sdk.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketHelper {

	private static final String TAG = "SocketHelper";
	/**
	 * Timeout in milliseconds for each Socket.connect attempt; 6000 still fits in a short.
	 */
	private static final short CONN_TIMEOUT = 6 * 1000;
	/**
	 * Attempts made by connect; six attempts at 6000 ms each can block the caller for about 36
	 * seconds.
	 */
	private static final byte CONNECT_RETRY_COUNT = 6;
	private Socket mSocket;
	private Thread mWriteThread;
	private Thread mReadThread;
	private List<IDeviceCallback> mListeners;
	private InputStream mInputStream;
	private OutputStream mOutputStream;
	private BlockingQueue<ByteBuffer> mSendMsgQueue;
	private BlockingQueue<ByteBuffer> mRecivedMsgQueue;
	private boolean isReading;
	private boolean isWriting;
	private String serverIP;
	private int serverPort;
	private DeviceManager master;
	/**
	 * Time of the last received data, also reset on connect; the writer disconnects once more than
	 * 60000 ms pass without any.
	 */
	private long lastHeartJumpTime;
	/**
	 * How long the writer waits for a queued buffer before treating the link as idle.
	 */
	public static final short HEARTBEAT_WAIT_TIME = 20 * 1000;
	private CONNECTION_STATE mConnectionState;

	public void setMaster(DeviceManager deviceManager) {
		this.master = deviceManager;
	}

	public DeviceManager getMaster() {
		return master;
	}

	public String getServerIP() {
		return serverIP;
	}

	public int getServerPort() {
		return serverPort;
	}

	public SocketHelper() {
		mListeners = new ArrayList<IDeviceCallback>();
		// Both queues hold 20 buffers; offer on a full send queue returns false and the buffer is
		// not queued.
		mSendMsgQueue = new ArrayBlockingQueue<ByteBuffer>(20);
		mRecivedMsgQueue = new ArrayBlockingQueue<ByteBuffer>(20);
	}

	private Runnable mWriteRunnable = new Runnable() {
		@Override
		public void run() {
			// Ends when disConnect clears the flag, the socket is gone, or a newer connect has
			// replaced this thread.
			while (isWriting && isSocketConnected() && Thread.currentThread() == mWriteThread) {
				try {

					ByteBuffer byteBuffer = mSendMsgQueue.poll(HEARTBEAT_WAIT_TIME, TimeUnit.MILLISECONDS);
					if (byteBuffer != null) {
						// Copies from index 0 up to the limit, ignoring position, so queued
						// buffers must be array-backed with their data starting at index 0, as
						// ByteBuffer.wrap gives.
						byte[] tempBytes = new byte[byteBuffer.limit()];
						System.arraycopy(byteBuffer.array(), 0, tempBytes, 0, byteBuffer.limit());
						writeBytes(tempBytes);
					} else {
						// Nothing to send: drop a silent connection, otherwise keep it alive with a heartbeat
						if (isSocketConnected()) {
							if ((System.currentTimeMillis() - lastHeartJumpTime) > 1000 * 60) {
								disConnect(true);
							} else if (getMaster() != null && DeviceType.isNox1(getMaster().getDeviceType())) {
								SocketFrame.sendHeartFrames(SocketHelper.this);
							} else if (getMaster() != null) {
								byte[] value = getMaster().getHeartbeatData();
								if (value != null && value.length > 0) {
									writeBytes(value);
								}
							}
							// Idle rounds take about 21 seconds: a 20-second poll, the heartbeat,
							// then this 1-second pause.
							Thread.sleep(1000);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private Runnable mReadRunnable = new Runnable() {
		@Override
		public void run() {
			// Reads arrive in chunks of up to 1024 bytes that need not line up with frames;
			// listeners reassemble them.
			byte[] buffer = new byte[1024];
			while (isReading && Thread.currentThread() == mReadThread) {
				if (mInputStream != null) {
					try {
						int readCount = mInputStream.read(buffer);
						// -1 means the server closed the stream.
						if (readCount == -1) {
							disConnect();
							break;
						}
						byte[] readData = new byte[readCount];
						System.arraycopy(buffer, 0, readData, 0, readCount);
						lastHeartJumpTime = System.currentTimeMillis();
						handleData(readData);
					} catch (IOException e) {
						e.printStackTrace();
						SdkLog.log(TAG + " mReadRunnable err:" + e.getMessage());
						// Skips disConnect when the failure came from a teardown or a newer
						// connection, so that newer connection is not closed.
						if (isReading && Thread.currentThread() == mReadThread) {
							disConnect();
						}
						break;
					}
				} else {
					SdkLog.log(TAG + " mReadRunnable inputStream null");
					// disConnect clears isReading, so the loop ends after this.
					disConnect();
				}
			}
		}
	};

	/**
	 * Returns false for null or an already registered callback.
	 */
	public boolean registCallback(IDeviceCallback callback) {
		if (callback == null) {
			return false;
		}
		if (!mListeners.contains(callback)) {
			return mListeners.add(callback);
		}
		return false;
	}

	public boolean unregistCallback(IDeviceCallback callback) {
		return mListeners.remove(callback);
	}

	public void sendByteBuffer2Server(ByteBuffer byteBuffer) {
		mSendMsgQueue.offer(byteBuffer);
	}

	public void connect(DeviceManager deviceManager) {
		// Reconnects to the last stored address only when it passes the IP check.
		if (StringUtil.checkIP(serverIP)) {
			connect(deviceManager, serverIP, serverPort, true);
		}
	}

	public void connect(DeviceManager deviceManager, String serverIP, int serverPort) {
		connect(deviceManager, serverIP, serverPort, true);
	}

	public void connect(DeviceManager deviceManager, String serverIP, int serverPort, boolean notifyState) {
		connect(deviceManager, serverIP, serverPort, notifyState, CONN_TIMEOUT);
	}

	/**
	 * Synchronized with disConnect so a connect and a teardown never interleave.
	 */
	public synchronized void connect(DeviceManager deviceManager, String serverIP, int serverPort, boolean notifyState, int connectTimeout) {
		try {
			if (!StringUtil.checkIP(serverIP)) {
				disConnect(notifyState);
				return;
			}
			// Already connected to the same host and port: reports CONNECTED even when notifyState
			// is false.
			if (mSocket != null && mSocket.isConnected() && serverIP.equals(mSocket.getInetAddress().getHostAddress()) && serverPort == mSocket.getPort()) {
				onStateChange(CONNECTION_STATE.CONNECTED);
				return;
			}
			// Stops the previous connection's threads without telling listeners.
			if (isReading || isWriting) {
				disConnect(false);
			}
			setMaster(deviceManager);
			this.serverIP = serverIP;
			this.serverPort = serverPort;
			SdkLog.log(TAG + " start connect ip:" + serverIP + ",port:" + serverPort + ",connS:" + mConnectionState);
			byte retryCount = getConnectRetryCount();
			for (int i = 0; i < retryCount; i++) {
				try {
					if (mSocket != null) {
						mSocket.close();
					}
					mSocket = new Socket();
					InetSocketAddress sc = new InetSocketAddress(serverIP, serverPort);
					mSocket.connect(sc, connectTimeout);
					if (mSocket.isConnected()) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// After the loop mSocket is the last attempt's socket.
			if (mSocket.isConnected()) {
				mInputStream = mSocket.getInputStream();
				mOutputStream = mSocket.getOutputStream();
				// Flags and streams are set before the threads start; otherwise both loops would
				// exit at once.
				isReading = true;
				isWriting = true;
				mWriteThread = new Thread(mWriteRunnable);
				mWriteThread.start();
				mReadThread = new Thread(mReadRunnable);
				mReadThread.start();
				// Restarts the 60-second silence window for the new link.
				lastHeartJumpTime = System.currentTimeMillis();
				if (notifyState) {
					onStateChange(CONNECTION_STATE.CONNECTED);
				}
			} else {
				disConnect(notifyState);
			}
		} catch (Exception e) {
			e.printStackTrace();
			SdkLog.log(TAG + " connect fail err:" + e.getMessage());
			if (notifyState) {
				disConnect(notifyState);
			}
		}
	}

	public boolean isSocketConnected() {
		if (mSocket != null) {
			return mSocket.isConnected();
		}
		return false;
	}

	public CONNECTION_STATE getConnectState() {
		return mConnectionState;
	}

	private void onStateChange(CONNECTION_STATE state) {
		this.mConnectionState = state;
		for (IDeviceCallback callback : mListeners) {
			callback.onStateChanged(getMaster(), state);
		}
	}

	public void disConnect() {
		disConnect(true);
	}

	public synchronized void disConnect(boolean notifyState) {
		isReading = false;
		isWriting = false;
		mRecivedMsgQueue.clear();
		mSendMsgQueue.clear();
		if (mReadThread != null && mReadThread.isAlive()) {
			mReadThread.interrupt();
		}
		if (mWriteThread != null && mWriteThread.isAlive()) {
			mWriteThread.interrupt();
		}
		try {
			if (mSocket != null && mSocket.isConnected()) {
				mSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mSocket = null;
		SdkLog.log(TAG + " disConnect needCallback:" + notifyState);
		if (notifyState) {
			onStateChange(CONNECTION_STATE.DISCONNECT);
		}
	}

	private void handleData(byte[] data) {
		for (IDeviceCallback callback : mListeners) {
			callback.handleData(data);
		}
	}

	public byte getConnectRetryCount() {
		return CONNECT_RETRY_COUNT;
	}

	/**
	 * Used by the writer thread and for heartbeats; without an output stream the link is torn down
	 * and listeners are notified.
	 */
	public void writeBytes(byte[] bytes) throws IOException {
		if (mOutputStream != null) {
			mOutputStream.write(bytes);
		} else {
			SdkLog.log(TAG + " writeBytes mOutputStream null-------");
			disConnect();
		}
	}

}

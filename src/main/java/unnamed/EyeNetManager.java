/*
 * Keeps one SocketSession per camera in a shared list and runs most work on them on its own looper
 * thread, created once per process in the static initializer. Public calls post messages to
 * workerHandler (17 create, 19 start reading, 20 close), which handleMessage dispatches; sends
 * from postSendData go to callbackHandler instead. Each session connects on a SocketConnectThread
 * and reads on a thread started by startReadThread. readFromSession, also reachable through
 * readSession, reconnects on failure or posts error codes to the session's handler. onHoleSuccess
 * moves forwarding-mode sessions onto a hole-punched socket.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sydefen.comm.EyeSocket;
import com.sydefen.comm.SydeFenPack;

import java.util.Vector;

public class EyeNetManager extends HandlerThread
	implements android.os.Handler.Callback
{

	/**
	 * Only the static initializer and getInstance construct it, both with the name EyeNetMgr and
	 * priority 3.
	 */
	private EyeNetManager(String name, int priority)
	{
		super(name, priority);
		workerHandler = null;
		// NetManagerHandler uses Handler's no-argument constructor, so it is tied to the Looper of
		// the thread that constructs the manager, not to this thread.
		callbackHandler = new NetManagerHandler(this);
		// Touched from the worker thread and from callers on other threads; the Vector locks
		// single calls, not a size() followed by get().
		sessions = new Vector();
		dropLogged = false;
		lastActiveTime = 0L;
		keepForRecordPlay = false;
	}

	private static EyeNetManager instance;
	/**
	 * Null until start() has run; requestClose, postReadEvent and connectDevice drop their request
	 * while it is null.
	 */
	private Handler workerHandler;
	private static final String TAG = EyeNetManager.class.getSimpleName();
	Handler callbackHandler;
	private Vector sessions;
	private boolean dropLogged;
	private long lastActiveTime;
	/**
	 * When true, failed reads and writes on record-playback sessions keep the session instead of
	 * posting error 256.
	 */
	private boolean keepForRecordPlay;

	/**
	 * Runs on the worker thread for message 17. Any existing session for the same camera is closed
	 * and dropped first. The new session is listed before its socket connects, which
	 * SocketConnectThread does off this thread while reporting to the session's handler.
	 */
	private void createSession(SessionRequest request)
	{
		if (request == null)
			return;
		CameraInfo cameraInfo = request.getCameraInfo();
		Device deviceInfo = request.getDevice();
		if (deviceInfo == null)
			return;
		Handler handler = request.getHandler();
		ReceiveBuffer receiveBuffer = request.getReceiveBuffer();
		removeSession(cameraInfo);
		EyeSocket socket = new EyeSocket(deviceInfo);
		socket.setReceiveBufferSize(65536);
		SocketSession socketSession = new SocketSession(cameraInfo, handler,
				receiveBuffer, socket);
		sessions.add(socketSession);
		Handler connectHandler = socketSession.getHandler();
		String dName = deviceInfo.getName();
		// Trimming only shortens the thread name: a device named "Cam|x" gives "Cam".
		if (AppConfig2.trimDeviceName)
		{
			int index = dName.indexOf("|");
			if (index != -1)
				dName = dName.substring(0, index);
		}
		(new SocketConnectThread(this, "Socket Connect " + dName + " " + cameraInfo.getChannel(),
				socket, deviceInfo, connectHandler)).start();
	}

	/**
	 * Raises the socket's counter around the write and lowers it afterwards. On a failed write,
	 * sessions playing a recording with keepForRecordPlay set are kept without reporting an error.
	 */
	private void writeToSession(SocketSession session, byte packet[],
			int offset, int dataLen, boolean useKey)
	{
		Handler handler = session.getHandler();
		EyeSocket socket = session.getSocket();
		if (socket == null || handler == null)
		{
			return;
		}
		// getSocketState returns this count, so a nonzero value shows a write in progress; it goes
		// back down whether the write succeeded or failed.
		byte writeCount = socket.getWriteCount();
		writeCount++;
		socket.setWriteCount(writeCount);
		if (!socket.write(packet, offset, dataLen, useKey))
		{
			Logger.info("eyeNetMgr", "write data fail");
			if (session.getCameraInfo().isRecordPlay() && keepForRecordPlay)
			{
				Logger.info(TAG, "scoket write == -1 but still keep for recordPlay");
			} else
			{
				// Tells the session handler the write failed, with 259 in arg1.
				Message msg = handler.obtainMessage(256,
						259, 0, null);
				handler.sendMessage(msg);
			}
		} else
		if (AppConfig2.debug)
			Logger.info(TAG, "scoket write succ " + dataLen);
		writeCount = socket.getWriteCount();
		writeCount--;
		socket.setWriteCount(writeCount);
		return;
	}

	/**
	 * msgType 17 calls setReconnectAllowed(true) on the socket and 16 calls
	 * setReconnectAllowed(false). socketTimeout is unused here.
	 */
	private void startReadThread(CameraInfo cameraInfo, int msgType, int socketTimeout)
	{
		SocketSession session = findSession(cameraInfo);
		if (session == null)
			return;
		EyeSocket eyeSocket = session.getSocket();
		// msgType arrives as message arg1 from postReadEvent's isReconn; other values leave the
		// reconnect setting unchanged.
		switch (msgType)
		{
		case 17:
			eyeSocket.setReconnectAllowed(true);
			break;
		case 16:
			eyeSocket.setReconnectAllowed(false);
			break;
		}
		Device device = eyeSocket.getDevice();
		String dName = device.getName();
		if (AppConfig2.trimDeviceName)
		{
			int index = dName.indexOf("|");
			if (index != -1)
				dName = dName.substring(0, index);
		}
		Thread readThread = new SocketReadThread(this, "Socket Read  " + dName + " "
				+ cameraInfo.getChannel(), session);
		// The read thread and the debug status thread both run at priority 3.
		readThread.setPriority(3);
		readThread.start();
		Logger.debug("", "socket read start");
		if (AppConfig2.debug)
		{
			Thread statusThread = new DebugSocketStatusThread(this,
					"Debug Sosket Status " + dName, session);
			statusThread.setPriority(3);
			statusThread.start();
		}
	}

	// Gives SocketReadThread access to readFromSession.
	static boolean readSession(EyeNetManager manager, SocketSession session)
	{
		return manager.readFromSession(session);
	}

	/**
	 * Returns true when data arrived or the session should keep going. On a read of 0 or less it
	 * may keep the session for recording playback, reconnect with a new socket (posting 259) or
	 * post error 256. Reason 260 is used when getError() returns
	 * EyeSocket.ERR_CLOSED, otherwise 258.
	 */
	private boolean readFromSession(SocketSession session)
	{
		assert (session != null);
		boolean retSucc = false;
		int readLen = 0;
		EyeSocket eyeSocket = session.getSocket();
		// An unconnected socket gives false without reading.
		if (!eyeSocket.isConnected())
			return retSucc;
		byte readBuffer[] = session.obtainBuffer(65536);
		readLen = eyeSocket.read(readBuffer, 0, readBuffer.length);
		if (AppConfig2.debug)
		{
			session.recordReadLength(readLen);
			if (readLen > 10000)
				Logger.warn("EyeNetMgr",
						"socket read length:" + readLen);
		}
		if (readLen > 0)
		{
			retSucc = true;
			session.onDataReceived(readBuffer, 0, readLen);
		} else
		{
			if (readLen <= 0)
			{
				// The socket is told of the failure before it is asked whether the failure can be
				// tolerated.
				eyeSocket.onReadFailed();
				if (eyeSocket.isReadFailureTolerated())
				{
					retSucc = true;
				} else if (session.getCameraInfo().isRecordPlay() && keepForRecordPlay)
				{
					if (AppConfig2.debug && !dropLogged)
					{
						Logger.info(TAG,
								"scoket read == -1 but still keep for recordPlay");
						dropLogged = true;
					}
					Handler handler = session.getHandler();
					// Message 264 tells the handler a read was dropped while the session stays
					// alive.
					handler.sendEmptyMessage(264);
					retSucc = true;
				} else
				{
					Logger.info("", "socket read error length:" + readLen);
					if (eyeSocket.isReconnectAllowed())
					{
						Device device = eyeSocket.getDevice();
						// The old socket is closed before the new one tries to reconnect, so a
						// failed attempt leaves the session on a closed socket.
						eyeSocket.close(true);
						EyeSocket reConnectSocket = new EyeSocket(device);
						if (reConnectSocket.reconnect())
						{
							// On success the session switches sockets, 259 is posted, and a hole
							// is requested for the device again.
							session.setSocket(reConnectSocket);
							Handler handler = session.getHandler();
							Message msg = handler.obtainMessage(259);
							handler.sendMessage(msg);
							retSucc = true;
							if (AppConfig2.debug)
							{
								msg = handler.obtainMessage(258, reConnectSocket.getNetMode()
										+ "/" + reConnectSocket.getRemoteAddress()
										+ "/" + reConnectSocket.getRemotePort() + "\n");
								handler.sendMessage(msg);
								String dName = device.getName();
								if (AppConfig2.trimDeviceName)
								{
									int index = dName.indexOf("|");
									if (index != -1)
										dName = dName.substring(0, index);
								}
								Thread statusThread = new DebugSocketStatus2Thread(
										this,
										"Debug Sosket Status 2 " + dName, reConnectSocket,
										session);
								statusThread.setPriority(3);
								statusThread.start();
							}
							ServiceController.requestHole(device);
						} else
						{
							Handler handler = session.getHandler();
							Message msg = handler.obtainMessage(256,
									(reConnectSocket.getError() == EyeSocket.ERR_CLOSED) ? 260
											: 258, 0, null);
							handler.sendMessage(msg);
							retSucc = false;
						}
					} else
					{
						Handler handler = session.getHandler();
						Message msg = handler
								.obtainMessage(
										256,
										(eyeSocket.getError() == EyeSocket.ERR_CLOSED) ? 260
												: 258, 0,
										null);
						handler.sendMessage(msg);
						retSucc = false;
					}
				}
			}
		}
		return retSucc;
	}

	/**
	 * Reposts a poll only if none is queued and at least one socket reports isConnected(), so polling stops
	 * by itself once nothing is connected.
	 */
	private void scheduleRead()
	{
		if (hasConnectedSession())
		{
			// The hasMessages check keeps at most one poll message queued.
			boolean isReadMsgScheduled = workerHandler.hasMessages(16);
			if (!isReadMsgScheduled)
			{
				Message readMsg = workerHandler.obtainMessage(16);
				workerHandler.sendMessage(readMsg);
			}
		}
	}

	/**
	 * Handles message 16 on the worker thread: reads each listed session once, in list order, then
	 * queues the next poll if any socket is still connected. The size is read once, so a session
	 * added during the pass waits for the next one.
	 */
	private void pollSessions()
	{
		int size = sessions.size();
		if (size <= 0)
		{
			return;
		} else
		{
			for (int i = 0; i < size; i++)
			{
				SocketSession session = (SocketSession) sessions.get(i);
				readFromSession(session);
			}

			scheduleRead();
			return;
		}
	}

	/**
	 * Closes the socket before unlisting it; does nothing when no session matches.
	 */
	private void removeSession(CameraInfo cameraInfo)
	{
		SocketSession session = findSession(cameraInfo);
		if (session != null)
		{
			session.close(true);
			sessions.remove(session);
		}
	}

	/**
	 * Stops at the first connected socket; an empty list gives false.
	 */
	private boolean hasConnectedSession()
	{
		int size = sessions.size();
		if (size <= 0)
		{
			return false;
		} else
		{
			for (int i = 0; i < size; i++)
			{
				SocketSession session = (SocketSession) sessions.get(i);
				if (session.getSocket().isConnected())
				{
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * 1 enables keepForRecordPlay, any other value disables it.
	 */
	public void setKeepForRecordPlay(int value)
	{
		if (value == 1)
			keepForRecordPlay = true;
		else
			keepForRecordPlay = false;
	}

	/**
	 * Removal runs later on the worker thread as message 20.
	 */
	public void requestClose(CameraInfo cameraInfo)
	{
		if (workerHandler != null)
		{
			Message msg = workerHandler.obtainMessage(20, cameraInfo);
			workerHandler.sendMessage(msg);
		}
	}

	/**
	 * Runs on the caller's thread; optionValue becomes the read timeout only when settingOption is
	 * true.
	 */
	public void setSocketOption(CameraInfo cameraInfo, boolean settingOption,
			int optionValue)
	{
		if (settingOption)
		{
			SocketSession session = findSession(cameraInfo);
			if (session != null)
			{
				EyeSocket eyeSocket = session.getSocket();
				if (eyeSocket != null)
				{
					eyeSocket.setReadTimeout(optionValue);
				}
			}
		}
	}

	/**
	 * Writes on the caller's thread; nothing happens when no session matches the camera.
	 */
	public void sendData(CameraInfo cameraInfo, byte packetByte0[],
			int memoffset, int len, boolean useKey)
	{
		SocketSession session = findSession(cameraInfo);
		if (session != null)
			writeToSession(session, packetByte0, memoffset, len, useKey);
	}

	/**
	 * The handle must be a CameraInfo, as the cast here and in the other handle-taking methods
	 * requires.
	 */
	public void disableSocketWrite(DeviceHandle deviceHandle)
	{
		SocketSession session = findSession((CameraInfo) deviceHandle);
		if (session != null)
		{
			EyeSocket eyeSocket = session.getSocket();
			eyeSocket.setWriteDisabled(true);
		}
	}

	/**
	 * isReconn reaches startReadThread as msgType, where 17 allows reconnecting and 16 forbids it;
	 * the handle is cast to CameraInfo when the message is handled.
	 */
	public void postReadEvent(DeviceHandle deviceHandle, int isReconn,
			int socketTimeout)
	{
		if (workerHandler != null)
		{
			Message readMsg = workerHandler.obtainMessage(19, isReconn,
					socketTimeout, deviceHandle);
			workerHandler.sendMessage(readMsg);
		}
	}

	/**
	 * Session creation runs on the worker thread as message 17.
	 */
	public void connectDevice(DeviceHandle deviceHandle, Device deviceInfo,
			Handler callbackHandler, ReceiveBuffer readBuffer)
	{
		if (workerHandler != null)
		{
			SessionRequest sessionRequest = new SessionRequest(this,
					deviceHandle, deviceInfo, callbackHandler, readBuffer);
			Message sessionMsg = workerHandler.obtainMessage(17, sessionRequest);
			workerHandler.sendMessage(sessionMsg);
		}
	}

	/**
	 * Unlike the other requests, sends are queued on callbackHandler, so the write runs on the
	 * Looper of the thread that constructed the manager.
	 */
	public void postSendData(DeviceHandle deviceHandle, byte byte0[],
			boolean useKey)
	{
		if (callbackHandler != null)
		{
			SendDataRequest sendData = new SendDataRequest(this, deviceHandle,
					byte0, useKey);
			Message sendMsg = callbackHandler.obtainMessage(18, sendData);
			callbackHandler.sendMessage(sendMsg);
		}
	}

	/**
	 * For each non-playback session on this device that is still in forwarding mode, tries a
	 * hole-punched socket. If the old socket is neither in error nor unconnected, it swaps to the
	 * new one, posts 259 and calls closeHandedOver() on the old
	 * socket.
	 */
	public void onHoleSuccess(Device device, SydeFenPack sydeFenPack)
	{
		int sp;
		boolean needQuery;
		Logger.info(TAG, "holeSuccess");
		needQuery = false;
		sp = 0;
		for (; sp < sessions.size(); sp++)
		{
			SocketSession session = (SocketSession) sessions.get(sp);
			EyeSocket socket = session.getSocket();
			Device devicek = socket.getDevice();
			if (!devicek.equals(device))
				continue;
			if (session.getCameraInfo().isRecordPlay())
				continue;
			SydeFenPack.NetMode curMode = socket.getNetMode();

			if (curMode != SydeFenPack.NetMode.FORWARDING_MODE)
				continue;

			EyeSocket eyeSocket = new EyeSocket(device);
			if (eyeSocket.connectHole(device, sydeFenPack))
			{
				// Set as soon as the hole connect succeeds, before the old socket's state decides
				// whether the session actually switches.
				device.setNetMode(SydeFenPack.NetMode.GUDP_HOLE_SUCC);

				EyeSocket.SocketState state = session.getSocket().getState();
				// A session whose old socket is in error or unconnected keeps that socket, and the
				// new hole socket is closed.
				if (state == EyeSocket.SocketState.SocketStateErr)
				{
					eyeSocket.close(true);
					continue;
				} 
				
				if (EyeSocket.SocketState.SocketStateUnconn == state)
				{
					eyeSocket.close(true);
					continue;
				}
				// Records that at least one session moved, which skips the reportUse call after
				// the loop.
				needQuery = true;
				
				EyeSocket oldSocket = session.getSocket();
				eyeSocket.setReconnectAllowed(true);
				session.setSocket(eyeSocket);

				Handler sessionHandler = session.getHandler();
				Message msg = sessionHandler.obtainMessage(259);
				sessionHandler.sendMessage(msg);
				// The old socket is handed over only after the session points at the new one and
				// 259 is queued.
				oldSocket.closeHandedOver();
				if (AppConfig2.debug)
				{
					msg = sessionHandler.obtainMessage(258,
							eyeSocket.getNetMode() + "/" + eyeSocket.getRemoteAddress()
									+ "/" + eyeSocket.getRemotePort() + "\n");
					sessionHandler.sendMessage(msg);

					String dName = device.getName();
					if (AppConfig2.trimDeviceName)
					{
						int index = dName.indexOf("|");
						if (index != -1)
							dName = dName.substring(0, index);
					}
					Thread statusThread = new DebugSocketStatus3Thread(this,
							"Debug Sosket Status 3 " + dName, eyeSocket,
							session);
					statusThread.setPriority(3);
					statusThread.start();
				}
			}
		}

		// When no session moved to the hole socket, sydeFenPack.reportUse is called with null.
		if (!needQuery && sydeFenPack != null)
			sydeFenPack.reportUse(device, null);
	}

	/**
	 * Returns 0 when no session matches.
	 */
	public byte getSocketState(DeviceHandle deviceHandle)
	{
		byte sta = 0;
		SocketSession session = findSession((CameraInfo) deviceHandle);
		if (session == null)
			return sta;
		EyeSocket eyeSocket = session.getSocket();
		sta = eyeSocket.getWriteCount();
		return sta;
	}

	/**
	 * Creates and starts the singleton when the class loads; if that throws, instance stays null
	 * and getInstance tries again.
	 */
	static
	{
		instance = null;
		try
		{
			instance = new EyeNetManager("EyeNetMgr", 3);
			instance.start();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Retries creation when the static initializer left instance null.
	 */
	public static EyeNetManager getInstance()
	{
		if (instance == null)
		{
			try
			{
				instance = new EyeNetManager("EyeNetMgr", 3);
				instance.start();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Linear scan with session.matches; an ArrayIndexOutOfBoundsException, which the list
	 * shrinking between size() and get() causes, ends the scan with null.
	 */
	public SocketSession findSession(CameraInfo cameraInfo)
	{
		try
		{
			for (int i = 0; i < sessions.size(); i++)
			{
				SocketSession session = (SocketSession) sessions.get(i);
				if (session.matches(cameraInfo))
				{
					return session;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void enableSocketRead(DeviceHandle deviceHandle)
	{
		SocketSession session = findSession((CameraInfo) deviceHandle);
		if (session != null)
		{
			EyeSocket eyeSocket = session.getSocket();
			eyeSocket.setReadEnabled(true);
		}
	}

	/**
	 * Null when no session matches or the session has no socket.
	 */
	public SydeFenPack.NetMode getNetMode(DeviceHandle deviceHandle)
	{
		SydeFenPack.NetMode mode = null;
		SocketSession session = findSession((CameraInfo) deviceHandle);
		if (session == null)
			return mode;
		EyeSocket eyeSocket = session.getSocket();
		if (eyeSocket != null)
			mode = eyeSocket.getNetMode();
		return mode;
	}

	/**
	 * Runs on this thread's Looper; returning true for every message means the Handler's own
	 * handleMessage is not reached. Message 18 is handled here as well, though postSendData queues
	 * it on callbackHandler.
	 */
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;

		case 17:
			SessionRequest myMessage = (SessionRequest) msg.obj;
			createSession(myMessage);
			break;

		case 16:
			pollSessions();
			break;

		case 19:
			CameraInfo cameraInfo = (CameraInfo) msg.obj;
			int isReconn = msg.arg1;
			int socketTimeout = msg.arg2;
			startReadThread(cameraInfo, isReconn, socketTimeout);
			break;

		case 18:
			SendDataRequest sendData = (SendDataRequest) msg.obj;
			byte data[] = sendData.getData();
			sendData(sendData.getCameraInfo(), data, 0, data.length,
					sendData.useKey());
			break;

		case 20:
			CameraInfo closeCameraInfo = (CameraInfo) msg.obj;
			removeSession(closeCameraInfo);
			break;
		}
		return true;
	}

	/**
	 * super.start() launches the thread and getLooper waits until its Looper exists, so
	 * workerHandler is bound to this thread's Looper.
	 */
	public void start()
	{
		super.start();
		if (workerHandler == null)
			workerHandler = new Handler(getLooper(), this);
	}

}

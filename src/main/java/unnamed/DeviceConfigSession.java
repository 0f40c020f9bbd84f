/*
 * Runs one short exchange with a device to push a Wi-Fi setting or fetch its Wi-Fi list. A start
 * method records the command, launches ConnectThread2, which calls runSession, and starts a
 * one-second timer that fails the session after fifteen ticks. runSession connects and sends the
 * command at once for the Wi-Fi types, or a login first for the others. It then reads replies into
 * receiveBuffer and hands each whole packet to parsePackets. Each reply handler reports to the
 * listener and calls closeSession, whose cleared running flag stops the read loop, KeepAliveThread
 * and ChannelTimeoutTask alike.
 */
package unnamed;

import com.sydefen.comm.EyeSocket;
import com.video.h264.EyeProtocolParser;

import java.io.IOException;
import java.util.Timer;

public class DeviceConfigSession
{
	/**
	 * KeepAliveThread also writes on this socket, so it must be connected before sendCommand
	 * starts that thread.
	 */
	EyeSocket socket;
	private Device deviceInfo;
	/**
	 * Set at the start of runSession and cleared by closeSession; the read loop, KeepAliveThread
	 * and ChannelTimeoutTask all poll it, and onErrorBack reports to the listener only while it is
	 * true.
	 */
	boolean running;
	private Thread aliveThread;
	private final String TAG = "DeviceConfig";
	
	final int CMD_ALARM_CONFIG = 0x155;
	final int CMD_LOCK = 0x1AA;
	final int CMD_WIFI_CONFIG = 0x1B4;
	final int CMD_WIFI_SEARCH = 0x1B2;
	final int CMD_LOCK_PASS = 0x1B9;
	
	/**
	 * Chooses the packet sendCommand builds and whether runSession logs in before sending it.
	 */
	private int commandType;

	int channelTimeCounter = 0;
	
	final int FLAG_8 = 8;
	final int FLAG_4 = 4;
	
	private DeviceConfigListener listener;
	private int alarmParam1;
	private int alarmParam2;
	/**
	 * Each packet built takes the current value and then advances it, so consecutive packets carry
	 * distinct numbers.
	 */
	private int sequenceNumber = 1;
	private long wifiParam1 = 0;
	private long wifiParam2 = 0;
	private String wifiSsid;
	private String wifiPassword;
	private String lockPassword;
	private String lockPasswordConfirm;
	
	private ReceiveBuffer receiveBuffer = null;
	private ParseBuffer packetParser = null;
    private Timer channelTimer;

	
	public DeviceConfigSession(DeviceConfigListener listener, Device device)
	{
		deviceInfo = device;
		this.listener = listener;
	}
	
	// Starts the thread that alternately resends a heartbeat and the given command every 3 seconds.
	private void startCommTimer(byte[] command) {
		byte[] heartbeat = CommandPacketBuilder.buildHeartbeatPacket(sequenceNumber);
		sequenceNumber++;
		if (aliveThread == null) {
			aliveThread = new KeepAliveThread(this, heartbeat, command);
		}
		try {
			aliveThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the login reply (type 42): result 1 sends the configured command if the session
	 * still runs; any other result, or a parse exception, fails the session.
	 */
	private void onParseDataSync(byte[] data,int offset) {
		try {
			if (LoginResponseParser.parse(data, offset).result == 1) {
				Logger.info("",
						"Login success");
				if (running) {
					sendCommand();
				}

			} else {
				Logger.info("",
						"Login Fail");
				onErrorBack();
			}
		} catch (Exception e) {
			e.printStackTrace();
			onErrorBack();
		}
	}

	/**
	 * Only logs the parsed result before ending the session; no listener method is called.
	 */
	private void lockResponse(byte[] data,int offset) {
		try {
			Logger.info("", "lock result:" + (int) LockResultRecord.parse(data, offset).result);
			closeSession();
		} catch (IOException e) {
			e.printStackTrace();
            onErrorBack();
        }
		
	}

    private void startConnectThread() {
        ConnectThread2 connectThread = new ConnectThread2(this);
        connectThread.start();
    }
    
    /**
     * Runs on ConnectThread2 and ends the session on every path, through onErrorBack or the
     * closeSession call at the end.
     */
    final void runSession(){
    	try {
			running = true;

			socket = new EyeSocket(deviceInfo);
			socket.setReceiveBufferSize(4096);
			boolean connected = socket.connect(deviceInfo.getNetMode(), 0);

			String info = " Host " + deviceInfo.getHost() + " Port "
					+ deviceInfo.getPort() + " PeerintIp "
					+ deviceInfo.getPeerIp() + " PeerintPort "
					+ deviceInfo.getPeerPort();

			System.out.println(info);
			if (!connected) {
				onErrorBack();
				return;
			}
			// Wi-Fi config and search are sent without logging in; the other commands wait for the
			// type 42 login reply, which calls sendCommand.
			if (commandType == CMD_WIFI_CONFIG || commandType == CMD_WIFI_SEARCH) {
				sendCommand();
			} else {
				sendHandshake();
			}
			initPacketParser();
			// Built with null camera info and handler; the loop uses it only to obtain a 4096-byte
			// read buffer and pass each read to onDataReceived.
			SocketSession socketSession = new SocketSession(null, null, receiveBuffer, socket);
			byte[] socketInputBuffer = socketSession.obtainBuffer(4096);

			while (running) {
				int size = socket.read(socketInputBuffer, 0, socketInputBuffer.length);
				if (size > 0) {
					socketSession.onDataReceived(socketInputBuffer, 0, size);
				}
				else {
					// A read of 0 or less ends the session with an error.
					onErrorBack();
					break;
				}
				EyeProtocolParser.ParserState parserState = EyeProtocolParser.ParserState.ParserStateSuc;
				// Parses every complete packet now buffered: each Suc moves readPos past one
				// packet, and the loop stops at the first None or Err. Two whole packets and half
				// of a third give two Suc results, then None with readPos at the start of the
				// partial packet.
				int rcvBufLen = receiveBuffer.getWritePos();
				while (parserState == EyeProtocolParser.ParserState.ParserStateSuc) {
					int rcvDataOffset = receiveBuffer.getReadPos();
					packetParser.set(
							receiveBuffer.getData(),
							rcvDataOffset,
							rcvBufLen);
					parserState = parsePackets(packetParser);
					// a reply that ended the session has released the parser
					if (packetParser == null) {
						break;
					}
					int length = packetParser.getParsedPos();
					receiveBuffer.setReadPos(length);
				}
			}
			socketSession.close(true);
		}

		catch (Exception e) {
			// Any exception, from connecting through parsing, is reported through onErrorBack.
			onErrorBack();
		}
		// Runs after a normal loop exit and after an exception alike, so the socket, buffers and
		// timer are released on both paths.
		closeSession();        
    }

	/**
	 * Handles the type 441 reply and passes its result to onLockPassResult before ending the
	 * session.
	 */
	private void lockPassResult(byte[] data,int offset) {
		try {
			listener.onLockPassResult(ShortPairRecordK.parse(data, offset).result);
			closeSession();
		} catch (IOException e) {
			e.printStackTrace();
			onErrorBack();
		}
	}

	/**
	 * Can run more than once, from reply handlers, onErrorBack and runSession's tail; clearing
	 * running first stops the loops that poll it, and nulling the parser lets the read loop see
	 * that a reply ended the session.
	 */
	private void closeSession() {
		running = false;

		if (socket != null) {
			socket.close(true);
		}
		releasePacketParser();
        if (channelTimer != null) {
            try {
                channelTimer.cancel();
            } catch (Exception ex) {
            }
        }
	}

	/**
	 * Handles the type 434 reply: a count record followed by that many fixed-size entries, each
	 * copied into a DeviceInfo.
	 */
	private void onWifiListParse(byte[] data,int offset) {
		try {
			int num = IdRecord.parse(data, offset).id;
			// Caps the count by the bytes left in the array; if each entry took 20 bytes and 86
			// bytes followed the count, at most 4 entries would be accepted. A count of 0 or above
			// the cap fails the session.
			int maxEntries = (data.length - offset - IdRecord.getSize())
					/ KeyRecord.getSize();
			if (num > 0 && num <= maxEntries) {
				Logger.info("",
						"wifi list count:" + num);
				DeviceInfo[] wifiList = new DeviceInfo[num];
				offset += IdRecord.getSize();
			
				KeyRecord kr;
				for (int i = 0; i < wifiList.length; i++, offset += KeyRecord
						.getSize()) {
					kr = KeyRecord.parse(data, offset);
					DeviceInfo wifi = new DeviceInfo();
					wifi.ssidBytes = kr.ssidBytes;
					wifi.keyB = kr.keyB;
					wifi.id = kr.id;
					wifiList[i] = wifi;
				}
				listener.onWifiList(wifiList);
				closeSession();
			} else {
				onErrorBack();
			}
		} catch (IOException e) {
			e.printStackTrace();
			onErrorBack();
		}
	}

	/**
	 * Handles the type 436 reply and reports its result through onAlarmConfigResult.
	 */
	private void wifiConfiResponse(byte[] data,int offset) {
		try {
			listener.onAlarmConfigResult(ShortPairRecordO.parse(data, offset).result);
			closeSession();
		} catch (IOException e) {
			e.printStackTrace();
			onErrorBack();
		}
	}

	/**
	 * Login packet with the device id and video credentials; its reply is handled by
	 * onParseDataSync.
	 */
	private void sendHandshake() {
		byte[] buf = CommandPacketBuilder.buildLoginPacket(
				deviceInfo.getDeviceId(),
				deviceInfo.getVideoUser(), deviceInfo.getVideoPassword(),
				new byte[] { 1 }, 3, 0, sequenceNumber++);
		socket.write(buf, 0, buf.length, true);
	}

	private void initPacketParser() {
		receiveBuffer = new ReceiveBuffer(32768);
		packetParser = new ParseBuffer();
	}

	private void releasePacketParser() {
		if (receiveBuffer != null) {
			receiveBuffer.release();
		}
		receiveBuffer = null;
		packetParser = null;
	}

	/**
	 * Each branch builds one packet and advances sequenceNumber; the two Wi-Fi commands also start
	 * KeepAliveThread, which resends the same packet every cycle.
	 */
	private void sendCommand() {
		byte[] buf = null;
		if (commandType == CMD_ALARM_CONFIG) {
			buf = CommandPacketBuilder
					.buildDeviceControlPacket(0, (byte) 0x00,
							(byte) alarmParam1, (byte) alarmParam2,
							sequenceNumber);
			sequenceNumber++;
			Logger.info("",
					"send createAlarmConfiPack");
		} else if (commandType == CMD_LOCK) {
			buf = CommandPacketBuilder.buildLockPacketWithDelay("123456",
					(byte) 0x00, (byte) 0x00, 0, sequenceNumber);
			sequenceNumber++;
			Logger.info("",
					"send createLockPacket");
		} else if (commandType == CMD_WIFI_CONFIG) {
			// wifiParam1 and wifiParam2 are 3 and 1 here, as set by startWifiConfig.
			buf = CommandPacketBuilder.buildNetworkConfigPacket(wifiSsid,
					wifiSsid, wifiPassword, sequenceNumber, wifiParam1,
					wifiParam2);
			sequenceNumber++;
			Logger.info("",
					"send createWifiConfigPacket");
			startCommTimer(buf);
		} else if (commandType == CMD_WIFI_SEARCH) {
			buf = CommandPacketBuilder.buildDeviceQueryPacket(sequenceNumber);
			sequenceNumber++;
			Logger.info("",
					"send createWifiSearchPacket");
			startCommTimer(buf);
		} else if (commandType == CMD_LOCK_PASS) {
			buf = CommandPacketBuilder.buildPasswordChangePacket(
					lockPassword, lockPasswordConfirm, sequenceNumber);
			sequenceNumber++;
			Logger.info("",
					"send createLockPassPacket");
		}
		socket.write(buf, 0, buf.length, true);

	}

	/**
	 * Parses at most one packet from the parser's window and dispatches each TLV in it by type.
	 * None means more bytes are needed, Err means bad data or a stopped session, and Suc means a
	 * whole packet was consumed. A packet is an 8-byte header, whose length field counts every
	 * byte after the first 4, followed by TLVs with 4-byte headers.
	 */
	public EyeProtocolParser.ParserState parsePackets(ParseBuffer parser) {
		if (parser == null) {
			return EyeProtocolParser.ParserState.ParserStateNone;
		}
		byte[] packetByte = parser.getData();
		int rp = parser.getReadPos();
		int wp = parser.getWritePos();

		// Every early return leaves the parsed position at rp, so the caller's readPos does not
		// move.
		parser.setParsedPos(rp);

		if (!running) {
			return EyeProtocolParser.ParserState.ParserStateErr;
		}

		if (rp >= wp) {
			return EyeProtocolParser.ParserState.ParserStateNone;
		}

		// 8-byte packet header, 4-byte TLV header
		if (wp - rp < 8) {
			return EyeProtocolParser.ParserState.ParserStateNone;
		}

		PacketHeader headerParsed;
		int i;
		try {
			int packetLength = PacketHeaderParser.parse(packetByte, rp).length;

			if (packetLength < 0) {
				return EyeProtocolParser.ParserState.ParserStateErr;
			}

			// The whole packet is length + 4 bytes; with length 28, 32 bytes must be buffered
			// before parsing starts.
			if (wp - rp < (packetLength + 4)) {
				return EyeProtocolParser.ParserState.ParserStateNone;
			}

			// Set before dispatch so the caller advances past this packet even when a handler ends
			// the session.
			parser.setParsedPos(rp + packetLength + 4);

			i = rp + 8;
			// The TLV area is length - 4 bytes; with length 28 that is 24 bytes starting at rp +
			// 8.
			int remainingLength = packetLength - (8 - 4);

			// A TLV of size 10 uses 14 bytes, leaving 10 of 24; the next must fit in them, and a
			// remainder of 4 or less ends the scan.
			while (remainingLength > 4) {
				headerParsed = PacketHeader
						.parse(packetByte, i);
				if (headerParsed.size < 0
						|| headerParsed.size + 4 > remainingLength) {
					return EyeProtocolParser.ParserState.ParserStateErr;
				}
				Logger.info("", "header.tlv_type:" + headerParsed.type);
				switch (headerParsed.type) {
					case 42:
					       onParseDataSync(packetByte, i + 4);
					       break;
					case 436:
					       wifiConfiResponse(packetByte, i + 4);
					       Logger.info("", "wifi ConfiResponse");
					       break;
					case 434:
					       onWifiListParse(packetByte, i + 4);
					       Logger.info("", "wifi SearchResponse");
					       break;
					case 342:
					     alarmConfiResponse(packetByte, i + 4);
						Logger.info("", "alarmConfiResponse");
					    break;
					case 426:
					     lockResponse(packetByte, i + 4);
						Logger.info("", "lock ConfiResponse");
					    break;
					case 57:
						Logger.info("", "alive rsp");
						break;
					case 441:
						lockPassResult(packetByte, i + 4);
						Logger.info("", "lockPass ConfiResponse");
						break;
					default:
						break;
				}

				i += headerParsed.size + 4;
				remainingLength -= headerParsed.size + 4;
			}

			// A handler that ended the session turns this packet's result into Err so the caller
			// stops parsing.
			if (!running) {
				return EyeProtocolParser.ParserState.ParserStateErr;
			}
		} catch (IOException e) 
		{
			e.printStackTrace();
			return EyeProtocolParser.ParserState.ParserStateErr;
		}

		return EyeProtocolParser.ParserState.ParserStateSuc;
	}
	
	/**
	 * Handles the type 342 reply and forwards its result, current and max fields to onLockResult.
	 */
	private void alarmConfiResponse(byte[] data,int offset) {
		try {
			RecordF parsed = RecordF
					.parse(data,offset);
			listener.onLockResult(parsed.result, parsed.current, parsed.max);
			closeSession();
		} catch (IOException e) {
			e.printStackTrace();
			onErrorBack();
		}
	}
	
	/**
	 * Failures can come from the timer, KeepAliveThread and the read loop; only the first while
	 * running reaches listener.onError, and every call closes the session.
	 */
	public void onErrorBack() {
		Logger.info("", "onErrorBack");
		if(running)
			listener.onError();
		closeSession();
	}
    /**
     * Fields are set before the thread starts so runSession and sendCommand see them; the timeout
     * clock starts alongside the connect attempt.
     */
    public void startWifiConfig(String wifiSsid, String wifiPassword){
        commandType = CMD_WIFI_CONFIG;
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
        wifiParam1 = 3;
        wifiParam2 = 1;
        startConnectThread();
        startChannelTimer();
    }
	public void startWifiSearch(){
        commandType = CMD_WIFI_SEARCH;
        startConnectThread();
        startChannelTimer();
	}


    /**
     * Replaces any previous timer and resets the count; with no initial delay and a 1000 ms
     * period, ticks run from 0 to 14 seconds, so the fifteenth tick, about 14 seconds in, fails a
     * session that is still running.
     */
    private void startChannelTimer() {
        channelTimeCounter = 0;
        if (channelTimer != null) {
            try {
                channelTimer.cancel();
            } catch (Exception ex) {
            }
        }
        channelTimer = new Timer();
        channelTimer.schedule(new ChannelTimeoutTask(this), 0, 1000);
    }
}

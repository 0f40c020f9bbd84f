/*
 * Serialises commands for a remote device into byte frames, each made by a static builder that
 * fills record objects and writes their toBytes output in order. Nearly every frame starts with a
 * PacketHeaderParser carrying linkId and a total length. Next comes a PacketHeader whose type
 * selects the command and whose size gives the following record's length, then the record itself.
 * Login frames chain two header-plus-record sections; buildLoginPackets and
 * buildLoginPacketsWithMask return those pieces as four separate arrays. toBitmask turns channel
 * lists into masks, and splitString pulls the device index out of a "|"-separated value.
 */
package unnamed;

import android.util.Log;

import com.gooclinet.adapter.OWSP_DateTime;
import com.sydefen.comm.EyeRemoteCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CommandPacketBuilder {

	private static int mFrameNo = 0;

	// Turns 1-based channel numbers into a bit mask; -1 if any number is below 1.
	private static long toBitmask(byte[] numbers) {
		long bitmask = 0;
		// Example: {1, 3} sets bits 0 and 2 and yields 1 + 4 = 5; an empty array skips the loop
		// and yields 0.
		for (int i = 0; i < numbers.length; i++) {
			// The check runs before the shift, so 0 or a negative byte never reaches the shift and
			// the caller gets -1 instead of a mask.
			if (numbers[i] < 1) {
				return -1;
			}
			// For numbers up to 64 the sum stays exact for distinct bits.
			bitmask += 1L << (numbers[i] - 1);
		}
		// Duplicates are added, not ORed: {2, 2} gives 2 + 2 = 4, the bit for channel 3. Java uses
		// only the low six bits of a long shift count, so channel 65 lands on bit 0, like channel
		// 1.
		return bitmask;
	}
	
	/**
	 * Heartbeat frame: a type-0x31 header that declares a zero-size body, with no record after it.
	 */
	public static byte[] buildHeartbeatPacket(int linkId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		PacketHeader header = new PacketHeader();
		header.type = 0x31;
		header.size = 0;
		
		byte[] out = null;
		try {
			
			// The length field counts the PacketHeader and any record after it, plus 4. It leaves
			// out the PacketHeaderParser bytes written ahead of them.
			int payload = PacketHeader.getSize() + 4;
			
			PacketHeaderParser pp = new PacketHeaderParser();
			pp.channel = linkId;
			pp.length = payload;
			
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// every byte written.
			baos.close();
			dos.close();

		} catch (IOException e) {
			// An IOException from a toBytes call or a write returns null rather than a partial
			// frame.
			return out;
		}

		out = baos.toByteArray();
		return out;
	}

	/**
	 * Device-control frame: header type 0x155 followed by a DeviceControlRecord holding the time
	 * zone, the video input number, the log level and a modify flag.
	 */
	public static byte[] buildDeviceControlPacket(int timeZone,byte videoDepth,byte logLevel,byte modifyFlag, int linkId) {
		PacketHeader header = new PacketHeader();
		header.type = 0x155;
		// The header's size field holds the record length narrowed to a short; the outer length
		// adds the header size and 4.
		header.size = (short) DeviceControlRecord.getSize();

		DeviceControlRecord record = new DeviceControlRecord();
		record.timeZone = timeZone;
		record.curVideoInputNo = videoDepth;
		record.curLogLevel = logLevel;
		record.needModify = modifyFlag;

		byte[] out = null;
		int payload = PacketHeader.getSize() + DeviceControlRecord.getSize() + 4;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		PacketHeaderParser pp = new PacketHeaderParser();
		pp.channel = linkId;
		pp.length = payload;
		
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(record.toBytes());
			baos.close();
			dos.close();
		} catch (IOException e) {
			return out;
		}
		out = baos.toByteArray();
		return out;
	}

	/**
	 * Device-config frame: header type 0x1AF followed by a DeviceConfigRecord built from the four
	 * arguments; the layout and length rule match buildDeviceControlPacket.
	 */
	public static byte[] buildDeviceConfigPacket(int pictureSubNo,byte subR,short fillterLevel,int subSize, int linkId) {
		PacketHeader header = new PacketHeader();
		header.type = 0x1AF;
		header.size = (short) DeviceConfigRecord.getSize();

		DeviceConfigRecord record = new DeviceConfigRecord();
		record.pictureSubNo = pictureSubNo;
		record.subR = subR;
		record.subfillterLevel = fillterLevel;
		record.subSize = subSize;

		byte[] out = null;
		int payload = PacketHeader.getSize() + DeviceConfigRecord.getSize() + 4;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		PacketHeaderParser pp = new PacketHeaderParser();
		pp.channel = linkId;
		pp.length = payload;
		
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(record.toBytes());
			baos.close();
			dos.close();
		} catch (IOException e) {
			return out;
		}
		out = baos.toByteArray();
		return out;
	}

	/**
	 * Name-request frame: header type 0x4D and a RecordWithBytes. The objectName array is handed
	 * to the record as is, so its length should match what that record serialises.
	 */
	public static byte[] buildNameRequestPacket(int nodeId,byte optFlag,byte[] objectName, int linkId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		PacketHeader req = new PacketHeader();
		req.type = 0x4D;
		req.size = (short) RecordWithBytes.getSize();
		
		RecordWithBytes record = new RecordWithBytes();
		record.item0 = nodeId;
		record.item1 = optFlag;
		record.char4 = objectName;
		
		byte[] out = null;

		try {
			
			int payload = PacketHeader.getSize() + RecordWithBytes.getSize() + 4;
			
			PacketHeaderParser pp = new PacketHeaderParser();
			pp.channel = linkId;
			pp.length = payload;
			
			dos.write(pp.toBytes());
			dos.write(req.toBytes());
			dos.write(record.toBytes());
			baos.close();
			dos.close();

		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * String-request frame with header type 0x14B. Only version and type are copied into the
	 * StringRequestPacket; the other arguments do not reach the output.
	 */
	public static byte[] buildStringRequestPacket(int version,byte type,byte[] nodeId,
			int size,int param,
			short x,short y,short z,short w,short a,short b,int linkId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		
		
		PacketHeader req = new PacketHeader();
		req.type = 0x14B;
		req.size = (short) StringRequestPacket.getSize();
		
		StringRequestPacket rp = new StringRequestPacket();
		rp.version = version;
		rp.type = type;
		
		String xx = null;
		try {
			// Serialises header and record once to measure them. The bytes are decoded to Strings
			// with the platform charset and the char count is used as their length. Both are
			// serialised again below for the real write.
			xx = new String(req.toBytes()) + new String(rp.toBytes());
		} catch (IOException e1) {
			return null;
		}
		// The 4 is added on the same basis as the fixed-size builders, to the measured char count
		// instead of getSize values.
		int payload = xx.length() + 4;
		
		PacketHeaderParser pp = new PacketHeaderParser();
		pp.channel = linkId;
		pp.length = payload;

		byte[] out = null;
		try {
			
			dos.write(pp.toBytes());
			dos.write(req.toBytes());
			dos.write(rp.toBytes());
			baos.close();
			dos.close();

		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}

	/**
	 * Time-range frame: header type 0x14D, then a TimeRangePacket holding the five integers and
	 * the start and end timestamps split into fields.
	 */
	public static byte[] buildTimeRangePacket(int nodeId,int taskNo,int param0,int param1,int param2,
			OWSP_DateTime timeBegin,OWSP_DateTime timeEnd,int linkId) {
		byte[] out = null;
		
		PacketHeader req = new PacketHeader();
		req.type = 0x14D;
		req.size = (short) TimeRangePacket.getSize();
		
		TimeRangePacket rp = new TimeRangePacket();
		rp.nodeId = nodeId;
		rp.taskNo = taskNo;
		rp.param0 = param0;
		rp.param1 = param1;
		rp.param2 = param2;
		// Both OWSP_DateTime arguments are dereferenced field by field, so a null begin or end
		// throws NullPointerException before any bytes are built.
		rp.startYear = timeBegin.m_year;
		rp.startMonth = timeBegin.m_month;
		rp.startDay = timeBegin.m_day;
		rp.startHour = timeBegin.m_hour;
		rp.startMinute = timeBegin.m_minute;
		rp.startSecond = timeBegin.m_second;
		rp.startMicrosecond = timeBegin.m_microsecond;
		
		rp.endYear = timeEnd.m_year;
		rp.endMonth = timeEnd.m_month;
		rp.endDay = timeEnd.m_day;
		rp.endHour = timeEnd.m_hour;
		rp.endMinute = timeEnd.m_minute;
		rp.endSecond = timeEnd.m_second;
		rp.endMicrosecond = timeEnd.m_microsecond;
		
		String xx = null;
		try {
			xx = new String(req.toBytes()) + new String(rp.toBytes());
		} catch (IOException e1) {
			return out;
		}
		int payload = xx.length() + 4;
		
		PacketHeaderParser pp = new PacketHeaderParser();
		pp.channel = linkId;
		pp.length = payload;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.write(pp.toBytes());
			dos.write(req.toBytes());
			dos.write(rp.toBytes());
			baos.close();
			dos.close();

		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * Frame packet of type 0x3E9, holding a slice of a caller buffer described by data, dataOffset
	 * and dataSize.
	 */
	public static byte[] buildFramePacket(int linkId,int page,int size,byte[] data,int dataOffset,int dataSize,int channel) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		PacketHeader ph = new PacketHeader();
		ph.type = 0x3E9;
		ph.size = (short) FramePacket.getSize();

		FramePacket rp = new FramePacket();
		// The record's channel byte is taken from linkId, while the outer PacketHeaderParser
		// channel is set from the channel argument below. page and size keep only their low 8
		// bits.
		rp.channel = (byte)linkId;
		rp.page = (byte)page;
		rp.size = (byte)size;
		rp.data = data;
		rp.dataOffset = dataOffset;
		rp.dataSize = dataSize;
		
		PacketHeaderParser pp = new PacketHeaderParser();
		pp.channel = channel;
		// The length uses the fixed FramePacket.getSize(), not dataSize, so it is the same for
		// every slice length.
		pp.length = PacketHeader.getSize() + FramePacket.getSize() + 4;
		
		byte[] out = null;
		try {
			dos.write(pp.toBytes());
			dos.write(ph.toBytes());
			dos.write(rp.toBytes());
			baos.close();
			dos.close();
		} catch (IOException e) {
			return out;
		}
		out = baos.toByteArray();
		return out;
	}

	/**
	 * Channel-request frame of type 0x150. It carries a zero-terminated object name, one
	 * timestamp, the node id and three control bytes, and logs each field before writing.
	 */
	public static byte[] buildChannelRequestPacket(int nodeId, String objectName, OWSP_DateTime owspDateTime,
			byte param0, byte param1, byte param2, byte[] param3, int linkId) {
		PacketHeader request = new PacketHeader();
		
		request.type = 0x150;
		request.size = (short) ChannelRequestPacket.getSize();

		ChannelRequestPacket lrp = new ChannelRequestPacket();

		// The copy and the terminating zero need nodeName to be longer than the encoded name; a
		// name that fills or overflows it throws ArrayIndexOutOfBoundsException.
		byte[] nodeNameBytes = objectName.getBytes();
		int nodeNameBytesLength = objectName.getBytes().length;

		for (int i = 0; i < nodeNameBytesLength; i++) {
			lrp.nodeName[i] = nodeNameBytes[i];
		}
		lrp.nodeName[nodeNameBytesLength] = 0;
		// The seven date-time fields go into param0 to param6 in the order year, month, day, hour,
		// minute, second, microsecond.
		lrp.param0 = owspDateTime.m_year;
		lrp.param1 = owspDateTime.m_month;
		lrp.param2 = owspDateTime.m_day;
		lrp.param3 = owspDateTime.m_hour;
		lrp.param4 = owspDateTime.m_minute;
		lrp.param5 = owspDateTime.m_second;
		lrp.param6 = owspDateTime.m_microsecond;
		
		lrp.deviceId = nodeId;
		// The byte arguments shift down one name: param0 becomes nodeId, param1 becomes taskNo and
		// param2 becomes param7; param3 is not written.
		lrp.nodeId = param0;
		lrp.taskNo = param1;
		lrp.param7 = param2;
		
		Log.e("channel_request.deviceId",lrp.deviceId + "");
		Log.e("channel_request.fileName",new String(lrp.nodeName));
		Log.e("channel_request.Sm_year",lrp.param0 + "");
		Log.e("channel_request.Sm_month",lrp.param1 + "");
		Log.e("channel_request.Sm_day",lrp.param2 + "");
		Log.e("channel_request.Sm_hour",lrp.param3 + "");
		Log.e("channel_request.Sm_minute",lrp.param4 + "");
		Log.e("channel_request.Sm_second",lrp.param5 + "");
		Log.e("channel_request.Sm_microsecond",lrp.param6 + "");
		Log.e("channel_request.channelId",lrp.nodeId + "");
		Log.e("channel_request.mode",lrp.taskNo + "");
		Log.e("channel_request.command",lrp.param7 + "");

		int payload = 0 + PacketHeader.getSize() + ChannelRequestPacket.getSize();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);


		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = payload + 4;
		// Post-increment: pp.channel gets the caller's linkId unchanged, and only the local copy
		// is raised.
		pp.channel = linkId++;
		byte[] out = null;

		try {
			dos.write(pp.toBytes());
			dos.write(request.toBytes());
			dos.write(lrp.toBytes());
			baos.close();
			dos.close();

		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * PTZ frame of type 0x33: a PtzPacket with the movement code, the device index and the
	 * channel, followed by a PtzExtraPacket set up by openTcp. The Unknown command yields null.
	 */
	public static byte[] buildPtzCommandPacket(EyeRemoteCommand command, String ptzVlaue, byte ptzChannel, int openTcp, int linkId) {
		if (EyeRemoteCommand.Unknown == command) {
			return null;
		}
		
		int ptzCode = 0;
		// Commands with no case here fall to default and keep code 0, the same code as Stop.
		switch (command) {
		case ZoomIn:
			ptzCode = 6;
			break;
		case ZoomOut:
			ptzCode = 5;
			break;
		case FocusInc:
			ptzCode = 7;
			break;
		case FocusDec:
			ptzCode = 8;
			break;
		case ApertureInc:
			ptzCode = 14;
			break;
		case ApertureDec:
			ptzCode = 13;
			break;
		case Stop:
			ptzCode = 0;
			break;
		case DirectUp:
			ptzCode = 9;
			break;
		case DirectDown:
			ptzCode = 10;
			break;
		case DirectLeft:
			ptzCode = 11;
			break;
		case DirectRight:
			ptzCode = 12;
			break;
		default:
			break;
		}
		Log.d("PTZ CODE", ptzCode+"");
		PacketHeader header = new PacketHeader();
		header.type = 0x33;
		header.size = (short) (PtzPacket.getSize() + (short) PtzExtraPacket.getSize());
		
		PtzPacket ptz = new PtzPacket();
		ptz.code = (byte) ptzCode;

		// the device index is the second "|"-separated field
		String[] ptzValues = splitString(ptzVlaue, "|");
		// The device index is read only when there are at least three fields. Example: "a|7|b"
		// splits to {"a","7","b"} and param becomes 7, while "a|7" has two fields, so param is 1.
		if (ptzValues != null && ptzValues.length >= 3 && ptzValues[1] != null) {
			try {
				// A non-numeric second field is swallowed here and param keeps the value PtzPacket
				// gives it, not 1.
				ptz.param = Integer.valueOf(ptzValues[1]);
			} catch (NumberFormatException e) {
			}
		} else {
			ptz.param = 1;
		}

		ptz.channel = ptzChannel;
		ptz.flag1 = 0x10;

		PtzExtraPacket extra = new PtzExtraPacket();
		// With openTcp 1 the configured value goes into the extra record's channel and both params
		// are zeroed. With 2 it goes into param1. Any other value leaves the extra record as
		// constructed.
		if (openTcp == 1) {
			extra.param1= 0;
			extra.param2 = 0;
			extra.channel = AppConfig2.ptzExtraValue;
		}else if(openTcp == 2){
			extra.param1= AppConfig2.ptzExtraValue;
		}
		
		// The length counts the header, both PTZ records and 4, matching the header size set
		// above.
		int totalLength = 0 + PacketHeader.getSize() + PtzPacket.getSize()+ PtzExtraPacket.getSize();

		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = totalLength + 4;
		pp.channel = linkId;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		byte[] out = null;
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(ptz.toBytes());
			dos.write(extra.toBytes());
			dos.close();
			baos.close();

		} catch (Exception e) {
			return out;
		}

		
		Log.d("PTZ Channel Id", ptzChannel + "");
		
		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * Lock frame of type 0x1A9: a zero-terminated password in char20, sub-channel 0, the channel
	 * id in the type field, and the action byte.
	 */
	public static byte[] buildLockPacket(String password, byte channelId, byte action, int linkId) {
		byte[] out = null;
		Log.e("createLockPacket", "action:" + action);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		PacketHeader header = new PacketHeader();
		header.type = 0x1A9;
		header.size = (short) LockPacket.getSize();

		LockPacket record = new LockPacket();
		byte[] nodeNameBytes = password.getBytes();
		// The loop runs to the String's char length, so char20 must be longer than that count to
		// hold the copy and the terminator, and the encoded bytes must be at least that many.
		int nodeNameBytesLength = password.length();
		for (int i = 0; i < nodeNameBytesLength; i++) {
			record.char20[i] = nodeNameBytes[i];
		}
		record.char20[nodeNameBytesLength] = 0;
		record.subChannel = 0;
		record.type = channelId;
		record.action = action;
		
		String xx = null;
		try {
			xx = new String(header.toBytes()) + new String(record.toBytes());
		} catch (IOException e1) {
			return null;
		}
		
		// As in buildStringRequestPacket, the length is the char count of the decoded header and
		// record bytes plus 4.
		int totalLength = xx.length() + 4;

		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = totalLength;
		pp.channel = linkId;
		
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(record.toBytes());
	
			baos.close();
			dos.close();
		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * Same lock frame as buildLockPacket, with delayData also stored in param5.
	 */
	public static byte[] buildLockPacketWithDelay(String password, byte channelId,
			byte action, int delayData, int linkId) {
		byte[] out = null;
		
		Log.e("createLockPacket", "action:" + action + "lockdeayl:" + delayData + " channel " + channelId);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		PacketHeader header = new PacketHeader();
		header.type = 0x1A9;
		header.size = (short) LockPacket.getSize();

		LockPacket record = new LockPacket();
		byte[] nodeNameBytes = password.getBytes();
		int nodeNameBytesLength = password.length();
		for (int i = 0; i < nodeNameBytesLength; i++) {
			record.char20[i] = nodeNameBytes[i];
		}
		record.char20[nodeNameBytesLength] = 0;
		record.subChannel = 0;
		record.type = channelId;
		record.action = action;
		// The cast keeps the low 16 bits, so a delay above 32767 is stored as a negative short.
		record.param5 = (short) delayData;
		
		String xx = null;
		try {
			xx = new String(header.toBytes()) + new String(record.toBytes());
		} catch (IOException e1) {
			return null;
		}
		
		int totalLength = xx.length() + 4;

		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = totalLength;
		pp.channel = linkId;
		
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(record.toBytes());
	
			baos.close();
			dos.close();
		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * Password-change frame of type 0x1B8, whose body is a KeyBundle holding the old and new
	 * passwords, each zero-terminated.
	 */
	public static byte[] buildPasswordChangePacket(String oldPassword, String newPassword, int linkId) {
		byte[] out = null;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		PacketHeader header = new PacketHeader();
		header.type = 0x1B8;
		header.size = (short) NetworkConfigPacket.getSize();

		KeyBundle keyBundle = new KeyBundle();
		byte[] oldPasswordBytes = oldPassword.getBytes();
		// Each password is copied over its char length and then terminated, so each array must be
		// longer than its password.
		int oldPasswordBytesLength = oldPassword.length();
		for (int i = 0; i < oldPasswordBytesLength; i++) {
			keyBundle.oldPassword[i] = oldPasswordBytes[i];
		}
		keyBundle.oldPassword[oldPasswordBytesLength] = 0;

		byte[] newPasswordBytes = newPassword.getBytes();
		int newPasswordBytesLength = newPassword.length();
		for (int i = 0; i < newPasswordBytesLength; i++) {
			keyBundle.newPassword[i] = newPasswordBytes[i];
		}
		keyBundle.newPassword[newPasswordBytesLength] = 0;
		
		String xx = null;
		try {
			xx = new String(header.toBytes()) + new String(keyBundle.toBytes());
		} catch (IOException e1) {
			return null;
		}
				
		int totalLength = xx.length() + 4;
		PacketHeaderParser pp = new PacketHeaderParser();

		pp.length = totalLength;
		pp.channel = linkId;
		
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(keyBundle.toBytes());
			baos.close();
			dos.close();
			
		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	
	/**
	 * Builds two sections in one frame. A type-0x28 header is followed by a ShortPairPacket(3, 7),
	 * then a type-0x29 header by a UserPassPacket with user, password, device index and flags. One
	 * PacketHeaderParser covers both sections.
	 */
	public static byte[] buildUserPassPacketOld(String ptzValue, String username,String password,
			byte flag2,int linkId){
		Log.e("createUserPassPacketOld", "User:" + username);
		
		PacketHeaderParser pp = new PacketHeaderParser();
		pp.channel = linkId;
		
		PacketHeader header = new PacketHeader();
		header.type = 0x28;
		ShortPairPacket spp = new ShortPairPacket();
		spp.param1 = 3;
		spp.param2 = 7;
		header.size = (short) ShortPairPacket.getSize();
		
		// payload starts with the first section only; the auth section is added once its record is
		// filled.
		int payload = PacketHeader.getSize() + ShortPairPacket.getSize() + 0;
		
		PacketHeader auth = new PacketHeader();
		auth.type = 0x29;
		
		UserPassPacket p = new UserPassPacket();
		byte[] usernameBytes = username.getBytes();
		int usernameBytesLength = username.length();
		for (int i = 0; i < usernameBytesLength; i++) {
			p.user[i] = usernameBytes[i];
		}
		// user and password each need room for the string plus a terminating zero; a longer string
		// throws ArrayIndexOutOfBoundsException.
		p.user[usernameBytesLength] = 0;

		byte[] passwordBytes = password.getBytes();
		int passwordBytesLength = password.length();
		for (int i = 0; i < passwordBytesLength; i++) {
			p.password[i] = passwordBytes[i];
		}
		p.password[passwordBytesLength] = 0;
		// Device index parsing follows buildPtzCommandPacket: a numeric second field of at least
		// three sets it, fewer fields give 1, and a non-numeric field leaves the default.
		String[] ptzValues = splitString(ptzValue, "|");
		if (ptzValues != null && ptzValues.length >= 3 && ptzValues[1] != null) {
			try {
				p.nodeListIndex = Integer.valueOf(ptzValues[1]);
			} catch (NumberFormatException e) {
			}
		} else {
			p.nodeListIndex = 1;
		}
		p.flag0 = 0x00;
		p.flag1 = flag2;
		
		auth.size = (short) UserPassPacket.getSize();
		
		payload += (PacketHeader.getSize() + UserPassPacket.getSize());
		
		// Example: the total is 2 × PacketHeader + ShortPairPacket + UserPassPacket + 4.
		pp.length = payload + 4;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		byte[] out = null;
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(spp.toBytes());
			dos.write(auth.toBytes());
			dos.write(p.toBytes());
			Log.e("", "username:" + username);
			dos.close();
			baos.close();
			
		} catch (Exception e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * Network-config frame of type 0x1B3: three zero-terminated strings in the char24 arrays and
	 * two longs.
	 */
	public static byte[] buildNetworkConfigPacket(String param1, String param2, String param3, int linkId, long param4, long param5) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		PacketHeader header = new PacketHeader();
		header.type = 0x1b3;
		header.size = (short) NetworkConfigPacket.getSize();

		NetworkConfigPacket nw = new NetworkConfigPacket();
		
		byte[] param1Bytes = param1.getBytes();
		// Each string is copied over its char length and then terminated, so each array must be
		// longer than its string.
		int param1BytesLength = param1.length();
		for (int i = 0; i < param1BytesLength; i++) {
			nw.char24a[i] = param1Bytes[i];
		}
		nw.char24a[param1BytesLength] = 0;
		byte[] param2Bytes = param2.getBytes();
		int param2BytesLength = param2.length();
		for (int i = 0; i < param2BytesLength; i++) {
			nw.char24b[i] = param2Bytes[i];
		}
		nw.char24b[param2BytesLength] = 0;
		byte[] param3Bytes = param3.getBytes();
		int param3BytesLength = param3.length();
		for (int i = 0; i < param3BytesLength; i++) {
			nw.char24c[i] = param3Bytes[i];
		}
		nw.char24c[param3BytesLength] = 0;

		nw.long0 = param4;
		nw.long1 = param5;
		
		String xx = null;
		try {
			xx = new String(header.toBytes()) + new String(nw.toBytes());
		} catch (IOException e1) {
			return null;
		}
		
		int totalLength = xx.length() + 4;

		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = totalLength;
		pp.channel = linkId;
		
		byte[] out = null;
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(nw.toBytes());

			baos.close();
			dos.close();
		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	
	/**
	 * Newer login frame: the same two-section layout as buildUserPassPacketOld, with
	 * ShortPairPacket(5, 0) and a LoginPacket carrying channel selection and two extra bytes.
	 */
	public static byte[] buildLoginPacket(String ptzValue, String username,String password,
			byte[] channel,int param1,int param2,int linkId){
		Log.e("createUserPassPacket=new", "User:" + username);
		
		PacketHeaderParser pp = new PacketHeaderParser();
		// Post-increment: the frame uses the caller's linkId, and only the local copy is raised.
		pp.channel = linkId++;
		
		PacketHeader header = new PacketHeader();
		header.type = 0x28;
		ShortPairPacket spp = new ShortPairPacket();
		spp.param1 = 5;
		spp.param2 = 0;
		header.size = (short) ShortPairPacket.getSize();

		int payload = PacketHeader.getSize() + ShortPairPacket.getSize() + 0;
		
		PacketHeader auth = new PacketHeader();
		auth.type = 0x29;

		LoginPacket p = new LoginPacket();
		p.flag0 = 0x00;
		byte[] usernameBytes = username.getBytes();
		int usernameBytesLength = username.length();
		int asc = p.user.length;
		// The copy stops at the array length, so a long username is cut rather than throwing.
		for (int i = 0; i < usernameBytesLength && i < asc; i++) {
			p.user[i] = usernameBytes[i];
		}
		// The terminator is written only when there is room. A username exactly as long as user is
		// sent with no zero after it.
		if (usernameBytesLength < asc)
			p.user[usernameBytesLength] = 0;

		byte[] passwordBytes = password.getBytes();
		int passwordBytesLength = password.length();
		int asd = p.password.length;
		for (int i = 0; i < passwordBytesLength && i < asd; i++) {
			p.password[i] = passwordBytes[i];
		}
		if (passwordBytesLength < asd)
			p.password[passwordBytesLength] = 0;

		String[] ptzValues = splitString(ptzValue, "|");
		if (ptzValues != null && ptzValues.length >= 3 && ptzValues[1] != null) {
			try {
				p.nodeListIndex = Integer.valueOf(ptzValues[1]);
			} catch (NumberFormatException e) {
			}
		} else {
			p.nodeListIndex = 1;
		}
		Log.e("", "deviceId:"+p.nodeListIndex);
		// channel numbers above 32 go into the flag field instead of the mask
		if(channel[0] - 32 > 0){
			int i32 = channel[0] - 32;
			p.param1 = (int) toBitmask(new byte[]{(byte) i32});
			p.param2 = 0;
		}else{
			p.param2 = toBitmask(channel);
			p.param1 = 0;
		}
		Log.e("LoginRequest", "channelMask:" +p.param2+"channel = " + channel[0]);
		Log.e("LoginRequest", "channelFlag:" +p.param1+"channel = " + channel[0]);
		// The two int arguments are narrowed to bytes, keeping only their low 8 bits.
		p.param3 = (byte)param1;
		p.param4 = (byte)param2;
		
		auth.size = LoginPacket.getSize();
		
		payload += (PacketHeader.getSize() + LoginPacket.getSize());
		
		pp.length = payload + 4;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		byte[] out = null;
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(spp.toBytes());
			dos.write(auth.toBytes());
			dos.write(p.toBytes());
			Log.e("", "username:" + username);
			dos.close();
			baos.close();
			
		} catch (Exception e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * Channel-mask frame of type 0x160: a ChannelMaskPacket holding the mask of the 1-based
	 * channel numbers and the mode byte.
	 */
	public static byte[] buildChannelMaskPacket(byte[] channelMask, byte mode, int linkId) {
		PacketHeader header = new PacketHeader();
		header.type = 0x160;
		header.size = (short) ChannelMaskPacket.getSize();

		ChannelMaskPacket cmp = new ChannelMaskPacket();
		for (int i = 0; i < channelMask.length; i++) {
			Log.e("add Channel[]", channelMask[i]+"");
		}
		// Any channel number below 1 makes the stored mask -1.
		cmp.mask = toBitmask(channelMask);

		Log.e("add channelMask", cmp.mask+"");
		
		cmp.channel = mode;

		int payload = 0 + PacketHeader.getSize() + ChannelMaskPacket.getSize();

		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = payload + 4;
		pp.channel = linkId;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		byte[] out = null;

		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(cmp.toBytes());

			dos.close();
			baos.close();
		} catch (Exception e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
	
	/**
	 * Splits on each occurrence of separator, keeping empty pieces: "a||b" gives {"a","","b"} and
	 * "" gives {""}. A null argument returns null.
	 */
	public static String[] splitString(String str, String separator) {
		if (str == null || separator == null)
			return null;
		ArrayList list = new ArrayList();
		while (true) {
			// The separator must be non-empty: indexOf("") returns 0 and substring(0) leaves str
			// unchanged, so the loop would never exit.
			int ix = str.indexOf(separator);
			if (ix == -1) {
				list.add(str);
				break;
			}
			list.add(str.substring(0, ix));
			str = str.substring(ix + separator.length());
		}
		String[] strArray = new String[0];
		return (String[]) list.toArray(strArray);
	}
	
	/**
	 * Builds the same content as buildUserPassPacketOld with the device index fixed at 1, but
	 * returns it as four arrays. They are the PacketHeaderParser, the 0x28 header, the
	 * ShortPairPacket, and the 0x29 header followed by the UserPassPacket.
	 */
	public static byte[][] buildLoginPackets(String ptzValue, String username,String password,
			byte flag2, int param1, int param2,int linkId){
		Log.e("", "User:" + username);
		
		PacketHeaderParser pp = new PacketHeaderParser();
		pp.channel = linkId;
		
		PacketHeader header = new PacketHeader();
		header.type = 0x28;
		ShortPairPacket spp = new ShortPairPacket();
		spp.param1 = 3;
		spp.param2 = 7;
		header.size = (short) ShortPairPacket.getSize();
		
		int payload = PacketHeader.getSize() + ShortPairPacket.getSize() + 0;
		
		PacketHeader auth = new PacketHeader();
		auth.type = 0x29;
		
		UserPassPacket p = new UserPassPacket();
		byte[] usernameBytes = username.getBytes();
		int usernameBytesLength = username.length();
		for (int i = 0; i < usernameBytesLength; i++) {
			p.user[i] = usernameBytes[i];
		}
		p.user[usernameBytesLength] = 0;

		byte[] passwordBytes = password.getBytes();
		int passwordBytesLength = password.length();
		for (int i = 0; i < passwordBytesLength; i++) {
			p.password[i] = passwordBytes[i];
		}
		p.password[passwordBytesLength] = 0;
		
		p.nodeListIndex = 1;
		p.flag0 = 0x00;
		p.flag1 = flag2;
		
		auth.size = (short) UserPassPacket.getSize();
		
		payload += (PacketHeader.getSize() + UserPassPacket.getSize());
		
		// The length still covers all sections, so the caller must send the four arrays in order,
		// back to back, for it to hold.
		pp.length = payload + 4;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		byte[][] out = null;
		
		// Each piece gets its own streams; if any stage throws, the whole result is null and
		// earlier pieces are dropped.
		try {
			dos.write(pp.toBytes());
			dos.close();
			baos.close();
			
		} catch (Exception e) {
			return out;
		}

		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		DataOutputStream dos1 = new DataOutputStream(baos1);
		try {
			dos1.write(header.toBytes());
			dos1.close();
			baos1.close();
			
		} catch (Exception e) {
			return out;
		}
		
		ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
		DataOutputStream dos2 = new DataOutputStream(baos2);
		
		try {
			dos2.write(spp.toBytes());
			dos2.close();
			baos2.close();
			
		} catch (Exception e) {
			return out;
		}
		
		ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
		DataOutputStream dos3 = new DataOutputStream(baos3);
		try {
			dos3.write(auth.toBytes());
			dos3.write(p.toBytes());
			
			dos3.close();
			baos3.close();
			
		} catch (Exception e) {
			return out;
		}
		
		out = new byte[][]{baos.toByteArray(),baos1.toByteArray(),baos2.toByteArray(),baos3.toByteArray()};
		
		return out;
	}
	
	/**
	 * Four-array variant of buildLoginPacket: ShortPairPacket(5, 0) and a LoginPacket with device
	 * index 0, flag field 0 and every listed channel in the mask.
	 */
	public static byte[][] buildLoginPacketsWithMask(String username,String password,
	byte[] channel,int param1,int param2,int linkId){
		Log.e("", "User:" + username);
		
		PacketHeaderParser pp = new PacketHeaderParser();
		// Post-increment: the first array carries the caller's linkId unchanged.
		pp.channel = linkId++;
		
		PacketHeader header = new PacketHeader();
		header.type = 0x28;
		ShortPairPacket spp = new ShortPairPacket();
		spp.param1 = 5;
		spp.param2 = 0;
		header.size = (short) ShortPairPacket.getSize();
		
		int payload = PacketHeader.getSize() + ShortPairPacket.getSize() + 0;
		
		PacketHeader auth = new PacketHeader();
		auth.type = 0x29;
		
		LoginPacket p = new LoginPacket();
		p.flag0 = 0x00;
		byte[] usernameBytes = username.getBytes();
		int usernameBytesLength = username.length();
		// Unlike buildLoginPacket these copies are not bounded, so user and password must be
		// longer than their strings.
		for (int i = 0; i < usernameBytesLength; i++) {
			p.user[i] = usernameBytes[i];
		}
		p.user[usernameBytesLength] = 0;
		
		byte[] passwordBytes = password.getBytes();
		int passwordBytesLength = password.length();
		for (int i = 0; i < passwordBytesLength; i++) {
			p.password[i] = passwordBytes[i];
		}
		p.password[passwordBytesLength] = 0;
		
		
		p.nodeListIndex = 0;
		
		p.param1 = 0;
		// There is no over-32 split here: every channel goes through toBitmask, so numbers above
		// 64 wrap and any number below 1 yields -1.
		p.param2 = toBitmask(channel);
		
		p.param3 = (byte)param1;
		p.param4 = (byte)param2;
		
		auth.size = LoginPacket.getSize();
		
		payload += (PacketHeader.getSize() + LoginPacket.getSize());
		
		pp.length = payload + 4;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		byte[][] out = null;
		
		try {
			dos.write(pp.toBytes());
			dos.close();
			baos.close();
			
		} catch (Exception e) {
			return out;
		}

		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		DataOutputStream dos1 = new DataOutputStream(baos1);
		try {
			dos1.write(header.toBytes());
			dos1.close();
			baos1.close();
			
		} catch (Exception e) {
			return out;
		}
		
		ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
		DataOutputStream dos2 = new DataOutputStream(baos2);
		
		try {
			dos2.write(spp.toBytes());
			dos2.close();
			baos2.close();
			
		} catch (Exception e) {
			return out;
		}
		
		ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
		DataOutputStream dos3 = new DataOutputStream(baos3);
		try {
			dos3.write(auth.toBytes());
			dos3.write(p.toBytes());
			
			dos3.close();
			baos3.close();
			
		} catch (Exception e) {
			return out;
		}
		
		out = new byte[][]{baos.toByteArray(),baos1.toByteArray(),baos2.toByteArray(),baos3.toByteArray()};
		
		return out;
	}
	
	/**
	 * Device-query frame of type 0x1B1 with an IdRecord whose id is 0; the length is measured from
	 * the decoded bytes, as in the lock builders.
	 */
	public static byte[] buildDeviceQueryPacket(int linkId) {
		byte[] out = null;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		PacketHeader header = new PacketHeader();
		header.type = 0x1b1;
		header.size = (short) NetworkConfigPacket.getSize();
		
		IdRecord idR = new IdRecord();
		idR.id = 0;
		
		String xx = null;
		try {
			xx = new String(header.toBytes()) + new String(idR.toBytes());
		} catch (IOException e1) {
			return null;
		}
		
		int totalLength = xx.length() + 4;
		
		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = totalLength;
		pp.channel = linkId;
		
		try {
			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(idR.toBytes());
			
			baos.close();
			dos.close();
		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}

	/**
	 * Same PTZ frame as buildPtzCommandPacket, preceded by a PtzHeaderPacket of type 0x107 that
	 * gives the sizes of the wrapped frame.
	 */
	public static byte[] buildPtzCommandWithHeader(EyeRemoteCommand command, String ptzVlaue, byte ptzChannel,
			int openTcp, int linkId) {
		if (EyeRemoteCommand.Unknown == command) {
			return null;
		}

		int ptzCode = 0;
		switch (command) {
		case ZoomIn:
			ptzCode = 6;
			break;
		case ZoomOut:
			ptzCode = 5;
			break;
		case FocusInc:
			ptzCode = 7;
			break;
		case FocusDec:
			ptzCode = 8;
			break;
		case Stop:
			ptzCode = 0;
			break;
		case DirectUp:
			ptzCode = 9;
			break;
		case DirectDown:
			ptzCode = 10;
			break;
		case DirectLeft:
			ptzCode = 11;
			break;
		case DirectRight:
			ptzCode = 12;
			break;
		case ApertureInc:
			ptzCode = 14;
			break;
		case ApertureDec:
			ptzCode = 13;
			break;
		default:
			break;
		}
		// The mapping and the device index parsing match buildPtzCommandPacket; only the logging
		// level differs.
		Log.i("PTZ CODE", ptzCode + "");
		PacketHeader header = new PacketHeader();
		header.type = 0x33;
		header.size = (short) (PtzPacket.getSize() + (short) PtzExtraPacket.getSize());
		PtzPacket ptz = new PtzPacket();
		ptz.code = (byte) ptzCode;

		String[] ptzValues = splitString(ptzVlaue, "|");
		if (ptzValues != null && ptzValues.length >= 3 && ptzValues[1] != null) {
			try {
				ptz.param = Integer.valueOf(ptzValues[1]);
			} catch (NumberFormatException e) {
			}
		} else {
			ptz.param = 1;
		}

		ptz.channel = ptzChannel;
		ptz.flag1 = 0x10;

		PtzExtraPacket extra = new PtzExtraPacket();
		if (openTcp == 1) {
			extra.param1 = 0;
			extra.param2 = 0;
			extra.channel = AppConfig2.ptzExtraValue;
		} else if (openTcp == 2) {
			extra.param1 = AppConfig2.ptzExtraValue;
		}


		int totalLength = 0 + PacketHeader.getSize() + PtzPacket.getSize() + PtzExtraPacket.getSize();

		PacketHeaderParser pp = new PacketHeaderParser();
		pp.length = totalLength + 4;
		pp.channel = linkId;


		// outer header that wraps the whole PTZ packet
		PtzHeaderPacket head = new PtzHeaderPacket();
		head.type = (short) 0x107;

		// pp.length is totalLength + 4, so size1 is always 4 more than size0; both add the
		// PacketHeaderParser size.
		head.size1 = (short) (pp.length + PacketHeaderParser.getSize());
		head.size0 = (short) (totalLength + PacketHeaderParser.getSize());

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		byte[] out = null;
		try {
			// The wrapper comes first, ahead of the PacketHeaderParser, unlike every other builder
			// in this class.
			dos.write(head.toBytes());

			dos.write(pp.toBytes());
			dos.write(header.toBytes());
			dos.write(ptz.toBytes());
			dos.write(extra.toBytes());
			dos.close();
			baos.close();

		} catch (Exception e) {
			return out;
		}

		Log.i("PTZ Channel Id", ptzChannel + "");

		out = baos.toByteArray();
		return out;
	}
	/**
	 * Data-chunk frame: a type-0x61 header sized to a DataChunkHeader, then the chunk header, then
	 * a type-0x62 header sized to the payload, then the raw data bytes.
	 */
	public static byte[] buildDataChunkPacket(byte[] data, byte channel, int linkId) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		PacketHeader outerHeader = new PacketHeader();
		outerHeader.type = 0x61;
		outerHeader.size = (short) DataChunkHeader.getSize();

		DataChunkHeader chunkHeader = new DataChunkHeader();
		chunkHeader.flags = 0;
		chunkHeader.sequence = 0;
		chunkHeader.channel = channel;
		// flags and sequence are always 0 and chunkSize is fixed at 200, whatever the length of
		// data.
		chunkHeader.chunkSize = 200;

		PacketHeader innerHeader = new PacketHeader();
		innerHeader.type = 0x62;
		// The payload length is narrowed to a short, so data longer than 32767 bytes is recorded
		// as a negative size.
		innerHeader.size = (short) (data.length);

		byte[] out = null;
		try {
			// Example: 100 data bytes give a length of 2 × PacketHeader + DataChunkHeader + 100 +
			// 4. A null data array throws NullPointerException above, before this point.
			int dataLength = PacketHeader.getSize() +
					DataChunkHeader.getSize() +
					PacketHeader.getSize() +
					data.length;

			PacketHeaderParser pp = new PacketHeaderParser();
			pp.length = dataLength + 4;
			pp.channel = linkId;

			dos.write(pp.toBytes());
			dos.write(outerHeader.toBytes());
			dos.write(chunkHeader.toBytes());
			dos.write(innerHeader.toBytes());
			dos.write(data);

			baos.close();
			dos.close();

		} catch (IOException e) {
			return out;
		}

		out = baos.toByteArray();
		return out;
	}
}

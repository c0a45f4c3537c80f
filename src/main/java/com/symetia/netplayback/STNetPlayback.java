/*
 * Wraps remote playback on a connected device: each public method builds a JSON command as nested
 * maps, serializes it with Gson and passes it to RMNetSDK.NAPIJsonCommand, returning the native
 * result code, where 0 means success. An open call (openPlayback, openPlaybackExtend or
 * MVSPOpenPlayback) must come first; it stores the playback handle and a decoder value that the
 * later stream, sound, seek, speed, frame, snapshot and stop calls send back. Open channels are
 * tracked twice, as bits in mChannelBit and as channel-to-surface entries in mViewPointArr.
 * addStream and removeStream keep both in step and restore them when the command fails. The
 * device's open-playback flag blocks a second open until stopRemotePlay succeeds, and local
 * precondition failures return 1, or 2 in a few cases, without calling native code.
 */
package com.symetia.netplayback;

import android.util.Log;

import com.google.gson.Gson;
import com.symetia.common.STCommanUtils;
import com.symetia.common.STDownLoadType;
import com.symetia.common.STEnumType;
import com.symetia.common.STLogUtils;
import com.symetia.common.STPublicFunction;
import com.symetia.common.STResponseData;
import com.symetia.common.STSearchDiskType;
import com.symetia.common.STVideoDecodeType;
import com.symetia.decode.NativeSurfaceView;
import com.symetia.netdevice.STNetDevice;
import com.symetia.netdevice.WrapLong;
import com.symetia.rmmiddleware.RMNetSDK;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明   远程回放接口
 */
public class STNetPlayback {
	/**
	 * Native playback handle set by a successful open and reset to 0 by a successful stop; while
	 * it is 0 most control methods return 1 without sending anything.
	 */
	private long mPlaybackHandle = 0;
	/**
	 * Value read from the open command's response buffer; switchSurface and stopRemotePlay send it
	 * as USERDATA, and switchSurface returns 1 while it is 0.
	 */
	private long mDecode = 0;

	private STNetDevice mNetDevice;
	private static String TAG = "SDK-STNetPlayback";
	/**
	 * Bit mask of open channels, bit n for channel n; an open call sets the whole mask, then
	 * addStream and removeStream change one bit at a time.
	 */
	private long mChannelBit;

	/**
	 * Only bits 0 to 31 of a channel mask are scanned, so higher bits are neither counted nor
	 * mapped to a surface.
	 */
	private final int MAX_DEV_CH_NUM = 32;
	/**
	 * Size of the response buffer given to most native commands; the snapshot call uses a
	 * 4096-byte buffer instead.
	 */
	private final static int RESPONSE_LENGTH = 8 * 1024;
	private final static int RESPONSE_LENGTH_MAX = 50 * RESPONSE_LENGTH;
	private final static int RESPONSE_LENGTH_LARGE = 25 * RESPONSE_LENGTH;

	/**
	 * Maps a channel number to its native surface pointer, with 0 where no surface was given;
	 * several control methods treat an empty map as playback not open and return 1.
	 */
	private HashMap<Integer, Long> mViewPointArr;


	/**
	 * Keeps the device for its handle and its open-playback flag; no native call is made until an
	 * open method runs.
	 */
	public STNetPlayback(STNetDevice mSTNetDevice) {
		this.mNetDevice = mSTNetDevice;
		mViewPointArr = new HashMap<Integer, Long>();
	}


	/**
	 * 打开远程回放（openPlayback 与 openPlaybackExtend 的共同实现）
	 *
	 * @param channels    通道位
	 * @param players     解码窗口数组，数量须与通道数一致
	 * @param rotateTypes 每个窗口的旋转与翻转方式，数量须与通道数一致
	 */
	private int openPlaybackVideo(long channels, STEnumType.STStreamType type, NativeSurfaceView[] players, String startTime, String endTime,
								  STSearchDiskType disk, STPlayBackRotateType[] rotateTypes, STPLaybackLocation location, String[] fileIds) {
		// A missing device or a zero device handle counts as not connected, so nothing is sent.
		if (null == mNetDevice || 0 == mNetDevice.getmDeviceHandle()) {
			STLogUtils.e(TAG, "NetDevice not connect error.");
			return 1;
		}
		// Only one playback session per device is allowed; the flag is set after a successful open
		// and cleared by a successful stopRemotePlay.
		if (mNetDevice.isOpenPlayBack()) {
			STLogUtils.e(TAG, "play back video already open error.");
			return 1;
		}
		// Counts the set bits of the mask; for example 0b1010 gives 2 channels, channel 1 and
		// channel 3.
		int totalChannel = 0;
		for (int i = 0; i < MAX_DEV_CH_NUM; i++) {//计算play_view总窗口数
			if (1 == (channels >> i & 1)) {
				totalChannel++;
			}
		}

		if (null == players || players.length == 0 || totalChannel == 0) {
			STLogUtils.e(TAG, "openPlayback nChannel number different with surfaceview error.");
			return 1;
		}
		// One player entry and one rotation entry per channel are required; players may hold null
		// entries, but the array lengths must match the channel count.
		if (players.length != totalChannel || rotateTypes == null || rotateTypes.length != totalChannel) {
			STLogUtils.e(TAG, "openPlayback nChannel number different with surfaceview error.");
			return 1;
		}

		if (null == mViewPointArr) {
			mViewPointArr = new HashMap<Integer, Long>();
		}
		// Entries from any earlier session are dropped before the new mapping is built.
		if (mViewPointArr.size() > 0) {
			mViewPointArr.clear();
		}
		int i = 0;
		int j = 0;
		int chnNo = -1;
		// Pairs players[i] with the i-th set bit. Because j carries over between rounds, each bit
		// is used only once: for 0b1010, players[0] maps to channel 1 and players[1] maps to
		// channel 3.
		while (i < totalChannel) {
			chnNo = -1;
			for (; j < MAX_DEV_CH_NUM; j++) {
				if (1 == (channels >> j & 1)) {
					chnNo = j;
					j++;
					break;
				}
			}
			// A null surface is still recorded, with pointer 0, so the channel still has an entry
			// in the map.
			if (null == players[i] || -1 == chnNo) {
				mViewPointArr.put(chnNo, 0l);
			} else {
				mViewPointArr.put(chnNo, players[i].getNativePoint());
			}
			i++;
		}
		mChannelBit = channels;

		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		List wndId = new ArrayList();
		// The window list holds the single fixed value 4, whatever the channel count.
		wndId.add(4);
		paramMap.put("HDEV", mNetDevice.getmDeviceHandle());
		paramMap.put("STARTTIME", startTime);
		paramMap.put("ENDTIME", endTime);
		paramMap.put("STREAMTYPE", type.getValue());
		paramMap.put("CHANNEL", mChannelBit);
		paramMap.put("TOTALCHANNEL", totalChannel);
		paramMap.put("HWND", wndId);
		// The disk type is sent as its enum value plus one, while MVSPOpenPlayback sends the raw
		// value.
		paramMap.put("DISKTYPE", disk.getValue() + 1);
		// Holds the native surface pointers in player order, with 0 for null entries, so each list
		// index lines up with the channel order built above.
		final List<Long> handles = new ArrayList<Long>();
		for (NativeSurfaceView nativeSurfaceView : players) {
			if (null != nativeSurfaceView) {
				handles.add(nativeSurfaceView.getNativePoint());
			} else {
				handles.add(0L);
			}
		}
		paramMap.put("USERDATA", handles);

		paramMap.put("DECODETYPE", STVideoDecodeType.getDecodeType().getValue());
		List<Integer> mirrorData = new ArrayList<Integer>();
		for (STPlayBackRotateType rotateType : rotateTypes) {
			// Each rotation becomes one bit, 1 shifted left by the rotation value, and mirroring
			// adds 8; for example, value 2 mirrored gives 4 | 8 = 12.
			int rotate = 1 << rotateType.getmRotateType().getValue();
			if (rotateType.isMirror()) {//翻转
				rotate = rotate | 8;
			}
			mirrorData.add(rotate);
		}
		paramMap.put("MIRRORDATA", mirrorData);
		// The LOCATION and FILEIDS keys appear only when openPlaybackExtend passes values; the
		// openPlayback overloads pass null, so both keys are left out.
		if (null != location) {
			paramMap.put("LOCATION", location.getValue());
		}
		if (null != fileIds) {
			// An empty array is replaced by a one-element array holding an empty string instead of
			// being sent empty.
			if (fileIds.length == 0) {
				paramMap.put("FILEIDS", new String[]{""});
			} else {
				paramMap.put("FILEIDS", fileIds);
			}
		}
		commanMap.put("KEY", "REMOTEPLAY");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);
		// The full command text is written to the error log on every open.
		STLogUtils.e(TAG, commandStr);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);
		// On success the playback handle is read from pulHandle and the decoder value from the
		// response bytes; neither is read on failure.
		long openPlayBackResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.i(TAG, "openPlayback return = " + openPlayBackResponse + "handle = " + pulHandle);
		if (0 == openPlayBackResponse) {
			mNetDevice.setOpenPlayBack(true);
			mPlaybackHandle = pulHandle.longValue();
			mDecode = STPublicFunction.bytesToLong(response);
		} else {
			// A failed open clears the surface map but leaves mChannelBit at the requested mask
			// and leaves the device flag unset.
			mViewPointArr.clear();
		}
		// The native long result is narrowed to int.
		return (int) openPlayBackResponse;
	}

	/**
	 * 设置回访图层
	 *
	 * @param type       码流类型
	 * @param suf        VideoSurface
	 * @param playTime   回放时间
	 * @param channel 通道号
	 * @param rotateType 旋转方式，按位置位；第3位表示翻转
	 * @param isMirror   是否翻转
	 */
	private int addStream(STEnumType.STStreamType type, NativeSurfaceView suf, String playTime, int channel, int rotateType, boolean isMirror) {
		// Returns 2 rather than the usual 1 when no playback is open or the channel's bit is
		// already set.
		if (0 == mPlaybackHandle || null == mViewPointArr || 1 == ((mChannelBit >> channel) & 1)) {
			STLogUtils.e(TAG, "channel already open or surfaceview add error.");
			return 2;
		}
		// The window map and the channel bit are updated before the command is sent, and undone if
		// it fails.
		if (null != suf) {
			mViewPointArr.put(channel, suf.getNativePoint());
		} else {
			STLogUtils.e(TAG, "surfaceview is null.");
			mViewPointArr.put(channel, 0L);
		}
		// Sets the channel's bit; for example, mask 0b0001 with channel 2 becomes 0b0101.
		mChannelBit = mChannelBit | (1 << channel);
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		paramMap.put("HPLAY", mPlaybackHandle);
		paramMap.put("ST", type.getValue());
		paramMap.put("CHN", channel);
		paramMap.put("PLAYTIME", playTime);
		paramMap.put("USERDATA", suf != null ? suf.getNativePoint() : 0L);
		// Uses the same encoding as openPlaybackVideo, 1 shifted by the rotation value plus 8 when
		// mirrored; rotation 0 without mirror gives 1.
		int mirrorRorate = 1 << rotateType;
		if (isMirror) {//翻转
			mirrorRorate = mirrorRorate | 8;
		}
		paramMap.put("ROTATE", mirrorRorate);
		paramMap.put("DECODETYPE", STVideoDecodeType.getDecodeType().getValue());
		commanMap.put("KEY", "REMOTEPLAYSET");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);
		long addStreamResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "addStream return = " + addStreamResponse + "pulRet = " + pulHandle);
		// A refused add leaves the channel closed, so it can be added again.
		if (0 != addStreamResponse) {
			mChannelBit = (~(1 << channel)) & mChannelBit;
			mViewPointArr.remove(channel);
		}
		return (int) addStreamResponse;
	}

	/**
	 * 控制回放窗口声音
	 *
	 * @param playerId     通道
	 * @param switchStatus 1:开启 0: 关闭
	 */
	private int setSoundChannel(int playerId, int switchStatus) {
		// An empty surface map or a zero playback handle makes this return 1 without a native
		// call.
		if (null == mViewPointArr || 0 == mViewPointArr.size()) {
			return 1;
		}
		if (0 == mPlaybackHandle) {
			STLogUtils.e(TAG, "Not open remote stream, remote play set sound failed.");
			return 1;
		}
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		// The channel is sent as a plain number, not as a bit mask; closeSound sends channel 0
		// with value 0.
		paramMap.put("CHANNEL", playerId);
		paramMap.put("HPLAY", mPlaybackHandle);
		paramMap.put("VALUE", switchStatus);

		commanMap.put("KEY", "SETPLAYBACKSOUND");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);

		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);
		long setSoundResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "setSoundChannel return = " + setSoundResponse + "pulRet = " + pulHandle);
		return (int) setSoundResponse;
	}

	/**
	 * 切换远程回放窗口
	 *
	 * @param chn        当前通道
	 * @param suf        播放窗口
	 * @param rotateType 旋转方式，按位置位；第3位表示翻转
	 * @param isMirror   是否翻转
	 */
	private int switchSurface(int chn, NativeSurfaceView suf, int rotateType, boolean isMirror) {
		// Negative channels are rejected before the shift below, and only channels whose bit is
		// set in mChannelBit may switch.
		if (chn < 0) {
			return 1;
		}
		boolean chnOpened = 1 == ((mChannelBit >> chn) & 1);
		if (!chnOpened) {
			STLogUtils.e(TAG, "channel " + chn + " is not open.");
			return 1;
		}
		long surfacePoint = 0;
		// A null surface, or a surface whose native pointer is 0, is sent as 0.
		if (suf != null && 0 != suf.getNativePoint()) {
			surfacePoint = suf.getNativePoint();
		}
		// The map is updated before the decoder check, so it keeps the new pointer even when the
		// method then returns 1.
		mViewPointArr.put(chn, surfacePoint);
		if (mDecode == 0) {
			Log.d(TAG, "switchSurface return = -1");
			return 1;
		}
		// Unlike the other commands, these fields sit at the top level rather than under PARAM,
		// and the decoder value is sent instead of the playback handle.
		Map commanMap = new HashMap();
		commanMap.put("KEY", "PLAYBACKSWITCHSURFACE");
		commanMap.put("USERDATA", mDecode);
		commanMap.put("CHA", chn);
		commanMap.put("SURFACE", surfacePoint);
		int mirrorRorate = 1 << rotateType;
		if (isMirror) {//翻转
			mirrorRorate = mirrorRorate | 8;
		}
		commanMap.put("ROTATE", mirrorRorate);
		String commandStr = new Gson().toJson(commanMap);

		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);

		long switchSurfaceResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "switchSurface return = 0");
		return (int) switchSurfaceResponse;
	}

	/**
	 * mvsp 下载并回放接口
	 *
	 * @param channel
	 * @param halfFullStreamType 用户ID
	 * @param downLoadType       下载方式
	 * @param StartTime          回放开始时间
	 * @param searchDiskType     录像丢失重定位类型
	 * @param time               时间段列表
	 */
	public int MVSPOpenPlayback(int channel, int halfFullStreamType, STEnumType.STStreamType streamType, STDownLoadType downLoadType, NativeSurfaceView[] players, String StartTime, STSearchDiskType searchDiskType, List<MVSPTimeSeg> time) {
		// Runs the same checks and channel-to-surface mapping as openPlaybackVideo, but takes no
		// rotation array and reads the mask from an int.
		if (null == mNetDevice || 0 == mNetDevice.getmDeviceHandle()) {
			STLogUtils.e(TAG, "MVSP - NetDevice not connect error.");
			return 1;
		}
		if (mNetDevice.isOpenPlayBack()) {
			STLogUtils.e(TAG, "MVSP - play back video already open error.");
			return 1;
		}
		int totalChannel = 0;
		for (int i = 0; i < MAX_DEV_CH_NUM; i++) {//计算play_view总窗口数
			if (1 == (channel >> i & 1)) totalChannel++;
		}
		if (null == players || players.length == 0 || totalChannel == 0) {
			STLogUtils.e(TAG, "MVSP - MVSPOpenPlayback nChannel number different with surfaceview error.");
			return 1;
		}
		if (players.length != totalChannel) {
			STLogUtils.e(TAG, "MVSP - MVSPOpenPlayback nChannel number different with surfaceview error.");
			return 1;
		}
		if (null == mViewPointArr) {
			mViewPointArr = new HashMap<Integer, Long>();
		}
		if (mViewPointArr.size() > 0) {
			mViewPointArr.clear();
		}
		int i = 0;
		int j = 0;
		int chnNo = -1;
		while (i < totalChannel) {
			chnNo = -1;
			for (; j < MAX_DEV_CH_NUM; j++) {
				if (1 == (channel >> j & 1)) {
					chnNo = j;
					j++;
					break;
				}
			}
			if (null == players[i] || -1 == chnNo) {
				mViewPointArr.put(chnNo, 0l);
			} else {
				mViewPointArr.put(chnNo, players[i].getNativePoint());
			}
			i++;
		}
		mChannelBit = channel;

		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		List wndId = new ArrayList();
		wndId.add(4);
		paramMap.put("HDEV", mNetDevice.getmDeviceHandle());
		paramMap.put("CHANNEL", mChannelBit);
		paramMap.put("TOTALCHANNEL", totalChannel);
		paramMap.put("HWND", wndId);
		// The stream type is inverted: enum value 0 is sent as 1 and any other value as 0.
		paramMap.put("STREAMTYPE", streamType.getValue() == 0 ? 1 : 0);
		paramMap.put("DOWNLOADTYPE", downLoadType.getValue());
		paramMap.put("DISKTYPE", searchDiskType.getValue());
		// The halfFullStreamType argument is sent under the USERID key.
		paramMap.put("USERID", halfFullStreamType);
		// The start time is converted with dateToStamp. A parse failure returns 2 with no command
		// sent, after mChannelBit and the map have already been set.
		try {
			StartTime = STCommanUtils.dateToStamp(StartTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return 2;
		}
		paramMap.put("STARTTIME", StartTime);
		// The time segment list is given to Gson as is and serialized with the rest of the
		// command.
		paramMap.put("TIMESEGLIST", time);

		final List<Long> handles = new ArrayList<Long>();
		i = 0;
		while (i < players.length) {
			if (null != players[i]) {
				handles.add(players[i].getNativePoint());
			} else {
				handles.add(0L);
			}
			i++;
		}

		paramMap.put("USERDATA", handles);

		commanMap.put("KEY", "REMOTEPLAY");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);
		STLogUtils.e(TAG, commandStr);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];

		WrapLong puiLen = new WrapLong(response.length);
		long openPlayBackResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.i(TAG, "MVSP - openPlayback return = " + openPlayBackResponse + "handle = " + pulHandle);
		// Success is recorded as in openPlaybackVideo: the device flag is set and the handle and
		// decoder value are stored.
		if (0 == openPlayBackResponse) {
			mNetDevice.setOpenPlayBack(true);
			mPlaybackHandle = pulHandle.longValue();
			mDecode = STPublicFunction.bytesToLong(response);
		} else {
			mViewPointArr.clear();
		}
		return (int) openPlayBackResponse;
	}

	//-----------------------interface---------------------------------------

	/**
	 * 注册远程回放状态回调函数
	 *
	 * @param callback
	 */
	public void registerPlaybackMsgCallback(STNetPlaybackCallback callback) {
		// Registration is passed straight to RMNetSDK; this instance keeps no reference to the
		// callback.
		RMNetSDK.registerPlaybackMsgCallback(callback);
	}


	/**
	 * 注销远程回放状态回调函数
	 */
	public void unregisterPlaybackMsgCallback(STNetPlaybackCallback callback) {
		RMNetSDK.unregisterPlaybackMsgCallback(callback);
	}


	/**
	 * 打开远程回放通道
	 *
	 * @param chanels              存放所有通道值的位掩码
	 * @param type                 码流类型
	 * @param players              播放对象的窗口
	 * @param startTime            回放开始时间
	 * @param endTime              回放结束时间
	 * @param disk                 录像丢失重定位类型
	 * @param stPlayBackRotateType 单独控制每个窗口的旋转方式和翻转方式
	 */
	public int openPlayback(long chanels, STEnumType.STStreamType type, NativeSurfaceView[] players, String startTime, String endTime, STSearchDiskType disk, STPlayBackRotateType[] stPlayBackRotateType) {
		// Delegates with no location and no file ids, so those keys are left out of the command.
		return openPlaybackVideo(chanels, type, players, startTime, endTime, disk, stPlayBackRotateType, null, null);
	}

	/**
	 * @param chanels
	 * @param type          码流类型
	 * @param players       播放对象的窗口
	 * @param startTime     回放开始时间
	 * @param disk          录像丢失重定位类型
	 * @param mirrorRorates 每个窗口的旋转方式和翻转方式
	 * @param location      PLAYBACK_DEVICE(0)：设备实时回放 、 PLAYBACK_SERVER(1)：平台回放
	 * @param fileIds       需要播放的文件列表
	 */
	public int openPlaybackExtend(long chanels, STEnumType.STStreamType type, NativeSurfaceView[] players, String startTime, String endTime, STSearchDiskType disk, STPlayBackRotateType[] mirrorRorates, STPLaybackLocation location, String[] fileIds) {
		return openPlaybackVideo(chanels, type, players, startTime, endTime, disk, mirrorRorates, location, fileIds);
	}

	/**
	 * 远程回放打开通道，所有窗口不旋转不翻转
	 *
	 * @param chanels   存放所有通道值的位掩码
	 * @param type      码流类型
	 * @param players   播放对象的窗口
	 * @param starttime 回放开始时间
	 * @param endtime   回放结束时间
	 * @param disk      录像丢失重定位类型
	 */
	public int openPlayback(long chanels, STEnumType.STStreamType type, NativeSurfaceView[] players, String starttime, String endtime, STSearchDiskType disk) {
		// A null players array returns 2 here, before any device checks run.
		if (null == players) {
			return 2;
		}
		// Builds one unrotated, unmirrored entry per player, so the rotation count always equals
		// players.length.
		STPlayBackRotateType[] stPlayBackRotateTypes = new STPlayBackRotateType[players.length];
		for (int i = 0; i < stPlayBackRotateTypes.length; i++) {
			stPlayBackRotateTypes[i] = new STPlayBackRotateType(STEnumType.STRotateType.NOMAL, false);
		}
		return openPlaybackVideo(chanels, type, players, starttime, endtime, disk, stPlayBackRotateTypes, null, null);
	}

	/**
	 * 切换远程回放窗口
	 *
	 * @param chn    当前通道
	 * @param surface 播放窗口
	 */
	public int switchSurface(int chn, NativeSurfaceView surface) {
		// Rotation value 0 without mirror, which is sent as ROTATE 1.
		return switchSurface(chn, surface, 0, false);
	}

	/**
	 * 切换远程回放窗口
	 *
	 * @param chn        当前通道
	 * @param suf        播放窗口
	 * @param rotateType 旋转方式
	 * @param isMirror   是否翻转
	 */
	public int switchSurface(int chn, NativeSurfaceView suf, STEnumType.STRotateType rotateType, boolean isMirror) {
		return switchSurface(chn, suf, rotateType.getValue(), isMirror);
	}


	/**
	 * 新增远程回放子窗口
	 *
	 * @param type
	 * @param surfaceView
	 * @param playTime
	 * @param channel
	 */
	public int addStream(STEnumType.STStreamType type, NativeSurfaceView surfaceView, String playTime, int channel) {
		// Rotation value 0 with no mirror.
		return addStream(type, surfaceView, playTime, channel, 0, false);
	}

	/**
	 * 新增远程回放子窗口
	 *
	 * @param type       码流类型
	 * @param suf        VideoSurface
	 * @param playTime   回放时间
	 * @param channel
	 * @param rotateType
	 * @param isMirror
	 */
	public int addStream(STEnumType.STStreamType type, NativeSurfaceView suf, String playTime, int channel, STEnumType.STRotateType rotateType, boolean isMirror) {
		return addStream(type, suf, playTime, channel, rotateType.getValue(), isMirror);
	}

	/**
	 * 删除远程回放子窗口
	 *
	 * @param type
	 * @param playTime
	 * @param channel
	 */
	public int removeStream(STEnumType.STStreamType type, String playTime, int channel) {
		// Returns 1 when no playback is open or the channel's bit is clear, so removing a channel
		// twice fails the second time.
		if (0 == mPlaybackHandle || 1 != (1 & mChannelBit >> channel)) {
			STLogUtils.e(TAG, "channel " + channel + " already close error.");
			return 1;
		}
		// Clears only that channel, e.g. 0b1011 with channel 1 becomes 0b1001. Bit and map
		// entry are dropped before the command is sent, and put back if it fails.
		mChannelBit = (~(1 << channel)) & mChannelBit;
		// The removed pointer is kept so that a failed command can restore the exact map entry.
		Long removedView = mViewPointArr.remove(channel);
		STLogUtils.d(TAG, "remove stream channel = " + channel + "   mChannelBit = " + mChannelBit);
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		paramMap.put("HPLAY", mPlaybackHandle);
		paramMap.put("ST", type.getValue());
		paramMap.put("CHN", channel);
		paramMap.put("PLAYTIME", playTime);
		// Uses the same REMOTEPLAYSET key as addStream, but without the USERDATA, ROTATE or
		// DECODETYPE fields.
		commanMap.put("KEY", "REMOTEPLAYSET");// 命令字
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);

		long removeStreamResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "removeStream return = " + removeStreamResponse + "pulRet = " + pulHandle);
		if (0 != removeStreamResponse) {
			mChannelBit = mChannelBit | (1 << channel);
			mViewPointArr.put(channel, removedView);
		}
		return (int) removeStreamResponse;
	}

	/**
	 * 打开声音通道
	 *
	 * @param channel
	 * @return 0 -成功
	 */
	public int openSound(int channel) {
		// setSoundChannel repeats this empty-map check.
		if (null == mViewPointArr || 0 == mViewPointArr.size()) {
			return 1;
		}
		return setSoundChannel(channel, 1);
	}

	/**
	 * 关闭远程回放声音通道
	 *
	 * @return 0 -成功
	 */
	public int closeSound() {
		// Sends channel 0 with value 0; the channel passed to openSound is not stored.
		return setSoundChannel(0, 0);
	}

	/**
	 * 远程回放暂停和播放控制
	 *
	 * @param isPause true:pause,false:play.
	 */
	public int remotePlayPause(boolean isPause) {
		// Only the handle is checked here, not the surface map.
		if (0 == mPlaybackHandle) {
			STLogUtils.e(TAG, "Not open remote stream, remote play pause failed.");
			return 1;
		}
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		paramMap.put("HPLAY", mPlaybackHandle);
		// true is sent as 1 and false as 0.
		paramMap.put("PAUSE", isPause ? 1 : 0);
		commanMap.put("KEY", "REMOTEPLAYPAUSE");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);

		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);
		long playPauseResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "remotePlayPause return = " + playPauseResponse + "ulRet = " + pulHandle);
		return (int) playPauseResponse;
	}

	/**
	 * 远程回放seek
	 *
	 * @param time 回放开始时间
	 */
	public int remotePlaySeek(String time) {
		if (null == mViewPointArr || 0 == mViewPointArr.size()) {
			return 1;
		}
		if (0 == mPlaybackHandle) {
			STLogUtils.e(TAG, "Not open remote stream, remote play seek failed.");
			return 1;
		}
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		// The playback handle goes under the HDEV key here, as in remotePlayHighSpeed, while most
		// other commands use HPLAY.
		paramMap.put("HDEV", mPlaybackHandle);
		String mvspStartTime = null;
		// If dateToStamp cannot parse the time, this returns 2 and sends nothing; otherwise both
		// the converted stamp and the original string are sent.
		try {
			mvspStartTime = STCommanUtils.dateToStamp(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return 2;
		}
		paramMap.put("MVSPSTARTTIME", mvspStartTime);
		paramMap.put("STARTTIME", time);
		commanMap.put("KEY", "REMOTEPLAYSEEK");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);
		long playSeekResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "remotePlaySeek return = " + playSeekResponse + "ulRet = " + pulHandle);
		return (int) playSeekResponse;
	}

	/**
	 * 远程回放高速和慢速控制
	 *
	 * @param speed 倍速
	 */
	public int remotePlayHighSpeed(int speed) {
		if (null == mViewPointArr || 0 == mViewPointArr.size()) {
			return 1;
		}
		if (0 == mPlaybackHandle) {
			STLogUtils.e(TAG, "Not open remote stream, remote play high speed failed.");
			return 1;
		}

		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		paramMap.put("HDEV", mPlaybackHandle);
		// The speed value is passed through without any range check.
		paramMap.put("SPEED", speed);

		commanMap.put("KEY", "REMOTEPLAYHIGHSPEED");
		commanMap.put("PARAM", paramMap);

		String commandStr = new Gson().toJson(commanMap);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);
		long remotePlayHighSpeedResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "remotePlayHighSpeed return = " + remotePlayHighSpeedResponse + "pulRet = " + pulHandle);
		return (int) remotePlayHighSpeedResponse;
	}


	/**
	 * 远程回放单帧前进和后退控制
	 *
	 * @param isPreFrame 前进或后退
	 */
	public int remotePlayFrame(int isPreFrame) {

		if (null == mViewPointArr || 0 == mViewPointArr.size()) {
			return 1;
		}
		if (0 == mPlaybackHandle) {
			STLogUtils.e(TAG, "Not open remote stream, remote play frame failed.");
			return 1;
		}
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		paramMap.put("HPLAY", mPlaybackHandle);
		// The int argument is sent unchanged as FORWARD.
		paramMap.put("FORWARD", isPreFrame);

		commanMap.put("KEY", "REMOTEPLAYFRAME");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);
		long remotePlayFrameResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "remptePlayFrame return = " + remotePlayFrameResponse + "ulRet = " + pulHandle);
		return (int) remotePlayFrameResponse;
	}

	//-----------------抓拍-------------

	/**
	 * 远程回放抓拍
	 *
	 * @param channel  通道位
	 * @param filePath 保存目录
	 */
	public STResponseData grabLocalPlaybackPicture(int channel, String filePath) {
		// With no open playback this returns an STResponseData built from 0 and an empty string,
		// without a native call.
		if (0 == mPlaybackHandle) {
			return new STResponseData(0, "");
		}
		File file = new File(filePath);
		// A path that does not exist or is not a directory yields a response composed from result
		// 0, no bytes and length -1.
		if (!file.exists() || !file.isDirectory()) {
			return STResponseData.composeResStr(0L, "".getBytes(), new WrapLong(-1L));
		}
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		paramMap.put("HPLAY", mPlaybackHandle);
		// The channel argument is sent unchanged under the CHBIT key.
		paramMap.put("CHBIT", channel);
		paramMap.put("DIR", filePath);
		commanMap.put("KEY", "GRABREMOTEPIC");
		commanMap.put("PARAM", paramMap);
		String commandStr = new Gson().toJson(commanMap);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		// This buffer is 4096 bytes, half of RESPONSE_LENGTH.
		byte[] response = new byte[4096];
		WrapLong puiLen = new WrapLong(response.length);
		long grabLocalPlaybackPictureResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "grabLocalPlaybackPicture return = " + grabLocalPlaybackPictureResponse + "pulRet = " + pulHandle);
		// The native result, the buffer and the length holder are combined into the returned
		// STResponseData.
		return STResponseData.composeResStr(grabLocalPlaybackPictureResponse, response, puiLen);
	}


	/**
	 * 停止远程播放
	 */
	public int stopRemotePlay() {
		// Nothing is sent when no playback is open.
		if (null == mViewPointArr || 0 == mPlaybackHandle) {
			return 1;
		}
		Map commanMap = new HashMap();
		Map paramMap = new HashMap();
		paramMap.put("HPLAY", mPlaybackHandle);

		commanMap.put("KEY", "REMOTEPLAYSTOP");
		commanMap.put("PARAM", paramMap);
		// The decoder value sits at the top level, beside PARAM.
		commanMap.put("USERDATA", mDecode);
		String commandStr = new Gson().toJson(commanMap);
		WrapLong pulHandle = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] response = new byte[RESPONSE_LENGTH];
		WrapLong puiLen = new WrapLong(response.length);

		long stopRemotePlayResponse = RMNetSDK.NAPIJsonCommand(commandStr, pulHandle, response, puiLen, pulRet);
		Log.d(TAG, "stopRemotePlay return = " + stopRemotePlayResponse + "pulRet = " + pulHandle);
		// mDecode is cleared based on pulRet, separately from the main result, so a stop can clear
		// mDecode yet keep the handle, or the reverse.
		if (pulRet.longValue() == 0) {
			mDecode = 0;
		}
		// Only a zero result clears the map, the device flag and the handle, which lets a later
		// open go ahead; mChannelBit keeps its value.
		if (stopRemotePlayResponse == 0) {
			mViewPointArr.clear();
			mNetDevice.setOpenPlayBack(false);
			mPlaybackHandle = 0;
		}
		return (int) stopRemotePlayResponse;
	}

}

/*
 * Drives one file download from a device through the native JSON command call. Each start method
 * builds a DOWNLOADDATA request with the device handle, a type and an eight-slot file-name array.
 * On a zero return it stores the handle that the call writes into wUlRet. getDownloadProcess polls
 * with GETPROGRESS2 and stopDownload sends STOPCOMMAND, both using that stored handle. The handle
 * is the only state shared between calls, so a start must succeed before progress or stop make any
 * native call, and a later successful start replaces the earlier handle.
 */
package com.symetia.netdownloadfile;

import android.util.Log;

import com.symetia.common.STResponseData;
import com.symetia.netdevice.STNetDevice;
import com.symetia.netdevice.WrapLong;
import com.symetia.rmmiddleware.RMNetSDK;

import java.util.HashMap;
import java.util.Map;

import app.util.StringHelpers;

public class STNetDownloadFile {
	
	/**
	 * 0 means no download is held; a successful start sets it from wUlRet and a successful
	 * stopDownload sets it back to 0.
	 */
	private long mDownloadHandle; 
	private static String TAG = "SDK-STNetDownloadFile";
	private STNetDevice mSTNetDevice;
	
	public STNetDownloadFile(STNetDevice device) {
		mSTNetDevice = device;
	}

	public STResponseData getDownloadProcess() {
		// Without a handle no native call is made and a fixed response is composed instead.
		if (0 == mDownloadHandle) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}
		long ulRet = 0;
		// Out-parameter of the native call; the start methods read its value as the new handle,
		// while here it is only logged.
		WrapLong wUlRet = new WrapLong(ulRet);
		
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HCOM", mDownloadHandle);
		req.put("KEY", "GETPROGRESS2");
		String mDownloadParam = StringHelpers.setMap(req, "PARAM", param, req);
		
		WrapLong wRetLength = new WrapLong(0);
		
		// wRepLength is the capacity passed to the native call, kept equal to resultBuffer's length.
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);

		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadParam, wUlRet, resultBuffer, wRepLength, wRetLength);
		Log.d(TAG, StringHelpers.concat("getDownloadProcess return = " , ulRet, "ulRet = ", wUlRet));
		// Unlike the start methods, this call never changes mDownloadHandle, so it can be polled
		// repeatedly.
		return STResponseData.composeResStr(ulRet, resultBuffer, wRepLength);
	}

	/**
	 * Returns 2 without any native call when an argument is null; otherwise it returns the native
	 * result cast to int, where 0 means the handle was stored.
	 */
	public int startDownloadAlarmLogStart(String startTime, String endTime, String filename){
		if(startTime == null || endTime == null || filename == null){
			return 2;
		}
		long ulRet = 0;
		WrapLong wUlRet = new WrapLong(ulRet);
		
		int  nType = 2; // 下载文件类型
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HDEV", mSTNetDevice.getmDeviceHandle());
		param.put("TYPE", nType);
		// The name goes in slot 1 of the eight slots, and the other slots are sent as empty
		// strings.
		param.put("FILENAME", new String[]{"" , filename, "" , "", "", "", "", ""});
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);
		param.put("APPEND", 0);
		String mDownloadParam = StringHelpers.setMap(req, "KEY", "DOWNLOADDATA", "PARAM", param).toJson(req);
		WrapLong wRetLength = new WrapLong(0);
		
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);
		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadParam, wUlRet, resultBuffer, wRepLength, wRetLength);

		// On a non-zero result the previous handle, if any, is kept.
		if (0 == ulRet) {
			mDownloadHandle = wUlRet.value;
		}
		Log.d(TAG, StringHelpers.concat("startDownloadAlarmLogStart return = ", ulRet, "ulRet = ",  wUlRet));
		return (int)ulRet;
	}
	
	public int startDownloadBlackBoxFileStart(String startTime, String endTime, String filename, STHardDiskVersionType type){
		if(startTime == null || endTime == null || filename == null){
			return 2;
		}
		long ulRet = 0;
		WrapLong wUlRet = new WrapLong(ulRet);
		
		// type is not covered by the null checks above, so it must be non-null before getValue()
		// is called.
		int  nType = type.getValue(); // 下载文件类型
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HDEV", mSTNetDevice.getmDeviceHandle());
		param.put("TYPE", nType);
		String [] mFileNames = {"", "" , "" , "", "", "", "", ""};
		// VERSION1_0 puts the name in slot 0 and HARD2_0 in slot 2; any other type is still sent,
		// with all eight slots empty.
		if(type == STHardDiskVersionType.VERSION1_0){
			mFileNames[0] = filename;
		}else if(type == STHardDiskVersionType.HARD2_0){
			mFileNames[2] = filename;
		}
		param.put("FILENAME", mFileNames);
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);
		param.put("APPEND", 0);
		String mDownloadParam = StringHelpers.setMap(req, "KEY", "DOWNLOADDATA", "PARAM", param).toJson(req);
		WrapLong wRetLength = new WrapLong(0);
		
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);
		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadParam, wUlRet, resultBuffer, wRepLength, wRetLength);

		if (0 == ulRet) {
			mDownloadHandle = wUlRet.value;
		}
		Log.d(TAG, StringHelpers.concat("startDownloadBlackBoxFileStart return = ", ulRet, "ulRet = ",  wUlRet));
		return (int)ulRet;
	}
	
	public int startDownloadFrameInfoBlackBoxFileStart(String startTime, String endTime, String []filenames){
		// An array with fewer than four names returns 2. Only entries 0 to 3 are sent, filling the
		// first four slots, so any further names are ignored.
		if(startTime == null || endTime == null || filenames == null || filenames.length < 4){
			return 2;
		}
		long ulRet = 0;
		WrapLong wUlRet = new WrapLong(ulRet);
		
		int  nType = 15; // 下载文件类型
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HDEV", mSTNetDevice.getmDeviceHandle());
		param.put("TYPE", nType);
		param.put("FILENAME", new String[]{filenames[0] , filenames[1] , filenames[2], filenames[3],
				"", "", "", ""});
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);
		param.put("APPEND", 0);
		String mDownloadParam = StringHelpers.setMap(req, "KEY", "DOWNLOADDATA", "PARAM", param).toJson(req);
		WrapLong wRetLength = new WrapLong(0);
		
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);
		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadParam, wUlRet, resultBuffer, wRepLength, wRetLength);

		if (0 == ulRet) {
			mDownloadHandle = wUlRet.value;
		}
		Log.d(TAG, StringHelpers.concat("startDownloadFrameInfoBlackBoxFileStart return = ", ulRet, "ulRet = ",  wUlRet));
		return (int)ulRet;
	}
	
	public int startDownloadOperationLogStart(int type, String startTime, String endTime, String filename){
		if(startTime == null || endTime == null || filename == null){
			return 2;
		}
		long ulRet = 0;
		WrapLong wUlRet = new WrapLong(ulRet);
		
		// The caller's type is sent unchanged, and it also decides which slot receives the name
		// below.
		int  nType = type; // 下载文件类型
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HDEV", mSTNetDevice.getmDeviceHandle());
		param.put("TYPE", nType);
		String [] mFilenames = new String[]{"", "", "", "", "", "", "", ""};
		// Type 16 fills slot 4 and type 2 fills slot 1; any other type is sent with every slot
		// empty.
		if(type == 16){
			mFilenames[4] = filename;
		}else if(type == 2){
			mFilenames[1] = filename;
		}
		param.put("FILENAME", mFilenames);
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);
		param.put("APPEND", 0);
		String mDownloadParam = StringHelpers.setMap(req, "KEY", "DOWNLOADDATA", "PARAM", param).toJson(req);
		WrapLong wRetLength = new WrapLong(0);
		
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);
		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadParam, wUlRet, resultBuffer, wRepLength, wRetLength);

		if (0 == ulRet) {
			mDownloadHandle = wUlRet.value;
		}
		Log.d(TAG, StringHelpers.concat("startDownloadOperationLogStart return = ", ulRet, "ulRet = ",  wUlRet));
		return (int)ulRet;
	}
	
	public int stopDownload() {
		long ulRet = 0;
		// With no handle held this returns 1 without sending anything.
		if (0 == mDownloadHandle) {
			return 1;
		}
		WrapLong wUlRet = new WrapLong(ulRet);
		
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HCOM", mDownloadHandle);
		req.put("KEY", "STOPCOMMAND");
		String mDownloadParam = StringHelpers.setMap(req, "PARAM", param, req);
		WrapLong wRetLength = new WrapLong(0);
		
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);
		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadParam, wUlRet, resultBuffer, wRepLength, wRetLength);
		// Only a successful stop clears the handle; after a failure it is kept, so the stop or a
		// progress query can be retried.
		if (0 == ulRet) {
			mDownloadHandle = 0;
		}
		Log.d(TAG, StringHelpers.concat("stopDownloadAlarmLog return = ", ulRet, "ulRet = ", wUlRet));
		return (int)ulRet;
	}
}

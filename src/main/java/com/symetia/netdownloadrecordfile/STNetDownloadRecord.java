/*
 * Downloads a recorded file from a device through the native JSON command call, with three steps
 * sharing one handle. startDownloadRecordData sends DOWNLOADVIDEO with the device file name and a
 * save file name, and keeps the handle that the call returns in wUlRet.
 * getDownloadRecordDataProcess polls with GETPROGRESS2 using that handle, and
 * stopDownloadRecordData sends STOPCOMMAND with it.
 */
package com.symetia.netdownloadrecordfile;

import com.symetia.common.STLogUtils;
import com.symetia.common.STResponseData;
import com.symetia.netdevice.STNetDevice;
import com.symetia.netdevice.WrapLong;
import com.symetia.rmmiddleware.RMNetSDK;

import java.util.HashMap;
import java.util.Map;

import app.util.StringHelpers;

/**
 * Tracks one record download on the device. mDownloadHandle stays 0 until startDownloadRecordData
 * succeeds, and is 0 again once stopDownloadRecordData succeeds.
 */
public class STNetDownloadRecord {

	private long mDownloadHandle;
	/**
	 * May be null; startDownloadRecordData then returns 1 before it builds any request.
	 */
	private STNetDevice mDevice;
	private static String TAG = "SDK-STNetDownloadRecord";
	
	public STNetDownloadRecord(STNetDevice device) {
		mDevice = device;
	}
	
	public STResponseData getDownloadRecordDataProcess() {
		if (0 == mDownloadHandle) {
			// No native call is made without a handle; a fixed response is returned instead.
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}
		long ulRet = 0;
		WrapLong wUlRet = new WrapLong(ulRet);
		
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HCOM", mDownloadHandle);
		req.put("KEY", "GETPROGRESS2");
		String mDownloadRecordParam = StringHelpers.setMap(req, "PARAM", param, req);
		
		WrapLong wRetLength = new WrapLong(0);
		
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);

		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadRecordParam, wUlRet, resultBuffer, wRepLength, wRetLength);
		STLogUtils.d(TAG, StringHelpers.concat("getDownloadRecordDataProcess return = " , ulRet, "ulRet = ", wUlRet));
		return STResponseData.composeResStr(ulRet, resultBuffer, wRepLength);
	}
	
	/**
	 * Returns 1 if no device was given and 2 if either file name is null; the start and end times
	 * are optional.
	 */
	public int startDownloadRecordData(String filename, String savefilename, String startTime, String endTime) {
		long ulRet = 0;
		if(mDevice == null){
			return 1;
		}
		if(filename == null || savefilename == null){
			return 2;
		}
		
		WrapLong wUlRet = new WrapLong(ulRet);
		
		Map<String, Object> req = new HashMap<String, Object>();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("HDEV", mDevice.getmDeviceHandle());
		param.put("DEVFILENAME", filename);
		param.put("SAVEFILENAME", savefilename);
		// A null time is left out of the PARAM map entirely, so a null start time with a given end
		// time sends only ENDTIME.
		if(startTime != null){
			param.put("STARTTIME", startTime);
		}
		if(endTime != null){
			param.put("ENDTIME", endTime);
		}
		param.put("APPEND", 0);
		req.put("KEY", "DOWNLOADVIDEO");
		String mDownloadRecordParam = StringHelpers.setMap(req, "PARAM", param, req);
		WrapLong wRetLength = new WrapLong(0);
		
		byte[] resultBuffer = new byte[1024];
		WrapLong wRepLength = new WrapLong(1024);
		ulRet = RMNetSDK.NAPIJsonCommand(mDownloadRecordParam, wUlRet, resultBuffer, wRepLength, wRetLength);
		// A failed start leaves any earlier handle in place.
		if (0 == ulRet) {
			mDownloadHandle = wUlRet.value;
		}
		STLogUtils.d(TAG, StringHelpers.concat("startDownloadRecordData return = ", ulRet, "ulRet = ", wUlRet));
		return (int)ulRet;
	}
	/**
	 * Returns 1 without sending anything when no download has been started, or it has been stopped.
	 */
	public int stopDownloadRecordData() {
		long ulRet = 0;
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
		// After a failure the handle is kept, so the stop can be retried.
		if (0 == ulRet) {
			mDownloadHandle = 0;
		}
		STLogUtils.d(TAG, StringHelpers.concat("stopDownloadRecordData return = ", ulRet, "ulRet = ", wUlRet));
		return (int)ulRet;
	}
}

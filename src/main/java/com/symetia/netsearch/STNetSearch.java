/*
 * Builds JSON record-search commands for one device and runs them through
 * RMNetSDK.NAPIJsonCommand, returning the raw reply as an STResponseData. Each search method takes
 * the same path: it checks the STNetDevice handle and fills a PARAM map with HDEV and the query
 * fields. It then wraps that map with a KEY naming the command, serializes it with Gson and passes
 * a 400 KB buffer for the reply. The handle is read on every call rather than cached, so the
 * device needs a non-zero handle before searching; a zero handle returns early without calling the
 * native layer.
 */
package com.symetia.netsearch;

import android.util.Log;

import com.symetia.common.STCommanUtils;
import com.symetia.common.STEnumType;
import com.symetia.common.STResponseData;
import com.symetia.common.STSearchDiskType;
import com.symetia.netdevice.STNetDevice;
import com.symetia.netdevice.WrapLong;
import com.symetia.rmmiddleware.RMNetSDK;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import app.util.StringHelpers;
import com.google.gson.Gson;

public class STNetSearch {
	private final String TAG = "SDK-STNetSearch";
	/**
	 * Shared device whose handle is read at each call; a handle of 0 makes every search return
	 * early.
	 */
	private STNetDevice mNetDevice;
	/*
	 * 最长响应包
	 */
	private static final int RESPONSE_LENGTH_MAX = 400 * 1024;
	private static final int RESPONSE_LENGTH_LARGE = 200 * 1024;
	private static final int RESPONSE_LENGTH = 8 * 1024;

	/**
	 * Keeps a reference to the device rather than its handle, so a handle set after construction
	 * is still picked up.
	 */
	public STNetSearch(final STNetDevice netDevice) {
		this.mNetDevice = netDevice;
	}

	/**
	 * 查询所有日历录像信息
	 */
	public STResponseData searchAllCalendar(int channel,
			STEnumType.STStreamType iStreamtype) {

		// A zero handle means the command cannot be addressed; the method returns a response built
		// with code 1 and an empty body instead of sending anything.
		if (0 == mNetDevice.getmDeviceHandle()) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}

		// req is the outer envelope holding KEY and PARAM, and param is the nested body; every
		// search here uses this two-level shape.
		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("HDEV", mNetDevice.getmDeviceHandle());
		param.put("CHANNEL", channel);
		param.put("STREAMTYPE", iStreamtype.getValue());

		req.put("KEY", "SEARCHALL");
		req.put("PARAM", param);
		// Gson writes the maps as nested objects, for example
		// {"KEY":"SEARCHALL","PARAM":{"HDEV":...,"CHANNEL":2,"STREAMTYPE":...}}; HashMap fixes no
		// order, so the key order in the text can vary.
		String content = new Gson().toJson(req);

		WrapLong size = new WrapLong(0);
		WrapLong pulRet = new WrapLong(0);
		byte[] resStr = new byte[RESPONSE_LENGTH_MAX];
		// Capacity passed to the native call together with the 400 KB buffer that receives the
		// reply.
		WrapLong resLen = new WrapLong(RESPONSE_LENGTH_MAX);
		long ret = RMNetSDK.NAPIJsonCommand(content, size, resStr, resLen,
				pulRet);
		Log.d(TAG, "return = " + ret + "pulRet = " + size);
		return STResponseData.composeResStr(ret, resStr, resLen);
	}

	/**
	 * @param year
	 *            起始年份
	 * @param startMonth
	 *            从某月份开始
	 */
	public STResponseData searchCalendarByMonth(int channel,
			STEnumType.STStreamType iStreamtype, int year, int startMonth) {

		if (0 == mNetDevice.getmDeviceHandle()) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}

		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("HDEV", mNetDevice.getmDeviceHandle());
		param.put("CHANNEL", channel);
		param.put("STREAMTYPE", iStreamtype.getValue());
		param.put("YEAR", year);
		param.put("MONTH", startMonth);

		req.put("KEY", "SEARCHMONTH");
		req.put("PARAM", param);
		String content = new Gson().toJson(req);

		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		byte[] resStr = new byte[RESPONSE_LENGTH_MAX];
		// Starts as the capacity of resStr; after the call the code reads it as the reply length,
		// so a 1500-byte reply is logged from resStr[0..1500).
		WrapLong resLen = new WrapLong(resStr.length);
		long ret = RMNetSDK.NAPIJsonCommand(content, pulRet, resStr, resLen,
				pulLength);
		// The reply is decoded with the platform default charset only for this log line; the
		// returned data is built from the raw bytes.
		Log.i(TAG, "searchCalendarByMonth " + "return = " + ret + "resStr = "
				+ new String(resStr, 0, resLen.intValue())
				+ "responseLen.intValue = " + resLen.intValue());

		return STResponseData.composeResStr(ret, resStr, resLen);

	}

	/**
	 * Same month search as searchCalendarByMonth, but sent as SEARCHMONTHEX with an extra DISKTYPE
	 * field choosing the storage to search; channel is a long here, which Gson writes as the same
	 * JSON number.
	 */
	public STResponseData searchCalendarByMonthEx(long channel,
			STEnumType.STStreamType iStreamtype, int year, int startMonth, STSearchDiskType searchDisk) {

		if (0 == mNetDevice.getmDeviceHandle()) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}

		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("HDEV", mNetDevice.getmDeviceHandle());
		param.put("CHANNEL", channel);
		param.put("STREAMTYPE", iStreamtype.getValue());
		param.put("YEAR", year);
		param.put("MONTH", startMonth);
		// DISKTYPE 取值为枚举值加1
		param.put("DISKTYPE", searchDisk.getValue() + 1);

		req.put("KEY", "SEARCHMONTHEX");
		req.put("PARAM", param);
		String content = new Gson().toJson(req);

		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		byte[] resStr = new byte[RESPONSE_LENGTH_MAX];
		WrapLong resLen = new WrapLong(resStr.length);
		long ret = RMNetSDK.NAPIJsonCommand(content, pulRet, resStr, resLen,
				pulLength);
		Log.i(TAG, "searchCalendarByMonthEx " + "return = " + ret + "resStr = "
				+ new String(resStr, 0, resLen.intValue())
				+ "responseLen.intValue = " + resLen.intValue());

		return STResponseData.composeResStr(ret, resStr, resLen);

	}

	
	
	/**
	 * Lists recorded files for one channel between startTime and endTime, sending both strings
	 * unchanged under the key SEARCHDAY.
	 */
	public STResponseData searchFilelistByDay(int channel,
			STEnumType.STStreamType iStreamtype,  String startTime, String endTime) {

		if (0 == mNetDevice.getmDeviceHandle()) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}

		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("HDEV", mNetDevice.getmDeviceHandle());
		param.put("CHANNEL", channel);
		param.put("STREAMTYPE", iStreamtype.getValue());
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);

		req.put("KEY", "SEARCHDAY");
		req.put("PARAM", param);
		String content = new Gson().toJson(req);

		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		byte[] resStr = new byte[RESPONSE_LENGTH_MAX];
		WrapLong resLen = new WrapLong(resStr.length);
		long ret = RMNetSDK.NAPIJsonCommand(content, pulRet, resStr, resLen,
				pulLength);
		String timeListstr = new String(resStr, 0, resLen.intValue());
		Log.d(TAG, "searchFilelistByDay return = " + ret
				+ "pulRet = " + pulRet);
		return STResponseData.composeResStr(ret, resStr, resLen);

	}
	
	
	/**
	 * Extended day search keyed SEARCHDAYEX that adds DISKTYPE, so an enum value of 0 is sent as
	 * 1; the rest matches searchFilelistByDay.
	 */
	public STResponseData searchFilelistByDayEx(long channel,
			STEnumType.STStreamType iStreamtype,  String startTime, String endTime, STSearchDiskType searchDisk) {

		if (0 == mNetDevice.getmDeviceHandle()) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}

		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("HDEV", mNetDevice.getmDeviceHandle());
		param.put("CHANNEL", channel);
		param.put("STREAMTYPE", iStreamtype.getValue());
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);
		// DISKTYPE 取值为枚举值加1
		param.put("DISKTYPE", searchDisk.getValue() + 1);

		req.put("KEY", "SEARCHDAYEX");
		req.put("PARAM", param);
		String content = new Gson().toJson(req);

		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		byte[] resStr = new byte[RESPONSE_LENGTH_MAX];
		WrapLong resLen = new WrapLong(resStr.length);
		long ret = RMNetSDK.NAPIJsonCommand(content, pulRet, resStr, resLen,
				pulLength);
		String timeListstr = new String(resStr, 0, resLen.intValue());
		Log.d(TAG, "searchFilelistByDayEx return = " + ret
				+ "pulRet = " + pulRet);
		return STResponseData.composeResStr(ret, resStr, resLen);

	}

	/**
	 * 根据天数查询
	 */
	public STResponseData searchMVSPCalendarByDay(int channel, int dataType,
			int recordType, int searchMode, String startTime, String endTime) {

		if (0 == mNetDevice.getmDeviceHandle()) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}

		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("HDEV", mNetDevice.getmDeviceHandle());
		// Uses CHA rather than CHANNEL as the channel field name, and sends dataType, recordType
		// and searchMode as given.
		param.put("CHA", channel);
		param.put("RECORDTYPE", recordType);
		param.put("DATATYPE", dataType);
		param.put("SEARCHMODE", searchMode);
		// Both times are converted with STCommanUtils.dateToStamp before sending; if either fails
		// to parse, the method returns a response built with code 2 and sends nothing, so callers
		// can tell this apart from the code 1 no-handle case.
		try {
			startTime = STCommanUtils.dateToStamp(startTime);
			endTime = STCommanUtils.dateToStamp(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return StringHelpers.composeResponse(0, 2, "".getBytes());
		}
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);

		req.put("KEY", "MVSPSEARCHDAY");
		req.put("PARAM", param);
		String content = new Gson().toJson(req);

		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		byte[] resStr = new byte[RESPONSE_LENGTH_MAX];
		WrapLong resLen = new WrapLong(resStr.length);
		long ret = RMNetSDK.NAPIJsonCommand(content, pulRet, resStr, resLen,
				pulLength);
		Log.i(TAG, "searchMVSPCalendarByDay " + "return = " + ret + "resStr = "
				+ new String(resStr, 0, resLen.intValue())
				+ "responseLen.intValue = " + resLen.intValue());

		return STResponseData.composeResStr(ret, resStr, resLen);

	}

	/**
	 * Month-level variant keyed MVSPSEARCHMONTH: it sends no channel field and passes startTime
	 * and endTime as the caller wrote them, without the stamp conversion used by
	 * searchMVSPCalendarByDay.
	 */
	public STResponseData searchMVSPCalendarByMonth(int dataType,
			int recordType, int searchMode, String startTime, String endTime) {

		if (0 == mNetDevice.getmDeviceHandle()) {
			return StringHelpers.composeResponse(0, 1, "".getBytes());
		}

		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("HDEV", mNetDevice.getmDeviceHandle());
		param.put("RECORDTYPE", recordType);
		param.put("DATATYPE", dataType);
		param.put("SEARCHMODE", searchMode);
		param.put("STARTTIME", startTime);
		param.put("ENDTIME", endTime);

		req.put("KEY", "MVSPSEARCHMONTH");
		req.put("PARAM", param);
		String content = new Gson().toJson(req);

		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		byte[] resStr = new byte[RESPONSE_LENGTH_MAX];
		WrapLong resLen = new WrapLong(resStr.length);
		long ret = RMNetSDK.NAPIJsonCommand(content, pulRet, resStr, resLen,
				pulLength);
		Log.i(TAG, "searchMVSPCalendarByMonth " + "return = " + ret
				+ "resStr = " + new String(resStr, 0, resLen.intValue())
				+ "responseLen.intValue = " + resLen.intValue());

		return STResponseData.composeResStr(ret, resStr, resLen);

	}

}

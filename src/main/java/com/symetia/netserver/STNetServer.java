/*
 * Sends register-server connect and disconnect commands as Gson-built JSON through
 * RMNetSDK.NAPIJsonCommand and returns only the native status narrowed to int; the 1024-byte reply
 * buffers are passed but never read afterwards.
 */
package com.symetia.netserver;

import com.symetia.netdevice.WrapLong;
import com.symetia.rmmiddleware.RMNetSDK;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

/**
 * 服务器端相关操作
 */
public class STNetServer {
	/*
	 * 连接注册服务器
	 */
	public int connectMSGServer(String ip, int port) {
		// Port 0 is rejected with -1 before any native call.
		if (port == 0) {
			return -1;
		}
		Map<String, Object> req = new HashMap<String, Object>();

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("IP", ip);
		param.put("PORT", port);

		req.put("KEY", "CONNECTREGISTER");
		req.put("PARAM", param);

		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		WrapLong responseLen = new WrapLong(1024);
		byte[] response = new byte[1024];
		String json = new Gson().toJson(req);
		// The long status is cast to int, so only its low 32 bits are kept.
		return (int) RMNetSDK.NAPIJsonCommand(json, pulRet, response,
				responseLen, pulLength);
	}

	/*
	 * 断开注册服务器
	 */
	public int disconnectMSGServer() {

		Map<String, Object> req = new HashMap<String, Object>();

		// This request carries only KEY, with no PARAM object.
		req.put("KEY", "DISCONNECTNATSERVER");
		String json = new Gson().toJson(req);
		WrapLong pulRet = new WrapLong(0);
		WrapLong pulLength = new WrapLong(0);
		WrapLong responseLen = new WrapLong(1024);
		byte[] response = new byte[1024];
		return (int) RMNetSDK.NAPIJsonCommand(json, pulRet, response,
				responseLen, pulLength);
	}

}

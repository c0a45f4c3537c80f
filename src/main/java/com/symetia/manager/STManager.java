/*
 * Wraps the RMNetSDK middleware for app-wide tasks: a local network search that turns the SDK's
 * reply into Device objects, and commands for setup, teardown and configuration. Each command
 * method builds a map with a KEY naming the command and, for most, a PARAM map of values. It
 * serializes the map with Gson and passes the JSON to RMNetSDK.NAPIJsonCommand along with size
 * wrappers and a receive buffer. None of the command methods read the receive buffer: init and
 * uninit return the SDK status cast to int, and the others discard it. All members are static and
 * keep no state beyond the log tag.
 */
package com.symetia.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.symetia.common.STVideoDecodeType;
import com.symetia.discovery.Device;
import com.symetia.discovery.DeviceType;
import com.symetia.discovery.IPMode;
import com.symetia.discovery.WiredNetwork;
import com.symetia.netdevice.LogLevelInfo.LogLevel;
import com.symetia.netdevice.WrapLong;
import com.symetia.rmmiddleware.RMNetSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接中间件全局管理类
 */
public class STManager {

    private static final String TAG = "STManager";

    /**
     * 局域网内搜索设备
     */

    public static Device[] SearchLocalDevice() {

        // A fresh random UUID is made on every call and handed to LocalSearch. The reply is parsed
        // below as JSON device records separated by '|' characters.
        String uuid = UUID.randomUUID().toString();
        String detailStr = RMNetSDK.LocalSearch(uuid);
        Log.d(TAG, "SearchLocalDevice retrun = " + detailStr);
        // A null or empty reply yields null rather than an empty array, so callers must check for
        // null before iterating.
        if (detailStr == null || detailStr.length() == 0)
            return null;
        // The pipe is escaped because split takes a regular expression. Trailing empty pieces are
        // dropped, so a reply made only of separators, such as '||', gives an array of length zero
        // and returns null below.
        String[] detail = detailStr.split("\\|");

        Log.v(TAG, "[SearchLocalDevice]detail.length =" + detail.length);
        if (detail.length == 0) {
            return null;
        }

        // The array is sized by the piece count, not the number of parsed devices, so slots for
        // skipped pieces stay null. For example, '{A}||{B}' splits into three pieces and leaves
        // index 1 null.
        Device[] device = new Device[detail.length];
        for (int i = 0; i < detail.length; i++) {
            // Empty pieces appear between adjacent separators or before a leading one, and they
            // are skipped without a JSON parse.
            if (detail[i].length() == 0) {
                continue;
            }
            // Every key is optional and is read only when has() finds it, so absent keys leave the
            // new Device as constructed. A type mismatch, such as a non-numeric DEVICETYPE, throws
            // JSONException.
            try {
                JSONObject detailObject = new JSONObject(detail[i]);
                Device deviceItem = new Device();
                if (detailObject.has("DEVICETYPE")) {
                    // Codes 0 to 3 map to PC, DVR, IPC and NVR in that order; any other number
                    // leaves deviceType as the new Device holds it.
                    if(detailObject.getInt("DEVICETYPE") == 0) {
                        deviceItem.deviceType = DeviceType.DEVICETYPE_PC;
                    } else if(detailObject.getInt("DEVICETYPE") == 1) {
                        deviceItem.deviceType = DeviceType.DEVICETYPE_DVR;
                    } else if(detailObject.getInt("DEVICETYPE") == 2) {
                        deviceItem.deviceType = DeviceType.DEVICETYPE_IPC;
                    }else if(detailObject.getInt("DEVICETYPE") == 3) {
                        deviceItem.deviceType = DeviceType.DEVICETYPE_NVR;
                    }
                }

                if (detailObject.has("SN")) {
                    deviceItem.sn = detailObject.getString("SN");
                }

                // All connection details sit in the nested RESPONSE object; without it the record
                // carries only its type and SN.
                if (detailObject.has("RESPONSE")) {
                    JSONObject response = detailObject.getJSONObject("RESPONSE");
                    if (response.has("ALIVENET")) {
                        deviceItem.nAliveNet = response.getInt("ALIVENET");
                    }
                    if (response.has("APNAME")) {
                        deviceItem.ApName = response.getString("APNAME");
                    }
                    if (response.has("DEVICENAME")) {
                        deviceItem.deviceName = response.getString("DEVICENAME");
                    }
                    if (response.has("MEDIAPORT")) {
                        deviceItem.nMediaPort = response.getInt("MEDIAPORT");
                    }

                    if (response.has("ONVIFPORT")) {
                        deviceItem.nOnvifPort = response.getInt("ONVIFPORT");
                    }
                    if (response.has("MOBILEPORT")) {
                        deviceItem.nMobilePort = response.getInt("MOBILEPORT");
                    }
                    if (response.has("RTSPPORT")) {
                        deviceItem.nRtspPort = response.getInt("RTSPPORT");
                    }
                    if (response.has("WEBPORT")) {
                        deviceItem.nWebPort = response.getInt("WEBPORT");
                    }
                    if (response.has("USERNAME")) {
                        deviceItem.Username = response.getString("USERNAME");
                    }
                    if (response.has("USERROLE")) {
                        deviceItem.UserRole = response.getString("USERROLE");
                    }
                    if (response.has("VIDEOCHANEL")) {
                        deviceItem.nChannelCount = response.getInt("VIDEOCHANEL");
                    }
                    if (response.has("CARNUM")) {
                        deviceItem.carNum = response.getString("CARNUM");
                    }
                    if (response.has("UP")) {
                        deviceItem.up = response.getString("UP");
                    }
                    // ETHERNET fills the wired network part. Its IPMODE uses 0 for static and 1
                    // for DHCP, and any other value leaves ipMode untouched.
                    if (response.has("ETHERNET")) {
                        JSONObject ethernetObj = response.getJSONObject("ETHERNET");
                        if (ethernetObj.has("ADDRESS")) {
                            deviceItem.wiredNetwork.Address = ethernetObj.getString("ADDRESS");
                        }
                        if (ethernetObj.has("ALTERNATDNS")) {
                            deviceItem.wiredNetwork.AlternateDNS = ethernetObj
                                    .getString("ALTERNATDNS");
                        }
                        if (ethernetObj.has("GATEWAY")) {
                            deviceItem.wiredNetwork.Gateway = ethernetObj
                                    .getString("GATEWAY");
                        }
                        if (ethernetObj.has("IPMODE")) {
                            if (ethernetObj.getInt("IPMODE") == 0) {
                                deviceItem.wiredNetwork.ipMode = IPMode.IPMODE_STATIC;
                            } else if (ethernetObj.getInt("IPMODE") == 1) {
                                deviceItem.wiredNetwork.ipMode = IPMode.IPMODE_DHCP;
                            }
                        }
                        if (ethernetObj.has("MAC")) {
                            deviceItem.wiredNetwork.mac = ethernetObj
                                    .getString("MAC");
                        }
                        if (ethernetObj.has("NETMASK")) {
                            deviceItem.wiredNetwork.Netmask = ethernetObj
                                    .getString("NETMASK");
                        }
                        if (ethernetObj.has("PRIMARYDNS")) {
                            deviceItem.wiredNetwork.PrimaryDNS = ethernetObj
                                    .getString("PRIMARYDNS");
                        }
                    }
                    // WIFI fills the wireless network part with the same keys plus the integers
                    // APEN and ENABLE. PRIMARYDNS is stored in the field named PrimayDNS.
                    if (response.has("WIFI")) {
                        JSONObject wifiObj = response.getJSONObject("WIFI");
                        if (wifiObj.has("ADDRESS")) {
                            deviceItem.wirelessNetwork.Address = wifiObj.getString("ADDRESS");
                        }
                        if (wifiObj.has("ALTERNATDNS")) {
                            deviceItem.wirelessNetwork.AlternateDNS = wifiObj
                                    .getString("ALTERNATDNS");
                        }
                        if (wifiObj.has("APEN")) {
                            deviceItem.wirelessNetwork.APMode = wifiObj.getInt("APEN");
                        }
                        if (wifiObj.has("ENABLE")) {
                            deviceItem.wirelessNetwork.nEnable = wifiObj.getInt("ENABLE");
                        }
                        if (wifiObj.has("NETMASK")) {
                            deviceItem.wirelessNetwork.Netmask = wifiObj.getString("NETMASK");
                        }
                        if (wifiObj.has("GATEWAY")) {
                            deviceItem.wirelessNetwork.Gateway = wifiObj.getString("GATEWAY");
                        }
                        if (wifiObj.has("MAC")) {
                            deviceItem.wirelessNetwork.mac = wifiObj.getString("MAC");
                        }
                        if (wifiObj.has("PRIMARYDNS")) {
                            deviceItem.wirelessNetwork.PrimayDNS = wifiObj
                                    .getString("PRIMARYDNS");
                        }
                        if (wifiObj.has("IPMODE")) {
                            if (wifiObj.getInt("IPMODE") == 0) {
                                deviceItem.wirelessNetwork.ipMode = IPMode.IPMODE_STATIC;
                            } else if (wifiObj.getInt("IPMODE") == 1) {
                                deviceItem.wirelessNetwork.ipMode = IPMode.IPMODE_DHCP;
                            }
                        }
                    }
                }
                // The slot is assigned only after every field has parsed, so a JSONException
                // anywhere in a record drops the whole record and leaves its slot null rather than
                // half filled.
                device[i] = deviceItem;
            } catch (JSONException e) {
                // The failure is printed and the loop goes on with the next piece.
                e.printStackTrace();
            }
        }
        return device;
    }


    /**
     * Sends a KEY of INIT with an empty PARAM object.
     */
    public static int initMiddleWare() {
        Map<String, Object> jsonMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        jsonMap.put("PARAM", params);
        jsonMap.put("KEY", "INIT");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonMap);
        // lpSize and lpOutSize start at zero, and maxRecvBufSize states the 1024-byte capacity of
        // recvBuf. Any reply written there is not read, so only the return code reaches the
        // caller.
        WrapLong lpSize = new WrapLong(0);
        WrapLong lpOutSize = new WrapLong(0);
        byte[] recvBuf = new byte[1024];
        WrapLong maxRecvBufSize = new WrapLong(1024);
        long ret = RMNetSDK.NAPIJsonCommand(jsonStr, lpSize, recvBuf, maxRecvBufSize,
                lpOutSize);
        Log.i(TAG, "initMiddleWare return = " + ret);
        // The long status is narrowed to int, which keeps only its low 32 bits.
        return (int) ret;
    }

    /**
     * Unlike INIT, the UNINIT command carries no PARAM entry at all, only the KEY.
     */
    public static int uninitMiddleWare() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("KEY", "UNINIT");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonMap);
        WrapLong lpSize = new WrapLong(0);
        WrapLong lpOutSize = new WrapLong(0);
        byte[] recvBuf = new byte[1024];
        WrapLong maxRecvBufSize = new WrapLong(1024);
        long ret = RMNetSDK.NAPIJsonCommand(jsonStr, lpSize, recvBuf, maxRecvBufSize,
                lpOutSize);
        Log.i(TAG, "uninitMiddleWare return = " + ret);
        return (int) ret;
    }

    /**
     * Sends the AES command with aesType as AESTYPE and the key string unchanged as REALKEY.
     */
    public static void setAesInfo(int aesType, String key, boolean videoEncrypt, boolean audioEncrypt) {

        Map<String, Object> jsonMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        // The two booleans become 1 or 0 flags. For example, videoEncrypt true and audioEncrypt
        // false give VIDEOENCRYPT 1 and AUDIOENCRYPT 0.
        int videoFlag = 0;
        if (videoEncrypt) {
            videoFlag = 1;
        } else {
            videoFlag = 0;
        }

        int audioFlag = 0;
        if (audioEncrypt) {
            audioFlag = 1;
        } else {
            audioFlag = 0;
        }
        //AES
        params.put("AESTYPE", aesType);
        params.put("REALKEY", key);
        params.put("VIDEOENCRYPT", videoFlag);
        params.put("AUDIOENCRYPT", audioFlag);

        jsonMap.put("PARAM", params);
        jsonMap.put("KEY", "AES");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonMap);
        WrapLong lpSize = new WrapLong(0);
        WrapLong lpOutSize = new WrapLong(0);
        // The receive buffer here is a single byte, and the return value is dropped, so the caller
        // learns nothing about whether the command succeeded.
        byte[] recvBuf = new byte[1];
        WrapLong maxRecvBufSize = new WrapLong(1);
        RMNetSDK.NAPIJsonCommand(jsonStr, lpSize, recvBuf, maxRecvBufSize,
                lpOutSize);
    }

    /**
     * Sends SETSDKLOGSTATE with LOGSTATE set to the enum's number (DEBUG gives 4, ERROR gives 0)
     * and FLOWLOOPNUM passed through as given. The returned status is discarded.
     */
    public static void setLogLevel(LogLevel level, int flowLoopNumber) {
        Map<String, Object> jsonMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        jsonMap.put("PARAM", params);
        jsonMap.put("KEY", "SETSDKLOGSTATE");
        params.put("LOGSTATE", level.getValue());
        params.put("FLOWLOOPNUM", flowLoopNumber);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonMap);
        WrapLong lpSize = new WrapLong(0);
        WrapLong lpOutSize = new WrapLong(0);
        byte[] recvBuf = new byte[1024];
        WrapLong maxRecvBufSize = new WrapLong(1024);
        RMNetSDK.NAPIJsonCommand(jsonStr, lpSize, recvBuf, maxRecvBufSize,
                lpOutSize);
    }

    /**
     * Only delegates to the static STVideoDecodeType.setDecodeType; no middleware command is sent.
     */
    public static void setVideoDecodeType(STVideoDecodeType decodeType) {
        STVideoDecodeType.setDecodeType(decodeType);
    }
}

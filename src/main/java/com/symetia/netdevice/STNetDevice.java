package com.symetia.netdevice;

import android.util.Log;

import com.google.gson.Gson;
import com.symetia.common.STEnumType;
import com.symetia.common.STErrorCode;
import com.symetia.common.STLogUtils;
import com.symetia.common.STQueryStatusType;
import com.symetia.common.STResponseData;
import com.symetia.common.STRestoreType;
import com.symetia.netdevice.devtype.STAHDOprType;
import com.symetia.netdevice.devtype.STExternDevType;
import com.symetia.netdevice.devtype.STLinkType;
import com.symetia.netdevice.devtype.STNetCtrlCmdType;
import com.symetia.netdevice.devtype.STNetDevBackupType;
import com.symetia.netdevice.devtype.STNetDevDiskType;
import com.symetia.netdevice.devtype.STNetDevExportFileType;
import com.symetia.netdevice.devtype.STNetDevFormatType;
import com.symetia.netdevice.devtype.STNetDevHWCtrlType;
import com.symetia.netdevice.devtype.STNetDevImportFileType;
import com.symetia.netdevice.devtype.STNetDevMsgType;
import com.symetia.netdevice.devtype.STNetDevSMSType;
import com.symetia.netdevice.devtype.STNetDevSendFileType;
import com.symetia.netdevice.devtype.STNetDevUpgradeFileType;
import com.symetia.netdevice.devtype.STNetRecordVideoType;
import com.symetia.netdevice.devtype.STRemoteParamFileType;
import com.symetia.netdevice.devtype.STRmoteUpgradeType;
import com.symetia.netdevice.devtype.STStorageType;
import com.symetia.netdevice.devtype.STTalkVoiceSource;
import com.symetia.netdevice.devtype.YuntaiCommand;
import com.symetia.netdevice.utils.HttpUtils;
import com.symetia.rmmiddleware.RMNetSDK;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the per-session state: the device handle, the login info object, the last command handle
 * and the task counters. No method here is synchronized, so an instance shared across threads
 * shares these fields and their increments as they are.
 */
public class STNetDevice implements STNetDeviceCallback {
    private static final String TAG = "SDK-STNetDevice";
    /**
     * Zero means there is no session. The command methods test it first, either directly or
     * through sendCustomN9M; it is set only when a login request returns flag 0, and logoutDevice
     * puts it back to zero.
     */
    private long mDeviceHandle;//默认设置为0x0000
    /**
     * Each counter holds the SSRC of the most recent request of one kind. A start call increments
     * it before use, so the first alarm export sends 1001, while progress and stop calls send the
     * current value without changing it. Every counter starts at its own multiple of 1000, which
     * keeps the kinds in separate ranges for their first 999 starts.
     */
    private int alarmLogTaskID = 1000;
    private int userLogTaskID = 2000;
    private int exportConfigTaskID = 3000;
    /**
     * Shared by acceptanceMode, commonCtrlEventTypeCommond and importFile, each of which
     * increments it. getImportFileProcess and stopTask(STNetDevImportFileType) therefore refer to
     * whichever of these ran last.
     */
    private int importConfigTaskID = 4000;
    private int blackBoxTaskID = 5000;
    private int dialLogTaskID = 6000;
    private int exportImageTaskID = 7000;
    /**
     * Incremented by both backupRecordFile overloads and read by getBackupRecordFileProcess and
     * stopTask(STNetDevBackupType), so only the newest backup of any profile can be queried or
     * stopped.
     */
    private int exportRecordTaskID = 8000;
    private int exportMetalDataTaskID = 9000;
    /**
     * Starts at 10000, so the first upgradeFile(type) call sends SSRC 10001. The indexed and P2
     * upgrade overloads build their SSRC from enum values instead and leave this counter alone.
     */
    private int upgradeTaskID = 10000;
    private int upgradeIPCTaskID = 11000;
    private int exportPrintBackupFileTaskID = 12000;
    /**
     * Also incremented by the HWTABLE_FILE export, and read for both GDSCONFIG_FILE and
     * HWTABLE_FILE progress. The progress of either type therefore reads the SSRC of whichever of
     * the two exports started last.
     */
    private int exportGDSConfigFileTaskID = 13000;
    private int exportEFenceFileTaskID = 14000;
    private int exportEvidenceTaskID = 15000;
    private int exportPassengerFlowTaskID = 16000;
    private int exportPassengerFlowMDVRTaskID = 17000;
    private int exportP2ParamTaskID = 18000;
    private int exportGPSSourceTaskID = 19000;
    private int exportFTPTaskID = 20000;
    private int exportCameraConfigTaskID = 21000;
    private int exportEvidenceDataTaskID = 22000;
    private int exportFaceDatabaseTaskID = 23000;
    private int exportC34TaskID = 24000;
    private int exportMotionSensorTaskID = 25000;
    private int exportDubaiCardPlatePictureID = 26000;
    private int exportTemperaturePanelConfig = 27000;
    private int exportDSMConfig = 28000;
    /**
     * Set by each login call to the caller's own object, not a copy, and updated in place by
     * getDevInfoEX. netSnapShot reads deviceIP from it and sendSMSToDevice reads deviceID.
     */
    private STNetDeviceInfo mDeviceInfo;
    /**
     * Only stored and returned through its two accessors; no request in this class reads it.
     */
    private boolean isOpenPlayBack;
    /**
     * Size of the reply buffer for most requests, 8192 bytes. The same number goes in nBufLength
     * as the room offered with the buffer, and it also caps how long an inner command copied into
     * the buffer may be.
     */
    private static final int RESPONSE_LENGTH = 8192;
    /**
     * Larger reply buffer, 200 * 1024 = 204800 bytes. Configuration reads, the full fault report,
     * general status, PTZ control and custom commands use it.
     */
    private static final int RESPONSE_LENGTH_LARGE = 200 * 1024;
    /**
     * Handle of the last command-style request, taken from pulIndex when a file, calibration,
     * status or parameter-file method returns flag 0. The progress and stop methods send it as
     * HCOM. logoutDevice leaves it as it is.
     */
    private long mSendFileToDevHandle;

    /**
     * Left empty. The login methods register the callback object passed to them with RMNetSDK, not
     * this instance.
     */
    @Override
    public void deviceMsgCallback(STNetDevMsgType msgType, byte[] alarmInfo, int len, int userData) {
    }

    /**
     * 进入或退出验收模式
     */
    private STResponseData acceptanceMode(int state, int period) {
        // This method builds the control-event request that the two public acceptance wrappers
        // send. With no session it returns a result built from flag 1 and an empty body, and it
        // never calls the SDK; the other STResponseData methods use this same early return.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));
        // Outer request: SENDTODEVICE names the device operation in KEYNAME and carries a TIMEOUT
        // of 5000. The operation's own parameters travel separately, as the inner command built
        // below.
        HashMap sendDic = new HashMap();
        sendDic.put("KEY", "SENDTODEVICE");
        HashMap paramsDic = new HashMap();
        sendDic.put("PARAM", paramsDic);
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        // Inner DEVEMM command: CMD 2 with CTRLEVENTTYPE 2, plus an ADP block for the mode change.
        // commonCtrlEventTypeCommond sends the same shape with other event types and no ADP.
        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        parameterDic.put("CMD", 2);
        parameterDic.put("CTRLEVENTTYPE", 2);
        // Increments the counter that importFile and commonCtrlEventTypeCommond also use, so a
        // getImportFileProcess call made right after this one asks about this request's SSRC.
        ++importConfigTaskID;
        HashMap adpDic = new HashMap();
        // State 0 with period 50 comes from enterAcceptanceMode, and state 1 with period 0 from
        // quitAcceptanceMode. Both go into ADP unchanged as CMD and SPD.
        adpDic.put("CMD", state);
        adpDic.put("SPD", period);
        parameterDic.put("ADP", adpDic);
        parameterDic.put("SSRC", importConfigTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        // pulIndex and nErrCode are out-values that the call fills in. Neither is read here; only
        // the flag and the buffer feed the result.
        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        // The inner command is written into the start of the response buffer, so one array carries
        // the command in and the reply out. A command longer than 8192 bytes is not copied, and
        // the buffer then goes out zero-filled.
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        // The flag is 0 on success, as the login methods show when they adopt the handle. The
        // result is composed from the flag, the buffer and nBufLength as it stands after the call.
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Enters the mode with a period of 50, which becomes SPD in the ADP block.
     */
    public STResponseData enterAcceptanceMode() {
        return acceptanceMode(0, 50);
    }

    /**
     * Leaves the mode. The period is sent as 0 because only the state matters for the exit
     * request.
     */
    public STResponseData quitAcceptanceMode() {
        return acceptanceMode(1, 0);
    }

    /**
     * 登录服务器
     */
    public STResponseData loginServer(STNetDeviceInfo userInfo, STNetDeviceCallback deviceCallback) {
        // isLoadBalance decides whether the proxy host and port are first replaced by values from
        // the HTTP balancer. Both paths end in realLoginServer with the same callback.
        if (userInfo.isLoadBalance) {
            return loadBalance(userInfo, deviceCallback);
        } else {
            return realLoginServer(userInfo, deviceCallback);
        }
    }

    /**
     * 先从负载均衡接口获取转发服务器地址，再登录
     */
    private STResponseData loadBalance(STNetDeviceInfo userInfo,
                                       STNetDeviceCallback deviceCallback) {
        // The balancer URL is built from the configured proxy host and port, with deviceIP as
        // devId and the protocolType, and the service fixed to media. deviceIP is still the
        // caller's value at this point, because realLoginServer rewrites it for 808 and 1078 links
        // only afterwards.
        StringBuilder builder = new StringBuilder();
        builder.append("http://");
        builder.append(userInfo.proxyServerIP);
        builder.append(":");
        builder.append(userInfo.proxyServerPort);
        builder.append("/api/v1/loadBalance?");
        builder.append("devId=");
        builder.append(userInfo.deviceIP);
        builder.append("&protocolType=");
        builder.append(userInfo.protocolType);
        builder.append("&service=media");
        builder.append("&mediaType=&location=");
        String path = builder.toString();
        HttpUtils httpUtils = new HttpUtils(path);
        // send returns the response body as text. Only a JSONException from parsing that text is
        // caught here.
        String content = httpUtils.send();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The proxy is replaced only when code is 200 and data holds both ip and gtPort. Any
            // other well-formed reply keeps the configured proxy and still goes on to log in.
            if (jsonObject.has("code") && jsonObject.getInt("code") == 200 && jsonObject.has("data")) {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                if (dataJson.has("ip") && dataJson.has("gtPort")) {
                    // Writes into the caller's STNetDeviceInfo, so the balanced address stays on
                    // that object after this call and is reused by any later login made with it.
                    userInfo.proxyServerIP = dataJson.getString("ip");
                    userInfo.proxyServerPort = dataJson.getInt("gtPort");
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON ends the login with code -1, and no LOGIN request is
            // sent. The HTTP connection is closed on this path as well as on the success path.
            Log.d("loadBalance", e.getLocalizedMessage());
            httpUtils.disconnect();
            return new STResponseData(-1, "get balance server info failed!");
        }
        httpUtils.disconnect();
        return realLoginServer(userInfo, deviceCallback);
    }

    /**
     * Appends value as GBK bytes followed by one 0 byte, which gives a NUL-terminated field. If
     * the GBK charset were unavailable, an empty string is written, leaving only the terminator.
     * The buffer must have room for the bytes plus one, or ByteBuffer.put throws
     * BufferOverflowException; bytes after the terminator stay zero.
     */
    private void putGbkString(ByteBuffer buffer, String value) {
        byte[] data;
        try {
            data = value.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            data = new byte[0];
        }
        buffer.put(data);
        buffer.put((byte) 0);
    }

    /**
     * Builds and sends the LOGIN request for server-side links and, on flag 0, keeps the ID
     * returned in dwDevId as the session handle. userInfo is recorded first, so mDeviceInfo
     * changes even when the login fails.
     */
    private STResponseData realLoginServer(STNetDeviceInfo userInfo,
                                           STNetDeviceCallback deviceCallback) {
        this.mDeviceInfo = userInfo;
        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        STLinkType linkType = userInfo.linkType;
        if (linkType == STLinkType.LINK_808 || linkType == STLinkType.LINK_1078) {
            //拼接deviceIP
            DecimalFormat df = new DecimalFormat("00");
            // The plate color is padded to at least two digits: 2 becomes 02, 12 stays 12, and 123
            // keeps all three digits. With deviceName CAR, plate color 2 and simCardNum 123,
            // deviceIP becomes CAR02+0123.
            String plateColorID = df.format(userInfo.plateColorID);
            // Overwrites deviceIP on the caller's object. The value is rebuilt only from
            // deviceName, plateColorID and simCardNum, so logging in again with the same object
            // gives the same value.
            userInfo.deviceIP = userInfo.deviceName + plateColorID + "+0" + userInfo.simCardNum;
            STLogUtils.d(TAG, "deviceIP = " + userInfo.deviceIP);
        }
        // DEVTYPE stays 0 unless a branch below sets it. N9M gets 3 and 808 gets 2, but only when
        // a proxy host longer than one character is given; MVSP always gets 18 and 1078 always
        // gets 11.
        int deviceType = 0;
        if (linkType == STLinkType.LINK_N9M || linkType == STLinkType.LINK_808) {
            // A null proxy host, or one of a single character, leaves out TRANSIP and TRANSPORT
            // entirely for N9M and 808, and DEVTYPE then stays 0.
            if (userInfo.proxyServerIP != null && userInfo.proxyServerIP.length() > 1) {
                paramsDic.put("TRANSIP", userInfo.proxyServerIP);
                paramsDic.put("TRANSPORT", userInfo.proxyServerPort);
                if (linkType == STLinkType.LINK_N9M) {
                    deviceType = 3;
                } else if (linkType == STLinkType.LINK_808) {
                    deviceType = 2;
                }
            }
        } else if (linkType == STLinkType.LINK_MVSP) {
            // MVSP always sends the proxy fields; it has no length check like the one used for N9M
            // and 808.
            paramsDic.put("TRANSIP", userInfo.proxyServerIP);
            paramsDic.put("TRANSPORT", userInfo.proxyServerPort);
            // CARNAME is sent as a fixed 64-byte array: the GBK name, a 0 terminator, then zero
            // padding. Gson writes a byte[] as a JSON array of numbers, so the request carries all
            // 64 values, and the name must encode to at most 63 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(64);
            putGbkString(buffer, userInfo.deviceName);
            paramsDic.put("CARNAME", buffer.array());
            paramsDic.put("PLATECOLORID", userInfo.plateColorID);
            paramsDic.put("DEVICETYPE", 0);
            deviceType = 18;
        } else if (linkType == STLinkType.LINK_1078) {
            deviceType = 11;
            paramsDic.put("TRANSIP", userInfo.proxyServerIP);
            paramsDic.put("TRANSPORT", userInfo.proxyServerPort);
            // Sends the same 64-byte CARNAME and plate color as MVSP, but no DEVICETYPE.
            ByteBuffer buffer = ByteBuffer.allocate(64);
            putGbkString(buffer, userInfo.deviceName);
            paramsDic.put("CARNAME", buffer.array());
            paramsDic.put("PLATECOLORID", userInfo.plateColorID);
        }
        paramsDic.put("DEVTYPE", deviceType);
        // 808 and 1078 send DEVIP as a 126-byte NUL-terminated GBK array that holds the ID
        // composed above, so that ID must encode to at most 125 bytes. The other links send DEVIP
        // as a plain string.
        if (linkType == STLinkType.LINK_808 || linkType == STLinkType.LINK_1078) {
            ByteBuffer buffer = ByteBuffer.allocate(126);
            putGbkString(buffer, userInfo.deviceIP);
            paramsDic.put("DEVIP", buffer.array());
        } else {
            paramsDic.put("DEVIP", userInfo.deviceIP);
        }
        // The booleans go out as 1 or 0, since PROXY and MD5NORMAL are carried as integers.
        paramsDic.put("PROXY", userInfo.bProxy ? 1 : 0);
        paramsDic.put("DEVPORT", userInfo.deviceMediaPort);
        paramsDic.put("USERNAME", userInfo.username);
        paramsDic.put("PASSWORD", userInfo.password);
        paramsDic.put("PLAYDEVID", userInfo.playDevID);
        paramsDic.put("MD5NORMAL", userInfo.useMd5Normal ? 1 : 0);

        dic.put("KEY", "LOGIN");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);
        WrapLong dwDevId = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] szRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        // The callback is registered before the request goes out. Only logoutDevice unregisters
        // it.
        RMNetSDK.registerDevMsgCallback(deviceCallback);
        long flag = RMNetSDK.NAPIJsonCommand(content, dwDevId, szRespBuf, nBufLength, nErrCode);
        // Only a zero flag adopts the new ID. On failure any previous handle is kept, and requests
        // made afterwards still go to it.
        if (0 == flag) {
            mDeviceHandle = dwDevId.value;
        }
        return STResponseData.composeResStr(flag, szRespBuf, nBufLength);
    }

    /**
     * 设备登录
     */
    public STResponseData loginDevice(STNetDeviceInfo userInfo, STNetDeviceCallback deviceCallback) {
        // Direct device login. Unlike realLoginServer, it never rewrites deviceIP, sends CARNAME
        // as a plain string rather than a byte array, adds LOGINTYPE, and sends LOGINOBJECT only
        // for a proxied N9M link. userInfo is stored before the request, whatever the outcome.
        this.mDeviceInfo = userInfo;
        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        STLinkType linkType = userInfo.linkType;
        // DEVTYPE defaults to 1, and only MDVR keeps that value. N9M and MVSP use 3 and 18 through
        // a proxy and 0 without one; any other link type sends 0.
        int deviceType = 1;
        if (linkType == STLinkType.LINK_N9M) {
            if (userInfo.proxyServerIP != null && userInfo.proxyServerIP.length() > 1) {
                deviceType = 3;
                paramsDic.put("TRANSIP", userInfo.proxyServerIP);
                paramsDic.put("TRANSPORT", userInfo.proxyServerPort);
                paramsDic.put("LOGINOBJECT", userInfo.loginObject);
            } else {
                deviceType = 0;
            }
        } else if (linkType == STLinkType.LINK_MVSP) {
            if (userInfo.proxyServerIP != null && userInfo.proxyServerIP.length() > 1) {
                deviceType = 18;
                paramsDic.put("TRANSIP", userInfo.proxyServerIP);
                paramsDic.put("TRANSPORT", userInfo.proxyServerPort);
                paramsDic.put("CARNAME", userInfo.deviceName);
                paramsDic.put("PLATECOLORID", userInfo.plateColorID);
                paramsDic.put("DEVICETYPE", 0);
            } else {
                deviceType = 0;
            }
        } else if (linkType == STLinkType.LINK_MDVR) {
            // MDVR sends the proxy fields without checking them and keeps DEVTYPE 1.
            paramsDic.put("TRANSIP", userInfo.proxyServerIP);
            paramsDic.put("TRANSPORT", userInfo.proxyServerPort);
        } else {
            deviceType = 0;
        }
        paramsDic.put("DEVTYPE", deviceType);
        paramsDic.put("DEVIP", userInfo.deviceIP);
        paramsDic.put("DEVPORT", userInfo.deviceMediaPort);
        paramsDic.put("USERNAME", userInfo.username);
        paramsDic.put("PASSWORD", userInfo.password);
        paramsDic.put("LOGINTYPE", userInfo.loginType);
        paramsDic.put("MD5NORMAL", userInfo.useMd5Normal ? 1 : 0);

        dic.put("KEY", "LOGIN");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);
        WrapLong dwDevId = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] szRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        RMNetSDK.registerDevMsgCallback(deviceCallback);
        long flag = RMNetSDK.NAPIJsonCommand(content, dwDevId, szRespBuf, nBufLength, nErrCode);
        if (0 == flag) {
            mDeviceHandle = dwDevId.longValue();
        }
        STLogUtils.d(TAG, "loginDevice return = " + flag + " DevHandle = " + dwDevId);
        return STResponseData.composeResStr(flag, szRespBuf, nBufLength);
    }

    /**
     * 退出登录
     */
    public int logoutDevice(STNetDeviceCallback deviceCallback) {
        // Without a session this returns 1 and leaves the callback registered. With a session it
        // sends LOGOUT, then unregisters the callback and clears the handle whatever flag comes
        // back, so a failed logout still ends the session locally; the flag is what gets returned.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "LOGOUT");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong dwDevId = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] szRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, dwDevId, szRespBuf, nBufLength, nErrCode);
        STLogUtils.i(TAG, "return = " + flag);
        RMNetSDK.unregisterDevMsgCallback(deviceCallback);
        mDeviceHandle = 0;
        STLogUtils.d(TAG, "logoutDevice return = " + 0);
        return (int) flag;
    }

    public long getmDeviceHandle() {
        return mDeviceHandle;
    }

    public STNetDeviceInfo getmDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * Replaces the object that netSnapShot, getDevInfoEX and sendSMSToDevice read. Logging in
     * again replaces it too.
     */
    public void setmDeviceInfo(STNetDeviceInfo mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }

    public boolean isOpenPlayBack() {
        return isOpenPlayBack;
    }

    public void setOpenPlayBack(boolean isOpenPlayBack) {
        this.isOpenPlayBack = isOpenPlayBack;
    }

    /**
     * 获取远程抓拍
     *
     * @param channel  通道号
     * @param fileName 文件名
     */
    public STResponseData netSnapShot(int channel, String fileName) {
        STLogUtils.d(TAG, "netSnapShot channel = " + channel + "filePath = " + fileName);
        // DEVIP is taken from the info stored at login. The channel and the caller's FILENAME are
        // sent as given.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("DEVIP", mDeviceInfo.deviceIP);
        paramsDic.put("CHANNEL", channel);
        paramsDic.put("FILENAME", fileName);
        dic.put("KEY", "REMOTEPIC");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "netSnapShot return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取远程人脸抓拍
     *
     * @param channel  通道号
     * @param fileName 文件名
     */
    public STResponseData getRemoteFace(int channel, String fileName) {
        STLogUtils.d(TAG, "netSnapShot channel = " + channel + "filePath = " + fileName);
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("CHANNEL", channel);
        paramsDic.put("FILENAME", fileName);
        // Uses INTELLIGENTCONTROL with CMD 1 and ACT 2 rather than REMOTEPIC, and sends no DEVIP.
        paramsDic.put("CMD", 1);
        paramsDic.put("ACT", 2);

        dic.put("KEY", "INTELLIGENTCONTROL");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "netSnapShot return = " + flag + "errorcode = " + nErrCode);
        // A non-zero device error code becomes the result flag. Otherwise the SDK flag is negated,
        // so success stays 0 and an SDK flag of 5 is reported as -5.
        if (nErrCode.value != 0) {
            flag = nErrCode.value;
        } else {
            flag = flag * -1;
        }
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }


    /**
     * 实时语音对讲开始
     *
     * @param bRecord 写入请求的BRECORD标志
     */
    public int openTalk(boolean bRecord) {
        // Uses channel mask 0 and the microphone as the voice source.
        return openTalk(bRecord, 0, STTalkVoiceSource.VOICE_SOURCE_MIC);
    }

    /**
     * 实时语音对讲开始
     *
     * @param bRecord         写入请求的BRECORD标志
     * @param dwChannelBit    通道掩码
     * @param dwVoiceCaptType 语音来源
     */
    public int openTalk(boolean bRecord, long dwChannelBit, STTalkVoiceSource dwVoiceCaptType) {
        // Returns 1 without a session; otherwise it returns the SDK flag cast to int. CHNBIT is
        // passed as given, and the source and record flag become their integer forms.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("CHNBIT", dwChannelBit);
        paramsDic.put("SOURCE", dwVoiceCaptType.getValue());
        paramsDic.put("BRECORD", bRecord ? 1 : 0);
        dic.put("KEY", "TALKSTART");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        Log.d(TAG, "openTalk return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 实时语音对讲结束
     */
    public int closeTalk() {
        // Sends only the handle, with no channel, source or record flag, unlike openTalk. Returns
        // 1 without a session.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);

        dic.put("KEY", "TALKSTOP");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        Log.d(TAG, "stopTalk return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 控制云台
     *
     * @param dwYuntaiCmd      云台命令
     * @param mDevChannelIndex 通道号
     * @param speed            速度
     * @param bit              PSP参数
     */
    public int controlTripodHead(YuntaiCommand dwYuntaiCmd, int mDevChannelIndex, int speed, int bit) {
        // Returns 1 without a session. The channel, speed and PSP value are sent as given.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "CONTROLPTZ");
        dic.put("PARAM", paramsDic);
        paramsDic.put("CHANNEL", mDevChannelIndex);
        // Each YuntaiCommand maps to a fixed PTZCMD number. A command with no case here sends the
        // request with no PTZCMD key at all.
        switch (dwYuntaiCmd) {
            case YUNTAI_CMD_TURN_LEFT:  //向左移动
                paramsDic.put("PTZCMD", 1);
                break;
            case YUNTAI_CMD_TURN_RIGHT: //向右移动
                paramsDic.put("PTZCMD", 2);
                break;
            case YUNTAI_CMD_TURN_UP:    //向上转
                paramsDic.put("PTZCMD", 3);
                break;
            case YUNTAI_CMD_TURN_DOWN:  //向下转
                paramsDic.put("PTZCMD", 4);
                break;
            case YUNTAI_CMD_ZOOM_IN_TELE:   //放大
                paramsDic.put("PTZCMD", 5);
                break;
            case YUNTAI_CMD_ZOOM_OUT_WIDE:  //缩小
                paramsDic.put("PTZCMD", 6);
                break;
            case YUNTAI_CMD_FOCUS_IN:
                paramsDic.put("PTZCMD", 7);
                break;
            case YUNTAI_CMD_FOCUS_OUT:
                paramsDic.put("PTZCMD", 8);
                break;
            case YUNTAI_CMD_IRIS_OPEN:  //放开光圈
                paramsDic.put("PTZCMD", 9);
                break;
            case YUNTAI_CMD_IRIS_CLOSE: //关闭光圈
                paramsDic.put("PTZCMD", 10);
                break;
            case YUNTAI_CMD_ZOOM_STOP:
                paramsDic.put("PTZCMD", 12);
                break;
            case YUNTAI_CMD_FOCUS_STOP:
                paramsDic.put("PTZCMD", 13);
                break;
            case YUNTAI_CMD_IRIS_STOP:
                paramsDic.put("PTZCMD", 14);
                break;
            case YUNTAI_CMD_TURN_STOP:  //停止转动
                paramsDic.put("PTZCMD", 15);
                break;
            case YUNTAI_CMD_TURN_LEFT_UP:   //左上
                paramsDic.put("PTZCMD", 17);
                break;
            case YUNTAI_Cmd_TURN_RIGHT_UP:  //右上
                paramsDic.put("PTZCMD", 26);
                break;
            case YUNTAI_CMD_TURN_LEFT_DOWN: //左下
                paramsDic.put("PTZCMD", 27);
                break;
            case YUNTAI_CMD_TURN_RIGHT_DOWN://右下
                paramsDic.put("PTZCMD", 20);
                break;
            default:
                break;
        }
        paramsDic.put("SPEED", speed);
        paramsDic.put("PSP", bit);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        // Uses the 204800-byte buffer, although only the flag or pulIndex is returned; the reply
        // text itself is not used.
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        // When the SDK returns ERROR_DEV_CODE, the value in pulIndex is returned, not the flag.
        if (flag == STErrorCode.ERROR_DEV_CODE) {
            return (int) pulIndex.value;
        }

        return (int) flag;
    }

    /**
     * 发送终端指令
     *
     * @param cmd 指令类型
     */
    public int SetControlDevCmd(STNetCtrlCmdType cmd) {
        // Sends the request under the SHUTDOWN key, with CMDTYPE taken from the enum value.
        // Returns 1 without a session; otherwise the flag is returned unchanged.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("CMDTYPE", cmd.getValue());
        dic.put("KEY", "SHUTDOWN");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "SetControlDevCmd return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 校准六轴
     */
    public int adjustSixAxis() {
        // Returns 1 without a session. On success the handle in pulIndex replaces
        // mSendFileToDevHandle, so later progress or stop calls use this calibration's handle
        // instead of an earlier transfer's.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "ADJUSTSIXAXIS");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        if (0 == flag) {
            mSendFileToDevHandle = pulIndex.longValue();
        }
        Log.d(TAG, "adjustSixAxis return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 校准外接设备的六轴
     */
    public int adjustSixAxisWithExtern(STExternDevType externDevType) {
        // Same as adjustSixAxis, but names the external device by its enum value in TYPE. It also
        // replaces mSendFileToDevHandle on success.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("TYPE", externDevType.getValue());
        dic.put("KEY", "ADJUSTEXTERNALSIXAXIS");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        if (0 == flag) {
            mSendFileToDevHandle = pulIndex.longValue();
        }
        Log.d(TAG, "adjustSixAxisWithExtern return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 司机信息注册
     */
    public int deriverInfoRegist(String driverName, String driverId, SnapFileInfo[] snapFileInfos) {
        // Returns 1 without a session. A null snapFileInfos throws NullPointerException in the
        // loop below, while an empty array sends FILELIST as an empty list.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        dic.put("KEY", "DRIVERINFOREGISTER");
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("DNAME", driverName);
        paramsDic.put("DID", driverId);
        // Each file becomes a map of its time and UUID. The list is turned into a JSON string on
        // its own first, so the outer request carries FILELIST as escaped JSON text rather than as
        // a nested array.
        ArrayList fileList = new ArrayList();
        for (SnapFileInfo snapFileInfo : snapFileInfos) {
            HashMap fileDic = new HashMap();
            fileDic.put("PICTIME", snapFileInfo.picTime);
            fileDic.put("PICUUID", snapFileInfo.picUuid);
            fileList.add(fileDic);
        }
        Gson writer = new Gson();
        paramsDic.put("FILELIST", writer.toJson(fileList));
        dic.put("PARAM", paramsDic);
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "deriverInfoRegist return = " + flag + "pulRet = " + pulIndex);
        // Flag 0 returns the device's nErrCode. A non-zero flag is negated, so an SDK flag of 3
        // comes back as -3; setLogLevelConfig uses the same rule.
        if (flag == 0) {
            return nErrCode.intValue();
        }
        return (int) flag * -1;
    }

    /**
     * 格式化磁盘
     *
     * @param diskIndex  磁盘序号
     * @param formatType 格式化类型
     */
    public STResponseData formatDisk(int diskIndex, STNetDevFormatType formatType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        dic.put("KEY", "STORAGEMANAGE");
        paramsDic.put("HDEV", mDeviceHandle);
        // STORAGEINDEX is a one-bit mask: disk 0 gives 1 and disk 2 gives 4. Java uses only the
        // low five bits of an int shift count, so disk 31 gives Integer.MIN_VALUE and disk 32
        // gives 1 again.
        paramsDic.put("STORAGEINDEX", 1 << diskIndex);
        paramsDic.put("CMDTYPE", 2);
        paramsDic.put("FORMATTYPE", formatType.getValue());
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取当前设备用户的权限信息
     */
    public STResponseData getUserRight() {
        // Reads the rights of the logged-in account with only the handle. The reply goes into an
        // 8192-byte buffer and is composed into the result like the other simple queries.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "GETUSERRIGHTINFO");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取设备版本信息
     */
    public STResponseData getDeviceVersionInfo() {
        // Plain GETDEVVERSIONINFO with only the handle. For a version query by upgrade file type,
        // see getUpgradefileInfo below.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        dic.put("KEY", "GETDEVVERSIONINFO");
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取版本升级文件信息
     */
    public STResponseData getUpgradefileInfo(STNetDevUpgradeFileType fileType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "GETVERBYUSED");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String cmdContent = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "GETVERBYUSED");
        commandDic.put("SESSION", "");
        // Every type except UPGRADE_CP4 asks for INDEX 1. CP4 sends an empty PARAMETER object.
        if (fileType != STNetDevUpgradeFileType.UPGRADE_CP4) {
            parameterDic.put("INDEX", 1);
        }
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(cmdContent, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 按软件获取升级文件版本信息
     */
    public STResponseData getUpgradeFileSwInfo() {
        // Same SENDTODEVICE shape as getUpgradefileInfo, with GETVERSINFOBYSW and no parameters.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "GETVERSINFOBYSW");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String cmdContent = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "GETVERSINFOBYSW");
        commandDic.put("SESSION", "");
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(cmdContent, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取IPC版本信息
     *
     * @param index 序号，-1表示不指定
     */
    public STResponseData getIPCVersionsIndex(int index) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "GETIPCVERS");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String cmdContent = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "GETIPCVERS");
        commandDic.put("SESSION", "");
        // Any other value, including 0 and other negatives, is sent as INDEX.
        if (-1 != index) {
            parameterDic.put("INDEX", index);
        }
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(cmdContent, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 查询开始的时间段内是否进行过车辆告警和设备验证
     */
    public STResponseData getYunweiCheckInfoWithStartTime(String strStartTime, String strEndTime) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "DEVVERIFY");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String cmdContent = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "DEVVERIFY");
        commandDic.put("SESSION", "");
        // Both times are passed through unchanged as VRST and VRET; this method does not check
        // their format.
        parameterDic.put("VRST", strStartTime);
        parameterDic.put("VRET", strEndTime);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(cmdContent, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * MVSP平台向已在线的前端发送文本消息
     */
    public STResponseData MVSPsendSMSToDevice(String text, String simID) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "MVSPSENDTEXT");
        byte[] textBytes;
        try {
            // The text is encoded as GBK. If that charset were unavailable, an empty body would be
            // sent, leaving only the terminator.
            textBytes = text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            textBytes = new byte[0];
        }
        // The buffer is sized to the GBK bytes plus one, so the text always fits with its 0
        // terminator. It goes out as a JSON number array, like CARNAME at login.
        ByteBuffer buffer = ByteBuffer.allocate(textBytes.length + 1);
        buffer.put(textBytes);
        buffer.put((byte) 0);
        paramsDic.put("TEXT", buffer.array());
        // SIMID is sent as a plain string without GBK encoding.
        paramsDic.put("SIMID", simID);
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "MVSPsendSMSToDevice return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取设备状态信息
     *
     * @param devStatusBit 状态掩码
     */
    public STResponseData getCHNEnableAndLiveStatusInfo(int devStatusBit) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("DEVSTATUSBIT", devStatusBit);
        dic.put("KEY", "GETDEVSTATUSINFO");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        // This status query also replaces mSendFileToDevHandle with pulIndex on success, which
        // changes the HCOM that the progress and stop methods send afterwards.
        if (0 == flag) {
            mSendFileToDevHandle = pulIndex.longValue();
        }
        Log.d(TAG, "getCHNEnableAndLiveStatusInfo return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取完整工程性能状态报告
     */
    public STResponseData requestFaultReportData() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // TYPE 0 uses the 204800-byte buffer. The history (TYPE 2) and thread status (TYPE 1)
        // variants below use the 8192-byte one.
        paramsDic.put("TYPE", 0);
        dic.put("KEY", "GETRUNINFO");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 完整工程性能状态信息的历史记录
     */
    public STResponseData requestFaultReportDataHistory() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // TYPE 2 selects the history. Its reply must fit in 8192 bytes, unlike the TYPE 0 report.
        paramsDic.put("TYPE", 2);
        dic.put("KEY", "GETRUNINFO");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取线程运行状态信息
     */
    public STResponseData requestStatusData() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // TYPE 1 under the same GETRUNINFO key as the two report requests above.
        paramsDic.put("TYPE", 1);
        dic.put("KEY", "GETRUNINFO");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }


    /**
     * 获取远程升级进度
     *
     * @param lResFlag 任务号
     */
    public STResponseData getRemoteUpgradeProcess(int lResFlag) {
        // Unlike getSendFileProcess, this does not check mSendFileToDevHandle, so with no earlier
        // command it sends HCOM 0. TASKID is the caller's number, sent as given.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("HCOM", mSendFileToDevHandle);
        paramsDic.put("TASKID", lResFlag);
        dic.put("KEY", "GETPROGRESS");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "getRemoteUpgradeProcess return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取设备UTC时间
     */
    public STResponseData getDeviceUTCTime() {
        // GETCTRLUTC with an empty PARAMETER, in the two-part SENDTODEVICE form; the inner command
        // goes in through the reply buffer.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "GETCTRLUTC");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String cmdContent = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "GETCTRLUTC");
        commandDic.put("SESSION", "");
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(cmdContent, pulIndex, pRespBuf, nBufLength, nErrCode);

        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取升级进度
     *
     * @param enSendFileType 升级类型
     * @param lResFlag       任务号
     */
    public STResponseData getUpgradeProcess(STNetDevUpgradeFileType enSendFileType, int lResFlag) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLEVENTSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLEVENTSTATUS");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // SSRC is the type's value plus lResFlag, the same sum that upgradeFile(type, index)
        // sends. Passing that call's index here follows its progress.
        parameterDic.put("SSRC", enSendFileType.getValue() + lResFlag);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取升级进度（使用当前升级任务号）
     *
     * @param enSendFileType 升级类型
     */
    public STResponseData getUpgradeProcess(STNetDevUpgradeFileType enSendFileType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLEVENTSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLEVENTSTATUS");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // Nothing is incremented here, so calling this before any upgrade sends 10000, the
        // counter's starting value, which no upgrade request uses.
        parameterDic.put("SSRC", upgradeTaskID);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取P2升级进度
     */
    public STResponseData getP2UpgradeProcess(STNetDevUpgradeFileType enSendFileType, STNetDevUpgradeFileType.STNetDeviceP2Type type) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLEVENTSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLEVENTSTATUS");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // SSRC is the upgrade type's value plus the P2 type's value, the same sum that
        // upgradeP2File sends for the same pair.
        parameterDic.put("SSRC", enSendFileType.getValue() + type.getValue());
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 查询服务器连接状态
     */
    public STResponseData getServerStateAndInfo() {
        // GETCMSCONNECTSTATUS with an empty PARAMETER. The flag is logged before and after the
        // call at error level.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "GETCMSCONNECTSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "GETCMSCONNECTSTATUS");
        commandDic.put("SESSION", "");
        HashMap paramDic = new HashMap();
        commandDic.put("PARAMETER", paramDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        Log.e(TAG, "GETCMSCONNECTSTATUS getServerStateAndInfo  start  ");

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        Log.e(TAG, "GETCMSCONNECTSTATUS getServerStateAndInfo: result: " + flag);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取设备配置信息
     *
     * @param data 查询字符串
     */
    public STResponseData getDevParamInfo(String data) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // PARAMTYPE 0 is sent together with the caller's COMMONGETSTR text. getMDVRParam sends an
        // enum value and no text instead. Both use the 204800-byte buffer.
        paramsDic.put("PARAMTYPE", 0);
        paramsDic.put("COMMONGETSTR", data);
        sendDic.put("KEY", "GETCONFIG");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 按参数类型获取设备配置
     */
    public STResponseData getMDVRParam(STEnumType.STNetDevParamType paramType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // The enum's value goes in PARAMTYPE, and no query text is sent.
        paramsDic.put("PARAMTYPE", paramType.getValue());
        sendDic.put("KEY", "GETCONFIG");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Asks for default parameter values under GETDEFAULTPARAM, using the same COMMONGETSTR text
     * that getDevParamInfo takes and the 204800-byte buffer. Returns the flag-1 result without a
     * session.
     */
    public STResponseData getDevDefaultParamInfo(String data) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("COMMONGETSTR", data);
        sendDic.put("KEY", "GETDEFAULTPARAM");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取温度面板版本
     */
    public STResponseData getTemperaturePanelVersion() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // GETTESTINGVERSION with only the handle, into the 204800-byte buffer.
        dic.put("KEY", "GETTESTINGVERSION");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Sends CTRLHWCONFIGTABLE with the control type and a USRINFO block holding the account name
     * and the old and new passwords, all as given. Here jsonCommand is the outer request that gets
     * sent, and content is the inner command carried in the buffer.
     */
    public STResponseData controlHWConfigTableInfo(STNetDevHWCtrlType hwCtrlType, String userName, String oldPwd, String newPwd) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLHWCONFIGTABLE");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLHWCONFIGTABLE");
        commandDic.put("SESSION", "");
        parameterDic.put("CMDTYPE", hwCtrlType.getValue());
        HashMap dicInfo = new HashMap();
        dicInfo.put("ADMIN", userName);
        dicInfo.put("OLDPWD", oldPwd);
        dicInfo.put("NEWPWD", newPwd);
        parameterDic.put("USRINFO", dicInfo);
        commandDic.put("PARAMETER", parameterDic);
        String content = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (content.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < content.getBytes().length; i++) {
                pRespBuf[i] = content.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(jsonCommand, pulIndex, pRespBuf, nBufLength, nErrCode);

        try {
            new String(pRespBuf, 0, nBufLength.intValue(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Reads the table with an empty PARAMETER. The names are swapped as in
     * controlHWConfigTableInfo: jsonCommand is sent and content rides in the buffer.
     */
    public STResponseData getHWConfigTableInfo() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "GETHWCONFIGTABLE");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "GETHWCONFIGTABLE");
        commandDic.put("SESSION", "");
        commandDic.put("PARAMETER", parameterDic);
        String content = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (content.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < content.getBytes().length; i++) {
                pRespBuf[i] = content.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(jsonCommand, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取IO状态
     */
    public STResponseData getIOStatus() {
        // GETUPDATEIOSTATUS with empty parameters, in the same two-part form.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "GETUPDATEIOSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "GETUPDATEIOSTATUS");
        commandDic.put("SESSION", "");
        commandDic.put("PARAMETER", parameterDic);
        String content = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (content.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < content.getBytes().length; i++) {
                pRespBuf[i] = content.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(jsonCommand, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Reads the log level settings with only the handle. The reply is composed into the result and
     * nothing is parsed here.
     */
    public STResponseData getLogLevelConfig() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "GETLOGCFG");
        Gson writer = new Gson();
        dic.put("PARAM", paramsDic);
        String jsonCommand = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        long flag = RMNetSDK.NAPIJsonCommand(jsonCommand, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "getLogLevelConfig return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Gson serializes each LogLevelInfo by its fields into the SETCFG array. Returns 1 without a
     * session, the device's nErrCode when the flag is 0, and the negated flag otherwise.
     */
    public int setLogLevelConfig(List<LogLevelInfo> logLevelInfos) {
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        dic.put("KEY", "SETLOGCFG");
        paramsDic.put("HDEV", mDeviceHandle);
        Gson writer = new Gson();
        dic.put("PARAM", paramsDic);
        paramsDic.put("SETCFG", logLevelInfos);
        String jsonCommand = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        long flag = RMNetSDK.NAPIJsonCommand(jsonCommand, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "getLogLevelConfig return = " + flag + "pulRet = " + pulIndex);
        if (flag == 0) {
            return nErrCode.intValue();
        }
        return (int) flag * -1;
    }

    /**
     * Sends the stream and file types as raw enum values under SEARCHFILESIZE. The overload that
     * takes a disk type instead maps stream types to its own codes and uses SEARCHFILESIZENEW.
     */
    public STResponseData getFileTotalSize(STEnumType.STFileDataType fileType, STEnumType.STStreamType streamType, String startTime, String endTime, long nChannel) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("STARTTIME", startTime);
        paramsDic.put("ENDTIME", endTime);
        paramsDic.put("CHANNEL", nChannel);
        paramsDic.put("STREAMTYPE", streamType.getValue());
        paramsDic.put("FILETYPE", fileType.getValue());
        dic.put("KEY", "SEARCHFILESIZE");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "getFileTotalSize return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }


    /**
     * 获取通用设备控制信息
     */
    public STResponseData getGeneralDevCtrl() {
        // GETGENERALDEVCTRL with only the handle; setGeneralDevCtrl below writes the same
        // settings.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "GETGENERALDEVCTRL");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Returns 6, not 1, without a session. A null array throws NullPointerException in the loop.
     */
    public int setGeneralDevCtrl(ChnSigInfo[] chnSigInfos) {
        if (0 == mDeviceHandle) return 6;

        HashMap parameterDic = new HashMap();
        ArrayList array = new ArrayList();
        for (ChnSigInfo chnSigInfo : chnSigInfos) {
            HashMap chnSigDic = new HashMap();
            chnSigDic.put("CHN", chnSigInfo.chn);
            chnSigDic.put("SIG", chnSigInfo.sig);
            array.add(chnSigDic);
        }
        parameterDic.put("CHNSIG", array);
        parameterDic.put("CTRL", 1);
        HashMap dic = new HashMap();
        dic.put("PARAMETER", parameterDic);
        // Built with org.json rather than Gson, giving {"PARAMETER":{"CHNSIG":[...],"CTRL":1}}.
        // That text is then sent as a string value, so it arrives escaped inside the outer Gson
        // request.
        JSONObject jsonObject = new JSONObject(dic);

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("CHNSIG", jsonObject.toString());
        sendDic.put("KEY", "SETGENERALDEVCTRL");
        sendDic.put("PARAM", paramsDic);
        String content = new Gson().toJson(sendDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return (int) flag;
    }

    /**
     * 删除司机验证文件
     */
    public int removeDriverCheckFile() {
        // Sends control event type 1 and returns only the error code of the result.
        return commonCtrlEventTypeCommond(1).getError();
    }

    /**
     * 删除校车报警mp3文件
     */
    public STResponseData deleteSchoolBusAlarmMp3File() {
        // Sends control event type 3.
        return commonCtrlEventTypeCommond(3);
    }

    /**
     * 删除AI报警mp3文件
     */
    public STResponseData deleteAIAlarmMp3File() {
        // Sends control event type 4.
        return commonCtrlEventTypeCommond(4);
    }

    /**
     * Sends a CMD 2 control-event request whose CTRLEVENTTYPE is the caller's value: 1, 3 or 4
     * from the wrappers above. acceptanceMode sends 2 with an added ADP block. Each call takes the
     * next importConfigTaskID as its SSRC.
     */
    private STResponseData commonCtrlEventTypeCommond(int ctrlEventType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        parameterDic.put("CMD", 2);
        parameterDic.put("CTRLEVENTTYPE", ctrlEventType);
        ++importConfigTaskID;
        parameterDic.put("SSRC", importConfigTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取所有版本信息
     */
    public STResponseData getAllDeviceVersionInfo() {
        // Builds a raw DEVEMM command and hands it to sendCustomN9M, which makes the session
        // check, so this method has none of its own. HDEV goes inside PARAMETER here.
        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("OPERATION", "GETALLDEVVERSIONINFO");
        dic.put("PARAMETER", paramsDic);
        dic.put("MODULE", "DEVEMM");
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);
        return sendCustomN9M(jsonCommand);
    }

    /**
     * 清除P3乘客计数信息
     */
    public int clearP3AhdCountInfo(int channel) {
        // CTRLAPCINFO with CMD 0 for channel DP, sent through sendCustomN9M. Only getError() of
        // that result is returned, including for the no-session result.
        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("DP", channel);
        paramsDic.put("CMD", 0);
        dic.put("OPERATION", "CTRLAPCINFO");
        dic.put("PARAMETER", paramsDic);
        dic.put("MODULE", "DEVEMM");
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);
        return sendCustomN9M(jsonCommand).getError();
    }

    /**
     * 获取P3乘客计数信息
     */
    public STResponseData getApcPassengerInfo(int channel) {
        // GETAPCINFO for channel DP, sent through sendCustomN9M; the reply is returned whole.
        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("DP", channel);
        dic.put("OPERATION", "GETAPCINFO");
        dic.put("PARAMETER", paramsDic);
        dic.put("MODULE", "DEVEMM");
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);
        return sendCustomN9M(jsonCommand);
    }

    /**
     * 发送自定义的JSON指令
     *
     * @param command 指令的文本形式
     * @return 结果。JSON文本
     */
    public STResponseData sendCustomN9M(String command) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // The caller's text is stored as a string value, so Gson escapes its quotes and it travels
        // as one JSON string under CUSTOM. The reply uses the 204800-byte buffer.
        paramsDic.put("CUSTOM", command);
        dic.put("KEY", "SENDCUSTOMCOMMAND");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);
        long flag = RMNetSDK.NAPIJsonCommand(jsonCommand, pulIndex, pRespBuf, nBufLength, nErrCode);
        // ERROR_DEV_CODE is replaced by the value in pulIndex, and ERROR_TIMEOUT by 9999, before
        // the result is composed.
        if (flag == STErrorCode.ERROR_DEV_CODE) {
            flag = pulIndex.value;
        } else if (flag == STErrorCode.ERROR_TIMEOUT) {
            flag = 9999;
        }
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 透传消息
     *
     * @param paramsDic 消息参数
     * @param pRespBuf  应答缓冲区
     */
    public int proxyMsg(HashMap<String, Object> paramsDic, byte[] pRespBuf) {
        // Returns 1 without a session. HDEV is added to the caller's own map, so the key stays
        // there after the call. The reply is written into the caller's buffer, whose full length
        // is offered.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        dic.put("KEY", "PROXYMSG");
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        return (int) RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, new WrapLong(pRespBuf.length), nErrCode);
    }

    /**
     * 发送文件到设备
     *
     * @param strFilePath   文件绝对路径
     * @param enSendFile    文件类型
     * @param enStorageType 存放位置
     * @param lResFlag      任务号
     */
    public int sendFileToDevice(String strFilePath, STNetDevSendFileType.SendFileType enSendFile, STNetDevSendFileType.SendFileLocationType enStorageType, int lResFlag) {
        // Sends the local path with its file type, storage location and the caller's task number.
        // On flag 0 the returned handle becomes the HCOM that getSendFileProcess and stopSendFile
        // need; both refuse to run while it is 0.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("TYPE", enSendFile.getValue());
        paramsDic.put("FILENAME", strFilePath);
        paramsDic.put("LOCATION", enStorageType.getValue());
        paramsDic.put("TASKID", lResFlag);
        dic.put("KEY", "SENDFILETODEV");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        if (0 == flag) {
            mSendFileToDevHandle = pulIndex.longValue();
        }
        Log.d(TAG, "sendFileToDevice return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 获取设备属性信息。包括：设备名称，通道个数，设备子类型等
     */
    public STResponseData getDevInfoEX() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        dic.put("KEY", "GETDEVINFOEX");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        // The whole 8192-byte buffer is decoded with the platform charset, trailing zero bytes
        // included, and parsed with org.json.
        String text = new String(pRespBuf);
        try {
            JSONObject jsonObject = new JSONObject(text);
            // Copies the name, channel count and subtype from RESPONSE into mDeviceInfo in that
            // order. A missing key throws JSONException, which is only printed: with CHANNEL
            // missing, the name is updated but the count and subtype keep their old values. The
            // result is returned either way.
            jsonObject = jsonObject.getJSONObject("RESPONSE");
            STLogUtils.i(TAG, "getDevInfoEX resp = " + jsonObject);
            mDeviceInfo.setDeviceName(jsonObject.getString("DEVNAME"));
            mDeviceInfo.setChannelCounts(jsonObject.getInt("CHANNEL"));
            mDeviceInfo.setDeviceSubType(jsonObject.getInt("STYPE"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 向在线终端发送文件升级指令
     *
     * @param enSendFileType 升级类型
     * @param index          序号
     */
    public STResponseData upgradeFile(STNetDevUpgradeFileType enSendFileType, int index) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // SSRC is the type's value plus index, which is what getUpgradeProcess(type, index) must
        // be given to follow this upgrade. No counter changes.
        parameterDic.put("SSRC", enSendFileType.getValue() + index);
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 1);
        // Only IPC (0x10) and CP4 (0x20) get their own event bit here; every other type sends 4.
        // The overload without an index maps many more types.
        if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_IPC.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x10);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_CP4.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x20);
        } else {
            parameterDic.put("UPEVENTTYPE", 4);
        }
        parameterDic.put("STORAGE", 0);
        // INDEX is sent only by this overload.
        parameterDic.put("INDEX", index);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);

    }

    /**
     * 向在线终端发送文件升级指令
     *
     * @param enSendFileType 升级类型
     */
    public STResponseData upgradeFile(STNetDevUpgradeFileType enSendFileType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // The SSRC is the counter after the increment, the value getUpgradeProcess(type) then reads.
        // upgradeFile, upgradeRwatch and restoreTemperturePanelPwd all share this counter.
        ++upgradeTaskID;
        parameterDic.put("SSRC", upgradeTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 1);
        // Each upgrade type selects one UPEVENTTYPE bit, and unknown types fall back to 4. The
        // temperature panel also sends PTM 4; the restore-password request and the temperature
        // panel imports and export use the same 0x10000000 bit with PTM 3, 0, 2 and 1.
        if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_IPC.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x10);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_CP4.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x20);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_4G.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x40);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_GDS.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x100);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_OBD.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x1000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_RWATCH.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x2000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_PRINTER.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x8000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_DSM_PARAM.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x10000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_SERVER_PARAM.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x20000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_IPC_PARAM.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x40000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_CANBOX.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x80000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_SLALARM.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x100000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_GPS.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x800000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_CONTROL_BOX.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x8000000);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_TEMPERATURE_PANEL.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x10000000);
            parameterDic.put("PTM", 4);
        } else {
            parameterDic.put("UPEVENTTYPE", 4);
        }
        parameterDic.put("STORAGE", 0);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);

    }

    /**
     * 向在线终端发送P2文件升级指令
     */
    public STResponseData upgradeP2File(STNetDevUpgradeFileType enSendFileType, STNetDevUpgradeFileType.STNetDeviceP2Type type) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        parameterDic.put("SSRC", enSendFileType.getValue() + type.getValue());
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 1);
        // P2 uses 0x400 and P2TOF 0x800; any other type passed here sends 4. The P2 type's value
        // is sent both inside SSRC and as P2.
        if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_P2.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x400);
        } else if (enSendFileType.getValue() == STNetDevUpgradeFileType.UPGRADE_P2TOF.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x800);
        } else {
            parameterDic.put("UPEVENTTYPE", 4);
        }
        parameterDic.put("STORAGE", 0);
        parameterDic.put("P2", type.getValue());
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);

    }

    /**
     * 向在线终端发送RWatch升级指令
     */
    public STResponseData upgradeRwatch(int dt, int chNum) {
        // Always uses the RWatch bit 0x2000, the same one that upgradeFile sends for
        // UPGRADE_RWATCH, plus an RWUI block with the caller's channel and DT. It takes the next
        // upgradeTaskID.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        ++upgradeTaskID;
        parameterDic.put("SSRC", upgradeTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 1);
        parameterDic.put("UPEVENTTYPE", 0x2000);
        HashMap subParameterDic = new HashMap();
        subParameterDic.put("CHN", chNum);
        subParameterDic.put("DT", dt);

        parameterDic.put("RWUI", subParameterDic);
        parameterDic.put("STORAGE", 0);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);

    }

    /**
     * 恢复温度面板密码
     */
    public STResponseData restoreTemperturePanelPwd() {
        // An upgrade-style request (CMD 1) on the temperature panel bit with PTM 3 and STORAGE 0.
        // It takes the next upgradeTaskID, so getUpgradeProcess(type) follows it afterwards.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        ++upgradeTaskID;
        parameterDic.put("SSRC", upgradeTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 1);
        parameterDic.put("UPEVENTTYPE", 0x10000000);
        parameterDic.put("PTM", 3);
        parameterDic.put("STORAGE", 0);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取远程文件发送进度
     *
     * @param lResFlag 任务号
     */
    public STResponseData getSendFileProcess(int lResFlag) {
        // Both handles must be non-zero, or the flag-1 result is returned without calling the SDK.
        // TASKID is sent as given, with the HCOM stored by the last successful command.
        if (0 == mDeviceHandle || 0 == mSendFileToDevHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("HCOM", mSendFileToDevHandle);
        paramsDic.put("TASKID", lResFlag);
        dic.put("KEY", "GETPROGRESS");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "getSendFileProcess return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 获取设备通用状态信息
     *
     * @param statusMask 查询掩码
     */
    public STResponseData GetDevGenralStatusInfo(STQueryStatusType statusMask) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "QUERYDEVGENERALSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "QUERYDEVGENERALSTATUS");
        HashMap parameterDic = new HashMap();
        // ALL sends an empty PARAMETER; other masks send QMASK with the mask value. The reply uses
        // the 204800-byte buffer, into whose start the inner command is copied.
        if (statusMask.getValue() != STQueryStatusType.ALL.getValue()) {
            parameterDic.put("QMASK", statusMask.getValue());
        }
        commandDic.put("SESSION", "");
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH_LARGE);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH_LARGE];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 控制GPS信息的显示
     *
     * @param hide true隐藏，false显示
     */
    public STResponseData hideGpsOSD(boolean hide) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "SETALIVESWITCH");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "SETALIVESWITCH");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // The flag is inverted: hide true sends DISPLAYGPS 0, and false sends 1.
        parameterDic.put("DISPLAYGPS", hide ? 0 : 1);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Same SETALIVESWITCH operation as hideGpsOSD, carrying only AU: 1 while testing and 0
     * otherwise. Returns the flag-1 result without a session.
     */
    public STResponseData setUploadAUTest(boolean isTesting) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "SETALIVESWITCH");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "SETALIVESWITCH");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        parameterDic.put("AU", isTesting ? 1 : 0);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 设置状态信息上传开关
     *
     * @param isUpload true开启上传
     */
    public int setUploadStateInfo(boolean isUpload) {
        STLogUtils.d(TAG, "setUploadGPSInfo isUpload = " + isUpload);
        // Returns -1, not 1, without a session.
        if (0 == mDeviceHandle) return -1;

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "SETUPLOADINFOMASK");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        // The inner command names module EVEM, not DEVEMM.
        commandDic.put("MODULE", "EVEM");
        commandDic.put("OPERATION", "SETUPLOADINFOMASK");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // All twelve upload keys are set together to 1 or 0, so this method cannot change one kind
        // on its own.
        if (isUpload) {
            parameterDic.put("P", 1);
            parameterDic.put("ACC", 1);
            parameterDic.put("SOR", 1);
            parameterDic.put("S", 1);
            parameterDic.put("PB", 1);
            parameterDic.put("OS", 1);
            parameterDic.put("TH", 1);
            parameterDic.put("X6", 1);
            parameterDic.put("OBD", 1);
            parameterDic.put("WATCH", 1);
            parameterDic.put("LOCKSTA", 1);
            parameterDic.put("SLALARM", 1);
        } else {
            parameterDic.put("P", 0);
            parameterDic.put("ACC", 0);
            parameterDic.put("SOR", 0);
            parameterDic.put("S", 0);
            parameterDic.put("PB", 0);
            parameterDic.put("OS", 0);
            parameterDic.put("TH", 0);
            parameterDic.put("X6", 0);
            parameterDic.put("OBD", 0);
            parameterDic.put("WATCH", 0);
            parameterDic.put("LOCKSTA", 0);
            parameterDic.put("SLALARM", 0);
        }
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "setUploadGPSInfo return = " + flag);
        return (int) flag;
    }

    /**
     * 远程控制按键
     *
     * @param button 按键值
     * @param pid    为空时使用"1"
     */
    public int remoteControlButton(int button, String pid) {
        // Returns -1 without a session; otherwise it returns the flag.
        if (0 == mDeviceHandle) return -1;

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REMOTECTRLBUTTON");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REMOTECTRLBUTTON");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        parameterDic.put("BT", button);
        // A null or empty pid is replaced by "1", so PID is always sent.
        if (pid != null && pid.length() != 0) {
            parameterDic.put("PID", pid);
        } else {
            parameterDic.put("PID", "1");
        }
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "remoteControlButton return = " + flag);
        return (int) flag;
    }

    /**
     * Needs both a session and a command handle, or it returns 1. Sends STOPCOMMAND for that HCOM
     * and the caller's task number.
     */
    public int stopSendFile(int lResFlag) {
        if (0 == mDeviceHandle || 0 == mSendFileToDevHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("HCOM", mSendFileToDevHandle);
        paramsDic.put("TASKID", lResFlag);
        dic.put("KEY", "STOPCOMMAND");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "stopSendFile return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * Same STOPCOMMAND as stopSendFile, but the request carries only HCOM and TASKID, with no
     * HDEV.
     */
    public int stopRemoteUpgrade(int lResFlag) {
        if (0 == mDeviceHandle || 0 == mSendFileToDevHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HCOM", mSendFileToDevHandle);
        paramsDic.put("TASKID", lResFlag);
        dic.put("KEY", "STOPCOMMAND");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        Log.d(TAG, "stopRemoteUpgrade return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 导出文件
     *
     * @param fullRange true 表示全范围导出，false表示按起止时间导出
     */
    public STResponseData exportFile(STNetDevExportFileType fileType, STNetDevExportFileType.STNetDevExportAlarmType alarmType, String strStartTime, String strEndTime, boolean fullRange, STStorageType enStorageType) {
        // Always asks for TXT conversion, which only the ALARM branch of exportFileConvertTxt
        // sends.
        return exportFileConvertTxt(fileType, alarmType, strStartTime, strEndTime, fullRange, enStorageType, true);
    }

    /**
     * 导出文件
     *
     * @param fullRange    true 表示全范围导出，false表示按起止时间导出
     * @param convertToTxt 是否转为TXT
     */
    public STResponseData exportFileConvertTxt(STNetDevExportFileType fileType, STNetDevExportFileType.STNetDevExportAlarmType alarmType, String strStartTime, String strEndTime, boolean fullRange, STStorageType enStorageType, boolean convertToTxt) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        // Export requests carry a TIMEOUT of 10000, twice the 5000 used by most requests here.
        paramsDic.put("TIMEOUT", 5000 * 2);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();

        // REQUESTTYPE 0 starts a task; stopTask sends 1 with the same SSRC. CMD 0 matches the
        // backup requests, while imports and upgrades send 1.
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 0);
        parameterDic.put("STORAGE", enStorageType.getValue());
        // A full range normally sends DOWNTYPE 1 with no times. Passenger flow files instead send
        // DOWNTYPE 0 with a fixed start time and the caller's end time. A partial range sends
        // DOWNTYPE 0 with both of the caller's times.
        if (fullRange) {
            if (fileType.getValue() == STNetDevExportFileType.PASSENGER_FLOW_FILE.getValue()) {
                parameterDic.put("DOWNTYPE", 0);
                parameterDic.put("STIME", "20000101000000");
                parameterDic.put("ETIME", strEndTime);
            } else {
                parameterDic.put("DOWNTYPE", 1);
            }
        } else {
            parameterDic.put("DOWNTYPE", 0);
            parameterDic.put("STIME", strStartTime);
            parameterDic.put("ETIME", strEndTime);
        }
        // Each file type increments its own counter and sends its own event values. A type that
        // matches none of the branches sends the request with no SSRC and no event type.
        if (fileType.getValue() == STNetDevExportFileType.ALARM.getValue()) {
            ++alarmLogTaskID;
            parameterDic.put("DOWNEVENTTYPE", 4);
            parameterDic.put("NEWDOWNEVENTTYPE", 14);
            parameterDic.put("SSRC", alarmLogTaskID);
            // DOWNALARM is sent only for a positive alarm type; 0 or negative values leave it out.
            if (alarmType.getValue() > 0) {
                parameterDic.put("DOWNALARM", alarmType.getValue());
            }

            // CONVERTFLAG is sent only for alarm exports; the other types do not use convertToTxt.
            if (convertToTxt)
                parameterDic.put("CONVERTFLAG", 1);
            else
                parameterDic.put("CONVERTFLAG", 0);
        } else if (fileType.getValue() == STNetDevExportFileType.CONFIG.getValue()) {
            ++exportConfigTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x20);
            parameterDic.put("NEWDOWNEVENTTYPE", 2);
            parameterDic.put("SSRC", exportConfigTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.USER.getValue()) {
            ++userLogTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x40);
            parameterDic.put("NEWDOWNEVENTTYPE", 15);
            parameterDic.put("SSRC", userLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.BLACKBOX.getValue()) {
            ++blackBoxTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x8C1E);
            parameterDic.put("NEWDOWNEVENTTYPE", 16);
            parameterDic.put("SSRC", blackBoxTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.IMAGE.getValue()) {
            ++exportImageTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x200);
            parameterDic.put("NEWDOWNEVENTTYPE", 5);
            parameterDic.put("SSRC", exportImageTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.ROUTERLOG.getValue()) {
            ++dialLogTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x1000);
            parameterDic.put("NEWDOWNEVENTTYPE", 16);
            parameterDic.put("SSRC", dialLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.MEATDATA.getValue()) {
            ++exportMetalDataTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x1c1e);
            parameterDic.put("NEWDOWNEVENTTYPE", 16);
            parameterDic.put("SSRC", exportMetalDataTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.PRINTBACKUPFILE.getValue()) {
            ++exportPrintBackupFileTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x10000);
            parameterDic.put("NEWDOWNEVENTTYPE", 7);
            parameterDic.put("SSRC", exportPrintBackupFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.GDSCONFIG_FILE.getValue()) {
            ++exportGDSConfigFileTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x20000);
            parameterDic.put("NEWDOWNEVENTTYPE", 8);
            parameterDic.put("SSRC", exportGDSConfigFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.GPSSOURCE_FILE.getValue()) {
            ++exportGPSSourceTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x40000);
            parameterDic.put("NEWDOWNEVENTTYPE", 16);
            parameterDic.put("SSRC", exportGPSSourceTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.EFENCE_FILE.getValue()) {
            ++exportEFenceFileTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x100);
            parameterDic.put("NEWDOWNEVENTTYPE", 4);
            parameterDic.put("SSRC", exportEFenceFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.HWTABLE_FILE.getValue()) {
            // HWTABLE_FILE shares the GDS config counter but sends its own event values, 0x80000
            // and 9.
            ++exportGDSConfigFileTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x80000);
            parameterDic.put("NEWDOWNEVENTTYPE", 9);
            parameterDic.put("SSRC", exportGDSConfigFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.EVIDENCE_FILE.getValue()) {
            ++exportEvidenceTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x100000);
            parameterDic.put("NEWDOWNEVENTTYPE", 10);
            parameterDic.put("SSRC", exportEvidenceTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.PASSENGER_FLOW_MDVR_FILE.getValue()) {
            ++exportPassengerFlowMDVRTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x200000);
            parameterDic.put("NEWDOWNEVENTTYPE", 11);
            parameterDic.put("SSRC", exportPassengerFlowMDVRTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.PASSENGER_FLOW_FILE.getValue()) {
            ++exportPassengerFlowTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x400000);
            parameterDic.put("NEWDOWNEVENTTYPE", 12);
            parameterDic.put("SSRC", exportPassengerFlowTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.P2_PARAM.getValue()) {
            ++exportP2ParamTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x800000);
            parameterDic.put("NEWDOWNEVENTTYPE", 13);
            parameterDic.put("SSRC", exportP2ParamTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.C28_CAMERA_CONFIG_FILE.getValue()) {
            ++exportCameraConfigTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x2000000);
            parameterDic.put("NEWDOWNEVENTTYPE", 18);
            parameterDic.put("SSRC", exportCameraConfigTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.EVIDENCE_DATA_FILE.getValue()) {
            // EVIDENCE_DATA_FILE sends only DOWNEVENTTYPE. FACE_DATABASE below sends only
            // NEWDOWNEVENTTYPE, and C34 only DOWNEVENTTYPE.
            ++exportEvidenceDataTaskID;
            parameterDic.put("DOWNEVENTTYPE", 44574);
            parameterDic.put("SSRC", exportEvidenceDataTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.FACE_DATABASE.getValue()) {
            ++exportFaceDatabaseTaskID;
            parameterDic.put("NEWDOWNEVENTTYPE", 19);
            parameterDic.put("SSRC", exportFaceDatabaseTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.C34_CAMERA_CONFIG_FILE.getValue()) {
            ++exportC34TaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x4000000);
            parameterDic.put("SSRC", exportC34TaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.MOTION_SENSOR_CONFIG_FILE.getValue()) {
            ++exportMotionSensorTaskID;
            parameterDic.put("DOWNEVENTTYPE", 0x8000000);
            parameterDic.put("NEWDOWNEVENTTYPE", 20);
            parameterDic.put("SSRC", exportMotionSensorTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.DUBAI_CAR_PLATE_PICTURE.getValue()) {
            // The plate picture export reuses the image export's event values, 0x200 and 5, and
            // adds VPT 1; it keeps its own counter.
            ++exportDubaiCardPlatePictureID;
            parameterDic.put("DOWNEVENTTYPE", 0x200);
            parameterDic.put("NEWDOWNEVENTTYPE", 5);
            parameterDic.put("VPT", 1);
            parameterDic.put("SSRC", exportDubaiCardPlatePictureID);
        } else if (fileType.getValue() == STNetDevExportFileType.TEMPERATURE_PANEL_CONFIG.getValue()) {
            // The temperature panel export is shaped like an upgrade: it uses UPEVENTTYPE with PTM
            // 1, drops DOWNTYPE and replaces CMD 0 with 1. Start and end times set for a partial
            // range stay in the request.
            ++exportTemperaturePanelConfig;
            parameterDic.put("UPEVENTTYPE", 0x10000000);
            parameterDic.put("PTM", 1);
            parameterDic.put("SSRC", exportTemperaturePanelConfig);
            parameterDic.remove("DOWNTYPE");
            parameterDic.remove("CMD");
            parameterDic.put("CMD", 1);
        } else if (fileType.getValue() == STNetDevExportFileType.DSM_CONFIG.getValue()) {
            ++exportDSMConfig;
            parameterDic.put("DOWNEVENTTYPE", 0x10000000);
            parameterDic.put("NEWDOWNEVENTTYPE", 21);
            parameterDic.put("SSRC", exportDSMConfig);
        }

        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Sends REQUESTTYPE 1 with the current counter of the given type, so it reaches only the most
     * recent export of that type. Returns 1 without a session. Types with no branch, such as
     * PRINTBACKUPFILE, EVIDENCE_FILE or DSM_CONFIG, return -1 before any request is sent.
     */
    public int stopTask(STNetDevExportFileType fileType) {
        if (0 == mDeviceHandle) return 1;

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        if (fileType.getValue() == STNetDevExportFileType.ALARM.getValue()) {
            parameterDic.put("SSRC", alarmLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.BLACKBOX.getValue()) {
            parameterDic.put("SSRC", blackBoxTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.CONFIG.getValue()) {
            parameterDic.put("SSRC", exportConfigTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.IMAGE.getValue()) {
            parameterDic.put("SSRC", exportImageTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.USER.getValue()) {
            parameterDic.put("SSRC", userLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.MEATDATA.getValue()) {
            parameterDic.put("SSRC", exportMetalDataTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.ROUTERLOG.getValue()) {
            parameterDic.put("SSRC", dialLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.EVIDENCE_DATA_FILE.getValue()) {
            parameterDic.put("SSRC", exportEvidenceDataTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.FACE_DATABASE.getValue()) {
            parameterDic.put("SSRC", exportFaceDatabaseTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.C34_CAMERA_CONFIG_FILE.getValue()) {
            parameterDic.put("SSRC", exportC34TaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.MOTION_SENSOR_CONFIG_FILE.getValue()) {
            parameterDic.put("SSRC", exportMotionSensorTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.DUBAI_CAR_PLATE_PICTURE.getValue()) {
            parameterDic.put("SSRC", exportDubaiCardPlatePictureID);
        } else if (fileType.getValue() == STNetDevExportFileType.TEMPERATURE_PANEL_CONFIG.getValue()) {
            parameterDic.put("SSRC", exportTemperaturePanelConfig);
        } else {
            return -1;
        }
        parameterDic.put("REQUESTTYPE", 1);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return (int) flag;
    }

    /**
     * 获取导出文件进度
     */
    public STResponseData getExportFileProcess(STNetDevExportFileType fileType) {
        // Queries CTRLEVENTSTATUS with the current counter of the type, without incrementing it,
        // so call it after the export it tracks. Types with no branch here, including
        // TEMPERATURE_PANEL_CONFIG, DSM_CONFIG and C28_CAMERA_CONFIG_FILE, return the flag-1
        // result without calling the SDK.
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLEVENTSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLEVENTSTATUS");
        commandDic.put("SESSION", "");
        if (fileType.getValue() == STNetDevExportFileType.ALARM.getValue()) {
            parameterDic.put("SSRC", alarmLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.BLACKBOX.getValue()) {
            parameterDic.put("SSRC", blackBoxTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.CONFIG.getValue()) {
            parameterDic.put("SSRC", exportConfigTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.IMAGE.getValue()) {
            parameterDic.put("SSRC", exportImageTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.USER.getValue()) {
            parameterDic.put("SSRC", userLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.ROUTERLOG.getValue()) {
            parameterDic.put("SSRC", dialLogTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.MEATDATA.getValue()) {
            parameterDic.put("SSRC", exportMetalDataTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.PRINTBACKUPFILE.getValue()) {
            parameterDic.put("SSRC", exportPrintBackupFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.GDSCONFIG_FILE.getValue()) {
            parameterDic.put("SSRC", exportGDSConfigFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.HWTABLE_FILE.getValue()) {
            parameterDic.put("SSRC", exportGDSConfigFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.EVIDENCE_FILE.getValue()) {
            parameterDic.put("SSRC", exportEvidenceTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.PASSENGER_FLOW_FILE.getValue()) {
            parameterDic.put("SSRC", exportPassengerFlowTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.PASSENGER_FLOW_MDVR_FILE.getValue()) {
            parameterDic.put("SSRC", exportPassengerFlowMDVRTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.P2_PARAM.getValue()) {
            parameterDic.put("SSRC", exportP2ParamTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.EFENCE_FILE.getValue()) {
            parameterDic.put("SSRC", exportEFenceFileTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.GPSSOURCE_FILE.getValue()) {
            parameterDic.put("SSRC", exportGPSSourceTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.EVIDENCE_DATA_FILE.getValue()) {
            parameterDic.put("SSRC", exportEvidenceDataTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.FACE_DATABASE.getValue()) {
            parameterDic.put("SSRC", exportFaceDatabaseTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.C34_CAMERA_CONFIG_FILE.getValue()) {
            parameterDic.put("SSRC", exportC34TaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.MOTION_SENSOR_CONFIG_FILE.getValue()) {
            parameterDic.put("SSRC", exportMotionSensorTaskID);
        } else if (fileType.getValue() == STNetDevExportFileType.DUBAI_CAR_PLATE_PICTURE.getValue()) {
            parameterDic.put("SSRC", exportDubaiCardPlatePictureID);
        } else {
            return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));
        }
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        // A non-zero device error code takes the place of the SDK flag in the result.
        if (nErrCode.value != 0) {
            return STResponseData.composeResStr(nErrCode.value, pRespBuf, nBufLength);
        }
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 导入文件
     */
    public STResponseData importFile(STNetDevImportFileType fileType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        // Import requests, like exports, carry a TIMEOUT of 10000.
        paramsDic.put("TIMEOUT", 5000 * 2);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        // Every import type takes the next importConfigTaskID, which getImportFileProcess reads
        // back.
        ++importConfigTaskID;
        parameterDic.put("SSRC", importConfigTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 1);
        // Each type picks its UPEVENTTYPE bit. The two temperature panel entries share 0x10000000
        // and differ only in PTM, 0 for config and 2 for audio. Unmatched types fall back to the
        // CONFIG value 1.
        if (fileType.getValue() == STNetDevImportFileType.CONFIG.getValue()) {
            parameterDic.put("UPEVENTTYPE", 1);
        } else if (fileType.getValue() == STNetDevImportFileType.GDSCONFIG_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x80);
        } else if (fileType.getValue() == STNetDevImportFileType.EFENCE_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 8);
        } else if (fileType.getValue() == STNetDevImportFileType.HWTABLE_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x200);
        } else if (fileType.getValue() == STNetDevImportFileType.EVIDENCE_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x4000);
        } else if (fileType.getValue() == STNetDevImportFileType.DRIVER_RESP_SURE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x200000);
        } else if (fileType.getValue() == STNetDevImportFileType.C28_CAMERA_CONFIG_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x400000);
        } else if (fileType.getValue() == STNetDevImportFileType.C34_CAMERA_CONFIG_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x1000000);
        } else if (fileType.getValue() == STNetDevImportFileType.MOTION_SENSOR_CONFIG_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x2000000);
        } else if (fileType.getValue() == STNetDevImportFileType.SCHOOL_BUS_ALARM_MP3_FILE.getValue()){
            parameterDic.put("UPEVENTTYPE", 0x4000000);
        } else if (fileType.getValue() == STNetDevImportFileType.TEMPERATURE_PANEL_CONFIG.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x10000000);
            parameterDic.put("PTM", 0);
        } else if (fileType.getValue() == STNetDevImportFileType.TEMPERATURE_PANEL_AUDIO_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x10000000);
            parameterDic.put("PTM", 2);
        } else if (fileType.getValue() == STNetDevImportFileType.AI_MP3_FILE.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x20000000);
        } else if (fileType.getValue() == STNetDevImportFileType.P2_PARAM.getValue()) {
            parameterDic.put("UPEVENTTYPE", 0x40000000);
        } else {
            parameterDic.put("UPEVENTTYPE", 1);
        }
        parameterDic.put("STORAGE", 0);

        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Only CONFIG can be stopped; every other import type returns -1 without sending anything.
     * Because importFile and the control-event requests share the counter, the SSRC sent is that
     * of whichever of them ran last.
     */
    public int stopTask(STNetDevImportFileType fileType) {
        if (0 == mDeviceHandle) return 1;

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        if (fileType.getValue() == STNetDevImportFileType.CONFIG.getValue()) {
            parameterDic.put("SSRC", importConfigTaskID);
        } else {
            return -1;
        }
        parameterDic.put("REQUESTTYPE", 1);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return (int) flag;
    }

    /**
     * 获取导入文件进度
     */
    public STResponseData getImportFileProcess() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLEVENTSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLEVENTSTATUS");
        commandDic.put("SESSION", "");
        // Reads the shared counter unchanged. Unlike getExportFileProcess, this method keeps the
        // SDK flag even when nErrCode is set.
        parameterDic.put("SSRC", importConfigTaskID);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 备份录像文件
     */
    public STResponseData backupRecordFile(STNetDevBackupType backupProfile, String strStartTime, String strEndTime, long channel, STEnumType.STStreamType streamType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        ++exportRecordTaskID;
        parameterDic.put("SSRC", exportRecordTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 0);
        parameterDic.put("STORAGE", 0);

        parameterDic.put("STIME", strStartTime);
        parameterDic.put("ETIME", strEndTime);
        // Each backup profile picks DOWNEVENTTYPE, NEWDOWNEVENTTYPE and FORMAT: RECORDFILE 0, AVI
        // 1, MP4 2, FTP 1. BLACKBOX sends no FORMAT. Any other profile, ALL included, falls to 31
        // with FORMAT 0.
        if (backupProfile.getValue() == STNetDevBackupType.BLACKBOX.getValue()) {
            parameterDic.put("DOWNEVENTTYPE", 30);
            parameterDic.put("NEWDOWNEVENTTYPE", 0x10);
        } else if (backupProfile.getValue() == STNetDevBackupType.RECORDFILE.getValue()) {
            parameterDic.put("DOWNEVENTTYPE", 1);
            parameterDic.put("NEWDOWNEVENTTYPE", 1);
            parameterDic.put("FORMAT", 0x00);
        } else if (backupProfile.getValue() == STNetDevBackupType.AVI.getValue()) {
            parameterDic.put("DOWNEVENTTYPE", 1);
            parameterDic.put("NEWDOWNEVENTTYPE", 1);
            parameterDic.put("FORMAT", 0x01);
        } else if (backupProfile.getValue() == STNetDevBackupType.MP4.getValue()) {
            parameterDic.put("DOWNEVENTTYPE", 1);
            parameterDic.put("NEWDOWNEVENTTYPE", 1);
            parameterDic.put("FORMAT", 0x02);
        } else if (backupProfile.getValue() == STNetDevBackupType.FTP.getValue()) {
            parameterDic.put("DOWNEVENTTYPE", 0x1000000);
            parameterDic.put("NEWDOWNEVENTTYPE", 1);
            parameterDic.put("FORMAT", 0x01);
        } else {
            parameterDic.put("DOWNEVENTTYPE", 31);
            parameterDic.put("NEWDOWNEVENTTYPE", 1);
            parameterDic.put("FORMAT", 0x00);
        }

        parameterDic.put("CHANNEL", channel);
        // RECORDTYPE is fixed at 3 in this overload; the newer overload takes it from
        // STNetRecordVideoType.
        parameterDic.put("RECORDTYPE", 3);
        // STREAMTYPE: MAIN sends 0, SUB 1, and any other stream type 2.
        int downStreamType = 1;
        if (streamType.getValue() == STEnumType.STStreamType.MAIN.getValue()) {
            downStreamType = 0;
        } else if (streamType.getValue() != STEnumType.STStreamType.SUB.getValue()) {
            downStreamType = 2;
        }
        parameterDic.put("STREAMTYPE", downStreamType);

        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Sends GETCONFIGFILE with the parameter file type and a file name. On success pulIndex
     * becomes the HCOM for the progress and stop calls.
     */
    public STResponseData remoteExportParamFile(STRemoteParamFileType paramFileType, String strVal) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("TYPE", paramFileType.getValue());
        paramsDic.put("FILENAME", strVal);
        sendDic.put("KEY", "GETCONFIGFILE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        if (0 == flag) {
            mSendFileToDevHandle = pulIndex.longValue();
        }
        Log.d(TAG, "remoteExportParamFile return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * The import counterpart, SETCONFIGFILE, with the same fields. It also replaces
     * mSendFileToDevHandle on success.
     */
    public STResponseData remoteImportParamFile(STRemoteParamFileType paramFileType, String strVal) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("TYPE", paramFileType.getValue());
        paramsDic.put("FILENAME", strVal);
        sendDic.put("KEY", "SETCONFIGFILE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        if (0 == flag) {
            mSendFileToDevHandle = pulIndex.longValue();
        }
        Log.d(TAG, "remoteImportParamFile return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * DEVUPDATE carries the file name, upgrade type, task number and the caller's lVal under an
     * inner key also named PARAM. On success the returned handle becomes mSendFileToDevHandle for
     * getRemoteUpgradeProcess and stopRemoteUpgrade.
     */
    public STResponseData remoteUpgradeDevice(String strVal, STRmoteUpgradeType upgradeType, int lResFlag, int lVal) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("TYPE", upgradeType.getValue());
        paramsDic.put("FILENAME", strVal);
        paramsDic.put("TASKID", lResFlag);
        paramsDic.put("PARAM", lVal);
        sendDic.put("KEY", "DEVUPDATE");
        sendDic.put("PARAM", paramsDic);

        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        if (0 == flag) {
            mSendFileToDevHandle = pulIndex.longValue();
        }
        STLogUtils.d(TAG, "remoteUpgradeDevice return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 备份录像进度查询
     */
    public STResponseData getBackupRecordFileProcess() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLEVENTSTATUS");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLEVENTSTATUS");
        commandDic.put("SESSION", "");
        // Reads exportRecordTaskID unchanged, so it reports whichever backupRecordFile overload
        // ran last.
        parameterDic.put("SSRC", exportRecordTaskID);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * Backup overload with disk and record type. It uses TIMEOUT 10000, RESTRAGE 1 for HDD and 2
     * otherwise, RECORDTYPE from the enum, and stream codes under NEWSTREAMTYPE instead of
     * STREAMTYPE.
     */
    public STResponseData backupRecordFile(STNetDevBackupType type, String strStartTime, String strEndTime, long channel, STEnumType.STStreamType streamType, STNetDevDiskType diskType, STNetRecordVideoType recordType) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000 * 2);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        ++exportRecordTaskID;
        parameterDic.put("SSRC", exportRecordTaskID);
        parameterDic.put("REQUESTTYPE", 0);
        parameterDic.put("CMD", 0);
        parameterDic.put("STORAGE", 0);

        parameterDic.put("STIME", strStartTime);
        parameterDic.put("ETIME", strEndTime);

        if (type.getValue() == STNetDevBackupType.BLACKBOX.getValue()) {
            //黑匣子导出时
            parameterDic.put("DOWNEVENTTYPE", 0x1C1E);
            parameterDic.put("NEWDOWNEVENTTYPE", 0x10);
        } else {
            // Every profile other than BLACKBOX shares 0x4000 and 6. FORMAT is 1 for AVI, 2 for
            // MP4 and 0 otherwise, so FTP and ALL send 0 here.
            parameterDic.put("DOWNEVENTTYPE", 0x4000);
            parameterDic.put("NEWDOWNEVENTTYPE", 6);

            if (type.getValue() == STNetDevBackupType.AVI.getValue()) {
                parameterDic.put("FORMAT", 0x01);
            } else if (type.getValue() == STNetDevBackupType.MP4.getValue()) {
                parameterDic.put("FORMAT", 0x02);
            } else {
                parameterDic.put("FORMAT", 0x00);
            }
        }

        if (diskType.getValue() == STNetDevDiskType.HDD.getValue()) {
            parameterDic.put("RESTRAGE", 1);
        } else {
            parameterDic.put("RESTRAGE", 2);
        }

        parameterDic.put("CHANNEL", channel);
        parameterDic.put("RECORDTYPE", recordType.getValue());
        // NEWSTREAMTYPE: SUBANDMAIN 3, MAIN 2, IMAGE 4, any other 1. MAIN is therefore 2 here but
        // 0 in the older overload.
        int downStreamType = 1;
        if (streamType.getValue() == STEnumType.STStreamType.SUBANDMAIN.getValue()) {
            downStreamType = 3;
        } else if (streamType.getValue() == STEnumType.STStreamType.MAIN.getValue()) {
            downStreamType = 2;
        } else if (streamType.getValue() == STEnumType.STStreamType.IMAGE.getValue()) {
            downStreamType = 4;
        }
        parameterDic.put("NEWSTREAMTYPE", downStreamType);

        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 停止备份录像任务
     *
     * @param type 备份类型
     */
    public int stopTask(STNetDevBackupType type) {
        // All five accepted types stop the same exportRecordTaskID, so the type only decides
        // whether the call is made. FTP and any other type return -1 without sending anything.
        if (0 == mDeviceHandle) return 1;

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "REQUESTCTRLEVENT");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "REQUESTCTRLEVENT");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        if (type.getValue() == STNetDevBackupType.RECORDFILE.getValue()) {
            parameterDic.put("SSRC", exportRecordTaskID);
        } else if (type.getValue() == STNetDevBackupType.BLACKBOX.getValue()) {
            parameterDic.put("SSRC", exportRecordTaskID);
        } else if (type.getValue() == STNetDevBackupType.AVI.getValue()) {
            parameterDic.put("SSRC", exportRecordTaskID);
        } else if (type.getValue() == STNetDevBackupType.MP4.getValue()) {
            parameterDic.put("SSRC", exportRecordTaskID);
        } else if (type.getValue() == STNetDevBackupType.ALL.getValue()) {
            parameterDic.put("SSRC", exportRecordTaskID);
        } else {
            return -1;
        }
        parameterDic.put("REQUESTTYPE", 1);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return (int) flag;
    }

    /**
     * 获取视音频文件总大小
     *
     * @param fileType   文件type
     * @param streamType 码流type
     * @param strStart   开始时间
     * @param strEnd     结束时间
     * @param diskType   存储类型
     * @param nChannel   通道号
     */
    public STResponseData getFileTotalSize(STEnumType.STFileDataType fileType, STEnumType.STStreamType streamType, String strStart, String strEnd, STNetDevDiskType diskType, long nChannel) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("STARTTIME", strStart);
        paramsDic.put("ENDTIME", strEnd);
        paramsDic.put("CHANNEL", nChannel);

        ///< 未知码流
        int type = 3;
        // For example, a MAIN search sends 2, but the same search with file type BLACKBOX sends 0.
        if (streamType == STEnumType.STStreamType.SUB) {
            type = 1;
        } else if (streamType == STEnumType.STStreamType.MAIN) {
            type = 2;
        } else if (streamType == STEnumType.STStreamType.IMAGE) {
            type = 4;
        }
        // RESTRAGE takes the disk enum's value directly, while the newer backup request maps HDD
        // to 1 and everything else to 2.
        paramsDic.put("RESTRAGE", diskType.getValue());
        paramsDic.put("FILETYPE", fileType.getValue());
        paramsDic.put("STREAMTYPE", fileType == STEnumType.STFileDataType.BLACKBOX ? 0 : type);//黑匣子请求时传0

        dic.put("KEY", "SEARCHFILESIZENEW");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "getFileTotalSize return = " + flag + "pulRet = " + pulIndex);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    public STResponseData requestSetDefault(STRestoreType type, long channelMask) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));
        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // Only an IPC restore adds DEV and DEVMASK; every other type sends just the handle, and
        // channelMask is not sent.
        if (type.getType() == STRestoreType.IPC.getType()) {
            paramsDic.put("DEV", type.getType());
            paramsDic.put("DEVMASK", channelMask);
        }
        dic.put("KEY", "SETDEFAULT");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        // ERROR_DEV_CODE is replaced by the device error code from nErrCode.
        if (flag == STErrorCode.ERROR_DEV_CODE) {
            flag = nErrCode.intValue();
        }
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    public STResponseData getDiskInfo() {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // GETSTORAGEINFO with only the handle, into an 8192-byte buffer.
        dic.put("KEY", "GETSTORAGEINFO");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String jsonCommand = writer.toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        long flag = RMNetSDK.NAPIJsonCommand(jsonCommand, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 向设备发送文本信息
     */
    public STResponseData sendSMSToDevice(int count, STNetDevSMSType.STNetSMSType type, STNetDevSMSType.STNetSMSFlagType flagType, String message, int funState) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));
        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "SMS");
        // DEVID comes from the info stored at login. The inner SMS command, unlike the other
        // DEVEMM commands, carries no SESSION key.
        paramsDic.put("DEVID", mDeviceInfo.deviceID);
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "SMS");
        HashMap parameterDic = new HashMap();
        parameterDic.put("COUNT", count);
        parameterDic.put("TYPE", type.getValue());
        parameterDic.put("MSG", message);
        // SRIAL and SN are fixed at 0 and 100, and funState goes out as TIME.
        parameterDic.put("SRIAL", 0);
        parameterDic.put("SN", 100);
        parameterDic.put("TIME", funState);
        parameterDic.put("FLAG", flagType.getValue());
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 设置摄像机参数
     */
    public int setCameraParamInfo(String data) {
        if (0 == mDeviceHandle) return 1;

        // Sends the same SETCONFIG TYPE 2 request as setDevParamInfo; only setDevParamInfo maps
        // ERROR_DEV_CODE to pulIndex.
        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        dic.put("KEY", "SETCONFIG");
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("TYPE", 2);
        paramsDic.put("SETDATA", data);
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        // The reply is written into a buffer that is not kept; only the flag is returned.
        return (int) RMNetSDK.NAPIJsonCommand(content, pulIndex, new byte[RESPONSE_LENGTH], nBufLength, nErrCode);
    }

    /**
     * 设置设备配置
     */
    public int setDevParamInfo(String data) {
        // Returns 1 without a session. data is sent as the SETDATA string with TYPE 2.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        dic.put("KEY", "SETCONFIG");
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("TYPE", 2);
        paramsDic.put("SETDATA", data);
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, new byte[RESPONSE_LENGTH], nBufLength, nErrCode);
        // As in controlTripodHead, ERROR_DEV_CODE returns the value in pulIndex.
        if (flag == STErrorCode.ERROR_DEV_CODE) {
            return pulIndex.intValue();
        }
        return (int) flag;
    }

    /**
     * 直接发送JSON指令
     */
    public int setDevParam(String command) {
        // Sends the caller's text as the whole request, so it must already name its key and carry
        // HDEV itself. This method adds only the session check and returns the flag.
        if (0 == mDeviceHandle) return 1;

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        long flag = RMNetSDK.NAPIJsonCommand(command, pulIndex, new byte[RESPONSE_LENGTH], new WrapLong(RESPONSE_LENGTH), nErrCode);
        STLogUtils.d(TAG, "setDevParam return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 设置车辆锁定状态
     */
    public int setCarLockState(boolean lock) {
        // UNLOCKEDVEHICLE with LOCK 1 to lock and 0 to unlock. The reply is not kept, and the flag
        // is returned.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        dic.put("KEY", "UNLOCKEDVEHICLE");
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("LOCK", lock ? 1 : 0);
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        return (int) RMNetSDK.NAPIJsonCommand(content, pulIndex, new byte[RESPONSE_LENGTH], nBufLength, nErrCode);
    }

    /**
     * 录像加锁或解锁
     */
    public STResponseData setRecordLock(boolean lock, long channel, STEnumType.STStreamType streamType, String[] startTimes, String[] endTimes) {
        if (0 == mDeviceHandle) return STResponseData.composeResStr(1L, "".getBytes(), new WrapLong(0L));

        HashMap sendDic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "SETLOCK");
        paramsDic.put("TIMEOUT", 5000);
        sendDic.put("KEY", "SENDTODEVICE");
        sendDic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(sendDic);

        HashMap commandDic = new HashMap();
        // This command goes to module STORM rather than DEVEMM.
        commandDic.put("MODULE", "STORM");
        commandDic.put("OPERATION", "SETLOCK");
        commandDic.put("SESSION", "");
        HashMap parameterDic = new HashMap();
        if (lock) {
            parameterDic.put("LOCKTYPE", 1);
        } else {
            parameterDic.put("LOCKTYPE", 0);
        }
        // FILETYPE is fixed at 0, and STREAMTYPE takes the raw enum value.
        parameterDic.put("FILETYPE", 0);
        parameterDic.put("CHANNEL", channel);
        parameterDic.put("STREAMTYPE", streamType.getValue());
        // Gson writes each String array as a JSON array, so STIME and ETIME go out as lists in the
        // order given.
        parameterDic.put("STIME", startTimes);
        parameterDic.put("ETIME", endTimes);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return STResponseData.composeResStr(flag, pRespBuf, nBufLength);
    }

    /**
     * 设置视频参数
     *
     * @param nCHNBits    通道
     * @param bBright     亮度
     * @param nChroma     色度
     * @param bContrast   对比度
     * @param bSaturation 饱和度
     */
    public int setVideoParam(int nCHNBits, int[] bBright, int[] nChroma, int[] bContrast, int[] bSaturation) {
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        // nCHNBits is sent as CHANNEL as given. The four int arrays become JSON arrays under
        // BRIGHT, CHORMA, CONTRAST and SATURA, in the order given.
        paramsDic.put("CHANNEL", nCHNBits);
        paramsDic.put("BRIGHT", bBright);
        paramsDic.put("CHORMA", nChroma);
        paramsDic.put("CONTRAST", bContrast);
        paramsDic.put("SATURA", bSaturation);
        dic.put("KEY", "SETVIDEOPARAM");
        dic.put("PARAM", paramsDic);
        String content = new Gson().toJson(dic);

        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        STLogUtils.d(TAG, "setVideoParam return = " + flag + "pulRet = " + pulIndex);
        return (int) flag;
    }

    /**
     * 控制AHD摄像机(P3用)
     *
     * @param nCHNBit 通道
     * @param enumOPR ahd摄像机控制类型
     * @param resFlag 任务号
     */
    public int controlAHDCameraChannel(int nCHNBit, STAHDOprType enumOPR, int resFlag) {
        // CTRLAHDCHN carries the channel value, the operation's enum value and the caller's task
        // number. Returns 1 without a session; otherwise it returns the flag.
        if (0 == mDeviceHandle) return 1;

        HashMap dic = new HashMap();
        HashMap paramsDic = new HashMap();
        paramsDic.put("HDEV", mDeviceHandle);
        paramsDic.put("KEYNAME", "CTRLAHDCHN");
        paramsDic.put("TIMEOUT", 5000);
        dic.put("KEY", "SENDTODEVICE");
        dic.put("PARAM", paramsDic);
        Gson writer = new Gson();
        String content = writer.toJson(dic);

        HashMap commandDic = new HashMap();
        HashMap parameterDic = new HashMap();
        commandDic.put("MODULE", "DEVEMM");
        commandDic.put("OPERATION", "CTRLAHDCHN");
        commandDic.put("SESSION", "");
        parameterDic.put("CHANNEL", nCHNBit);
        parameterDic.put("OPER", enumOPR.getValue());
        parameterDic.put("TASKID", resFlag);
        commandDic.put("PARAMETER", parameterDic);
        String jsonContent = writer.toJson(commandDic);


        WrapLong pulIndex = new WrapLong(0L);
        WrapLong nErrCode = new WrapLong(0L);
        WrapLong nBufLength = new WrapLong(RESPONSE_LENGTH);
        byte[] pRespBuf = new byte[RESPONSE_LENGTH];
        if (jsonContent.getBytes().length <= nBufLength.value) {
            for (int i = 0; i < jsonContent.getBytes().length; i++) {
                pRespBuf[i] = jsonContent.getBytes()[i];
            }
        }

        long flag = RMNetSDK.NAPIJsonCommand(content, pulIndex, pRespBuf, nBufLength, nErrCode);
        return (int) flag;
    }

}

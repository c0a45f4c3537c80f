/*
 * Runs a live view of one device channel through the native JSON command interface. openStream
 * sends REALPLAY and stores the play handle, the decoder handle from the response, the channel and
 * the native view pointer. Closing, recording, snapshots, sound, pause and surface or stream
 * switching reuse those fields, so openStream has to run first. Several of these methods return
 * early while the channel is -1, the view pointer is 0, or the play or decoder handle is 0. All
 * four public openStream overloads lead into one private builder, and message callbacks are
 * registered with RMNetSDK rather than on the instance.
 */
package com.symetia.netstream;

import android.util.Log;

import com.symetia.common.STEnumType;
import com.symetia.common.STLogUtils;
import com.symetia.common.STPublicFunction;
import com.symetia.common.STResponseData;
import com.symetia.common.STVideoDecodeType;
import com.symetia.decode.NativeOpenGLView;
import com.symetia.decode.NativeSurfaceView;
import com.symetia.netdevice.STNetDevice;
import com.symetia.netdevice.WrapLong;
import com.symetia.netdevice.devtype.STNetDevMsgType;
import com.symetia.rmmiddleware.RMNetSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.util.StringHelpers;
import com.google.gson.Gson;

/**
 * A live stream on one device channel. Every operation builds a map with KEY and PARAM, turns it
 * into a request string with Gson, and sends it through RMNetSDK.NAPIJsonCommand with an 8 KB
 * response buffer.
 */
public class STNetStream implements STNetStreamCallback {
	
    private static final String  TAG = "SDK-STNetStream";
    /**
     * Play handle that REALPLAY writes into the devHandle out-parameter. Every later request sends
     * it as HPLAY, and closeStream sets it back to 0, so a second close returns 1.
     */
    private long   mStreamHandle;
    private STNetDevice mNetDevice;
    private static final int RESPONSE_LENGTH = 8 * 1024;
    private static final int RESPONSE_LENGTH_LARGE = 200 * 1024;
    private static final int RESPONSE_LENGTH_MAX = 400 * 1024;
    /**
     * Stream type last sent by openStream or switchStream. switchStream compares a new request
     * with it to skip a request that would change nothing.
     */
    private STEnumType.STStreamType mSTStreamType = null;
    /**
     * Decoder handle read from the start of the REALPLAY response, where 0 means none. It goes out
     * as USERDATA in close, pause and snapshot requests, and switchSurface refuses to run while it
     * is 0.
     */
    private long mDecode = 0;
    /**
     * Native pointer of the current view, or 0 for a null view. REALPLAY sends it as USERDATA and
     * switchSurface sends it as SURFACE. Recording, snapshot and switchStream refuse to run while
     * it is 0.
     */
    private long mViewPointTag = 0;
    /**
     * Channel passed to openStream, with -1 meaning no stream has been opened yet. It acts as a
     * gate for recording and snapshots and is sent as CHANNEL by setSound and CH by the snapshot
     * request.
     */
    private int mChannel = -1;
    
    public STNetStream(STNetDevice mNetDevice) {
        this.mNetDevice = mNetDevice;
    }

    /**
     * Surface-view variant with no rotation and no flip. A null view is sent as pointer 0. Because
     * useOpenGL is false, OPENGLCHANNEL is left out of the request and the -1 is never sent.
     */
    public int openStream(int channel, STEnumType.STStreamType streamType, NativeSurfaceView viewPoint) {
        long value = 0;
        if (viewPoint != null) {
            value = viewPoint.getNativePoint();
        }
        return openStream(channel, streamType, value, false, -1,
                STEnumType.STRotateType.NOMAL, false);
    }

    /**
     * OpenGL variant, whose openGLChannel goes into the request as OPENGLCHANNEL.
     */
    public int openStream(int channel, STEnumType.STStreamType streamType, NativeOpenGLView viewPoint,
                          int openGLChannel) {
        long value = 0;
        if (viewPoint != null) {
            value = viewPoint.getNativePoint();
        }
        return openStream(channel, streamType, value, true, openGLChannel,
                STEnumType.STRotateType.NOMAL, false);
    }

    public int openStream(int channel, STEnumType.STStreamType streamType, NativeSurfaceView viewPoint, STEnumType.STRotateType mirror, boolean flip) {
        long value = 0;
        if (viewPoint != null) {
            value = viewPoint.getNativePoint();
        }
        return openStream(channel, streamType, value, false, -1, mirror, flip);
    }

    public int openStream(int channel, STEnumType.STStreamType streamType, NativeOpenGLView viewPoint,
                          int openGLChannel, STEnumType.STRotateType mirror, boolean flip) {
        long value = 0;
        if (viewPoint != null) {
            value = viewPoint.getNativePoint();
        }
        return openStream(channel, streamType, value, true, openGLChannel, mirror, flip);
    }

    /**
     * Returns 1 without a native call when there is no device or its handle is 0. Otherwise it
     * returns the native result cast to int. The view pointer and channel are stored before the
     * request, so they stay set whatever the request returns.
     */
    private int openStream(int channel, STEnumType.STStreamType streamType, long viewPoint, boolean useOpenGL, int openGLChannel, STEnumType.STRotateType mirror, boolean flip) {
        if (mNetDevice == null) {
            STLogUtils.e(TAG, "NetDevice ------>>>is null error.");
            return 1;
        } else if (0 == mNetDevice.getmDeviceHandle()) {
            STLogUtils.e(TAG, "NetDevice ------>>>not connect error.");
            return 1;
        }

        mViewPointTag = viewPoint;
        mChannel = channel;

        Log.v(TAG, STPublicFunction._FUNC_());
        if (null == mNetDevice) {
            return 1;
        }
        mSTStreamType = streamType;
        Map<String, Object> mRealPlayMap = new HashMap<String, Object>();
        Map<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.put("HDEV", mNetDevice.getmDeviceHandle());
        mParamsMap.put("CHANNEL", channel);
        mParamsMap.put("STREAMTYPE", mSTStreamType.getValue());
        mParamsMap.put("HWND", 4);
        mParamsMap.put("USERDATA", mViewPointTag);
        if (useOpenGL) {
            mParamsMap.put("OPENGLCHANNEL", openGLChannel);
        }
        // one bit per rotation value, bit 3 marks a flipped image
        int rotate = 0;
        // Worked example: a mirror value of 1 gives 1 << 1 = 2, and with flip set the result is 2
        // | 8 = 10. Mirror values have to stay below 3 so their bit stays apart from the flip bit.
        rotate |= (1 << mirror.getValue());
        if (flip) rotate |= (1 << 3);
        STLogUtils.d(TAG, "rotate value = " + rotate);
        mParamsMap.put("ROTATE", rotate);
        // The decode type is read from the global STVideoDecodeType setting each time a stream is
        // opened.
        mParamsMap.put("DECODETYPE", STVideoDecodeType.getDecodeType().getValue());

        mRealPlayMap.put("KEY", "REALPLAY");
        mRealPlayMap.put("PARAM", mParamsMap);
        String requestString = new Gson().toJson(mRealPlayMap);
        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];

        // ulcbRespMax tells the native side that the buffer holds 8192 bytes. devHandle comes back
        // holding the play handle, which is kept on the next line.
        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle, respBuf, ulcbRespMax, ulcbResp);
        mStreamHandle = devHandle.longValue();

        Log.d(TAG, "return " + " " + respBuf[0] + " " + respBuf[1]
                + " " + respBuf[2] + " " + respBuf[3] + " " + respBuf[4]
                + " " + respBuf[5] + " " + respBuf[6] + " " + respBuf[7]);

        // the response starts with the decoder handle
        mDecode = STPublicFunction.bytesToLong(respBuf);

        Log.d(TAG, "openStream mDecode = " + mDecode);

        Log.d(TAG, "openStream return = " + ret + " DevHandle = "
                + devHandle.longValue());
        return (int) ret;
    }

    public int closeStream() {
        Log.v(TAG, STPublicFunction._FUNC_());
        if (null == mNetDevice)
            return 1;


        // A stream that was never opened, or is already closed, returns 1 without a native call.
        if (0 == mStreamHandle)
            return 1;

        Map<String, Object> mCloseStreamMap = new HashMap<String, Object>();
        Map<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.put("HPLAY",
                mStreamHandle);
        mCloseStreamMap.put("KEY",
                "REALPLAYSTOP");
        mCloseStreamMap.put("PARAM", mParamsMap);
        // Unlike REALPLAY, this request puts the decoder handle as USERDATA at the top level, next
        // to KEY, not inside PARAM.
        mCloseStreamMap.put("USERDATA", mDecode);

        String requestString = new Gson().toJson(mCloseStreamMap);
        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];
        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle,
                respBuf, ulcbRespMax, ulcbResp);
        mStreamHandle = devHandle.longValue();

        // The decoder handle is cleared only when the native side reports zero response bytes.
        // Otherwise it is kept.
        if (ulcbResp.longValue() == 0) {
            mDecode = 0;
        }

        Log.i(TAG,
                "closeStream return = " + ret + " DevHandle = "
                        + devHandle.longValue());
        // Set to 0 whatever ret is, which makes any later closeStream return 1 until the stream is
        // opened again.
        mStreamHandle = 0;
        return (int) ret;
    }

    /**
     * Returns 1 before openStream has stored a channel and a non-zero view. Otherwise it passes
     * savePathStr unchanged as FILENAME for the current play handle and returns the native code.
     */
    public int startRecord(String savePathStr) {
        if (-1 == mChannel || 0 == mViewPointTag) {
            return 1;
        }
        Map<String, Object> mStartRecord = new HashMap<String, Object>();
        Map<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.put("HPLAY",
                mStreamHandle);
        mParamsMap.put("FILENAME",
                savePathStr);
        mStartRecord.put("KEY", "RECORDSTART");
        mStartRecord.put("PARAM", mParamsMap);
        String requestString = new Gson().toJson(mStartRecord);
        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];
        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle,
                respBuf, ulcbRespMax, ulcbResp);
        Log.d(TAG,
                "StartRecord return = " + ret + "pulRet = " + devHandle.longValue());
        return (int) ret;
    }

    /**
     * Guarded in the same way as startRecord. It sends RECORDSTOP for the current play handle and
     * returns the native result.
     */
    public int stopRecord() {
        if (-1 == mChannel || 0 == mViewPointTag) {
            return 1;
        }
        
        Map<String, Object> mStopRecord = new HashMap<String, Object>();
        Map<String, Object> mParamsMap = new HashMap<String, Object>();
        mParamsMap.put("HPLAY",
                mStreamHandle);
        mStopRecord.put("KEY",
                "RECORDSTOP");
        mStopRecord.put("PARAM", mParamsMap);
        String requestString = new Gson().toJson(mStopRecord);
        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];
        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle,
                respBuf, ulcbRespMax, ulcbResp);
        Log.d(TAG,
                "stopRecord return = " + ret + "pulRet = " + devHandle.longValue());
        return (int) ret;
    }

    /**
     * Returns a response object instead of an int. The error code is -1 when no stream is open or
     * dir is not an existing directory. When the native call fails, the result carries its code
     * and an empty body.
     */
    public STResponseData grabLocalPicture(String dir) {
        if (-1 == mChannel || 0 == mViewPointTag) {
            return StringHelpers.composeResponse(0, -1, "".getBytes());
        }
        File file = new File(dir);
        // A missing path or a plain file gives -1 without contacting the native layer.
        if (file.exists() && file.isDirectory()) {
            Map<String, Object> grabLocalPicMap = new HashMap<String, Object>();
            Map<String, Object> mParamsMap = new HashMap<String, Object>();

            mParamsMap.put("HPLAY",
                    mStreamHandle);
            mParamsMap.put("CH", mChannel);
            mParamsMap.put("DIR", dir);
            // Here the decoder handle goes inside PARAM as USERDATA, together with the channel and
            // directory.
            mParamsMap.put("USERDATA", mDecode);
            grabLocalPicMap.put("KEY", "GRABREALPLAYPIC");
            grabLocalPicMap.put("PARAM", mParamsMap);
            String requestString = new Gson().toJson(grabLocalPicMap);

            WrapLong devHandle = new WrapLong(0);
            WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
            WrapLong ulcbResp = new WrapLong(0);

            byte[] respBuf = new byte[RESPONSE_LENGTH];
            long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle, respBuf,
                    ulcbRespMax, ulcbResp);
            Log.d(TAG,
                    "grabLocalPicture return = " + ret + "pulRet = " + devHandle.longValue());

            // On success the response object is built from respBuf and ulcbRespMax.
            return ret == 0 ? STResponseData.composeResStr(ret, respBuf,
                    ulcbRespMax) : StringHelpers.composeResponse(0, (int) ret, "".getBytes());
        } else {
            return StringHelpers.composeResponse(0, -1, "".getBytes());
        }
    }

    /**
     * Sends SETSOUND with VALUE 1.
     */
    public int openSound() {
        return setSound(1);
    }

    /**
     * Sends SETSOUND with VALUE 0.
     */
    public int closeSound() {
        return setSound(0);
    }

    /**
     * Has no guard, so before openStream it sends CHANNEL -1 and HPLAY 0 and returns whatever the
     * native side answers.
     */
    private int setSound(int type) {
        Map<String, Object> setSoundMap = new HashMap<String, Object>();

        Map<String, Object> mParamsMap = new HashMap<String, Object>();

        mParamsMap.put("VALUE",
                type);
        mParamsMap.put("CHANNEL",
                mChannel);
        mParamsMap.put("HPLAY",
                mStreamHandle);

        setSoundMap.put("KEY",
                "SETSOUND");
        setSoundMap.put("PARAM", mParamsMap);

        String requestString = new Gson().toJson(setSoundMap);

        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];
        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle, respBuf,
                ulcbRespMax, ulcbResp);
        Log.d(TAG,
                "setSound return = " + ret + "pulRet = " + devHandle.longValue());
        return (int) ret;
    }
    
    /**
     * VAL is 1 to pause and 0 to resume. Like closeStream, the decoder handle goes at the top
     * level, and no open stream is required before the request is sent.
     */
    public int pauseStream(boolean isPause) {
        Map<String, Object> pauseStreamMap = new HashMap<String, Object>();

        Map<String, Object> mParamsMap = new HashMap<String, Object>();

        mParamsMap.put("HPLAY",
                mStreamHandle);
        mParamsMap.put("VAL", isPause ? 1
                : 0);
        pauseStreamMap.put("USERDATA", mDecode);
        pauseStreamMap.put("KEY", "REALPLAYPAUSE");
        pauseStreamMap.put("PARAM", mParamsMap);
        String requestString = new Gson().toJson(pauseStreamMap);
        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];
        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle, respBuf,
                ulcbRespMax, ulcbResp);
        Log.d(TAG,
                "pauseStream return = " + ret + "pulRet = " + devHandle.longValue());
        return (int) ret;
    }
    
    /**
     * Passes the callback straight to RMNetSDK. Nothing here ties it to this instance's play
     * handle, so it can receive messages for any stream the native layer reports.
     */
    public void registerPlaybackMsgCallback(STNetStreamCallback callback) {
        RMNetSDK.registerStreamMsgCallback(callback);
    }

    public void unregisterPlaybackMsgCallback(STNetStreamCallback callback) {
        RMNetSDK.unregisterStreamMsgCallback(callback);
    }

    @Override
    public void netstreamCallback(STNetDevMsgType type, byte[] msg, int sessionID, int iErrorCode) {
    }

    /**
     * Passes the enum's integer value to the private overload, which builds the same rotate bits
     * as openStream.
     */
    public int switchSurface(NativeSurfaceView viewPoint, STEnumType.STRotateType mirror, boolean flip) {
        return switchSurface(viewPoint, mirror.getValue(), flip);
    }

    /**
     * Uses mirror 0 without flip, so rotate is 1 << 0 = 1.
     */
    public int switchSurface(NativeSurfaceView viewPoint) {
        int mirror = 0;
        boolean flip = false;
        return switchSurface(viewPoint, mirror, flip);
    }

    /**
     * Returns -1 for a null view or when no decoder handle exists. The new view pointer is stored
     * before the decoder check, so it is kept even when the method returns -1.
     */
    private int switchSurface(NativeSurfaceView viewPoint, int mirror, boolean flip) {
        if (viewPoint == null) {
            return -1;
        }
        mViewPointTag = viewPoint != null ? viewPoint.getNativePoint() : 0;
        if (mDecode == 0) {
            return -1;
        }

        // This request has no PARAM map. KEY, USERDATA, SURFACE and ROTATE all sit at the top
        // level.
        Map<String, Object> mRealPlayMap = new HashMap<String, Object>();
        mRealPlayMap.put("KEY",
                "REALPLAYSWITCHSURFACE");
        mRealPlayMap.put("USERDATA", mDecode);
        mRealPlayMap.put("SURFACE", mViewPointTag);
        int rotate = 0;
        rotate |= (1 << mirror);
        if (flip) rotate |= (1 << 3);
        mRealPlayMap.put("ROTATE", rotate);
        String requestString = new Gson().toJson(mRealPlayMap);
        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];

        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle, respBuf, ulcbRespMax, ulcbResp);
        Log.i(TAG,
                "switchSurface return = " + ret);
        return (int) ret;
    }

    /**
     * Returns -1 while no view pointer is stored. Returns 0 without a native call when the
     * requested type equals the one already recorded.
     */
    public int switchStream(STEnumType.STStreamType streamType) {
        if (0 == mViewPointTag) {
            return -1;
        }
        Log.v(TAG, STPublicFunction._FUNC_());
        if (mSTStreamType != null && streamType == mSTStreamType) {
            Log.d(TAG, "传值" + streamType + "mSTStreamType" + mSTStreamType);
            return 0;
        }
        Map<String, Object> mParamsMap = new HashMap<String, Object>();
        Map<String, Object> mSwitchStreamMap = new HashMap<String, Object>();
        mParamsMap.put("HPLAY",
                mStreamHandle);
        mParamsMap.put("STREAMTYPE",
                streamType.getValue());
        mSwitchStreamMap.put("KEY", "REALPLAYSWITCHSTREAM");
        mSwitchStreamMap.put("PARAM", mParamsMap);
        String requestString = new Gson().toJson(mSwitchStreamMap);
        WrapLong devHandle = new WrapLong(0);
        WrapLong ulcbRespMax = new WrapLong(RESPONSE_LENGTH);
        WrapLong ulcbResp = new WrapLong(0);

        byte[] respBuf = new byte[RESPONSE_LENGTH];
        Log.d(TAG, "down data = " + requestString);
        long ret = RMNetSDK.NAPIJsonCommand(requestString, devHandle, respBuf,
                ulcbRespMax, ulcbResp);
        // The type is recorded after the native call returns, whatever ret is. A repeat request
        // for the same type therefore returns 0 without a native call.
        mSTStreamType = streamType;
        Log.d(TAG,
                "switchStream return = " + ret + "pulRet = " + devHandle.longValue());
        return (int) ret;
    }

}

/*
 * A SurfaceView that ties a native rendering handle to its surface's lifetime. surfaceCreated
 * builds the handle from the surface and logs an error if the result is zero. surfaceDestroyed
 * releases the handle and clears it. setSurfaceInitImg passes an image buffer with its size to the
 * native side using the current handle, so it only has an effect while a surface exists.
 */
package com.symetia.decode;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.symetia.common.STLogUtils;

public class NativeSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private native long nativeInitSurfaceView(Surface surface);

    private native void nativeReleaseNativePoint(long nativePoint);

    private native void nativeSetInitImg(long nativePoint, byte[] buf, int imgLen, int width, int height);


    static {
        System.loadLibrary("rmmobilesdk");
    }

    private String TAG = "SDK-NativeSurfaceView";

    /**
     * Stays zero until a surface is created, after it is destroyed, or when native initialisation
     * fails.
     */
    private long nativePoint = 0;

    public NativeSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public NativeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public NativeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public long getNativePoint() {
        return nativePoint;
    }

    public void setSurfaceInitImg(byte[] buf, int width, int height) {
        // The whole array length is passed as the image length. A null buffer throws
        // NullPointerException before the native call is made.
        nativeSetInitImg(nativePoint, buf, buf.length, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        nativePoint = nativeInitSurfaceView(holder.getSurface());
        // This uses Log directly rather than STLogUtils, so the message appears in release builds
        // too.
        Log.e(TAG, "NativeSurfaceView::surfaceCreated");
        // A failure is only logged. The field stays zero, and later native calls receive that zero
        // handle.
        if (0 == nativePoint) {
            Log.e(TAG, "NativeSurfaceView::surfaceCreated fail!");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        STLogUtils.d(TAG, "NativeSurfaceView::surfaceDestroyed.");
        nativeReleaseNativePoint(nativePoint);
        // Clearing the field keeps later calls from reusing the handle that was just released.
        nativePoint = 0;
    }
}

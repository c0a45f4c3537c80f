/*
 * A SurfaceView that drives a native OpenGL renderer through a handle held as a long.
 * surfaceCreated creates the handle and sets a 1x1 grid. surfaceChanged forwards each new size,
 * and surfaceDestroyed releases the handle and sets it back to zero. setGridRect and setProgram
 * pass whatever handle is current.
 */
package com.symetia.decode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class NativeOpenGLView extends SurfaceView implements SurfaceHolder.Callback{
    private native long nativeInitOpenGLView(Surface surface);
    private native void nativeReleaseOpenGLSurface(long nativePoint);
    private native void nativeOpenGLSetWindowsSize(int width,int height,long nativePoint);
    private native void nativeOpenGLSetGridRect(int width,int height,long nativePoint);
    private native void nativeOpenGLSetProgram(int program,long nativePoint);

    static {
        // Loading the library in a static block means the native methods resolve before any
        // instance exists.
        System.loadLibrary("rmmobilesdk");
    }

    /**
     * Zero means there is no native renderer, either before the surface is created or after it is
     * destroyed.
     */
    private long nativePoint = 0;
    private Context context;

    public NativeOpenGLView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setContext(Context context) {

    }

    public long getNativePoint(){
        return nativePoint;
    }

    public void setGridRect(int width,int height){
        // Calls made before surfaceCreated or after surfaceDestroyed pass a zero handle.
        nativeOpenGLSetGridRect(width, height, nativePoint);
    }

    public void setProgram(int prog){
        nativeOpenGLSetProgram(prog, nativePoint);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        nativeOpenGLSetWindowsSize(width, height, nativePoint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        nativePoint = nativeInitOpenGLView(holder.getSurface());
        // Every new surface starts with a 1x1 grid, whatever grid was set on an earlier surface.
        nativeOpenGLSetGridRect(1, 1, nativePoint);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        nativeReleaseOpenGLSurface(nativePoint);
        // Resetting to zero keeps later calls from passing the handle that was just released.
        nativePoint = 0;
    }

    public NativeOpenGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }
}

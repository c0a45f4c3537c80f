package com.brisazo.titan.calibrate.camera.stream

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.symetia.decode.NativeSurfaceView

/**
 * The decoder's surface for a live stream. The stream can be opened only once the native surface
 * exists, so the owner is told from surfaceCreated.
 */
class SDKSurfaceView : NativeSurfaceView {

    interface SurfaceLifeCycleCallback {
        fun startStream()
    }

    private var callback: SurfaceLifeCycleCallback? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setSurfaceOnLifeCycle(callback: SurfaceLifeCycleCallback) {
        this.callback = callback
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        callback?.startStream()
    }
}

/*
 * Plays one camera's main stream full screen, choosing the camera by the CAMERA_POSITION extra
 * from the view model's camera list. The stream is opened in startStream, which the SDK surface
 * calls through the callback set in each onResume. It is closed in onPause, so playback is tied to
 * the foreground. The same list position selects both the camera config and the SDK stream, so the
 * two lists must stay aligned.
 */
package com.brisazo.titan.calibrate.camera.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.receiver.BaseActivity
import com.brisazo.titan.calibrate.camera.stream.SDKSurfaceView
import com.symetia.common.STEnumType
import com.symetia.netstream.STNetStream
import com.brisazo.calibrate.connection.CameraSDKManager
import com.brisazo.calibrate.settings.CameraConfig
import com.brisazo.calibrationtool.R

class CameraFullScreenActivity : BaseActivity(), SDKSurfaceView.SurfaceLifeCycleCallback {

    private var stream: STNetStream? = null
    private lateinit var currentCameraObject: CameraConfig
    /**
     * Used as the index into viewModel.cameras and into the SDK manager's streams alike.
     */
    private var cameraPositionInList = 0
    private val viewModel: CameraListViewModel by viewModels { CameraViewModelProvider.createFactory(this) }

    override fun startStream() {
        // Stays null until the surface calls back, so onPause before that closes nothing.
        stream = CameraSDKManager.instance.getStream(cameraPositionInList)
        stream?.openStream(currentCameraObject.channel, STEnumType.STStreamType.MAIN, findViewById(R.id.camera_full_screen_view), STEnumType.STRotateType.NOMAL, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen)
        findViewById<TextView>(R.id.full_screen_view).systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        // A missing extra falls back to 0, and the index must lie within cameras.
        cameraPositionInList = intent.getIntExtra("CAMERA_POSITION", 0)
        currentCameraObject = viewModel.cameras[cameraPositionInList]
    }

    override fun onPause() {
        stream?.closeStream()
        super.onPause()
    }

    override fun onResume() {
        // Set before super.onResume so the surface can call startStream on this activity once it
        // is ready.
        findViewById<SDKSurfaceView>(R.id.camera_full_screen_view).setSurfaceOnLifeCycle(this)
        super.onResume()
    }

    /**
     * The View parameter lets a layout onClick attribute bind to this method.
     */
    fun stopFullScreen(view: View) {
        finish()
    }
}

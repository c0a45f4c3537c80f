package com.brisazo.titan.calibrate.camera.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.receiver.BaseActivity
import app.receiver.getImageDirectory
import app.receiver.getUnsignedInt
import app.widget.FilterableSpinnerAdapter
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.calibrate.connection.CameraSDKManager
import com.brisazo.calibrate.settings.CameraConfig
import com.brisazo.calibrate.settings.model.CameraViewType
import kotlinx.coroutines.launch
import java.io.File
import kotlin.concurrent.thread

/**
 * Calibrates the camera at "CAMERA_POSITION" in the camera list: mirror, flip, mode, view type and
 * the mounting height. Each change goes to the camera at once and is followed by a new frame of
 * the camera, kept in thumbnailUris for the finish step. Tapping the frame opens the live view.
 */
class CameraConfigActivity : BaseActivity() {

    private val viewModel: CameraListViewModel by viewModels { CameraViewModelProvider.createFactory(this) }
    private lateinit var camera: CameraConfig
    private var cameraPosition = 0

    /**
     * The position of each entry is the camera's mode code (OPM), as in CameraConfig.toString.
     */
    private val modes = listOf("Normal", "Debug", "Calibration", "Demonstration")
    private val viewTypes = CameraViewType.values().map { it.name }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_config)
        setSupportActionBar(findViewById(R.id.cameraConfigToolbar))
        cameraPosition = intent.getIntExtra("CAMERA_POSITION", 0)
        camera = viewModel.cameras[cameraPosition]
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
            title = getString(R.string.camera_channel_x, camera.channel + 1)
        }

        // Each view shows the camera's current value before its listener is set, so showing it
        // sends nothing.
        findViewById<SwitchCompat>(R.id.cameraMirrorSwitch).apply {
            isChecked = camera.mirror
            setOnCheckedChangeListener { _, _ -> sendChange { viewModel.sendHorizontalFlip(camera) } }
        }
        findViewById<SwitchCompat>(R.id.cameraFlipSwitch).apply {
            isChecked = camera.flip
            setOnCheckedChangeListener { _, _ -> sendChange { viewModel.sendVerticalFlip(camera) } }
        }
        findViewById<AutoCompleteTextView>(R.id.cameraModeDropdown).apply {
            setText(modes.getOrElse(camera.mode) { "" })
            setAdapter(FilterableSpinnerAdapter(this@CameraConfigActivity, modes))
            setOnItemClickListener { _, _, _, _ ->
                sendChange { viewModel.sendCameraMode(camera, modes.indexOf(text.toString())) }
            }
        }
        findViewById<AutoCompleteTextView>(R.id.cameraViewTypeDropdown).apply {
            setText(camera.position.name)
            setAdapter(FilterableSpinnerAdapter(this@CameraConfigActivity, viewTypes))
            setOnItemClickListener { _, _, _, _ ->
                sendChange { viewModel.sendCalibrationType(camera, CameraViewType.valueOf(text.toString())) }
            }
        }
        val heightView = findViewById<EditTextWithListener>(R.id.cameraHeightEditText)
        heightView.setText(viewModel.cameraHeight.toString())
        findViewById<Button>(R.id.cameraHeightButton).setOnClickListener {
            viewModel.cameraHeight = heightView.getUnsignedInt()
            sendChange { viewModel.sendCameraPosition(viewModel.cameraHeight, viewModel.heightUnit) }
        }
        findViewById<ImageView>(R.id.cameraThumbnail).setOnClickListener {
            startActivity(Intent(this, CameraFullScreenActivity::class.java).putExtra("CAMERA_POSITION", cameraPosition))
        }
        captureFrame()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The view model reports a lost camera itself (the reconnect dialog); a new frame shows the
     * result of the change.
     */
    private fun sendChange(change: suspend () -> Unit) {
        lifecycleScope.launch {
            change()
            captureFrame()
        }
    }

    /**
     * Asks the camera for a still of this channel, written to the image directory. A frame the
     * camera took replaces the channel's thumbnail.
     */
    private fun captureFrame() = thread {
        val frame = File(getImageDirectory(), "frame_${camera.channel}_${System.currentTimeMillis()}.jpg")
        val response = CameraSDKManager.instance.run {
            synchronized(netDevice) {
                netDevice.netSnapShot(camera.channel, frame.absolutePath)
            }
        }
        if (response.error == 0) {
            viewModel.thumbnailUris[camera.channel] = Uri.fromFile(frame)
            val picture = BitmapFactory.decodeFile(frame.absolutePath)
            runOnUiThread { findViewById<ImageView>(R.id.cameraThumbnail).setImageBitmap(picture) }
        }
    }
}

/*
 * Lets the user take a photo with the camera or pick one from the gallery, shows a half-size
 * preview, and on confirmation saves it through ImageUtils and returns its Uri to the caller. The
 * click handlers clear the old preview and launch an external activity. onActivityResult records
 * the returned Uri, and loadBitmap decodes it into previewBitmap. onResume decodes photoUri again,
 * and updateViewState switches between the source picker and the confirmation menu depending on
 * whether previewBitmap is null. photoUri, fromGallery and savedUriHolder survive recreation
 * through the instance state bundle, and photoDirectory must be set in onCreate before any handler
 * runs.
 */
package com.brisazo.photopicker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.brisazo.calibrationtool.R
import app.image.ImageUtils
import app.photos.PhotoSaveErrorRunnable
import app.receiver.getImageDirectory
import app.receiver.showActivityToastMessage
import app.receiver.showActivityToastRes
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class PhotoPickerActivity : AppCompatActivity() {
	/**
	 * Filled only from the restored bundle in onCreate; when it is non-null, onResume parses it
	 * and it overrides photoUri.
	 */
	private var savedUriHolder : String? = null
	/**
	 * Whether this is null decides which views updateViewState shows and whether confirming can
	 * save anything.
	 */
	var previewBitmap : Bitmap? = null
	/**
	 * Tells onClickConfirmButton whether to write a new file in photoDirectory or write back to
	 * photoUri's own path.
	 */
	var fromGallery : Boolean = false

	lateinit var photoDirectory : File

	/**
	 * Holds the file Uri chosen before launching the camera, or the Uri a picker returned;
	 * onResume and confirming both read it.
	 */
	var photoUri : Uri? = null

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A cancelled or failed result clears photoUri, so the next onResume decodes nothing and
		// the source picker shows again.
		if (resultCode == RESULT_OK) {
			when (requestCode) {
				// The camera may return no data Uri; bindImageUri then only refreshes the views,
				// and onResume, which runs after this callback, decodes the file from the photoUri
				// set at launch.
				REQUEST_FOR_TAKE_PICTURE -> bindImageUri(data?.data, false)
				REQUEST_FOR_CHOOSE_PHOTO_IN_GALLERY -> bindImageUri(data?.data, true)
			}
		} else {
			photoUri = null
		}
	}

	fun onClickChooseCamera(view : View) {
		if (!photoDirectory.exists())
			showActivityToastMessage(this,"Can't create images directory")

		resetPreview()
		val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		if (takePicture.resolveActivity(applicationContext.packageManager) != null) {
			// The name comes from the current milliseconds, giving photo_<millis>.jpg.
			val photoFile = File(photoDirectory, "photo_" + System.currentTimeMillis().toString() + ".jpg")
			photoUri = Uri.fromFile(photoFile)
			Log.i(TAG, "we will take photo for file ${photoFile.absolutePath} / $photoUri")
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
			else {
				// The authority is the package name plus ".provider" and has to match a
				// FileProvider declared for the app.
				val uri: Uri = FileProvider.getUriForFile(this,
						applicationContext.packageName.toString() + ".provider", photoFile)
				Log.i(TAG, "created URI for output " + uri)
				takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri)
			}
			takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			startActivityForResult(takePicture, REQUEST_FOR_TAKE_PICTURE)
		} else {
			showActivityToastMessage(this,"Camera permission needed")
		}
	}

	fun onClickChooseGallery(view : View) {
		resetPreview()
		val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
		intent.type = "image/*"
		if (intent.resolveActivity(packageManager) != null) {
			try {
				startActivityForResult(intent, REQUEST_FOR_CHOOSE_PHOTO_IN_GALLERY)
			} catch (e: ActivityNotFoundException) {
				showActivityToastMessage(this, resources.getString(R.string.cannot_open_gallery))
				e.printStackTrace()
			}

		} else {
			showActivityToastMessage(this, resources.getString(R.string.cannot_open_gallery))
		}
	}

	/**
	 * Gallery images are written to a new file in photoDirectory; camera images are written back
	 * to their own path. RESULT_OK is set only once the image is saved; otherwise the screen stays
	 * with the error shown.
	 */
	fun onClickConfirmButton(view: View) {
		// The spinner replaces the done icon while saving; showDoneIndicator swaps them back.
		val progressBar = findViewById<ProgressBar>(R.id.confirmationMenuProgress)
		progressBar.visibility = View.VISIBLE
		val confirmationDone = findViewById<ImageView>(R.id.confirmationMenuDone)
		confirmationDone.visibility = View.GONE
		progressBar.indeterminateDrawable.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP)


		// A local copy lets the null check smart-cast, which the mutable property would not allow.
		val bitmap = previewBitmap
		if (bitmap == null) {
			showDoneIndicator()
			showActivityToastRes(this, R.string.cannot_save_photo)
			return
		} else {
			var uriPath : String? = null
			if (fromGallery) {
				// A gallery pick is saved as a new file, and photoUri moves to it so the result
				// points at the saved copy rather than the gallery item.
				val file = File(photoDirectory, "photo_" + System.currentTimeMillis().toString() + ".jpg")
				file.createNewFile()
				photoUri = Uri.fromFile(file)
				val parsedUri = Uri.parse(file.absolutePath)
				uriPath = parsedUri.path
			} else {
				uriPath = photoUri?.path
			}
			val isSaved = ImageUtils.saveBitmap(this, bitmap, "photo_", uriPath, ExifInterface.ORIENTATION_UNDEFINED, true, null)

			// A failed save returns before setResult, so no result is set and the activity stays
			// open.
			if (!isSaved) {
				runOnUiThread(PhotoSaveErrorRunnable(this))
				return
			}
		}
		Log.i(TAG, "Finished processing new image with uri: $photoUri")

		val data = Intent()
		data.putExtra(INTENT_PARAM_ACTIVITY_RESULT_NAME, photoUri)
		setResult(RESULT_OK, data)
		// Recycling happens only after saving, since the bitmap is not used again once the
		// activity finishes. The view is detached first, so it never draws a recycled bitmap.
		findViewById<ImageView>(R.id.chosenPhotoPreviewImage).setImageBitmap(null)
		previewBitmap?.recycle()
		previewBitmap = null
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_photo_picker)
		val extras = intent.extras
		// Without the extra, photos go to the default image directory.
		val photoDir = extras?.getString(INTENT_PARAM_PHOTO_DIRECTORY_PATH)
				?: getImageDirectory().absolutePath
		photoDirectory = File(photoDir)
		// This restores the pending URI and its source when the activity is recreated, e.g. while
		// the camera or gallery is open. savedUriHolder is only filled if still unset.
		savedInstanceState?.run {
			photoUri = getParcelable(STATE_BUNDLE_PHOTO_URI)
			fromGallery = getBoolean(STATE_BUNDLE_FROM_GALLERY)
			if (savedUriHolder == null)
				savedUriHolder = getString(STATE_BUNDLE_PHOTO_HOLDER)
		}
	}

	override fun onPause() {
		// The bitmap is detached while paused; onResume decodes it again from photoUri.
		val preview = findViewById<ImageView>(R.id.chosenPhotoPreviewImage)
		if (preview != null) {
			preview.setImageBitmap(null)
		}
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		if (savedUriHolder != null) {
			val myUri = Uri.parse(savedUriHolder)
			// A blank stored string leaves photoUri unchanged.
			if (myUri != null && myUri.toString() != "") {
				photoUri = myUri
			}
		}
		Log.d(TAG, "im on resume")
		// Each resume decodes the image again, so a null photoUri gives a null preview and the
		// source picker.
		previewBitmap = loadBitmap(photoUri)
		updateViewState()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Clearing after super drops what the framework stored, so only these three entries are
		// kept.
		outState.clear()
		outState.run {
			putParcelable(STATE_BUNDLE_PHOTO_URI, photoUri)
			putBoolean(STATE_BUNDLE_FROM_GALLERY, fromGallery)
			putSerializable(STATE_BUNDLE_PHOTO_HOLDER, savedUriHolder)
		}
	}

	private fun loadBitmap(uri: Uri?): Bitmap? {
		var tempBitmap: Bitmap? = null
		if (uri == null) {
			Log.d(ImageUtils.TAG, "boi decodeBitmap imageUri == null ")
		} else {
			try {
				val inputStream = contentResolver.openInputStream(uri)
				val options = BitmapFactory.Options()
				// A sample size of 2 halves width and height, so a 4000x3000 photo decodes as
				// 2000x1500, a quarter of the pixels.
				options.inSampleSize = 2
				tempBitmap = inputStream?.use { BitmapFactory.decodeStream(it, null, options) }
			} catch (ex: FileNotFoundException) {
				// If the stream cannot be opened, the image is loaded through MediaStore at full
				// size and copied into a mutable ARGB_8888 bitmap.
				try {
					val tempBitmapNew = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
					tempBitmap = tempBitmapNew.copy(Bitmap.Config.ARGB_8888, true)
				} catch (e: IOException) {
					e.printStackTrace()
				}
			} catch (oom: OutOfMemoryError) {
				oom.printStackTrace()
				Log.d(ImageUtils.TAG, "boi decodeBitmap imageUri == null 2")
			} catch (ex: Exception) {
				ex.printStackTrace()
				Log.d(ImageUtils.TAG, "boi decodeBitmap imageUri == null 2")
			}
		}

		if (tempBitmap != null) {
			val orientation = 0
			Log.d(TAG, "orientation $orientation")
			// On success the preview view is also set here, as a side effect of loading.
			findViewById<ImageView>(R.id.chosenPhotoPreviewImage).setImageBitmap(tempBitmap)
		} else {
			Log.d(TAG, "tempBitmap null")
		}

		return tempBitmap
	}

	private fun bindImageUri(imageUri : Uri?, fromGallery : Boolean) {
		// With a null Uri, photoUri and fromGallery keep their earlier values and only the views
		// are refreshed.
		if (imageUri != null) {
			this.fromGallery = fromGallery
			photoUri = imageUri
			Log.d(TAG, "im on bindImageUri origin is " + fromGallery)
			previewBitmap = loadBitmap(photoUri)
		} else {
			updateViewState()
		}
	}

	private fun updateViewState() {
		if (previewBitmap != null) {
			val sourceView = findViewById<LinearLayout>(R.id.selectPhotoSourceView)
			sourceView.visibility = View.GONE

			val confirmationMenuView = findViewById<RelativeLayout>(R.id.confirmationMenuView)
			confirmationMenuView.visibility = View.VISIBLE

			val previewImage = findViewById<ImageView>(R.id.chosenPhotoPreviewImage)
			previewImage.visibility = View.VISIBLE
		} else {
			val sourceView = findViewById<LinearLayout>(R.id.selectPhotoSourceView)
			sourceView.visibility = View.VISIBLE

			val confirmationMenuView = findViewById<RelativeLayout>(R.id.confirmationMenuView)
			confirmationMenuView.visibility = View.GONE

			val previewImage = findViewById<ImageView>(R.id.chosenPhotoPreviewImage)
			previewImage.visibility = View.GONE
		}

	}

	/**
	 * The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
	 */
	private fun resetPreview() {
		val previewImage = findViewById<ImageView>(R.id.chosenPhotoPreviewImage)
		if (previewImage != null)
			previewImage.setImageBitmap(null)
		previewBitmap?.recycle()
		previewBitmap = null
		showDoneIndicator()
	}

	fun showDoneIndicator() {
		val confirmationDone = findViewById<ImageView>(R.id.confirmationMenuDone)
		confirmationDone.visibility = View.VISIBLE
		val confirmationProgress = findViewById<ProgressBar>(R.id.confirmationMenuProgress)
		confirmationProgress.visibility = View.GONE
	}


	companion object {
		private val TAG = PhotoPickerActivity::class.java.name

		/**
		 * These codes let onActivityResult tell a camera result from a gallery result.
		 */
		private const val REQUEST_FOR_TAKE_PICTURE = 111
		private const val REQUEST_FOR_CHOOSE_PHOTO_IN_GALLERY = 222

		/**
		 * Public keys: the caller reads the result Uri under the first and may pass a save
		 * directory under the second.
		 */
		const val INTENT_PARAM_ACTIVITY_RESULT_NAME = "ActivityPhotoPickerImageResult"
		const val INTENT_PARAM_PHOTO_DIRECTORY_PATH = "SAVE_PHOTO_IN_DIRECTORY_LOCATION"

		private const val STATE_BUNDLE_PHOTO_URI = "PhotoPickerActivity.uri"
		private const val STATE_BUNDLE_PHOTO_HOLDER = "PhotoPickerActivity.holder"
		private const val STATE_BUNDLE_FROM_GALLERY = "PhotoPickerActivity.fromGallery"
	}
}

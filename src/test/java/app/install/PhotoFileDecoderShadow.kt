package app.install

import android.graphics.ImageDecoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import java.io.FileDescriptor
import java.io.FileInputStream

/**
 * Decodes photo files shown in an ImageView: Robolectric's legacy graphics do not read an image
 * from a file descriptor on this SDK, so the file is read and decoded from its bytes.
 */
@Implements(ImageDecoder::class)
class PhotoFileDecoderShadow : ShadowImageDecoder() {
    companion object {
        @JvmStatic
        @Implementation(minSdk = 35)
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, source: ImageDecoder.Source): ImageDecoder? {
            val bytes = FileInputStream(fd).readBytes()
            return ImageDecoder_nCreateByteArray(bytes, 0, bytes.size, source)
        }
    }
}

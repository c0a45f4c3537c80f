/*
 * Stand-in for the camera maker's native decoder library librmmobilesdk, which cannot be had.
 * It holds only the JNI functions that com/symetia/decode/NativeSurfaceView.java and
 * NativeOpenGLView.java declare, so the views load and the stream calls run; nothing is decoded
 * or drawn. The build compiles it for the machine's own architecture (see pom.xml and
 * stubs/README.md).
 */
#include <jni.h>

/* Handles given out for a surface; never 0, which the views read as a failed setup. */
static jlong last_handle = 0;

JNIEXPORT jlong JNICALL
Java_com_symetia_decode_NativeSurfaceView_nativeInitSurfaceView(JNIEnv *env, jobject view, jobject surface) {
    return ++last_handle;
}

JNIEXPORT void JNICALL
Java_com_symetia_decode_NativeSurfaceView_nativeReleaseNativePoint(JNIEnv *env, jobject view, jlong point) {
}

JNIEXPORT void JNICALL
Java_com_symetia_decode_NativeSurfaceView_nativeSetInitImg(JNIEnv *env, jobject view, jlong point,
                                                           jbyteArray buf, jint len, jint width, jint height) {
}

JNIEXPORT jlong JNICALL
Java_com_symetia_decode_NativeOpenGLView_nativeInitOpenGLView(JNIEnv *env, jobject view, jobject surface) {
    return ++last_handle;
}

JNIEXPORT void JNICALL
Java_com_symetia_decode_NativeOpenGLView_nativeReleaseOpenGLSurface(JNIEnv *env, jobject view, jlong point) {
}

JNIEXPORT void JNICALL
Java_com_symetia_decode_NativeOpenGLView_nativeOpenGLSetWindowsSize(JNIEnv *env, jobject view,
                                                                    jint width, jint height, jlong point) {
}

JNIEXPORT void JNICALL
Java_com_symetia_decode_NativeOpenGLView_nativeOpenGLSetGridRect(JNIEnv *env, jobject view,
                                                                 jint width, jint height, jlong point) {
}

JNIEXPORT void JNICALL
Java_com_symetia_decode_NativeOpenGLView_nativeOpenGLSetProgram(JNIEnv *env, jobject view, jint program, jlong point) {
}

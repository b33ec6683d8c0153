/*
 * Stand-in for libndkmoment, the native side of BrightestFlashlightMain that drives the camera
 * flash of the Samsung Moment (a device). It keeps the state it is given and answers with a
 * short status; no hardware is touched.
 */
#include <jni.h>
#include <stdio.h>

static int camera_open;
static int flash_mode;
static int flash_level;

JNIEXPORT jstring JNICALL
Java_oblanex_brightestflashlight_free_BrightestFlashlightMain_openCameraSamsungMoment(JNIEnv *env, jobject self)
{
	camera_open = 1;
	return (*env)->NewStringUTF(env, "camera open");
}

JNIEXPORT void JNICALL
Java_oblanex_brightestflashlight_free_BrightestFlashlightMain_closeCameraSamsungMoment(JNIEnv *env, jobject self)
{
	camera_open = 0;
	flash_mode = 0;
}

JNIEXPORT jstring JNICALL
Java_oblanex_brightestflashlight_free_BrightestFlashlightMain_setFlashLGAlly(JNIEnv *env, jobject self, jint level)
{
	char status[48];
	flash_level = level;
	snprintf(status, sizeof status, "flash level %d", (int) level);
	return (*env)->NewStringUTF(env, status);
}

JNIEXPORT jstring JNICALL
Java_oblanex_brightestflashlight_free_BrightestFlashlightMain_setFlashSamsungMoment(JNIEnv *env, jobject self, jint mode, jint level)
{
	char status[48];
	if (!camera_open && mode) {
		return (*env)->NewStringUTF(env, "camera closed");
	}
	flash_mode = mode;
	flash_level = level;
	snprintf(status, sizeof status, "flash %s level %d", flash_mode ? "on" : "off", (int) level);
	return (*env)->NewStringUTF(env, status);
}

/*
 * Stand-in for libJniWiFiSafe, the app's native library, which is not in this repository.
 * The app key and the release signature that the real one hides are not here: the key is
 * empty and the signature is one that no package matches, so the signature check refuses.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_evrivo_wifisafe_WifiSafeWelcomeActivity_getValueFromJNI(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_evrivo_wifisafe_WifiSafeWelcomeActivity_getMySignature(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "");
}

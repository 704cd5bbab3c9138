/*
 * Stand-in for the app's native "keys" library (libkeys.so), which is not in the tree. Its two
 * functions hand back the values that the run itself provides, in the system properties
 * "keys.first" and "keys.second" (an empty string where one is not set). No key is kept here.
 * Built by build/android.sh with gcc against the JDK's jni.h into <build dir>/native/libkeys.so.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        return NULL;
    }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) {
        return NULL;
    }
    jstring key = (*env)->NewStringUTF(env, name);
    jstring none = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, key, none);
}

JNIEXPORT jstring JNICALL Java_com_valvinia_Keys_getFirstKey(JNIEnv *env, jclass cls) {
    return property(env, "keys.first");
}

JNIEXPORT jstring JNICALL Java_com_valvinia_Keys_getSecondKey(JNIEnv *env, jclass cls) {
    return property(env, "keys.second");
}

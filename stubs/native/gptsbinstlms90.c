/* Stand-in for the native setup library libgptsbinstlms90.so (not the real one): the one JNI
   function InstallLSetup calls, which prints its four arguments and returns 0. */
#include <jni.h>
#include <stdio.h>

static void print_string(JNIEnv *env, const char *label, jstring value)
{
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	printf("%s=%s\n", label, text);
	(*env)->ReleaseStringUTFChars(env, value, text);
}

JNIEXPORT jlong JNICALL Java_InstallLSetup_ismpPrdInstallSetup(JNIEnv *env, jobject self,
	jstring productName, jstring productCode, jint abandon, jstring mediaPath)
{
	print_string(env, "productName", productName);
	print_string(env, "productCode", productCode);
	printf("abandon=%d\n", (int)abandon);
	print_string(env, "mediaPath", mediaPath);
	fflush(stdout);
	return 0;
}

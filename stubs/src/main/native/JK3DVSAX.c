/* Stand-in for the 3D viewer's native ActiveX binding library JK3DVSAX (a Windows viewer that is not here): the
 * viewer object can't be created, so K3DVSAX's constructor reports it with a JComException, as the COM stand-ins do. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_de_belnevex_emps_catia_viewer_activeXCode_K3DVSAX__1_1JComCreateObject(JNIEnv *env,
		jobject self, jboolean useEventThread, jboolean excptOnUnsupportedEvent) {
	return JNI_FALSE;
}

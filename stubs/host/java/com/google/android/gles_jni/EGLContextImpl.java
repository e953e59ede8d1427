/*
 * Renderer stand-in (test class path only): Robolectric has no OpenGL ES. A context with no GL
 * of its own; the device stand-in hands libGDX its GL10.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl() {
	}

	/** EGL10.EGL_NO_CONTEXT is made with a handle. */
	public EGLContextImpl(long handle) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}

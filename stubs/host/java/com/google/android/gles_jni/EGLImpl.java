/*
 * Renderer stand-in (test class path only): Robolectric has no OpenGL ES. EGL that offers one
 * 8888 config with a 16-bit depth buffer and draws nowhere.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
	private static final EGLDisplay DISPLAY = new EGLDisplay() {
	};
	private static final EGLConfig CONFIG = new EGLConfig() {
	};
	private static final EGLContext CONTEXT = new EGLContextImpl();
	private static final EGLSurface SURFACE = new EGLSurface() {
	};

	/**
	 * Reports one config whatever attribList asks for, unlike real EGL, which counts only the
	 * matching configs and may report none.
	 */
	public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize,
			int[] numConfig) {
		if (configs != null && configSize > 0) {
			configs[0] = CONFIG;
		}
		numConfig[0] = 1;
		return true;
	}

	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
		return true;
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext,
			int[] attribList) {
		return CONTEXT;
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
		return SURFACE;
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap,
			int[] attribList) {
		return SURFACE;
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow,
			int[] attribList) {
		return SURFACE;
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}

	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		switch (attribute) {
		case EGL_RED_SIZE:
		case EGL_GREEN_SIZE:
		case EGL_BLUE_SIZE:
		case EGL_ALPHA_SIZE:
			value[0] = 8;
			break;
		case EGL_DEPTH_SIZE:
			value[0] = 16;
			break;
		default:
			value[0] = 0;
		}
		return true;
	}

	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
		return eglChooseConfig(display, null, configs, configSize, numConfig);
	}

	public EGLContext eglGetCurrentContext() {
		return CONTEXT;
	}

	public EGLDisplay eglGetCurrentDisplay() {
		return DISPLAY;
	}

	public EGLSurface eglGetCurrentSurface(int readdraw) {
		return SURFACE;
	}

	public EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return DISPLAY;
	}

	/**
	 * Always EGL_SUCCESS here, so a failure is never reported; real EGL returns the error of the
	 * last call.
	 */
	public int eglGetError() {
		return EGL_SUCCESS;
	}

	public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
		if (majorMinor != null) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		return true;
	}

	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return true;
	}

	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return true;
	}

	/**
	 * Empty for every name, where real EGL returns the vendor, version or extension string.
	 */
	public String eglQueryString(EGLDisplay display, int name) {
		return "";
	}

	/**
	 * Returns true without writing to value, where real EGL fills it in.
	 */
	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return true;
	}

	public boolean eglReleaseThread() {
		return true;
	}

	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	public boolean eglWaitGL() {
		return true;
	}

	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}
}

/*
 * Renderer stand-in (test class path only): Robolectric has no OpenGL ES. This shadow of GLES20
 * hands out object ids and reports every shader compiled and every program linked; every other
 * GL call keeps Robolectric's default and draws nothing.
 */
package host;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(GLES20.class)
public class ShadowGLES20 {
	private static final AtomicInteger ids = new AtomicInteger(1);

	private static void fill(int n, IntBuffer buffer) {
		for (int i = 0; i < n; i++) {
			buffer.put(buffer.position() + i, ids.getAndIncrement());
		}
	}

	private static void fill(int n, int[] array, int offset) {
		for (int i = 0; i < n; i++) {
			array[offset + i] = ids.getAndIncrement();
		}
	}

	@Implementation
	protected static int glCreateShader(int type) {
		return ids.getAndIncrement();
	}

	@Implementation
	protected static int glCreateProgram() {
		return ids.getAndIncrement();
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Reports 1 only for GL_COMPILE_STATUS and 0 for every other pname, such as the info log
		// length, which real GL reports as it is.
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetShaderInfoLog(int shader) {
		return "";
	}

	@Implementation
	protected static String glGetProgramInfoLog(int program) {
		return "";
	}

	@Implementation
	protected static String glGetString(int name) {
		// Empty for every name, unlike real GL's vendor and version strings.
		return "";
	}

	@Implementation
	protected static void glGenTextures(int n, IntBuffer textures) {
		fill(n, textures);
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		fill(n, textures, offset);
	}

	@Implementation
	protected static void glGenBuffers(int n, IntBuffer buffers) {
		fill(n, buffers);
	}

	@Implementation
	protected static void glGenBuffers(int n, int[] buffers, int offset) {
		fill(n, buffers, offset);
	}

	@Implementation
	protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
		fill(n, framebuffers, offset);
	}

	@Implementation
	protected static void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {
		fill(n, renderbuffers, offset);
	}
}

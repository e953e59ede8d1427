/*
 * Builds libGDX textures from an internal file or from encoded image bytes, or as a solid white
 * 3×30 cursor. The first two return a new texture on every call, while the cursor is created on
 * the first call and the same instance is returned after that.
 */
package in.dalvino.sg.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * 纹理工具，须在 GL 线程调用
 */
public class GraphicsUtils {

	private static Texture textureCursor;

	/** 直接读取图片，线性过滤以便缩放旋转 */
	public static Texture textureOptimize(String internalPath) {
		Texture texture = new Texture(Gdx.files.internal(internalPath));
		// Linear filtering on both minification and magnification smooths scaled and rotated
		// drawing.
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	/** 把 PNG/JPEG 数据转为纹理 */
	public static Texture transformTexture(byte[] bytes) {
		Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
		Texture texture = new Texture(pixmap);
		// The pixmap's pixels are already uploaded into the texture, so the pixmap can be freed at
		// once.
		pixmap.dispose();
		return texture;
	}

	/** 输入框光标，只生成一次 */
	public static Texture creaTextureByPixmap() {
		if (textureCursor == null) {
			Pixmap pixmap = new Pixmap(3, 30, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			textureCursor = new Texture(pixmap);
			pixmap.dispose();
		}
		return textureCursor;
	}
}

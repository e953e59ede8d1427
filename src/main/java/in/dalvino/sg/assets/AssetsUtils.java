/*
 * Drives a libGDX AssetManager from holder classes. Each public field that carries FieldMeta and
 * whose declared type is in a fixed list is treated as one asset, with the annotation's
 * description as its file path. Callers queue the files with loadToAssetManager, let the manager
 * finish loading, then call initAssetsFromAssetManager to copy each loaded object into its static
 * field. unloadAssets releases the loaded files and nulls their fields. All three methods pick
 * fields by the same test, so a field is handled by all of them or by none.
 */
package in.dalvino.sg.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import in.dalvino.sg.reflect.FieldMeta;
import in.dalvino.sg.utils.LogFast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源工具
 * 
 */
public class AssetsUtils {
	private static final boolean isDebug = false;
	/**
	 * Log tag shared by every message these methods write.
	 */
	private static final String Tag = "加载资源";
	// 初始化资源类型
	private static List<Class<?>> listAssetsType = new ArrayList<Class<?>>();
	static {
		// Matching is by exact declared field type through Class equality, so a field typed as a
		// subclass or interface of these is skipped; both the 2D and the 3D ParticleEffect are
		// listed because they are distinct classes.
		listAssetsType.add(BitmapFont.class);
		listAssetsType.add(Music.class);
		listAssetsType.add(Pixmap.class);
		listAssetsType.add(Sound.class);
		listAssetsType.add(TextureAtlas.class);
		listAssetsType.add(Texture.class);
		listAssetsType.add(Skin.class);
		listAssetsType.add(ParticleEffect.class);
        listAssetsType.add(com.badlogic.gdx.graphics.g3d.particles.ParticleEffect.class);
        listAssetsType.add(PolygonRegion.class);
        listAssetsType.add(I18NBundle.class);
	}

	/**
	 * 加到 AssetManager
	 * 
	 * @param assetsClass
	 * @param assetManager
	 */
	public static void loadToAssetManager(Class<?> assetsClass, AssetManager assetManager) {
		LogFast.info(Tag, "添加 " + assetsClass.getSimpleName() + " 到 AssetManager  Start", false);
		// getFields returns only public fields, including those inherited from superclasses, so a
		// holder that extends another also covers its parent's assets, and private fields are
		// never seen.
		final Field[] fields = assetsClass.getFields();
		for (int i = 0; i < fields.length; i++) {
			final Field f = fields[i];
			f.setAccessible(true);
			final FieldMeta assetsM = f.getAnnotation(FieldMeta.class);
			if (assetsM != null && listAssetsType.contains(f.getType())) {
				LogFast.info(Tag + "    addToAssetManager", f.getType().getSimpleName() + "    " + f.getName() + "    "
						+ assetsM.description(), false);
				// The field's declared type selects the AssetManager loader; load only queues the
				// file, and nothing is read until the manager is updated.
				String fileName = assetsM.description();
				assetManager.load(fileName, f.getType());
			}
		}
		LogFast.info(Tag, "添加 " + assetsClass.getSimpleName() + " 到 AssetManager  Ent\n", false);
	}

	/**
	 * 初始化 资源 并保存到 assetsClass
	 * 
	 * @param assetsClass
	 * @param assetManager
	 */
	public static void initAssetsFromAssetManager(Class<?> assetsClass, AssetManager assetManager) {
		LogFast.info(Tag, "赋值 " + assetsClass.getSimpleName() + " 从 AssetManager  Start", false);
		final Field[] fields = assetsClass.getFields();
		for (int i = 0; i < fields.length; i++) {
			final Field f = fields[i];
			f.setAccessible(true);
			final FieldMeta assetsM = f.getAnnotation(FieldMeta.class);
			if (assetsM != null && listAssetsType.contains(f.getType())) {
				String fileName = assetsM.description();
				// get throws if the file has not finished loading, so the loads queued by
				// loadToAssetManager must be complete before this runs.
				Object object = assetManager.get(fileName, f.getType());
				LogFast.info(Tag + "    initValueFromAssetManager", f.getType().getSimpleName() + "    " + f.getName() + "    "
						+ assetsM.description(), false);
				try {
					// A null receiver writes the static field; a failure is printed and the loop
					// moves on to the next field.
					f.set(null, object);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		LogFast.info(Tag, "赋值 " + assetsClass.getSimpleName() + " 从 AssetManager  End\n", false);
	}

	/**
	 * 卸载资源 从 assetsClass assetManager 移除
	 * 
	 * @param assetsClass
	 * @param assetManager
	 */
	public static void unloadAssets(Class<?> assetsClass, AssetManager assetManager) {
		LogFast.info(Tag, "卸载资源 " + assetsClass.getSimpleName() + " 从 AssetManager  Start", false);
		final Field[] fields = assetsClass.getFields();
		for (int i = 0; i < fields.length; i++) {
			final Field f = fields[i];
			f.setAccessible(true);
			final FieldMeta assetsM = f.getAnnotation(FieldMeta.class);
			if (assetsM != null && listAssetsType.contains(f.getType())) {
				String fileName = assetsM.description();
				// Files that are not loaded are skipped, and their fields keep whatever value they
				// hold.
				if (!assetManager.isLoaded(fileName)) {
					continue;
				}
				assetManager.unload(fileName);
				LogFast.info(Tag + "    unloadAssetFromAssetsManager ", f.getType().getSimpleName() + "    " + f.getName() + "    "
						+ assetsM.description(), false);
				try {
					// The field is cleared only after the unload, so later readers see null
					// instead of an object the manager has released.
					f.set(null, null);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		LogFast.info(Tag, "卸载资源 " + assetsClass.getSimpleName() + " 从 AssetManager  End\n", false);
	}
}

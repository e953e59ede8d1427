/*
 * Login screen assets, one atlas and one background texture, loaded and released through
 * AssetsUtils.
 */
package in.dalvino.sg.assets.loadtype;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import in.dalvino.sg.reflect.FieldMeta;

/**
 * 登陆界面 资源
 * 
 */
public class AssetsLogin {
	@FieldMeta(description = "data/login/login.atlas")
	public static TextureAtlas atlasPack;
	@FieldMeta(description = "data/login/img-caozuoqubeijing.png")
	public static Texture ttureShadeBg;
}

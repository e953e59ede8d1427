/*
 * Room assets used by both room holders, which extend this class. Because getFields also returns
 * these inherited statics, loading or unloading either AssetsRoomHundred or AssetsRoomPublic acts
 * on these same fields and files.
 */
package in.dalvino.sg.assets.loadtype;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import in.dalvino.sg.reflect.FieldMeta;

/**
 * 游戏界面 公用资源
 * 
 */
public class AssetsRoomCommon {
	@FieldMeta(description = "data/room/cards/cards.atlas")
	public static TextureAtlas atlasCards;
	@FieldMeta(description = "data/room/common/common.atlas")
	public static TextureAtlas atlasCommon;
	@FieldMeta(description = "data/room/chip/chip.atlas")
	public static TextureAtlas atlasChips;
	@FieldMeta(description = "data/room/number/point.atlas")
	public static TextureAtlas atlasPoint;
	@FieldMeta(description = "data/room/win/win.atlas")
	public static TextureAtlas atlasWin;
	
	/**
	 * A lone texture kept beside the atlases and handled the same way by its annotated path.
	 */
	@FieldMeta(description = "data/room/common/img-dengdaitishi.png")
	public static Texture ttureWaitingBg;
}

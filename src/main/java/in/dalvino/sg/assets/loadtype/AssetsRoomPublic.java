/*
 * Assets for the public room, handled through AssetsUtils together with the inherited room-common
 * fields. Unloading this class therefore also nulls and releases the shared room-common assets.
 */
package in.dalvino.sg.assets.loadtype;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import in.dalvino.sg.reflect.FieldMeta;

/**
 * 游戏界面 公用资源
 * 
 */
public class AssetsRoomPublic extends AssetsRoomCommon {
	@FieldMeta(description = "data/room/public/public.atlas")
	public static TextureAtlas atlasRoom;
	@FieldMeta(description = "data/room/public/img-dapaibeijing.jpg")
	public static Texture ttureRoomBg;
	/**
	 * These dialog images sit under data/room/dialog but are declared only here, so they load and
	 * unload with the public room alone.
	 */
	@FieldMeta(description = "data/room/dialog/img-paixing.png")
	public static Texture tturePaixingBg;
	@FieldMeta(description = "data/room/dialog/img-wanjiaxinxikuang.png")
	public static Texture ttureUserInfoBg;
	@FieldMeta(description = "data/room/dialog/img-tuoguanbeijing.png")
	public static Texture ttureTuoGuangBg;
	@FieldMeta(description = "data/room/dialog/img-KO.png")
	public static Texture ttureKo;
	@FieldMeta(description = "data/room/dialog/img-tongsha.png")
	public static Texture ttureTongSha;
	@FieldMeta(description = "data/room/dialog/img-xuanze1.png")
	public static Texture ttureCbxNo;
	@FieldMeta(description = "data/room/dialog/img-xuanze2.png")
	public static Texture ttureCbxYes;
}

/*
 * Assets for the hundred-player room. Passing this class to AssetsUtils handles its own fields
 * together with the inherited room-common ones, because the reflection scan includes superclass
 * public fields.
 */
package in.dalvino.sg.assets.loadtype;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import in.dalvino.sg.reflect.FieldMeta;

/**
 * 百人游戏界面 资源
 * 
 */
public class AssetsRoomHundred extends AssetsRoomCommon {
	/**
	 * atlasRoom and ttureRoomBg share names with fields in AssetsRoomPublic, but they are separate
	 * statics of this class, each bound to its own file.
	 */
	@FieldMeta(description = "data/room/hundred/hundred.atlas")
	public static TextureAtlas atlasRoom;
	@FieldMeta(description = "data/room/hundred/img-sgbeijing.jpg")
	public static Texture ttureRoomBg;
	@FieldMeta(description = "data/room/hundred/img-LSJLBeiJin.png")
	public static Texture ttureHistoryBg;
	@FieldMeta(description = "data/room/hundred/betHundredBarBg.png")
	public static Texture ttureBetBg;
	@FieldMeta(description = "data/room/hundred/imgChooseBorderBg.png")
	public static Texture ttureChooseBg;
	@FieldMeta(description = "data/room/hundred/winBorder.png")
	public static Texture ttureWinBg;
	@FieldMeta(description = "data/room/hundred/imgOnlineGamerBg.png")
	public static Texture ttureOnlineBg;
}

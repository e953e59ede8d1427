/*
 * Hall scene assets: several texture atlases plus single background and panel textures, each
 * filled through AssetsUtils from its annotated path. They load and unload as one group whenever
 * this class is passed to those methods.
 */
package in.dalvino.sg.assets.loadtype;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import in.dalvino.sg.reflect.FieldMeta;

/**
 * 大厅 资源
 * 
 */
public class AssetsHall {
	/**
	 * Like the common setup atlas, this atlas path has no suffix; the TextureAtlas field type
	 * alone decides how it is loaded.
	 */
	@FieldMeta(description = "data/hall/pack")
	public static TextureAtlas atlas;
	@FieldMeta(description = "data/hall/awardAnime.atlas")
	public static TextureAtlas atlasAwardAnime;
	@FieldMeta(description = "data/hall/task.atlas")
	public static TextureAtlas atlasTask;
	@FieldMeta(description = "data/hall/shop.atlas")
	public static TextureAtlas atlasShop;
	@FieldMeta(description = "data/hall/bind.atlas")
	public static TextureAtlas atlasBind;
	@FieldMeta(description = "data/hall/award.atlas")
	public static TextureAtlas atlasAward;
	@FieldMeta(description = "data/hall/ranking.atlas")
	public static TextureAtlas atlasRanking;
	@FieldMeta(description = "data/hall/img-huojia.png")
	public static Texture ttureShopItemBg;
	@FieldMeta(description = "data/hall/img-shangxinxi.png")
	public static Texture ttureTopBg;
	@FieldMeta(description = "data/hall/img-gonggaolan.png")
	public static Texture ttureSysMsg;
	@FieldMeta(description = "data/hall/img-shangchengbeijing.jpg")
	public static Texture ttureShopBg;
	@FieldMeta(description = "data/hall/img-jianglitanchuangbeijing1.png")
	public static Texture ttureAwardBg;
	/**
	 * Shares its name with the dialog background in AssetsCommon but points at a separate file, so
	 * each holder loads and frees its own copy.
	 */
	@FieldMeta(description = "data/hall/img-tanchuangbeijing.png")
	public static Texture ttureDialogBg;
	@FieldMeta(description = "data/hall/bd1.png")
	public static Texture ttureRemindingBg;
	@FieldMeta(description = "data/hall/bd2.png")
	public static Texture ttureBindBg;
	@FieldMeta(description = "data/hall/img-datingbeijing.jpg")
	public static Texture ttureBg;//背景
}

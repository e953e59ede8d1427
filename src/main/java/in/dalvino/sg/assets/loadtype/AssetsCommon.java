/*
 * Assets shared by every scene, kept as public static fields that AssetsUtils loads, fills and
 * unloads by their annotated paths; they must stay public because the scan uses getFields, which
 * returns nothing else.
 */
package in.dalvino.sg.assets.loadtype;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import in.dalvino.sg.reflect.FieldMeta;

/**
 * 所有场景 公用资源
 * 
 * 编译怪问题  资源不能为 private
 *
 */
public class AssetsCommon {
	@FieldMeta(description = "data/common/common.atlas")
	public static TextureAtlas atlas;
	/**
	 * The path needs no .atlas suffix, since the loader is chosen from the field type rather than
	 * from the file name.
	 */
	@FieldMeta(description = "data/common/setup/pack")
	public static TextureAtlas atlasseting;
	@FieldMeta(description = "data/common/img-tanchuangbeijing.png")
	public static Texture ttureDialogBg;
	@FieldMeta(description = "data/common/imgShade_bg.png")
	public static Texture ttureShadeBg;
	@FieldMeta(description = "data/common/img-heidi.png")
	public static Texture ttureLoadingBottom;
	@FieldMeta(description = "data/common/img-jindutiao.png")
	public static Texture ttureProgress;
	@FieldMeta(description = "data/common/img-jiazaibeijing.jpg")
	public static Texture ttureCommonBg;
	
}

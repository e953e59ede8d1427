/*
 * Defines the common base for a player seat in the betting room. It keeps the texture atlas and
 * the `User`, loads a chip-amount font plus the win and lose result fonts, and builds one label
 * style from each of them. Subclasses create their widgets from these styles and from atlas
 * regions looked up through `findTextureAtlas`, then implement the display hooks. `dispose`
 * releases the three fonts.
 */
package in.dalvino.sg.view.room.nohundred.adapter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.bean.User;
import in.dalvino.sg.utils.TextUtils;

public abstract class SimpleBettorActor implements Disposable {

	public Label.LabelStyle labelStyleChip;//筹码标签style
	public Label.LabelStyle labelStyleWin; //赢标签style
	public Label.LabelStyle labelStyleFail;//负标签style
	private TextureAtlas atlas;
	public User beanUser;//用户对象
	private BitmapFont btmFontChip;

	private BitmapFont btmFontResultWin;//赢的结果
	private BitmapFont btmFontResultFail;//lose
	
	public SimpleBettorActor( TextureAtlas atlas, User beanUser) {
		this.atlas = atlas;
		this.beanUser = beanUser;
		
		// The chip font is requested with just digits and a comma, the characters of the
		// thousands-separated amounts that chip labels show.
		btmFontChip = TextUtils.getFreeTypeBitmapFont(20, "1234567890,");
		btmFontResultWin = new BitmapFont(Gdx.files.internal("data/font/game_win.fnt"), Gdx.files.internal("data/font/game_win.png"), false);
		btmFontResultFail = new BitmapFont(Gdx.files.internal("data/font/game_fail.fnt"), Gdx.files.internal("data/font/game_fail.png"), false);
		// Linear filtering on the glyph textures keeps the result numbers smooth when they are
		// drawn at a scale other than one.
		btmFontResultWin.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		btmFontResultFail.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		labelStyleChip = new Label.LabelStyle(btmFontChip, new Color(0.9098039f, 0.89411765f, 0.45490196f,1));
		labelStyleWin = new Label.LabelStyle(btmFontResultWin, btmFontResultWin.getColor());
		labelStyleFail = new Label.LabelStyle(btmFontResultFail, btmFontResultFail.getColor());
	}
	
	/**
	 * `TextureAtlas.findRegion` returns null when no region has that name, so a mistyped name
	 * yields an image with nothing to draw rather than an exception here.
	 */
	public TextureAtlas.AtlasRegion findTextureAtlas(String filename) {
		return atlas.findRegion(filename);
	}
	
	@Override
	public void dispose() {
		// Each font is nulled after disposal, so a second `dispose` call skips it instead of
		// disposing it twice.
		if(btmFontResultFail != null) {
			btmFontResultFail.dispose();
			btmFontResultFail = null;
		}
		if(btmFontResultWin != null) {
			btmFontResultWin.dispose();
			btmFontResultWin = null;
		}
		if(btmFontChip != null) {
			btmFontChip.dispose();
			btmFontChip = null;
		}
	}
	
	/**
	 * Subclass constructors call `initAssets` before `initWidget`, because the widgets are created
	 * with the label styles that `initAssets` builds.
	 */
	public abstract void initAssets();
	public abstract void initWidget();
	public abstract Group getView();
	public abstract void showResult(long chipResult);//飘动画
	public abstract void showChip(long chipNum);//筹码
	public abstract void showScore(long score);//积分
	public abstract void showLevel(long level);//等级
}

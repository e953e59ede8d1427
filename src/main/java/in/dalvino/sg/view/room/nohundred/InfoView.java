/*
 * Popup panel showing a user's avatar, nickname, score, level, sex and location over the user-info
 * background, drawn with shade and centred layout. Clicking anywhere on its view disposes it,
 * which removes the view and frees the font made for this panel.
 */
package in.dalvino.sg.view.room.nohundred;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.assets.loadtype.AssetsRoomPublic;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.utils.TextUtils;

public class InfoView extends BaseView {
	private  BitmapFont btmFont ;
	/** 用户昵称、等级、性别、积分、位置*/
	private Label labNickName,labLevel,labSex,labScore,labLocate;
	
	public InfoView(User beanUser,Drawable drawableAvatar) {
		// Gives BaseView a null first argument and the shared user-info background texture as its
		// region.
		super(null,new TextureRegion(AssetsRoomPublic.ttureUserInfoBg));
		
		// The text argument is the user's toString output plus fixed characters for the title and
		// sex words, following the same font helper used elsewhere with an explicit character
		// list.
		btmFont = TextUtils.getFreeTypeBitmapFont(30,beanUser.toString()+"*,男女玩家信息");
		final Label.LabelStyle labelStyle = new Label.LabelStyle(btmFont, Color.WHITE);
		
		Image imgAvatar = new Image(drawableAvatar);
		imgAvatar.setSize(200, 200);
		imgAvatar.setPosition(325, 260);
		this.addActorInContentLayer(imgAvatar);
		
		Label labTitle = new Label("玩家信息", labelStyle);
		labTitle.setAlignment(Align.center);
		labTitle.setSize(300, 50);
		// Centres the 300-wide title on x = 640.
		labTitle.setPosition(640 - labTitle.getWidth() / 2, 530);
		this.addActorInContentLayer(labTitle);
		
		Table table = new Table();
		// Every row cell is fixed at 300x50 with 15 units between rows.
		table.defaults().size(300, 50).space(15);
		labNickName = new Label(beanUser.getNickName(), labelStyle);labNickName.setAlignment(Align.left);
		labLevel = new Label(beanUser.getDouSpaceLevel(), labelStyle);labLevel.setAlignment(Align.left);
		// Calling equals on the literal treats null as not "man", so any other value, null
		// included, shows the second word.
		labSex = new Label("man".equals(beanUser.getSex())?"男":"女", labelStyle);labSex.setAlignment(Align.left);
		labScore = new Label(beanUser.getDouSpaceSocre(), labelStyle);labScore.setAlignment(Align.left);
		labLocate = new Label(beanUser.getLocate(), labelStyle);labLocate.setAlignment(Align.left);
		// 按行放置标签
		table.add(labNickName).row();
		table.add(labScore).row();
		table.add(labLevel).row();
		table.add(labSex).row();
		table.add(labLocate).row();
		table.setPosition(810, 320);
		this.addActorInContentLayer(table);
		
		
		// 添加动画方式
		this.addOpenAction(AnimOpenType.SwingOut);
		this.getView().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A click anywhere on the view closes the panel through dispose.
				dispose();
			}
		});
	}

	@Override
	public void dispose(){
		super.dispose();
		// The view is detached from its parent after BaseView's own dispose.
		this.getView().remove();
		// The null check lets dispose run again without freeing the font twice.
		if (btmFont != null) {
			btmFont.dispose();
			btmFont = null;
		}
	}
	
	@Override
	public boolean isDrawShade() {
		return true;
	}

	@Override
	public boolean isCenterLayout() {
		return true;
	}

	@Override
	public boolean isNeedDisposeTextureAtlas() {
		// The background comes from AssetsRoomPublic, and this view reports it as not its own to
		// dispose.
		return false;
	}

	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}

}

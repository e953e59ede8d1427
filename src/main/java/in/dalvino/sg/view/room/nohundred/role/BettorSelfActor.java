/*
 * Builds and drives the local player's own seat: a single group with the avatar, name, level,
 * score and location labels, a chip counter, and a hidden result popup. The constructor runs the
 * base setup, creates one font and style used for every info label, then lays out the widgets. The
 * `show*` methods write game updates to the `User` and the labels, and tapping the avatar opens an
 * info view in the room's top layer.
 */
package in.dalvino.sg.view.room.nohundred.role;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.enumerate.RoomPosition;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.room.nohundred.InfoView;
import in.dalvino.sg.view.room.nohundred.adapter.SimpleBettorActor;

public class BettorSelfActor extends SimpleBettorActor {

	/**
	 * Each tap builds a new info view from the avatar's current drawable and adds it to the room's
	 * top layer.
	 */
	private SoundEffectClickListener listener = new SoundEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			InfoView infoView = new InfoView(beanUser, imgHeader.getDrawable());
			roomView.addActorInTopLayer(infoView.getView());
		}
	};
	
	private BitmapFont btmFontValue;
	private Label.LabelStyle labelStyle; //用户昵称,积分,等级,信息
	private Image imgHeader;//头像
	private Label labNickName;
	private Label labScore;
	private Label labLevel;
	private Label labChip;
	private Label labResult;
	private Label labLocate;
	private Group rootGroup;
	private BaseView roomView;
	
	public BettorSelfActor( BaseView roomView, User beanUser) {
		super(roomView.ttureAtlas, beanUser);
		this.roomView = roomView;
		initAssets();
		initWidget();
	}

	@Override
	public void initAssets() {
		// A single font is requested with the user's string form, "Lvl", digits, colon, star and
		// comma, so the name, level, score and location labels can all share one style.
		btmFontValue = TextUtils.getFreeTypeBitmapFont(23, beanUser.toString() + "*,Lvl: 1234567890");
		labelStyle = new Label.LabelStyle(btmFontValue, Color.WHITE);
	}

	@Override
	public void initWidget() {
		Image imgBg = new Image(findTextureAtlas("img-touxiangkuang-me"));
		imgHeader = new Image(Constant.textureAvatar);//默认头像
		imgHeader.setPosition(5, 5);
		imgHeader.setSize(100, 100);
		imgHeader.addListener(listener);
		Image imgChip = new Image(findTextureAtlas("img-xiazhuchouma"));
		// The chip image sits inside the root group, so this position is relative to the seat and
		// is derived from the default room position's coordinates.
		imgChip.setPosition(640-imgChip.getWidth()/2-RoomPosition.Default.xyPos.x, RoomPosition.Default.xyPos.y+10);
		labNickName = new Label(beanUser.getNickName(), labelStyle);
		labNickName.setSize(180, 45);
		// The name is placed 15 units right of the avatar and flush with the top of the frame. For
		// a 100-wide avatar at x 5, the label starts at x 120.
		labNickName.setPosition(imgHeader.getRight()+15, imgBg.getHeight()-labNickName.getHeight());
		
		labScore = new Label(beanUser.getDouSpaceSocre(), labelStyle);
		// Centers the score vertically in a 35-unit band at the bottom. The absolute value keeps y
		// non-negative if the label is taller than 35.
		labScore.setPosition(imgHeader.getRight()+45, Math.abs(35-labScore.getHeight())/2);
		
		labLevel = new Label("Lv "+beanUser.getDouSpaceLevel(), labelStyle);
		labLevel.setHeight(30);
		// Level and location sit in the 30-unit row directly beneath the name. The location is
		// right-aligned 15 units inside the frame.
		labLevel.setPosition(labNickName.getX(), labNickName.getY()-labLevel.getHeight());
		
		labLocate = new Label(beanUser.getLocate(), labelStyle);
		labLocate.setHeight(30);
		labLocate.setPosition(imgBg.getWidth()-labLocate.getWidth()-15, labNickName.getY()-labLocate.getHeight());
		
		labChip = new Label("0", labelStyleChip);
		labChip.setWrap(false);
		labChip.setWidth(95);
		// Vertically centers the amount against the chip image, using the image's height plus 4,
		// and places it 40 units right of the image's left edge.
		labChip.setPosition(imgChip.getX()+40,imgChip.getY()+((imgChip.getHeight()+4)/2)-labChip.getPrefHeight()/2);
		labResult = new Label("", labelStyleWin);
		labResult.setAlignment(Align.center);
		// The popup anchor is two-thirds across and two-thirds up the avatar: (5 + 66.7, 5 + 66.7)
		// for the 100×100 avatar at (5, 5).
		labResult.setPosition(imgHeader.getX()+imgHeader.getWidth()/3*2, imgHeader.getY()+imgHeader.getHeight()/3*2);
		labResult.setVisible(false);
		
		rootGroup = new Group();
		rootGroup.addActor(imgBg);
		rootGroup.addActor(imgHeader);
		rootGroup.addActor(labNickName);
		rootGroup.addActor(labScore);
		rootGroup.addActor(imgChip);
		rootGroup.addActor(labChip);
		rootGroup.addActor(labLevel);
		rootGroup.addActor(labLocate);
		rootGroup.addActor(labResult);
	}

	@Override
	public Group getView() {
		return rootGroup;
	}

	@Override
	public void dispose() {
		super.dispose();
		if(btmFontValue != null) {
			btmFontValue.dispose();
			btmFontValue = null;
		}
	}
	
	@Override
	public void showResult(long chipResult) {
		float x = imgHeader.getX()+imgHeader.getWidth()/3*2;
		float y = imgHeader.getY()+imgHeader.getHeight()/3*2;
		// Clearing the running actions first means a new result restarts the popup. Otherwise an
		// earlier sequence could still move or hide the label mid-animation.
		labResult.clearActions();
		labResult.setVisible(true);
		// Positive amounts show the win style with a "+". Zero and negatives use the lose style,
		// and negatives keep their own minus sign.
		labResult.setStyle(chipResult > 0 ? labelStyleWin : labelStyleFail);
		labResult.setText((chipResult>0?"+":"")+chipResult);
		labResult.setPosition(x,y);
		// The zero-duration `move1` drops the label 100 units at once, `move2` slides it back over
		// 0.2 s, and after a 3 s hold it is hidden.
		MoveToAction move1 = Actions.moveTo(labResult.getX(), labResult.getY() - 100);
		MoveToAction move2 = Actions.moveTo(labResult.getX(), labResult.getY(), 0.2f);
		labResult.addAction(Actions.sequence(move1, move2, Actions.delay(3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				labResult.setVisible(false);
			}
		})));
	}
	
	@Override
	public void showChip(long chipNum) {
		labChip.setText(TextUtils.addDouHao(chipNum));
	}
	
	@Override
	public void showScore(long currentScore) {
		// Stored on the `User` before relabeling, so a later info view built from this user
		// reflects the update.
		beanUser.setScore(currentScore);
		labScore.setText(TextUtils.addDouHao(currentScore));
	}
	
	@Override
	public void showLevel(long currentLevel) {
		beanUser.setLevel(currentLevel);
		// Keeps the "Lv " prefix that `initWidget` gave the label, so updates look like the
		// initial text.
		labLevel.setText("Lv "+TextUtils.addDouHao(currentLevel));
	}
	
}

/*
 * Builds and drives the seat of another player at the table. The constructor runs the base setup,
 * makes this seat's fonts and styles, and lays out two stacked groups: the avatar frame with its
 * name, level, score and location labels above a chip counter. It then requests the player's
 * avatar image and swaps it in on the render thread when the bytes arrive. The `show*` methods
 * update the `User` and the labels as the game reports results. Tapping the avatar opens an info
 * view in the room's top layer.
 */
package in.dalvino.sg.view.room.nohundred.role;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.platform.PlatformTools;
import in.dalvino.sg.platform.imp.IPlatformUtils;
import in.dalvino.sg.utils.GraphicsUtils;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.room.nohundred.InfoView;
import in.dalvino.sg.view.room.nohundred.adapter.SimpleBettorActor;

public class BettorRivalActor extends SimpleBettorActor {

	/**
	 * Disposes any info view left from an earlier tap before building a new one, so at most one is
	 * held and released in `dispose`. The new view receives whatever drawable the avatar shows
	 * right now: the default one or the downloaded one.
	 */
	private SoundEffectClickListener listener = new SoundEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if(infoView != null) {
				infoView.dispose();
				infoView = null;
			}
			infoView = new InfoView(beanUser, imgHeader.getDrawable());
			roomView.addActorInTopLayer(infoView.getView());
		}
	};
	
	private BitmapFont btmFontNickName;
	private BitmapFont btmFontScore_Level;
	
	private Label.LabelStyle labelStyleNickName; //用户昵称
	private Label.LabelStyle labelStyleSocre;	//积分style
	private Label.LabelStyle labelStyleLevel;	//等级style
	
	private Image imgHeader;//头像
	private Label labNickName;
	private Label labScore;
	private Label labLevel;
	private Label labChip;
	private Label labResult;
	private Label labLocate;
	private BaseView roomView;
	private InfoView infoView;//用户信息
	private Texture ttureHeader;//头像
	/**组布局**/
	private VerticalGroup rootGroup;
	
	/**
	 * Order matters here. Styles must exist before `initWidget` uses them, and `imgHeader` must
	 * exist before the avatar callback replaces its drawable.
	 */
	public BettorRivalActor(BaseView view, User beanUser) {
		super(view.ttureAtlas, beanUser);
		roomView = view;
		initAssets();
		initWidget();
		getHeaderTexture();
	}
	
	@Override
	public void initAssets() {
		// The font is requested with the text the labels will draw: the user's string form plus
		// the "Lv", colon, star and comma characters. The second font adds digits and the location
		// text.
		btmFontNickName = TextUtils.getFreeTypeBitmapFont(20, beanUser.toString() + "Lv :*,");
		btmFontScore_Level = TextUtils.getFreeTypeBitmapFont(16, "1234567890,Lv lv: "+beanUser.getLocate());
		
		labelStyleNickName = new Label.LabelStyle(btmFontNickName, btmFontNickName.getColor());
		labelStyleSocre =  new Label.LabelStyle(btmFontScore_Level, Color.WHITE);
		labelStyleLevel =  new Label.LabelStyle(btmFontScore_Level, Color.WHITE);
	}

	@Override
	public void initWidget() {
		Image imgBg = new Image(findTextureAtlas("img-touxiangkuang"));
		Image imgLv = new Image(findTextureAtlas("img-dengjixinxi"));		
				imgLv.setPosition(1.5f, 30);
		Label labLvTag = new Label("Lv", labelStyleLevel);		
			  // Centers the tag inside a 23-unit slot at the left of the level badge. For example,
			  // a tag 15 wide gives x = 1.5 + (23 − 15) / 2 = 5.5.
			  labLvTag.setPosition(imgLv.getX()+(23-labLvTag.getWidth())/2, 
				  					   imgLv.getY()+(imgLv.getPrefHeight()/2-labLvTag.getPrefHeight()/2));
		Image imgScore = new Image();		
			  imgScore.setSize(30, 30);
			  // With `imgLv` at y 30, this gives y = 30 / 2 − 30 / 2 = 0, so the 30×30 score slot
			  // sits on the group's bottom edge.
			  imgScore.setPosition(imgLv.getX()-3,imgLv.getY()/2 -imgScore.getHeight()/2);
		Image imgChip = new Image(findTextureAtlas("img-xiazhuchouma"));
		
		imgHeader = new Image(Constant.textureDefaultAvatar);//默认头像
		imgHeader.setSize(130, 130);
		// The avatar is placed one unit above the badge's corner, at (1.5, 31).
		imgHeader.setPosition(imgLv.getX(), imgLv.getY()+1);
		imgHeader.addListener(listener);
		
		labNickName = new Label(beanUser.getCutNickName(), labelStyleNickName);
		labNickName.setSize(134, 35);
		labNickName.setAlignment(Align.center);
		labNickName.setY(156);
		
		labLevel = new Label(beanUser.getDouSpaceLevel(), labelStyleLevel);
		labLevel.setPosition(imgLv.getX()+25, imgLv.getY()+(imgLv.getPrefHeight()/2-labLevel.getPrefHeight()/2));
		
		labScore = new Label(beanUser.getDouSpaceSocre(), labelStyleSocre);
		labScore.setPosition(imgScore.getRight()+3, Math.abs(imgLv.getY()/2-labScore.getPrefHeight()/2));
		
		labLocate = new Label(beanUser.getLocate(), labelStyleSocre);
		// Right-aligns the location text three units inside the frame's right edge, vertically
		// centered on the level badge.
		labLocate.setPosition(imgBg.getWidth()-labLocate.getWidth()-3,
				imgLv.getY()+(imgLv.getPrefHeight()/2-labLocate.getPrefHeight()/2));
		
		labChip = new Label("0", labelStyleChip);
		// With wrapping off, long amounts stay on one line within the 95-unit width rather than
		// breaking.
		labChip.setWrap(false);
		labChip.setWidth(95);
		labChip.setPosition(40,imgChip.getHeight()/2-labChip.getPrefHeight()/2);
				
		labResult = new Label("", labelStyleFail);
		labResult.setAlignment(Align.center);
		// The result label starts hidden two-thirds of the way up the avatar: 31 + 130 / 3 × 2 ≈
		// 117.7.
		labResult.setPosition(imgBg.getWidth()/2-labResult.getPrefWidth()/2, imgHeader.getY() + imgHeader.getHeight()/3*2);
		labResult.setVisible(false);
				
		Group grpTemp1 = new Group();
			  grpTemp1.setSize(imgBg.getWidth(), imgBg.getHeight());
			  grpTemp1.addActor(imgBg);
			  grpTemp1.addActor(imgHeader);
			  grpTemp1.addActor(imgLv);
			  grpTemp1.addActor(labLvTag);
			  grpTemp1.addActor(labResult);
			  grpTemp1.addActor(labNickName);
			  grpTemp1.addActor(labLevel);
			  grpTemp1.addActor(imgScore);
			  grpTemp1.addActor(labScore);
			  grpTemp1.addActor(labLocate);
		Group grpTemp2 = new Group();
			  grpTemp2.setSize(imgChip.getWidth(), imgChip.getHeight());
			  grpTemp2.addActor(imgChip);
			  grpTemp2.addActor(labChip);
		// The `VerticalGroup` stacks its children top to bottom, putting the frame above the chip
		// counter. Fixing its size to the preferred size gives the parent real bounds for
		// placement.
		rootGroup = new VerticalGroup();
		rootGroup.addActor(grpTemp1);
		rootGroup.addActor(grpTemp2);
		rootGroup.setSize(rootGroup.getPrefWidth(), rootGroup.getPrefHeight());
	}

	@Override
	public VerticalGroup getView() {
		return rootGroup;
	}
	
	private void getHeaderTexture() {
		// Avatar values of ten characters or fewer are not requested, so the default avatar stays.
		// A value without an http or https scheme is treated as a file name and prefixed with the
		// avatar base address.
		if(beanUser.getAvatar().length() > 10) {
			String header = beanUser.getAvatar();
			if(!header.contains("http://") && !header.contains("https://")) {
				header = "http://cdn.example/newavatar/"+header;
			}
			PlatformTools.getLocalImage(header, new IPlatformUtils.IByteDataCallBack() {
				@Override
				public void readyBtype(final byte[] bytes, int bytelength) {
					// The callback may run off the render thread. Texture creation needs the GL
					// context, so it is posted to the render thread. If the bytes are null, the
					// default avatar remains.
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							if(bytes != null) {
								Texture texture = GraphicsUtils.transformTexture(bytes);
								texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
								imgHeader.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
		    					ttureHeader = texture;
							}
						}
					});
				}
			});
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if(btmFontNickName != null) {
			btmFontNickName.dispose();
			btmFontNickName = null;
		}
		if(btmFontScore_Level != null) {
			btmFontScore_Level.dispose();
			btmFontScore_Level = null;
		}
		// The shared default avatar is skipped, so only a texture this seat downloaded is
		// released.
		if(ttureHeader != null && ttureHeader != Constant.textureDefaultAvatar) {
			ttureHeader.dispose();
			ttureHeader = null;
		}
		if(infoView != null) {
			infoView.dispose();
			infoView = null;
		}
	}
	
	@Override
	public void showResult(long chipResult) {
		// The popup uses a fixed x of 67 and the same y as its initial layout.
		int x = 67;
		float y = imgHeader.getY() + imgHeader.getHeight()/3*2;
		labResult.toFront();
		labResult.setVisible(true);
		// Only positive amounts get the win style and a "+" sign. Negatives already print their
		// own minus sign, and zero shows as "0" in the lose style. For example, 1500 gives "+1500"
		// and −200 gives "−200".
		labResult.setStyle(chipResult > 0 ? labelStyleWin : labelStyleFail);
		labResult.setText((chipResult>0?"+":"")+chipResult);
		labResult.setPosition(x,y);
		// `move1` has no duration, so the label jumps 100 units down at once. `move2` then slides
		// it back over 0.2 s. After a 3 s hold, the run action hides the label.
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
		// The new value is stored on the `User` first, so anything that later reads this player,
		// such as a newly opened info view, sees it.
		beanUser.setScore(currentScore);
		labScore.setText(TextUtils.addDouHao(currentScore));
	}
	
	@Override
	public void showLevel(long currentLevel) {
		beanUser.setLevel(currentLevel);
		// No "Lv" prefix is added here, because the separate tag label already shows it.
		labLevel.setText(TextUtils.addDouHao(currentLevel));
	}

}

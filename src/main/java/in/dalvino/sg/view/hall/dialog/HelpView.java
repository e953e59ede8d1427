/*
 * Builds a tabbed help dialog that switches between a scrolling game description and an about page
 * holding version text plus feedback and update-check buttons. The constructor runs its init steps
 * in a fixed order, queues a swing-out open animation and attaches the finished view to the
 * caller's dialog layer. One shared click listener drives the dialog: it closes the dialog, swaps
 * the two tabs by toggling visibility, or hands feedback and update requests to the platform
 * layer. The two fonts are created per dialog and released in dispose.
 */
package in.dalvino.sg.view.hall.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.utils.TextUtils;

public class HelpView extends BaseView {

	/**
	 * Font for the four tab labels, built in initAssets and released in dispose.
	 */
	private BitmapFont btnmFont;
	/**
	 * Font for both scrolling texts and the two about-page action buttons.
	 */
	private BitmapFont aboutFont;
	/**
	 * Tab backgrounds placed at the same positions as btnHelp and btnAbout; they get no listener,
	 * so only the top buttons react to touches.
	 */
	private ImageTextButton imgBtnBg,imgBtnBg2;
	/**
	 * Exactly one of btnHelp and btnAbout is visible at a time; the hidden one lets the matching
	 * background button beneath show as the current tab.
	 */
	private ImageTextButton btnHelp, btnAbout;

	private ImageButton btnClose;

	/**
	 * scrollPane carries the help text and starts visible; scrollPaneAbout carries strVersion and
	 * starts hidden.
	 */
	private ScrollPane scrollPane,scrollPaneAbout;

	private ImageTextButton btnLXWM, btnJCGX;

	private static final String strPlayAbout ="\t《火拼三公》是一款风靡港澳地区的扑克牌游戏，三公登陆大陆手游市场，是最简单最刺激的纸牌类游戏，广泛流行于香港、澳门、台湾、福建、浙江和广东等沿海城市，游戏中采用52张牌，可同时供多人游戏，由于其规则简单、游戏人数灵活、过程刺激、运气成份大深得广大玩家喜爱， 受到广大扑克爱好者的亲\u7750。只需要您将设备与互联网相连接, 您即可与真人随时随地进行游戏,无论您是没有经验的新手,还是资深的玩家,您都可以找到适合您的牌桌来尽情的游戏。喜欢棋牌类游戏的玩家千万不能错过哦!";

	private static final String strVersion ="版本信息：\n"
			+"1.0.x［2014.5.20］-->2.1.x［2015.8.25］改进\n"
			+"1.启动界面优化\n"
			+"2.优化更新所有的界面［不一样的风格，不一样的你］\n"
			+"3.增加百人场\n"
			+"4.优化玩法\n"
			+"5.降低游戏包的大小，方便玩家\n"
			+"6.优化打牌模式\n"
			+"7.应玩家需求：修改了部分算法\n"
			+"公司官网：http://www.company.example\n"
			+"游戏官网：http://www.game.example\n"
			+"客户电话：0000-00000000";

	private Group grpAbout;

	/**
	 * Every button in the dialog shares this listener, and each callback picks its branch by
	 * comparing the listener actor to these fields.
	 */
	private SoundEffectClickListener clickListener = new SoundEffectClickListener() {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
								 int pointer, int button) {
			super.touchDown(event, x, y, pointer, button);
			Actor actor = event.getListenerActor();
			// Only the two action buttons pulse, growing to 110 percent in 0.05 seconds; touchUp
			// shrinks them back.
			if (actor == btnLXWM || actor == btnJCGX) {
				actor.addAction(Actions.scaleTo(1.1f, 1.1f, 0.05f));
			}
			// Returning true keeps this listener receiving the matching touchUp and clicked for
			// the press.
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
							int button) {
			super.touchUp(event, x, y, pointer, button);
			Actor actor = event.getListenerActor();
			if (actor == btnLXWM || actor == btnJCGX) {
				actor.addAction(Actions.scaleTo(1f, 1f, 0.05f));
			}
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor clickActor = event.getListenerActor();
			if (clickActor == btnClose) {//关闭
				// Removes the whole dialog from its parent, after which clear strips btnClose of
				// its actions and listeners.
				getView().remove();
				btnClose.clear();
			}
			else if (clickActor == btnAbout) {//关于我们
				scrollPaneAbout.setVisible(true);
				scrollPane.setVisible(false);
				// grpAbout holds only the two action buttons, so scrollPaneAbout must be toggled along
				// with it.
				grpAbout.setVisible(true);
				btnHelp.setVisible(true);
				btnAbout.setVisible(false);
			} else if (clickActor == btnHelp) {//游戏帮助

				scrollPaneAbout.setVisible(false);
				scrollPane.setVisible(true);
				grpAbout.setVisible(false);
				btnHelp.setVisible(false);
				btnAbout.setVisible(true);
			} else if (clickActor == btnLXWM) {//意见反馈
				Constant.platformCommon.umengFeedBack();
			} else if (clickActor == btnJCGX) {//检查更新
				Constant.platformCommon.umengForceUpdate();
			}

		}
	};

	/**
	 * initAssets must run first because every later init step reads the fonts, and the view is
	 * attached to preView only after the open animation is queued.
	 */
	public HelpView(BaseView preView) {
		super(AssetsHall.atlasTask, new TextureRegion(
				AssetsHall.ttureDialogBg));
		initAssets();
		initTop();
		initHelp();
		initAbout();
		addOpenAction(AnimOpenType.SwingOut);
		preView.addActorInDialogLayer(getView());
	}

	private void initAssets() {
		// The second argument joins the two tab titles, the only texts drawn with this font.
		btnmFont = TextUtils.getFreeTypeBitmapFont(24,
				"游戏帮助关于我们");
		btnmFont.setColor(Color.WHITE);

		// Joins every string drawn with aboutFont: both button captions, the version text and the
		// game description.
		aboutFont = TextUtils.getFreeTypeBitmapFont(25,
				"意见反馈检查更新"+strVersion+strPlayAbout);
	}

	private void initTop() {
		Drawable imgBg = createDrawable("img-bangzhu-table1");
		imgBtnBg = WidgetFactory.createImageTextButton(imgBg, null,
				null, btnmFont, "游戏帮助");
		imgBtnBg2= WidgetFactory.createImageTextButton(imgBg, null,
				null, btnmFont, "关于我们");
		// The tabs sit 10 pixels either side of the centre; with a view width of 1280 and a tab
		// width of 200, the left one lands at x 430 and the right at x 650.
		imgBtnBg.setPosition(getView().getWidth()/2 - imgBtnBg.getWidth()-10, 595);
		imgBtnBg2.setPosition(getView().getWidth()/2+10,595);
		addActorInContentLayer(imgBtnBg);
		addActorInContentLayer(imgBtnBg2);

		imgBg = createDrawable("img-bangzhu-table2");
		btnHelp = WidgetFactory.createImageTextButton(imgBg, null,
				null, btnmFont, "游戏帮助");
		btnHelp.setPosition(getView().getWidth() / 2-imgBtnBg.getWidth()-10, 595);
		btnHelp.addListener(clickListener);
		btnAbout = WidgetFactory.createImageTextButton(imgBg, null,
				null, btnmFont, "关于我们");
		btnAbout.setPosition(getView().getWidth() / 2+10, 595);
		// The help tab starts selected, so its top button is hidden and imgBtnBg shows in its
		// place.
		btnHelp.setVisible(false);
		btnAbout.addListener(clickListener);
		addActorInContentLayer(btnHelp);
		addActorInContentLayer(btnAbout);

		btnClose = createImageButton("btn-close1", "btn-close2");
		// The close button uses fixed coordinates, unlike the tabs, which are placed from the view
		// width.
		btnClose.setPosition(1100, 580);
		btnClose.addListener(clickListener);
		addActorInContentLayer(btnClose);

	}

	private void initHelp() {
		Label.LabelStyle style = new Label.LabelStyle(aboutFont,
				Color.WHITE);
		Label labAbout = new Label(strPlayAbout, style);
		labAbout.setWrap(true);
		// Wrapping needs a width, and 1080 matches the pane, so long text grows downward and
		// scrolls inside the 200-pixel-high pane.
		labAbout.setWidth(1080f);
		scrollPane = new ScrollPane(labAbout);
		scrollPane.setSize(1080f, 200f);
		scrollPane.setPosition(100f, 350);
		// Starts the pane scrolled to its top edge.
		scrollPane.setScrollY(0f);
		addActorInContentLayer(scrollPane);
	}

	private void initAbout() {
		grpAbout = new Group();
		grpAbout.setVisible(false);
		Label.LabelStyle style = new Label.LabelStyle(aboutFont,
				Color.WHITE);
		Label labAbout = new Label(strVersion, style);
		labAbout.setPosition(125, 425);
		scrollPaneAbout = new ScrollPane(labAbout);
		// A libGDX Label sizes itself to its text when constructed, so the pane matches the full
		// version text.
		scrollPaneAbout.setSize(labAbout.getWidth(),labAbout.getHeight());
		scrollPaneAbout.setPosition(100f, 180f);
		Drawable imgBg = createDrawable("btn-lingqujiangli");
		btnLXWM = WidgetFactory.createImageTextButton(imgBg, null,
				null, aboutFont, "意见反馈");
		btnJCGX = WidgetFactory.createImageTextButton(imgBg, null,
				null, aboutFont, "检查更新");
		btnLXWM.addListener(clickListener);
		btnJCGX.addListener(clickListener);
		btnLXWM.setPosition(700, 100);
		btnJCGX.setPosition(950, 100);
		grpAbout.addActor(btnJCGX);
		grpAbout.addActor(btnLXWM);
		// Both about-page pieces start hidden to match the initially selected help tab.
		scrollPaneAbout.setVisible(false);
		addActorInContentLayer(scrollPaneAbout);
		addActorInContentLayer(grpAbout);
	}

	@Override
	public boolean isDrawShade() {
		return true;
	}

	@Override
	public boolean isNeedDisposeTextureAtlas() {
		// The atlas and dialog background come from static AssetsHall fields, so this view leaves
		// them undisposed.
		return false;
	}

	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}

	@Override
	public void dispose() {
		// The fonts are created by this dialog alone, so they are disposed here after the base
		// cleanup.
		super.dispose();
		btnmFont.dispose();
		aboutFont.dispose();
	}

}

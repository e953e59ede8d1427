/*
 * Builds a modal award dialog with a login tab and an online tab, which share one row of four
 * reward cards, their highlight overlays and a single claim button. The constructor's order
 * matters: fonts come first, then the ticking group and the countdown label, then the tab buttons
 * and the online widgets, and only then the daily labels, because those are placed from the card
 * positions. A childless group counts draw time and calls showAwardTime once per second, which
 * either enables claiming or rewrites the countdown from Constant.onlineTime. Login claims go
 * through HttpMgr and are applied on the render thread. Online claims are emitted over
 * SocketIOMgr, and the reply returns through execute. Progress lives in static Constant fields
 * (loginAwardDay, onlineCount, onlineTime, isCanGet), and getAward redraws the shared cards from
 * whichever count the active tab passes.
 */
package in.dalvino.sg.view.hall.dialog;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.logic.TaskSysLogic;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.HttpMgr;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.net.imp.IHttpCallBackListener;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.hall.widget.WidgetAwarding;

/**
 * Dialog with two tabs over one row of four reward cards: login rewards per day and online rewards
 * per time step.
 */
public class AwardView extends BaseView implements IActionExecutor{

	private BitmapFont btmBitmapFont;
	private BitmapFont btnmFont;
	private BitmapFont cardFont;
	private Label label;//在线提示字
	private Group onlineGroup;
	private Group daylyGroup;
	private Group group;
	private Image imgBarBG,imgBar,imgBarGG,imgShijiangqiu1,imgShijiangqiu2,imgShijiangqiu3,imgShijiangqiu4,
	imgGShijiangqiu1,imgGShijiangqiu2,imgGShijiangqiu3,imgGShijiangqiu4;
	private Image imgCard1,imgCard2,imgCard3,imgCard4,imgGCard1,imgGCard2,imgGCard3,imgGCard4,
	imgJinbi1,imgJinbi2,imgJinbi3,imgJinbi4;
	private ImageButton btnClose;
	private ImageTextButton imgBtnBg,imgBtnBg2,btnLoginAward,btnOnlineAward,btnLingqu;
	/**
	 * True while the online tab is shown; it decides which request a claim click sends and whether
	 * a newly available online award enables the button.
	 */
	private boolean isOnlineTab = false;
	private boolean isCanKaiAward = false;
	/**
	 * Whether the login award can still be claimed; getLoginAwardTime sets it from
	 * Constant.isCanGet and a successful claim clears it.
	 */
	private boolean isGetLogin = true;
	/**
	 * Whether an online award is ready to claim; showAwardTime sets it when the countdown runs
	 * out, and the online claim click clears it.
	 */
	private boolean isGetOnline = false;
	/**
	 * Seconds of draw time accumulated since the last countdown refresh.
	 */
	private float stateTime;
	
	public AwardView(BaseView parentView) {
		// The atlas must be passed to super before any createDrawable or createImage call below
		// uses it.
		super(AssetsHall.atlasAward, new TextureRegion(AssetsHall.ttureAwardBg));
		initAssets();
		init();
		initTop();
		initOnline();
		// initDayly reads imgCard1 to imgCard4, so it must run after initOnline has created and
		// positioned them.
		initDayly();
		// Needs btnLingqu from initOnline, and it sets the cards for the login tab, which is the
		// tab shown first.
		getLoginAwardTime();
		// Replies to the online claim command arrive through execute until dispose unregisters.
		SocketIOMgr.register(Cmd.GETONLINEAWARD, this);
		addOpenAction(AnimOpenType.SwingOut);
		parentView.addActorInDialogLayer(getView());
	}

	private void init() {
		Label.LabelStyle labelStyle = new Label.LabelStyle(btmBitmapFont,Color.YELLOW);
		label = new Label("您还需要在线0:00可领取下一个奖励",labelStyle);
		label.setPosition(300, 475);
		// This group has no children and serves only as a per-frame tick: draw runs every frame
		// while the dialog is on stage, so removing the view also stops the countdown.
		group = new Group(){
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				stateTime += Gdx.graphics.getDeltaTime();
				// Resetting to zero rather than subtracting one drops the extra fraction, so each
				// refresh happens at least one full second after the last.
				if(stateTime >= 1){
					stateTime = 0.0f;
					showAwardTime();
				}
			}
		};
		addActorInContentLayer(group);
	}
	
	private void initAssets() {
		btnmFont = TextUtils.getFreeTypeBitmapFont(24, "登陆在线领取奖励");
		btnmFont.setColor(Color.WHITE);
		btmBitmapFont = TextUtils.getFreeTypeBitmapFont(20, "您还需要在线可领取下一个奖励。1234567890:");
		cardFont = TextUtils.getFreeTypeBitmapFont(24, "分钟奖励第天1234567890金币");
	}

	/**
	 * Claiming is possible only when the remaining time has reached zero and no more than four
	 * online awards have been counted. In every other case the label shows the time minus one
	 * second; for example, onlineTime 125 becomes 124, which gives minute 2 and second 4 and shows
	 * "02:04".
	 */
	private void showAwardTime() {
		if(Constant.onlineTime <=0 && Constant.onlineCount <= 4){
			if(!isCanKaiAward){
				isCanKaiAward = true;
				changeGetScore();
			}
		}else{
			// Clamps a negative remaining time to zero before it is formatted.
			if(Constant.onlineTime < 0){
				Constant.onlineTime =0;
			}
			int minute = (Constant.onlineTime -1) / 60;
			int second = (Constant.onlineTime -1) % 60;
			changeTime(minute,second);
		}
	}

	/**
	 * Marks the online award as claimable, but lights the button only if the online tab is open;
	 * otherwise onlineAward applies the flag when the user switches tabs.
	 */
	private void changeGetScore() {
		isCanKaiAward = false;
		isGetOnline = true;
		if(isOnlineTab){
			btnLingqu.setTouchable(Touchable.enabled);
			btnLingqu.setColor(Color.WHITE);
		}
	}

	/**
	 * Pads minutes and seconds to two digits each, so 7 minutes and 5 seconds shows "07:05".
	 * Minutes above 99 print all their digits, for example 125 gives "125".
	 */
	private void changeTime(int minute, int second) {
		String min1 = String.valueOf(minute/10);
		String min2 = String.valueOf(minute%10);
		String maohao = ":";
		String second1 = String.valueOf(second/10);
		String second2 = String.valueOf(second%10);
		String text = min1 + min2 + maohao + second1 + second2;
		label.setText("您还需要在线"+text+"可领取下一个奖励");
	}

	/**
	 * Each tab has two buttons at the same spot: a "table1" background that is always there, and a
	 * clickable "table2" button on top. Hiding the top button of the active tab uncovers its
	 * background, which marks that tab as selected.
	 */
	private void initTop() {
		Drawable now = createDrawable("table1");
		imgBtnBg = WidgetFactory.createImageTextButton(now, null, null,btnmFont, "登陆奖励");
		imgBtnBg2 = WidgetFactory.createImageTextButton(now, null, null,btnmFont, "在线奖励");
		imgBtnBg.setPosition(getView().getWidth()/2 - imgBtnBg.getWidth() -10, 525);
		imgBtnBg2.setPosition(getView().getWidth()/2 + 10, 525);
		addActorInContentLayer(imgBtnBg);
		addActorInContentLayer(imgBtnBg2);
		Drawable up = createDrawable("table2");
		btnLoginAward = WidgetFactory.createImageTextButton(up, null, null, btnmFont, "登陆奖励");
		btnLoginAward.setPosition(getView().getWidth()/2 - imgBtnBg.getWidth() -10, 525);
		btnLoginAward.addListener(clickListener);
		btnOnlineAward = WidgetFactory.createImageTextButton(up, null, null, btnmFont, "在线奖励");
		btnOnlineAward.setPosition(getView().getWidth()/2 + 10, 525);
		// The login tab is active at start, so only its top button is hidden.
		btnLoginAward.setVisible(false);
		btnOnlineAward.addListener(clickListener);
		addActorInContentLayer(btnLoginAward);
		addActorInContentLayer(btnOnlineAward);
		btnClose = createImageButton("btn-close1", "btn-close2");
		btnClose.setPosition(980, 512);
		btnClose.addListener(clickListener);
		addActorInContentLayer(btnClose);
	}

	/**
	 * The online-only parts (countdown label, progress bar, four time markers and the card
	 * captions) go into onlineGroup, which starts hidden. The card images, their highlight
	 * overlays, the coin images and the claim button go straight into the content layer, so both
	 * tabs show them.
	 */
	private void initOnline() {
		onlineGroup = new Group();
		onlineGroup.setVisible(false);
		onlineGroup.addActor(label);
		imgBar = createImage("zaixianjianglijindutiao");
		imgBarBG =  createImage("zaixianjianglijindubeijing");
		imgBarGG = createImage("zaixianjianglijindugaoguang");
		// The background, the fill and the gloss all share the background's left edge, so setting
		// the fill's width in getAward draws it from left to right.
		imgBarBG.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()/2, 445);
		imgBar.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()/2, 445);
		imgBarGG.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()/2, 445);
		onlineGroup.addActor(imgBarBG);
		onlineGroup.addActor(imgBar);
		onlineGroup.addActor(imgBarGG);
		
		Drawable shijiangqiu = createDrawable("shijianqiu1");
		Drawable shijiangqiu2 = createDrawable("shijianqiu2");
		imgShijiangqiu1 = new Image(shijiangqiu);
		imgShijiangqiu2 = new Image(shijiangqiu);
		imgShijiangqiu3 = new Image(shijiangqiu);
		imgShijiangqiu4 = new Image(shijiangqiu);
		imgGShijiangqiu1 = new Image(shijiangqiu2);
		imgGShijiangqiu2 = new Image(shijiangqiu2);
		imgGShijiangqiu3 = new Image(shijiangqiu2);
		imgGShijiangqiu4 = new Image(shijiangqiu2);
		// The markers sit at 0, one third, two thirds and the full width of the bar, measured from
		// its left edge (half width minus a sixth is a third). These are the points the fill
		// reaches in getAward for counts 1 to 4. The first marker is aligned by its left edge
		// rather than centred.
		imgShijiangqiu1.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()/2, 439);
		imgShijiangqiu2.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()*1f/6 - imgShijiangqiu4.getWidth()/2, 439);
		imgShijiangqiu3.setPosition(getView().getWidth()/2 + imgBarBG.getWidth()*1f/6 - imgShijiangqiu4.getWidth()/2, 439);
		imgShijiangqiu4.setPosition(getView().getWidth()/2 + imgBarBG.getWidth()/2 - imgShijiangqiu4.getWidth()/2, 439);
		imgGShijiangqiu1.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()/2, 439);
		imgGShijiangqiu2.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()*1f/6 - imgShijiangqiu4.getWidth()/2, 439);
		imgGShijiangqiu3.setPosition(getView().getWidth()/2 + imgBarBG.getWidth()*1f/6 - imgShijiangqiu4.getWidth()/2, 439);
		imgGShijiangqiu4.setPosition(getView().getWidth()/2 + imgBarBG.getWidth()/2 - imgShijiangqiu4.getWidth()/2, 439);
		onlineGroup.addActor(imgShijiangqiu1);
		onlineGroup.addActor(imgShijiangqiu2);
		onlineGroup.addActor(imgShijiangqiu3);
		onlineGroup.addActor(imgShijiangqiu4);
		// The highlighted markers are added after the plain ones, so they are drawn on top of them
		// at the same spots.
		onlineGroup.addActor(imgGShijiangqiu1);
		onlineGroup.addActor(imgGShijiangqiu2);
		onlineGroup.addActor(imgGShijiangqiu3);
		onlineGroup.addActor(imgGShijiangqiu4);
		
		Drawable card = createDrawable("zaixianjiangli1");
		imgCard1 = new Image(card);
		imgCard2 = new Image(card);
		imgCard3 = new Image(card);
		imgCard4 = new Image(card);
		// Cards 1 and 4 line up with the bar's left and right ends, and cards 2 and 3 each sit 32
		// pixels from the centre.
		imgCard1.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()/2, 230);
		imgCard2.setPosition(getView().getWidth()/2 - 32 - imgCard1.getWidth(), 230);
		imgCard3.setPosition(getView().getWidth()/2 + 32, 230);
		imgCard4.setPosition(getView().getWidth()/2 + imgBarBG.getWidth()/2 - imgCard1.getWidth(), 230);
		addActorInContentLayer(imgCard1);
		addActorInContentLayer(imgCard2);
		addActorInContentLayer(imgCard3);
		addActorInContentLayer(imgCard4);
		
		Drawable Gcard = createDrawable("zaixianjiangli2");
		imgGCard1 = new Image(Gcard);
		imgGCard2 = new Image(Gcard);
		imgGCard3 = new Image(Gcard);
		imgGCard4 = new Image(Gcard);
		// The highlighted cards take the same positions as the plain ones and are added later, so
		// showing one covers its plain card.
		imgGCard1.setPosition(getView().getWidth()/2 - imgBarBG.getWidth()/2, 230);
		imgGCard2.setPosition(getView().getWidth()/2 - 32 - imgCard1.getWidth(), 230);
		imgGCard3.setPosition(getView().getWidth()/2 + 32, 230);
		imgGCard4.setPosition(getView().getWidth()/2 + imgBarBG.getWidth()/2 - imgCard1.getWidth(), 230);
		addActorInContentLayer(imgGCard1);
		addActorInContentLayer(imgGCard2);
		addActorInContentLayer(imgGCard3);
		addActorInContentLayer(imgGCard4);
		
		imgJinbi1 = createImage("jinbijiangli1");
		imgJinbi2 = createImage("jinbijiangli2");
		imgJinbi3 = createImage("jinbijiangli3");
		imgJinbi4 = createImage("jinbijiangli4");
		imgJinbi1.setPosition(imgCard1.getX()+10, imgCard1.getY()+50);
		imgJinbi2.setPosition(imgCard2.getX()+15, imgCard2.getY()+40);
		imgJinbi3.setPosition(imgCard3.getX()+13, imgCard3.getY()+40);
		imgJinbi4.setPosition(imgCard4.getX()+13, imgCard4.getY()+40);
		addActorInContentLayer(imgJinbi1);
		addActorInContentLayer(imgJinbi2);
		addActorInContentLayer(imgJinbi3);
		addActorInContentLayer(imgJinbi4);
		
		Label.LabelStyle awardStyle = new Label.LabelStyle(cardFont, new Color(1, 1, 100f / 255, 0.9f));
		Label awardMsg1 = new Label("1分钟奖励", awardStyle);
		Label awardMsg2 = new Label("5分钟奖励", awardStyle);
		Label awardMsg3 = new Label("15分钟奖励", awardStyle);
		Label awardMsg4 = new Label("45分钟奖励", awardStyle);
		Label awardMsg5 = new Label("200金币", awardStyle);
		Label awardMsg6 = new Label("1000金币", awardStyle);
		Label awardMsg7 = new Label("5000金币", awardStyle);
		Label awardMsg8 = new Label("10000金币", awardStyle);
		// Each caption is centred on its card, with the title at y 382 and the coin amount at y
		// 240.
		awardMsg1.setPosition(imgCard1.getX()+imgCard1.getWidth()/2 - awardMsg1.getWidth()/2, 382);
		awardMsg5.setPosition(imgCard1.getX()+imgCard1.getWidth()/2 - awardMsg5.getWidth()/2, 240);
		awardMsg2.setPosition(imgCard2.getX()+imgCard2.getWidth()/2 - awardMsg2.getWidth()/2, 382);
		awardMsg6.setPosition(imgCard2.getX()+imgCard2.getWidth()/2 - awardMsg6.getWidth()/2, 240);
		awardMsg3.setPosition(imgCard3.getX()+imgCard3.getWidth()/2 - awardMsg3.getWidth()/2, 382);
		awardMsg7.setPosition(imgCard3.getX()+imgCard3.getWidth()/2 - awardMsg7.getWidth()/2, 240);
		awardMsg4.setPosition(imgCard4.getX()+imgCard4.getWidth()/2 - awardMsg4.getWidth()/2, 382);
		awardMsg8.setPosition(imgCard4.getX()+imgCard4.getWidth()/2 - awardMsg8.getWidth()/2, 240);
		onlineGroup.addActor(awardMsg1);
		onlineGroup.addActor(awardMsg2);
		onlineGroup.addActor(awardMsg3);
		onlineGroup.addActor(awardMsg4);
		onlineGroup.addActor(awardMsg5);
		onlineGroup.addActor(awardMsg6);
		onlineGroup.addActor(awardMsg7);
		onlineGroup.addActor(awardMsg8);
		
		Drawable up = createDrawable("btn-lingqujiangli");
		btnLingqu = WidgetFactory.createImageTextButton(up, null, null, btnmFont, "领取奖励");
		btnLingqu.setPosition(getView().getWidth()/2 - btnLingqu.getWidth()/2, 108);
		btnLingqu.addListener(clickListener);
		// The button starts disabled and grayed; getLoginAwardTime enables it right afterwards if
		// the login award is available.
		btnLingqu.setTouchable(Touchable.disabled);
		btnLingqu.setColor(Color.GRAY);
		addActorInContentLayer(btnLingqu);
		addActorInContentLayer(onlineGroup);
	}

	/**
	 * Created visible, so the login tab's captions are showing when the dialog opens. They use the
	 * same positions as the online captions, which onlineGroup hides while this group is shown.
	 */
	private void initDayly() {
		daylyGroup = new Group();
		Image imgHuangguan = createImage("img_huangguan");
		imgHuangguan.setPosition(getView().getWidth()/2 - imgHuangguan.getWidth()/2, 465);
		daylyGroup.addActor(imgHuangguan);
		Label.LabelStyle awardStyle = new Label.LabelStyle(cardFont, new Color(1, 1, 100f / 255, 0.9f));
		Label awardMsg1 = new Label("第1天", awardStyle);
		Label awardMsg2 = new Label("第2天", awardStyle);
		Label awardMsg3 = new Label("第3天", awardStyle);
		Label awardMsg4 = new Label("第4天", awardStyle);
		Label awardMsg5 = new Label("600金币", awardStyle);
		Label awardMsg6 = new Label("800金币", awardStyle);
		Label awardMsg7 = new Label("1200金币", awardStyle);
		Label awardMsg8 = new Label("1400金币", awardStyle);
		awardMsg1.setPosition(imgCard1.getX()+imgCard1.getWidth()/2 - awardMsg1.getWidth()/2, 382);
		awardMsg2.setPosition(imgCard2.getX()+imgCard2.getWidth()/2 - awardMsg2.getWidth()/2, 382);
		awardMsg3.setPosition(imgCard3.getX()+imgCard3.getWidth()/2 - awardMsg3.getWidth()/2, 382);
		awardMsg4.setPosition(imgCard4.getX()+imgCard4.getWidth()/2 - awardMsg4.getWidth()/2, 382);
		awardMsg5.setPosition(imgCard1.getX()+imgCard1.getWidth()/2 - awardMsg5.getWidth()/2, 240);
		awardMsg6.setPosition(imgCard2.getX()+imgCard2.getWidth()/2 - awardMsg6.getWidth()/2, 240);
		awardMsg7.setPosition(imgCard3.getX()+imgCard3.getWidth()/2 - awardMsg7.getWidth()/2, 240);
		awardMsg8.setPosition(imgCard4.getX()+imgCard4.getWidth()/2 - awardMsg8.getWidth()/2, 240);
		daylyGroup.addActor(awardMsg1);
		daylyGroup.addActor(awardMsg2);
		daylyGroup.addActor(awardMsg3);
		daylyGroup.addActor(awardMsg4);
		daylyGroup.addActor(awardMsg5);
		daylyGroup.addActor(awardMsg6);
		daylyGroup.addActor(awardMsg7);
		daylyGroup.addActor(awardMsg8);
		addActorInContentLayer(daylyGroup);
	}
	
	/**
	 * One listener serves the close button, both tab buttons and the claim button, and tells them
	 * apart by the listener's actor.
	 */
	private SoundEffectClickListener clickListener = new SoundEffectClickListener() {
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			super.touchDown(event, x, y, pointer, button);
			Actor listenerActor = event.getListenerActor();
			// Only the claim button grows while pressed; touchUp scales it back to normal.
			if(listenerActor == btnLingqu){
				listenerActor.addAction(Actions.scaleTo(1.1f, 1.1f, 0.05f));
			}
			return true;
		};
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			Actor listenerActor = event.getListenerActor();
			if(listenerActor == btnLingqu){
				listenerActor.addAction(Actions.scaleTo(1, 1,  0.05f));
			}
		};
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
				Actor listenerActor = event.getListenerActor();
				if(listenerActor == btnClose){
					getView().remove();
					// clear also strips the close button's listeners and actions, so a second
					// click cannot remove the view again.
					btnClose.clear();
				}else if(listenerActor == btnOnlineAward){
					onlineAward();
				}
				else if(listenerActor == btnLoginAward){
					loginAward();
				}else if(listenerActor == btnLingqu){
					System.out.println(Constant.onlineCount);
					// On the online tab the button is disabled as soon as the command is sent; the
					// gray color and the new award count are applied when the reply reaches
					// extracteGetAward.
					if(isOnlineTab){
						SocketIOMgr.emitCmdForJsonArray(Cmd.GETONLINEAWARD);
						isGetOnline = false;
						btnLingqu.setTouchable(Touchable.disabled);
						
					}else{
						getLoginAward();
					}
				}
		}
	};
	/**
	 * Switches to the login tab. Because the cards are shared, they are redrawn for loginAwardDay,
	 * and the claim button is restored from isGetLogin.
	 */
	private void loginAward() {
		getAward(Constant.loginAwardDay);
		isOnlineTab = false;
		onlineGroup.setVisible(false);
		daylyGroup.setVisible(true);
		btnLoginAward.setVisible(false);
		btnOnlineAward.setVisible(true);
		if(isGetLogin){
			btnLingqu.setTouchable(Touchable.enabled);
			btnLingqu.setColor(Color.WHITE);
		}else{
			btnLingqu.setTouchable(Touchable.disabled);
			btnLingqu.setColor(Color.GRAY);
		}
	}

	/**
	 * Switches to the online tab, redraws the shared cards for onlineCount and restores the claim
	 * button from isGetOnline.
	 */
	private void onlineAward() {
		getAward(Constant.onlineCount);
		isOnlineTab = true;
		onlineGroup.setVisible(true);
		daylyGroup.setVisible(false);
		btnLoginAward.setVisible(true);
		btnOnlineAward.setVisible(false);
		if(isGetOnline){
			btnLingqu.setTouchable(Touchable.enabled);
			btnLingqu.setColor(Color.WHITE);
		}else{
			btnLingqu.setTouchable(Touchable.disabled);
			btnLingqu.setColor(Color.GRAY);
		}
	}
	

	/**
	 * Shows as many highlighted cards and markers as awardCount and stretches the fill to the last
	 * lit marker. For example, 3 lights cards and markers 1 to 3 and sets the fill to two thirds
	 * of the background's width. Counts outside 0 to 4 change nothing, so the previous look
	 * remains.
	 */
	private void getAward(int awardCount) {
		switch (awardCount) {
		case 0:
			imgGCard1.setVisible(false);
			imgGCard2.setVisible(false);
			imgGCard3.setVisible(false);
			imgGCard4.setVisible(false);
			imgGShijiangqiu1.setVisible(false);
			imgGShijiangqiu2.setVisible(false);
			imgGShijiangqiu3.setVisible(false);
			imgGShijiangqiu4.setVisible(false);
			imgBar.setWidth(0);
			break;
		case 1:
			imgGCard1.setVisible(true);
			imgGCard2.setVisible(false);
			imgGCard3.setVisible(false);
			imgGCard4.setVisible(false);
			imgGShijiangqiu1.setVisible(true);
			imgGShijiangqiu2.setVisible(false);
			imgGShijiangqiu3.setVisible(false);
			imgGShijiangqiu4.setVisible(false);
			imgBar.setWidth(0);
			break;
		case 2:
			imgGCard1.setVisible(true);
			imgGCard2.setVisible(true);
			imgGCard3.setVisible(false);
			imgGCard4.setVisible(false);
			imgGShijiangqiu1.setVisible(true);
			imgGShijiangqiu2.setVisible(true);
			imgGShijiangqiu3.setVisible(false);
			imgGShijiangqiu4.setVisible(false);
			imgBar.setWidth(imgBarBG.getWidth()/3);
			break;
		case 3:
			imgGCard1.setVisible(true);
			imgGCard2.setVisible(true);
			imgGCard3.setVisible(true);
			imgGCard4.setVisible(false);
			imgGShijiangqiu1.setVisible(true);
			imgGShijiangqiu2.setVisible(true);
			imgGShijiangqiu3.setVisible(true);
			imgGShijiangqiu4.setVisible(false);
			imgBar.setWidth(imgBarBG.getWidth()*2/3);
			break;
		case 4:
			imgGCard1.setVisible(true);
			imgGCard2.setVisible(true);
			imgGCard3.setVisible(true);
			imgGCard4.setVisible(true);
			imgGShijiangqiu1.setVisible(true);
			imgGShijiangqiu2.setVisible(true);
			imgGShijiangqiu3.setVisible(true);
			imgGShijiangqiu4.setVisible(true);
			imgBar.setWidth(imgBarBG.getWidth());
			break;
		default:
			break;
		}
		
	}

    /**
     * Sets the cards for the login day and decides from Constant.isCanGet whether the claim button
     * starts enabled.
     */
    private void getLoginAwardTime() {
    	getAward(Constant.loginAwardDay);
    	if(Constant.isCanGet){
    		isGetLogin = true;
    		btnLingqu.setTouchable(Touchable.enabled);
    		btnLingqu.setColor(Color.WHITE);
    	}
    	else{
    		isGetLogin = false;
    		btnLingqu.setTouchable(Touchable.disabled);
    		btnLingqu.setColor(Color.GRAY);
    	}
    }
	
    private void getLoginAward() {
    	HttpMgr.requestGetComLoginAward(new IHttpCallBackListener() {
			@Override
			public void success(Object obj) {
				System.out.println(obj);
				// The reply is read as a JSON array, and only a first element equal to 1 counts as
				// success; any other value, an error or a cancel leaves the dialog unchanged.
				int isOK = JSONArray.parseArray(obj.toString()).getInteger(0);
	            if(isOK == 1){
	            	// The callback may run off the render thread, so scene2d changes and the
	            	// static counters are moved onto the render thread with postRunnable.
	            	Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							Constant.loginAwardDay++;
							// The day is capped at 4. Going past it triggers the login task with
							// the value 5, and the cards stay fully lit.
							if(Constant.loginAwardDay > 4){
								Constant.loginAwardDay = 4;
			                	TaskSysLogic.doLoginTask_310(5);
							}
			                getAward(Constant.loginAwardDay);
			                isGetLogin = false;
			                // Clears the shared flag as well, so a dialog opened later also starts
			                // with the claim button disabled.
			                Constant.isCanGet = false;
			                btnLingqu.setTouchable(Touchable.disabled);
			        		btnLingqu.setColor(Color.GRAY);
			                // The amount uses the day after the increment, as on the day cards: day 1
			                // gives 600, day 2 800, day 3 1200 and day 4 1400.
			                addActorInContentLayer(new WidgetAwarding(400 + Constant.loginAwardDay*200 + (Constant.loginAwardDay > 2 ? 200 : 0)).getView());
			                // Asks the server to resend the user's info so that other views can
			                // show the new coin total.
			                SocketIOMgr.emitCmdForJsonArray(Cmd.UPDATEUSERINFO);
						}
					});
	            }
			}
			@Override
			public void error(Object obj) {
				
			}
			@Override
			public void cancel(Object obj) {
				
			}
		});
    }
    
	@Override
	public boolean isDrawShade() {
		return true;
	}
	
	@Override
	public boolean isNeedDisposeTextureAtlas() {
		return false;
	}

	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// The three fonts are generated for this dialog in initAssets, so it disposes them here
		// and then drops the references.
		if(btmBitmapFont != null){
			btmBitmapFont.dispose();
		}
		if(btnmFont != null){
			btnmFont.dispose();
		}
		if(cardFont != null){
			cardFont.dispose();
		}
		btmBitmapFont = null;
		btnmFont = null;
		cardFont = null;
		// Stops socket replies for the online claim from reaching this disposed dialog.
		SocketIOMgr.unregister(Cmd.GETONLINEAWARD, this);
	}

	@Override
	public void execute(Action action) throws Exception {
		JSONArray jaData = action.jaData;
		switch (action.what) {
		case Cmd.GETONLINEAWARD:
			extracteGetAward(jaData);
			break;

		default:
			break;
		}
	}

	/**
	 * Applies an online claim reply. It records the claim task, counts one more award (the fourth
	 * also triggers the 45-minute task) and takes the next wait in seconds from element 2. Element
	 * 1 is the amount shown in the award popup. The cards are redrawn for the new count, and the
	 * ticking group picks up the new countdown on its next tick.
	 */
	private void extracteGetAward(JSONArray jaData) {
		TaskSysLogic.doOnlineTask1_200();
		btnLingqu.setTouchable(Touchable.disabled);
		btnLingqu.setColor(Color.GRAY);
		Constant.onlineCount ++;
		if(Constant.onlineCount == 4){
			TaskSysLogic.doOnlineTask45_240();
		}
		Constant.onlineTime = jaData.getInteger(2);
		SocketIOMgr.emitCmdForJsonArray(Cmd.UPDATEUSERINFO);
		System.err.println(Constant.onlineCount);
		getAward(Constant.onlineCount);
		addActorInDialogLayer(new WidgetAwarding(jaData.getInteger(1)).getView());
	}
}

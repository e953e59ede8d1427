/*
 * Builds a 1280×590 personal-settings panel that shows the current user's fields from
 * Constant.beanUser and lets the user change nickname, sex, avatar and password, or log out. The
 * constructor builds the value style and button font first, then the info area, the button column
 * and the password form, and finally hides the edit widgets. The listener field is set before any
 * of these run. That one shared listener routes every click by comparing the listener actor, and
 * edit mode is kept as the text of the modify button. Profile edits go through
 * paramrBuildsSendHttp and password edits through modifyPwd; both post their UI updates back to
 * the render thread, and act swaps in a new avatar when HlWidgetView.ls_tx is not "1".
 */
package in.dalvino.sg.view.hall.dialog;

import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsCommon;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.HttpMgr;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.UmengEvent;
import in.dalvino.sg.net.imp.IHttpCallBackListener;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.hall.HlWidgetView;


public class myset_view extends Group implements Disposable{

	private ImageTextButton itbtn_modifyhead,itbtn_modifypsd,itbtn_replace,itbtn_modify,itbtn_OK,itbtn_back;
	/**
	 * Shared by every value label and the two sex captions; the nickname label leaves it once a
	 * nickname change succeeds.
	 */
	private Label.LabelStyle labelStyleValue;
	private BitmapFont btmFontRule;
	private Group G_modifypsd,G_sexmodify,G_button;
	private Image img_modifypsd_bj,img_pinfo,img_man,img_woman,img_nickbj,img_headbj;
	Image img_head;
	Label labId,labLevel,labMoney,labUserName,labNickName,lab_exit,lab_sex,lab_locate,lab_modifypasword,lab_modifypswd;
	private TextField tfOldPw,tfNewPw,tfSurePw;
	/**
	 * ps_sex holds the shown character 男 or 女, not the server value "man"/"woman"; ls_nickname
	 * holds the last trimmed nickname input.
	 */
	private String ps_sex,ls_nickname;
	/**
	 * Told about a new nickname after the server accepts it, through update_userinfo.
	 */
	HlWidgetView hlwidgetview;
	
	public myset_view(HlWidgetView hlwidgetview){
		this.hlwidgetview = hlwidgetview;
		setHeight(590);
		setWidth(1280);
		// The text handed to the font generator joins the user's name, nickname and locate with
		// digits and the sex characters, which covers what labels in this style display.
		labelStyleValue = new Label.LabelStyle(TextUtils.getFreeTypeBitmapFont(25,Constant.beanUser.getName()+"01234567890男女,"+Constant.beanUser.getNickName()+Constant.beanUser.getLocate()), Color.WHITE);
		btmFontRule = TextUtils.getFreeTypeBitmapFont(30,"修改密码资料返回登录头像男女确定取消");
		ini_info();
		ini_button_group();
		ini_modifypsd_group();
		set_visible();
	}
	
	private void ini_button_group(){
		G_button = new Group();
		G_button.setWidth(308);
		G_button.setHeight(400);
		G_button.setPosition(800, 100);
		
		TextureRegionDrawable itbtn_modify_d = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-xiugaiziliao"));
		TextureRegionDrawable itbtn_modify_d1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-xiugaiziliao"));
		itbtn_modify  = new ImageTextButton("修改资料", new ImageTextButton.ImageTextButtonStyle(itbtn_modify_d, itbtn_modify_d1, null,btmFontRule));
		itbtn_modify.setOrigin(Align.center);
		// The three buttons stack down from the top by multiples of the modify button's height.
		// For a height of 80 they sit at y = 270, 170 and 50.
		itbtn_modify.setPosition(0, itbtn_modify.getHeight() * 3 + 30);
		itbtn_modify.addListener(listener);
		// Transform must be on, or the scaleTo actions added by the listener would not be drawn;
		// the centre origin makes the button grow about its middle.
		itbtn_modify.setTransform(true);
		
		TextureRegionDrawable itbtn_modifydata_d = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-xiugaiziliao"));
		TextureRegionDrawable itbtn_modifydata_d1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-xiugaiziliao"));
		itbtn_modifypsd = new ImageTextButton("修改密码",new ImageTextButton.ImageTextButtonStyle(itbtn_modifydata_d, itbtn_modifydata_d1, null,btmFontRule));
		itbtn_modifypsd.setOrigin(Align.center);
		itbtn_modifypsd.setPosition(0, itbtn_modify.getHeight()*2 + 10);
		itbtn_modifypsd.addListener(listener);
		itbtn_modifypsd.setTransform(true);
		
		
		TextureRegionDrawable itbtn_replace_d = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-qiehuanzhanghao"));
		TextureRegionDrawable itbtn_replace_d1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-qiehuanzhanghao"));
		itbtn_replace = new ImageTextButton("返回登录",new ImageTextButton.ImageTextButtonStyle(itbtn_replace_d, itbtn_replace_d1, null,btmFontRule));
		itbtn_replace.setOrigin(Align.center);
		itbtn_replace.setPosition(0,  itbtn_modify.getHeight()/2 + 10);
		itbtn_replace.addListener(listener);
		itbtn_replace.setTransform(true);
			
		G_button.addActor(itbtn_modify);
		G_button.addActor(itbtn_modifypsd);
		G_button.addActor(itbtn_replace);
		addActor(G_button);
	}

	private void ini_modifypsd_group(){
		Label.LabelStyle labletitle = new Label.LabelStyle(btmFontRule, Color.WHITE);
		G_modifypsd = new Group();
		G_modifypsd.setWidth(474);
		G_modifypsd.setHeight(520);
		G_modifypsd.setPosition(730, 60);
		
		TextureRegionDrawable itbtn_back_d = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-quxiao"));
		TextureRegionDrawable itbtn_back_d1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-quxiao"));
		itbtn_back = new ImageTextButton("取消",new ImageTextButton.ImageTextButtonStyle(itbtn_back_d, itbtn_back_d1,null, btmFontRule));
		itbtn_back.setOrigin(Align.center);
		itbtn_back.setPosition(55, 20);
		itbtn_back.addListener(listener);
		itbtn_back.setTransform(true);
		
		TextureRegionDrawable itbtn_OK_d = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-queren"));
		TextureRegionDrawable itbtn_OK_d1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-queren"));
		itbtn_OK = new ImageTextButton("确定",new ImageTextButton.ImageTextButtonStyle(itbtn_OK_d, itbtn_OK_d1,null,btmFontRule));
		itbtn_OK.setOrigin(Align.center);
		// The back button starts at x = 55, so OK starts 10 px past its right edge.
		itbtn_OK.setPosition(itbtn_back.getWidth() + 65, 20);
		itbtn_OK.addListener(listener);
		itbtn_OK.setTransform(true);
		
		
		img_modifypsd_bj = new Image(AssetsCommon.atlasseting.findRegion("img-geren-xiugaimimabeijing"));
		
		tfOldPw = WidgetFactory.createTextField("旧密码", false, null);
		tfNewPw = WidgetFactory.createTextField("新密码", true, null);
		tfSurePw = WidgetFactory.createTextField("确认密码", true, null);
		
		Image text_bj1 = new Image(AssetsCommon.atlasseting.findRegion("img-gerenmimashurukuang"));
		Image text_bj2 = new Image(AssetsCommon.atlasseting.findRegion("img-gerenmimashurukuang"));
		Image text_bj3 = new Image(AssetsCommon.atlasseting.findRegion("img-gerenmimashurukuang"));
		
		// The three input backgrounds stack by field height. With a field 40 high they sit at y =
		// 340, 240 and 140, top to bottom for old, new and confirm.
		text_bj1.setPosition(55, tfOldPw.getHeight() * 3 + 220);
		text_bj2.setPosition(55, tfNewPw.getHeight() * 2 + 160);
		text_bj3.setPosition(55, tfSurePw.getHeight() + 100);
		
		tfOldPw.setAlignment(Align.center);
		// Each text field is 10 px smaller than its background and shifted by 5, leaving a 5 px
		// margin on every side.
		tfOldPw.setSize(text_bj1.getWidth() - 10, text_bj1.getHeight() - 10);
		tfOldPw.setPosition(text_bj1.getX() + 5, text_bj1.getY() + 5);
		
		tfNewPw.setAlignment(Align.center);
		tfNewPw.setSize(text_bj2.getWidth() - 10, text_bj2.getHeight() - 10);
		tfNewPw.setPosition(text_bj2.getX() + 5, text_bj2.getY() + 5);
		
		tfSurePw.setAlignment(Align.center);
		tfSurePw.setSize(text_bj3.getWidth() - 10, text_bj3.getHeight() - 10);
		tfSurePw.setPosition(text_bj3.getX() + 5, text_bj3.getY() + 5);
		
		lab_modifypasword = new Label("修改密码",labletitle);
		lab_modifypasword.setAlignment(Align.center);
		// Centres the title horizontally and places it about 50 px below the top of the form.
		lab_modifypasword.setPosition(G_modifypsd.getWidth()/2 - lab_modifypasword.getWidth()/2, G_modifypsd.getHeight() - lab_modifypasword.getHeight()/2 - 50);
		
		G_modifypsd.addActor(img_modifypsd_bj);
		G_modifypsd.addActor(text_bj1);
		G_modifypsd.addActor(text_bj2);
		G_modifypsd.addActor(text_bj3);
		G_modifypsd.addActor(tfOldPw);
		G_modifypsd.addActor(tfNewPw);
		G_modifypsd.addActor(tfSurePw);
		G_modifypsd.addActor(lab_modifypasword);
		G_modifypsd.addActor(itbtn_back);
		G_modifypsd.addActor(itbtn_OK);
		addActor(G_modifypsd);
	}
	
	private void ini_info(){
		
		img_headbj = new Image(AssetsCommon.atlasseting.findRegion("img-geren-touxiangkuang"));
		img_headbj.setPosition(100, 310);
		
		img_head = new Image(Constant.textureAvatar);
		img_head.setPosition(108, 321);
		img_head.setSize(img_headbj.getWidth() - 16, img_headbj.getHeight() - 16);
		
		img_pinfo = new Image(AssetsCommon.atlasseting.findRegion("img-geren-gerenxinxi"));
		img_pinfo.setPosition(340, 110);
		
		labId = new Label(Constant.beanUser.getId(), labelStyleValue);
		labUserName = new Label(Constant.beanUser.getName(), labelStyleValue);
		labNickName = new Label(Constant.beanUser.getNickName(), labelStyleValue);
		labNickName.setWidth(250);
		labLevel = new Label(Constant.beanUser.getDouSpaceLevel(),labelStyleValue);
		labMoney = new Label(Constant.beanUser.getDouSpaceSocre(), labelStyleValue);
		// Any sex value other than "man" is shown as 女.
		lab_sex = new Label(Constant.beanUser.getSex().equals("man") ? "男" : "女",labelStyleValue);
		ps_sex = Constant.beanUser.getSex().equals("man") ? "男" : "女";
		lab_locate = new Label(Constant.beanUser.getLocate(),labelStyleValue);
		
		// The nickname label acts as a button that opens a text prompt; set_visible disables it
		// until edit mode is entered.
		labNickName.addListener(listener);
		
		img_nickbj = new Image(AssetsCommon.atlasseting.findRegion("inp-xiugainichen"));
		
		labUserName.setPosition(450, 500);
		labId.setPosition(450, 430);
		labNickName.setPosition(450, 370);
		img_nickbj.setPosition(423, 370);
		labMoney.setPosition(450, 300);
		labLevel.setPosition(450, 240);
		lab_sex.setPosition(450, 175);
		lab_locate.setPosition(450, 114);
		
		TextureRegionDrawable itbtn_modifyhead_d = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-xiugaitouxiang"));
		TextureRegionDrawable itbtn_modifyhead_d1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-xiugaitouxiang"));
		itbtn_modifyhead  = new ImageTextButton("修改头像", new ImageTextButton.ImageTextButtonStyle(itbtn_modifyhead_d, itbtn_modifyhead_d1, null,btmFontRule));
		itbtn_modifyhead.setOrigin(Align.center);
		itbtn_modifyhead.setPosition(100, 200);
		itbtn_modifyhead.addListener(listener);
		itbtn_modifyhead.setTransform(true);
		
		G_sexmodify = new Group();
		G_sexmodify.setSize(360, 74);
		G_sexmodify.setPosition(450, 170);
		
		img_man = new Image(AssetsCommon.atlasseting.findRegion("img-xuanze1"));
		img_woman = new Image(AssetsCommon.atlasseting.findRegion("img-xuanze2"));
		
		img_man.addListener(listener);
		img_woman.addListener(listener);
		Label la_man = new Label("男", labelStyleValue);
		Label la_woman = new Label("女", labelStyleValue);
		
		img_man.setPosition(-5, 2);
		img_woman.setPosition(100, 2);
		la_man.setPosition(img_man.getWidth() + 10, 7);
		la_woman.setPosition(img_woman.getWidth() + 110, 7);
		
		G_sexmodify.addActor(img_man);
		G_sexmodify.addActor(img_woman);
		G_sexmodify.addActor(la_man);
		G_sexmodify.addActor(la_woman);
		
		// img_man and img_woman start with fixed regions; when the user is 男 they trade drawables
		// so the pair shows the current sex. The success handler swaps them again only when the
		// sex really changes, keeping the pair in step with ps_sex.
		if(ps_sex.equals("男")){
			Drawable d = img_man.getDrawable();
			img_man.setDrawable(img_woman.getDrawable());
			img_woman.setDrawable(d);
		}
		
		addActor(img_headbj);
		addActor(img_pinfo);
		addActor(img_head);
		addActor(labId);
		addActor(labUserName);
		addActor(img_nickbj);
		addActor(labNickName);
		addActor(labLevel);
		addActor(labMoney);
		addActor(lab_sex);
		addActor(lab_locate);
		addActor(itbtn_modifyhead);
		addActor(G_sexmodify);
	}
	
	/**
	 * Starts in view mode: the password form and every edit widget are hidden, and the nickname
	 * cannot be tapped. isTposUser users also lose the modify and password buttons, leaving only
	 * the return-to-login button.
	 */
	private void set_visible(){
		G_modifypsd.setVisible(false);
		G_sexmodify.setVisible(false);
		itbtn_modifyhead.setVisible(false);
		img_nickbj.setVisible(false);
		labNickName.setTouchable(Touchable.disabled);
		if(Constant.isTposUser){
			itbtn_modify.setVisible(false);
			itbtn_modifypsd.setVisible(false);
		}
	}
	
	
	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * the ini_ methods attach it.
	 */
	private SoundEffectClickListener listener = new SoundEffectClickListener(){
		/**
		 *按钮特效
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			super.touchDown(event, x, y, pointer, button);
			Actor listenerActor = event.getListenerActor();
	 		listenerActor.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
			// Returning true claims the touch so that touchUp and clicked are delivered for it,
			// which undoes the scale-up.
			return true;
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			Actor listenerActor = event.getListenerActor();
			listenerActor.addAction(Actions.scaleTo(1, 1, 0.1f));
		}
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Each branch matches one actor that had this listener added. Actors without a branch,
			// such as tfOldPw, only get the press animation and sound.
			Actor listenerActor = event.getListenerActor();
			super.clicked(event, x, y);
			if (listenerActor == itbtn_modifypsd) {
				G_button.setVisible(false);
				G_modifypsd.setVisible(true);
				G_button.setVisible(false);
			} else if (listenerActor == labNickName) {
				modify_nickname();
			}else if (listenerActor == itbtn_OK) {
				modifyPwd();
			}else if (listenerActor == itbtn_back) {
				// Cancelling clears all three fields, so a half-typed password is not shown when
				// the form is reopened.
				G_modifypsd.setVisible(false);
				G_button.setVisible(true);
				tfOldPw.setText("");
				tfNewPw.setText("");
				tfSurePw.setText("");
			}else if (listenerActor == tfOldPw) {
			}else if (listenerActor == itbtn_replace) {
				// Logout resets the online counters, emits LOGOUT to the server, then runs the
				// client-side ClientLogin command with argument 1.
				Constant.onlineCount = 0;
				Constant.onlineTime = 60;
				System.out.println(Constant.onlineCount+"============");
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.LOGOUT);
				SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientLogin,1);
			}else if (listenerActor == itbtn_modifyhead) {
				// selectImage only starts the picker. The new avatar arrives later through
				// Constant.textureAvatar and HlWidgetView.ls_tx, which act watches.
				ViewMgr.showLoading();
				Constant.platformCommon.selectImage();
				Constant.platformCommon.umengEvent(UmengEvent.modifyheader);
				ViewMgr.hideLoading();
			}else  if(listenerActor == img_woman){
				// A request goes out only when tapping the sex that is not current; tapping the
				// current one does nothing.
				if(ps_sex.equals("男")){
					paramrBuildsSendHttp("Sex", "woman");
				}
			}else if(listenerActor == img_man){
				if(ps_sex.equals("女")){
					paramrBuildsSendHttp("Sex", "man");
				}
			}else if (listenerActor == itbtn_modify) {
				// The button's own text is the mode flag. "确定" means edit mode is on, so a tap
				// leaves edit mode, and any other text enters it. Edit mode shows the sex picker,
				// avatar button and nickname box, and hides the password and logout buttons.
				if(itbtn_modify.getText().toString().equals("确定")){
					itbtn_modify.setText("修改资料");
					G_sexmodify.setVisible(false);
					itbtn_modifyhead.setVisible(false);
					img_nickbj.setVisible(false);
					itbtn_modifypsd.setVisible(true);
					itbtn_replace.setVisible(true);
					labNickName.setTouchable(Touchable.disabled);
				}else{
					itbtn_modify.setText("确定");
					G_sexmodify.setVisible(true);
					itbtn_modifyhead.setVisible(true);
					img_nickbj.setVisible(true);
					itbtn_modifypsd.setVisible(false);
					itbtn_replace.setVisible(false);
					labNickName.setTouchable(Touchable.enabled);
				}
			}
		}
	};
	
	/**
	 * 修改昵称
	 */
	public void modify_nickname(){
		// This local listener hides the click-listener field of the same name inside this method.
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override
			public void input(String text) {
				// Input is trimmed. An empty result is ignored without a message, and more than 8
				// characters gives a toast; "  abcdefghi " trims to 9 characters and is rejected.
				ls_nickname = text.trim();
				if(!"".equals(ls_nickname)){
					if(ls_nickname.length() > 8){
						Constant.platformCommon.toast("昵称长度不能大于8");
					}else{
						paramrBuildsSendHttp("Nickname", ls_nickname);
					}
				}
			}
			@Override
			public void canceled() {
			}
		};
		// The prompt is prefilled with the nickname as currently displayed.
		Gdx.input.getTextInput(listener, "修改该昵称","" + labNickName.getText(), "");
	}
	
	private void paramrBuildsSendHttp(final String modifyType,final String paramValue){
		
		final StringBuffer buffer = new StringBuffer();
		// Builds a form body such as username=<encoded name>&pwd=<stored hash>&sex=woman. The
		// field name is modifyType lower-cased, and only the free-text nickname value is
		// URL-encoded because the sex values are fixed words.
		buffer.append("username=").append(HttpMgr.encode(Constant.beanUser.getName()));
		buffer.append("&pwd=").append(Constant.beanUser.getPwd());
		buffer.append("&").append(modifyType.toLowerCase());
		if("Nickname".equals(modifyType)){
			buffer.append("=").append(HttpMgr.encode(paramValue));
		}else{
			buffer.append("=").append(paramValue);
		}
		
		HttpMgr.requestUpdateUserInfo(modifyType, buffer.toString(), new IHttpCallBackListener() {
			@Override
			public void success(Object obj) {
				// The reply is parsed on the callback's thread, but all widget and beanUser
				// changes are posted to the libGDX render thread, where scene2d actors are meant
				// to be changed.
				final JSONObject parseObject = JSONObject.parseObject(obj.toString());
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(parseObject.getIntValue("status") == 1){
							if("Sex".equals(modifyType)){
								// 服务器确认后才换图标，按请求的性别设置，重复的回复不再来回切换
								String sex = "man".equals(paramValue) ? "男" : "女";
								if(!sex.equals(ps_sex)){
									Drawable d = img_man.getDrawable();
									img_man.setDrawable(img_woman.getDrawable());
									img_woman.setDrawable(d);
								}
								Constant.beanUser.setSex(paramValue);
								ps_sex = sex;
								lab_sex.setText(ps_sex);
							}else if("Nickname".equals(modifyType)){
								Constant.beanUser.setNickName(paramValue);
								hlwidgetview.update_userinfo(paramValue);
								// While the label still uses the shared style its font must
								// survive. After an earlier change it owns a private font, which
								// is disposed here before a new one is made for the cut nickname
								// at size 20.
								if(labNickName.getStyle() != labelStyleValue){
									labNickName.getStyle().font.dispose();
								}
								BitmapFont btmFontTemp = TextUtils.getFreeTypeBitmapFont(20,Constant.beanUser.getCutNickName());
								labNickName.setStyle(new Label.LabelStyle(btmFontTemp, Color.WHITE));
								labNickName.setText(Constant.beanUser.getCutNickName());
							}
							Constant.platformCommon.toast("修改成功");
						}else{
							// A failure status shows the server's msg when present, otherwise a
							// generic failure toast.
							if(parseObject.containsKey("msg")){
								Constant.platformCommon.toast(parseObject.getString("msg"));
							}else{
								Constant.platformCommon.toast("修改失败");
							}
						}
					}
				});
				
			}
			@Override
			public void error(Object obj) {
				// Network errors leave the UI unchanged apart from the toast; cancel does nothing.
				Constant.platformCommon.toast("修改失败");
			}
			@Override
			public void cancel(Object obj) {
				
			}
		});
	}
	
	private void modifyPwd() {
		// Checks run in order: all filled, both new entries at least 6 long, entries equal, not
		// all digits. "123456" twice passes the first three and is stopped by the last. Only the
		// confirm field is tested for digits because it already equals the new field by then.
		if ("".equals(tfNewPw.getText()) || "".equals(tfOldPw.getText()) || "".equals(tfSurePw.getText())) {
			Constant.platformCommon.toast("请填写完整的信息！");
		} else {
			if (tfNewPw.getText().length() < 6 || tfSurePw.getText().length() < 6) {
				Constant.platformCommon.toast("密码长度必须大于等于6位");
			} else if (!tfNewPw.getText().equals(tfSurePw.getText())) {
				Constant.platformCommon.toast("两次密码输入不一致");
			} else if(TextUtils.isNumeric(tfSurePw.getText())) {
				Constant.platformCommon.toast("密码不能全为数字");
			} else {
				StringBuffer buffer = new StringBuffer();
				buffer.append("username=").append(HttpMgr.encode(Constant.beanUser.getName()));
				// Both passwords are sent as lower-case MD5 hex. On success the new hash becomes
				// beanUser's pwd and is saved, and paramrBuildsSendHttp sends that value as pwd.
				final String oldPwd = TextUtils.md5(tfOldPw.getText()).toLowerCase();
				buffer.append("&pwd=").append(oldPwd);
				final String newPwd = TextUtils.md5(tfSurePw.getText()).toLowerCase();
				buffer.append("&newpwd=").append(newPwd);
				HttpMgr.requestUpdateUserInfo(HttpMgr.UserInfoType.Pwd, buffer.toString(), new IHttpCallBackListener() {
					@Override
					public void success(Object obj) {
						final JSONObject parseObject = JSONObject.parseObject(obj.toString());
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// The fields are cleared on any server reply, success or not, but
								// kept when the request errors.
								tfNewPw.setText("");
								tfOldPw.setText("");
								tfSurePw.setText("");
								if (parseObject.getIntValue("status") == 1) {
									Constant.beanUser.setPwd(newPwd);
									ConfigSave.saveUserBean(Constant.beanUser);
									Constant.platformCommon.toast("修改成功");
								}else{
									if(parseObject.containsKey("msg")){
										Constant.platformCommon.toast(parseObject.getString("msg"));
									}else{
										Constant.platformCommon.toast("修改失败");
									}
								}
							}
						});
					}
					@Override
					public void error(Object obj) {
						Constant.platformCommon.toast("修改失败");
					}
					@Override
					public void cancel(Object obj) {
						
					}
				});
			}
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!HlWidgetView.ls_tx.equals("1")){
			// 大厅收到 786 时已按新头像生成 Constant.textureAvatar
			img_head.setDrawable(new TextureRegionDrawable(new TextureRegion(Constant.textureAvatar)));
			// 新头像只换一次，不在每帧都新建纹理
			HlWidgetView.ls_tx = "1";
		}
	}

	@Override
	public void dispose() {
		// Frees the button font and, if the nickname label owns a private font, that font, then
		// the shared value font used by the remaining labels.
		if (btmFontRule != null) {
			btmFontRule.dispose();
		}
		if(labNickName.getStyle() != labelStyleValue){
			labNickName.getStyle().font.dispose();
		}
		labelStyleValue.font.dispose();
	}
}

/*
 * Dialog for binding a username and password to the current account. init lays out the close and
 * confirm buttons and three input backgrounds with matching text fields at y 420, 320 and 220. The
 * shared click listener routes the confirm button into bind, which validates the fields and sends
 * the bind request over HTTP. A "true" reply triggers a LOGOUT emit. The LOGOUT command this view
 * registered for in the constructor then comes back through execute, which logs in again with the
 * new name and the stored hash. dispose unregisters the handler.
 */
package in.dalvino.sg.view.hall.dialog;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.factory.imp.ICallBackTextField;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.HttpMgr;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.net.imp.IHttpCallBackListener;
import in.dalvino.sg.utils.TextUtils;

public class BindView extends BaseView implements IActionExecutor{
	

	private ImageButton btnClose; 
	
	private ImageButton btnLJBD;
	
	private TextField txfName;
	private TextField txfPwd;
	private TextField txfRePwd;
	
	/**
	 * Lowercase MD5 hex of the re-entered password, set by the third field's callback. Both the
	 * bind request and the later login send this value instead of the raw text.
	 */
	private String strPwd;
	
	
	public BindView(BaseView parentView)
	{
		super(AssetsHall.atlasBind, new TextureRegion(AssetsHall.ttureBindBg));
		init();
		addOpenAction(BaseView.AnimOpenType.SwingOut);
		
		// The dialog is added to the parent's dialog layer here, so constructing a BindView is
		// enough to show it.
		parentView.addActorInDialogLayer(getView());
		
		// This registration lets execute receive the LOGOUT reply that follows a successful bind.
		SocketIOMgr.register(Cmd.LOGOUT, this);
		
		
	}
	
	private void init()
	{
		btnClose = createImageButton("btn-close1","btn-close2");
		btnClose.setPosition(810,532);
		btnClose.addListener(clickListener);
		addActorInContentLayer(btnClose);
		
		btnLJBD = createImageButton("qrbd","qrbd");
		btnLJBD.setPosition(getView().getWidth() / 2 - btnLJBD.getWidth() / 2,110);
		btnLJBD.addListener(clickListener);
		addActorInContentLayer(btnLJBD);
		
		Image imgSRKBg = createImage("srk");
		Image imgSRKBg2 = createImage("srk");
		Image imgSRKBg3 = createImage("srk");
		imgSRKBg.setPosition(getView().getWidth() / 2 - imgSRKBg.getWidth() / 2,420);
		// All three rows are centred using the first background's width, which fits because every
		// background uses the same "srk" region.
		imgSRKBg2.setPosition(getView().getWidth() / 2 - imgSRKBg.getWidth() / 2,320);
		imgSRKBg3.setPosition(getView().getWidth() / 2 - imgSRKBg.getWidth() / 2,220);
		addActorInContentLayer(imgSRKBg);
		addActorInContentLayer(imgSRKBg2);
		addActorInContentLayer(imgSRKBg3);
		
		txfName = WidgetFactory.createTextField("请输入账号", false,null);
		txfPwd = WidgetFactory.createTextField("请输入密码", true,null);
		txfRePwd = WidgetFactory.createTextField("请确认密码", true, new ICallBackTextField() {
			
			@Override
			public void doThing(TextField textField) {
				strPwd = TextUtils.md5(txfRePwd.getText()).toLowerCase();
			}
		});
		// Each field takes the size and position of its background so the typed text sits inside
		// the box.
		txfName.setSize(imgSRKBg.getWidth(), imgSRKBg.getHeight());
		txfPwd.setSize(imgSRKBg.getWidth(), imgSRKBg.getHeight());
		txfRePwd.setSize(imgSRKBg.getWidth(), imgSRKBg.getHeight());
		
		txfName.setPosition(getView().getWidth() / 2 - imgSRKBg.getWidth() / 2,420);
		txfPwd.setPosition(getView().getWidth() / 2 - imgSRKBg.getWidth() / 2,320);
		txfRePwd.setPosition(getView().getWidth() / 2 - imgSRKBg.getWidth() / 2,220);
		
		txfName.setAlignment(Align.center);
		txfPwd.setAlignment(Align.center);
		txfRePwd.setAlignment(Align.center);
		addActorInContentLayer(txfName);
		addActorInContentLayer(txfPwd);
		addActorInContentLayer(txfRePwd);
		
		
		
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: any empty field, a
	 * name shorter than 6, either password shorter than 6, mismatched passwords, then an all-digit
	 * password. For example, "abc123" with "abc124" fails on the mismatch, while "123456" typed
	 * twice fails as all digits.
	 */
	private void bind() {
		if (!"".equals(txfName.getText()) 
				&& !"".equals(txfPwd.getText())
				&& !"".equals(txfRePwd.getText())) {
			
			if(txfName.getText().length()<6) {
				Constant.platformCommon.toast("账号长度必须大于等于6位");
			}else if(txfPwd.getText().length()<6 || txfRePwd.getText().length()<6) {
				Constant.platformCommon.toast("密码长度必须大于等于6位");
			} else {
				
				if(!txfPwd.getText().equals(txfRePwd.getText())) {
					Constant.platformCommon.toast("两次密码输入不一致");
				} else if(TextUtils.isNumeric(txfPwd.getText())) {
					Constant.platformCommon.toast("密码不能全为数字");
				}else {
					
					// The loading overlay shown here is hidden again in both the success and error
					// callbacks.
					ViewMgr.showLoading();
					HttpMgr.requestBindUser(txfName.getText(), strPwd, new IHttpCallBackListener() {

						@Override
						public void success(Object obj) {
							System.out.println(obj);
							// Only the exact string "true" counts as success, and any other reply
							// is reported as a bind failure.
							if (obj.toString().equals("true")) {
								Constant.platformCommon.hideProgress();
								Constant.platformCommon.toast("绑定成功!正在重新登录!请稍后...");
								//重新连接
								SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.LOGOUT);
							} else {
								Constant.platformCommon.hideProgress();
								Constant.platformCommon.toast("绑定失败");
							}
							ViewMgr.hideLoading();
						}

						@Override
						public void error(Object obj) {
							Constant.platformCommon.hideProgress();
							Constant.platformCommon.toast("绑定失败");
							ViewMgr.hideLoading();
						}

						@Override
						public void cancel(Object obj) {
						}
						
					});
					
					
				}
				
			}
			
			
			
		} else {
			Constant.platformCommon.toast("请填写完整的注册信息！");
		}
	}
	
	private SoundEffectClickListener clickListener = new SoundEffectClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor listenerActor = event.getListenerActor();
			// Closing detaches the dialog and clears the close button's actions and listeners.
			if (listenerActor == btnClose) {
				getView().remove();
				btnClose.clear();
			}else if(listenerActor == btnLJBD) {
				bind();
			}
		}
	};
	
	
	//---------------------------------------------------------------------------------
	
	@Override
	public boolean isDrawShade()
	{
		// Returning true asks the base view to draw its shade behind the dialog.
		return true;
	}
	
	@Override
	public boolean isNeedDisposeTextureAtlas(){
		// The atlas and background come from static AssetsHall fields, so returning false leaves
		// them loaded when this view is disposed.
		return false;
	}
	
	@Override
	public boolean isNeedDisposeTextureBg(){
		return false;
	}
	
	@Override
	public void dispose(){
		super.dispose();
		
		SocketIOMgr.unregister(Cmd.MODIFYUSER, this);
		SocketIOMgr.unregister(Cmd.LOGOUT, this);
	}

	@Override
	public void execute(Action action) throws Exception {
		int what = action.what;
		JSONArray jaData = action.jaData;
		
		// To log back in, execute first runs the client-side ClientLogin handler with argument 1.
		// It then sends LOGIN with the typed name and the hashed password kept in strPwd.
		if (what == Cmd.LOGOUT) {
			SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientLogin, 1);
			SocketIOMgr.emitCmdForJsonArray(Cmd.LOGIN, txfName.getText(), strPwd);
		}
		
	}
	
}

/*
 * Builds the login panel on the parent view's content layer and turns its button clicks into login
 * requests over the socket connection. The constructor runs in a fixed order. It creates the fonts
 * first, then the static logo, panel and title, then the inputs, checkboxes and buttons held in
 * one group, and last it copies the saved account into the fields. A shared click listener sends
 * each button to account login, one-key login, or a platform login for WX or QQ. Login sends the
 * hash kept in strPwd, not the password field's text.
 */
package in.dalvino.sg.view.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsCommon;
import in.dalvino.sg.assets.loadtype.AssetsLogin;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.factory.imp.ICallBackTextField;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.god.base.IWidgetView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.platform.imp.IPlatformPayLogin;
import in.dalvino.sg.utils.TextUtils;

/**
 * 功能：加载登陆界面assest资源并且布局 ； 绑定网络请求
 */
public class LgWidgetView extends IWidgetView {

    private BitmapFont labelFont;// "游戏登录注册" 字体
    private BitmapFont btmFont;   // 按钮的文字
    private BitmapFont ckbmFont;     //CheckBox按钮的文字

    private Group lgGroup;       //创建group，方便以后Group的显示与隐藏

    private Label labTag;
    private Image imgInput1, imgInput2;  //名字和密码的输入框
    private TextField txfName, txfPwd;   //名字和密码
    private CheckBox ckbJizhumima, ckbZidongdenglu; //记住密码 / 自动登录 按钮
    private ImageTextButton btnOneKey, btnLogin, btnQQ, btnWx; //一键登录 登录 QQ登录 微信登录

    private Drawable imgGouxuankuang1, imgGouxuankuang2; //checkBox 勾选框图片

    /**
     * Password as sent to the server: either the saved value, loaded unchanged in setUserConfig,
     * or the lower-case MD5 of the field text, written by the password field's callback.
     */
    private String strPwd; //定义一个模块全局变量 用于存储MD5加密的字符串


    public LgWidgetView(BaseView parentView) {
        super(parentView);
        // Fonts must exist before initWidgetModify and initWidgetFunction build the label,
        // checkbox and button styles from them, and the text fields must exist before
        // setUserConfig fills them.
        initAssets();
        initWidgetModify();
        initWidgetFunction();
        setUserConfig();
    }

    //设置用户是否在本地存储的用户信息，如果有存储则把存储的用户信息显示到界面
    private void setUserConfig() {
        // Name and password are applied separately, and a null or empty value leaves that field at
        // its hint. A saved name with no password fills only the name.
        User u = ConfigSave.readyUser();
        if (u.getName() != null && !"".equals(u.getName()))
            txfName.setText(u.getName());
        if (u.getPwd() != null && !"".equals(u.getPwd())) {
            strPwd = u.getPwd();
            txfPwd.setText(u.getPwd());
        }

    }

    @Override
    public void initAssets() {
        labelFont = TextUtils.getFreeTypeBitmapFont(32, "游戏登录注册");
        btmFont = TextUtils.getFreeTypeBitmapFont(30, "登录注册 一键登录 QQ 微信");
        ckbmFont = TextUtils.getFreeTypeBitmapFont(30, "记住密码自动登录");

    }

    @Override
    public void initWidgetFunction() {
        lgGroup = new Group();
        imgInput1 = parentView.createImage("img-shurukuang1");
        imgInput2 = parentView.createImage("img-shurukuang2");

        txfName = WidgetFactory.createTextField("请输入账号", false, null);
        txfPwd = WidgetFactory.createTextField("输入密码", true, new ICallBackTextField() {
            @Override
            public void doThing(TextField textField) {
                // Rehashes the whole current field text each time the callback fires, replacing
                // any earlier strPwd.
                strPwd = TextUtils.md5(txfPwd.getText()).toLowerCase();
            }
        });

        imgInput1.setPosition(820, 550);
        imgInput2.setPosition(820, 440);
        txfName.setPosition(920, 570);
        txfPwd.setPosition(920, 460);
        txfName.setWidth(300);
        txfPwd.setWidth(300);

        lgGroup.addActor(imgInput1);
        lgGroup.addActor(imgInput2);
        lgGroup.addActor(txfName);
        lgGroup.addActor(txfPwd);

        imgGouxuankuang1 = parentView.createDrawable("img-gouxuankuang1");
        imgGouxuankuang2 = parentView.createDrawable("img-gouxuankuang2");


        // Both checkboxes share one style: image 1 when unchecked, image 2 when checked, with
        // white text.
        CheckBox.CheckBoxStyle ckbStyle = new CheckBox.CheckBoxStyle(imgGouxuankuang1, imgGouxuankuang2, ckbmFont, Color.WHITE);
        ckbJizhumima = new CheckBox("记住密码", ckbStyle);
        ckbZidongdenglu = new CheckBox("自动登录", ckbStyle);
        ckbJizhumima.setChecked(ConfigSave.isRememberPwd);
        // This box only mirrors ConfigSave.isRememberPwd; with touch disabled it cannot be toggled
        // here.
        ckbJizhumima.setTouchable(Touchable.disabled);
        ckbZidongdenglu.addListener(clickListener);

        ckbJizhumima.setPosition(820, 375);
        ckbZidongdenglu.setPosition(1065, 375);

        lgGroup.addActor(ckbJizhumima);

        Drawable shortup = parentView.createDrawable("btn-dengluanniu");
        btnLogin = WidgetFactory.createImageTextButton(shortup, null, null, btmFont, "登录");
        btnLogin.addListener(clickListener);
        btnLogin.setPosition(815, 260);

        Drawable up = parentView.createDrawable("btn-kuaisukaishi");
        btnOneKey = WidgetFactory.createImageTextButton(up, null, null, btmFont, "一键登录");
        btnOneKey.addListener(clickListener);
        btnOneKey.setPosition(815, 150);

        Drawable QQup = parentView.createDrawable("btn-qqdenglu");
        btnQQ = WidgetFactory.createImageTextButton(QQup, null, null, btmFont, "     QQ登录");
        btnQQ.addListener(clickListener);
        btnQQ.setPosition(815, 40);

        Drawable Wxup = parentView.createDrawable("btn-weixindenglu");
        btnWx = WidgetFactory.createImageTextButton(Wxup, null, null, btmFont, "     微信登录");
        btnWx.addListener(clickListener);
        btnWx.setPosition(1025, 40);

        lgGroup.addActor(btnLogin);
        lgGroup.addActor(btnOneKey);
        lgGroup.addActor(btnQQ);
        lgGroup.addActor(btnWx);

        // Adding the whole group lets hide and show toggle every login control at once.
        parentView.addActorInContentLayer(lgGroup);

    }

    @Override
    public void initWidgetModify() {
        Image imgLogo = new Image(AssetsCommon.atlas.findRegion("img-logo"));
        // Centres the logo vertically on y 360, half the 720 layout height; a 200-high logo gets y
        // 260.
        imgLogo.setPosition(160, 360 - imgLogo.getHeight() / 2);

        Image imgBorderBg = new Image(AssetsLogin.ttureShadeBg);
        // Right-aligns the shaded panel to the 1280 width; a 460-wide image starts at x 820.
        imgBorderBg.setPosition(1280 - imgBorderBg.getWidth(), 0);

        Label.LabelStyle labelStyle = new Label.LabelStyle(labelFont, new Color(0.8509804f, 0.88235295f, 0.8901961f, 1.0f));
        labTag = new Label("游戏登录", labelStyle);
        // Centres the title horizontally over the panel and puts its top edge 10 units below the
        // 720 top.
        labTag.setPosition(imgBorderBg.getX() + (imgBorderBg.getWidth() / 2 - labTag.getWidth() / 2), 720 - labTag.getHeight() - 10);

        Image imgSpace = parentView.createImage("img-fengexian");
        // Centres the divider the same way, with its bottom at the title's vertical middle.
        imgSpace.setPosition(imgBorderBg.getX() + (imgBorderBg.getWidth() / 2 - imgSpace.getWidth() / 2), labTag.getY() + labTag.getHeight() / 2);

        parentView.addActorInContentLayer(imgLogo);
        parentView.addActorInContentLayer(imgBorderBg);
        parentView.addActorInContentLayer(imgSpace);
        parentView.addActorInContentLayer(labTag);

    }


    /**
     * 按钮点击事件
     */
    private ScaleEffectClickListener clickListener = new ScaleEffectClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // The target is matched by identity against the stored buttons; a click from any other
            // actor does nothing beyond the base handling.
            Actor actor = event.getListenerActor();

            if (actor == btnOneKey) {
                handlerOneKey();
            } else if (actor == btnLogin) {   //登录
                login();

            } else if (actor == btnWx) {
                //微信登录
                if (Constant.platformPayLogin.isSupportWxPay())
                    Constant.platformPayLogin.login(IPlatformPayLogin.LoginType.WX);
            } else if (actor == btnQQ) {
                // Unlike the WX branch, QQ login is requested with no support check.
                Constant.platformPayLogin.login(IPlatformPayLogin.LoginType.QQ);
            }
        }
    };


    //登录方法
    private void login() {
        // Checks run in order and stop at the first failure: empty fields, then an account shorter
        // than 6 characters, then a password shorter than 6. For example, account "abc12" toasts
        // the account-length message whatever the password.
        if (txfName.getText().equals("") || txfPwd.getText().equals("")) {
            Constant.platformCommon.toast("请输入用户名和密码");
        } else {
            if (txfName.getText().length() < 6) {
                Constant.platformCommon.toast("账号长度必须大于等于6位");
            } else {
                if (txfPwd.getText().length() < 6) {
                    Constant.platformCommon.toast("密码长度必须大于等于6位");
                } else {
                    //把名字和密码传递给服务器进行登录（命令 0）
                    ViewMgr.showLoading();
                    // Sends the typed name with strPwd rather than the password field's text;
                    // showLoading runs before the emit and nothing here hides it.
                    SocketIOMgr.emitCmdForJsonArray(Cmd.LOGIN,txfName.getText(),strPwd);

                }

            }

        }


    }

    //一键登录的方法
    private void handlerOneKey() {
        //一键登录时记住密码
        ConfigSave.isRememberPwd = true;
        ViewMgr.showLoading();
        // Reads the saved account rather than the fields, so text typed into the fields is ignored
        // for one-key login.
        User u = ConfigSave.readyUser();
        String name = u.getName();
        String pwd = u.getPwd();
        //本地没有账号信息时发送命令 25，否则用本地账号登录（命令 0）
        if (name == null || pwd == null || "".equals(name) || "".equals(pwd))
            SocketIOMgr.emitCmdForJsonArray(Cmd.RANDUSER);
        else {
            // The saved password is sent unchanged, with no rehashing.
            SocketIOMgr.emitCmdForJsonArray(Cmd.LOGIN, name, pwd);
        }

    }

    @Override
    public void dispose() {
        // Each font is nulled after disposal, so a second dispose call skips it instead of
        // disposing it twice.
        if (labelFont != null) {
            labelFont.dispose();
            labelFont = null;
        }
        if (btmFont != null) {
            btmFont.dispose();
            btmFont = null;
        }
        if (ckbmFont != null) {
            ckbmFont.dispose();
            ckbmFont = null;
        }
    }

    /**
     * The logo, panel, divider and title are added to the content layer directly and are not part
     * of this group.
     */
    public Group getShow() {
        return lgGroup;
    }

    public Label getLabTag() {
        return labTag;
    }

    /**
     * Only the group's visibility changes; the title, logo and panel stay visible.
     */
    public void hide() {
        lgGroup.setVisible(false);
    }

    public void show() {
        lgGroup.setVisible(true);
    }

}

/*
 * Builds the registration form inside one group added to the parent's content layer, and starts it
 * hidden. The form has account, password and confirm fields, an agreement checkbox and a register
 * button. The fonts are created before the widgets because the checkbox and button styles use
 * them. A click on the register button first checks the agreement, then runs the input checks in
 * register. The register command, carrying the hashed password, is sent only when all checks pass.
 */
package in.dalvino.sg.view.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.factory.imp.ICallBackTextField;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.god.base.IWidgetView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.utils.TextUtils;

/**
 * 功能：加载注册资源并且布局
 */
public class RgWidgetView extends IWidgetView {

    private Group rgGroup;
    private BitmapFont btmFont;   // 按钮的文字
    private BitmapFont ckbmFont;     //CheckBox按钮的文字
    private Image imgInput1, imgInput2, imgInput3;  //名字和密码的输入框
    private TextField txfName, txfPwd, txfRePwd;    //名字 密码 确认密码
    private Drawable imgGouxuankuang1, imgGouxuankuang2; //checkBox 勾选框图片
    private ImageTextButton btnRegister;      //注册账号按钮
    private CheckBox ckbProtocol;            //用户协议按钮
    /**
     * Lower-case MD5 of the confirm field's text, set by that field's callback; this, not the
     * typed text, is sent with the register command.
     */
    String strPwd ; //定义一个模块全局变量 用于存储MD5加密的字符串
    public RgWidgetView(BaseView parentView) {
        super(parentView);
        initAssets();
        initWidgetFunction();
        // The form starts hidden, so a caller must call show to display it.
        hide();
    }

    /**
     * 创建资源文件
     */
    @Override
    public void initAssets() {
        ckbmFont = TextUtils.getFreeTypeBitmapFont(30, "我同意《用户协议》");
        btmFont = TextUtils.getFreeTypeBitmapFont(30, "注册账号返回登录");

    }

    @Override
    public void initWidgetFunction() {
        rgGroup = new Group();

        imgInput1 = parentView.createImage("img-shurukuang1");
        imgInput2 = parentView.createImage("img-shurukuang2");
        imgInput3 = parentView.createImage("img-shurukuang2");

        txfName = WidgetFactory.createTextField("请输入账号", false, null);
        txfPwd = WidgetFactory.createTextField("请输入密码", true, null);
        txfRePwd = WidgetFactory.createTextField("请确认密码", true, new ICallBackTextField() {
            @Override
            public void doThing(TextField textField) {
                strPwd=TextUtils.md5(txfRePwd.getText()).toLowerCase();

            }
        });

        imgInput1.setPosition(820, 550);
        imgInput2.setPosition(820, 440);
        imgInput3.setPosition(820, 330);
        txfName.setPosition(920, 570);
        txfPwd.setPosition(920, 460);
        txfRePwd.setPosition(920, 350);

        rgGroup.addActor(imgInput1);
        rgGroup.addActor(imgInput2);
        rgGroup.addActor(imgInput3);
        rgGroup.addActor(txfName);
        rgGroup.addActor(txfPwd);
        rgGroup.addActor(txfRePwd);

        imgGouxuankuang1 = parentView.createDrawable("img-gouxuankuang1");
        imgGouxuankuang2 = parentView.createDrawable("img-gouxuankuang2");

        CheckBox.CheckBoxStyle ckbStyle = new CheckBox.CheckBoxStyle(imgGouxuankuang1, imgGouxuankuang2, ckbmFont, Color.WHITE);
        ckbProtocol = new CheckBox("  我同意《用户协议》", ckbStyle);
        // The agreement starts accepted; unchecking it blocks registration in the click listener.
        ckbProtocol.setChecked(true);
        // The listener is also attached to the checkbox, but the dispatch only matches the
        // register button.
        ckbProtocol.addListener(clickListener);
        ckbProtocol.setPosition(860, 270);
        rgGroup.addActor(ckbProtocol);

        Drawable registerUp = parentView.createDrawable("btn-zhucezhanghao");
        btnRegister = WidgetFactory.createImageTextButton(registerUp, null, null, btmFont, "注册账号");
        btnRegister.addListener(clickListener);
        btnRegister.setPosition(815, 155);
        rgGroup.addActor(btnRegister);

        parentView.addActorInContentLayer(rgGroup);
    }


    /**
     * 按钮点击事件
     */
    private ScaleEffectClickListener clickListener = new ScaleEffectClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();
            // Identity match on the listener actor; the agreement is checked before any field
            // validation.
            if (actor == btnRegister) {
                if (ckbProtocol.isChecked()) {
                    register();
                } else {
                    Constant.platformCommon.toast("请同意用户协议！");
                }

            }
        }
    };

    /**
     * 功能：注册账号 需要输入账号密码 两次输入的密码是否一致
     * 账号或密码长度必须大于等于6  密码不能全为数字
     */
    private void register() {
        // Stops at the first failing rule: any empty field, an account under 6 characters, either
        // password under 6, passwords that differ, then a password that TextUtils.isNumeric
        // accepts. For example, "123456" typed twice passes the length and match checks but is
        // rejected at the last step.
        if ("".equals(txfName.getText()) || "".equals(txfPwd.getText()) || "".equals(txfRePwd.getText())) {
            Constant.platformCommon.toast("请填写完整的注册信息！");
        } else {
            if (txfName.getText().length() < 6) {
                Constant.platformCommon.toast("账号长度必须大于等于6位");
            } else {
                if (txfPwd.getText().length() < 6 || txfRePwd.getText().length() < 6) {
                    Constant.platformCommon.toast("密码长度必须大于等于6位");
                } else {
                    if (!txfPwd.getText().equals(txfRePwd.getText())) {
                        Constant.platformCommon.toast("两次密码输入不一致");
                    } else {

                        if (TextUtils.isNumeric(txfPwd.getText())){
                            Constant.platformCommon.toast("密码不能全为数字");
                        }else {
                            //把名字和密码传递给服务器进行注册（命令 20）
                            ViewMgr.showLoading();
                            // showLoading runs before the emit and nothing here hides it; the name
                            // is sent as typed and the password as strPwd.
                            SocketIOMgr.emitCmdForJsonArray(Cmd.REGISTER, txfName.getText(), strPwd);
                        }

                    }

                }

            }

        }

    }

    /**
     * Returns the group so the caller can reach all the form's widgets together.
     */
    public Group getShow() {
        return rgGroup;
    }

    public void hide() {
        rgGroup.setVisible(false);
    }

    public void show() {
        rgGroup.setVisible(true);
    }

    @Override
    public void dispose() {
        // Fonts are nulled after disposal, so a repeated dispose call skips them.
        if (btmFont != null) {
            btmFont.dispose();
            btmFont = null;
        }
        if (ckbmFont != null) {
            ckbmFont.dispose();
            ckbmFont = null;
        }
    }
}

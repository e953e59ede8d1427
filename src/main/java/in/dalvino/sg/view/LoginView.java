/*
 * Runs the login screen: a login panel and a register panel that two buttons switch between, plus
 * handlers for four socket commands. Login, random-user and register replies go through a
 * result-code check. On success executeUser stores the user with a hashed password, sets up task
 * tracking and the avatar, then emits the command to enter the hall. dispose unregisters the same
 * commands and releases the font and panels.
 */
package in.dalvino.sg.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsCommon;
import in.dalvino.sg.assets.loadtype.AssetsLogin;
import in.dalvino.sg.assets.loadtype.AssetsSound;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.logic.TaskSysLogic;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.platform.PlatformTools;
import in.dalvino.sg.platform.imp.IPlatformUtils;
import in.dalvino.sg.utils.GraphicsUtils;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.login.LgWidgetView;
import in.dalvino.sg.view.login.RgWidgetView;

public class LoginView extends BaseView implements IActionExecutor {

    private LgWidgetView lgWidgetView;
    private RgWidgetView rgWidget;

    private BitmapFont btmFont;

    public LoginView() {
        //加载界面
        super(AssetsLogin.atlasPack,new TextureRegion(AssetsCommon.ttureCommonBg));

        // The click listener is a field initializer, so it is already set when this runs, after
        // super().
        initWidgetFunction();

        //播放背景音乐
        AssetsSound.playBg();

        registerCmds();

        // Runs after the panels are built, so it does not affect their setup.
        Constant.resetConfig();//重置Constant
    }

    private void initWidgetFunction(){
        lgWidgetView = new LgWidgetView(this);
        rgWidget = new RgWidgetView(this);

        // The font is made from just the characters of the two button labels.
        btmFont = TextUtils.getFreeTypeBitmapFont(30,"注册账号返回登录");

        Drawable returnUp = createDrawable("btn-fanhuidenglu");
        btnReturn = WidgetFactory.createImageTextButton(returnUp, null, null, btmFont, "返回登录");
        btnReturn.addListener(clickListener);
        btnReturn.setPosition(815,45);
        btnReturn.setVisible(false);
        addActorInContentLayer(btnReturn);

        Drawable shortup = createDrawable("btn-dengluanniu");
        btnRegister = WidgetFactory.createImageTextButton(shortup, null, null, btmFont, "注册");
        btnRegister.addListener(clickListener);
        btnRegister.setPosition(1025,260);
        addActorInContentLayer(btnRegister);
    }

    private void registerCmds(){
        SocketIOMgr.register(Cmd.ClientLoginCan,this);
        SocketIOMgr.register(Cmd.RANDUSER,this);
        SocketIOMgr.register(Cmd.LOGIN,this);
        SocketIOMgr.register(Cmd.REGISTER,this);
    }

    /**
     * One listener serves both buttons; it tells them apart by comparing the listener actor with
     * each button field.
     */
    private ScaleEffectClickListener clickListener = new ScaleEffectClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            Actor listenerActor = event.getListenerActor();

            // Return shows the login panel and swaps which button is visible. Only one of the two
            // buttons is visible at any time.
            if(listenerActor==btnReturn){
                rgWidget.hide();
                lgWidgetView.show();
                lgWidgetView.getLabTag().setText("游戏登录");
                btnRegister.setVisible(true);
                btnReturn.setVisible(false);
            }else if(listenerActor==btnRegister){
                lgWidgetView.hide();
                lgWidgetView.getLabTag().setText("游戏注册");
                rgWidget.show();
                btnRegister.setVisible(false);
                btnReturn.setVisible(true);
            }
        }
    };

    private void affixionAnim(){
    }

    @Override
    public void execute(Action action) throws Exception {
        switch (action.what){
            case Cmd.LOGIN:
                // LOGIN replies carry an already hashed password, while RANDUSER replies carry a
                // plain one that executeUser hashes.
                executeLogin(action.jaData,true);
                break;
            case Cmd.RANDUSER:
                executeLogin(action.jaData,false);
                break;
            case Cmd.REGISTER:
                executeRegister(action.jaData);
                break;
            case Cmd.ClientLoginCan:
                // ClientLoginCan has no other handling.
                affixionAnim();
                break;
        }
    }

    private void executeLogin(JSONArray jaData,boolean isMD5) {
        ViewMgr.hideLoading();
        Constant.platformCommon.hideProgress();

        // Index 1 is the result code: 0 means wrong name or password, 2 means already logged in,
        // and any other value is success with the user object at index 2.
        int loginCode = jaData.getIntValue(1);
        if(loginCode==0){
            //用户密码错误
            Constant.platformCommon.toast("用户名密码错误");
        }else if(loginCode==2){
            //用户已登入
            Constant.platformCommon.toast("用户已登录");
        }else{
            executeUser(jaData, isMD5);
        }
    }

    private void executeRegister(JSONArray jaData) {
        ViewMgr.hideLoading();
        Constant.platformCommon.hideProgress();

        // For registration, 3 means failure, 2 means the name exists, and any other value is
        // success; the reply is treated as already hashed.
        int code = jaData.getIntValue(1);
        if (code == 3) {
            //注册失败
            Constant.platformCommon.toast("注册失败");
        } else if (code == 2) {
            //用户已存在
            Constant.platformCommon.toast("用户名已存在");
        }else{
            executeUser(jaData,true);
        }
    }

    private void executeUser(JSONArray jaData,boolean isMD5){
        JSONObject jsonObject = jaData.getJSONObject(2);
        // A plain password is replaced by its lowercased MD5 before parsing and saving, so the
        // stored user always holds the hashed form.
        if(!isMD5){
            String pwd = jsonObject.getString("pwd");
            jsonObject.remove("pwd");
            jsonObject.put("pwd",TextUtils.md5(pwd).toLowerCase());
        }

        User beanUser = JSONObject.parseObject(jsonObject.toJSONString(), User.class);
        Constant.beanUser = beanUser;

        // Saved locally except for Tpos users.
        if(!Constant.isTposUser)ConfigSave.saveUser(jsonObject.toJSONString());

        // Task progress is loaded per user name and stamped with that name before registering,
        // then the level tasks are checked with the level truncated to an int.
        Constant.taskStep = ConfigSave.readyTaskStepByUserName(beanUser.getName());
        Constant.taskStep.setUserName(beanUser.getName());
        TaskSysLogic.registerTaskSys(Constant.taskStep);//注册数据包监听事件
        TaskSysLogic.doLevelTask88_210((int) Constant.beanUser.getLevel());
        TaskSysLogic.doLevelTask22222_320((int) Constant.beanUser.getLevel());

        //本地做一个默认头像放置
        Constant.textureDefaultAvatar = GraphicsUtils.textureOptimize("data/common/img-morentouxiang.png");
        // The default is assigned first, so textureAvatar is usable before the download finishes
        // or if no bytes arrive.
        Constant.textureAvatar = Constant.textureDefaultAvatar;

        String avatar = beanUser.getAvatar();
        if(!avatar.contains("http://") && !avatar.contains("https://"))avatar = "http://avatar-cdn.example/newavatar/"+avatar;
        PlatformTools.getLocalImage(avatar, new IPlatformUtils.IByteDataCallBack(){
            @Override
            public void readyBtype(byte[] bytes, int bytesLength) {
                // The callback thread is not guaranteed, so the texture is created on the render
                // thread. Empty or null data keeps the default avatar.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if(bytes!=null&&bytes.length>0){
                            Texture texture = GraphicsUtils.transformTexture(bytes);
                            Constant.textureAvatar = texture;
                        }
                    }
                });
            }
        });

        // Entering the hall does not wait for the avatar download.
        SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientHall,1);//登录成功进入大厅
    }

    /**
     * Both disposal flags return false, so the base dispose leaves the login atlas and common
     * background alone.
     */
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

        // Unregisters the same four commands that registerCmds registered, so replies stop
        // reaching this disposed view.
        SocketIOMgr.unregister(Cmd.RANDUSER,this);
        SocketIOMgr.unregister(Cmd.LOGIN,this);
        SocketIOMgr.unregister(Cmd.REGISTER,this);
        SocketIOMgr.unregister(Cmd.ClientLoginCan,this);

        if(btmFont!=null){
            btmFont.dispose();
            btmFont = null;
        }

        if(lgWidgetView!=null){
            lgWidgetView.dispose();
            lgWidgetView = null;
        }
        if(rgWidget!=null){
            rgWidget.dispose();
            rgWidget = null;
        }
        //关闭背景音乐
        AssetsSound.stopBg();
    }

    /**
     * Assigned in initWidgetFunction; the listener reads them only on click, after construction.
     */
    private ImageTextButton btnReturn;
    private ImageTextButton btnRegister;
}

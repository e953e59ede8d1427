/*
 * Builds a modal ranking dialog with the current user's profile on the left and two ranking lists,
 * money and level, on the right, switched by tab buttons. The constructor must call initAssets
 * first because the other init methods read both fonts, and createTabContent must run before
 * changeTabContent, which reads the list fields. changeTabContent shows one list and calls
 * updataRanking only when that list has no data. updataRanking takes rows from the ConfigSave
 * cache or from HttpMgr, and postRunnable then hands them to the matching CommonRanking on the
 * render thread.
 */
package in.dalvino.sg.view.hall.dialog;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.HttpMgr;
import in.dalvino.sg.net.imp.IHttpCallBackListener;
import in.dalvino.sg.utils.LogFast;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.hall.widget.CommonRanking;

import java.util.Date;

public class RankingView extends BaseView {

    /**
     * 上幅：头像 & 当前用户 & 按钮
     */
    private Image imgAvatar;
    private Label labUserNick, labUserName;

    private ImageTextButton imgBtnBg, imgBtnBg2, btnMoneyRanking, btnLevelRanking;
    private ImageButton btnClose;
    //排名
    private CommonRanking commonLevelRanking;
    private CommonRanking commonMoneyRanking;
    private BitmapFont btnmFont,btmBitmapFont;
    // 记录当前时间
    private long time;

    public RankingView(BaseView parentView) {
        super(AssetsHall.atlasRanking,new TextureRegion(AssetsHall.ttureDialogBg));
        time = new Date().getTime();
        initAssets();
        initTop();
        initLeft();
        createTabContent();
        // Opens on the money tab, which matches btnMoneyRanking being hidden in initTop.
        changeTabContent(false);
        addOpenAction(AnimOpenType.SwingOut);
        parentView.addActorInDialogLayer(getView());
    }

    /**
     * One listener serves btnClose, btnLevelRanking and btnMoneyRanking and tells them apart with
     * getListenerActor. Only the tab that is not showing has a visible overlay, so that tab is the
     * only one the user can click.
     */
    private SoundEffectClickListener clickListener = new SoundEffectClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            Actor actListener = event.getListenerActor();

            if (actListener == btnClose) {
                // Removes the dialog from its parent. Actor.clear then drops the close button's
                // listeners and actions, so further clicks on it do nothing.
                getView().remove();
                btnClose.clear();
            } else if (actListener == btnLevelRanking) {
                changeTabContent(true);
                btnMoneyRanking.setVisible(true);
                btnLevelRanking.setVisible(false);
            } else if (actListener == btnMoneyRanking) {
                changeTabContent(false);
                btnMoneyRanking.setVisible(false);
                btnLevelRanking.setVisible(true);
            }
        }
    };

    /**
     * Chooses between cached and network rows for one list. Both paths end in postRunnable, so the
     * list is updated the same way either way.
     */
    private void updataRanking(final boolean isLevel) {
        JSONArray levelRanking = ConfigSave.readyRandking(isLevel);
        // 如果缓存中没有记录或 之前记录和本次时间不在同一天，则去拉取
        if (levelRanking == null || levelRanking.size() <= 10
                || !TextUtils.isSameDayOfMillis(ConfigSave.readyRandkingTime(isLevel), time)) {
            IHttpCallBackListener callBackListener = new IHttpCallBackListener() {

                @Override
                public void success(Object obj) {
                    LogFast.info("RankingView  ", "排行信息(net)：" + obj.toString());
                    // Saves the raw response text together with its time, so a reopen later the
                    // same day can take the cached branch.
                    ConfigSave.saveRanking(obj.toString(), isLevel);
                    postRunnable(isLevel, JSONArray.parseArray(obj.toString()));
                }

                @Override
                public void error(Object obj) {
                    // Nothing is cached or shown on error. The list still has no data, so showing
                    // this tab again retries the request.
                    Constant.platformCommon.toast("网络繁忙！" + obj);
                }

                @Override
                public void cancel(Object obj) {

                }
            };

            // The same callback serves both requests, and isLevel, captured from the call, routes
            // the response to the right cache slot and list.
            if (isLevel) {
                HttpMgr.requsetGetLevelRanking(callBackListener);
            } else {
                HttpMgr.requestGetMoneyRanking(callBackListener);
            }
        } else {
            postRunnable(isLevel, levelRanking);
        }
    }

    private void postRunnable(final boolean isLevel, final JSONArray jsonArray) {
        // Gdx.app.postRunnable runs the update on the rendering thread at the next frame. This
        // matters for HTTP callbacks, which can arrive on another thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!isLevel) {
                    commonMoneyRanking.updateView(jsonArray, isLevel);
                }
                if (isLevel) {
                    commonLevelRanking.updateView(jsonArray, isLevel);
                }
            }
        });
    }

    /**
     * 初始化左边
     */
    private void initLeft() {
        Image imgHeadBg = createImage("img-geren-touxiangkuang");
        imgHeadBg.setSize(200, 200);
        imgHeadBg.setPosition(-10, -20);
        imgAvatar = new Image(Constant.textureAvatar);
        // The 200×200 frame gives a 185×184 avatar. Centering then shifting gives x = 100-92.5-10
        // = -2.5 and y = 100-92+3-20 = -9. Against the frame at (-10,-20), that leaves a 7.5 px
        // inset on each side, 11 px at the bottom and 5 px at the top.
        imgAvatar.setSize(imgHeadBg.getWidth() - 15, imgHeadBg.getHeight() - 16);
        imgAvatar.setPosition(imgHeadBg.getWidth() / 2.0f - imgAvatar.getWidth() / 2.0f - 10,
                imgHeadBg.getHeight() / 2.0f - imgAvatar.getHeight() / 2.0f + 3 - 20);

        Group grpAvatarWarp = new Group();
        grpAvatarWarp.setSize(imgHeadBg.getWidth(), imgHeadBg.getHeight());
        grpAvatarWarp.addActor(imgHeadBg);
        grpAvatarWarp.addActor(imgAvatar);
        grpAvatarWarp.setPosition(100, 390);
        addActorInContentLayer(grpAvatarWarp);

        Image imgFengexian = createImage("btn-shezhi-fengexian");
        imgFengexian.setWidth(380);
        imgFengexian.setPosition(125, 350);
        addActorInContentLayer(imgFengexian);

        Image imgName = createImage("img-paihang-zhanghao");
        imgName.setPosition(300, 460);

        Image imgNick = createImage("img-paihang-nicheng");
        imgNick.setPosition(300, 380);

        addActorInContentLayer(imgName);
        addActorInContentLayer(imgNick);
        Label labNickNameTag = new Label("我的资料",new Label.LabelStyle(btmBitmapFont,btmBitmapFont.getColor()));
        labNickNameTag.setPosition(300,520);
        labUserNick = new Label(Constant.beanUser.getCutNickName(),
                new Label.LabelStyle(btnmFont,btnmFont.getColor()) );
        // Each value label shares its y with the icon beside it: labUserName at 460 with imgName,
        // labUserNick at 380 with imgNick.
        labUserNick.setPosition(350, 380);

        labUserName = new Label(Constant.beanUser.getName(),
                new Label.LabelStyle(btnmFont,btnmFont.getColor()) );
        labUserName.setPosition(350, 460);

        addActorInContentLayer(labNickNameTag);
        addActorInContentLayer(labUserName);
        addActorInContentLayer(labUserNick);
    }

    private void initAssets() {
        // Each font is requested with a string holding the text it will draw. The 24-size string
        // joins the fixed tab and list wording with the user's nickname and name.
        btmBitmapFont = TextUtils.getFreeTypeBitmapFont(40,"我的资料");
        btmBitmapFont.setColor(Color.YELLOW);
        btnmFont = TextUtils.getFreeTypeBitmapFont(24,"金币排名等级当前第1名还需要进入50" + Constant.beanUser.getCutNickName() + Constant.beanUser.getName());
        btnmFont.setColor(Color.WHITE);
    }


    /**
     * 创建内容
     */
    private void createTabContent() {
        // Both lists share the dialog atlas and btnmFont. Each contributes a list view and a
        // description, and visibility alone decides which pair is on screen.
        commonLevelRanking = new CommonRanking(ttureAtlas,btnmFont);
        commonMoneyRanking = new CommonRanking(ttureAtlas,btnmFont);
        addActorInContentLayer(commonLevelRanking.getView());
        addActorInContentLayer(commonMoneyRanking.getView());
        addActorInContentLayer(commonLevelRanking.getDesc());
        addActorInContentLayer(commonMoneyRanking.getDesc());

        // The constructor's changeTabContent(false) immediately overrides these initial flags.
        commonLevelRanking.getView().setVisible(true);
        commonLevelRanking.getDesc().setVisible(true);

        commonMoneyRanking.getView().setVisible(false);
        commonMoneyRanking.getDesc().setVisible(false);

    }

    /**
     * 切换显示
     *
     * @param isLevel true 显示等级排名，false 显示金币排名
     */
    private void changeTabContent(boolean isLevel) {

        commonLevelRanking.getView().setVisible(isLevel);
        commonLevelRanking.getDesc().setVisible(isLevel);

        commonMoneyRanking.getView().setVisible(!isLevel);
        commonMoneyRanking.getDesc().setVisible(!isLevel);

        // Data is fetched only for the tab now shown, and only while its list reports no data.
        // Opening loads the money list, the first click on the level tab loads the level list, and
        // going back to money makes no request once it has data.
        if(!commonLevelRanking.isHasData() & isLevel){
            updataRanking(isLevel);
        }
        if(!commonMoneyRanking.isHasData() & !isLevel){
            updataRanking(isLevel);
        }
    }


    private void initTop() {
        // 排行榜背景
        Image rankingBg = createImage("img-paihang-paihangbeijing");
        rankingBg.setPosition(545, 65);
        addActorInContentLayer(rankingBg);

        Drawable drawableGroup = createDrawable("img-bangzhu-table1");
        // These two tabs use the table1 drawable and have no listener, so they act as fixed
        // backgrounds. The table2 overlays below sit at the same positions. The left tab ends 10
        // px left of center and the right one starts 10 px right of it, leaving a 20 px gap.
        imgBtnBg = WidgetFactory.createImageTextButton(drawableGroup, null, null,btnmFont, "金币排名");
        imgBtnBg2 = WidgetFactory.createImageTextButton(drawableGroup, null, null,btnmFont, "等级排名");
        imgBtnBg.setPosition(getView().getWidth()/2 - imgBtnBg.getWidth() - 10,595);
        imgBtnBg2.setPosition(getView().getWidth()/2  + 10,595);
        addActorInContentLayer(imgBtnBg);
        addActorInContentLayer(imgBtnBg2);

        Drawable drawableCurret = createDrawable("img-bangzhu-table2");
        btnMoneyRanking = WidgetFactory.createImageTextButton(drawableCurret, null, null,btnmFont, "金币排名");
        btnMoneyRanking.setPosition(getView().getWidth()/2  - imgBtnBg.getWidth() - 10, 595);
        btnMoneyRanking.addListener(clickListener);

        btnLevelRanking = WidgetFactory.createImageTextButton(drawableCurret, null, null,btnmFont, "等级排名");
        btnLevelRanking.setPosition(getView().getWidth()/2  + 10 , 595);
        // Hidden at start because the dialog opens on the money tab.
        btnMoneyRanking.setVisible(false);
        btnLevelRanking.addListener(clickListener);


        addActorInContentLayer(btnMoneyRanking);
        addActorInContentLayer(btnLevelRanking);
        // 关闭
        btnClose = createImageButton("btn-close1", "btn-close2");
        btnClose.setPosition(1100, 580);
        btnClose.addListener(clickListener);
        addActorInContentLayer(btnClose);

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

    /**
     * The two fonts are the only resources this view creates itself, in initAssets. Setting them
     * to null makes a second dispose call skip them.
     */
    @Override
    public void dispose() {
        super.dispose();


        if(btnmFont != null) {
            btnmFont.dispose();
            btnmFont = null;
        }
        if(btmBitmapFont != null) {
            btmBitmapFont.dispose();
            btmBitmapFont = null;
        }
    }
}

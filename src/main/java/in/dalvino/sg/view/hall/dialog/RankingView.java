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

/**
 * Ranking dialog with two tabs, level and money. Each tab's list is loaded the first time it is
 * shown, from the local cache when that is fresh, otherwise from the network.
 */
public class RankingView extends BaseView {

    /**
     * 上幅：头像 & 当前用户 & 按钮
     */
    private Image imgAvaward;
    private Label labUserName, labUserNick;

    private ImageTextButton imgBtnBg, imgBtnBg2, btnTask, btnFinshed;
    private ImageButton btnClose;
    //排名
    private CommonRanking commonLevelRanking;
    private CommonRanking commonMoneyRanking;
    private BitmapFont btnmFont,btmBitmapFont;
    // 记录当前时间
    private long time;

    public RankingView(BaseView parentView) {
        super(AssetsHall.atlasRanking,new TextureRegion(AssetsHall.ttureDialogBg));
        // Set once at construction. Cache freshness is judged against this moment, not against
        // when a tab is opened.
        time = new Date().getTime();
        // Must run first, because the top, left and tab builders all read the two fonts.
        initAssets();
        initTop();
        initLeft();
        createTabContent();
        // Opens on the money tab, so that list loads at once and the level list only on the first
        // switch.
        changeTabContent(false);
        addOpenAction(AnimOpenType.SwingOut);
        parentView.addActorInDialogLayer(getView());
    }

    private SoundEffectClickListener clickListener = new SoundEffectClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            Actor actLisener = event.getListenerActor();

            // clear() strips btnClose's listeners and actions, so a repeated click does nothing
            // after removal.
            if (actLisener == RankingView.this.btnClose) {
                RankingView.this.getView().remove();
                RankingView.this.btnClose.clear();
            } else if (actLisener == RankingView.this.btnFinshed) {
                changeTabContent(true);
                btnTask.setVisible(true);
                btnFinshed.setVisible(false);
            } else if (actLisener == RankingView.this.btnTask) {
                changeTabContent(false);
                btnTask.setVisible(false);
                btnFinshed.setVisible(true);
            }
        }
    };

    private void updataRanking(final boolean isLevel) {
        JSONArray levelRanking = ConfigSave.readyRandking(isLevel);
        // 如果缓存中没有记录或 之前记录和本次时间不在同一天，则去拉取
        if (levelRanking == null || levelRanking.size() <= 10
                || !TextUtils.isSameDayOfMillis(ConfigSave.readyRandkingTime(isLevel), time)) {
            IHttpCallBackListener callBackListener = new IHttpCallBackListener() {

                @Override
                public void success(Object obj) {
                    LogFast.info("RankingView  ", "排行信息(net)：" + obj.toString());
                    // The raw response is saved before parsing, so the cache holds the server text
                    // as received.
                    ConfigSave.saveRanking(obj.toString(), isLevel);
                    postRunnable(isLevel, JSONArray.parseArray(obj.toString()));
                }

                @Override
                public void error(Object obj) {
                    // Only a toast is shown. Nothing is cached and the list is left as it was.
                    Constant.platformCommon.toast("网络繁忙！" + obj);
                }

                @Override
                public void cancel(Object obj) {

                }
            };

            if (isLevel) {
                HttpMgr.requsetGetLevelRanking(callBackListener);
            } else {
                HttpMgr.requestGetMoneyRanking(callBackListener);
            }
        } else {
            postRunnable(isLevel, levelRanking);
        }
    }

    /**
     * Both the cache path and the network path go through here, so updateView always runs on the
     * render thread, whatever thread delivered the data.
     */
    private void postRunnable(final boolean isLevel, final JSONArray jsonArray) {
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
        imgAvaward = new Image(Constant.textureAvatar);
        imgAvaward.setSize(imgHeadBg.getWidth() - 15, imgHeadBg.getHeight() - 16);
        // The 200x200 frame sits at (-10,-20) and the avatar is 185x184. x = 100-92.5-10 = -2.5
        // gives the same centre x, 90. y = 100-92+3-20 = -9 puts the centre at 83, 3 above the
        // frame's 80.
        imgAvaward.setPosition(imgHeadBg.getWidth() / 2.0f - imgAvaward.getWidth() / 2.0f - 10,
                imgHeadBg.getHeight() / 2.0f - imgAvaward.getHeight() / 2.0f + 3 - 20);

        Group grpAvawardWarp = new Group();
        grpAvawardWarp.setSize(imgHeadBg.getWidth(), imgHeadBg.getHeight());
        grpAvawardWarp.addActor(imgHeadBg);
        grpAvawardWarp.addActor(imgAvaward);
        grpAvawardWarp.setPosition(100, 390);
        addActorInContentLayer(grpAvawardWarp);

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
        labUserName = new Label(Constant.beanUser.getCutNickName(),
                new Label.LabelStyle(btnmFont,btnmFont.getColor()) );
        // Each value label shares its y with the icon beside it: labUserNick at 460 with imgName,
        // labUserName at 380 with imgNick.
        labUserName.setPosition(350, 380);

        labUserNick = new Label(Constant.beanUser.getName(),
                new Label.LabelStyle(btnmFont,btnmFont.getColor()) );
        labUserNick.setPosition(350, 460);

        addActorInContentLayer(labNickNameTag);
        addActorInContentLayer(labUserNick);
        addActorInContentLayer(labUserName);
    }

    private void initAssets() {
        btmBitmapFont = TextUtils.getFreeTypeBitmapFont(40,"我的资料");
        btmBitmapFont.setColor(Color.YELLOW);
        // The string lists the characters this font must render: both tab captions, the ranking
        // text and the user's two names. New text on labels using btnmFont needs its characters
        // added here.
        btnmFont = TextUtils.getFreeTypeBitmapFont(24,"金币排名等级当前第1名还需要进入50" + Constant.beanUser.getCutNickName() + Constant.beanUser.getName());
        btnmFont.setColor(Color.WHITE);
    }


    /**
     * 创建内容
     */
    private void createTabContent() {
        commonLevelRanking = new CommonRanking(ttureAtlas,btnmFont);
        commonMoneyRanking = new CommonRanking(ttureAtlas,btnmFont);
        addActorInContentLayer(commonLevelRanking.getView());
        addActorInContentLayer(commonMoneyRanking.getView());
        addActorInContentLayer(commonLevelRanking.getDesc());
        addActorInContentLayer(commonMoneyRanking.getDesc());

        commonLevelRanking.getView().setVisible(true);
        commonLevelRanking.getDesc().setVisible(true);

        commonMoneyRanking.getView().setVisible(false);
        commonMoneyRanking.getDesc().setVisible(false);

    }

    /**
     * 切换显示
     *
     * @param isTask true 显示等级排名，false 显示金币排名
     */
    private void changeTabContent(boolean isTask) {

        commonLevelRanking.getView().setVisible(isTask);
        commonLevelRanking.getDesc().setVisible(isTask);

        commonMoneyRanking.getView().setVisible(!isTask);
        commonMoneyRanking.getDesc().setVisible(!isTask);

        // The non-short-circuit & evaluates both sides. Only the tab now shown is requested, and
        // only while its list has no data.
        if(!commonLevelRanking.isHasData() & isTask){
            updataRanking(isTask);
        }
        if(!commonMoneyRanking.isHasData() & !isTask){
            updataRanking(isTask);
        }
    }


    private void initTop() {
        // 排行榜背景
        Image rankingBg = createImage("img-paihang-paihangbeijing");
        rankingBg.setPosition(545, 65);
        addActorInContentLayer(rankingBg);

        Drawable drawableGroup = createDrawable("img-bangzhu-table1");
        imgBtnBg = WidgetFactory.createImageTextButton(drawableGroup, null, null,btnmFont, "金币排名");
        imgBtnBg2 = WidgetFactory.createImageTextButton(drawableGroup, null, null,btnmFont, "等级排名");
        // The pair is symmetric about the centre: the money button ends 10 px left of it and the
        // level button starts 10 px right of it.
        imgBtnBg.setPosition(getView().getWidth()/2 - imgBtnBg.getWidth() - 10,595);
        imgBtnBg2.setPosition(getView().getWidth()/2  + 10,595);
        addActorInContentLayer(imgBtnBg);
        addActorInContentLayer(imgBtnBg2);

        Drawable drawableCurret = createDrawable("img-bangzhu-table2");
        btnTask = WidgetFactory.createImageTextButton(drawableCurret, null, null,btnmFont, "金币排名");
        btnTask.setPosition(getView().getWidth()/2  - imgBtnBg.getWidth() - 10, 595);
        btnTask.addListener(clickListener);

        btnFinshed = WidgetFactory.createImageTextButton(drawableCurret, null, null,btnmFont, "等级排名");
        btnFinshed.setPosition(getView().getWidth()/2  + 10 , 595);
        // The money tab is shown first, so its overlay starts hidden and only the level overlay is
        // clickable.
        btnTask.setVisible(false);
        btnFinshed.addListener(clickListener);


        addActorInContentLayer(btnTask);
        addActorInContentLayer(btnFinshed);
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
        // The atlas and background come from AssetsHall and are not released with this dialog.
        return false;
    }

    @Override
    public boolean isNeedDisposeTextureBg() {
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();


        // Only the fonts are created by this view. Both CommonRanking instances also draw with
        // btnmFont, so they must not draw after this.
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

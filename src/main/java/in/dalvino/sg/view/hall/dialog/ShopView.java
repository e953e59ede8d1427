/*
 * Builds the shop dialog: blinking side lights, a close button and the user's score are laid out
 * at construction, and after the open animation finishes the commodity list from
 * Constant.listCommodities becomes a vertically scrolling grid of three items per row. Each item
 * shows a picture, loaded over the network into a static texture cache, above a price button. The
 * close button and every price button share one click listener: close disposes the view, and a
 * price button passes its commodity id and the user's name to the platform pay call.
 */
package in.dalvino.sg.view.hall.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.bean.Commodity;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.platform.PlatformTools;
import in.dalvino.sg.platform.imp.IPlatformUtils;
import in.dalvino.sg.utils.GraphicsUtils;
import in.dalvino.sg.utils.LogFast;
import in.dalvino.sg.utils.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopView extends BaseView {
    /**
     * Static, so downloaded textures are shared by every ShopView instance, keyed by the full
     * image URL.
     */
    private static Map<String, Texture> mapShopPic = new HashMap<String, Texture>();
    private ScrollPane scrollPane;
    private BitmapFont btmFont;
    private User beanUser;
    /**
     * Seconds accumulated by the left light since its last swap, reset to 0 on each swap.
     */
    private float deltaLeft;
    private float deltaRight;
    private TextureRegionDrawable drawableBottom;
    private Label labSocre;
    private TextureAtlas.AtlasRegion regionDefault;
    private ImageButton btnClose;

    public ShopView(User u) {
        super(AssetsHall.atlasShop, new TextureRegion(AssetsHall.ttureShopBg));
        this.beanUser = u;
        // The font must exist before initWidget and initFunction, because the score label and
        // later the price buttons are styled with it.
        btmFont = TextUtils.getFreeTypeBitmapFont(35, "1234567890, .￥");
        initWidget();
        initFunction();
        // The item grid is built only after the SwingOut open animation ends, so list building
        // does not run during the animation.
        addOpenAction(AnimOpenType.SwingOut, Actions.run(new Runnable() {
            @Override
            public void run() {
                initShopItem();
            }
        }));
    }

    private void initShopItem() {
        ViewMgr.hideLoading();
        // With no commodities the scroll pane is never created, and the dialog keeps only the
        // close button, lights and score.
        if (Constant.listCommodities == null || Constant.listCommodities.size() == 0)
            return;
        regionDefault = AssetsHall.atlas.findRegion("img-dianliangkuang");
        drawableBottom = new TextureRegionDrawable(new TextureRegion(AssetsHall.ttureShopItemBg));
        scrollPane = new ScrollPane(null);
        // Disables horizontal scrolling and keeps vertical scrolling.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(1238, 600);
        scrollPane.setPosition(18, 14);
        addActorInContentLayer(scrollPane);
        TextureRegionDrawable upDrawable = new TextureRegionDrawable(ttureAtlas.findRegion("btn-goumai1"));
        TextureRegionDrawable downDrawable = new TextureRegionDrawable(ttureAtlas.findRegion("btn-goumai2"));
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(upDrawable, downDrawable, null,
                btmFont);
        VerticalGroup verticalGroup = createShopListByNet(textButtonStyle);
        scrollPane.setWidget(verticalGroup);
    }

    private VerticalGroup createShopListByNet(TextButton.TextButtonStyle textButtonStyle) {
        VerticalGroup verticalGroup = new VerticalGroup();
        List<Commodity> commodities = Constant.listCommodities;
        // Ceiling of size / 3: for 7 commodities, 7/3 = 2 plus 1 for the remainder gives 3 rows.
        int countLine = commodities.size() / 3 + (commodities.size() % 3 == 0 ? 0 : 1);
        Commodity shopItem;
        int numLastCount;//最后一行不满3个时的商品数量
        int temp;
        for (int i = 0; i < countLine; i++) {
            Group grpItem = new Group();
            grpItem.setSize(scrollPane.getWidth(), 300);
            HorizontalGroup grpTemp = new HorizontalGroup();
            grpTemp.setSize(scrollPane.getWidth(), 300);
            grpTemp.space(180);
            grpTemp.padLeft(150);
            Image imgBottom = new Image(drawableBottom);
            // The row background sits 45 units above the bottom of the 300-unit row.
            imgBottom.setY(45);
            grpItem.addActor(imgBottom);
            // Only the last row may hold fewer than three items, so only it needs the shorter end
            // index.
            boolean isLastGroup = i == countLine - 1;
            numLastCount = commodities.size() % 3;
            temp = (i + 1) * 3;
            if (isLastGroup) {
                // For 7 items the last row (i = 2) gets temp = 2*3 + 1 = 7, so j runs over index 6
                // only. For 6 items numLastCount is 0 and temp stays at 6.
                temp = numLastCount == 0 ? temp : (i * 3 + numLastCount);
            }
            for (int j = i * 3; j < temp; j++) {
                shopItem = commodities.get(j);
                LogFast.info("商品信息   >= " + shopItem);
                Table table = new Table();
                // Shows the default region until downPic replaces it with the fetched texture. If
                // the fetch returns null, the default stays.
                Image imgPic = new Image(regionDefault);
                // The base URL comes from the system property sg.shop.url when set, otherwise from
                // the literal default, with the commodity icon path appended.
                downPic(imgPic, System.getProperty("sg.shop.url", "http://pay.shop-host.example:8081/sg/") + shopItem.getIcon());
                imgPic.setSize(184, 216);
                TextButton textButton = new TextButton("￥" + (shopItem.getPrice() / 100), textButtonStyle);
                // The button name carries the commodity id, which the shared listener reads back
                // to start payment.
                textButton.setName(shopItem.get_id());
                textButton.addListener(listener);
                table.add(imgPic).row();
                table.add(textButton);
                grpTemp.addActor(table);
            }
            grpItem.addActor(grpTemp);
            verticalGroup.addActor(grpItem);
        }
        // Fixing the group to its preferred height lets the scroll pane know how far the content
        // can scroll.
        verticalGroup.setSize(scrollPane.getWidth(), verticalGroup.getPrefHeight());
        return verticalGroup;
    }

    private void initFunction() {
        btnClose = createImageButton(AssetsHall.atlas, "btn-close1", "btn-close2");
        // Anchors the button to the top-right corner of a 1280x720 layout, 5 units from the right
        // edge and 2 from the top.
        btnClose.setPosition(1280 - btnClose.getWidth() - 5, 720 - btnClose.getHeight() - 2);
        btnClose.addListener(listener);
        addActorInContentLayer(btnClose);

        Image imgScoreTag = new Image(AssetsHall.atlas.findRegion("img-jinbi"));
        // The coin icon sits at x 852, raised one and a half icon heights above the close button's
        // bottom edge.
        imgScoreTag.setPosition(852, btnClose.getY() + imgScoreTag.getHeight() * 1.5f);
        addActorInContentLayer(imgScoreTag);

        labSocre = new Label(beanUser.getDouSpaceSocre(), new Label.LabelStyle(btmFont, Color.WHITE));
        // The score label is placed 15 units right of the coin icon and raised half its own height
        // above the close button's bottom edge.
        labSocre.setPosition(imgScoreTag.getRight() + 15, btnClose.getY() + labSocre.getHeight() / 2);
        addActorInContentLayer(labSocre);
    }

    private void initWidget() {
        Image imgTag = createImage("img-shangchenglogo");
        imgTag.setPosition(20, 720 - imgTag.getHeight() - 10);
        addActorInContentLayer(imgTag);

        final Drawable drawableLeft = createDrawable("img-dengguang1");
        final Drawable drawableChange = createDrawable("img-dengguang2");
        final Drawable drawableRight = createDrawable("img-dengguang3");
        // Each light overrides act to swap its drawable about once per second, alternating between
        // its own frame and the shared middle frame.
        Image imgLeft = new Image(drawableLeft) {
            @Override
            public void act(float delta) {
                deltaLeft += delta;
                if (deltaLeft > 1) {
                    deltaLeft = 0;
                    setDrawable(getDrawable() == drawableLeft ? drawableChange : drawableLeft);
                }
                super.act(delta);
            }
        };

        Image imgRight = new Image(drawableRight) {
            @Override
            public void act(float delta) {
                deltaRight += delta;
                if (deltaRight > 1) {
                    deltaRight = 0;
                    setDrawable(getDrawable() == drawableRight ? drawableChange : drawableRight);
                }
                super.act(delta);
            }
        };

        imgLeft.setPosition(-12, -20);
        // Mirrors the left light: with its x at -12, the right light's x is 1280 - width + 12, so
        // it overhangs the right edge by the same 12 units.
        imgRight.setPosition(1280 - imgRight.getWidth() - imgLeft.getX(), imgLeft.getY());
        addActorInContentLayer(imgLeft);
        addActorInContentLayer(imgRight);
    }

    private SoundEffectClickListener listener = new SoundEffectClickListener() {
        @Override
        public void clicked(final InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor listenerActor = event.getListenerActor();
            // The listener is attached both to the close button and to every price button, so
            // identity with btnClose tells the two cases apart.
            if (listenerActor == btnClose) {
                dispose();
                return;
            }
            String id = listenerActor.getName();
            Constant.platformPayLogin.showPay(id, beanUser.getName());
        }
    };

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
        // The font is released here and nulled, so a second dispose call skips it.
        if (btmFont != null) {
            btmFont.dispose();
            btmFont = null;
        }
    }

    //下载图片
    private void downPic(final Image imgPic, final String url) {
        // A cache hit wraps the stored texture in a new drawable without any network request.
        if (mapShopPic.containsKey(url)) {
            Texture texture = mapShopPic.get(url);
            imgPic.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
        } else {
            // A URL without an http or https scheme gets the avatar host prefix. With the default
            // shop URL the scheme is always present.
            PlatformTools.getLocalImage(url.contains("http://") || url.contains("https://") ? url : "http://cdn.avatar-host.example/newavatar/" + url, new IPlatformUtils.IByteDataCallBack() {
                @Override
                public void readyBtype(final byte[] bytes, int bytelength) {
                    // The callback's thread is not given, so texture creation, which needs the GL
                    // context, is posted to the libGDX render thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (bytes != null) {
                                Texture texture = GraphicsUtils.transformTexture(bytes);
                                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                imgPic.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
                                // The texture is cached only after a successful decode, so a
                                // failed fetch is retried the next time the same URL is requested.
                                mapShopPic.put(url, texture);
                            }
                        }
                    });
                }
            });
        }
    }
}

/*
 * Builds an auto-play dialog where the player picks one of three grab-banker options and one of
 * three bet options, then sends the matching socket commands on confirm. One shared listener
 * routes every checkbox click to checkGetBoss or checkBetting. Those methods keep the three boxes
 * of a group mutually exclusive and store the choice as a string on btnOk, the banker choice in
 * its user object and the bet choice in its name. Confirming notifies the binder, hides the view,
 * then runs mandateBetting before mandateGetBoss, and each reads its stored choice back. show()
 * resets both groups to random before every display.
 */
package in.dalvino.sg.view.room.nohundred;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.assets.loadtype.AssetsRoomPublic;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.utils.IBinder;
import in.dalvino.sg.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MandateView extends BaseView {

    private BitmapFont btmFontHeader, btmFontContent;
    private CheckBox cbxGetBoss, cbxNoGetBoss, cbxRandomGetBoss, cbxMaxBet, cbxMinBet, cbxRandomBet;
    private ImageTextButton btnOk;
    /**
     * Optional callback, run only when the OK button is clicked and only if it is non-null.
     */
    private IBinder iBinder;

    public MandateView(IBinder iBinder) {
        super(null, new TextureRegion(AssetsRoomPublic.ttureTuoGuangBg));
        this.iBinder = iBinder;
        btmFontHeader = TextUtils.getFreeTypeBitmapFont(35,
                "抢庄：:不随机下注额度最大小确定托管确定");
        btmFontContent = TextUtils.getFreeTypeBitmapFont(30,
                "抢庄：:不随机下注额度最大小确定托管");
        Image btmClose = new Image(AssetsRoomHundred.atlasCommon.findRegion("close"));
        btmClose.setOrigin(Align.center);
        btmClose.setPosition(900, 520);
        // Closing only hides the dialog; no bet or banker command is sent.
        btmClose.addListener(new ScaleEffectClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
        addActorInContentLayer(btmClose);
        Label.LabelStyle labelStyle1 = new Label.LabelStyle(btmFontHeader, Color.WHITE);
        Label.LabelStyle labelStyle2 = new Label.LabelStyle(btmFontContent, Color.WHITE);
        // A local skin registers the two label styles as "header" and "content", so the
        // table.add(text, styleName) calls below can look them up by name.
        Skin skin = new Skin();
        skin.add("header", labelStyle1);
        skin.add("content", labelStyle2);
        TextureRegionDrawable regionDrawableOff = new TextureRegionDrawable(new TextureRegion(AssetsRoomPublic.ttureCbxNo));
        TextureRegionDrawable regionDrawableOn = new TextureRegionDrawable(new TextureRegion(AssetsRoomPublic.ttureCbxYes));
        // All six boxes share one style and have empty text, because their captions sit in
        // separate table cells.
        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle(regionDrawableOff, regionDrawableOn, btmFontHeader, Color.WHITE);
        cbxGetBoss = new CheckBox("", checkBoxStyle);
        // listener is a field initializer, and Java runs those before the constructor body, so it
        // is already non-null here.
        cbxGetBoss.addListener(listener);
        cbxNoGetBoss = new CheckBox("", checkBoxStyle);
        cbxNoGetBoss.addListener(listener);
        cbxRandomGetBoss = new CheckBox("", checkBoxStyle);
        cbxRandomGetBoss.addListener(listener);
        cbxMaxBet = new CheckBox("", checkBoxStyle);
        cbxMaxBet.addListener(listener);
        cbxMinBet = new CheckBox("", checkBoxStyle);
        cbxMinBet.addListener(listener);
        cbxRandomBet = new CheckBox("", checkBoxStyle);
        cbxRandomBet.addListener(listener);
        cbxGetBoss.setUserObject(1);
        cbxNoGetBoss.setUserObject(-1);
        cbxRandomGetBoss.setUserObject(0);
        cbxMaxBet.setUserObject(1);
        cbxMinBet.setUserObject(-1);
        cbxRandomBet.setUserObject(0);
        TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(new TextureRegion(AssetsRoomPublic.atlasRoom.findRegion("btn-dapaianniu1")));
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle();
        style.up = textureRegionDrawable;
        style.font = btmFontHeader;
        btnOk = new ImageTextButton("确定", style);
        // A transform and a centered origin let the 1.1 press scale in the listener grow the
        // button around its middle; a Group with transform off does not apply its scale when
        // drawn.
        btnOk.setOrigin(Align.center);
        btnOk.setTransform(true);
        btnOk.setUserObject(0);
        btnOk.setName("0");
        btnOk.addListener(listener);
        // This must run after btnOk exists, because both calls write to it; together they make
        // random the default for both groups.
        checkBetting(cbxRandomBet);
        checkGetBoss(cbxRandomGetBoss);
        Table table = new Table(skin);
        table.setWidth(670);
        // The table has six columns, each caption right-aligned next to its checkbox, which is
        // left-aligned.
        table.defaults().space(0, 8, 0, 8).height(45);
        table.columnDefaults(0).right();
        table.columnDefaults(1).left();
        table.columnDefaults(2).right();
        table.columnDefaults(3).left();
        table.columnDefaults(4).right();
        table.columnDefaults(5).left();
        table.padLeft(30).padRight(30);
        table.add("托管", "header").colspan(6).center().expandX().height(70).row();
        table.add("抢庄:", "content").colspan(6).left().spaceTop(30).row();
        table.add("抢庄", "content");
        table.add(cbxGetBoss);
        table.add("不抢", "content");
        table.add(cbxNoGetBoss);
        table.add("随机", "content");
        table.add(cbxRandomGetBoss).row();
        table.add(new Image(AssetsRoomPublic.atlasCommon.findRegion("img-fengexian"))).height(1).colspan(6).spaceTop(5).row();
        table.add("下注额度:", "content").colspan(6).left().spaceTop(20).row();
        table.add("最大", "content");
        table.add(cbxMaxBet);
        table.add("最小", "content");
        table.add(cbxMinBet);
        table.add("随机", "content");
        table.add(cbxRandomBet).row();
        table.add(new Image(AssetsRoomPublic.atlasCommon.findRegion("img-fengexian"))).colspan(6).height(1).spaceTop(5).row();
        table.add(btnOk).center().height(btnOk.getPrefHeight()).spaceTop(15).colspan(6);
        // Height is fixed from the preferred size before positioning, because the y coordinate
        // depends on it. With width 670, x is 640 - 335 = 305, and the top edge lands at y 590.
        table.setHeight(table.getPrefHeight());
        table.setPosition(640 - table.getWidth() / 2, 590 - table.getHeight());
        addActorInContentLayer(table);
    }

    // The grab-banker choice is kept in btnOk's user object
    private void checkGetBoss(CheckBox target) {
        cbxGetBoss.setChecked(false);
        cbxNoGetBoss.setChecked(false);
        cbxRandomGetBoss.setChecked(false);
        target.setChecked(true);
        String numString = "0";
        if (target == cbxGetBoss) {
            numString = "1";
        } else if (target == cbxNoGetBoss) {
            numString = "-1";
        } else if (target == cbxRandomGetBoss) {
            numString = "0";
        }
        btnOk.setUserObject(numString);
    }

    public void mandateGetBoss() {
        // Appending "" turns either the Integer 0 from the constructor or the String from
        // checkGetBoss into text for parsing. Choice 1 sends 1, choice -1 sends 0, and anything
        // else sends 0 or 1 with equal chance.
        int i = Integer.valueOf(btnOk.getUserObject() + "");
        switch (i) {
            case 1:
                SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.ROBBOSS, 1);
                break;
            case -1:
                SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.ROBBOSS, 0);
                break;
            default:
                SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.ROBBOSS, MathUtils.randomBoolean() ? 1 : 0);
                break;
        }
    }

    public void mandateBetting() {
        // The name holds "1", "-1" or "0" as set by checkBetting.
        int i = Integer.valueOf(btnOk.getName());
        Integer[] bets = Constant.Room_Type.bets;
        // The score is compared strictly against each bet. For example, with bets {10, 50, 100}
        // and score 80, the max branch skips 100, sends 50 and stops. With score 10 it sends
        // nothing, because 10 > 10 is false.
        long gold = Constant.beanUser.getScore();
        switch (i) {
            //规则1：有足够的筹码则选取最大筹码
            //规则2：若没有与之匹配的筹码，则选择小于用户筹码的最大投注额！
            case 1:
                // Scans from the last entry backward and sends the first bet below the score, so
                // the result depends on the order of the array.
                for (int j = bets.length - 1; j >= 0; j--) {
                    Integer bet = bets[j];
                    if (gold > bet) {
                        SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.BET, bet);
                        break;
                    }
                }
                break;
            //规则1：有足够的筹码则选取最小筹码
            case -1:
                // Sends the first entry of bets without comparing it to the score.
                SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.BET, Constant.Room_Type.bets[0]);
                break;
            default://随机
                // With bets {10, 50, 100} and score 80, the candidates are {10, 50}.
                List<Integer> temp = new ArrayList<>();
                // Keeps every bet strictly below the score and sends one of them at random, each
                // with equal chance. If no bet is below the score, nothing is sent.
                for (int j = 0; j < bets.length; j++) {
                    Integer bet = bets[j];
                    if (gold > bet) {
                        temp.add(bet);
                    }
                }
                if (!temp.isEmpty()) {
                    SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.BET, temp.get(MathUtils.random(0, temp.size() - 1)));
                }
                break;
        }
    }

    // The bet choice is kept in btnOk's name
    private void checkBetting(CheckBox target) {
        cbxMaxBet.setChecked(false);
        cbxMinBet.setChecked(false);
        cbxRandomBet.setChecked(false);
        target.setChecked(true);
        String numString = "0";
        if (target == cbxMaxBet) {
            numString = "1";
        } else if (target == cbxMinBet) {
            numString = "-1";
        } else if (target == cbxRandomBet) {
            numString = "0";
        }
        btnOk.setName(numString);
    }

    /**
     * One listener serves all six checkboxes and the OK button. It tells them apart by
     * getListenerActor(), the actor it was attached to, rather than the child that was hit.
     */
    private SoundEffectClickListener listener = new SoundEffectClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor listenerActor = event.getListenerActor();
            if (listenerActor == cbxGetBoss || listenerActor == cbxNoGetBoss || listenerActor == cbxRandomGetBoss) {
                checkGetBoss((CheckBox) listenerActor);
            }
            else if (listenerActor == cbxMaxBet || listenerActor == cbxMinBet || listenerActor == cbxRandomBet) {
                checkBetting((CheckBox) listenerActor);
            }
            else if (listenerActor == btnOk) {
                // The binder runs first, then the dialog hides, then the bet and banker commands
                // are emitted in that order.
                if (iBinder != null) {
                    iBinder.doListener();
                }
                hide();
                mandateBetting();
                mandateGetBoss();
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Actor listenerActor = event.getListenerActor();
            if (listenerActor == btnOk) {
                // The OK button grows while pressed, and touchUp puts it back to 1; other actors
                // are left unscaled.
                listenerActor.setScale(1.1f);
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            Actor listenerActor = event.getListenerActor();
            if (listenerActor == btnOk) {
                listenerActor.setScale(1f);
            }
            super.touchUp(event, x, y, pointer, button);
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
    public boolean isDrawShade() {
        return true;
    }

    @Override
    public void dispose() {
        // Both fonts were created by this view, so it releases them here. Nulling them with the
        // null checks makes a repeated dispose skip them.
        super.dispose();
        if (btmFontHeader != null) {
            btmFontHeader.dispose();
            btmFontHeader = null;
        }
        if (btmFontContent != null) {
            btmFontContent.dispose();
            btmFontContent = null;
        }
    }

    @Override
    public boolean isCenterLayout() {
        return true;
    }

    @Override
    public boolean show() {
        // Earlier selections are discarded, so every time the dialog opens it starts with both
        // groups set to random.
        checkBetting(cbxRandomBet);
        checkGetBoss(cbxRandomGetBoss);
        return super.show();
    }
}

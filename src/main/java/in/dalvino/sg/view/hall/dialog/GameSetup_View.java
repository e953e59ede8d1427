/*
 * Builds a full-screen settings dialog with two tabs: a game-settings page with volume sliders,
 * mute toggles and a vibration toggle, and a personal-settings page held in a separate group. The
 * constructor builds the tab bar and pages, then the audio controls, then loads their starting
 * values from Constant.settingModel, so each step relies on the widgets made by the one before. A
 * single shared listener handles every button, slider and check box; it switches tabs, writes
 * volume and vibration changes straight into settingModel, and keeps each mute box in step with
 * its slider. Closing the dialog frees its fonts, removes it from its parent and saves
 * settingModel through ConfigSave.
 */
package in.dalvino.sg.view.hall.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsCommon;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.utils.TextUtils;
import in.dalvino.sg.view.hall.HlWidgetView;

public class GameSetup_View extends Group implements Disposable {

    private ImageTextButton btn_game_setup, btn_myset;
    private ImageButton btn_close;
    private Group G_up, G_gameset, G_myset;
    /**
     * Page mode chosen by the caller: 1 opens on game settings, 2 on personal settings, 3 shows
     * only game settings and hides the personal tab.
     */
    private int is_gameset = 1;
    /**
     * Background volume (0 to 1) kept aside while background sound is muted, so unmuting can put
     * the slider back; reset to 0 after each restore.
     */
    private float bj_voies = 0;
    /**
     * Same role as bj_voies, for the sound-effect volume and its mute box.
     */
    private float yinxiao_voies = 0;

    private Image Img_bj;

    HlWidgetView hlwidgetview;

    /*
     * is_gameset:
     * 1 显示游戏设置页
     * 2 显示个人设置页
     * 3 只显示游戏设置页，隐藏个人设置按钮
     * */
    public GameSetup_View(HlWidgetView hlwidgetview, int is_gameset) {

        this.hlwidgetview = hlwidgetview;
        this.is_gameset = is_gameset;

        setHeight(720);
        setWidth(1280);
        setOrigin(Align.center);

        // The shade image goes in first so it draws beneath the dialog panel, which is inset 30
        // units from the bottom-left corner.
        addActor(new Image(AssetsCommon.ttureShadeBg));
        Img_bj = new Image(AssetsCommon.ttureDialogBg);
        Img_bj.setPosition(30, 30);
        addActor(Img_bj);

        setColor(Color.GRAY);

        // Order matters: Init_voiseset uses btmFontScor and G_gameset made here, and Init_data
        // reads the sliders and check boxes made in Init_voiseset.
        Initialization();
        Init_voiseset();
        Init_data();

        // With the origin centred, the dialog jumps to 60% size and then grows back to full size
        // over 0.2 s, overshooting slightly because of swingOut.
        addAction(Actions.sequence(Actions.scaleTo(0.6f, 0.6f), Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
    }


    public void Initialization() {

        G_up = new Group();
        G_up.setHeight(100);
        G_up.setWidth(1280);
        G_up.setPosition(0, 600);
        // The string holds every Chinese character used by the tab and label texts.
        btmFontScor = TextUtils.getFreeTypeBitmapFont(25, "游戏设置个人音乐音效震动:");
        TextureRegionDrawable ttureDrawable1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("img-bangzhu-table1"));
        TextureRegionDrawable ttureDrawable2 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("img-bangzhu-table2"));
        // Both tabs share one style, so they look the same; a checked tab shows the same drawable
        // as a pressed one.
        btn_game_setup = new ImageTextButton(
                "游戏设置",
                new ImageTextButton.ImageTextButtonStyle(ttureDrawable2, ttureDrawable1, ttureDrawable1, btmFontScor));
        btn_myset = new ImageTextButton(
                "个人设置",
                new ImageTextButton.ImageTextButtonStyle(ttureDrawable2, ttureDrawable1, ttureDrawable1, btmFontScor));


        TextureRegionDrawable dlg_ttureDrawable1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-close1"));
        TextureRegionDrawable dlg_ttureDrawable2 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("btn-close2"));
        btn_close = new ImageButton(
                dlg_ttureDrawable1,
                dlg_ttureDrawable2);

        btn_game_setup.setText("游戏设置");
        btn_myset.setText("个人设置");

        btn_game_setup.setPosition(400, -5);
        btn_myset.setPosition(650, -5);
        btn_close.setPosition(1100, -12);
        // listener is a field initializer, so it already exists here even though it is declared
        // lower down in the class.
        btn_game_setup.addListener(listener);
        btn_myset.addListener(listener);
        btn_close.addListener(listener);
        G_up.addActor(btn_game_setup);
        G_up.addActor(btn_myset);
        G_up.addActor(btn_close);
        addActor(G_up);

        G_gameset = new Group();
        G_gameset.setHeight(590);
        G_gameset.setWidth(1280);
        G_gameset.setPosition(0, 0);
        addActor(G_gameset);

        // Both pages span the area below the 100-unit tab bar at y=600; visibility alone decides
        // which one shows.
        G_myset = new myset_view(hlwidgetview);
        G_myset.setHeight(590);
        G_myset.setWidth(1280);
        G_myset.setPosition(0, 0);
        addActor(G_myset);

        // The open tab is both checked and disabled, so clicking it again cannot uncheck it; the
        // click handler later re-enables whichever tab is left.
        if (is_gameset == 1) {
            G_gameset.setVisible(true);
            btn_game_setup.setChecked(true);
            btn_game_setup.setDisabled(true);
            G_myset.setVisible(false);
        } else if (is_gameset == 2) {

            G_gameset.setVisible(false);
            G_myset.setVisible(true);
            btn_myset.setChecked(true);
            btn_myset.setDisabled(true);
        } else if (is_gameset == 3) {

            //只保留游戏设置页
            G_gameset.setVisible(true);
            G_myset.setVisible(false);
            btn_myset.setVisible(false);
            // With the personal tab hidden, the single remaining tab moves to x=530 so it sits
            // near the middle of the 1280-wide bar.
            btn_game_setup.setPosition(530, 0);
            btn_game_setup.setChecked(true);
            btn_game_setup.setDisabled(true);

        }
    }

    /**
     * Default font for the check boxes; they have empty labels and show only their images. It is
     * disposed in dispose().
     */
    BitmapFont bitmapFont;
    /**
     * FreeType font shared by the tabs and row labels; it is created in Initialization and
     * disposed in dispose().
     */
    BitmapFont btmFontScor;

    private void Init_voiseset() {
        TextureRegionDrawable ttureDrawable2 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("img-renwu-jindubeijing"));
        TextureRegionDrawable ttureDrawable1 = new TextureRegionDrawable(AssetsCommon.atlasseting.findRegion("img-shezhi-yinlianglagan"));
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle(ttureDrawable2, ttureDrawable1);//尺座
        // The 10/10/15/15 split keeps the fill's ends and top and bottom edges from stretching, so
        // knobBefore can fill the track to any width.
        NinePatch ninePatch = new NinePatch(AssetsCommon.atlasseting.findRegion("img-renwu-jindutiao"), 10, 10, 15, 15);//进度条
        sliderStyle.knobBefore = new NinePatchDrawable(ninePatch);

        // Sliders run from 0 to 100 in steps of 1; settingModel stores volume as value/100, so a
        // slider at 37 means 0.37.
        sliderBgSound = new Slider(0, 100, 1, false, sliderStyle);
        sliderBgSound.addListener(listener);
        sliderEfSound = new Slider(0, 100, 1, false, sliderStyle);
        sliderEfSound.addListener(listener);

        bitmapFont = new BitmapFont();

        TextureRegionDrawable ttureDrawable3 = new TextureRegionDrawable(new TextureRegion(AssetsCommon.atlasseting.findRegion("btn-shezhi-kaiguan2")));
        TextureRegionDrawable ttureDrawable4 = new TextureRegionDrawable(new TextureRegion(AssetsCommon.atlasseting.findRegion("btn-shezhi-kaiguan1")));
        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle(ttureDrawable3, ttureDrawable4, bitmapFont, Color.WHITE);
        checkBoxVibrate = new CheckBox("", checkBoxStyle);
        checkBoxVibrate.addListener(listener);

        TextureRegionDrawable ttureDrawable31 = new TextureRegionDrawable(new TextureRegion(AssetsCommon.atlasseting.findRegion("btn-shezhi-yinliang")));
        TextureRegionDrawable ttureDrawable41 = new TextureRegionDrawable(new TextureRegion(AssetsCommon.atlasseting.findRegion("btn-shezhi-jingyin")));
        CheckBox.CheckBoxStyle checkBoxStyle1 = new CheckBox.CheckBoxStyle(ttureDrawable31, ttureDrawable41, bitmapFont, Color.WHITE);

        checkBoxBgMute = new CheckBox("", checkBoxStyle1);
        checkBoxBgMute.addListener(listener);

        checkBoxEfMute = new CheckBox("", checkBoxStyle1);
        checkBoxEfMute.addListener(listener);

        Table t = new Table();
        t.left();
        // Each row gets 80-unit vertical and 20-unit horizontal spacing plus a 50-unit left pad;
        // column 1 is fixed at 705 wide so both sliders share the same length.
        t.defaults().space(80, 20, 80, 20).padLeft(50);
        t.columnDefaults(1).width(705);
        t.setSize(1150, 500);
        Label labMusic = new Label("音乐", new Label.LabelStyle(btmFontScor, Color.WHITE));
        labMusic.setText("音  乐:");
        t.add(labMusic);
        t.add(sliderBgSound);
        t.add(checkBoxBgMute).row();

        Label labEffect = new Label("音乐", new Label.LabelStyle(btmFontScor, Color.WHITE));
        labEffect.setText("音  效:");
        t.add(labEffect);
        t.add(sliderEfSound);
        t.add(checkBoxEfMute).row();

        Label labVibrate = new Label("音乐", new Label.LabelStyle(btmFontScor, Color.WHITE));
        labVibrate.setText("震  动:");
        t.add(labVibrate);
        t.add(checkBoxVibrate);
        // The table has three rows (music, effects, vibration). The divider lines below are placed
        // by hand at y=440, 280 and 120 so they fall between and below these rows.
        t.setPosition(100, 80);


        Image img_fg1 = new Image(AssetsCommon.atlasseting.findRegion("btn-shezhi-fengexian"));
        Image img_fg2 = new Image(AssetsCommon.atlasseting.findRegion("btn-shezhi-fengexian"));
        Image img_fg3 = new Image(AssetsCommon.atlasseting.findRegion("btn-shezhi-fengexian"));

        img_fg1.setHeight(2f);
        img_fg1.setWidth(1050);
        img_fg1.setPosition(100, 440);

        img_fg2.setHeight(3f);
        img_fg2.setWidth(1050);
        img_fg2.setPosition(100, 280);

        img_fg3.setHeight(3f);
        img_fg3.setWidth(1050);
        img_fg3.setPosition(100, 120);

        G_gameset.addActor(img_fg1);
        G_gameset.addActor(img_fg2);
        G_gameset.addActor(img_fg3);
        G_gameset.addActor(t);
        // Added to the page group as well, so clicks inside the page also reach the listener; they
        // match none of its branches and only run the base class handling.
        G_gameset.addListener(listener);
    }

    private void Init_data() {
        checkBoxVibrate.setChecked(Constant.settingModel.isVibrateEnabled());
        // A stored volume of 0.5 puts the slider at 50; a stored 0 also starts the mute box
        // checked.
        sliderBgSound.setValue(Constant.settingModel.getBgSoundVolume() * 100);
        if (Constant.settingModel.getBgSoundVolume() == 0) {
            checkBoxBgMute.setChecked(true);
        }
        // Saves the starting volume so the first unmute has a level to return to. If it is 0, the
        // unmute branch falls back to 0.5.
        bj_voies = Constant.settingModel.getBgSoundVolume();
        sliderEfSound.setValue(Constant.settingModel.getEfSoundVolume() * 100);
        if (Constant.settingModel.getEfSoundVolume() == 0) {
            checkBoxEfMute.setChecked(true);
        }
        yinxiao_voies = Constant.settingModel.getEfSoundVolume();
    }

    private Slider sliderBgSound;
    private Slider sliderEfSound;

    private CheckBox checkBoxVibrate;

    private CheckBox checkBoxBgMute;

    private CheckBox checkBoxEfMute;

    /**
     * One listener for all controls; each branch matches event.getListenerActor() against the
     * widget that fired it.
     */
    private SoundEffectClickListener listener = new SoundEffectClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor listenerActor = event.getListenerActor();

            if (listenerActor == btn_close) {
                // Closing goes through dispose(), which also saves the settings.
                dispose();
            } else if (listenerActor == btn_game_setup) {

                btn_game_setup.setDisabled(true);
                btn_myset.setChecked(false);
                btn_myset.setDisabled(false);
                G_myset.setVisible(false);
                G_gameset.setVisible(true);

            } else if (listenerActor == btn_myset) {

                btn_myset.setDisabled(true);
                btn_game_setup.setChecked(false);
                btn_game_setup.setDisabled(false);
                G_myset.setVisible(true);
                G_gameset.setVisible(false);

            } else if (listenerActor == sliderBgSound) {

                // The mute box follows the slider: dragging to 0 checks it, and any other value
                // unchecks it. settingModel is written only when the value actually changed.
                float volume = sliderBgSound.getValue() / 100;
                if (volume == 0) {
                    checkBoxBgMute.setChecked(true);
                } else {
                    checkBoxBgMute.setChecked(false);
                }
                if (volume != Constant.settingModel.getBgSoundVolume()) {
                    Constant.settingModel.setBgSoundVolume(volume);
                }

            } else if (listenerActor == sliderEfSound) {

                float volume = sliderEfSound.getValue() / 100;
                if (volume == 0) {
                    checkBoxEfMute.setChecked(true);
                } else {
                    checkBoxEfMute.setChecked(false);
                }
                if (volume != Constant.settingModel.getEfSoundVolume()) {
                    Constant.settingModel.setEfSoundVolume(volume);
                }

            } else if (listenerActor == checkBoxVibrate) {

                // isChecked is read as the state after this click, since the check box's own
                // listener toggles it first.
                Constant.settingModel.setVibrateEnabled(checkBoxVibrate.isChecked());

            } else if (listenerActor == checkBoxBgMute) {

                // Muting sets the model volume to 0 and records the slider level before zeroing
                // it. For example, a slider at 70 stores 0.7, and a later unmute restores 70.
                if (checkBoxBgMute.isChecked()) {
                    if (Constant.settingModel.getBgSoundVolume() != 0) {
                        Constant.settingModel.setBgSoundVolume(0);
                    }
                    bj_voies = sliderBgSound.getValue() / 100;
                    sliderBgSound.setValue(0);
                } else {
                    // If nothing was recorded (for example, the dialog opened already muted),
                    // unmuting returns to 0.5, which is slider 50.
                    if (bj_voies == 0) {
                        bj_voies = 0.5f;
                    }
                    sliderBgSound.setValue(bj_voies*100);
                    if (bj_voies != Constant.settingModel.getBgSoundVolume()) {
                        Constant.settingModel.setBgSoundVolume(bj_voies);
                    }
                    // Clearing the recorded level means the next unmute without a fresh mute falls
                    // back to 0.5 again.
                    bj_voies = 0;
                }

            } else if (listenerActor == checkBoxEfMute) {

                // Same mute and restore steps as the background box, using yinxiao_voies and the
                // effect slider.
                if (checkBoxEfMute.isChecked()) {
                    if (Constant.settingModel.getEfSoundVolume() != 0) {
                        Constant.settingModel.setEfSoundVolume(0);
                    }
                    yinxiao_voies = sliderEfSound.getValue() / 100;
                    sliderEfSound.setValue(0);
                } else {
                    if (yinxiao_voies == 0) {
                        yinxiao_voies = 0.5f;
                    }
                    sliderEfSound.setValue(yinxiao_voies*100);
                    if (yinxiao_voies != Constant.settingModel.getEfSoundVolume()) {
                        Constant.settingModel.setEfSoundVolume(yinxiao_voies);
                    }
                    yinxiao_voies = 0;
                }

            }
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);

            Actor listenerActor = event.getListenerActor();
            if (listenerActor == sliderBgSound) {

                float volume = sliderBgSound.getValue() / 100;
                if (volume == 0) {
                    checkBoxBgMute.setChecked(true);
                } else {
                    checkBoxBgMute.setChecked(false);
                }
                if (volume != Constant.settingModel.getBgSoundVolume()) {
                    Constant.settingModel.setBgSoundVolume(volume);
                }

            } else if (listenerActor == sliderEfSound) {

                float volume = sliderEfSound.getValue() / 100;
                if (volume == 0) {
                    checkBoxEfMute.setChecked(true);
                } else {
                    checkBoxEfMute.setChecked(false);
                }
                if (volume != Constant.settingModel.getEfSoundVolume()) {
                    Constant.settingModel.setEfSoundVolume(volume);
                }
            }
        }

    };

    @Override
    public void dispose() {
        // Each font is nulled after it is freed, so a second dispose() call skips it instead of
        // freeing it twice.
        if (btmFontScor != null) {
            btmFontScor.dispose();
            btmFontScor = null;
        }
        if (bitmapFont != null) {
            bitmapFont.dispose();
            bitmapFont = null;
        }
        remove();
        // Settings are saved only here, so slider and toggle changes are kept only if the dialog
        // is closed through dispose().
        ConfigSave.saveSetting(Constant.settingModel);
    }

}

/*
 * Horizontal status strip with a clock label and a battery bar, spaced 20 apart. On every act
 * frame, the battery image compares its cached fraction with Constant.numBatteryPercent and
 * rescales when they differ. The label re-reads TextUtils.getCurrentTime. Only the font created
 * here is owned and disposed here; getShow returns the root group for the caller to place.
 */
package in.dalvino.sg.view.room.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.utils.TextUtils;

/**
 * Function: 时间、电量显示 View
 */
public class PhoneMsgView implements Disposable {
	private Label labTime;
	private float deltaSpace = 0f;
	private String currentTime;
	/**
	 * Starts at 0.5, so the bar shows half full until the first act reads the shared value.
	 */
	private float numBatteryPercent = 0.5f;

	private Image imgPower;
	private TextureRegion tturePowerBg;
	private TextureRegion tturePower;

	// for dispose
	private BitmapFont btmFont;
	private HorizontalGroup rootGroup;

	public PhoneMsgView(TextureRegion tturePowerBg, TextureRegion tturePower) {
		this.tturePowerBg = tturePowerBg;
		this.tturePower = tturePower;
		// The glyphs are limited to digits, colon and space, so the time text must use only these.
		this.btmFont = TextUtils.getFreeTypeBitmapFont(30, "0123456789: ");

		rootGroup = new HorizontalGroup();
		rootGroup.space(20);

		initTime();
		initPower();

		// Sized after both children are added, so the preferred size covers clock and battery.
		rootGroup.setSize(rootGroup.getPrefWidth(), rootGroup.getPrefHeight());
	}

	// 外界传入的texture不在此dispose
	public PhoneMsgView(Texture tturePowerBg, Texture tturePower) {
		this(new TextureRegion(tturePowerBg), new TextureRegion(tturePower));
	}

	private void initPower() {
		Group grpPower = new Group();
		Image imgPowerBg = new Image(tturePowerBg);
		imgPower = new Image(tturePower) {
			@Override
			public void act(float delta) {
				// Example: shared value 0.8 against cached 0.5 caches 0.8 and scales the bar to
				// 80% width at once; frames with an unchanged value add no action.
				if (numBatteryPercent != Constant.numBatteryPercent) {
					numBatteryPercent = Constant.numBatteryPercent;
					imgPower.addAction(Actions.scaleTo(numBatteryPercent, 1));
				}
				super.act(delta);
			}
		};
		// Inset 5 from the left and centred vertically in the battery background.
		imgPower.setPosition(5, imgPowerBg.getHeight() / 2 - imgPower.getHeight() / 2);
		// The right-hand origin makes scaling shrink the fill toward the right edge.
		imgPower.setOrigin(Align.right | Align.top);
		imgPower.addAction(Actions.scaleTo(numBatteryPercent, 1));
		grpPower.addActor(imgPowerBg);
		grpPower.addActor(imgPower);
		grpPower.setSize(imgPowerBg.getWidth(), imgPowerBg.getHeight());
		rootGroup.addActor(grpPower);
	}

	private void initTime() {
		currentTime = TextUtils.getCurrentTime();
		labTime = new Label(currentTime, new Label.LabelStyle(btmFont, Color.WHITE)) {

			@Override
			public void act(float delta) {
				deltaSpace += delta;
				// Any frame with a positive delta passes this check, so the time is re-read on
				// those frames and the text is set only when it differs from currentTime.
				if (deltaSpace > 0) {
					deltaSpace = 0f;
					String latestTime = TextUtils.getCurrentTime();
					if (!currentTime.equals(latestTime)) {
						setText(latestTime);
					}
				}
				super.act(delta);
			}
		};
		// The label is widened to 1.5 times its initial text width before the group measures it
		// for layout.
		labTime.setSize(labTime.getWidth() * 1.5f, labTime.getHeight());
		rootGroup.addActor(labTime);
	}

	public Actor getShow() {
		return rootGroup;
	}

	@Override
	public void dispose() {
		// The null check makes a second dispose call do nothing.
		if (btmFont != null) {
			btmFont.dispose();
			btmFont = null;
		}
	}
}

/*
 * Shows a countdown number over a background image, decrementing once per second while shown and
 * hiding itself at zero. setCount starts or restarts the display, act does the ticking, and
 * dispose frees the digit font.
 */
package in.dalvino.sg.view.room.nohundred;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.utils.TextUtils;

public class ClockView extends Group implements Disposable {
	private boolean isShow = false;

	/**
	 * Seconds gathered since the last decrement. It is reset only when a tick fires, not by
	 * setCount.
	 */
	private float stateTime = 0;

	private int numCount = 5;
	private Label labTime;
	/**
	 * The font holds only the ten digit glyphs at size 35, enough for the countdown text.
	 */
	public BitmapFont btmFont = TextUtils.getFreeTypeBitmapFont(35, "0123456789");
	public ClockView(TextureRegion regionBg) {
		Image imgBg = new Image(regionBg);
		// The background is shrunk to 80%, and the group takes that size.
		imgBg.setSize(imgBg.getWidth() * 0.8f, imgBg.getHeight() * 0.8f);
		setSize(imgBg.getWidth(), imgBg.getHeight());

		labTime = new Label("", new Label.LabelStyle(btmFont, Color.WHITE));
		labTime.setText(numCount + "");
		labTime.setColor(Color.RED);
		labTime.setAlignment(Align.center);
		labTime.setSize(50, 50);
		// Centres the 50x50 label on the scaled background.
		labTime.setPosition(imgBg.getWidth() / 2 - labTime.getWidth() / 2, imgBg.getHeight() / 2 - labTime.getHeight() / 2);
		addActor(imgBg);
		addActor(labTime);
		this.setVisible(false);
	}

	public void hide() {
		isShow = false;
		this.setVisible(false);
	}

	public void setCount(int count) {
		numCount = count;
		labTime.setText(numCount + "");
		isShow = true;
		this.setVisible(true);
	}

	@Override
	public void act(float delta) {
		if (isShow) {
			// Adds the raw frame time from Gdx.graphics, not the delta argument. Any time past 1 s
			// is dropped at reset, e.g. 1.02 becomes 0.
			stateTime += Gdx.graphics.getRawDeltaTime();
			if (stateTime >= 1 && numCount > 0) {
				stateTime = 0;
				numCount--;
				// At zero the clock hides itself, and the label is still set to "0".
				if (numCount == 0) {
					hide();
				}
				labTime.setText(numCount + "");
			}
		}
		super.act(delta);
	}

	@Override
	public void dispose() {
		if (btmFont != null) {
			btmFont.dispose();
			btmFont = null;
		}
	}

}

/*
 * Plays the button sound, then passes each click on to ClickListener, so a subclass that overrides
 * clicked and calls super also gets the sound.
 */
package in.dalvino.sg.adapter;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import in.dalvino.sg.assets.loadtype.AssetsSound;

/**
 * 点击时播放按键音
 */
public class SoundEffectClickListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		AssetsSound.playFp();
		super.clicked(event, x, y);
	}
}

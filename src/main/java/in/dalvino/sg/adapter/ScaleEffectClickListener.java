/*
 * Adds a press animation to the sound-playing click listener: an accepted touch scales the actor
 * to 110% over 0.1 s, and a release scales it back to 100% over 0.1 s.
 */
package in.dalvino.sg.adapter;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 按下放大、抬起还原，并播放按键音
 */
public class ScaleEffectClickListener extends SoundEffectClickListener {
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		boolean isDown = super.touchDown(event, x, y, pointer, button);
		if (isDown) {
			event.getListenerActor().addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
		}
		return isDown;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		event.getListenerActor().addAction(Actions.scaleTo(1f, 1f, 0.1f));
	}
}

/*
 * Shows a short yellow text message in a nine-patch box that slides to the screen center, stays
 * two seconds and then removes itself. showMsg posts its work to the render thread. There it
 * clears any previous message, builds a new font and label, wraps them in a padded Container and
 * runs a move, delay, remove sequence on the root group. showMsg never attaches the group to a
 * stage; callers place it through getView. Tapping the group also removes it, and dispose releases
 * the background texture and the current font.
 */
package in.dalvino.sg.view.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.utils.TextUtils;

public class LibgdxToast implements Disposable {

	private BitmapFont btmFont;
	/**
	 * Stretchable background, loaded in the constructor and released only in dispose.
	 */
	private Texture ttureBg;
	private Group rootGroup;

	public LibgdxToast() {
		rootGroup = new Group();
		if (ttureBg == null) {
			ttureBg = new Texture(Gdx.files
					.internal("data/tishiwenben.png"));
			ttureBg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		// Overwritten by the instant first moveTo of each showMsg sequence.
		rootGroup.setPosition(0, 1920 - 900);
		// A tap dismisses the toast early by disposing the current font and detaching the group.
		rootGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (btmFont != null) {
					btmFont.dispose();
				}
				rootGroup.remove();
				super.clicked(event, x, y);
			}
		});
	}

	public void showMsg(final String msg) {
		// postRunnable runs the body on the render thread at the next frame, so showMsg may be
		// called from another thread, such as a network callback.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Only one toast font is held at a time. Showing a new message drops the previous
				// message's label and sequence and disposes its font first.
				rootGroup.clearActions();
				rootGroup.clearChildren();
				if (btmFont != null) {
					btmFont.dispose();
					btmFont = null;
				}		
				// A new size-25 font is generated from each message's text.
				btmFont = TextUtils.getFreeTypeBitmapFont(25, msg);
				LabelStyle style = new LabelStyle(btmFont, Color.YELLOW);
				final Label labContent = new Label(msg, style);
				labContent.setAlignment(Align.center);
				labContent.setWrap(false);
				labContent.setLayoutEnabled(true);
				// The label is sized to its preferred size so createWarpLabel can derive the box
				// size from it.
				labContent.setSize(labContent.getPrefWidth(),
						labContent.getPrefHeight());
				Container<Label> createWarpLabel = createWarpLabel(labContent,
						new NinePatchDrawable(new NinePatch(ttureBg, 26, 26, 0,
								0)));
				float temY = 920;
				// The box jumps to y = 920, then slides down over 0.2 s to the vertical center.
				// For a 240×50 box that is x = 520, ending at y = 335.
				MoveToAction moveToStart = Actions.moveTo(640 - createWarpLabel.getWidth()/2, temY);
				MoveToAction moveToEnd = Actions.moveTo(640 - createWarpLabel.getWidth()/2, 360
						- createWarpLabel.getHeight()/2, 0.2f);
				DelayAction delayA = Actions.delay(2);
				// Runs after the 2 s delay and ends the toast.
				RunnableAction run = Actions.run(new Runnable() {
					@Override
					public void run() {
						if (btmFont != null) {
							btmFont.dispose();
						}
						rootGroup.remove();
					}
				});
				rootGroup.addAction(
						Actions.sequence(moveToStart, moveToEnd,delayA, run)
						);
				rootGroup.addActor(createWarpLabel);
			}
		});
	}

	/**
	 * Helper method for creating a container that takes in the specified label.
	 * 
	 * @param label
	 *            label that is inserted into container.
	 * @param drawable
	 *            drawable that will act as the background for container.
	 * @return container that houses the label with customized background.
	 */
	public Container<Label> createWarpLabel(Label label, Drawable drawable) {
		// The box is the label's preferred size plus 40 wide and 15 tall, so a 200×35 label gives
		// 240×50. With false passed to setBackground the drawable's insets are not used as
		// padding, so pad(8, 15, 8, 15) (top, left, bottom, right) sets the inset. fillX and fillY
		// stretch the label over the space inside it.
		Container<Label> container = new Container<Label>(label);
		container.setSize(label.getPrefWidth() + 40,
				label.getPrefHeight() + 15);
		container.setBackground(drawable, false);
		container.setRound(true);
		container.center();
		container.fillY();
		container.fillX();
		return container.pad(8, 15.0f, 8, 15.0f);
	}

	public Group getView() {
		return rootGroup;
	}

	@Override
	public void dispose() {
		// The texture is disposed without a null check, so dispose is meant to run once.
		ttureBg.dispose();
		if (btmFont != null) {
			btmFont.dispose();
		}
	}

}

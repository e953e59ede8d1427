/*
 * Shows a 290x300 window in which small images drift downward and vanish. Each call to
 * initImageAction adds three images at a random x across the width and y 250. It slides each one
 * to a random x below 250 at y 80 over two to three seconds, fades it out in 0.2s, then detaches
 * it. act repeats this once more than a second has gathered, so a new trio appears roughly every
 * second.
 */
package in.dalvino.sg.view.hall.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ActorWindow extends Window{
	/**
	 * Both textures load when the class is first used, so that must happen after the libGDX files
	 * module exists. They are static and shared by every instance.
	 */
	private static final Drawable JBI_DRAWABLE = new TextureRegionDrawable(new TextureRegion(
			new Texture(Gdx.files.internal("data/hall/img-jinbidiaoluo.png"))));
	private static final Drawable XIN_DRAWABLE = new TextureRegionDrawable(new TextureRegion(
			new Texture(Gdx.files.internal("data/hall/particle-star.png"))));
	private float timeCount;
	private Drawable imageDrawable;
	
	public ActorWindow(String title, Skin skin,int type) 
	{
		super("", new WindowStyle(new BitmapFont(),Color.BLACK,null));


		// A type of 0 picks the star image, and any other value picks the coin image.
		if(type==0)
			imageDrawable=XIN_DRAWABLE;
		else
			imageDrawable=JBI_DRAWABLE;
		
		
		setSize(290, 300);
		
		initImageAction();
		
	}
	
	private void initImageAction() 
	{
		for (int i = 0; i < 3; i++) 
		{
			final Image tempImage = new Image(imageDrawable);
			tempImage.setPosition((float) (Math.random() * 290), 250);
			addActor(tempImage);
			// This runs last in the sequence, after the move and fade have finished.
			Action delayedAction = Actions.run(new Runnable() {
				
				@Override
				public void run() {
					// Clearing drops the image's actions and listeners, and remove detaches it, so
					// spawned images do not pile up as children of the window.
					tempImage.clear();
					tempImage.remove();
				}
			});
			tempImage.addAction(Actions.sequence(Actions.moveTo((float) (Math.random() * 250), 80, (float) (Math.random() + 2)),
					Actions.fadeOut(.2f), delayedAction));
		}
	}

	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		timeCount += delta;
		if(timeCount > 1) {
			initImageAction();
			timeCount = 0;
		}
	}
	
}

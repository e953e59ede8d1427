/*
 * Plays a frame animation once, hides it, then shows it again on a timer. The constructor builds
 * the frames from atlas regions named imgName followed by 1 up to frames. draw advances its own
 * clock by the frame delta and hides the actor once the last frame comes up. act counts elapsed
 * time and makes the actor visible again each time more than three seconds have gathered.
 */
package in.dalvino.sg.view.hall;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.assets.loadtype.AssetsHall;

//此类实现：大厅特效
public class Lightsweep_actor extends Actor implements Disposable {

	// 帧动画
	private TextureRegion[] frames;
	private Animation<TextureRegion> animation;

	// 时间
	private float stateTime;
	private float time;

	/**
	 * @param imgName
	 *            图片名字
	 * @param frames
	 *            动画帧数
	 * @param frameDuration
	 *            每帧时长
	 */
	public Lightsweep_actor(String imgName, int frames, float frameDuration) {
		this.frames = new TextureRegion[frames];
		for (int i = 0; i < this.frames.length; i++) {
			this.frames[i] = new TextureRegion(AssetsHall.atlas.findRegion(imgName + (i + 1)));
		}
		this.animation = new Animation<TextureRegion>(frameDuration, this.frames);
	}

	// 绘制实现动画
	public void draw(Batch batch, float parentAlpha) {

		// A hidden actor is not drawn, so stateTime only advances while the sweep is showing.
		stateTime += Gdx.graphics.getDeltaTime();

		TextureRegion currFrame = animation.getKeyFrame(stateTime, true);

		batch.draw(currFrame, getX(), getY());

		// The last key frame is compared by reference to detect the end of one pass. With 5 frames
		// of 0.1s this fires once stateTime reaches 0.4, and the reset makes the next showing
		// start at frame one.
		if (currFrame == animation.getKeyFrames()[frames.length - 1]) {
			this.setVisible(false);
			stateTime = 0;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// 累加时间
		time += delta;

		// 设置闪电显示时间
		if (time > 3) {
			this.setVisible(true);
			time = 0;
		}
	}

	/*-------------------------------------------------------------- dispose() - Public method */
	public void dispose() {

	} // end method dispose()

}

/*
 * Draws a timed particle celebration and then takes itself off the stage. The constructor loads
 * one effect from lu.p and starts it, then takes three copies of a star.p effect from a pool, each
 * placed at one entry of pos. draw renders the first effect on every frame and brings in the three
 * stars one after another by accumulated time. When the third star completes, the actor removes
 * and disposes itself.
 */
package in.dalvino.sg.view.hall.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

public class AwardWidget extends Actor implements Disposable {

    float time = 0.0f;
    /**
     * Star positions, one per pooled copy, in the same order as particleEffects.
     */
    float[][] pos = {{200, 350},{400, 320},{580, 380}};

    ParticleEffect fEffect = new ParticleEffect();
    ArrayList<ParticleEffect> particleEffects;

    ParticleEffect effect;
    ParticleEffectPool particleEffectPool;
    public AwardWidget() {
        fEffect.load(Gdx.files.internal("data/skin/common/particle/lu.p"), Gdx.files.internal("data/skin/common/particle"));
        fEffect.setPosition(-220, 720);
        fEffect.start();


        particleEffects = new ArrayList<>();
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/skin/common/particle/star.p"), Gdx.files.internal("data/skin/common/particle"));
        effect.setPosition(600, 0);

        particleEffectPool = new ParticleEffectPool(effect, 5, 10);

        for (int i = 0; i < 3; i++) {
            ParticleEffect e = particleEffectPool.obtain();
            e.setPosition(pos[i][0], pos[i][1]);
            particleEffects.add(e);
        }
    }

    @Override
    public void act(float delta) {
        // Moves to the end of its parent's children on each act, so it draws over its siblings.
        toFront();
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        fEffect.draw(batch, Gdx.graphics.getDeltaTime());

        // Each effect advances only while it is drawn, so a star starts from its beginning when
        // its threshold passes. At time 2.1 the first two stars are running and the third is not.
        time += Gdx.graphics.getDeltaTime();
        if (time > 1.5f) {
            ParticleEffect e = particleEffects.get(0);
            e.draw(batch, Gdx.graphics.getDeltaTime());
        }
        if (time > 2.0f) {
            ParticleEffect e = particleEffects.get(1);
            e.draw(batch ,Gdx.graphics.getDeltaTime());
        }
        if (time > 2.3f) {
            ParticleEffect e = particleEffects.get(2);
            e.draw(batch, Gdx.graphics.getDeltaTime());
        }
        // Removal waits only on the third star, which is the last to start.
        if (particleEffects.get(2).isComplete()) {
            remove();
            dispose();
            System.out.println("dispose");
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose () {
        effect.dispose();
        fEffect.dispose();
        particleEffectPool.clear();

        for (int i = 0; i < particleEffects.size(); i++) {
            particleEffects.get(i).dispose();
        }
        particleEffects.clear();
    }
}

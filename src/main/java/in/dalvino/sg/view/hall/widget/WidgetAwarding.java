/*
 * Shows a full-screen award popup with the coin amount gained. The constructor builds a 1280 by
 * 720 group holding a halo image, a light image, an AwardWidget particle actor and the amount
 * label. The group scales up from nothing, and once that finishes the halo scales in and the light
 * starts turning. The popup closes itself after five seconds of acting or on any click in the
 * group, removing itself and disposing its textures and font. Callers add getView to a stage.
 */
package in.dalvino.sg.view.hall.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.utils.GraphicsUtils;

public class WidgetAwarding implements Disposable{
    /**
     * Seconds the popup has been acting, counted in rootGroup's act.
     */
    private float startTime;
    private AwardWidget awardWidget = new AwardWidget();

    private Texture ttureGuangquan = GraphicsUtils.textureOptimize("data/hall/img_guangquan_border.png");
    private Texture ttureGuang = GraphicsUtils.textureOptimize("data/hall/img_guangquang.png");

    private BitmapFont btmFont = new BitmapFont(Gdx.files.internal("data/font/bignum.fnt"), false);

    private Group rootGroup;

    public WidgetAwarding(long score) {
        btmFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Label label = new Label("您获得了 " + score + " 金币", new Label.LabelStyle(btmFont, Color.WHITE));
        label.setOrigin(Align.center);

        final Image imgGuangquan = new Image(ttureGuangquan);
        imgGuangquan.setOrigin(Align.center);
        final Image imgGuang = new Image(ttureGuang);


        rootGroup = new Group() {
            @Override
            public void act(float delta) {
                super.act(delta);
                startTime += delta;
                // The counter is reset before close, so it does not trigger again if the group
                // acts later.
                if (startTime > 5) {
                    startTime = 0;
                    close();
                }
            }
        };
        // A click anywhere inside the group's bounds closes the popup early.
        rootGroup.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
            }
        });
        rootGroup.setSize(1280, 720);
        // Centers on a 1280 by 720 area: 640 - 1280/2 = 0 and 360 - 720/2 = 0, so the group sits
        // at the origin.
        rootGroup.setPosition(640 - rootGroup.getWidth()/2, 360 - rootGroup.getHeight()/2);

        imgGuangquan.setPosition(rootGroup.getWidth()/2 - imgGuangquan.getWidth()/2, rootGroup.getHeight()/2 - imgGuangquan.getHeight()/2);
        rootGroup.addActor(imgGuangquan);

        imgGuang.setPosition(rootGroup.getWidth()/2 - imgGuang.getWidth()/2, rootGroup.getHeight()/2 - imgGuang.getHeight()/2);
        imgGuang.setOrigin(Align.center);
        rootGroup.addActor(imgGuang);

        rootGroup.setOrigin(Align.center);
        // scaleTo(0,0) with no duration takes effect at once, then the group grows to full size
        // over 0.4 s. The run step fires only after that, so the halo and light effects start once
        // the popup is fully open.
        rootGroup.addAction(Actions.sequence(Actions.scaleTo(0,0),
                Actions.scaleTo(1, 1, 0.4f, Interpolation.pow2Out),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        buildScaleDa(imgGuangquan);
                        buildZhuana(imgGuang);
                    }
                })));
        Group group = new Group();
        group.addActor(awardWidget);
        // Shifts the particle actor 220 pixels right within the popup. AwardWidget disposes itself
        // when its last star completes.
        group.setPosition(220, 0);
        rootGroup.addActor(group);

        // Centered from the label's preferred size, and added last so it draws above the images
        // and particles.
        label.setPosition(rootGroup.getWidth()/2 - label.getPrefWidth()/2, rootGroup.getHeight()/2 - label.getPrefHeight()/2);
        rootGroup.addActor(label);
    }

    private void buildScaleDa (Actor actor) {
        SequenceAction sequence = Actions.sequence(
                Actions.scaleTo(0,0),
                Actions.scaleTo(1, 1, 0.5f, Interpolation.sineIn));

        actor.addAction(sequence);
    }

    private void buildZhuana(Actor actor) {
        // rotateTo(-360, 6) turns the light one full clockwise turn in 6 s. The instant
        // rotateTo(0) resets it to the same visible angle, so the forever loop shows no jump.
        RepeatAction forever = Actions.forever(Actions.sequence(Actions.rotateTo(-360, 6), Actions.rotateTo(0)));
        actor.addAction(forever);
    }

    /**
     * Removes the popup from its parent before disposing, so its textures are no longer drawn.
     */
    private void close() {
        rootGroup.remove();
        dispose();
    }

    public Group getView() {
        return rootGroup;
    }

    /**
     * The null checks and the nulled fields let dispose run more than once without disposing
     * anything twice.
     */
    @Override
    public void dispose() {
        if (ttureGuangquan != null) {
            ttureGuangquan.dispose();
        }

        if (ttureGuang != null) {
            ttureGuang.dispose();
        }

        if (btmFont != null) {
            btmFont.dispose();
        }

        btmFont = null;
        ttureGuangquan = null;
        ttureGuang = null;

    }
}

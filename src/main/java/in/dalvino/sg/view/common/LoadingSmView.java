/*
 * Shows one spinning loading indicator over the stage and removes it on request. showLoading
 * creates the instance and adds it to the stage only when none exists, and every call brings it to
 * the front. closeLoading disposes it and clears the static reference, so the next showLoading
 * builds a fresh one. Two images from the common atlas, centered in a 1280×720 layout, turn
 * endlessly in opposite directions.
 */
package in.dalvino.sg.view.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.assets.loadtype.AssetsCommon;
import in.dalvino.sg.god.base.BaseView;

public class LoadingSmView extends BaseView {

    @Override
    public boolean isNeedDisposeTextureAtlas() {
        return false;
    }

    /**
     * The one live instance; null while no indicator is shown.
     */
    private static LoadingSmView view;

    @Override
    public boolean isNeedDisposeTextureBg() {
        return false;
    }

    @Override
    public boolean isDrawShade() {
        return true;
    }

    public static void showLoading(Stage stage) {
        if (view == null) {
            view = new LoadingSmView();
            stage.addActor(view.getView());
        }
        view.getView().toFront();
    }

    public static void closeLoading() {
        if (view != null) {
            view.dispose();
            view = null;
        }
    }

    /**
     * Private, so instances come only from showLoading.
     */
    private LoadingSmView() {
        super(AssetsCommon.atlas, null);
        initWidget();

    }

    private void initWidget() {
        Image imgLoadingBg = new Image(new TextureRegionDrawable(
                AssetsCommon.atlas.findRegion("zhuanGuang")));
        imgLoadingBg
                .setPosition((1280 - imgLoadingBg.getWidth()) / 2, (720 - imgLoadingBg.getHeight()) / 2);
        imgLoadingBg.setOrigin(Align.center);
        // Each cycle turns to 360° over 2 s, then snaps to 0°, which looks the same, so the spin
        // appears continuous.
        imgLoadingBg.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(360, 2),
                Actions.rotateTo(0))));

        Image imgLoading = new Image(new TextureRegionDrawable(
                AssetsCommon.atlas.findRegion("img-jiazai")));

        imgLoading.setPosition((1280 - imgLoading.getWidth()) / 2, (720 - imgLoading.getHeight()) / 2);

        imgLoading.setOrigin(Align.center);
        // The negative angle turns this image the opposite way.
        imgLoading.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-360, 2),
                Actions.rotateTo(0))));
        addActorInContentLayer(imgLoading);
        // Added last, so this image is drawn above imgLoading.
        addActorInContentLayer(imgLoadingBg);
    }
}

/*
 * Shows a reminder dialog with a close button and a bind button over the parent's dialog layer.
 * Close removes the dialog. Bind removes it and constructs a BindView on the same parent, which is
 * why parentView is kept.
 */
package in.dalvino.sg.view.hall.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.god.base.BaseView;

/**
 *  提醒绑定
 */

public class RemindingView extends BaseView {
    private ImageButton btnClose;
    private ImageButton btnLJBD;
    private BaseView parentView;

    /**
     * Holds the most recent BindView opened from this dialog. Each bind click creates a new one.
     */
    private BindView bindView;
    private SoundEffectClickListener clickListener = new SoundEffectClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actListener = event.getListenerActor();

            if (actListener == btnClose) {
                getView().remove();
                // Actor.clear drops the button's listeners and actions after the dialog is
                // removed.
                btnClose.clear();
            }else if(actListener == btnLJBD){
                getView().remove();
                bindView = new BindView(parentView);
            }
        }
    };

    public RemindingView(BaseView parentView) {
        super(AssetsHall.atlasBind,new TextureRegion(AssetsHall.ttureRemindingBg));
        this.parentView = parentView;
        init();
        addOpenAction(AnimOpenType.SwingOut);
        parentView.addActorInDialogLayer(getView());
    }

    private void init(){
        btnClose = createImageButton("btn-close1", "btn-close2");
        btnClose.setPosition(810, 532);
        btnClose.addListener(clickListener);
        addActorInContentLayer(btnClose);

        // The same region is given for both states, so the button looks the same when pressed.
        btnLJBD = createImageButton("bdan1", "bdan1");
        btnLJBD.addListener(clickListener);
        // Centered horizontally: half the dialog width minus half the button width.
        btnLJBD.setPosition(getView().getWidth() / 2 - btnLJBD.getWidth() / 2, 110);
        addActorInContentLayer(btnLJBD);
    }

    @Override
    public boolean isDrawShade() {
        return true;
    }

    @Override
    public boolean isNeedDisposeTextureAtlas() {
        return false;
    }

    @Override
    public boolean isNeedDisposeTextureBg() {
        return false;
    }
}

/*
 * Shows the lobby scene over the hall atlas and background, starts the background music when built
 * and builds its widget layer with this view passed in; dispose tears that layer down and stops
 * the music.
 */
package in.dalvino.sg.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.assets.loadtype.AssetsSound;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.view.hall.HlWidgetView;

public class HallView extends BaseView{

    private HlWidgetView hlWidgetView;
    public HallView() {
        super(AssetsHall.atlas,new TextureRegion(AssetsHall.ttureBg));
        //开启背景声音
        AssetsSound.playBg();

        hlWidgetView = new HlWidgetView(this);

    }


    /**
     * Both disposal flags return false, so the base dispose leaves the hall atlas and background
     * texture alone.
     */
    @Override
    public boolean isNeedDisposeTextureAtlas() {
        return false;
    }

    @Override
    public boolean isNeedDisposeTextureBg() {
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        if(hlWidgetView!=null){
            hlWidgetView.dispose();
            hlWidgetView = null;
        }
        //关闭背景声音
        AssetsSound.stopBg();
    }
}

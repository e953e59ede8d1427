/*
 * Builds a full-screen 1280 by 720 overlay that dims the room and shows a caller-supplied
 * background image with a centred yellow tip label. One tap anywhere on it hides it and detaches
 * it from its parent. The font and the dim texture are static: the first instance creates them and
 * later instances reuse them. Callers add the table from getWaitPlayGroup to a stage.
 */
package in.dalvino.sg.view.room.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.utils.TextUtils;

public class WaitPlayGroup {
    private Table rootTable;
    private Image imgWaitBg;

    private Texture regionBg;

    /**
     * Shared by every instance and created only when still null, so constructing many overlays
     * builds them only once.
     */
    private static BitmapFont freeTypeBitmapFont;
    private static Texture textureShare;

    public WaitPlayGroup(Texture regionBg) {
        this.regionBg = regionBg;
        if (freeTypeBitmapFont == null) {
            // The font is generated at size 50 from exactly the text the label shows.
            freeTypeBitmapFont = TextUtils.getFreeTypeBitmapFont(50,
                    "\u672c\u5c40\u5df2\u5f00\u59cb\uff0c\u8bf7\u7b49\u5f85\u4e0b\u4e00\u5c40\u3002");
        }
        if (textureShare == null) {
            Pixmap pixmap = new Pixmap(1280, 720, Pixmap.Format.RGBA8888);
            pixmap.setColor(150 / 255f, 200 / 255f, 255 / 255f, 150 / 255f);
            pixmap.fill();
            textureShare = new Texture(pixmap);
            // Once the Texture has been built from the pixmap, the pixmap is no longer needed and
            // is freed at once.
            pixmap.dispose();
        }

        initGroup();
        initListener();
    }

    private void initGroup() {
        rootTable = new Table();
        rootTable.setSize(1280, 720);
        rootTable.setBackground(new TextureRegionDrawable(new TextureRegion(textureShare)));
        // The black color tints the table's background drawable. The bluish fill therefore renders
        // as black at the pixmap's alpha of 150/255, about 59 percent. Child actors draw with
        // their own colors.
        rootTable.setColor(0, 0, 0, 1);

        imgWaitBg = new Image(regionBg);
        Label labWaitTip = new Label("\u672c\u5c40\u5df2\u5f00\u59cb\uff0c\u8bf7\u7b49\u5f85\u4e0b\u4e00\u5c40\u3002",
                new Label.LabelStyle(freeTypeBitmapFont, Color.YELLOW));
        labWaitTip.setAlignment(Align.center);
        rootTable.addActor(imgWaitBg);
        rootTable.addActor(labWaitTip);
        imgWaitBg.setPosition(0, 280);
        labWaitTip.setSize(1275, 180);
        // The image and the label both start at y 280. With center alignment, the text sits in the
        // middle of a 1275 by 180 band over the image.
        labWaitTip.setPosition(0, 280);
    }

    private void initListener() {
        rootTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The visibility check makes the hide-and-remove run only for the first tap.
                if (rootTable.isVisible()) {
                    rootTable.setVisible(false);
                    rootTable.remove();
                }
                super.clicked(event, x, y);
            }
        });
    }

    public Group getWaitPlayGroup() {
        return rootTable;
    }
}

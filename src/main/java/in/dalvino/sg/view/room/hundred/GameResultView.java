/*
 * Shows a hundred-room round result as three panels of nine hand-type icons, lighting up the types
 * that each result item names. The constructor caches atlas regions, builds a panel for list items
 * 1, 2 and 3, and adds the panels and a close button to BaseView's content layer. Each panel maps
 * every ChooseType to a hidden backdrop image. The item's type strings are converted to ChooseType
 * values, and the matching backdrops are shown and made to blink. Both the close button and the
 * end of a blink call dispose.
 */
package in.dalvino.sg.view.room.hundred;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.bean.hundred.HResultItem;
import in.dalvino.sg.enumerate.ChooseType;
import in.dalvino.sg.god.base.BaseView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameResultView extends BaseView {
    private TextureAtlas.AtlasRegion regionYiDui, regionTongHua, regionSunZi, regionSanTiao, regionTongHuaSun
            , regionHe, regionSanGong, regionYin, regionShu, regionBg;
    /**
     * The position of a string in this list, plus one, is the code passed to
     * ChooseType.paresChoose. Reordering the list changes which type each string selects.
     */
    private final static List<String> listAllTypes = Arrays.asList("\u8d62", "\u8f93", "\u548c",
            "\u4e09\u516c", "\u4e00\u5bf9", "\u540c\u82b1", "\u987a\u5b50", "\u4e09\u6761", "\u540c\u82b1\u987a");
    private List<HResultItem> listResultItems;

    public GameResultView(TextureAtlas ttureAtlas, List<HResultItem> listResultItems) {
        super(ttureAtlas, new TextureRegion(AssetsRoomHundred.ttureWinBg));
        this.listResultItems = listResultItems;

        regionYiDui = ttureAtlas.findRegion("duizi1");
        regionTongHua = ttureAtlas.findRegion("tonghua1");
        regionSunZi = ttureAtlas.findRegion("sunzhi1");
        regionSanTiao = ttureAtlas.findRegion("santiao1");
        regionTongHuaSun = ttureAtlas.findRegion("tonghuasun1");
        regionHe = ttureAtlas.findRegion("he1");
        regionSanGong = ttureAtlas.findRegion("sangong1");
        regionYin = ttureAtlas.findRegion("win1");
        regionShu = ttureAtlas.findRegion("shu1");
        regionBg = ttureAtlas.findRegion("dise");
        // Items are read at indexes 1 to 3 and index 0 is never used, so the list needs at least
        // four entries.
        Table table1 = createChooseType(1);
        Table table2 = createChooseType(2);
        Table table3 = createChooseType(3);
        addActorInContentLayer(table1);
        addActorInContentLayer(table2);
        addActorInContentLayer(table3);

        createClose();
    }

    private void createClose() {
        Image btmClose = new Image(AssetsRoomHundred.atlasCommon.findRegion("close"));
        btmClose.setOrigin(Align.center);
        btmClose.setPosition(1060, 575);
        btmClose.addListener(new ScaleEffectClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing disposes this view through BaseView rather than just hiding the button.
                GameResultView.this.dispose();
            }
        });
        addActorInContentLayer(btmClose);
    }

    private Table createChooseType(int index) {
        Map<ChooseType, Image> map = new HashMap<ChooseType, Image>();

        Table table = new Table();
        // Sets 35 above and below and 10 left and right of every cell.
        table.defaults().space(35, 10, 35, 10);
        Group g1 = createTypeItem(ChooseType.YiDui, regionYiDui, map);
        Group g2 = createTypeItem(ChooseType.TongHua, regionTongHua, map);
        Group g3 = createTypeItem(ChooseType.SunZi, regionSunZi, map);
        Group g4 = createTypeItem(ChooseType.SanTiao, regionSanTiao, map);
        Group g5 = createTypeItem(ChooseType.TongHuaSun, regionTongHuaSun, map);
        Group g6 = createTypeItem(ChooseType.He, regionHe, map);
        Group g7 = createTypeItem(ChooseType.SanGong, regionSanGong, map);
        Group g8 = createTypeItem(ChooseType.Win, regionYin, map);
        Group g9 = createTypeItem(ChooseType.Fail, regionShu, map);

        // The first type takes a right-aligned cell spanning both columns. The other eight follow
        // two per row in four rows.
        table.add(g1).colspan(2).right().row();
        table.add(g2);
        table.add(g3).row();
        table.add(g4);
        table.add(g5).row();
        table.add(g6);
        table.add(g7).row();
        table.add(g8);
        table.add(g9).row();

        ChooseType[] chooseTypes = pareStrType(listResultItems.get(index).getTypeStr());
        for (int i = 0; i < chooseTypes.length; i++) {
            Image imgBg = map.get(chooseTypes[i]);
            imgBg.setVisible(true);
            // Each cycle is hidden 0.5 s, then shown 0.5 s. Five cycles take 5 s.
            RepeatAction repeat = Actions.repeat(5, Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.5f), Actions.alpha(1.0f), Actions.delay(0.5f)));
            imgBg.addAction(Actions.sequence(repeat, Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The view closes itself once the blink ends. If an item names no types,
                    // nothing blinks and only the close button closes the view.
                    GameResultView.this.dispose();
                }
            })));
        }

        float x = 0f, y = 105f;
        // Each index has its own column x. Any index other than 1 to 3 leaves x at 0.
        switch (index) {
            case 1: x = 111f; break;
            case 2: x = 468f; break;
            case 3: x = 829f; break;
        }

        // Sizing the table to its preferred size makes the laid-out cells fill the box that
        // setPosition places.
        table.setSize(table.getPrefWidth(), table.getPrefHeight());
        table.setPosition(x, y);
        return table;
    }

    private ChooseType[] pareStrType(String[] strings) {
        ChooseType[] chooseTypes = new ChooseType[strings.length];
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            // A string not in listAllTypes gives -1 here, so paresChoose receives 0.
            int typeIndex = listAllTypes.indexOf(s);
            ChooseType chooseType = ChooseType.paresChoose(typeIndex + 1);
            chooseTypes[i] = chooseType;
        }
        return chooseTypes;
    }

    private Group createTypeItem(ChooseType chooseType, TextureRegion region, Map<ChooseType, Image> map) {
        Group tempGroup = new Group();

        // The backdrop stays hidden until its type is named. It is added first, so it draws
        // beneath the type icon.
        Image imgBg = new Image(regionBg);
        imgBg.setVisible(false);
        Image imgType = new Image(region);
        // The group takes its size from the backdrop, and the table cell is sized from that.
        tempGroup.setSize(imgBg.getWidth(), imgBg.getHeight());

        tempGroup.addActor(imgBg);
        tempGroup.addActor(imgType);
        map.put(chooseType, imgBg);
        return tempGroup;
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

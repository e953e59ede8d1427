/*
 * Builds a ranking list and a summary of the current user's standing. updateView takes a JSON
 * array, skips element 0, creates fonts for the names and digits, and adds one row per remaining
 * element to a vertical group inside a scroll pane. Each row also appends its level or score to
 * listNums. createUserDescGroup then reads listNums to show the user's own value and the gap to
 * first place or to the lowest listed rank. Callers place getView and getDesc, and call dispose to
 * free the generated fonts.
 */
package in.dalvino.sg.view.hall.widget;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonRanking implements Disposable {
    private boolean hasData = false;
    /**
     * Ranked values in row order, so index 0 is the top row and the last index is the lowest
     * listed rank. Only createItem fills it.
     */
    public List<Long> listNums = new ArrayList<Long>();
    private TextureAtlas ttAtlas;

    private VerticalGroup verticalGroup;
    private Table grpDesc;

    private BitmapFont btmFontUserName;
    private BitmapFont btmFontNum;

    private Label.LabelStyle labelStyleName;
    private Label.LabelStyle labelStyleNo;
    private Label.LabelStyle labelStyleNum;
    private Label.LabelStyle labStyleTag;

    private ScrollPane scrollPane;
    /**
     * Chooses between level and score for every label, value and gap shown.
     */
    private boolean isLevel;
    private Label labSocreOrLevel;

    public CommonRanking(TextureAtlas asset, BitmapFont btmFont) {
        this.ttAtlas = asset;
        verticalGroup = new VerticalGroup();

        grpDesc = new Table();
        // Summary rows are left-aligned with 20 pixels of space between them.
        grpDesc.defaults().left().spaceTop(20);
        grpDesc.top().left().setSize(360, 160);

        labStyleTag = new Label.LabelStyle(btmFont, btmFont.getColor());
        scrollPane = new ScrollPane(verticalGroup);
        scrollPane.setSize(582 , 500);
        scrollPane.setPosition(570, 80);

    }

    /**
     * labSocreOrLevel is set only by createUserDescGroup, so this does nothing before updateView
     * has received data.
     */
    public void updateSocreOrLevel() {
       if (labSocreOrLevel != null) {
           labSocreOrLevel.setText(isLevel ? Constant.beanUser.getDouSpaceLevel() : Constant.beanUser.getDouSpaceSocre());
       }
    }

    /**
     * A null array leaves the view empty and hasData false. Each call appends rows and summary
     * lines to the existing groups without clearing them.
     */
    public void updateView(JSONArray jaArray, boolean isLevel) {
        this.isLevel = isLevel;
        if (jaArray != null) {
            StringBuffer buffer = new StringBuffer();
            // Joins every listed name, starting from element 1, into the text handed to the name
            // font builder.
            for (int i = 1; i < jaArray.size(); i++) {
                buffer.append(jaArray.getJSONObject(i).getString("userName"));
            }
            btmFontUserName = TextUtils.getFreeTypeBitmapFont(24, buffer.toString());
            // The number font is built from a fixed string that covers the digits, the comma and
            // the "Lv. " prefix.
            btmFontNum = TextUtils.getFreeTypeBitmapFont(24, "0123345567789,Lv. ");

            labelStyleNo = new Label.LabelStyle(btmFontNum, Color.WHITE);
            labelStyleName = new Label.LabelStyle(btmFontUserName, Color.WHITE);
            labelStyleNum = new Label.LabelStyle(btmFontNum, Color.YELLOW);
            // The loop index doubles as the rank shown, so element 1 becomes rank 1.
            for (int i = 1; i < jaArray.size(); i++) {
                JSONObject jsonObject = jaArray.getJSONObject(i);
                verticalGroup.addActor(createItem(jsonObject, i));
            }

            hasData = true;

            // Must follow the row loop, because it reads the values that createItem added to
            // listNums.
            createUserDescGroup();
        }
    }

    private void createUserDescGroup() {
        String douSpaceData;
        if (isLevel) {
            douSpaceData = Constant.beanUser.getDouSpaceLevel();
        } else {
            douSpaceData = Constant.beanUser.getDouSpaceSocre();
        }
        Label labCurrentData = new Label(douSpaceData, labelStyleNum);

        Label labTag = new Label(isLevel ? "当前等级:" : "当前金币:", labStyleTag);

        grpDesc.add(labTag);
        grpDesc.add(labCurrentData).left().padLeft(10).expandX().row();
        // 更新时只刷新数值标签
        labSocreOrLevel = labCurrentData;

        // The last value in listNums is the threshold for the lowest listed rank. With no ranked
        // row, any value is inside the list and first.
        Long last50 = listNums.isEmpty() ? Long.MIN_VALUE : listNums.get(listNums.size() - 1);
        long currentNum ;
        if (isLevel) {
            currentNum = Constant.beanUser.getLevel();
        } else {
            currentNum = Constant.beanUser.getScore();
        }

        // Example in score mode with listNums 5000, 3000, 1000: a user at 2000 passes the last
        // value and first is 5000, so the gap 3000 and 进入第1名 are shown. A user at 800, or at
        // exactly 1000, falls to the else branch and sees the gap to 1000 with 进入前50名.
        if (currentNum > last50) {
            Long first = listNums.isEmpty() ? currentNum : listNums.get(0);
            // A tie with the top value counts as first place.
            if (first <= currentNum) {
                grpDesc.add(new Label((isLevel ? "等级" : "金币") + "第1名", labStyleTag)).colspan(2);
            } else {
                HorizontalGroup tempH = new HorizontalGroup();
                tempH.space(5);
                tempH.addActor(new Label("还需要", labStyleTag));
                tempH.addActor(new Label(TextUtils.addDouHao(first - currentNum), labelStyleNum));
                tempH.addActor(new Label((isLevel ? "级" : "金币"), labStyleTag));
                grpDesc.add(tempH).colspan(2).row();
                grpDesc.add(new Label("进入第1名", labStyleTag)).colspan(2);
            }
        } else {
            HorizontalGroup tempH = new HorizontalGroup();
            tempH.space(5);
            tempH.addActor(new Label("还需要", labStyleTag));
            tempH.addActor(new Label(TextUtils.addDouHao(last50 - currentNum), labelStyleNum));
            tempH.addActor(new Label((isLevel ? "级" : "金币"), labStyleTag));
            grpDesc.add(tempH).colspan(2).row();
            grpDesc.add(new Label("进入前50名", labStyleTag)).colspan(2);
        }

        grpDesc.setPosition(100, 180);
    }

    public Table getDesc() {
        return grpDesc;
    }

    /**
     * Builds one row of fixed size 582 by 90 and, as a side effect, appends the row's value to
     * listNums.
     */
    private Group createItem(JSONObject jbObject, int index) {
        Group grpNO = new Group();
        Image imgBg ;

        // Ranks 1 to 3 use their own badge image; lower ranks share one image with the rank number
        // drawn over it.
        if (index <= 3) {
            imgBg = createImage("img-paihang-" + index);
            imgBg.setPosition(50, 20);
            grpNO.addActor(imgBg);
        } else {
            imgBg = createImage("img-paihang-mingci");
            imgBg.setPosition(50, 30);
            Label labNo = new Label("" + index, labelStyleNo);
            labNo.setAlignment(Align.center);
            labNo.setWidth(44);
            labNo.setPosition(-5, 2);
            grpNO.addActor(imgBg);
            grpNO.addActor(labNo);
        }

        String username ;
        // Names of 10 or more characters keep their first 10 characters plus "...", so a
        // 12-character name becomes 10 characters and the dots.
        if (jbObject.getString("userName").length() >= 10) {
            username = jbObject.getString("userName").subSequence(0, 10) + "...";
        } else {
            username = jbObject.getString("userName");
        }
        Label labUserName = new Label(username, labelStyleName);

        // Stays null in level mode, which is why each use below checks isLevel.
        Image imgTag = null;

        Label labNum;
        if (isLevel) {
            listNums.add(jbObject.getLong("level"));
            labNum = new Label("Lv.  " + TextUtils.addDouHao(jbObject.getLong("level")), labelStyleNum);
        } else {
            listNums.add(jbObject.getLong("userScore"));
            labNum = new Label(TextUtils.addDouHao(jbObject.getLong("userScore")), labelStyleNum);
            imgTag = createImage("img-jinbi");
        }
        // Stores the mode on the label, where code reading its user object can find it.
        labNum.setUserObject(isLevel);

        Image imgFengexian = createImage("btn-shezhi-fengexian");
        imgFengexian.setWidth(510);
        imgFengexian.setX(40);

        Group group = new Group();

        grpNO.setPosition( 50, 30);
        labUserName.setPosition(120, 30);
        if (!isLevel) {
            imgTag.setPosition(340, 34);
        }
        labNum.setPosition(375, 30);


        group.setSize(582, 90);

        // Adding imgBg here takes it out of grpNO, since an actor has only one parent, so its
        // position applies inside this row group.
        group.addActor( imgBg);

        group.addActor(labUserName);
        if (!isLevel) {
            group.addActor(imgTag);
        }

        group.addActor( labNum);
        // Children draw in the order they are added, so the rank group and then the separator draw
        // over the earlier actors.
        group.addActor(grpNO);

        group.addActor(imgFengexian);

        return group;
    }


    private Image createImage(String fileName) {
        Image image = new Image(ttAtlas.findRegion(fileName));
        return image;
    }

    public ScrollPane getView() {
        return scrollPane;
    }

    /**
     * Frees only the fonts this class built; the atlas and font passed to the constructor are left
     * to the caller. Nulling the fields makes a second call do nothing.
     */
    @Override
    public void dispose() {
        if (btmFontNum != null) {
            btmFontNum.dispose();
        }

        if (btmFontUserName != null) {
            btmFontUserName.dispose();
        }
        btmFontNum = null;
        btmFontUserName = null;
    }

    public boolean isHasData() {
        return hasData;
    }
}

/*
 * Defines nine selectable betting areas, each with a one-based number and a screen rectangle given
 * as x, y, width and height. A static list filled in declaration order lets callers turn a number
 * into an area by index, or turn a touch point into the first area whose rectangle contains it.
 */
package in.dalvino.sg.enumerate;

import java.util.ArrayList;
import java.util.List;

public enum ChooseType {

    Win(1, 161,184, 476, 144),
    Fail(2, 639,184, 476, 144),
    He(3, 161,330, 476, 108),
    SanGong(4, 638,330, 476, 108),
    YiDui(5, 160,440, 190, 110),
    TongHua(6, 353,440, 190, 110),
    SunZi(7, 544,440, 190, 110),
    SanTiao(8, 736,440, 190, 110),
    TongHuaSun(9,927,440, 190, 110);

    public int numChooseType;
    public float x;
    public float y;
    public float width;
    public float hight;

    /**
     * Index i holds the constant whose number is i + 1, and paresChoose depends on this order.
     */
    static public List<ChooseType> listAllObj = new ArrayList<ChooseType>();

    static {
        listAllObj.add(Win);
        listAllObj.add(Fail);
        listAllObj.add(He);
        listAllObj.add(SanGong);
        listAllObj.add(YiDui);
        listAllObj.add(TongHua);
        listAllObj.add(SunZi);
        listAllObj.add(SanTiao);
        listAllObj.add(TongHuaSun);
    }

    ChooseType(int numIndex, float x, float y, float width, float hight) {
        this.numChooseType = numIndex;
        this.x = x;
        this.y = y;
        this.width = width;
        this.hight = hight;
    }

    public static ChooseType paresChoose(int numChooseType) {
        // Numbers outside 1 to 9 make ArrayList.get throw IndexOutOfBoundsException; for example,
        // 4 reads index 3 and returns SanGong.
        return listAllObj.get(numChooseType - 1);
    }

    /**
     * 根据界面点击的x,y坐标 返回 点击的区域
     */
    public static ChooseType parseChoose(float x, float y) {
        for (ChooseType item : listAllObj) {
            float rightX = item.x + item.width;
            float topY = item.y + item.hight;
            // Both edges are inclusive, and the first match in list order wins; for example, (200,
            // 200) falls in Win, which spans x 161 to 637 and y 184 to 328.
            boolean isLeft = x >= item.x && x <= rightX;
            boolean isBottom = y >= item.y && y <= topY;
            if (isLeft && isBottom) {
                return item;
            }
        }
        // A point outside every rectangle returns null, so callers must check for it.
        return null;
    }
}

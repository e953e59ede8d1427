/*
 * Maps numeric seat codes 1 to 4, plus a default, to named room positions that each carry fixed
 * screen coordinates. The two tables below have five rows of five values each, and each row of
 * gamePos is the row above it rotated right by one place.
 */
package in.dalvino.sg.enumerate;

import com.badlogic.gdx.math.Vector2;

/**
 * 房间位置
 */
public enum RoomPosition {
    RightDown(1, new Vector2(1110, 140)),
    RightUp(2, new Vector2(1110, 380)),
    LeftUp(3, new Vector2(30, 380)),
    LeftDown(4, new Vector2(30, 140)),
    Default(0, new Vector2(490, 95));

    public int position;
    /**
     * Vector2 is mutable and each constant holds a single instance, so changing its x or y affects
     * every user of that position.
     */
    public Vector2 xyPos;

    RoomPosition(int position, Vector2 xyPos) {
        this.position = position;
        this.xyPos = xyPos;
    }

    /*
    对应位置定义
    1 右下
    2 右上
    3 左上
    4 左下
    */
    /**
     * 对应位置换算取数字
     */
    public static RoomPosition checkPosition(int position) {
        // Default is the starting value, so 0 or any number outside 1 to 4 returns Default at
        // (490, 95).
        RoomPosition tempPosition = Default;
        switch (position) {
            case 1:
                tempPosition = RightDown;
                break;
            case 2:
                tempPosition = RightUp;
                break;
            case 3:
                tempPosition = LeftUp;
                break;
            case 4:
                tempPosition = LeftDown;
                break;
            default:
                break;
        }
        return tempPosition;
    }

    /**
     * 各个位置在 不同位置控制端时 显示的参数
     */
    public static int lightRotation[][] = {
            {0, 75, 105, 255, 285},
            {360, 75, 105, 255, 285},
            {360, 435, 105, 255, 285},
            {0, 75, 105, -105, -75},
            {0, 75, 105, 255, -75}
    };

    /**
     * 各个位置在 不同位置控制端时 显示的参数
     * 顺序为 控制位置(从自己开始)，
     * 根据位置 有四个位置
     * 右下为自己(控制端) 顺时针 分配 右上 左上 左下
     */
    public static int gamePos[][] = {
            {0, 1, 2, 3, 4},
            {4, 0, 1, 2, 3},
            {3, 4, 0, 1, 2},
            {2, 3, 4, 0, 1},
            {1, 2, 3, 4, 0}
    };
}

/*
 * Lists the room kinds by numeric type, with public mutable fields for the current room's bets,
 * number, seat index and start flag.
 */
package in.dalvino.sg.enumerate;

import com.badlogic.gdx.math.Vector2;

/**
 * 房间基础信息
 */
public enum RoomType {
    // 普通场 精英场
    PUBLIC(1),
    ELITE(2),
    HUNDRED(3);   // 百人场
    /**
     * These fields are not final and belong to single enum instances, so a value written through
     * one reference is seen by all code; bets stays null until assigned.
     */
    public int type;        // 房间类型
    public Integer[] bets;  // 房间下注数
    public String roomNumber; // 房间号
    public int posIndex;    // 游戏位置
    public boolean isStart; // 是否开始
    // 固定值
    public final static Vector2 Bairen_CARD_POS[] = {
            new Vector2(740, 615),
            new Vector2(107, 275),
            new Vector2(563, 151),
            new Vector2(1013, 205),
    };

    /**
     * Only type is set here; the other fields keep their defaults of null, 0 or false.
     */
    RoomType(int type) {
        this.type = type;
    }

}

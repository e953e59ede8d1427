/*
 * Names the three room phases and converts numeric codes from outside into those phases.
 */
package in.dalvino.sg.enumerate;

public enum RoomStatus {
    ThinkTime(0),   // 准备 / 结算
    BetTime(1),     // 下注
    ResultTime(2); // 结算状态

    public int statusCode; //状态
    /**
     * The constructor does not set this field, so it starts at 0, and since each constant is a
     * single instance, every reader shares its value.
     */
    public int statusTime; // 状态剩余时间

    RoomStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 根据状态码返回对应的状态
     */
    public static RoomStatus parseStatus(int statusCode) {
        // Codes other than 0 and 1, such as 2, 7 or -1, all map to ResultTime.
        return statusCode == ThinkTime.statusCode ? ThinkTime : statusCode == BetTime.statusCode ? BetTime : ResultTime;
    }
}

/*
 * Defines the integer command ids shared by the socket code, each tagged with a @FieldMeta
 * description, plus a lazily built lookup from id to that description. The map is filled by
 * reflection the first time ActionToString.getNameByWhat is called, so there is no separate setup
 * step. SocketIOMgr uses the lookup only to label log lines. Ids are neither contiguous nor
 * ordered.
 */
package in.dalvino.sg.net;

import in.dalvino.sg.reflect.FieldMeta;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Ids carry no ranges or grouping in code: server commands, local "Client" ids such as ClientLogin
 * and ClientLoginCan, and the BaiRen ids all sit in one flat int space, so a new id must not reuse
 * a value already annotated here.
 */
public class Cmd {
	
	@FieldMeta(description="登录")
	public final static int LOGIN = 0;

	@FieldMeta(description="进入房间")
	public final static int JOINROOM = 1;

	@FieldMeta(description="准备")
	public final static int READY = 2;
	
	@FieldMeta(description="下注")
	public final static int BET = 3;

	@FieldMeta(description="获得在线奖励")
	public final static int GETONLINEAWARD = 4;
	
	@FieldMeta(description="系统广播")
	public final static int SYSMSG = 5;
	
	@FieldMeta(description="抢庄")
	public final static int ROBBOSS = 6;
	
	@FieldMeta(description="房间状态")
	public final static int ROOMSTATE = 7;
	
	@FieldMeta(description="发牌")
	public final static int PUTCARD = 8;
	
	@FieldMeta(description="进入房间当前信息")
	public final static int ROOM_Msg = 11;
	
	
	@FieldMeta(description="游戏结束")
	public final static int GAMEOVER = 14;
	
	@FieldMeta(description="添加用户")
	public final static int ADDPLAYER = 15;
	
	@FieldMeta(description="移除玩家")
	public final static int REMOVEPLAYER = 17;
	
	
	@FieldMeta(description="刷新用户信息")
	public final static int UPDATEUSERINFO = 19;
	
	@FieldMeta(description="注册")
	public final static int REGISTER = 20;
	
	@FieldMeta(description="注销")
	public final static int LOGOUT = 29;
	
	@FieldMeta(description="退出房间")
	public final static int EXITROOM = 30;
	
	@FieldMeta(description="随机登录")
	public final static int RANDUSER = 25;
	
	@FieldMeta(description="在线人数")
	public final static int ONLINECOUNT = 27;
	
	@FieldMeta(description="用户名是否存在")
	public final static int ISEXISTUSERNAME = 501;
	
	@FieldMeta(description="在线领奖时间")
	public final static int GETTIME = 42;
	
	@FieldMeta(description="是否随机用户")
	public final static int ISRANDUSER = 503;
	
	@FieldMeta(description="绑定用户")
	public final static int MODIFYUSER = 502;
	
	@FieldMeta(description="得到对手信息")
	public final static int LOCATE_OHTER = 504;
	
	@FieldMeta(description="得到自己的位置信息")
	public final static int LOCATE_SELF = 505;
	
	
	
	@FieldMeta(description="本地-上传头像")
	public final static int ClientUploadingAvatar = 786;
	
	@FieldMeta(description="本地-可登录动画")
	public final static int ClientLoginCan = 7877;
	
	@FieldMeta(description="本地-切换到登录")
	public final static int ClientLogin = 787;
	
	@FieldMeta(description="本地-切换到大厅")
	public final static int ClientHall = 788;
	
	@FieldMeta(description="本地—切换到房间")
	public final static int ClientRoom = 789;

	@FieldMeta(description="本地—打开商城")
	public final static int ClientOpenShop = 790;
	
	
	@FieldMeta(description="百人场下注")
	public final static int BaiRenBet = 33;
	
	@FieldMeta(description="百人场下注信息")
	public final static int BaiRenBetInfo = 38;
	
	@FieldMeta(description="百人场结果")
	public final static int BaiRenResult = 34;
	@FieldMeta(description="百人场战绩")
	public final static int BaiRenDP = 35;
	
	@FieldMeta(description="百人场当前状态")
	public final static int BaiRenState = 36;
	
	
	@FieldMeta(description="百人场房间信息")
	public final static int BaiRenRoomInfo = 37;
	
	@FieldMeta(description="百人场本局纪录")
	public final static int BaiRenHistoryNew = 39;
	
	@FieldMeta(description="百人场在线人数信息")
	public final static int BaiRenUpdatePlayerList = 40;
	
	
	
	
	public final static int Status_Ok = 1;
	
	
	
	
	
	
	
	
	
	
	
////////////////////////////////////////////////////////////////////////////////间接调用部分	
	private static Map<Integer, String> parseCmdNameArray = new HashMap<Integer, String>();
	
	private static void readerField(){
		// Any failure after some entries are put leaves the map partly filled, and the size check
		// in getNameByWhat will then not retry.
		try {
			// The instance is passed to getInt, which ignores it because every annotated field is
			// static; newInstance works through the implicit public no-arg constructor.
			Cmd obj = Cmd.class.newInstance();
			Field[] fields = Cmd.class.getDeclaredFields();
			for(Field field:fields) {
				FieldMeta annotation = field.getAnnotation(FieldMeta.class);
				// Only annotated fields enter the map, which leaves out the map field itself and
				// Status_Ok; two annotated fields with the same value would keep whichever is read
				// last.
				if(annotation != null) {
					parseCmdNameArray.put(field.getInt(obj), annotation.description());
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	public static class ActionToString {
		
		/**
		 * Synchronized on the nested class, so concurrent first calls cannot both run readerField;
		 * e.g. what = 3 returns BET's description, and an id without an annotated field returns
		 * null.
		 */
		public static synchronized String getNameByWhat(int what) {
			// An empty map means "not yet built", so the reflection scan runs on the first call
			// only as long as at least one entry gets stored.
			if(parseCmdNameArray.size() <= 0) {
				readerField();
			}
			return parseCmdNameArray.get(what);
		}
		
	}
}

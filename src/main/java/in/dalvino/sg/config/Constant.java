/*
 * Static state shared across screens: platform bridges, the logged-in user and their task
 * progress, room type and stage, online-reward counters, avatar textures and bytes, and the
 * commodity list. resetConfig clears the per-login fields when the account changes. The bridges,
 * settings, room state, textures, online number, isTposUser and commodity list are left as they
 * are.
 */
package in.dalvino.sg.config;

import com.badlogic.gdx.graphics.Texture;

import java.util.List;

import in.dalvino.sg.MyGdxGame;
import in.dalvino.sg.bean.Commodity;
import in.dalvino.sg.bean.TaskStep;
import in.dalvino.sg.bean.User;
import in.dalvino.sg.enumerate.RoomStatus;
import in.dalvino.sg.enumerate.RoomType;
import in.dalvino.sg.platform.imp.IPlatformCommon;
import in.dalvino.sg.platform.imp.IPlatformPayLogin;
import in.dalvino.sg.platform.imp.IPlatformUtils;

/**
 * 全局数据。静态初始化时 Gdx 尚未初始化，这里不得调用 libGDX。
 */
public class Constant {
	public static MyGdxGame gdxGame;

	public static IPlatformCommon platformCommon;
	public static IPlatformUtils platformUtils;
	public static IPlatformPayLogin platformPayLogin;

	/** 当前登录用户 */
	public static User beanUser;
	/** 当前用户本地任务进度 */
	public static TaskStep taskStep;
	/** 声音、震动设置，持久化的值在 ViewMgr.register 时读入 */
	public static SettingModel settingModel = new SettingModel();

	/** 正在进入或所在的房间 */
	public static RoomType Room_Type;
	/** 百人场当前阶段 */
	public static RoomStatus Room_Status;

	/** 在线人数 */
	public static Long onlineNum;
	/** 距离下次在线奖励的秒数 */
	public static int onlineTime = 60;
	/** 已领取的在线奖励次数 */
	public static int onlineCount = 0;
	/** 连续登录奖励天数 */
	public static int loginAwardDay = 0;
	/** 今日登录奖励是否可领取 */
	public static boolean isCanGet = false;
	/** 本次登录是否已检查过绑定 */
	public static boolean isLogin = false;
	/** 是否第三方平台登录用户 */
	public static boolean isTposUser = false;
	/** 退出房间是否为换桌 */
	public static boolean isChangeTable = false;
	/** 电量 0~1 */
	public static float numBatteryPercent = 1f;

	/**
	 * Textures hold GPU memory, and resetConfig leaves these two untouched.
	 */
	public static Texture textureAvatar;
	public static Texture textureDefaultAvatar;
	/** 新选的头像图片数据 */
	public static byte[] bytesAvatar;

	/** 商城商品 */
	public static List<Commodity> listCommodities;

	/**
	 * 重置本次登录的状态，下一个账号重新开始
	 */
	public static void resetConfig() {
		beanUser = null;
		taskStep = null;
		// The countdown goes back to 60 seconds, the same as the field's initial value, so a new
		// account starts a full wait.
		onlineTime = 60;
		onlineCount = 0;
		loginAwardDay = 0;
		isCanGet = false;
		isLogin = false;
		isChangeTable = false;
		bytesAvatar = null;
	}
}

/*
 * Holds analytics event names as string constants, with each value spelled exactly like its field
 * name. The class has no logic; other code passes these strings as event ids, so changing a value
 * renames the event.
 */
package in.dalvino.sg.net;

/**
 * Only static fields; it is never instantiated here and has no methods.
 */
public class UmengEvent {

	// 登录
	public static final String login = "login";

	// 注销
	public static final String logout = "logout";

	/**
	 * Values match field names character for character, so a new constant should keep that rule.
	 */
	public static final String register = "register";

	public static final String ready = "ready";

	public static final String sendcardcounts = "sendcardcounts";

	public static final String quickStart = "quickStart";

	public static final String leaveroom = "leaveroom";

	public static final String ranking = "ranking";

	public static final String randuser = "randuser";

	public static final String modifyname = "modifyname";

	public static final String modifypwd = "modifypwd";

	public static final String modifysex = "modifysex";

	public static final String modifyheader = "modifyheader";

	public static final String changtable = "changtable";

	public static final String help = "help";

	/**
	 * These values are plain identifiers; the code gives them no meaning beyond being event keys.
	 */
	public static final String xiami = "xiami";

	public static final String shayu = "shayu";

	public static final String jinyingputcards = "jinyingputcards";

	public static final String jinying = "jinying";

	public static final String mall = "mall";

	public static final String notice = "notice";

	public static final String task = "task";

	public static final String chest = "chest";

	public static final String outJingYing = "outJingYing";

	public static final String competitorInfo = "competitorInfo";

	/**
	 * Values keep the case of their field names, e.g. outJingYing keeps its capitals, so event
	 * keys are case-sensitive.
	 */
	public static final String niu = "niu";

	public static final String dazhong = "dazhong";

	public static final String sendPay = "sendPay";

	// 游戏结果
	public static final String win = "win";

	public static final String fail = "fail";

	/**
	 * Mixed case is kept, as with outJingYing.
	 */
	public static final String bindUser = "bindUser";
	
	/**
	 * The underscore style here and in the bairen group is the key as sent, not a separator added
	 * later.
	 */
	public static final String task_get_score = "task_get_score";

	/**
	 * 百人场
	 */
	public static final String bairen = "bairen";
	/**
	 * 上庄
	 */
	public static final String bairen_shangzhuang = "bairen_shangzhuang";
	
	/**
	 * 下庄
	 */
	public static final String bairen_xiazhuang = "bairen_xiazhuang";
	
	/**
	 * 您是庄家
	 */
	public static final String bairen_zhuang = "bairen_zhuang";

	/**
	 *  点击区域A（前进大门）
	 */
	public static final String bairen_a = "bairen_a";

	/**
	 *  点击区域B（前进小门）
	 */
	public static final String bairen_b = "bairen_b";

	/**
	 *  点击区域C（右后小门）
	 */
	public static final String bairen_c = "bairen_c";

	/**
	 *  点击区域D（左后小门）
	 */
	public static final String bairen_d = "bairen_d";
	

	/**
	 *  筹码1
	 */
	public static final String bairen_bet1 = "bairen_bet1";

	/**
	 *  筹码2
	 */
	public static final String bairen_bet2 = "bairen_bet2";

	/**
	 * 筹码3
	 */
	public static final String bairen_bet3 = "bairen_bet3";

	/**
	 * 筹码4
	 */
	public static final String bairen_bet4 = "bairen_bet4";

}

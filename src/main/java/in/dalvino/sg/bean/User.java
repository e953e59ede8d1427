/*
 * User bean filled by fastjson with an id, credentials, profile fields and a long score and level.
 * avatar and locate default to empty strings and sex to man. getCutNickName and the
 * comma-formatted score and level give display text, and toString joins all of them into one
 * string.
 */
package in.dalvino.sg.bean;

import in.dalvino.sg.utils.TextUtils;

/**
 * 用户信息，由服务器的登录、注册、加入玩家数据经 fastjson 填充
 */
public class User {
	private String id;
	private String name;
	private String pwd;
	private String nickName;
	private String avatar = "";
	private String locate = "";
	private String sex = "man";
	private long score;
	private long level;

	public User() {
	}

	/** displayName repeats the nickname, as the room's sample players give it */
	public User(String id, String name, Long score, String nickName, String pwd, String avatar, String locate,
			Long level, String displayName, String sex) {
		// score and level are unboxed from Long on assignment, so passing null for either throws
		// NullPointerException.
		this.id = id;
		this.name = name;
		this.score = score;
		this.nickName = nickName;
		this.pwd = pwd;
		this.avatar = avatar;
		this.locate = locate;
		this.level = level;
		this.sex = sex;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/** 昵称超过 8 个字时截短显示 */
	public String getCutNickName() {
		// Falls back to the login name when no nickname is set; if both are null, the result is
		// null.
		String nick = nickName != null ? nickName : name;
		// Length counts UTF-16 chars: a 10-character nickname becomes its first 8 plus two dots,
		// while an 8-character one is returned whole.
		if (nick != null && nick.length() > 8) {
			return nick.substring(0, 8) + "..";
		}
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getLevel() {
		return level;
	}

	public void setLevel(long level) {
		this.level = level;
	}

	public String getDouSpaceSocre() {
		return TextUtils.addDouHao(score);
	}

	public String getDouSpaceLevel() {
		return TextUtils.addDouHao(level);
	}

	/** 各处用作字库，包含所有会显示的文字 */
	@Override
	public String toString() {
		// Null fields appear as the text null; repeated characters do no harm, because the font
		// builder in TextUtils keeps each character once.
		return id + name + nickName + getCutNickName() + locate + getDouSpaceSocre() + getDouSpaceLevel();
	}
}

/*
 * Online player entry with an id, name, long score and location. toString joins the name, the
 * location and the score with thousands commas; for example, score 1234567 becomes 1,234,567 after
 * the name and location.
 */
package in.dalvino.sg.bean.hundred;

import in.dalvino.sg.utils.TextUtils;

/**
 * 百人场在线玩家
 */
public class OnlineUser {
	private String id;
	private String name;
	private long score;
	private String locate;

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

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	/** 用作字库 */
	@Override
	public String toString() {
		return name + locate + TextUtils.addDouHao(score);
	}
}

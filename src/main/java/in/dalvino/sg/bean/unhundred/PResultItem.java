/*
 * Per-player result of one normal-room round: the player id, level, score, a clip value, whether
 * the player was banker, the cards, the hand type and the points. It is a plain bean with no
 * logic, read and written field by field.
 */
package in.dalvino.sg.bean.unhundred;

/**
 * 大众场、精英场一局的结算
 */
public class PResultItem {
	private String id;
	private long level;
	private long score;
	private long clip;
	private boolean boss;
	private String[] card;
	private int type;
	private int point;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getLevel() {
		return level;
	}

	public void setLevel(long level) {
		this.level = level;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getClip() {
		return clip;
	}

	public void setClip(long clip) {
		this.clip = clip;
	}

	public boolean isBoss() {
		return boss;
	}

	public void setBoss(boolean boss) {
		this.boss = boss;
	}

	public String[] getCard() {
		return card;
	}

	public void setCard(String[] card) {
		this.card = card;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}

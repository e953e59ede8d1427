/*
 * Holds one past hundred-player round as four card arrays, the banker's and the three others'.
 * Each is set and read on its own, and any of them may be null until set.
 */
package in.dalvino.sg.bean.hundred;

/**
 * 百人场历史记录：庄家与三门的牌
 */
public class HistoryItem {
	private String[] boss;
	private String[] one;
	private String[] two;
	private String[] three;

	public String[] getBoss() {
		return boss;
	}

	public void setBoss(String[] boss) {
		this.boss = boss;
	}

	public String[] getOne() {
		return one;
	}

	public void setOne(String[] one) {
		this.one = one;
	}

	public String[] getTwo() {
		return two;
	}

	public void setTwo(String[] two) {
		this.two = two;
	}

	public String[] getThree() {
		return three;
	}

	public void setThree(String[] three) {
		this.three = three;
	}
}

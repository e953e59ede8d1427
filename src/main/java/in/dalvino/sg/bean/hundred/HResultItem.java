/*
 * Settlement entry for one seat of a hundred-player round, with cards, hand type, points and type
 * labels.
 */
package in.dalvino.sg.bean.hundred;

/**
 * 百人场结算：index 0 为庄家，1~3 为三门
 */
public class HResultItem implements Comparable<HResultItem> {
	private int index;
	private String[] card;
	private int type;
	private int point;
	private String[] typeStr;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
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

	public String[] getTypeStr() {
		return typeStr;
	}

	public void setTypeStr(String[] typeStr) {
		this.typeStr = typeStr;
	}

	@Override
	public int compareTo(HResultItem o) {
		// Sorting a list of these gives index order 0, 1, 2, 3, banker first, whatever order the
		// entries arrived in.
		return Integer.compare(index, o.index);
	}
}

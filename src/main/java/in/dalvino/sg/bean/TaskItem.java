/*
 * Fixed task definition with an id, type, texts, money reward and step count; it has only getters,
 * and instances sort by reward.
 */
package in.dalvino.sg.bean;

/**
 * 客户端写定的成长任务
 */
public class TaskItem implements Comparable<TaskItem> {
	private int id;
	private String type;
	private String title;
	private String detail;
	private int money;
	private int step;

	public TaskItem(int id, String type, String title, String detail, int money, int step) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.detail = detail;
		this.money = money;
		this.step = step;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public int getMoney() {
		return money;
	}

	public int getStep() {
		return step;
	}

	/** 按奖励从少到多排列 */
	@Override
	public int compareTo(TaskItem o) {
		// Equal money falls back to id, so two tasks compare equal only when both match; for
		// example, money 100 with id 3 sorts before money 100 with id 5.
		return money != o.money ? Integer.compare(money, o.money) : Integer.compare(id, o.id);
	}
}

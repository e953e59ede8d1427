/*
 * Per-user task progress: the ids of finished tasks and a list of id/step pairs for tasks in
 * progress. ConfigSave stores it as JSON keyed by user name.
 */
package in.dalvino.sg.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户本地的任务进度
 */
public class TaskStep {
	private String userName;
	/**
	 * Both lists start empty rather than null, so a new TaskStep can be read and appended to at
	 * once; the setters replace a list whole.
	 */
	private List<Integer> finshTaskIds = new ArrayList<Integer>();
	private List<TaskDoingStepItem> doingTask = new ArrayList<TaskDoingStepItem>();

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<Integer> getFinshTaskIds() {
		return finshTaskIds;
	}

	public void setFinshTaskIds(List<Integer> finshTaskIds) {
		this.finshTaskIds = finshTaskIds;
	}

	public List<TaskDoingStepItem> getDoingTask() {
		return doingTask;
	}

	public void setDoingTask(List<TaskDoingStepItem> doingTask) {
		this.doingTask = doingTask;
	}

	public static class TaskDoingStepItem {
		private int id;
		private int step;

		public TaskDoingStepItem() {
		}

		public TaskDoingStepItem(int id, int step) {
			this.id = id;
			this.step = step;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getStep() {
			return step;
		}

		public void setStep(int step) {
			this.step = step;
		}
	}
}

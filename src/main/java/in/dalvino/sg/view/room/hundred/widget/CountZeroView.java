/*
 * Shows a two-digit countdown in a small window, using ten pre-made images for each digit column
 * and sliding them vertically. setStatus takes a RoomStatus, parks every digit image above the
 * window, snaps the starting digits into place and notifies the binder. act then counts down once
 * per accumulated second, and showTime slides the outgoing digit down and the incoming one into
 * the centre. A private Timer runs delayed tasks from act's frame delta, and showTime uses it to
 * move outgoing digits back above the window for their next entry.
 */
package in.dalvino.sg.view.room.hundred.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.enumerate.RoomStatus;
import in.dalvino.sg.utils.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Timer Window
 *
 */
public class CountZeroView extends Window implements Disposable{
	/**
	 * Vertical position that centres a digit image in the window, computed once in addMinAndSec
	 * from the window height and the first ones-digit image.
	 */
	private static float centerY;
	private static final float SHI_X =15f;
	private static final float GE_X = 60f;
	/**
	 * Both arrays are indexed by digit value 0 to 9, so a digit parsed from the time is used
	 * directly as an index.
	 */
	private Image[] imgNumTen = new Image[10];
	private Image[] imgNumGe = new Image[10];
	private int numCurrentTen = 0;
	private int numCurrentGe = 0;
	private int numLastTen = 0;
	private int numLastGe = 0;
	private int statusTime;
	private RoomStatus state;
	private IBinder iBinder;
	/**
	 * Seconds accumulated since the last countdown step.
	 */
	private float stateTime;
	private Timer timerRun;

	public CountZeroView(Image[] imgNumTen, Image[] imgNumGe, IBinder iBinder) {
		// The BitmapFont created here for the empty title is the one released in dispose.
		super("", new WindowStyle(new BitmapFont(), Color.BLACK, null));
		this.imgNumTen = imgNumTen;
		this.imgNumGe = imgNumGe;
		this.iBinder = iBinder;
		timerRun = new Timer();
		setSize(95, 55);
		addMinAndSec();
	}

	public RoomStatus getRoomState() {
		return state;
	}

	private void addMinAndSec() {
		centerY = getHeight()/2-imgNumGe[0].getHeight()/2;
		for (int i = 0; i < imgNumTen.length; i++) {
			imgNumTen[i].setPosition(SHI_X, centerY);
			imgNumGe[i].setPosition(GE_X, centerY);
			addActor(imgNumTen[i]);
			addActor(imgNumGe[i]);
		}
	}

	/*** 获取状态和时间 **/
	public void setStatus(RoomStatus state) {
		// Clearing pending tasks and actions first stops animations left over from the previous
		// status from moving digits after the new ones are placed.
		resetTime();
		this.state = state;
		statusTime = state.statusTime;
		String str_time = String.valueOf(statusTime);
		int num_shi = 0;
		int num_ge = 0;
		int len = str_time.length();
		// Splits the time into digits by text: 25 gives "25", so tens is 2 and ones is 5, while 7
		// gives "7", so tens stays 0 and ones is 7.
		if (len == 2) {
			num_shi = Integer.parseInt(str_time.substring(0, 1));
			num_ge = Integer.parseInt(str_time.substring(1));
		} else {
			num_ge = Integer.parseInt(str_time.substring(0));
		}
		// moveTo with no duration places the starting digits at once, pulling them down from where
		// resetTime parked them.
		imgNumTen[num_shi].addAction(Actions.moveTo(SHI_X,centerY));
		imgNumGe[num_ge].addAction(Actions.moveTo(GE_X, centerY));
		numCurrentGe = num_ge;
		numCurrentTen = num_shi;
		if (iBinder != null) {
			iBinder.doListener();
		}
	}

	private void showTime() {
		String str_time = String.valueOf(statusTime);
		int num_shi = 0;
		int num_ge = 0;
		int len = str_time.length();
		if (len == 2) {
			num_shi = Integer.parseInt(str_time.substring(0, 1));
			num_ge = Integer.parseInt(str_time.substring(1));
		} else {
			num_ge = Integer.parseInt(str_time.substring(0));
		}
		if(numCurrentTen!=num_shi){
			// The tens image moves only when the tens digit changes, so going from 25 to 24 slides
			// just the ones column.
			imgNumTen[numCurrentTen].addAction(Actions.moveTo(SHI_X, -getHeight()+centerY, 0.1f));
			imgNumTen[num_shi].addAction(Actions.moveTo(SHI_X, centerY,0.1f));
		}
		// The outgoing digit slides down below the window over 0.1s while the incoming one slides
		// from its parked spot above into the centre.
		imgNumGe[numCurrentGe].addAction(Actions.moveTo(GE_X,  -getHeight()+centerY,0.1f));
		imgNumGe[num_ge].addAction(Actions.moveTo(GE_X, centerY,0.1f));
		numLastTen = numCurrentTen;
		numLastGe = numCurrentGe;
		numCurrentTen = num_shi;
		numCurrentGe = num_ge;
		// After 0.2s, when both slides have finished, the outgoing images are moved back above the
		// window. This makes the next time they are needed a downward slide in. The indices are
		// read from numLast fields when the task runs.
		timerRun.addTask(new Task(0.2f){
			@Override
			public void doTask() {
				if(numLastTen!=numCurrentTen){
					imgNumTen[numLastTen].addAction(Actions.moveTo(SHI_X, getHeight()+centerY));
				}
				imgNumGe[numLastGe].addAction(Actions.moveTo(GE_X, getHeight()+centerY));
				super.doTask();
			}
		});
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		// The counter resets to 0 instead of subtracting 1, so extra time from a long frame is
		// dropped rather than carried into the next second.
		if (stateTime >= 1) {
			stateTime = 0;
			if (statusTime > 0) {
				statusTime--;
				showTime();
			}
		}
		timerRun.run(delta);
		super.act(delta);
	}

	private void resetTime() {
		statusTime = 0;
		timerRun.tasks.clear();
		for (int i = 0; i < imgNumTen.length; i++) {
			imgNumTen[i].clearActions();
			imgNumGe[i].clearActions();
			imgNumTen[i].addAction(Actions.moveTo(SHI_X, getHeight()+centerY));
			imgNumGe[i].addAction(Actions.moveTo(GE_X, getHeight()+centerY));
		}
	}

	@Override
	public void dispose() {
		getStyle().titleFont.dispose();
	}

	private class Timer {

		public List<Task> tasks = new ArrayList<Task>();

		public void run(float time) {
			for (int i = 0; i < tasks.size(); i++) {
				Task task = tasks.get(i);
				// A frame delta over 1 second is counted as 0.015 so that a stall does not fire
				// every pending task at once.
				if(time>1)time=0.015f;
				task.delaytime -= time;
				if (task.delaytime <= 0) {
					task.doTask();
					// Decrementing i after removal keeps the next task, which shifts into slot i,
					// from being skipped.
					tasks.remove(i);
					i--;
				}
			}
		}

		public void addTask(Task task) {
			tasks.add(task);
		}
	}

	private class Task {
		public float delaytime = 0;

		public Task(float delaytime) {
			this.delaytime = delaytime;
		}

		public void doTask() {
		}
	}

}

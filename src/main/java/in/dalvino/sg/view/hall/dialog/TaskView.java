/*
 * Shows the player's growth tasks as a dialog with two switchable scroll lists: tasks still in
 * progress and tasks already completed. The constructor builds fonts and tab and close buttons,
 * then, once the open animation runs, draws the lists from local data, requests the completed-task
 * ids from the server, merges them into Constant.taskStep, saves them and rebuilds. createView
 * toggles the static isFinashtask flag around each list so the row builders know which list they
 * are filling. Award buttons send a claim request and, on success, turn into the claimed stamp and
 * record the task as finished.
 */
package in.dalvino.sg.view.hall.dialog;

import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.bean.TaskItem;
import in.dalvino.sg.bean.TaskStep;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.WidgetFactory;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.logic.TaskSysLogic;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.HttpMgr;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.net.imp.IHttpCallBackListener;
import in.dalvino.sg.utils.LogFast;
import in.dalvino.sg.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务
 */
public class TaskView extends BaseView {

	/**
	 * Unfinished-task list; createView replaces it on every rebuild.
	 */
	private ScrollPane scrollPane;
	/**
	 * Completed-task list, built hidden; only the tab buttons make it visible.
	 */
	private ScrollPane scrollPaneFinished;
	/**
	 * Fonts are generated in initAssets with just the glyphs they must draw and released in
	 * dispose; this one covers every task title.
	 */
	private BitmapFont tskNameFont;
	private BitmapFont tskDescFont;
	private BitmapFont btnmFont;
	private BitmapFont tskMoneyFont;
	private BitmapFont tskStepFont;

	private ImageButton btnClose;
	/**
	 * Static flag read by createTaksItem and createVariationPart: createView sets it false while
	 * building unfinished rows and true for completed rows.
	 */
	private static boolean isFinashtask = true;
	private ImageTextButton btnTask;
	private ImageTextButton btnFinshed;
	/**
	 * Plain tab backgrounds that stay under the clickable overlays, so a hidden overlay reveals
	 * the selected tab.
	 */
	private ImageTextButton imgBtnBg;
	private ImageTextButton imgBtnBg2;
	/**
	 * Holds only the most recently built award button; clicks are routed by each button's user
	 * object instead.
	 */
	private ImageTextButton btnGetAward;
	private Image imgYilingqu;
	private static boolean isLoading = false;

	/**
	 * One listener serves the tabs, the close button and every award button, dispatching on the
	 * actor that received the click.
	 */
	private SoundEffectClickListener clickListener = new SoundEffectClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor listenerActor = event.getListenerActor();
			// Every award button carries its task id; btnGetAward is only the last one built.
			if (listenerActor.getUserObject() instanceof Integer) {
				getAward(event);
			} else if (listenerActor == btnClose) {
				// Closing removes the dialog, frees its fonts and drops the close button's
				// listeners.
				getView().remove();
				dispose();
				btnClose.clear();
			} else if (listenerActor == btnFinshed) {
				// Only the tab not being shown keeps its clickable overlay; the shown tab displays
				// the plain background beneath.
				scrollPaneFinished.setVisible(true);
				scrollPane.setVisible(false);
				btnTask.setVisible(true);
				btnFinshed.setVisible(false);
			} else if (listenerActor == btnTask) {
				scrollPaneFinished.setVisible(false);
				scrollPane.setVisible(true);
				btnTask.setVisible(false);
				btnFinshed.setVisible(true);
			}
		}
	};

	public TaskView(final BaseView parentView) {
		super(AssetsHall.atlasTask, new TextureRegion(
				AssetsHall.ttureDialogBg));

		// Must run before init and any row building, since those read btnmFont and the task fonts.
		initAssets();
		init();

		// The list is first built when the swing-out animation reaches this action, not in the
		// constructor.
		addOpenAction(AnimOpenType.SwingOut, Actions.run(new Runnable() {

			@Override
			public void run() {
				updateTaksComplete();
			}
		}));
		parentView.addActorInDialogLayer(getView());
	}

	@Override
	public boolean isDrawShade() {
		return true;
	}

	/**
	 * Tabs sit at y 595, centred with a 10px gap on each side of the middle; e.g. a 1280-wide view
	 * and 200-wide tab give x = 430 and 650.
	 */
	private void init() {
		Drawable now = createDrawable("img-bangzhu-table1");
		imgBtnBg = WidgetFactory.createImageTextButton(now, null, null, btnmFont, "成长任务");
		imgBtnBg2 = WidgetFactory.createImageTextButton(now, null, null, btnmFont, "已完成");

		imgBtnBg.setPosition(getView().getWidth() / 2 - imgBtnBg.getWidth() - 10, 595);
		imgBtnBg2.setPosition(getView().getWidth() / 2 + 10, 595);
		addActorInContentLayer(imgBtnBg);
		addActorInContentLayer(imgBtnBg2);
		Drawable up = createDrawable("img-bangzhu-table2");

		btnTask = WidgetFactory.createImageTextButton(up, null, null, btnmFont, "成长任务");
		btnTask.setPosition(getView().getWidth() / 2 - imgBtnBg.getWidth() - 10, 595);
		btnTask.addListener(clickListener);
		btnFinshed = WidgetFactory.createImageTextButton(up, null, null, btnmFont, "已完成");
		btnFinshed.setPosition(getView().getWidth() / 2 + 10, 595);
		// Starts hidden because the unfinished list is the one shown first.
		btnTask.setVisible(false);
		btnFinshed.addListener(clickListener);
		addActorInContentLayer(btnTask);
		addActorInContentLayer(btnFinshed);

		btnClose = createImageButton("btn-close1", "btn-close2");
		btnClose.setPosition(1100, 580);
		btnClose.addListener(clickListener);
		addActorInContentLayer(btnClose);

	}

	@Override
	public boolean isNeedDisposeTextureAtlas() {
		return false;
	}

	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}

	/**
	 * Draws the list from local data straight away, then replaces it once the server answers.
	 */
	private void updateTaksComplete() {
		createView();
		
		ViewMgr.showLoading();
		HttpMgr.requestGetCompleteTaskByUserName(Constant.beanUser.getName(), new IHttpCallBackListener() {
			
			@Override
			public void success(Object obj) {
				// A null response or null parse falls back to the local list, hiding the loading
				// box on the render thread.
				if(obj == null){
					showLocalTasks();
					return;
				}
				
				final JSONArray parseArray = JSONArray.parseArray(obj.toString());
				if(parseArray==null){
					showLocalTasks();
					return;
				}
				// UI changes are posted to the render thread because the callback may arrive on
				// another thread.
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						ViewMgr.hideLoading();
						LogFast.info("HTTP 请求完成任务列表", parseArray);
						// An empty server list leaves the local finished ids untouched and
						// unsaved.
						if (parseArray.size() > 0) {
							List<Integer> tempIds = new ArrayList<Integer>();
							// A non-empty server list replaces the local finished ids, refilled in
							// the server's order.
							Constant.taskStep.getFinshTaskIds().clear();
							for (int i = 0; i < parseArray.size(); i++) {
								tempIds.add( parseArray.getIntValue(i));
								Constant.taskStep.getFinshTaskIds().add(parseArray.getIntValue(i));
							}
							List<Integer> result = Constant.taskStep.getFinshTaskIds();
							for (int freq : tempIds) {
								if(Collections.frequency(result, freq) < 1){
									result.add(freq);
								}
							}
							
							// Persists the merged progress under the current user's name.
							ConfigSave.saveTaskByUserName(Constant.beanUser.getName(), Constant.taskStep);
						}
						createView();
					}
					
				});
			}
			
			
			
			@Override
			public void error(Object obj) {
				// On failure the list stays as first drawn from local data.
				ViewMgr.hideLoading();
			}

			@Override
			public void cancel(Object obj) {
				
			}

		});
	}
	
	/** 在渲染线程关闭加载框，并按本地记录的完成任务重建列表 */
	private void showLocalTasks() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				ViewMgr.hideLoading();
				createView();
			}
		});
	}
	
	/**
	 * Each font's glyph string is built from the exact text it will render; e.g. the step font
	 * only needs digits and "/" for labels like "2/5".
	 */
	private void initAssets() {
		StringBuffer bufferTitle = new StringBuffer();
		StringBuffer bufferDesc = new StringBuffer();
		for (TaskItem eleItem : TaskSysLogic.syslistTasks) {
			bufferTitle.append(eleItem.getTitle());
			bufferDesc.append(eleItem.getDetail());
		}
		tskNameFont = TextUtils.getFreeTypeBitmapFont(30, bufferTitle.toString());
		tskDescFont = TextUtils.getFreeTypeBitmapFont(18, bufferDesc.toString());
		tskMoneyFont = TextUtils.getFreeTypeBitmapFont(25, "01234567890x");
		tskStepFont = TextUtils.getFreeTypeBitmapFont(18, "01234567890/");
		btnmFont = TextUtils.getFreeTypeBitmapFont(24, "领取奖励成长任务已完成");
	}

	/**
	 * While building the unfinished list, a task whose id is finished becomes an empty 0x0 group
	 * so it takes up no space; otherwise a full row is built.
	 */
	private Group createTaksItem( TaskItem taskItem) {
	
		Group group = null;
		if (!isFinashtask) {
			for (int i = 0; i < Constant.taskStep.getFinshTaskIds().size(); i++) {
				if (taskItem.getId() == Constant.taskStep.getFinshTaskIds().get(i)) {
					group = new Group();
					group.setSize(0, 0);
					return group;
				}
			}
			group = createGroup( taskItem);
		}else{
			group = createGroup( taskItem);
		}
		return group;
	}

	/**
	 * Row of 1025x120: fixed text and icons in an inner group, then the state-dependent part, then
	 * a 950-wide separator at the row's origin.
	 */
	private Group createGroup( TaskItem taskItem) {
		Group tempGroup = new Group();
		createInvariabilityPart( tempGroup, taskItem);
		Group group = new Group();
		group.setSize(1025, 120);
		group.addActor(tempGroup);

		createVariationPart(group,  taskItem);

		Image imgFengexian = createImage("btn-shezhi-fengexian");
		imgFengexian.setWidth(950);
		group.addActor(imgFengexian);
		return group;
	}

	/**
	 * Picks one of three endings: finished tasks get the claimed stamp, tasks whose step has
	 * reached the required count get an award button, and all others get a progress bar with a
	 * step label.
	 */
	private void createVariationPart(Group group,  TaskItem taskItem) {
		imgYilingqu = createImage("img-yilingqu");
		imgYilingqu.setPosition(765, 25);
		// The stamp is only shown in the completed list.
		if (!isFinashtask) {
			imgYilingqu.setVisible(false);
		}
		group.addActor(imgYilingqu);
		List<Integer> finshTaksIds = Constant.taskStep.getFinshTaskIds();
		
		int i = 0;
		
		//已完成
		for (i = 0; finshTaksIds != null && i < finshTaksIds.size(); i++) {
				if (taskItem.getId() == finshTaksIds.get(i)) {
					group.addActor(imgYilingqu);
					return;
				}
		}
		
		//正在做的
		int intCurrentStep = 0;
		// A task with no matching doing-entry keeps intCurrentStep at 0 and falls through to an
		// empty progress bar.
		List<TaskStep.TaskDoingStepItem> doingTask = Constant.taskStep.getDoingTask();
		for (i = 0; i < doingTask.size(); i++) {
			TaskStep.TaskDoingStepItem taskDoingStepItem = doingTask.get(i);
			
			if (taskItem.getId() == taskDoingStepItem.getId()) {
				intCurrentStep = taskDoingStepItem.getStep();
				
				//领取奖励
				if( intCurrentStep >= taskItem.getStep() ){
					Drawable up = createDrawable("btn-lingqujiangli");
					btnGetAward = WidgetFactory.createImageTextButton(up, null, null, btnmFont, "领取奖励");
					btnGetAward.setPosition(705, 20);
					// The task id stored here is what the click listener checks for and what
					// getAward sends.
					btnGetAward.setUserObject(taskItem.getId());
					btnGetAward.addListener(clickListener);
					imgYilingqu.setVisible(false);
					group.addActor(btnGetAward);
					group.addActor(imgYilingqu);
					return;
				}
			}
		}

			// Completed fraction; e.g. step 2 of 5 gives 0.4.
			float proCurrentStep = (float) intCurrentStep / taskItem.getStep(); 
			
			Image progressbg = createImage("img-renwu-jindubeijing");
			progressbg.setPosition(700, 50);
			// Above 20% the bar keeps 20px end caps; at 20% or less it has no side borders, so a
			// short bar is stretched whole; min width 0 lets it shrink below the caps.
			TextureAtlas.AtlasRegion region = ttureAtlas.findRegion("img-renwu-jindutiao");
			NinePatchDrawable drawable = new NinePatchDrawable(new NinePatch(region,
					(proCurrentStep > 0.2f ? 20 : 0), (proCurrentStep > 0.2f ? 20 : 0), 19, 19));
			drawable.setMinWidth(0);
	
			Image progress = new Image(drawable);
			// Bars at 10% or less are hidden; e.g. 1/10 is hidden while 1/5 (0.2) shows.
			if (proCurrentStep > 0.1f) {
				progress.setVisible(true);
			} else {
				progress.setVisible(false);
			}
			progress.setWidth(progressbg.getWidth());
			// Width scales the background's width by the fraction, e.g. 0.4 of it for step 2 of 5.
			progress.setWidth(progress.getWidth() * proCurrentStep);
			progress.setPosition(700, 50);
			Group grpProgress = new Group();
			grpProgress.addActor(progressbg);
			grpProgress.addActor(progress);
			Label.LabelStyle stepStyle = new Label.LabelStyle(tskStepFont, tskStepFont.getColor());
			Label labPro = new Label(intCurrentStep + "/" + taskItem.getStep(), stepStyle);
			labPro.setPosition(800, 20);
			group.addActor(labPro);
			grpProgress.setSize(progressbg.getWidth(), progressbg.getHeight());
			group.addActor(grpProgress);
	
	}

	/**
	 * Icon tiers by reward money: up to 500, 501–1000, 1001–5000 and above 5000; e.g. 800 picks
	 * img_renwucaifu.
	 */
	private void createInvariabilityPart(Group tempGroup,  TaskItem taskItem) {
		Label.LabelStyle nameStyle = new Label.LabelStyle(tskNameFont, Color.YELLOW);
		Label.LabelStyle descStyle = new Label.LabelStyle(tskDescFont, Color.WHITE);
		Label.LabelStyle moneyStyle = new Label.LabelStyle(tskMoneyFont, Color.YELLOW);

		Label labName = createLabel(nameStyle, taskItem.getTitle());
		labName.setPosition(200, 50);
		tempGroup.addActor(labName);
		Label labDec = createLabel(descStyle, taskItem.getDetail());
		labDec.setPosition(200, 20);
		tempGroup.addActor(labDec);

		Image imgChouma = createImage("img_renwuchouma");
		imgChouma.setPosition(450, 40);
		tempGroup.addActor(imgChouma);
		Label labMoney = createLabel(moneyStyle, taskItem.getMoney()+"");
		labMoney.setPosition(500, 45);
		tempGroup.addActor(labMoney);
		
		Image imgIcon = createImage("img_renwuchangci");
		if(taskItem.getMoney()>500&&taskItem.getMoney()<=1000){
			imgIcon = createImage("img_renwucaifu");
		} else if(taskItem.getMoney()>1000&&taskItem.getMoney()<=5000){
			imgIcon = createImage("img_renwudengji");
		} else if(taskItem.getMoney()>5000){
			imgIcon = createImage("img_renwusaishi");
		}
		imgIcon.setPosition(0, 20);
		tempGroup.addActor(imgIcon);
	}

	private Label createLabel(Label.LabelStyle labelStyle, String content) {
		Label label = new Label(content, labelStyle);
		return label;
	}

	/**
	 * Old panes are cleared of their contents and their references dropped before new ones are
	 * built.
	 */
	private void createView() {
		if (scrollPane != null) {
			scrollPane.clear();
			scrollPane = null;
		}
		if (scrollPaneFinished != null) {
			scrollPaneFinished.clear();
			scrollPaneFinished = null;
		}

		ArrayList<TaskItem> finishedTaskItems = new ArrayList<TaskItem>();
		ArrayList<TaskItem> doingTaskItems = new ArrayList<TaskItem>();
		// 未完成任务Group
		VerticalGroup verGrp = new VerticalGroup();
		isFinashtask = false;
		// Every system task starts as doing and is moved to the finished list when its id appears
		// among the finished ids.
		for (TaskItem eleItem : TaskSysLogic.syslistTasks) {
			doingTaskItems.add(eleItem);
			for(int i = 0;i<Constant.taskStep.getFinshTaskIds().size();i++){
				if (eleItem.getId() == Constant.taskStep.getFinshTaskIds().get(i)) {
					finishedTaskItems.add(eleItem);
					doingTaskItems.remove(eleItem);
				}
			}
		}
	
		for (final TaskItem eleItem : doingTaskItems) {
			final Group actor = createTaksItem(eleItem);
			verGrp.addActor(actor);
		}
		// Sizing to the preferred height lets the 1025x500 scroll pane scroll over all rows.
		verGrp.setSize(1025, verGrp.getPrefHeight());
		verGrp.space(10);
		scrollPane = new ScrollPane(verGrp);
		scrollPane.setSize(1025, 500);
		scrollPane.setPosition(150, 75);
		addActorInContentLayer(scrollPane);

		//已完成任务Group
		isFinashtask = true;
		
		final VerticalGroup verGrpFinished = new VerticalGroup();
		for (final TaskItem eleItem : finishedTaskItems) {
			final Group actor = createTaksItem(eleItem);
			verGrpFinished.addActor(actor);
		}
		verGrpFinished.setSize(verGrp.getPrefWidth(), verGrp.getPrefHeight());
		verGrpFinished.space(10);
		scrollPaneFinished = new ScrollPane(verGrpFinished);
		scrollPaneFinished.setSize(1025, 500);
		scrollPaneFinished.setPosition(150, 75);
		scrollPaneFinished.setVisible(false);
		addActorInContentLayer(scrollPaneFinished);
	}

	/**
	 * The button is disabled at once so repeated taps cannot send a second claim while one is
	 * pending.
	 */
	private void getAward(InputEvent event) {
		final ImageTextButton btnAward = (ImageTextButton) event.getListenerActor();
		btnAward.setTouchable(Touchable.disabled);
		// Unboxes the Integer task id, which the listener's instanceof check guarantees.
		final int taskId = (int) btnAward.getUserObject();
		ViewMgr.showLoading();
		HttpMgr.requestGetTaskAward(Constant.beanUser.getName(),
				taskId + "", new IHttpCallBackListener() {
					@Override
					public void success(Object obj) {
						Gdx.app.postRunnable(new Runnable() {		

							@Override
							public void run() {
								ViewMgr.hideLoading();
								Drawable up = createDrawable("img-yilingqu");
								ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(up,
										null, null, btnmFont);
								
							// On success the button is restyled in place as the 104x83 claimed
							// stamp at the stamp's usual position.
							btnAward.setText("");
							btnAward.setSize(104, 83);
							btnAward.setPosition(765, 25);
							btnAward.setStyle(buttonStyle);
							// Marks the task finished in memory only; the row stays in the
							// unfinished list until createView runs again.
							Constant.taskStep.getFinshTaskIds().add(taskId);
							
							SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.UPDATEUSERINFO);
							
								
							}
						});
					}
					
					

					@Override
					public void error(Object obj) {
						Constant.platformCommon.toast("网络繁忙！"+obj);
						ViewMgr.hideLoading();
						// Re-enabled on error so the player can try the claim again.
						btnAward.setTouchable(Touchable.enabled);
					}

					@Override
					public void cancel(Object obj) {		
						
					}
		});
	}
	
	/**
	 * Frees the five fonts and nulls them, so a second call skips them.
	 */
	@Override
	public void dispose() {
		if (tskDescFont != null) {
			tskDescFont.dispose();
			tskDescFont = null;
		}

		if (tskMoneyFont != null) {
			tskMoneyFont.dispose();
			tskMoneyFont = null;
		}

		if (tskNameFont != null) {
			tskNameFont.dispose();
			tskNameFont = null;
		}

		if (tskStepFont != null) {
			tskStepFont.dispose();
			tskStepFont = null;
		}
		if(btnmFont != null){
			btnmFont.dispose();
			btnmFont = null;
		}
	}
}

/*
 * Builds the room's right-side pair of image buttons and the two pop-up panels they open: a
 * history list and an online-user list. One click listener is shared by both buttons and by the
 * parent view's root actor. It tells them apart by the actor the listener is attached to. A button
 * click shows its panel, and a click on the root hides both panels. dispose releases both panels,
 * and the getters hand them to callers that feed them records.
 */
package in.dalvino.sg.view.room.hundred;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.god.base.IWidgetView;
import in.dalvino.sg.view.room.hundred.widget.HistoryView;
import in.dalvino.sg.view.room.hundred.widget.OnlineUserView;

/**
 * Room hundred dialog view
 *
 */
public class RhDialogView extends IWidgetView {

	private HistoryView historyView;
	private OnlineUserView onlineUserView;
	private Image btnHistorys;
	private Image btnOnlineUsers;
	
	public RhDialogView(BaseView parentView) {
		super(parentView);
		// The widgets are built here, after the superclass constructor has stored parentView,
		// which every step below uses.
		initWidgetModify();
		initWidgetFunction();
	}

	@Override
	public void initWidgetFunction() {
		Table tableRight = new Table();
		parentView.addActorInDialogLayer(tableRight);
		btnHistorys = parentView.createImage("img-btn_LiShiJiLu");
		btnHistorys.addListener(listener);
		btnOnlineUsers = parentView.createImage("img-btn_ZaiXianWanJia");
		btnOnlineUsers.addListener(listener);
		historyView = new HistoryView(parentView);
		onlineUserView = new OnlineUserView(parentView);

		tableRight.add(btnHistorys).row();
		tableRight.add(btnOnlineUsers);

		// The table is sized to its preferred size first, because the position below uses its
		// width and height.
		tableRight.setSize(tableRight.getPrefWidth(), tableRight.getPrefHeight());
		// Anchors the column to the top-right of a 1280x720 layout: a table w wide and h high gets
		// x = 1280 - w and y = 615 - h, so its top edge sits 105 units below the top.
		tableRight.setPosition(1280 - tableRight.getWidth(), 720 - tableRight.getHeight() - 105);

		parentView.getView().addListener(listener);
	}
	
	private SoundEffectClickListener listener= new SoundEffectClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// getListenerActor is the actor this listener was added to, not the deepest actor hit,
			// so the same listener instance can serve all three sources.
			Actor listenerActor = event.getListenerActor();
			if(listenerActor == btnHistorys){
				historyView.show();
			}else if(listenerActor == btnOnlineUsers){
				onlineUserView.show();
			}else if(listenerActor == parentView.getView()){
				onlineUserView.hide();
				historyView.hide();
			}
		}
	};

	@Override
	public void dispose() {
		// Null checks and nulling make a second dispose call do nothing.
		if(historyView!=null){
			historyView.dispose();
			historyView = null;
		}
		
		if(onlineUserView!=null){
			onlineUserView.dispose();
			onlineUserView = null;
		}
	}

	public HistoryView getHistoryView() {
		return historyView;
	}

	public OnlineUserView getOnlineUserView() {
		return onlineUserView;
	}
}

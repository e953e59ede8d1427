/*
 * Provides the modal betting dialog for the three player seats, with one tab and one full-screen
 * content group per seat, a row of chip images for choosing the bet amount, and a close button.
 * The selected tab sets numChooseIndex and the selected chip sets numCurrentChip. A click inside
 * the visible content group is mapped to a ChooseType from its local coordinates and sent as a
 * BaiRenBet command. Outside calls then animate chips onto the tab with moveToChipAnim and add to
 * the per-area totals with addChipNum, and clearCacheActor resets both at the end of a round.
 */
package in.dalvino.sg.view.room.hundred;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.adapter.ScaleEffectClickListener;
import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.enumerate.ChooseType;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RhBetsView extends BaseView {
	private Image btmClose;
	/**
	 * numChooseIndex is 1-based (1 to 3) and is set only by showPanel.
	 */
	private int numCurrentChip, numChooseIndex;
	private Group checkItem2, checkItem1, checkItem3;

	private BitmapFont btmFont, btmFontSm;
	private List<Image> listChipImages = new ArrayList<Image>();
	private List<Image> listPanelTitleBg = new ArrayList<Image>();
	private List<Group> listGroupContent = new ArrayList<Group>();
	/**
	 * One map per tab, in tab order, from each betting area to the label showing its total; each
	 * label's user object holds the total as an Integer.
	 */
	private List<Map<ChooseType, Label>> listMapChooseType = new ArrayList<Map<ChooseType, Label>>(); 
	
	/**
	 * Screen-space position of each chip in the selector row, keyed by bet value, used as the
	 * starting point when a bet chip is animated.
	 */
	private Map<Integer, Vector2> mapChipPoses = new HashMap<Integer, Vector2>();
	private List<Actor> listClears = new ArrayList<Actor>();

	private SoundEffectClickListener listenerChips = new SoundEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);

			Actor listenerActor = event.getListenerActor();
			clickChipUpdateStatus(listenerActor);
		}
	};

	private SoundEffectClickListener listenerChoose = new SoundEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			
			// A bet is refused locally when the user's score is below the selected chip value.
			if (Constant.beanUser.getScore() < numCurrentChip) {
				Constant.platformCommon.toast("金币不足投当前筹码！");
				return;
			}
			// The x and y values are local to the clicked full-screen content group; a null result
			// means the click fell outside every betting area and nothing is sent.
			ChooseType parseChoose = ChooseType.parseChoose(x, y);
			if (parseChoose != null) {
				SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.BaiRenBet, numChooseIndex, parseChoose.numChooseType, numCurrentChip);
			}
		}
	};

	private SoundEffectClickListener listener = new SoundEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);

			Actor listenerActor = event.getListenerActor();
			if (listenerActor == checkItem1) {
				showPanel(checkItem1);
			} else if (listenerActor == checkItem2) {
				showPanel(checkItem2);
			} else if (listenerActor == checkItem3) {
				showPanel(checkItem3);
			}
		}
	};

	public RhBetsView(BaseView parentView) {
		super(parentView.ttureAtlas, new TextureRegion(AssetsRoomHundred.ttureChooseBg));

		btmFont = TextUtils.getFreeTypeBitmapFont(35, "闲家123  ");
		btmFontSm = TextUtils.getFreeTypeBitmapFont(25, "0123456789-+x点倍大小杂三公输赢和()0123456789");

		// The content groups are added before the tabs, chips and close button, so those controls
		// sit above the screen-sized touchable groups and receive touches first. showPanel needs
		// both the content list and the title-background list filled, so it must run after
		// createTabContent and createTabControl.
		createTabContent();
		createTabControl();
		createBets();
		createClose();

		parentView.addActorInDialogHigherLayer(getView());

		showPanel(checkItem1);
		
		hide();
	}

	private void createClose() {
		btmClose = new Image(AssetsRoomHundred.atlasCommon.findRegion("close"));
		btmClose.setOrigin(Align.center);
		btmClose.setPosition(1060, 575);
		btmClose.addListener(new ScaleEffectClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
		});
		addActorInContentLayer(btmClose);
	}

	private void createBets() {
		// The room's first bet value is selected as the default chip.
		Integer[] bets = Constant.Room_Type.bets;
		numCurrentChip = bets[0];
		int numSpace = 40;
		Group group = new Group();
		for (int i = 0; i < bets.length; i++) {
			Image image = new Image(AssetsRoomHundred.atlasChips.findRegion("chip"+bets[i]));
			image.setUserObject(bets[i]);
			image.addListener(listenerChips);
			image.setSize(image.getWidth() * 0.7f, image.getHeight() * 0.7f);
			image.setOrigin(Align.center);

			// Each chip starts 40 past the previous chip's right edge; for example, three chips
			// that are 70 wide land at x = 0, 110 and 220.
			float tempX = 0;
			if (i > 0) {
				Image prevImage = listChipImages.get(i - 1);
				tempX += prevImage.getX() + prevImage.getWidth() + numSpace;
			}
			image.setX(tempX);

			group.addActor(image);
			listChipImages.add(image);
		}
		// This centres the row on x = 640: a last right edge of 290 gives a group x of 495.
		group.setX(640 - listChipImages.get(listChipImages.size() -1).getRight() / 2);
		group.setY(85);

		addActorInContentLayer(group);
		
		// These positions are read only after the group is placed, so chip position plus group
		// position gives a content-layer coordinate. Equal bet values would overwrite each other's
		// entry.
		for (Image element : listChipImages) {
			float x = element.getX() + element.getParent().getX();
			float y = element.getY() + element.getParent().getY();
			mapChipPoses.put((Integer) element.getUserObject(), new Vector2(x, y));
		}
	}

	/**
	 * Stops the previous chip's endless pulse, drops any raised chip back to y = 0 and scales it
	 * back to 1, then raises the chosen chip by 15 and pulses it between 1.2 and 1.0 scale, 0.3
	 * seconds each way, until the next selection.
	 */
	private void clickChipUpdateStatus(Actor targetChip) {
		for (Image element : listChipImages) {
			element.clearActions();
			if (element.getY() > 0) {
				element.addAction(Actions.moveBy(0, -element.getY()));
			}
			element.addAction(Actions.scaleTo(1, 1, 0.1f));
		}
		int numChip = (Integer) targetChip.getUserObject();
		numCurrentChip = numChip;
		MoveByAction moveBy = Actions.moveBy(0, 15, 0.2f, Interpolation.circleIn);
		ScaleToAction scaleTo = Actions.scaleTo(1.2f, 1.2f, 0.3f);
		ScaleToAction scaleTo2 = Actions.scaleTo(1f, 1f, 0.3f);
		RepeatAction forever = Actions.forever(Actions.sequence(scaleTo, scaleTo2));
		
		targetChip.addAction(Actions.sequence(moveBy, forever));
	}

	private void createTabContent() {
		Label.LabelStyle style = new Label.LabelStyle(btmFontSm, Color.YELLOW);

		List<ChooseType> listAllObj = ChooseType.listAllObj;

		// Three content groups are made, one per seat tab, each sized to the whole 1280x720 screen
		// so that click coordinates match the ChooseType area coordinates.
		for (int i = 0; i < 3; i++) {
			Group group = new Group();
			group.setSize(1280, 720);
			group.setTouchable(Touchable.enabled);
			group.addListener(listenerChoose);
			listGroupContent.add(group);
			addActorInContentLayer(group);
			
			Map<ChooseType, Label> map = new HashMap<ChooseType, Label>();
			
			for (int j = 0; j < listAllObj.size(); j++) {
				ChooseType chooseType = listAllObj.get(j);

				float x = chooseType.x;
				float y = chooseType.y;
				float width = chooseType.width;
				
				Label labBetScore = new Label("", style);
				labBetScore.setUserObject(0);
				labBetScore.setAlignment(Align.right);
				// The total label is four fifths of the area's width and right-aligned, 20 above
				// the area's y; for example, a 200-wide area gets a 160-wide label.
				labBetScore.setWidth(width / 5 * 4);
				labBetScore.setPosition(x, 20 + y);
				
				group.addActor(labBetScore);
				map.put(chooseType, labBetScore);
			}
			listMapChooseType.add(i, map);
		}
	}

	private void createTabControl() {
		checkItem1 = createCheckItem("闲家1", 0);
		checkItem2 = createCheckItem("闲家2", 1);
		checkItem3 = createCheckItem("闲家3", 2);

		checkItem1.addListener(listener);
		checkItem2.addListener(listener);
		checkItem3.addListener(listener);

		checkItem1.setPosition(310, 562);
		checkItem2.setPosition(543, 562);
		checkItem3.setPosition(774, 562);

		addActorInContentLayer(checkItem1);
		addActorInContentLayer(checkItem2);
		addActorInContentLayer(checkItem3);
	}
	
	/**
	 * Values outside 1 to 3 are ignored and do not open the dialog.
	 */
	public void showBetView(int index) {
		if (index > 0 && index < 4) {
			switch (index) {
			case 1:
				showPanel(checkItem1);
				break;
			case 2:
				showPanel(checkItem2);
				break;
			case 3:
				showPanel(checkItem3);
				break;
			}
			show();
		}
	}

	/**
	 * Each tab's index (0 to 2) comes from the user object set in createCheckItem and selects the
	 * matching content group and highlight background. It is then stored 1-based as the seat sent
	 * with each bet.
	 */
	private void showPanel(Group targetGroup) {
		for (int i = 0; i < listGroupContent.size(); i++) {
			listGroupContent.get(i).setVisible(false);
		}
		for (int i = 0; i < listPanelTitleBg.size(); i++) {
			listPanelTitleBg.get(i).setVisible(false);
		}

		Integer index = (Integer) targetGroup.getUserObject();
		listGroupContent.get(index).setVisible(true);
		listPanelTitleBg.get(index).setVisible(true);

		numChooseIndex = index + 1;
	}

	private Group createCheckItem(String content, int index) {
		Label.LabelStyle labelStyle = new Label.LabelStyle(btmFont, Color.WHITE);
		Group tempGroup = new Group();
		Image imgBg = createImage("checkedBig");
		Label labCheck = new Label(content, labelStyle);
		labCheck.setSize(imgBg.getWidth(), imgBg.getHeight());
		labCheck.setAlignment(Align.center);

		tempGroup.addActor(imgBg);
		tempGroup.addActor(labCheck);
		tempGroup.setSize(imgBg.getWidth(), imgBg.getHeight());

		tempGroup.setUserObject(index);
		listPanelTitleBg.add(imgBg);
		return tempGroup;
	}
	
	/**
	 * The chip starts at the selector position for that bet value and is added to the seat's own
	 * content group, so it shows only on that tab. It is kept in listClears for later removal.
	 */
	public void moveToChipAnim(Integer numChooseIndex, Integer numBetScore, Integer numChooseType) {
		Vector2 vector2 = mapChipPoses.get(numBetScore);
		ChooseType paresChoose = ChooseType.paresChoose(numChooseType);
		Image image = new Image(AssetsRoomHundred.atlasChips.findRegion("chip"+numBetScore));
		image.setSize(image.getWidth() * 0.7f, image.getHeight() * 0.7f);
		image.setOrigin(Align.center);
		image.setPosition(vector2.x, vector2.y);
		listGroupContent.get(numChooseIndex - 1).addActor(image);
		listClears.add(image);
		int endX;
		int endY;
		// Type codes up to 4 scatter chips over a 150x50 patch from the area's origin, while
		// higher codes use a 50x50 patch; the chip shrinks to 0.6 once the 0.5-second move has
		// finished.
		if (numChooseType <= 4) {
			endX = (int) (paresChoose.x + Math.random() * 150);
			endY = (int) (paresChoose.y + Math.random() * 50);
		} else {
			endX = (int) (paresChoose.x + Math.random() * 50);
			endY = (int) (paresChoose.y + Math.random() * 50);
		}
		image.addAction(Actions.sequence(Actions.moveTo(endX, endY, 0.5f), Actions.scaleTo(0.6f, 0.6f)));
	}

	/**
	 * Adds the bet to the Integer kept in the label's user object and shows the new sum; the seat
	 * index is 1-based.
	 */
	public void addChipNum(Integer numChooseIndex, Integer numBetScore, Integer numChooseType) {
		ChooseType chooseType = ChooseType.paresChoose(numChooseType);
		
		Map<ChooseType, Label> map = listMapChooseType.get(numChooseIndex - 1);
		Label label = map.get(chooseType);
		int numPre = (Integer) label.getUserObject();
		int numCurrent = numPre + numBetScore;
		label.setText(TextUtils.addDouHao(numCurrent));
		label.setUserObject(numCurrent);
	}
	
	/**
	 * Removes every animated bet chip from its group, then blanks each area total and resets its
	 * stored sum to 0 so that the next addChipNum starts again from zero.
	 */
	public void clearCacheActor() {
		Iterator<Actor> iterator = listClears.iterator();
		
		while (iterator.hasNext()) {
			Actor act = iterator.next();
			iterator.remove();
			act.remove();
		}
		listClears.clear();
		
		Iterator<Map<ChooseType, Label>> iterator2 = listMapChooseType.iterator();
		while (iterator2.hasNext()) {
			Map<ChooseType, Label> map = iterator2.next();
			for (Map.Entry<ChooseType, Label> entry : map.entrySet()) {
				Label value = entry.getValue();
				value.setUserObject(0);
				value.setText("");
			}
		}
	}
	
	@Override
	public boolean show() {
		boolean show = super.show();
		clickChipUpdateStatus(listChipImages.get(0));
		return show;
	}

	@Override
	public void dispose() {
		super.dispose();
		
		if (btmFont != null) {
			btmFont.dispose();
			btmFont = null;
		}
		if (btmFontSm != null) {
			btmFontSm.dispose();
			btmFontSm = null;
		}
	}
	
	@Override
	public boolean isNeedDisposeTextureAtlas() {
		return false;
	}
	
	@Override
	public boolean isNeedDisposeTextureBg() {
		return false;
	}
	
	@Override
	public boolean isDrawShade() {
		return true;
	}
}

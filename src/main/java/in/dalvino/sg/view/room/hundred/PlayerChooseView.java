/*
 * Builds three clickable player seat areas in the parent view's content layer and shows two
 * mirrored win/lose/tie tallies in each one: the player's own bets on the right and the banker's
 * on the left. Each seat's labels are kept in two parallel lists of ChooseType-to-Label maps,
 * where list position 0 to 2 matches player1 to player3 because the seats are created in that
 * order. A click on a seat opens the bound RhBetsView on that seat's tab. Callers update the
 * totals with updateMyBetMsg and updateBossBetMsg, and reset and show or hide them with clearCache
 * and showLabMsg.
 */
package in.dalvino.sg.view.room.hundred;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.adapter.SoundEffectClickListener;
import in.dalvino.sg.enumerate.ChooseType;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerChooseView implements Disposable {
	/**
	 * Entry i holds seat i+1's own tallies; each map holds only the Win, Fail and He value labels.
	 */
	private List<Map<ChooseType, Label>> listMapLabByMyType = new ArrayList<Map<ChooseType,Label>>();  
	private List<Map<ChooseType, Label>> listMapLabByBossType = new ArrayList<Map<ChooseType,Label>>();  
	private Group player1, player2, player3;

	/**
	 * Seat clicks do nothing until binderModule has supplied the bets view; each group maps to the
	 * 1-based seat number that showBetView expects.
	 */
	private SoundEffectClickListener listener = new SoundEffectClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);

			Actor listenerActor = event.getListenerActor();
			if (rhBetsView != null) {
				if (listenerActor == player1) {
					rhBetsView.showBetView(1);
				} else if (listenerActor == player2) {
					rhBetsView.showBetView(2);
				} else if (listenerActor == player3) {
					rhBetsView.showBetView(3);
				}
			}
		}
	};
	private RhBetsView rhBetsView;
	private BitmapFont btmFontSm;
	private Label.LabelStyle labelStyle;

	public PlayerChooseView(BaseView parentView) {
		btmFontSm = TextUtils.getFreeTypeBitmapFont(23, "0123456789-+x点倍大小杂三公输赢和()012345678：:9");
		labelStyle = new Label.LabelStyle(btmFontSm, Color.WHITE);

		createChoose(parentView);
	}

	/**
	 * Table sizes come from player1, which is correct for all three seats only because
	 * createChoose gives each of them the same 400x260 size.
	 */
	private void createLableMsg(Group targetGroup) {
		Map<ChooseType, Label> mapMy = new HashMap<ChooseType, Label> ();
		listMapLabByMyType.add(mapMy);

		Map<ChooseType, Label> mapBoss = new HashMap<ChooseType, Label> ();
		listMapLabByBossType.add(mapBoss);

		Table table2 = new Table();
		table2.setSize(player1.getWidth(), player1.getHeight());
		table2.top().padTop(40);
		// Each half-table column is 400 / 2 - 50 = 150 wide.
		table2.defaults().width(player1.getWidth() / 2 - 50);

		// The banker block is added first, so it sits in the left cell and the player's own block
		// sits in the right cell.
		createLabMsgByType(mapBoss, table2, false);
		createLabMsgByType(mapMy, table2, true);


		targetGroup.addActor(table2);
	}
	/**
	 * Mirrors the layout by side: the own block puts the value in a wide left column and the
	 * caption in a 40-wide right column, both right-aligned; the banker block reverses this and
	 * aligns to the left.
	 */
	private void createLabMsgByType(Map<ChooseType, Label> map, Table table, boolean isMy) {
		Table tempTable = new Table();
		if (isMy) {
			tempTable.columnDefaults(1).width(40);
			tempTable.columnDefaults(0).expandX().fillX();
		} else {
			tempTable.columnDefaults(0).width(40);
			tempTable.columnDefaults(1).expandX().fillX();
		}

		String text;
		if(isMy){
			text = ":赢";
		}else{
			text = "赢:";
		}
		String textFail;
		if(isMy){
			textFail = ":输";
		}else{
			textFail = "输:";
		}
		String textHe;
		if(isMy){
			textHe = ":和";
		}else{
			textHe = "和:";
		}
		Label labYin = new Label(text, labelStyle); 
		Label labFail = new Label(textFail, labelStyle);
		Label labHe = new Label(textHe, labelStyle);
		Label labYinValue = new Label(0+"", labelStyle);
		Label labFailValue = new Label(0+"", labelStyle);
		Label labHeValue = new Label(0+"", labelStyle);
		// The name stores the raw running total as a string because the text shows the formatted
		// number; the user object links each value label to its caption so that both can be shown
		// or hidden together.
		labYinValue.setName(0+"");
		labFailValue.setName(0+"");
		labHeValue.setName(0+"");
		labYinValue.setUserObject(labYin);
		labFailValue.setUserObject(labFail);
		labHeValue.setUserObject(labHe);

		if(isMy){
			tempTable.add(labYinValue);
			tempTable.add(labYin).row();
			tempTable.add(labFailValue);
			tempTable.add(labFail).row();
			tempTable.add(labHeValue);
			tempTable.add(labHe);
		}else{
			tempTable.add(labYin);
			tempTable.add(labYinValue).row();
			tempTable.add(labFail);
			tempTable.add(labFailValue).row();
			tempTable.add(labHe);
			tempTable.add(labHeValue);
		}

		int align = isMy?Align.right:Align.left;

		labYin.setAlignment(align);
		labYinValue.setAlignment(align);
		labFail.setAlignment(align);
		labFailValue.setAlignment(align);
		labHe.setAlignment(align);
		labHeValue.setAlignment(align);

		map.put(ChooseType.Win, labYinValue);
		map.put(ChooseType.Fail, labFailValue);
		map.put(ChooseType.He, labHeValue);

		table.add(tempTable);
	}

	/**自己下注帐总的变动*/
	public void updateMyBetMsg(Integer numChooseIndex, Integer numBetScore, Integer numChooseType) {
		// The maps hold only three type keys, so type codes above 3 are dropped here instead of
		// finding no label.
		if (numChooseType > 3)
			return;
		ChooseType chooseType = ChooseType.paresChoose(numChooseType);
		// The seat index is 1-based here; for example, seat 2 reads list entry 1 and adds the bet
		// to the total stored in the label's name.
		Map<ChooseType, Label> map = listMapLabByMyType.get(numChooseIndex - 1);
		Label tempLab = map.get(chooseType);
		long numPre = Long.valueOf(tempLab.getName());
		long numCurrent = numPre + numBetScore;
		tempLab.setText(TextUtils.addDouHao(numCurrent));
		tempLab.setName(numCurrent + "");
	}

	/**庄下注帐总的变动*/
	public void updateBossBetMsg(Integer numChooseIndex, long totalSocre, Integer numChooseType) {
		// A zero total is skipped, so the label keeps whatever it showed before.
		if (numChooseType > 3 || totalSocre == 0)
			return;
		ChooseType chooseType = ChooseType.paresChoose(numChooseType);

		// Unlike updateMyBetMsg, the index is used directly as the list position, and the label is
		// overwritten with the given total instead of being added to.
		Map<ChooseType, Label> map = listMapLabByBossType.get(numChooseIndex);
		Label tempLab = map.get(chooseType);
		tempLab.setText(TextUtils.addDouHao(totalSocre));
	}

	public void clearCache() {
		showOrHideLab(false);
	}

	public void showLabMsg() {
		showOrHideLab(true);
	}

	/**
	 * Both show and hide reset every value to "0", in text and in the stored name, so each round's
	 * tallies start from zero.
	 */
	private void showOrHideLab(boolean isShow) {
		for (Map<ChooseType, Label> map : listMapLabByMyType) {
			for (Map.Entry<ChooseType, Label> entry : map.entrySet()) {
				Label value = entry.getValue();
				value.setText("0");
				value.setName("0");
				value.setVisible(isShow);

				Label userObject = (Label) value.getUserObject();
				userObject.setVisible(isShow);                  
			}
		}
		for (Map<ChooseType, Label> map : listMapLabByBossType) {
			for (Map.Entry<ChooseType, Label> entry : map.entrySet()) {
				Label value = entry.getValue();
				value.setText("0");
				value.setName("0");
				value.setVisible(isShow);

				Label userObject = (Label) value.getUserObject();
				userObject.setVisible(isShow);                  
			}
		}


	}
	/**
	 * Blocks or restores seat clicks, and with them the listener that opens the bets view.
	 */
	public void disableBetChoose(boolean isDisabled) {
		player1.setTouchable(isDisabled?Touchable.disabled:Touchable.enabled);
		player2.setTouchable(isDisabled?Touchable.disabled:Touchable.enabled);
		player3.setTouchable(isDisabled?Touchable.disabled:Touchable.enabled);
	}

	public void binderModule(RhBetsView rhBetsView) {
		this.rhBetsView = rhBetsView;
	}

	/**
	 * The seats are added to the parent before their label tables are built, and player1 must
	 * exist before any createLableMsg call because it supplies the table size.
	 */
	private void createChoose(BaseView parentView) {
		player1 = new Group();
		player1.setSize( 400, 260);
		player1.setPosition(-9, 300);
		player1.setRotation(-23);

		player2 = new Group();
		player2.setSize( 400, 260);
		player2.setPosition(442, 128);

		player3 = new Group();
		player3.setSize( 400, 260);
		player3.setPosition(925, 142);
		player3.setRotation(23);

		player1.addListener(listener);
		player2.addListener(listener);
		player3.addListener(listener);

		parentView.addActorInContentLayer(player1);
		parentView.addActorInContentLayer(player2);
		parentView.addActorInContentLayer(player3);

		createLableMsg(player1);
		createLableMsg(player2);
		createLableMsg(player3);
	}

	@Override
	public void dispose() {
		if (btmFontSm != null) {
			btmFontSm.dispose();
			btmFontSm = null;
		}
	}
}

/*
 * Lists past rounds, one horizontal row per HistoryItem, with four card groups in the order boss,
 * one, two, three. Each group draws its cards from the room's card atlas at half size, each card
 * overlapping the one before by half its width. Rows go into the contentGroup supplied by
 * ListBaseView, and the panel holds no resources of its own to release.
 */
package in.dalvino.sg.view.room.hundred.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.bean.hundred.HistoryItem;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.god.base.ListBaseView;

/**
 * History Window
 *
 */
public class HistoryView extends ListBaseView<HistoryItem> {
	
	public HistoryView(BaseView parentView) {
		super(parentView,AssetsRoomHundred.ttureHistoryBg);
	}

	@Override
	public void addRecordMsg(HistoryItem historyItem) {
		HorizontalGroup itemGroup = new HorizontalGroup();
		itemGroup.center();
		itemGroup.padLeft(20);
		itemGroup.padRight(20);
		itemGroup.space(40);
		
		String[] boss = historyItem.getBoss();
		String[] one  = historyItem.getOne();
		String[] two  = historyItem.getTwo();
		String[] three= historyItem.getThree();

		itemGroup.addActor(createCardsItem(boss));
		itemGroup.addActor(createCardsItem(one));
		itemGroup.addActor(createCardsItem(two));
		itemGroup.addActor(createCardsItem(three));
		
		// Each row takes the full width of the content group so that the centred layout spreads
		// the four groups across the panel.
		itemGroup.setSize(contentGroup.getWidth(), itemGroup.getPrefHeight());
		contentGroup.addActor(itemGroup);
	}

	/**
	 * Builds a group for one hand, sized to cover exactly the cards drawn. For example, three
	 * cards of scaled width 40 sit at x 0, 20 and 40, so the group is 80 wide. Height comes from
	 * the first card, and an empty array gives a 0x0 group.
	 */
	private Group createCardsItem(String[] cards) {
		float width = 0,height = 0;
		Group tempGroup = new Group();
		for (int i = 0; i < cards.length; i++) {
			TextureAtlas.AtlasRegion findRegion = AssetsRoomHundred.atlasCards.findRegion(cards[i]);
			Image imgCard = new Image(findRegion);
			imgCard.setSize(imgCard.getWidth()*0.5f, imgCard.getHeight()*0.5f);
			// getWidth here is already the halved width, so each card starts half a scaled card to
			// the right of the previous one.
			imgCard.setPosition(imgCard.getWidth()/2*i, 0);
			tempGroup.addActor(imgCard);
			if(height==0)height = imgCard.getHeight();
			if(i==cards.length-1)
				width = imgCard.getX()+imgCard.getWidth();
		}
		tempGroup.setSize(width, height);
		return tempGroup;
	}
	
	@Override
	public void dispose() {}
}

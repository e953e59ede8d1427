/*
 * Lists online users as rows of name, score and location in the content group supplied by
 * ListBaseView. Users are kept in a LinkedHashMap keyed by id so that rows can be rebuilt in
 * arrival order. A font is built for each id and cached, and its lifetime follows that user.
 * removeUser drops a user, releases that user's font and redraws every remaining row. dispose
 * releases every cached font.
 */
package in.dalvino.sg.view.room.hundred.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.bean.hundred.OnlineUser;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.god.base.ListBaseView;
import in.dalvino.sg.utils.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Online Users Window
 *
 */
public class OnlineUserView extends ListBaseView<OnlineUser> {

	private Map<String, OnlineUser> mapOnlineUsers;
	private Map<String, BitmapFont> mapUsersBtmFonts;

	public OnlineUserView(BaseView parentView) {
		super(parentView, AssetsRoomHundred.ttureOnlineBg);
		mapOnlineUsers = new LinkedHashMap<String, OnlineUser>();
		mapUsersBtmFonts = new HashMap<String, BitmapFont>();
		contentGroup.reverse(false);
		contentGroup.space(10);
	}

	@Override
	public void addRecordMsg(OnlineUser user) {
		String id = user.getId();
		// The first user object stored for an id is kept. A row is still appended on every call,
		// whether or not the id was already present.
		if(!mapOnlineUsers.containsKey(id)){
			mapOnlineUsers.put(id, user);
		}

		BitmapFont btmFont = null;
		if(mapUsersBtmFonts.containsKey(id)){
			btmFont = mapUsersBtmFonts.get(id);
		}else{
			// A font is built only the first time an id is seen, from the user's toString text,
			// and is reused on later calls, including the rebuild in removeUser.
			btmFont = TextUtils.getFreeTypeBitmapFont(25, user.toString());
			mapUsersBtmFonts.put(id, btmFont);
		}

		Label.LabelStyle style = new Label.LabelStyle(btmFont, Color.YELLOW);
		Table table = new Table();
		table.center();
		table.padLeft(20);
		table.padRight(20);
		Label labName = new Label(user.getName(),style);
		Label labScore = new Label(TextUtils.addDouHao(user.getScore()),style);
		Label labLocate = new Label(user.getLocate(),style);

		labName.setAlignment(Align.center);
		labScore.setAlignment(Align.center);
		labLocate.setAlignment(Align.center);

		// Fixed column widths of 260, 220 and 100 are copied into the table cells below so that
		// the columns line up from row to row.
		labName.setWidth(260);
		labScore.setWidth(220);
		labLocate.setWidth(100);

		table.add(labName).width(labName.getWidth());
		table.add(labScore).width(labScore.getWidth());
		table.add(labLocate).width(labLocate.getWidth());

		table.setSize(contentGroup.getWidth(), table.getPrefHeight());
		contentGroup.addActor(table);
	}

	public void removeUser(OnlineUser user){
		// All rows are removed up front because rows are not tracked by user. The loop below
		// redraws the remaining users in their original insertion order.
		contentGroup.clearChildren();
		String id = user.getId();
		if(mapOnlineUsers.containsKey(id)){
			mapOnlineUsers.remove(id);
		}

		if(mapUsersBtmFonts.containsKey(id)){
			BitmapFont bitmapFont = mapUsersBtmFonts.get(id);
			if(bitmapFont!=null)
				bitmapFont.dispose();
			mapUsersBtmFonts.remove(id);
		}

		// Calling addRecordMsg here does not change the map being iterated, because every id is
		// already a key. It adds rows that reuse the cached fonts.
		for (Iterator<Map.Entry<String, OnlineUser>> it = mapOnlineUsers.entrySet().iterator(); it.hasNext();) {
     		Map.Entry<String, OnlineUser> entry = it.next();
     		OnlineUser value = entry.getValue();
     		addRecordMsg(value);
	    }
	}

	@Override
	public void dispose() {
		for (Iterator<String> it = mapUsersBtmFonts.keySet().iterator(); it.hasNext();) {
			String keyString = it.next();
			BitmapFont bitmapFont = mapUsersBtmFonts.get(keyString);
			bitmapFont.dispose();
			// Removing through the iterator empties the map while looping without a
			// ConcurrentModificationException.
			it.remove();
		}
	}
}

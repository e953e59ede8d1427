/*
 * Draws the player's avatar, nickname, level and score in fixed spots in the parent view's content
 * layer, reading the player from Constant.beanUser when constructed. The score setters write to
 * that shared User object and refresh the score label, so other code reading Constant.beanUser
 * sees the new value. One font is created for all three labels and released in dispose.
 */
package in.dalvino.sg.view.room.hundred.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.bean.User;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.utils.TextUtils;

/**
 * left top user info view
 *
 */

public class RoleInfoView implements Disposable {
	private Label labLevel;
	private Label labScore;
	private Label labNickName;
	private BaseView parentView;
	private User beanUser;
	private Image imgHeader;
	private BitmapFont bitmapFont;

	public RoleInfoView(BaseView parentView) {
		this.parentView = parentView;
		// The shared user object is held by reference, so score updates made through this view
		// change the global one too.
		this.beanUser = Constant.beanUser;
		createUserPart();
	}

	private void createUserPart() {
		imgHeader = new Image(Constant.textureAvatar);
		imgHeader.setSize(85, 85);
		imgHeader.setPosition(18, 9);
		parentView.addActorInContentLayer(imgHeader);
		// The text passed to the font builder joins the user's text with the level prefix and
		// every digit, which the labels and later score updates show.
		bitmapFont = TextUtils.getFreeTypeBitmapFont(18,beanUser.toString()+"LV1234567890 ");
		Label.LabelStyle labScoreStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
		labNickName = new Label(beanUser.getNickName(), labScoreStyle);
		labNickName.setWidth(180);
		labLevel = new Label("LV " + beanUser.getDouSpaceLevel(), labScoreStyle);
		labLevel.setWidth(180);
		labScore = new Label(beanUser.getDouSpaceSocre(), labScoreStyle);
		labScore.setWidth(180);
		// Positions are fixed layout coordinates, with the text column to the right of the 85x85
		// avatar at x 18.
		labNickName.setPosition(122, 63);
		labLevel.setPosition(122, 35);
		labScore.setPosition(143, 8);
		parentView.addActorInContentLayer(labNickName);
		parentView.addActorInContentLayer(labLevel);
		parentView.addActorInContentLayer(labScore);
	}

	/**
	 * Replaces the stored score with numScore and shows it formatted by addDouHao.
	 */
	public void updateScore(long numScore) {
		beanUser.setScore(numScore);
		labScore.setText(TextUtils.addDouHao(numScore));
	}
	
	/**
	 * Adds a change to the stored score: a score of 1000 with numScore -250 stores and shows 750.
	 */
	public void updateScoreAdd(long numScore) {
		numScore = beanUser.getScore() + numScore;
		beanUser.setScore(numScore);
		labScore.setText(TextUtils.addDouHao(numScore));
	}

	@Override
	public void dispose() {
		// Nulling the font after release turns a repeated dispose into a no-op.
		if(bitmapFont!=null){
			bitmapFont.dispose();
			bitmapFont = null;
		}
	}
}

/*
 * Builds and drives one seat's on-screen player display: a head actor (self or rival variant) plus
 * ready, grab-dealer, no-grab and dealer-tag images, each added to the room view's content layer
 * and placed relative to the seat's RoomPosition. The constructor must run initReadyAndBoss before
 * initCardPos, because the card anchor is derived from imgReady's position. The public setters
 * toggle visibility and run short scale animations, and resetToDefault hides everything again.
 * removeAndDispose animates the head off-screen and disposes the head actor once that animation
 * ends.
 */
package in.dalvino.sg.view.room;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.bean.User;
import in.dalvino.sg.enumerate.RoomPosition;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.view.room.nohundred.adapter.SimpleBettorActor;
import in.dalvino.sg.view.room.nohundred.role.BettorRivalActor;
import in.dalvino.sg.view.room.nohundred.role.BettorSelfActor;

/**
 * Function: 玩家user信息 头像信息
 */
public class PlayerRole implements Disposable {
	/**
	 * Not read inside this class; setPlayering sets it, and setPlayeringNo or resetToDefault
	 * clears it.
	 */
	private boolean isPlayering = false;// 是否正在游戏中
	private BaseView roomView;
	private User beanUser; // user bean
	private SimpleBettorActor bettorActor; // 头像Actor
	private Image imgReady;// 已准备
	private Image imgZhuangJia;// 庄家
	private Image imgGetBoss;// 抢庄
	private Image imgNoGetBoss;// 不抢庄
	/**
	 * Computed once in initCardPos; getCardPos hands out this same instance, so a caller that
	 * mutates it moves the anchor for every other caller too.
	 */
	private Vector2 vector2Card;// 牌的x,y

	// 头像显示位置
	private RoomPosition position;

	public PlayerRole(BaseView view, User bean, RoomPosition position, boolean isOwner) {
		this.roomView = view;
		this.beanUser = bean;
		// isOwner picks the self variant for the local user and the rival variant for everyone
		// else.
		this.bettorActor = isOwner ? new BettorSelfActor(view, bean) : new BettorRivalActor(view, bean);
		this.position = position;
		Group bgImgUserHead = this.bettorActor.getView();
		// Every other image here is positioned from this same xyPos plus the head group's width
		// and height, so the head must already have its final size.
		bgImgUserHead.setPosition(position.xyPos.x, position.xyPos.y);
		view.addActorInContentLayer(bgImgUserHead);

		// 初始化准备就绪
		initReadyAndBoss(position, bgImgUserHead);

		// The dealer tag is placed only from the seat and head size, but initCardPos below reads
		// imgReady and so must come after initReadyAndBoss.
		initZhuangJia(position, bgImgUserHead);

		initCardPos(bgImgUserHead);
	}

	private void initCardPos(Group bgImgUserHead) {
		float x, y;
		// Left seats: the card anchor is the ready image's bottom-left corner.
		if (position == RoomPosition.LeftDown || position == RoomPosition.LeftUp) {
			x = imgReady.getX();
			y = imgReady.getY();
		} else if (position == RoomPosition.RightDown || position == RoomPosition.RightUp) {
			// Right seats: the anchor sits 192 units left of the ready image's right edge, at the
			// same height.
			x = imgReady.getRight() - 192;
			y = imgReady.getY();
		} else {
			// 固定位置
			x = 535;
			y = 240;
		}
		this.vector2Card = new Vector2(x, y);
	}

	private void initReadyAndBoss(RoomPosition position, Group bgImgUserHead) {
		imgReady = new Image(roomView.ttureAtlas.findRegion("img-yizhunbei"));
		countXYSet(position, bgImgUserHead, imgReady);
		imgReady.setVisible(false);
		imgReady.setOrigin(Align.center);
		// An instant scaleTo(1, 0) flattens the image vertically, so a later scaleTo(1, 1, 0.2f)
		// grows it open from its centre origin.
		imgReady.addAction(Actions.scaleTo(1, 0));
		roomView.addActorInContentLayer(imgReady);

		imgGetBoss = new Image(roomView.ttureAtlas.findRegion("img-qiangzhuang"));
		imgNoGetBoss = new Image(roomView.ttureAtlas.findRegion("img-buqiang"));
		imgGetBoss.setOrigin(Align.center);
		imgGetBoss.addAction(Actions.scaleTo(1, 0));
		imgNoGetBoss.setOrigin(Align.center);
		imgNoGetBoss.addAction(Actions.scaleTo(1, 0));

		// Both grab images get the same spot as the ready image, so all three overlap.
		countXYSet(position, bgImgUserHead, imgGetBoss);
		countXYSet(position, bgImgUserHead, imgNoGetBoss);

		imgGetBoss.setVisible(false);
		roomView.addActorInContentLayer(imgGetBoss);
		imgNoGetBoss.setVisible(false);
		roomView.addActorInContentLayer(imgNoGetBoss);
	}
	
	/**
	 * Only the image being shown is cleared and animated open; the other one is hidden but keeps
	 * whatever scale it had until hideGetBoss flattens it again.
	 */
	public void setGetBoss(boolean isGet){
		imgGetBoss.setVisible(isGet);
		imgNoGetBoss.setVisible(!isGet);
		
		if(isGet) {
			imgGetBoss.clearActions();
			imgGetBoss.addAction(Actions.scaleTo(1, 1, 0.2f));
		} else {
			imgNoGetBoss.clearActions();
			imgNoGetBoss.addAction(Actions.scaleTo(1, 1, 0.2f));
		}
	}
	
	/**
	 * Re-flattening both images means the next setGetBoss animates open from zero height again.
	 */
	public void hideGetBoss() {
		imgGetBoss.setVisible(false);
		imgNoGetBoss.setVisible(false);
		imgGetBoss.addAction(Actions.scaleTo(1, 0));
		imgNoGetBoss.addAction(Actions.scaleTo(1, 0));
	}

	/**
	 * Example for a left seat with xyPos (100, 200) and an 80×80 head: x = 100 + 120 = 220 and y =
	 * 200 + 10 = 210. For a right seat, the image's right edge ends half a head-width left of
	 * xyPos.x. Other seats are centred on x = 640 at y = 230.
	 */
	private void countXYSet(RoomPosition position, Group bgImgUserHead, Image targetActor) {
		float x, y;
		if (position == RoomPosition.LeftDown || position == RoomPosition.LeftUp) {
			x = position.xyPos.x + bgImgUserHead.getWidth() * 3 / 2;
			y = position.xyPos.y + bgImgUserHead.getHeight() / 8;
		} else if (position == RoomPosition.RightDown || position == RoomPosition.RightUp) {
			x = position.xyPos.x - bgImgUserHead.getWidth() / 2 - targetActor.getPrefWidth();
			y = position.xyPos.y + bgImgUserHead.getHeight() / 8;
		} else {
			x = 640 - targetActor.getWidth() / 2;
			y = 230;
		}
		// 下方两侧的座位再偏移Y
		if(position==RoomPosition.LeftDown||position==RoomPosition.RightDown) {
			// The lower side seats, LeftDown and RightDown, are raised a further 60 after the
			// branch above; for a LeftDown seat the example's y becomes 270.
			y+=60;
		}
		targetActor.setPosition(x, y);
	}

	private void initZhuangJia(RoomPosition position, Group bgImgUserHead) {
		imgZhuangJia = new Image(roomView.ttureAtlas.findRegion("img-zhuangjia"));
		// The tag is shrunk to 80% before its origin and position are set, so both use the reduced
		// size.
		imgZhuangJia.setSize(imgZhuangJia.getWidth() * 0.8f, imgZhuangJia.getHeight() * 0.8f);
		imgZhuangJia.setOrigin(Align.center);
		float x, y;
		if (position == RoomPosition.LeftDown || position == RoomPosition.LeftUp) {
			// Left seats: the tag is centred horizontally on the head's right edge, with its top
			// at the head's top.
			x = position.xyPos.x + bgImgUserHead.getWidth() - imgZhuangJia.getWidth() / 2;
			y = position.xyPos.y + bgImgUserHead.getHeight() - imgZhuangJia.getHeight();
		} else if (position == RoomPosition.RightDown || position == RoomPosition.RightUp) {
			// Right seats: the tag is centred on the seat's x, top-aligned with the head.
			x = position.xyPos.x - imgZhuangJia.getWidth() / 2;
			y = position.xyPos.y + bgImgUserHead.getHeight() - imgZhuangJia.getHeight();
		} else {
			x = position.xyPos.x - imgZhuangJia.getWidth() / 2;
			// Other seats: the tag's centre sits 100 above the seat's y.
			y = position.xyPos.y + 100 - imgZhuangJia.getHeight() / 2;
		}
		y-=8;//调下高度,好看美观
		imgZhuangJia.setPosition(x, y);
		imgZhuangJia.setVisible(false);
		roomView.addActorInContentLayer(imgZhuangJia);
	}

	public User getBeanUser() {
		return beanUser;
	}

	public SimpleBettorActor getBettorActor() {
		return bettorActor;
	}

	public RoomPosition getPosition() {
		return position;
	}

	/**
	 * 移除玩家,动画结束后释放
	 */
	public void removeAndDispose() {
		// Runs while bettorActor is still non-null. After the removal animation, dispose nulls it,
		// so resetToDefault and any other use of the head actor must not follow.
		resetToDefault();
		Group bgImgUserHead = bettorActor.getView();
		float moveX = 0;
		if (position == RoomPosition.LeftDown || position == RoomPosition.LeftUp) {
			// Left seats slide left by x + width + 100, which takes the head past the left edge;
			// right seats slide right by the same amount. Other seats keep moveX at 0 and only
			// shrink toward their bottom.
			moveX = -position.xyPos.x - bgImgUserHead.getWidth() - 100;
			bgImgUserHead.setOrigin(Align.left);
		} else if (position == RoomPosition.RightDown || position == RoomPosition.RightUp) {
			moveX = position.xyPos.x + bgImgUserHead.getWidth() + 100;
			bgImgUserHead.setOrigin(Align.right);
		} else {
			bgImgUserHead.setOrigin(Align.bottom);
		}
		// The scale to zero and the move run together for 0.2s; only then does the Runnable call
		// dispose, on a later frame.
		bgImgUserHead.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.2f), Actions.moveBy(moveX, 0, 0.2f)), Actions.run(new Runnable() {
			@Override
			public void run() {
				dispose();
			}
		})));

		// These four images leave the stage at once, with no animation.
		imgReady.remove();
		imgZhuangJia.remove();
		imgGetBoss.remove();
		imgNoGetBoss.remove();
	}

	public void setReady(boolean isReady) {
		// Pending scale actions are dropped first, so rapid ready toggles never leave an older
		// animation running.
		imgReady.clearActions();
		imgReady.setVisible(isReady);
		ScaleToAction action1 = Actions.scaleTo(1, 1, 0.2f);
		ScaleToAction action2 = Actions.scaleTo(1, 0);
		imgReady.addAction(isReady ? action1 : action2);
	}

	public void showZhuanJiaTag(boolean isZhuangjia) {
		imgZhuangJia.setVisible(isZhuangjia);
		if (isZhuangjia) {
			// Each loop snaps to scale 1, then springs to 1.4 over 0.6s with elastic easing;
			// forever repeats this as a pulse.
			SequenceAction sequence = Actions.sequence(Actions.scaleTo(1, 1), Actions.scaleTo(1.4f, 1.4f, 0.6f, Interpolation.elasticOut));
			imgZhuangJia.addAction(Actions.forever(sequence));
		} else {
			imgZhuangJia.clearActions();
		}
	}
	
	public Vector2 getZhuangJiaPos() {
		// Returns a new vector holding the tag's bottom-left corner, unlike getCardPos, which
		// returns the shared field.
		return new Vector2(imgZhuangJia.getX(),imgZhuangJia.getY());
	}
	
	//获得牌的位置
	public Vector2 getCardPos() {
		return vector2Card;
	}

	public void resetToDefault() {
		// Resets the chip display to zero, then every tag and the playing flag.
		bettorActor.showChip(0L);
		hideGetBoss();
		showZhuanJiaTag(false);
		setPlayeringNo();
		setReady(false);
	}

	@Override
	public void dispose() {
		// The null check makes repeat calls harmless, for example a direct call followed by the
		// removal Runnable.
		if (bettorActor != null) {
			bettorActor.dispose();
			bettorActor = null;
		}
	}
	
	public boolean isPlayering() {
		return isPlayering;
	}
	
	public void setPlayering() {
		this.isPlayering = true;
	}
	
	public void setPlayeringNo() {
		this.isPlayering = false;
	}

}

/*
 * Slide-out list panel. A background image with a vertically scrolling column is attached to a
 * parent view's dialog layer and parked just past the right edge of a 1280-wide area. The panel
 * slides in or out with elastic moves. Subclasses turn each message into actors in addRecordMsg
 * and add them to contentGroup. A click anywhere on the panel hides it.
 */
package in.dalvino.sg.god.base;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.adapter.SoundEffectClickListener;

/**
 * Description:一个基础的List 异或是MessageList 滚动消息框
 * 单栏宽:590,
 */
public abstract class ListBaseView <T> implements Disposable{
	/**
	 * 最外层的显示节点
	 */
	public Group       rootGroup;
	/**
	 * VerticalGroup 纵向内容节点
	 */
	public VerticalGroup contentGroup;
	/**
	 * 使用背景图构造,上下间距为8
	 * @param textureBg
	 */
	public ListBaseView(BaseView baseView, Texture textureBg) {
		this(baseView,new TextureRegion(textureBg));
	}
	/**
	 * 使用背景图构造,上下间距为8
	 * @param regionBg
	 */
	public ListBaseView(BaseView baseView, TextureRegion regionBg) {
		//外边框点击
		rootGroup  = new Group();
		// x = 1280 puts the panel fully off the right edge; show and hide both treat this x as the
		// hidden position.
		rootGroup.setPosition(1280, 8);
		// The listener field is already set here because field initializers run before the
		// constructor body.
		rootGroup.addListener(listener);
		Image imgBg = new Image(regionBg);
		rootGroup.addActor(imgBg);
		rootGroup.setSize(imgBg.getWidth(),imgBg.getHeight());
		createContent();
		baseView.addActorInDialogLayer(rootGroup);
	}

	/**
	 * 添加一个消息信息，交给子类处理
	 */
	public abstract void addRecordMsg(T msg);
	/**
	 * 创建滚动 一个VerticalGroup滚动容器 和实例对象 , 默认第一个然后向下添加对象
	 */
	private void createContent() {
		contentGroup = new VerticalGroup();
		contentGroup.padTop(8);
		contentGroup.padBottom(8);
		contentGroup.setWidth(590);
		contentGroup.space(15);
		// Reversed order lays the most recently added child out first, at the top of the column.
		contentGroup.reverse();
		ScrollPane scrollPane = new ScrollPane(contentGroup);
		// Only vertical scrolling is allowed. The 590x530 pane sits 10 and 18 pixels in from the
		// background's left and bottom edges.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(590, 530);
		scrollPane.setPosition(10, 18);
		rootGroup.addActor(scrollPane);
	}
	/**
	 * 点击关闭
	 */
	private SoundEffectClickListener listener =new SoundEffectClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			hide();
		}
	};

	/**
	 * 从屏幕右侧滑入显示
	 */
	public void show(){
		if (rootGroup.getX() >= 1280){
		rootGroup.clearActions();
		// Slides until the right edge meets x = 1280; for example, a 610-wide panel stops at x =
		// 670. Clearing actions first drops any unfinished slide.
		rootGroup.addAction(Actions.moveTo(1280-rootGroup.getWidth(),rootGroup.getY(),0.2f, Interpolation.elastic));
		}
	}

	public void hide(){
		if (rootGroup.getX() < 1280){
		rootGroup.clearActions();
		rootGroup.addAction(Actions.moveTo(1280,rootGroup.getY(),0.2f, Interpolation.elastic));
		}
	}
}

/*
 * Builds a screen view as a fixed stack of scene2d groups. A root group holds an optional
 * full-screen shade image and a scalable holder group. The holder contains the content, dialog,
 * higher-dialog and top layers, drawn in that order so later layers cover earlier ones. The
 * constructor sizes the view from the shade or the background region, centers the background, and
 * can center the whole view on a 1280x720 area. Subclasses steer setup and disposal by overriding
 * the boolean flag methods, add actors through the layer methods, and build widgets from the
 * view's atlas with the create helpers.
 */
package in.dalvino.sg.god.base;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.assets.loadtype.AssetsCommon;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Description:最基础的界面,拥有一个根节点
 */
public abstract class BaseView implements Disposable {
	/**
	 * 根节点，父界面添加的节点为此
	 */
	private Group  mRootGroup           = new Group();
	/**
	 * 可改变透明度等的temp 父节点
	 * 内部节点均添加到此对象上，管理方便
	 */
	private Group  mGrpTemp             = new Group();
	/**
	 * 界面层的内容层，最底层的部分
	 */
	private Group  mGrpContentLayer     = new Group();
	/**
	 * 界面层对话框层，中间层
	 */
	private Group  mGrpDialogLayer      = new Group();
	/**
	 * 更重要的对话框层，次高层
	 */
	private Group  mGrpDialogHigherLayer= new Group();
	/**
	 * 顶层
	 */
	private Group  mGrpTopLayer         = new Group();
	/**
	 * 界面资源对象
	 */
	public TextureAtlas ttureAtlas;
	/**
	 * 如果存在大背景图，用此记录引用
	 */
	private TextureRegion viewBg;

	/**
	 * 构造函数
	 * @param atlas    资源
	 * @param viewBg   大背景，是图集里整合的大背景素材
	 */
	public BaseView(TextureAtlas atlas,TextureRegion viewBg){
		// isDrawShade and isCenterLayout are read here, before any subclass constructor body has
		// run, so overrides should not rely on subclass fields.
		if (isDrawShade()){
			//添加一个阴影作背景
			getView().setSize(1280,720);
			// The shade is added to the root before the holder group, so it is drawn beneath every
			// layer.
			mRootGroup.addActor(new Image(AssetsCommon.ttureShadeBg));
			mGrpTemp.setSize(getView().getWidth(), getView().getHeight());
		}
		ttureAtlas =  atlas;
		if (viewBg != null) {
			// With a shade the view keeps its 1280x720 size; otherwise it takes the background's
			// size.
			if (!isDrawShade()) {
				//宽高为背景宽高
				getView().setSize(viewBg.getRegionWidth(), viewBg.getRegionHeight());
				mGrpTemp.setSize(getView().getWidth(), getView().getHeight());
			}
			this.viewBg =  viewBg;
			Image imgBg = new Image(viewBg);
			// Centers the background in the view. For example, an 800-wide region in a 1280-wide
			// shaded view sits at x = 640 - 400 = 240.
			imgBg.setPosition(getView().getWidth() / 2 - imgBg.getWidth() / 2, getView().getHeight() / 2 - imgBg.getHeight() / 2);
			mGrpContentLayer.addActor(imgBg);
		}
		mGrpTemp.setTransform(true);
		// The origin is computed from the holder's current size. Open-animation scaling therefore
		// pivots on the center only when a shade or background gave the holder a size; otherwise
		// the pivot is its corner.
		mGrpTemp.setOrigin(Align.center);
		// The order of these adds fixes draw order: the content layer is drawn first and the top
		// layer last.
		mGrpTemp.addActor(mGrpContentLayer);
		mGrpTemp.addActor(mGrpDialogLayer);
		mGrpTemp.addActor(mGrpDialogHigherLayer);
		mGrpTemp.addActor(mGrpTopLayer);
		mRootGroup.addActor(mGrpTemp);
		if (isCenterLayout()) {
			// Centers the view on a 1280x720 area; for example, an 800x480 view is placed at (240,
			// 120).
			getView().setPosition(640 - getView().getWidth() / 2, 360 - getView().getHeight() / 2);
		}
	}

	/**
	 * 打开界面缩放动画的插值类型
	 */
	public static enum AnimOpenType{
		Elastic(Interpolation.elastic),
		ElasticOut(Interpolation.elasticOut),
		Swing(Interpolation.swing),
		SwingOut(Interpolation.swingOut),
		Bounce(Interpolation.bounce),
		;
		public Interpolation interpolation;

		AnimOpenType(Interpolation interpolation) {
			this.interpolation = interpolation;
		}
	}
	/**
	 * 打开界面的动画,添加可选的返回方法,支持传递一个RunnableAction来推迟执行函数的运行
	 */
	public void addOpenAction(Action actTarget){
		mGrpTemp.addAction(actTarget);
	}
	public void addOpenAction(AnimOpenType type){
		// Snaps the holder to 60% scale, then grows it back to full size over 0.2 seconds with the
		// chosen interpolation.
		addOpenAction(sequence(scaleTo(0.6f,0.6f),scaleTo(1f, 1f, 0.2f, type.interpolation)));
	}
	public void addOpenAction(AnimOpenType type,RunnableAction run){
		// Same animation, then runs the given action once scaling ends, for work that must wait
		// until the view is fully open.
		addOpenAction(sequence(scaleTo(0.6f,0.6f),scaleTo(1f, 1f, 0.2f,type.interpolation),run));
	}

	//---------下面为一些标记函数

	/**
	 * 是否需要画一个强制的遮罩
	 */
	public boolean isDrawShade(){
		return false;
	}
	/**
	 * 是否需要在dispose 中dispose TextureAtlas 默认dispose
	 */
	public boolean isNeedDisposeTextureAtlas(){
		return true;
	}
	/**
	 * 是否需要在dispose 中dispose 背景的TextureRegion
	 */
	public boolean isNeedDisposeTextureBg(){
		return true;
	}
	/**
	 * 默认原本资源宽高布局在左下角,改写自己位置
	 */
	public boolean isCenterLayout(){
		return false;
	}
	@Override
	public void dispose() {
		// Detaches the view from its parent before releasing textures; afterwards the atlas and
		// background references are cleared.
		getView().remove();
		if (viewBg != null && isNeedDisposeTextureBg()) {
			// Disposes the whole texture backing the region, not just the region.
			viewBg.getTexture().dispose();
		}
		if(ttureAtlas != null && isNeedDisposeTextureAtlas()) {
			ttureAtlas.dispose();
		}
		ttureAtlas            = null;
		viewBg                = null;
	}
	/**
	 * 向内容层添加actor
	 */
	public void addActorInContentLayer(Actor actor){
		mGrpContentLayer.addActor(actor);
	}
	public Image createImage(String name){
		Image image=new Image(ttureAtlas.findRegion(name));
		return image;
	}
	public ImageButton createImageButton(String imgUp,String imgDown){
		TextureRegionDrawable imageUp  = new TextureRegionDrawable(ttureAtlas.findRegion(imgUp));
		TextureRegionDrawable imageDown;
		// When both names are the same, one drawable is reused for both states, so the button
		// looks unchanged when pressed.
		if (imgUp.equals(imgDown)){
			imageDown =imageUp;
		}else{
			imageDown = new TextureRegionDrawable(ttureAtlas.findRegion(imgDown));
		}
		ImageButton imageButton=new ImageButton(imageUp,imageDown);
		imageButton.setTransform(true);
		imageButton.setOrigin(imageButton.getWidth()*.5f,imageButton.getHeight()*.5f);
		return imageButton;
	}
	public Drawable createDrawable(String name){
		return new TextureRegionDrawable(ttureAtlas.findRegion(name));
	}
	public ImageButton createImageButton(TextureAtlas atlas, String imgUp,String imgDown){
		TextureRegionDrawable imageUp  = new TextureRegionDrawable(atlas.findRegion(imgUp));
		TextureRegionDrawable imageDown;
		if (imgUp.equals(imgDown)){
			imageDown =imageUp;
		}else{
			imageDown = new TextureRegionDrawable(atlas.findRegion(imgDown));
		}
		ImageButton imageButton=new ImageButton(imageUp,imageDown);
		imageButton.setTransform(true);
		imageButton.setOrigin(imageButton.getWidth()*.5f,imageButton.getHeight()*.5f);
		return imageButton;
	}

	/**
	 * 闪现切换的效果    请勿添加侦听器
	 */
	public ImageButton createImageMarquee(String imgUp,String imgDown){
		// Touch is turned off, so the button only animates and never reacts to input.
		final ImageButton imgWidgetMarquee = createImageButton(imgUp,imgDown);
		imgWidgetMarquee.setTouchable(Touchable.disabled);
		RunnableAction run = Actions.run(new Runnable() {
			@Override
			public void run() {
				// Swaps the up and down images in the style, then reapplies it. With the 0.5 s
				// delay, the two images alternate every half second indefinitely.
				ImageButton.ImageButtonStyle style = imgWidgetMarquee.getStyle();
				Drawable tempDrawable = style.imageUp;
				style.imageUp = style.imageDown;
				style.imageDown = tempDrawable;
				imgWidgetMarquee.setStyle(style);
			}
		});
		imgWidgetMarquee.addAction(forever(sequence(run,delay(0.5f))));

		return imgWidgetMarquee;
		}
	public void addActorInDialogLayer(Actor actor) {
		mGrpDialogLayer.addActor(actor);
	}
	public void addActorInDialogHigherLayer(Actor actor){
		mGrpDialogHigherLayer.addActor(actor);
	}
	public void addActorInTopLayer(Actor actor) {
		mGrpTopLayer.addActor(actor);
	}
	/**
	 * 移除所有内容层对象
	 */
	public void clearContentLayer(){
		mGrpContentLayer.clear();
	}
	public void clearDialogLayer(){
		mGrpDialogLayer.clear();
	}
	public void clearTopLayer(){
		mGrpTopLayer.clear();
	}
	/**
	 * 显示界面，状态发生改变时返回true
	 */
	public boolean show() {
		// Returns true only when visibility actually changed, so callers can tell a real show from
		// a repeated one.
		if (!mRootGroup.isVisible()) {
			mRootGroup.setVisible(true);
			return true;
		}
		return false;
	}
	public boolean isShow (){
		return mRootGroup.isVisible();
	}
	public boolean hide() {
		if (mRootGroup.isVisible()) {
			mRootGroup.setVisible(false);
			return true;
		}
		return false;
	}

	public void clear() {
		// Removes every child of the root, including the layer holder. After this, actors added
		// through the add-to-layer methods no longer appear on the view.
		mRootGroup.clear();
	}


	public Group getView() {
		return mRootGroup;
	}
}

/*
 * Shows a loading screen while the shared AssetManager loads the assets for the scene named by a
 * command id, then hands control back to the socket layer. The constructor locks SocketIOMgr,
 * drops every scene's asset group, queues the target group (plus the common and sound groups on
 * first launch) and builds the widgets. Each frame, MyGroup.draw advances the manager, moves the
 * progress bar and updates the percentage text. On completion it fills the asset classes, unlocks
 * SocketIOMgr and dispatches the command. Static state (manager, textures, first-launch flag,
 * message) is shared by every instance.
 */
package in.dalvino.sg.view;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.assets.AssetsUtils;
import in.dalvino.sg.assets.loadtype.AssetsCommon;
import in.dalvino.sg.assets.loadtype.AssetsHall;
import in.dalvino.sg.assets.loadtype.AssetsLogin;
import in.dalvino.sg.assets.loadtype.AssetsRoomHundred;
import in.dalvino.sg.assets.loadtype.AssetsRoomPublic;
import in.dalvino.sg.assets.loadtype.AssetsSound;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.enumerate.RoomType;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;
import in.dalvino.sg.utils.GraphicsUtils;
import in.dalvino.sg.utils.TextUtils;

/**
 * Loading界面
 */

public class LoadingView implements Disposable{

    /**
     * Loading advances only while this group is drawn, because update() is called from draw.
     */
    private class MyGroup extends Group {
        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            //进度条按加载进度从左侧滑入
            float additionX = 1337 * ASSET_MANAGER.getProgress();
            // The bar starts one bar width to the left of the screen and moves right by progress
            // times 1337. At progress 0.5 it moves 668.5 px.
            float x = -imgProgress.getWidth() + additionX;
            imgProgress.setX(x);

            // The percentage is truncated: progress 0.427 shows "(42)".
            labHintMsg.setText(strLoadingMsg+"("+((int)(ASSET_MANAGER.getProgress()*100))+")...");

            // draw keeps running after loading ends, so isLoaded makes this block run once.
            // update() is called before the flag is checked, so it still runs every frame.
            if(ASSET_MANAGER.update()&&!isLoaded){
                isLoaded = true;

                //init asset
                if(cmdId==Cmd.ClientLogin){
                    AssetsUtils.initAssetsFromAssetManager(AssetsLogin.class,ASSET_MANAGER);
                }else if(cmdId==Cmd.ClientHall){
                    AssetsUtils.initAssetsFromAssetManager(AssetsHall.class,ASSET_MANAGER);
                }else if(cmdId==Cmd.ClientRoom){
                    AssetsUtils.initAssetsFromAssetManager(Constant.Room_Type==RoomType.HUNDRED? AssetsRoomHundred.class:AssetsRoomPublic.class,ASSET_MANAGER);
                }

                // The common and sound groups are filled only after the first completed load,
                // matching loadAssets, which queues them only while the flag is true.
                if(isFirstLaunch){
                    AssetsUtils.initAssetsFromAssetManager(AssetsSound.class,ASSET_MANAGER);
                    AssetsUtils.initAssetsFromAssetManager(AssetsCommon.class,ASSET_MANAGER);
                    isFirstLaunch=false;
                }

                // Releases the lock taken in the constructor before the command that opened this
                // screen is dispatched.
                SocketIOMgr.unlock();
                SocketIOMgr.emitCmdInClientAndExecuteByCmdId(cmdId);
            }
        }
    }

    public final static AssetManager ASSET_MANAGER = new AssetManager();
    /**
     * Static and cleared only in draw, so it stays true until one load has fully completed.
     */
    public static boolean isFirstLaunch = true;
    public static Texture ttureLogo;
    public static Texture ttureProgress;
    public static Texture ttureBg;
    public static Texture ttureHuidi;

    public static String strLoadingMsg = "加载中";

    private Group rootGroup;
    private Image imgProgress;
    private Label labHintMsg;
    private Label labVersion;

    private int cmdId;
    private boolean isLoaded = false;
    public LoadingView(int cmdId) {
        // Held until loading completes in MyGroup.draw.
        SocketIOMgr.lock();

        this.cmdId = cmdId;
        rootGroup = new MyGroup();

        loadAssets();
        initAssets();
        initWidget();
    }

    private void initAssets(){
        // The four textures are static and built once, when ttureBg is still null; dispose does
        // not release them.
        if(ttureBg==null){
            ttureLogo = GraphicsUtils.textureOptimize("data/common/img-logo.png");
            ttureHuidi = GraphicsUtils.textureOptimize("data/common/img-heidi.png");

            ttureBg = GraphicsUtils.textureOptimize("data/common/img-jiazaibeijing.jpg");
            ttureProgress = GraphicsUtils.textureOptimize("data/common/img-jindutiao.png");
        }
    }


    private void loadAssets(){
        // All four scene groups are unloaded first, so only the group for the new scene is queued
        // below.
        AssetsUtils.unloadAssets(AssetsRoomHundred.class,ASSET_MANAGER);
        AssetsUtils.unloadAssets(AssetsRoomPublic.class,ASSET_MANAGER);
        AssetsUtils.unloadAssets(AssetsLogin.class,ASSET_MANAGER);
        AssetsUtils.unloadAssets(AssetsHall.class,ASSET_MANAGER);

        // A command id other than the three shown queues no scene group; on first launch the
        // common and sound groups are still queued.
        if(isFirstLaunch){//首次启动时加载公用资源
            AssetsUtils.loadToAssetManager(AssetsCommon.class,ASSET_MANAGER);//公用资源先加载
            AssetsUtils.loadToAssetManager(AssetsSound.class,ASSET_MANAGER);//公用资源先加载
        }

        //login hall room
        if(cmdId==Cmd.ClientLogin){
            AssetsUtils.loadToAssetManager(AssetsLogin.class,ASSET_MANAGER);
        }else if(cmdId==Cmd.ClientHall){
            AssetsUtils.loadToAssetManager(AssetsHall.class,ASSET_MANAGER);
        }else if(cmdId==Cmd.ClientRoom){
            AssetsUtils.loadToAssetManager(Constant.Room_Type==RoomType.HUNDRED? AssetsRoomHundred.class:AssetsRoomPublic.class,ASSET_MANAGER);
        }
    }

    private void initWidget(){
        //bg
        Image imgBg = new Image(ttureBg);

        //logo
        Image imgLogo = new Image(ttureLogo);
        // Puts the logo's centre at (640, 360), the middle of the 1280-wide layout.
        imgLogo.setPosition(640-imgLogo.getWidth()/2,360-imgLogo.getHeight()/2);

        //heidi
        Image imgBottom = new Image(ttureHuidi);

        //progress
        imgProgress = new Image(ttureProgress);
        // Starts fully off screen to the left, vertically centred on the top edge of the bottom
        // strip.
        imgProgress.setPosition(-imgProgress.getWidth(),imgBottom.getHeight()-imgProgress.getHeight()/2);

        // The font holds only the message's characters plus " 0123456789().", which covers every
        // text set in draw for the current message.
        labHintMsg = new Label(strLoadingMsg+"(0)...", new Label.LabelStyle(TextUtils.getFreeTypeBitmapFont(35,strLoadingMsg+" 0123456789()."), Color.WHITE));
        labHintMsg.setAlignment(Align.center);
        // Spans the full 1280 width and the height below the progress bar, so centred text sits
        // midway under the bar.
        labHintMsg.setSize(1280,imgProgress.getY());

        labVersion = new Label("v 3.0", new Label.LabelStyle(TextUtils.getFreeTypeBitmapFont(30,"v 3.0"), new Color(0.49803922f,0.49019608f,0.50980395f,1f)));
        labVersion.setAlignment(Align.center);
        // Twice its preferred width from x = 0, so the version text is centred near the left edge.
        labVersion.setSize(labVersion.getPrefWidth()*2,imgProgress.getY());

        rootGroup.addActor(imgBg);
        rootGroup.addActor(imgLogo);
        rootGroup.addActor(imgBottom);
        rootGroup.addActor(imgProgress);
        rootGroup.addActor(labVersion);
        rootGroup.addActor(labHintMsg);
    }

    public Group getView() {
        return rootGroup;
    }

    @Override
    public void dispose() {
        // Resets the shared message so the next loading screen shows the default unless a caller
        // sets another. Both fonts were created for this instance in initWidget, so they are
        // disposed here.
        strLoadingMsg="加载中";
        labHintMsg.getStyle().font.dispose();
        labVersion.getStyle().font.dispose();
        rootGroup.remove();
    }
}

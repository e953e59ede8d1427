/*
 * Plays a one-shot frame animation inside a given group. play queues a run action on that group,
 * so the animated actor is created and attached on the group's next act, not right away. The inner
 * group loads eight atlas regions named "0" to "7" into an Animation at 0.13 s per frame and shows
 * the current frame in an Image. On each act it advances its clock and swaps the Image's drawable,
 * and after the last frame it removes itself.
 */
package in.dalvino.sg.view.hall.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import in.dalvino.sg.assets.loadtype.AssetsHall;

public class AwardAnime {
    public void play(final Group locationGroup){
        //locationGroup需要动画效果的组件
        RunnableAction run1 = Actions.run(new Runnable() {
            @Override
            public void run() {
                jingyingAnime temp = new jingyingAnime();
                temp.setPosition(10, -3);
                temp.start();
                locationGroup.addActor(temp);
            }});
        locationGroup.addAction(run1);
    }

    private class jingyingAnime extends Group {
        public jingyingAnime(){
            // The regions must be filled before the Animation is built, because the next line
            // hands this array to it.
            getTextureregion();
            animation = new Animation<TextureAtlas.AtlasRegion>(0.13f,region);//设动画数据源,注意img有个0帧
        }
        Image image;//显示动画的画布
        float stateTime = 0f;//播放时间间隔
        boolean isFlag = true;
        TextureAtlas.AtlasRegion[] region = new TextureAtlas.AtlasRegion[8];
        Animation<TextureAtlas.AtlasRegion> animation;//声明动画对象
        //补充animation,得到动画源
        public void getTextureregion (){
            for (int i = 0; i <= 7; i++) {
                region[i] = AssetsHall.atlasAwardAnime.findRegion(i + "");//通过一定规律的名字获取动画图片
            }
        }
        /**
         * Must run before the first act, or act finds image null and neither swaps frames nor
         * removes the actor.
         */
        public void start(){
            //将region[0]放置在image上,作为image的素材（这个image主要用来随时间显示下一帧的动画明真）
            image = new Image(animation.getKeyFrame(stateTime));
            //启动组件Group添加画布Image
            addActor(image);
        }

        @SuppressWarnings("static-access")
        @Override
        public void act(float delta) {
            super.act(delta);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);//清屏
            Gdx.gl.glClear(GL20.GL_COLOR_ATTACHMENT0);//清渲染缓冲
            // Uses the global frame delta, not the act parameter. With 0.13 s frames, a stateTime
            // of 0.3 gives frame index 2 (0.3 / 0.13 = 2.3), and the non-looping getKeyFrame holds
            // the last frame.
            stateTime += Gdx.graphics.getDeltaTime();//获取播放时间，传递这个参数来确定是哪一帧
            if (image != null) {
                //重新将image素材换为下一帧，这个方法是动画中每一次播放请帧
                //根据动画接口中的getkeyframe方法，得到当前动画序列是第几帧的图像
                image.setDrawable(new TextureRegionDrawable(animation.getKeyFrame(stateTime, false)));
            }
            //判断动画播放至最后一帧，若播放完，将其移除。
            if (image != null && animation.isAnimationFinished(stateTime) && isFlag) {
                remove();
                isFlag = false;
            }
        }
    }
}

/*
 * Builds a row of bet chips from the configured bet values, slides it in from below and back out,
 * and sends a bet command when a chip the user can afford is released. showChipsBar raises the bar
 * to y = 15 and fades it in, then enables and pulses each chip according to the user's score. A
 * tap goes through activateState, which lifts that chip and locks and dims the whole bar;
 * hideChipsBar moves it back below y = 0. listAllChips and the table's cells hold the same Image
 * instances, and each chip's name carries its bet value as text.
 */
package in.dalvino.sg.view.room.nohundred;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.assets.loadtype.AssetsRoomPublic;
import in.dalvino.sg.config.Constant;
import in.dalvino.sg.god.base.BaseView;
import in.dalvino.sg.net.Cmd;
import in.dalvino.sg.net.SocketIOMgr;

import java.util.ArrayList;
import java.util.List;

public class ChipsBarView {
    //保存所欲筹码
    private List<Image> listAllChips = new ArrayList<Image>();
    /**
     * One chip is created per entry, laid out left to right in array order.
     */
    private Integer[] bets = Constant.Room_Type.bets;
    private Table grpChips = new Table();
    public ChipsBarView(BaseView roomView){
        // Transform is enabled so scale actions on the table apply to its children; the centre
        // origin makes scaling grow from the middle.
        grpChips.setTransform(true);
        grpChips.setOrigin(Align.center);
        grpChips.defaults().space(35);
        grpChips.center();
        // Must run before the position is computed, because it sets the table size used for the
        // off-screen coordinates.
        createChipsRoomType();
        //隐藏筹码条
        float x = 640-grpChips.getWidth()/ 2;
        // The top edge sits 50 units below y = 0 and x is centred on 640, so the bar starts
        // hidden.
        float y = -grpChips.getHeight() - 50;
        grpChips.setPosition(x,y);
        roomView.addActorInContentLayer(grpChips);
    }

    private void createChipsRoomType(){
        for (int i = 0; i < bets.length; i++) {
            final Integer numChip = bets[i];
            final Image imgChip = new Image(AssetsRoomPublic.atlasChips.findRegion("chip"+ numChip));
            // The name is the bet value as text; touchUp and showChipsBar parse it back, so it
            // must stay numeric.
            imgChip.setName(""+numChip);
            imgChip.setAlign(Align.center);
            imgChip.setOrigin(Align.center);
            grpChips.add(imgChip);
            listAllChips.add(imgChip);
            imgChip.addListener(new ClickListener(){
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    int chipScore = Integer.parseInt(imgChip.getName());
                    //判定筹码是否大于金币，大于只播出toast，并不发送筹码信息
                    if(Constant.beanUser.getScore() < chipScore){
                        ViewMgr.showToast("您的金币不足加注");
                        super.touchUp(event, x, y, pointer, button);
                    }else{
                        // The chip is animated and the bar locked before the BET command is
                        // emitted with the chip's value string.
                        activateState(imgChip);
                        SocketIOMgr.emitCmdForJsonArrayNoVersion(Cmd.BET, imgChip.getName());
                        super.touchUp(event, x, y, pointer, button);
                    }
                }
            });
        }
        // The size is 70% of the preferred size, e.g. preferred 1000x150 gives 700x105. The show
        // and hide code centres the bar using this size.
        grpChips.setSize(grpChips.getPrefWidth()*0.7f, grpChips.getPrefHeight()*0.7f);
    }

    //隐藏筹码条
    public void hideChipsBar(){
        // Cancels a running show sequence, including its delayed chip setup, so it cannot finish
        // after the hide starts.
        grpChips.clearActions();
        grpChips.setTouchable(Touchable.disabled);
        // With no duration, scaleTo resets the scale at once. The alpha of 0.3 is applied right
        // after the 0.2 s slide.
        ScaleToAction scaleTo = Actions.scaleTo(1, 1);
        float x = 640-grpChips.getWidth()/ 2;
        float y = -grpChips.getHeight() - 50;
        MoveToAction moveTo = Actions.moveTo(x,y, 0.2f);
        AlphaAction alpha = Actions.alpha(0.3f);
        grpChips.addAction(Actions.sequence(scaleTo, moveTo, alpha));
    }

    private void activateState(Image imgChip){
        // Stops the pulse on every chip so that only the chosen one animates.
        for (Cell<Image> cell: grpChips.getCells()){
            Image actor = cell.getActor();
            actor.clearActions();
        }
        imgChip.clearActions();
        // Lifts the chip by 25 over 0.2 s, then pulses it between 1.0 and 1.1 every 0.6 s until
        // showChipsBar clears it.
        imgChip.addAction(Actions.sequence(Actions.moveBy(0, 25, 0.2f, Interpolation.circleIn),
                Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f), Actions.scaleTo(1, 1, 0.3f)))));
        grpChips.clearActions();
        // No further chip can be tapped until showChipsBar enables the bar again.
        grpChips.setTouchable(Touchable.disabled);
        grpChips.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions.alpha(0.3f)));
    }

    public void showChipsBar(){
        grpChips.clearActions();
        for (int i = 0; i < listAllChips.size(); i++) {
            Image actor = listAllChips.get(i);
            actor.clearActions();
            // Instantly puts each chip back at y = 0, undoing the 25-unit lift from activateState.
            actor.addAction(Actions.moveTo(actor.getX(), 0));
        }
        grpChips.setTouchable(Touchable.enabled);
        // Slides up over 0.3 s while the fade-in below runs in parallel.
        grpChips.addAction(Actions.moveTo(640-grpChips.getWidth() / 2, 15, 0.3f));

        // The per-chip setup runs only after the 0.4 s fade-in completes, reading the score at
        // that moment.
        AlphaAction alpha = Actions.alpha(1, 0.4f);
        grpChips.addAction(Actions.sequence(alpha, Actions.run(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < listAllChips.size(); i++) {
                    ScaleToAction scaleTo = Actions.scaleTo(1.05f, 1.05f, 0.5f);
                    ScaleToAction scaleTo2 = Actions.scaleTo(1, 1, 0.5f);
                    RepeatAction forever = Actions.forever(Actions.sequence(scaleTo, scaleTo2));
                    Image actor = listAllChips.get(i);
                    // A chip worth more than the current score is disabled and dimmed to 0.4 but
                    // still pulses. A chip equal to the score stays enabled.
                    Long scoreTemp = Long.valueOf(actor.getName());
                    long score = Constant.beanUser.getScore();
                    if(scoreTemp > score){
                        actor.setTouchable(Touchable.disabled);
                        actor.addAction(Actions.alpha(0.4f));
                    } else {
                        actor.setTouchable(Touchable.enabled);
                        actor.addAction(Actions.alpha(1));
                    }
                    // Centre origin so the 1.05 pulse scales around the chip's middle.
                    actor.setOrigin(Align.center);
                    actor.addAction(forever);
                }

            }
        })));
    }
}

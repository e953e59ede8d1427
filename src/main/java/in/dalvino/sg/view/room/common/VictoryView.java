/*
 * Shows a victory popup with a rotating glow, two images that pop in with a bouncing scale, a
 * score background and a score panel whose digits roll down like a counter before they settle. The
 * constructor plays the win sound, builds the images into an inner group that fades and scales in,
 * adds the score panel and starts every animation. Callers add the group returned by getView to a
 * stage. The root ignores touches until the rightmost score column has settled. After that, a
 * click disposes the font and removes the whole popup from its parent.
 */
package in.dalvino.sg.view.room.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import in.dalvino.sg.assets.loadtype.AssetsSound;

import java.util.ArrayList;

public class VictoryView implements Disposable {
    private TextureAtlas atlas;
    private BitmapFont bitmapFont;

    private Image imgQuan, imgCap, imgFont, imgScoreBg;
    /**
     * rootGroup is the group callers add and the one that receives clicks. tempGroup holds every
     * visible actor, so the entrance fade and scale apply to all of them together.
     */
    private Group rootGroup = new Group(), tempGroup = new Group();

    public VictoryView(TextureAtlas atlas, long score) {
        this.atlas = atlas;
        bitmapFont = new BitmapFont();
        AssetsSound.playWin();

        tempGroup.setOrigin(Align.center);
        rootGroup.addActor(tempGroup);
        // Touch stays off so a click cannot close the popup while the digits are still rolling.
        // moveScoreimage turns it back on once the rightmost column stops.
        rootGroup.setTouchable(Touchable.disabled);
        initWidget();

        rootGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // dispose frees the font and also removes rootGroup, so this single click closes
                // the popup.
                dispose();
            }
        });

        //add widget
        tempGroup.addActor(new ScoreResultActor(score, bitmapFont));
        showVictoryActor();
    }

    private void initWidget() {
        //create image quan
        imgQuan = new Image(atlas.findRegion("img-shengliguang"));
        // Centering the origin makes the later rotation and scale actions pivot about each image's
        // middle rather than its lower-left corner.
        imgQuan.setOrigin(Align.center);
        imgQuan.setPosition(422, 165);
        //create img cap
        imgCap = new Image(atlas.findRegion("img-shengli1"));
        imgCap.setOrigin(Align.center);
        imgCap.setPosition(490, 230);
        //create img font
        imgFont = new Image(atlas.findRegion("img-shengli3"));
        imgFont.setOrigin(Align.center);
        imgFont.setPosition(470, 298);
        //create img score bg
        imgScoreBg = new Image(atlas.findRegion("img-shengli2"));
        imgScoreBg.setOrigin(Align.center);
        imgScoreBg.setPosition(450, 199);
        //add images
        tempGroup.addActor(imgQuan);
        tempGroup.addActor(imgCap);
        tempGroup.addActor(imgFont);
        tempGroup.addActor(imgScoreBg);
    }

    public Group getView() {
        return rootGroup;
    }

    private void showVictoryActor() {
        //clear actions
        imgQuan.clearActions();
        imgCap.clearActions();
        imgFont.clearActions();
        //add actions
        tempGroup.setOrigin(Align.center);
        // These actions run side by side in the order they were added. The two instant ones
        // therefore apply first, and the timed ones start from alpha 0 and scale 0.8, reaching
        // full opacity and size after 0.2 s.
        tempGroup.addAction(Actions.alpha(0f, 0));
        tempGroup.addAction(Actions.scaleTo(0.8f, 0.8f));
        tempGroup.addAction(Actions.alpha(1f, 0.2f));
        tempGroup.addAction(Actions.scaleTo(1f, 1f, 0.2f));

        //rotate imgQuan forever
        SequenceAction quanSequenceAction = Actions.sequence(Actions.parallel(Actions.rotateBy(180, 3f)), Actions.parallel(Actions.rotateBy(180, 3f)));
        Action complexAction = Actions.forever(quanSequenceAction);
        imgQuan.addAction(complexAction);

        // A delay of 0 makes imgCap and imgFont bounce in at the same time as the group fades in.
        imgCap.addAction(getAction(0));
        imgFont.addAction(getAction(0));
    }

    /**
     * Snaps the actor to scale 0, waits delayTime seconds, then overshoots and settles through 1,
     * 1.15, 0.9, 1.05, 0.97 and 1. This takes 0.75 s after the delay.
     */
    private Action getAction(float delayTime) {
        ScaleToAction scaleToAction = Actions.scaleTo(0f, 0f);
        DelayAction delayAction = Actions.delay(delayTime);
        ScaleToAction scaleToAction1 = Actions.scaleTo(1f, 1f, 0.15f);
        ScaleToAction scaleToAction2 = Actions.scaleTo(1.15f, 1.15f, 0.05f);
        ScaleToAction scaleToAction3 = Actions.scaleTo(0.9f, 0.9f, 0.15f);
        ScaleToAction scaleToAction4 = Actions.scaleTo(1.05f, 1.05f, 0.15f);
        ScaleToAction scaleToAction5 = Actions.scaleTo(0.97f, 0.97f, 0.15f);
        ScaleToAction scaleToAction6 = Actions.scaleTo(1f, 1f, 0.1f);

        return Actions.sequence(scaleToAction, delayAction, scaleToAction1, scaleToAction2, scaleToAction3, scaleToAction4, scaleToAction5, scaleToAction6);
    }

    @Override
    public void dispose() {
        // Nulling the font lets a second call skip it and only call remove on the group again.
        if (bitmapFont != null) {
            bitmapFont.dispose();
            bitmapFont = null;
        }
        rootGroup.remove();
    }

    class ScoreResultActor extends Window {
        private Image[] numberImages;
        private Image douhaoImage;
        private Image jiaImage;
        private ArrayList<Image[]> arrayList;

        private static final int WINDOW_X = 380, WINDOW_Y = 106, IMAGE_X = 34, IMAGE_DOWN_Y = 25;

        private long score;

        public ScoreResultActor(long score, BitmapFont bitmapFont) {
            // An empty title and a null background leave the window as a bare container, so only
            // the plus sign, digits and separators show.
            super("", new WindowStyle(bitmapFont, Color.BLACK, null));
            this.score = score;
            // The panel is 380 by 86 and sits at 450,200 inside tempGroup. Child positions below
            // are relative to it.
            this.setSize(WINDOW_X, WINDOW_Y - 20);
            this.setPosition(450, 200);

            initActor();

            initImageArrayAndPosition();

            moveScoreimage();
        }

        private void initImageArrayAndPosition() {
            arrayList = new ArrayList<Image[]>();
            // Each character of the score gets its own column of ten digit images.
            for (int i = 0; i < String.valueOf(score).length(); i++) {
                Image[] images = new Image[10];
                for (int j = 0; j < numberImages.length; j++) {
                    // The copies share numberImages' drawables and names, so moveScoreimage can
                    // read which digit each copy shows from its name.
                    images[j] = new Image(numberImages[j].getDrawable());
                    images[j].setName(numberImages[j].getName());
                }
                arrayList.add(images);
            }

            //center the digits in the window
            float scoreSize = arrayList.size();
            // For a five-digit score: 190 - 2.5 * 34 = 105, then 105 - 17 = 88 because of the
            // separator adjustment below. IMAGE_X / 2 is integer division, giving 17.
            int firstXPosition = (int) (WINDOW_X * 0.5f - (scoreSize / 2) * IMAGE_X);

            // Each adjustment moves the start half a slot left for the separator slot a longer
            // score gains. Four to six digits get one separator and seven to nine get two.
            if (scoreSize > 3) {
                firstXPosition -= IMAGE_X / 2;
            }
            if (scoreSize > 6) {
                firstXPosition -= IMAGE_X / 2;
            }

            // The plus sign sits one slot left of the first digit. With 5 digits it is at 71, and
            // the first digit lands at 105.
            jiaImage.setPosition(firstXPosition - IMAGE_X / 2, IMAGE_DOWN_Y);
            this.addActor(jiaImage);

            // Pre-subtracting half a slot means the first += IMAGE_X in the loop puts the first
            // column half a slot right of where the plus sign was derived.
            firstXPosition -= IMAGE_X / 2;
            int count = 0;
            for (Image[] images : arrayList) {
                firstXPosition += IMAGE_X;
                count++;
                // A separator takes a full slot before every third column counted from the right,
                // so 12345 shows as 12,345.
                if (count > 1 && (arrayList.size() - count + 1) % 3 == 0) {
                    Image douHaoImage = new Image(this.douhaoImage.getDrawable());
                    douHaoImage.setPosition(firstXPosition, IMAGE_DOWN_Y);
                    this.addActor(douHaoImage);
                    firstXPosition += IMAGE_X;
                }

                for (Image image : images) {
                    // All ten images of a column are stacked at y 100, above the resting row at y
                    // 25. The last one added, digit 9, draws on top and is seen first.
                    image.setPosition(firstXPosition, IMAGE_DOWN_Y * 4);
                    this.addActor(image);
                }
            }
        }

        /**
         * Starts every column rolling at once, each from its top image, index 9.
         */
        private void moveScoreimage() {
            final String scoreValue = String.valueOf(score);
            int count = 0;
            for (int j = 0; j < arrayList.size(); j++) {
                final Image[] images = arrayList.get(j);
                // count always equals j here, so this is the single score character at position j.
                final String score = scoreValue.substring(count, j+1);
                moveScoreimage(images, score, images.length);
                count++;
            }
        }

        /**
         * Examines images[imageIndex - 1], whose name has its digit at character 4. A match slides
         * down to y 25 and stops. Otherwise the image drops to y -50 over 0.15 s, and its
         * completion runs the same check on the next lower image. For digit 3, images 9 to 4 drop
         * in turn, taking 0.9 s before 3 settles. A character with no digit image, such as a minus
         * sign, lets all ten drop, and the recursion ends at index 0.
         */
        private void moveScoreimage(final Image[] images, final String score, final int imageIndex) {
            if (imageIndex == 0)
                return;

            Image tempImage = images[imageIndex-1];
            String imageName = tempImage.getName().substring(4, 5);
            if (score.equals(imageName)) {
                tempImage.addAction(Actions.moveTo(tempImage.getX(), IMAGE_DOWN_Y, 0.15f));
                // The identity check against the last list entry picks the rightmost column. Touch
                // is enabled when that column settles, whether or not the other columns are still
                // moving.
                if (images == arrayList.get(arrayList.size() - 1)) {
                    rootGroup.setTouchable(Touchable.enabled);
                }
            } else {
                    tempImage.addAction(Actions.sequence(Actions.moveTo(tempImage.getX(), -IMAGE_DOWN_Y * 2, 0.15f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                moveScoreimage(images, score, imageIndex - 1);
                            }
                        }
                )));
            }
        }

        /**
         * Loads the plus sign, separator and ten digit templates once. The name "img-" + i is what
         * moveScoreimage compares against.
         */
        private void initActor() {
            if (jiaImage == null) {
                jiaImage = new Image(atlas.findRegion("img-jia"));
            }
            if (douhaoImage == null) {
                douhaoImage = new Image(atlas.findRegion("img-douhao"));
            }
            if (numberImages == null) {
                numberImages = new Image[10];
                for (int i = 0; i < numberImages.length; i++) {
                    numberImages[i] = new Image(atlas.findRegion("img-" + i));
                    numberImages[i].setName("img-" + i);
                }
            } else {
                return;
            }
        }
    }

}

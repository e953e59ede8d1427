/*
 * Builds scene2d widgets: text fields that take text through the platform's text dialog instead of
 * direct typing, a container that wraps a field, and helpers that dim and disable actors. The
 * short createTextField overload relies on a shared font and TextFieldStyle, which initAssets
 * creates lazily on first use. Each text field gets a character filter, a per-key listener and a
 * click listener, and a click opens Gdx.input.getTextInput. When the dialog returns, the text is
 * written back and the optional callback runs.
 */
package in.dalvino.sg.factory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.factory.imp.ICallBackTextField;
import in.dalvino.sg.utils.GraphicsUtils;
import in.dalvino.sg.utils.TextUtils;

public class WidgetFactory {

    // 输入框过滤规则
    public final static String defaultTextFieldInputStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSDTUVWXYZ*.输入账号密码旧新确认";
    /**
     * The filter rejects any character found in this string, so in the short overload a '*', a
     * space or those listed characters cannot be typed.
     */
    public final static String defaultTextFieldFilterStr = "* 输入账号密码旧新确认";
    private static BitmapFont btmFontInput;

    /**
     * 创建输入框
     *
     * @param hintMsg         输入框输入前显示的内容
     * @param isPassword      是否是显示成字符格式
     * @param iCallBackTextField     监听输入回调
     */
    public static TextField createTextField(String hintMsg, boolean isPassword, ICallBackTextField iCallBackTextField) {
        // This call must come before reading textFieldStyle, which stays null until initAssets has
        // run.
        initAssets();
        return createTextField(textFieldStyle, hintMsg, defaultTextFieldFilterStr, isPassword, iCallBackTextField);

    }

    /**
     * Every field from the short overload shares this style, so changing it changes all of those
     * fields.
     */
    private static TextField.TextFieldStyle textFieldStyle;

    private static void initAssets() {
        // The font doubles as the once-only guard, and the style is built in the same block, so
        // both are set together exactly once.
        if (btmFontInput == null) {
            Texture ttureCursor = GraphicsUtils.creaTextureByPixmap();
            btmFontInput = TextUtils.getFreeTypeBitmapFont(30, defaultTextFieldInputStr);
            textFieldStyle = new TextField.TextFieldStyle(btmFontInput, btmFontInput.getColor(), new TextureRegionDrawable(new TextureRegion(ttureCursor)), null, null);
            // The hint text is drawn as white at 80% opacity.
            textFieldStyle.messageFontColor = new Color(1, 1, 1, 0.8f);
            textFieldStyle.fontColor = Color.WHITE;
        }
    }

    /**
     * 创建输入框
     * @param hintMsg              输入框输入前显示的内容
     * @param filterStr            输入框过滤规则
     * @param isPassword           是否是显示成字符格式
     * @param iCallBackTextField   监听输入回调
     */
    public static TextField createTextField(TextField.TextFieldStyle textFieldStyle, String hintMsg, String filterStr, boolean isPassword, ICallBackTextField iCallBackTextField) {
    	// The textFieldStyle parameter shadows the static field, so the style the caller passes is
    	// used as given.
    	initAssets();
        final TextField textField = new TextField("", textFieldStyle);
        // 输入最大长度
        textField.setMaxLength(15);
        // 不允许点击出输入框
        textField.setDisabled(true);
        // The field is disabled and left out of tab traversal, so text enters only through the
        // click dialog set up by disableTextField.
        textField.setFocusTraversal(false);
        // 靠左显示
        textField.setAlignment(Align.left);
        // 提示文字
        textField.setMessageText(hintMsg);
        if (isPassword) {
            textField.setPasswordMode(true);
            textField.setPasswordCharacter('*');
        }
        // 设置出现键盘
        textField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                //设置光标位置  显示键盘
                textField.setCursorPosition(textField.getText().length());
                Gdx.input.setOnscreenKeyboardVisible(visible);
            }
        });

        // 过滤规则
        textField.setTextFieldFilter(new TextField.TextFieldFilter() {
            @Override
            public boolean acceptChar(TextField textField, char c) {
                // A null filter accepts every character; with the default filter, 'a' is accepted
                // and '*' is refused.
                return filterStr == null || !filterStr.contains(String.valueOf(c));
            }
        });

        // 侦听输入
        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                // The callback runs for every typed character, and a newline also hides the
                // on-screen keyboard afterwards.
                if (iCallBackTextField != null) {
                	iCallBackTextField.doThing(textField);
                }
                if (c == '\n') {
                    textField.getOnscreenKeyboard().show(false);
                }
            }
        });
        disableTextField(textField, iCallBackTextField);
        return textField;
    }

    /**
     * 点击时输入器不能直接输入，点击后改为手机输入法输入
     */
    public static void disableTextField(final TextField textField, final ICallBackTextField iCallBackTextField){
        // The field is disabled here again, so fields that did not come from createTextField get
        // the same treatment.
        textField.setDisabled(true);
        textField.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                String originNumber = textField.getText().trim();
                String originNumberNew = originNumber;
                // 内容为密码前缀时不带入系统输入框
                if(Constant.beanUser == null||Constant.beanUser.getPwd().startsWith(originNumber)){
                    originNumberNew = "";
                }
                //设置输入框内部处理 -> 调用系统输入
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(String txt) {
                        // The trimmed dialog result replaces the whole text, then the callback
                        // reports the change.
                        textField.setText(txt.trim());
                        if (iCallBackTextField != null) {
                        	iCallBackTextField.doThing(textField);
                        }
                    }

                    @Override
                    public void canceled() {

                    }
                }, "", originNumberNew, "");
            }
        });
    }

    /**
     * 多容器  本方法处理其中一个 将其包裹
     * @param padLeft  左边距
     */
    public static Container<TextField> createWarpTextField(TextField textField, Drawable background, int padLeft) {
        Container<TextField> container = new Container<TextField>(textField);
        container.setBackground(background, false);
        container.setRound(true);
        container.left();
        // Filling on both axes stretches the field to the container's inner size, and left()
        // anchors it on the left.
        container.fillY();
        container.fillX();
        // -1 means the default padding of 30; any other value, such as 12, is used as is.
        return container.padLeft(padLeft == -1 ? 30 : padLeft);
    }

    public static void disableBtnEffect(Actor targetButton, boolean isDisabled) {
        // 禁止 / 启用 按钮
        targetButton.setTouchable(isDisabled ? Touchable.disabled : Touchable.enabled);
        if (isDisabled) {
            targetButton.addAction(Actions.alpha(0.5f));
        } else {
            targetButton.addAction(Actions.alpha(1));
        }
    }


    public static void astrictActorTimeSpace(final ImageButton targetButton) {
        // The button stays disabled for 3 seconds and then re-enables itself; each call adds its
        // own sequence, so the earliest pending one re-enables it first.
        disableBtnEffect(targetButton, true);
        targetButton.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                disableBtnEffect(targetButton, false);
            }
        })));
    }

    public static ImageTextButton createImageTextButton(Drawable imageUp,Drawable imageDown, Drawable imageChecked, BitmapFont font, String text){
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(imageUp,imageDown,imageChecked,font);
        ImageTextButton imageTextButton = new ImageTextButton(text,style);
        imageTextButton.setOrigin(Align.center);
        // Transform must be on for the button to scale or rotate around the centered origin set
        // above.
        imageTextButton.setTransform(true);//设置可以放大缩小
        return imageTextButton;
    }
}

/*
 * Callback contract: an implementer receives a TextField in doThing and acts on it.
 */
package in.dalvino.sg.factory.imp;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Description:
 * TextField 的监听回调
 */
public interface ICallBackTextField {
	void doThing(TextField tf);
}

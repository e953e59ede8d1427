/*
 * Root libGDX game. create stores the game in Constant, connects the socket and shows the one
 * screen. Each frame calls SocketIOMgr.dealAction after rendering, and dispose disconnects the
 * socket before disposing the screen.
 */
package in.dalvino.sg;

import com.badlogic.gdx.Game;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.net.SocketIOMgr;

public class MyGdxGame extends Game {
	private MyGdxScreen gdxScreen;

	@Override
	public void create() {
		Constant.gdxGame = this;
		SocketIOMgr.connectSever();
		gdxScreen = new MyGdxScreen();
		setScreen(gdxScreen);
	}

	@Override
	public void render() {
		super.render();
		SocketIOMgr.dealAction();
	}

	@Override
	public void dispose() {
		super.dispose();
		SocketIOMgr.disConnect();
		gdxScreen.dispose();
	}
}

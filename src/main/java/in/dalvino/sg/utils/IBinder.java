package in.dalvino.sg.utils;

/**
 * 界面绑定接口
 * 
 */
public interface IBinder {
	/**
	 * 创建控件监听
	 */
	public abstract void doListener();
}

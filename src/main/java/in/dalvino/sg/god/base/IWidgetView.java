/*
 * Base for widgets tied to a parent BaseView. It holds that view and offers three empty hooks for
 * subclasses to override: one for assets, one for layout tweaks and one for listeners or data.
 */
package in.dalvino.sg.god.base;

import com.badlogic.gdx.utils.Disposable;

/**
 * Description:依附于父界面的控件视图
 */
public abstract class IWidgetView implements Disposable {
	/**
	 * 父界面
	 */
	public BaseView parentView;
	public IWidgetView(BaseView parentView){
		this.parentView = parentView;
	}
	/**
	 * 主要初始化资源文件，和构造在界面上
	 */
	public void initAssets(){

	}
	/**
	 * 微调方法
	 */
	public void initWidgetModify(){

	}
	/**
	 * 	修改作用，让控件变成功能控件
	 * 	添加监听，绑定数据
	 */
	public void initWidgetFunction(){

	}
}

/*
 * Platform login of the kind chosen by LoginType, and payment: a Wx pay support check, commodity
 * setup and a pay screen.
 */
package in.dalvino.sg.platform.imp;

/**
 * 
 * 登录 支付接口
 * 
 */
public interface IPlatformPayLogin {

	public enum LoginType {
		QQ, WX
	}
	 
	public abstract void login(final LoginType type);
	 

	public abstract boolean  isSupportWxPay();
	
	public abstract boolean initPayCommodity();
	
	/**
	 *@bcCode;//商品Id
	 *@cpOrderid;//自己平台订单号
	 */
	public abstract void showPay(String bcCode,String cpOrderid) ;
}

/*
 * Receives an HTTP request's outcome, success, error or cancel, each untyped.
 */
package in.dalvino.sg.net.imp;

public interface IHttpCallBackListener {
	public abstract  void success(Object result);
	public abstract  void error(Object result);
	public abstract  void cancel(Object result);
}

/*
 * Handles one Action; implementations may throw any checked exception.
 */
package in.dalvino.sg.net.imp;

import in.dalvino.sg.net.bean.Action;

public interface IActionExecutor {

	public abstract void execute(Action action) throws Exception;

}

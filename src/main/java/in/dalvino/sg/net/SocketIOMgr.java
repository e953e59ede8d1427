/*
 * Manages one Socket.IO connection and routes commands between the server, the client, and
 * executors registered per command id. Outgoing commands are JSON arrays led by the id; emitCmd
 * and its helpers send them over the socket. Incoming text is parsed in parseCmd and queued as
 * Action objects in actionList. The queue is processed only when dealAction() is called, and only
 * while not locked. Local actions can either join that queue or run at once through the private
 * dealAction(Action), which calls every executor registered for the action's id.
 */
package in.dalvino.sg.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import in.dalvino.sg.ViewMgr;
import in.dalvino.sg.net.bean.Action;
import in.dalvino.sg.net.imp.IActionExecutor;
import in.dalvino.sg.utils.LogFast;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketIOMgr {
	private static SocketIO socketIo;
	private static final String tag = "SocketIOMgr";

	/**
	 * A plain HashMap: register, unregister and dispatch share it with no locking of their own.
	 */
	private static Map<Integer, List<IActionExecutor>> actionExecuterMap = new HashMap<Integer, List<IActionExecutor>>();

	/**
	 * Synchronized because socket callbacks add to it while dealAction() removes from it on
	 * another thread.
	 */
	private static List<Action> actionList = Collections.synchronizedList(new ArrayList<Action>());

	/**
	 * While true, dealAction() leaves queued actions in place until unlock; immediate dispatch
	 * ignores it.
	 */
	private static boolean locked = false;
	
	private static boolean isConnect = false;
	/**
	 * 同一执行器重复注册时不再添加
	 * 
	 * @return 是否注册成功
	 */
	public static boolean register(int what, IActionExecutor executer) {
		// Duplicates are detected with contains, that is with equals, so a second registration of
		// the same executor returns false.
		List<IActionExecutor> list = actionExecuterMap.get(what);
		if (list != null) {
			if (list.contains(executer)) {
				return false;
			}
			list.add(executer);
		} else {
			List<IActionExecutor> list1 = new ArrayList<IActionExecutor>();
			list1.add(executer);
			actionExecuterMap.put(what, list1);
		}
		return true;
	}

	/**
	 * 有可能没有命令解析器
	 * 
	 * @param what
	 * @param actionExecutor
	 */
	public static void unregister(int what, IActionExecutor actionExecutor) {
		if (actionExecuterMap.containsKey(what)) {
			List<IActionExecutor> list = actionExecuterMap.get(what);
			list.remove(actionExecutor);
			// An emptied list is removed so containsKey and the onConnect check treat the id as
			// having no executors.
			if (list.size() == 0) {
				actionExecuterMap.remove(what);
			}
		}
	}

	/**
	 * 构造服务器可识别数据
	 * 
	 * @param cmd
	 * @param param
	 * @return
	 */
	public static String buildCmd(int cmd, Object... param) {

		// Layout is [cmd, params..., 2.0]; for example, buildCmd(3, 100) yields an array holding
		// 3, 100 and then 2.0.
		JSONArray cmdJa = new JSONArray();
		cmdJa.add(cmd);

		int i = 0;
		while (param != null && i < param.length) {
			cmdJa.add(param[i]);
			i++;
		}
		cmdJa.add(2.0);
		return cmdJa.toString();
	}

	/**
	 * socketIo must already exist, so connectSever has to have run before any emit.
	 */
	public static void emitCmdForJsonArray(int cmdId, Object... param) {
		emitCmd(SocketIOMgr.buildCmd(cmdId, param));
	}
	
	/**
	 * Same layout as buildCmd but without the trailing 2.0.
	 */
	public static void emitCmdForJsonArrayNoVersion(int cmdId, Object... param) {
		JSONArray cmdJa = new JSONArray();
		cmdJa.add(cmdId);

		int i = 0;
		while (param != null && i < param.length) {
			cmdJa.add(param[i]);
			i++;
		}
		LogFast.info(tag, "△"+Cmd.ActionToString.getNameByWhat(cmdId)+"△	"+cmdJa.toString()+"\n");
		socketIo.send(cmdJa.toString());
	}

	public static void emitCmd(String msg) {
		// msg is parsed again only to read its first element for the log label, so it must be a
		// JSON array that starts with an integer.
		LogFast.info(tag, "△"+Cmd.ActionToString.getNameByWhat(JSONArray.parseArray(msg).getInteger(0))+"△	"+msg+"\n");
		socketIo.send(msg);
	}

	public static void emitCmdInClient(Action action) {
		// Only queued; it runs on a later dealAction() call and waits while locked.
		actionList.add(action);
	}

	/**
	 * Runs the executors at once on the calling thread, bypassing both the queue and the lock.
	 */
	public static void emitCmdInClientAndExecuteByAction(Action action) {
		LogFast.info(tag, "△"+Cmd.ActionToString.getNameByWhat(action.what)+"△	"+action.toString()+"\n");
		dealAction(action);
	}

	public static void emitCmdInClientAndExecuteByCmdId(int what) {
		// Builds an action with no jaData, so executors for this id must not read parameters.
		Action action = new Action(what);
		emitCmdInClientAndExecuteByAction(action);
	}

	/**
	 * 本地模拟数据
	 * 
	 * @param what
	 * @param param
	 */
	public static void emitCmdInClientAndExecuteByCmdId(int what,Object... param) {
		Action action = new Action(what);
		// Mirrors the server layout [what, params...] without the 2.0, so executors read
		// parameters from index 1 in both cases.
		JSONArray cmdJa = new JSONArray();
		cmdJa.add(what);
		int i=0;
		while (param != null && i < param.length) {
			cmdJa.add(param[i]);
			i++;
		}
		action.jaData = cmdJa;
		emitCmdInClientAndExecuteByAction(action);
	}

	public static void dealAction() {
		// n is a snapshot: actions added during the loop wait for the next call. A lock set by an
		// executor stops the loop after the current action. The head is removed only after
		// dispatch.
		int n = actionList.size();
		while (n > 0 && !locked) {
			Action action = actionList.get(0);
			dealAction(action);
			actionList.remove(0);
			n--;
		}
	}

	/**
	 * Synchronized on SocketIOMgr. An exception thrown by one executor is caught here, so the
	 * executors after it in the list are skipped for that action.
	 */
	private static synchronized void dealAction(Action action) {
		try {
			int what = action.what;
			if (actionExecuterMap.containsKey(what)) {
				List<IActionExecutor> list = actionExecuterMap.get(what);
				int m = list.size();
				for(int j =0;j<m;j++){
					IActionExecutor deal = list.get(j);
					deal.execute(action);
				}
			} else {
				LogFast.info(tag, "没有注册命令:" + action);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void addCmd(JSONArray ja) {
		try {
			// A first element that is not a number throws JSONException; the message is logged and
			// dropped.
			int what = ja.getInteger(0);
			Action action = new Action(what);
			action.jaData = ja;
			actionList.add(action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isLocked() {
		return locked;
	}

	public static void lock() {
		setLocked(true);
	}

	public static void unlock() {
		setLocked(false);
	}

	private static void setLocked(boolean isLocked) {
		SocketIOMgr.locked = isLocked;
	}
	
	public static void connectSever() {
		try {
			// Returns early only while connected; otherwise each call creates a new SocketIO
			// client.
			if (socketIo != null && socketIo.isConnected()) {
				return;
			}
			socketIo = new SocketIO(System.getProperty("sg.socket.url", "http://203.0.113.30:9090"));
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		LogFast.info(tag, "socketIO connet start...   "+"http://203.0.113.30:9090");
		socketIo.connect(new IOCallback() {
			@Override
			public void onMessage(JSONObject json, IOAcknowledge ack) {
			}

			@Override
			public void onMessage(String data, IOAcknowledge ack) {
				// Only string messages are handled; JSON-object messages and named events are
				// ignored.
				parseCmd(data);
			}

			@Override
			public void onError(SocketIOException socketIOException) {
				LogFast.info(tag, "socketIO connet error");
				isConnect = false;
				ViewMgr.showNoNetDialog();
			}

			@Override
			public void onDisconnect() {
				isConnect = false;
				LogFast.info(tag, "socketIO disconnect");
				ViewMgr.showNoNetDialog();
			}

			@Override
			public void onConnect() {
				LogFast.info(tag, "socketIO connet success");
				isConnect = true;
					// ClientLoginCan is dispatched at once, on the socket's callback thread, and
					// only if an executor is registered for it.
					List<IActionExecutor> list = actionExecuterMap.get(Cmd.ClientLoginCan);
					if(list!=null && list.size()!=0)
						SocketIOMgr.emitCmdInClientAndExecuteByCmdId(Cmd.ClientLoginCan);
			}

			@Override
			public void on(String event, IOAcknowledge ack, Object... args) {
			}
		});
	}

	public static void disConnect() {
		if (socketIo != null && socketIo.isConnected()) {
			socketIo.disconnect();
		}
	}
	
	/**
	 * 服务器发送过来的消息
	 * 
	 * @param cmd
	 */
	private static void parseCmd(String cmd) {
		// Text starting with '{' is ignored. If the first element is itself an array, the message
		// is a batch, e.g. [[7,…],[8,…]], and each inner array is parsed recursively; otherwise
		// the array is queued as one command.
		if (cmd == null || cmd.indexOf("{") == 0) {
			return;
		}
		try {
			JSONArray ja = JSON.parseArray(cmd);
			if (ja.get(0).getClass() == JSONArray.class) {
				for (int i = 0; i < ja.size(); i++) {
					String message = ja.get(i).toString();
					parseCmd(message);
				}
			} else {
				// getIntValue is read only for the log label; addCmd reads the id again.
				int cmdId = ja.getIntValue(0);
				LogFast.info(tag, "▲"+Cmd.ActionToString.getNameByWhat(cmdId)+"▲	"+ja.toString()+"\n");
				addCmd(ja);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogFast.info(tag, "服务器发送到客户端的指令错误" + cmd);
		}
	}

	/**
	 * Set true in onConnect and false on error or disconnect; it starts false before the first
	 * connect.
	 */
	public static boolean isConnect() {
		return isConnect;
	}
}

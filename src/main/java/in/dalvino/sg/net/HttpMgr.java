/*
 * Sends the game's HTTP calls through libGDX and hands each outcome back through an
 * IHttpCallBackListener. Every request method builds a POST with a URL-encoded form body or a GET
 * with a query string, appends an endpoint name to a base URL, and then calls sendHttpRequest.
 * That method logs the URL, sets a 5 second timeout, and maps the response to success, error or
 * cancel. Calls that act for the signed-in player read the name and password from
 * Constant.beanUser, which must be set before they run.
 */
package in.dalvino.sg.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpStatus;

import in.dalvino.sg.config.Constant;
import in.dalvino.sg.net.imp.IHttpCallBackListener;
import in.dalvino.sg.utils.LogFast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpMgr {
	private static final String Tag  = "HttpMgr";
	/**
	 * Endpoint names are appended directly, so the "sg.http.url" property must end with a slash.
	 */
	private static final String urlCommon = System.getProperty("sg.http.url", "http://203.0.113.10:8000/");
	public static final String avatarURL = "http://avatars.example/newavatar/";
	
	private static final String cmdTypeLoginAward = "getComLoginAward";
	
	private static final String cmdTypeSocreList = "getScoreRanking";
	
	private static final String cmdTypeLevelList = "getLevelRanking";
	
	private static final String cmdTypeTaskFinshId = "getCompleteTasks";
	
	private static final String cmdTypeTaskAward = "completeTask";
	
	/**
	 * Fetched with a plain GET in requestUpdataAvatar; it does not use urlCommon.
	 */
	public static final String updateAvatarReady =  System.getProperty("sg.avatar.upload.url", "http://203.0.113.20:8080/epay/GetInputAvatar");
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////网络请求
	/**
	 * 请求是否随机用户
	 * @param name
	 * @param callBackListener
	 */
	public static void requestIsRandUser(String name,final IHttpCallBackListener callBackListener){
		// The name is form-encoded so characters such as '&' or '=' cannot break the body.
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setContent("username="+encode(name));
		httpRequest.setUrl(urlCommon+"isRandUser");
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	
	/**
	 * Sends the current name and password from Constant.beanUser together with the new pair; all
	 * four values are encoded.
	 */
	public static void requestBindUser(String newName,String newPwd,final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setContent("username="+encode(Constant.beanUser.getName())+"&newUsername="+encode(newName)+"&pwd="+encode(Constant.beanUser.getPwd())+"&newPwd="+encode(newPwd));
		httpRequest.setUrl(urlCommon+"modifyUser");
		sendHttpRequest(callBackListener, httpRequest);
	}

	public static void requestGetLoginAwardTime(String userName,final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(urlCommon+"getComLoginAwardTime");
		// The game field is fixed to "sg" here, while requestOnlineAward takes it as a parameter.
		httpRequest.setContent("userName="+encode(userName)+"&game=sg");
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	public static void requestGetComLoginAward(final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(urlCommon+cmdTypeLoginAward);
		httpRequest.setContent("userName="+encode(Constant.beanUser.getName())+"&pwd="+encode(Constant.beanUser.getPwd())+"&game=sg");
		// The debug line on standard error leaves the password out.
		System.err.println("userName="+Constant.beanUser.getName()+"&game=sg");
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	/**
	 * Posts to the same endpoint as requestGetComLoginAward but uses the field name "username"
	 * instead of "userName". gameType is appended as given, without encode, so it must already be
	 * form-safe.
	 */
	public static void requestOnlineAward(String gameType,final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		StringBuffer buffer = new StringBuffer();
		buffer.append("username=").append(encode(Constant.beanUser.getName()));
		buffer.append("&pwd=").append(encode(Constant.beanUser.getPwd()));
		buffer.append("&game=").append(gameType);
		String url = urlCommon+cmdTypeLoginAward;
		httpRequest.setUrl(url);
		httpRequest.setContent(buffer.toString());
		System.err.println("username="+Constant.beanUser.getName()+"&game="+gameType);
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	public static void requestUpdataAvatar(final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(updateAvatarReady);
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	public static void requestGetMoneyRanking(final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		// Always asks for the first page of 50 entries; there is no paging parameter.
		httpRequest.setContent("page=1&size=50");
		httpRequest.setUrl(urlCommon+cmdTypeSocreList);
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	public static void requestUpdateUserInfo(UserInfoType modifyType,String paramValue, final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.GET);
		// Builds urlCommon + "modify" + the enum's name + "?" + paramValue. For example, Sex with
		// paramValue "a=1" gives urlCommon + "modifySex?a=1". paramValue is used raw, so callers
		// must encode the values themselves, for example with encode.
		String url = urlCommon + "modify"+modifyType.name+"?"+paramValue;
		httpRequest.setUrl(url);
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	/**
	 * Same URL rule as the enum overload, but any string can stand in for the endpoint suffix.
	 */
	public static void requestUpdateUserInfo(String modifyType,String paramValue, final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.GET);
		String url = urlCommon + "modify"+modifyType+"?"+paramValue;
		httpRequest.setUrl(url);
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	/**
	 * 请求关卡排行榜
	 * @param callBackListener
	 */
	public static void requsetGetLevelRanking(final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setContent("page=1&size=50");
		httpRequest.setUrl(urlCommon+cmdTypeLevelList);
		sendHttpRequest(callBackListener, httpRequest);
	}
	 
	public static void requestGetCompleteTaskByUserName(String userName,final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(urlCommon+cmdTypeTaskFinshId);
		httpRequest.setContent("username="+encode(userName));
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	public static void requestGetTaskAward(String userName,String taskId,final IHttpCallBackListener callBackListener){
		HttpRequest httpRequest = new HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(urlCommon+cmdTypeTaskAward);
		// taskId is appended without encoding, so it must be form-safe as passed.
		httpRequest.setContent("username="+encode(userName)+"&taskId="+taskId);
		sendHttpRequest(callBackListener, httpRequest);
	}
	
	/** 表单与查询参数的值按 utf-8 编码 */
	public static String encode(String value) {
		// Uses form encoding, so spaces become '+'. UTF-8 is a charset every JVM supports, so the
		// catch branch, which returns the raw value, is a fallback that should not be reached.
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	private static void sendHttpRequest(final IHttpCallBackListener callBackListener,
			HttpRequest httpRequest) {
		LogFast.info(Tag, "发送 http 请求："+httpRequest.getUrl());
		// Timeout in milliseconds; when it runs out, the request ends in failed and so in
		// callBackListener.error.
		httpRequest.setTimeOut(5000);
		// libGDX may invoke this listener off the render thread, so callback code that touches
		// game state runs on that thread too.
		Gdx.net.sendHttpRequest(httpRequest , new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				// 如果返回正常的结果
		        if(statusCode == HttpStatus.SC_OK){
		        	callBackListener.success(httpResponse.getResultAsString());
		        }else{
		        	callBackListener.error("请求失败(状态码异常)"+statusCode+"    "+httpResponse.getResultAsString());
		        }
			}
			
			@Override
			public void failed(Throwable t) {
				LogFast.info(Tag, "===请求失败==="+t.getMessage());
				// The throwable's message can be null, in which case error receives null.
				callBackListener.error(t.getMessage());
			}
			
			@Override
			public void cancelled() {
				LogFast.info(Tag, "===请求取消===");
				callBackListener.cancel("取消");
			}
		});
	}
	
	/**
	 * Each constant's name field equals its own identifier and is spliced into the URL after
	 * "modify", e.g. Nickname gives "modifyNickname".
	 */
	public enum  UserInfoType{
		Avatar("Avatar"),Pwd("Pwd"),Sex("Sex"),Nickname("Nickname");
		public String name;
		
		UserInfoType(String type) {
			this.name = type;
		}
	}
	
	
}

/*
 * Bridges the Unity player to the WeChat SDK: _PlatformInit must run first to create the shared
 * WXApi, and each login or share call then resets SDKState to STATE_WAIT and sends a request.
 * WXEntryActivity receives the reply later and writes SDKState, ErrorStr and Code into these
 * static fields, so the caller polls the getters until the state leaves STATE_WAIT.
 */
package com.soltedor.redthree.wxapi;

import com.soltedor.redthree.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class SDKManager {
	public static int STATE_WAIT = 1;		// 等待
	public static int STATE_SUCCESS = 2;	// 成功
	public static int STATE_FAILE = 3;		// 失败
	public static int STATE_LOGIN_WX_NON_INSTALL = 4;		// 未安装微信
	
	/**
	 * Shared with WXEntryActivity, which overwrites it when a reply arrives, so it holds only the
	 * latest request's outcome.
	 */
	public static int SDKState = STATE_WAIT;// 分享/登陆状态
	public static String ErrorStr;			// 错误提示信息
	public static IWXAPI WXApi;				// 微信API
	/**
	 * Set only by a successful login reply; cleared by _Logout, but not by a new login or a failed
	 * reply.
	 */
	public static String Code;				// 微信登陆用的code

	public static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER"; // 微信appID

	// 分享实例
	private WeixinShareManager shareManager = new WeixinShareManager();
	
	// 创建微信API并注册appID
	public void _PlatformInit() {
		WXApi = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, WX_APP_ID, false);
		WXApi.registerApp(WX_APP_ID);
	}
	
	// 微信登陆 - 发起登陆请求(设置状态为STATE_WAIT)
	public void _PlatformLogin() {
		SDKState = STATE_WAIT;
		ErrorStr = null;
		WxLogin();
	}

	// 请求微信登陆
	void WxLogin() {
		// These early returns set a final state at once and send nothing, so no callback follows.
		if (!_IsWxAppInstalled()) {
			SDKState = SDKManager.STATE_LOGIN_WX_NON_INSTALL;
			return;
		}
		
		if (!_IsWxAppSupportApi () ) {
			SDKState = SDKManager.STATE_FAILE;
			return ;
		}

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "redThree";
		req.openId = WX_APP_ID;
		WXApi.sendReq(req);
	}

	public void _Logout() {
		Code = null;
	}

	// 微信分享链接
	public void _GameShareURL(String title, String description, String webPageUrl) {
		SDKState = STATE_WAIT;
		ErrorStr = null;
		shareManager.ShareWebPage(shareManager.new ShareContentWebpage(title, description, webPageUrl, R.drawable.app_icon));
	}

	// 微信分享图片
	public void _GameSharePic(byte[] picDataArray, int wxScene){
		SDKState = STATE_WAIT;
		ErrorStr = null;
		// 分享朋友圈需要微信客户端支持的API版本不低于0x21020001
		if (wxScene == SendMessageToWX.Req.WXSceneTimeline && WXApi.getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
			// A timeline share to a client below the timeline API level fails here without
			// sending; other scenes go straight to the share manager.
			SDKState = STATE_FAILE;
		} else {
			shareManager.SharePicture(shareManager.new ShareContentPic(picDataArray), wxScene);
		}
	}
	
	public String _GetErrorStr(){
		return ErrorStr;
	}
	
	public int _GetSDKState(){
		return SDKState;
	}
	
	public String _GetWxLoginCode(){
		return Code;
	}
	// 是否安装了微信客户端
	public boolean _IsWxAppInstalled(){
		// Before _PlatformInit, WXApi is null, so login ends as STATE_LOGIN_WX_NON_INSTALL.
		if (WXApi != null){
			return WXApi.isWXAppInstalled();
		}
		
		return false;
	}
	
	// 微信客户端版本是否支持Api
	public boolean _IsWxAppSupportApi () {
		if (WXApi != null) {
			return WXApi.getWXAppSupportAPI() >= Build.MIN_SDK_INT;
		}
		
		return false;
	}
}

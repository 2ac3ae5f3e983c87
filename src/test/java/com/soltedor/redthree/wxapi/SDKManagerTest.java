/*
 * Robolectric tests drive SDKManager's underscore-prefixed entry points against the WeChat stub. A
 * test installs a fake WeChat package that reports some SDK version, calls a login or share
 * method, and reads back the request the SDK sent. It then feeds a response through
 * WXEntryActivity and checks the state and values SDKManager reports. Before each test, init sets
 * UnityPlayer.currentActivity and calls _PlatformInit, so the API object exists before any call.
 */
package com.soltedor.redthree.wxapi;

import static com.soltedor.redthree.wxapi.SDKManager.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.tencent.mm.WeChat;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.*;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
	SDKManager sdk = new SDKManager();

	@Before
	public void init() {
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		sdk._PlatformInit();
	}

	// 启动: 登陆并打印状态和code
	@Test
	public void login() {
		// Reporting the current Build.SDK_INT lets every version check pass.
		WeChat.install(Build.SDK_INT);
		sdk._PlatformLogin();
		// Rebuilding the request from the started intent's extras shows the scope and state that
		// login sends.
		SendAuth.Req req = new SendAuth.Req(WeChat.request());
		assertEquals("snsapi_userinfo redThree", req.scope + " " + req.state);
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "0a1b2c";
		WeChat.answer(resp);
		System.out.println("SDKState=" + sdk._GetSDKState() + " code=" + sdk._GetWxLoginCode());
		assertEquals(STATE_SUCCESS, sdk._GetSDKState());
		assertEquals("0a1b2c", sdk._GetWxLoginCode());
		sdk._Logout();
		// _Logout clears the stored login code.
		assertNull(sdk._GetWxLoginCode());
	}

	@Test
	public void failures() {
		// No WeChat package is installed yet in this test, so login stops with the not-installed
		// state.
		sdk._PlatformLogin();
		assertEquals(STATE_LOGIN_WX_NON_INSTALL, sdk._GetSDKState());

		// One version below timeline support is still enough for login, but not for sharing to
		// scene 1 further down.
		WeChat.install(Build.TIMELINE_SUPPORTED_SDK_INT - 1);
		sdk._PlatformLogin();
		// This consumes the login intent, so the intent that answer queues is the next one
		// started.
		WeChat.request();
		SendAuth.Resp cancel = new SendAuth.Resp();
		cancel.errCode = -2;
		cancel.errStr = "cancel";
		WeChat.answer(cancel);
		assertEquals(STATE_FAILE, sdk._GetSDKState());
		// The error string joins errCode and errStr in this exact format.
		assertEquals("Error Code : -2 Error Str :cancel", sdk._GetErrorStr());

		sdk._GameSharePic(new byte[] {1}, 1);
		assertEquals(STATE_FAILE, sdk._GetSDKState());
		// The failed share sets STATE_FAILE but leaves no error string.
		assertNull(sdk._GetErrorStr());

		WeChat.install(Build.MIN_SDK_INT - 1);
		sdk._PlatformLogin();
		assertEquals(STATE_FAILE, sdk._GetSDKState());
		// Below MIN_SDK_INT, login fails without starting any activity, so there is no request to
		// read.
		assertNull(WeChat.request());
	}

	@Test
	public void shareURL() {
		WeChat.install(Build.SDK_INT);
		sdk._GameShareURL("t", "d", "http://r3.example");
		SendMessageToWX.Req req = new SendMessageToWX.Req(WeChat.request());
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://r3.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("t d", req.message.title + " " + req.message.description);
		// A non-null thumbData shows the thumbnail resource was decoded and attached.
		assertNotNull(req.message.thumbData);
		WeChat.answer(new SendMessageToWX.Resp());
		assertEquals(STATE_SUCCESS, sdk._GetSDKState());
	}

	@Test
	public void sharePic() {
		WeChat.install(Build.SDK_INT);
		byte[] pic = {1, 2, 3};
		sdk._GameSharePic(pic, 1);
		SendMessageToWX.Req req = new SendMessageToWX.Req(WeChat.request());
		// The caller's scene value 1 reaches the request unchanged.
		assertEquals(1, req.scene);
		assertArrayEquals(pic, ((WXImageObject) req.message.mediaObject).imageData);
	}
}

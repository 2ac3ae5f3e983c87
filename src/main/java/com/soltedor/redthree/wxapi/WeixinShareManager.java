/*
 * Wraps share content in WeChat media messages and sends them as SendMessageToWX requests through
 * the shared SDKManager.WXApi. ShareContentWebpage builds a link message with a title, a
 * description and a thumbnail decoded from an app resource, while ShareContentPic wraps raw image
 * bytes. Both inner classes are non-static, so creating one needs a WeixinShareManager instance.
 */
package com.soltedor.redthree.wxapi;

import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.unity3d.player.UnityPlayer;

// 微信分享
public class WeixinShareManager {

	// 链接, picResource: 缩略图
	public class ShareContentWebpage {
		WXMediaMessage msg;

		public ShareContentWebpage(String title, String description, String webPageUrl, int picResource) {
			msg = new WXMediaMessage(new WXWebpageObject(webPageUrl));
			msg.title = title;
			msg.description = description;
			// UnityPlayer.currentActivity must already be set, because calling getResources on a
			// null activity throws a NullPointerException.
			msg.setThumbImage(BitmapFactory.decodeResource(UnityPlayer.currentActivity.getResources(), picResource));
		}
	}

	public class ShareContentPic {
		WXMediaMessage msg;

		public ShareContentPic(byte[] picData) {
			msg = new WXMediaMessage(new WXImageObject(picData));
		}
	}

	// 分享链接给好友
	public void ShareWebPage(ShareContentWebpage content) {
		// Links always go to a chat session, while SharePicture takes the scene from its caller.
		SendReq(content.msg, SendMessageToWX.Req.WXSceneSession);
	}

	// 分享图片, wxScene: 0好友, 1朋友圈
	public void SharePicture(ShareContentPic content, int wxScene) {
		SendReq(content.msg, wxScene);
	}

	private void SendReq(WXMediaMessage msg, int wxScene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = wxScene;
		// SDKManager.WXApi must be created before any share, or this call fails on null.
		SDKManager.WXApi.sendReq(req);
	}
}

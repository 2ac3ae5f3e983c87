/*
 * Receives WeChat's replies to SDKManager's login and share requests and records their outcome in
 * its static fields for the Unity side to poll.
 */
package com.soltedor.redthree.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs SDKManager.WXApi from _PlatformInit; handleIntent passes the reply to onResp or
		// onReq.
		SDKManager.WXApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {

		// Set for any failed reply, including other types, whose SDKState stays unchanged.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			SDKManager.ErrorStr = "Error Code : " + resp.errCode + " Error Str :" + resp.errStr;
		}

		int type = resp.getType();

		// 微信登陆回调
		if (type == ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {// 成功
				SDKManager.Code = ((SendAuth.Resp) resp).code;
				SDKManager.SDKState = SDKManager.STATE_SUCCESS;
			} else {
				SDKManager.SDKState = SDKManager.STATE_FAILE;
			}

		}
		else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {// 分享操作的回调
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {// 成功
				SDKManager.SDKState = SDKManager.STATE_SUCCESS;
			} else {
				SDKManager.SDKState = SDKManager.STATE_FAILE;
			}
		}

		// The activity only receives the callback, so it closes after each reply.
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {
		finish();
	}
}

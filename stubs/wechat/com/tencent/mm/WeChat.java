// 微信客户端的替身(stand-in), 只用于测试: 接收SDK的请求, 经SDK的通道回答应用.
package com.tencent.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.soltedor.redthree.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WeChat {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	// 安装, supportApi: 支持的SDK版本
	public static void install(int supportApi) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", supportApi);
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	public static Bundle request() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : intent.getExtras();
	}

	public static void answer(BaseResp resp) {
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app().getPackageName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.send(app(), args);
		// Robolectric does not launch the intent that send queued, so the reply reaches
		// WXEntryActivity only when it is created here from that intent.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app()).getNextStartedActivity()).create();
	}
}

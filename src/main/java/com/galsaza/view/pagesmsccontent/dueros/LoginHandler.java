package com.galsaza.view.pagesmsccontent.dueros;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Handles the start-login message (what 1) posted by DuerosLoginFragment.requestLogin. When no
 * Dueros config is present, it leaves for a LoginFailedFragment, picking the navigation from
 * loginParams.total in the same way as the web client. Otherwise it builds the Baidu OAuth
 * authorize URL from the config and loads it into the fragment's WebView.
 */
final class LoginHandler extends Handler {
	final DuerosLoginFragment owner;

	LoginHandler(DuerosLoginFragment loginFragment) {
		owner = loginFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1: {
			// 开始登录操作
			if (owner.duerosConfig == null) {
				WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
				LoginFailedFragment frdraagment = new LoginFailedFragment();
				frdraagment.loginState = owner.loginParams;
				frdraagment.tokenInfo = null;
				frdraagment.tokenResponse = null;
				// Same mapping as the web client: total 1 needs a LinkDeviceAddActivity host, 2
				// and 0 replace in container current, and other totals stay on this screen.
				if (owner.loginParams.total == 1) {
					((LinkDeviceAddActivity) owner.getActivity()).showFragment(frdraagment, true);
				} else if (owner.loginParams.total == 2) {
					FragmentNavigator.replaceFragment(owner.getActivity(), owner.loginParams.current, frdraagment, false);
				} else if (owner.loginParams.total == 0){
					FragmentNavigator.replaceFragment(owner.getActivity(), owner.loginParams.current, frdraagment, false);
				}
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("https://openapi.baidu.com/oauth/2.0/authorize?client_id=");
				sb.append(owner.duerosConfig.token);
				sb.append("&display=mobile&scope=basic&response_type=code&redirect_uri=");
				try {
					String temp = URLDecoder.decode(owner.duerosConfig.url, "UTF-8");
					sb.append(temp);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				final String url = sb.toString();
				Log.i("MUZO-UI", "Dueros Login url:  " + sb.toString());
				owner.webView.loadUrl(url);
			}
		}
			break;

		default:
			break;
		}
	}
}

/*
 * On a page tap, opens the current offer through DisplayUtil.openAd when it has a non-empty
 * package name, and otherwise opens its url. It then dismisses the dialog, whether or not the
 * entry was null.
 */
package android.view;

import android.content.Context;

import com.adwall.sdk.core.model.AdInfo;
import app.ninepatch.DisplayUtil;

class PopupClickListener implements View.OnClickListener {
	final AdPopupView popup;

	PopupClickListener(AdPopupView host) {
		this.popup = host;
	}

	@Override
	public void onClick(View v) {
		int position = popup.pager.getCurrentItem(); // 取出Pager当前选中项目;
		AdInfo info = (AdInfo) popup.offers.get(position);
		if (info != null) { // 执行下载并关闭对话框
			Context context = popup.getContext();
			if (info.packageName != null && info.packageName.length() > 0) {
				DisplayUtil.openAd(context, info, true);
			} else {
				DisplayUtil.openUrl(context, info.url);
			}
		}
		if (popup.dialog != null) {
			popup.dialog.dismiss();
		}
	}
}

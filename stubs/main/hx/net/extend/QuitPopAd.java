// Stand-in for the quit-ad SDK, which can't be had here: a plain dialog that still lets the user leave.
package hx.net.extend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class QuitPopAd {
	private static final QuitPopAd instance = new QuitPopAd();

	public static QuitPopAd getInstance() {
		return instance;
	}

	public void show(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("[退出广告]")
				.setMessage("确定要退出吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}
}
